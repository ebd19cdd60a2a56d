/*
 * Plays seeded matches in the normal view to check the mode instructions, dot balls and bowled
 * balls, stumpings, the stats screen after six balls, wickets counted once on the last ball of an
 * over, the pause menu, and the end of Bravo and Power innings. match() starts a seeded game.
 * stepOut() must follow the FIRE that bowls a ball, because it holds 4 until that ball reaches
 * run-up state 3. Tests set canvas or ball fields directly to jump to late overs or wickets.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

/** A match in the normal view: its start, deliveries, wickets, overs, the pause menu and the innings' end. */
public class PlayTest {
    /**
     * The states that end a delivery, passed to waitEnd here and by HighScoreTest.
     */
    static final int[] ENDS = {6, 9, 15};

    static Phone match(int player, int mode, long seed) {
        Phone phone = Phone.atMenu();
        phone.canvas.randomGen = new Random(seed);
        phone.startMatch(player, mode);
        return phone;
    }

    /** 4 held through the run-up of the ball just bowled: the batsman steps out of his crease. */
    static void stepOut(Phone phone) {
        final Ball ball = phone.canvas.ballObj;
        phone.hold(Phone.KEY4);
        Phone.waitFor("the run-up", new Phone.Condition() {
            public boolean holds() {
                return ball.state == 3;
            }
        }, 3000);
        phone.release(Phone.KEY4);
    }

    @Test
    public void aMatchOpensWithTheInstructionsOfItsMode() {
        Phone phone = Phone.atMenu();
        CricketCanvas canvas = phone.canvas;
        phone.press(Phone.FIRE);
        // Page 1 chooses the player (6 moves to 7) and page 2 the mode, where DOWN picks Bravo
        // (9).
        assertEquals(1, canvas.menuPage);
        phone.press(Phone.KEY6);
        assertEquals(7, canvas.selectedPlayer);
        phone.press(Phone.FIRE);
        assertEquals(2, canvas.menuPage);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals(9, canvas.screen);
        assertEquals(9, canvas.gameMode);
        assertTrue(canvas.promptShown);
        assertEquals("Bravo mode:", canvas.lines.elementAt(17));
        phone.press(Phone.FIRE);
        assertEquals(33, canvas.scrollIndex);
        phone.press(Phone.FIRE);
        assertFalse(canvas.promptShown);
        assertFalse(canvas.running);
        phone.bowl();
        assertTrue(canvas.running);
    }

    @Test
    public void aBallLeftAloneIsADotBallOrBowledByItsLine() {
        Phone phone = match(6, 8, 3);
        boolean dot = false;
        boolean bowled = false;
        for (int i = 0; i < 12 && !(dot && bowled); i++) {
            Ball ball = phone.bowl();
            int end = phone.waitEnd(ENDS);
            if (ball.line == 1) {
                assertEquals(15, end);
                assertTrue(ball.stumpsHit);
                bowled = true;
            } else {
                assertEquals(6, end);
                assertEquals(5, ball.result);
                assertEquals(4, phone.canvas.bannerIndex);
                dot = true;
            }
        }
        assertTrue(dot && bowled);
    }

    @Test
    public void steppingOutAndMissingIsStumped() {
        Phone phone = match(7, 8, 5);
        final Ball ball = phone.canvas.ballObj;
        for (int i = 0; i < 10; i++) {
            // FIRE is held rather than pressed, so it is still down while stepOut holds 4.
            phone.hold(Phone.FIRE);
            stepOut(phone);
            assertTrue(phone.canvas.batsman.posX < 0);
            assertTrue(phone.canvas.leftHeld);
            phone.waitEnd(ENDS);
            if (ball.line != 1) {
                assertEquals(15, ball.state);
                assertEquals(2, ball.result);
                assertFalse(ball.stumpsHit || phone.canvas.fielders.caughtBall);
                Phone.waitFor("the banner", new Phone.Condition() {
                    public boolean holds() {
                        return phone.canvas.showHint;
                    }
                }, 5000);
                assertEquals(3, phone.canvas.bannerIndex);
                return;
            }
        }
        fail("no ball off the stumps' line");
    }

    @Test
    public void theSixthBallShowsTheStatsAndFireResumes() {
        Phone phone = match(6, 8, 11);
        Ball ball = phone.canvas.ballObj;
        for (int i = 0; i < 6; i++) {
            assertEquals(i, ball.ballInOver);
            phone.bowl();
            phone.waitEnd(ENDS);
            // The stats screen may already show after the sixth ball, and FIRE there would leave
            // it.
            if (phone.canvas.screen != 10) {
                phone.press(Phone.FIRE);
            }
        }
        phone.waitScreen(10, 5000);
        assertEquals(1, ball.overs);
        assertEquals(0, ball.ballInOver);
        phone.press(Phone.FIRE);
        assertEquals(9, phone.canvas.screen);
        assertEquals(0, ball.state);
        phone.bowl();
    }

    @Test
    public void aSixthBallWicketCountsOnceWhetherFireCutsTheWalkOffOrNot() {
        Phone phone = match(6, 8, 19);
        final CricketCanvas canvas = phone.canvas;
        final Ball ball = canvas.ballObj;
        for (int wickets = 1; wickets <= 2; wickets++) {
            if (canvas.screen == 10) {
                phone.press(Phone.FIRE);
            }
            // Forces the next ball to be the sixth of the over. The first wicket waits for the
            // stats after the walk-off; the second presses FIRE during it. The wicket count must
            // equal the loop index either way.
            ball.ballInOver = 5;
            phone.press(Phone.FIRE);
            stepOut(phone);
            if (wickets == 1) {
                phone.waitScreen(10, 15000);
            } else {
                Phone.waitFor("the wicket", new Phone.Condition() {
                    public boolean holds() {
                        return canvas.wickets == 2;
                    }
                }, 15000);
                assertTrue("still walking off", canvas.running && ball.state == 15);
                phone.press(Phone.FIRE);
                assertEquals(10, canvas.screen);
            }
            assertEquals(wickets, canvas.wickets);
        }
    }

    @Test
    public void aTenthWicketOnTheFifthBallCountsOnceWhenFireCutsTheWalkOff() {
        Phone phone = match(6, 8, 23);
        final CricketCanvas canvas = phone.canvas;
        // Nine wickets down on the fifth ball: the dismissal is the tenth, and FIRE cuts the
        // walk-off.
        canvas.wickets = 9;
        canvas.ballObj.ballInOver = 4;
        phone.press(Phone.FIRE);
        stepOut(phone);
        assertEquals(15, phone.waitEnd(ENDS));
        assertTrue("still walking off", canvas.running);
        phone.press(Phone.FIRE);
        Phone.waitFor("the walk off", new Phone.Condition() {
            public boolean holds() {
                return !canvas.running;
            }
        }, 8000);
        assertTrue(canvas.inningsOver);
        assertEquals(10, canvas.wickets);
    }

    @Test
    public void thePauseMenuResumesAndExitsToTheMenu() {
        Phone phone = match(6, 8, 13);
        CricketCanvas canvas = phone.canvas;
        phone.press(Phone.LEFT_SOFT);
        assertTrue(canvas.paused);
        phone.press(Phone.FIRE);
        assertFalse(canvas.paused);
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals("help from the pause menu", 6, canvas.screen);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(9, canvas.screen);
        // From the pause menu, DOWN then FIRE asks to exit. Right soft cancels, and reopening with
        // FIRE then confirming with left soft returns to menu page 0.
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertTrue(canvas.exitConfirm);
        phone.press(Phone.RIGHT_SOFT);
        assertFalse(canvas.exitConfirm);
        phone.press(Phone.FIRE);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(4, canvas.screen);
        assertEquals(0, canvas.menuPage);
    }

    @Test
    public void theFirstDismissalEndsABravoInnings() {
        Phone phone = match(6, 9, 3);
        CricketCanvas canvas = phone.canvas;
        // Bowls until the innings ends. A delivery ending in 15 must end the innings once the
        // walk-off stops the game; any other end is passed with FIRE.
        while (!canvas.inningsOver) {
            phone.bowl();
            if (phone.waitEnd(ENDS) == 15) {
                Phone.waitFor("the walk off", new Phone.Condition() {
                    public boolean holds() {
                        return !canvas.running;
                    }
                }, 8000);
                assertTrue(canvas.inningsOver);
            } else {
                phone.press(Phone.FIRE);
            }
        }
        phone.press(Phone.FIRE);
        // FIRE stays on screen 9 instead of opening the name entry, and left soft returns to the
        // menu.
        assertEquals("no place for no runs", 9, canvas.screen);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(4, canvas.screen);
    }

    @Test
    public void tenOversEndAPowerInnings() {
        Phone phone = match(7, 8, 17);
        CricketCanvas canvas = phone.canvas;
        // Starting at nine overs makes this the tenth over, so its stats screen must also end the
        // innings.
        canvas.ballObj.overs = 9;
        while (canvas.screen != 10) {
            phone.bowl();
            phone.waitEnd(ENDS);
            if (canvas.screen != 10) {
                phone.press(Phone.FIRE);
            }
        }
        assertTrue(canvas.inningsOver);
        phone.press(Phone.FIRE);
        assertEquals(9, canvas.screen);
        assertTrue(canvas.inningsOver);
    }
}
