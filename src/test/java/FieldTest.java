/*
 * Plays seeded matches with sound on and checks what hits do once they reach the field: the runs
 * they score, the sound ids the SoundCheck MIDlet records, the per-ball boundary marks, the
 * fielders' chase and catch, and how the field view paints. match() sets the shared phone, canvas
 * and ball fields that the other helpers read, so each test calls it first. playUntil() keeps
 * bowling and playing the shot chosen by the ball's line until a condition holds after a delivery
 * ends. The last test renders frames off screen and finds sprites by their placeholder colours.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Hits into the field, followed by the camera: six, four, two runs and caught, with their sounds. */
public class FieldTest {
    /** {key, ball y} to press at, for lines 0, 1 and 2. */
    static final int[][] PERFECT_LOFT = {{Phone.KEY4, 60}, {Phone.FIRE, 61}, {Phone.KEY6, 65}};
    /**
     * Same {key, ball y} layout, indexed by ball.line in playUntil.
     */
    static final int[][] PERFECT_DRIVE = {{Phone.KEY4, 75}, {Phone.KEY6, 56}, {Phone.KEY6, 80}};
    static final int[][] PUSH = {{Phone.KEY4, 70}, {Phone.KEY6, 56}, {Phone.KEY6, 56}};
    static final int[][] MISTIMED_LOFT = {{Phone.KEY4, 51}, {Phone.FIRE, 53}, {Phone.KEY6, 59}};
    /** The placeholder colours of player 6's batting sheet and of the fielders of regions 1 and 3. */
    static final int BATSMAN = 0xff78b4;
    /**
     * Compared only against the low 24 bits of a pixel, so alpha is ignored.
     */
    static final int FIELDER = 0xc8c8ff;

    /**
     * Set by match(); playUntil and the anonymous conditions read these fields each time they run,
     * not a copy.
     */
    Phone phone;
    CricketCanvas canvas;
    Ball ball;
    /**
     * Set while polling a delivery and never cleared, so it records any chase seen since the test
     * began.
     */
    boolean sawChase;

    /**
     * The seeded Random replaces the canvas's generator, so the same seed gives the same
     * deliveries; the match is player 6 in Power mode (8), and ballObj is read only after
     * startMatch has run.
     */
    void match(long seed) {
        phone = Phone.atMenu(Phone.start("SoundCheck"), true);
        phone.canvas.randomGen = new Random(seed);
        phone.startMatch(6, 8);
        canvas = phone.canvas;
        ball = canvas.ballObj;
    }

    /** Plays deliveries with these shots until one ends with the result; returns the runs it made. */
    int playUntil(int[][] shots, final int result) {
        return playUntil(shots, new Phone.Condition() {
            public boolean holds() {
                return ball.result == result;
            }
        });
    }

    /**
     * Tries at most 20 deliveries, then fails. CricketCanvas.score is sampled before each ball, so
     * the difference is that delivery's runs; for example 46 before and 52 after returns 6.
     */
    int playUntil(int[][] shots, Phone.Condition done) {
        for (int i = 0; i < 20; i++) {
            int before = CricketCanvas.score;
            phone.bowl();
            int[] shot = shots[ball.line];
            phone.shotAt(shot[0], shot[1]);
            // States 6, 9 and 15 end a delivery, as in PlayTest.ENDS; the chase is sampled every
            // 10 ms until then.
            while (ball.state != 6 && ball.state != 9 && ball.state != 15) {
                if (ball.fieldView && canvas.fielders.chasing && canvas.fielders.activeFielder >= 0) {
                    sawChase = true;
                }
                Phone.sleep(10);
            }
            // Gives the result, score and sound time to settle before the condition is read.
            Phone.sleep(300);
            if (done.holds()) {
                return CricketCanvas.score - before;
            }
            // Only reached when the condition fails, so on return the finished delivery is still
            // on screen.
            phone.press(Phone.FIRE);
        }
        fail("no delivery ended so");
        return 0;
    }

    @Test
    public void aPerfectLoftIsASix() {
        match(21);
        assertTrue(playUntil(PERFECT_LOFT, 0) >= 6);
        assertTrue("the six sound", ((SoundCheck) phone.midlet).tracks.contains(Integer.valueOf(3)));
        // The mark is stored at the index ballInOver reads just after the delivery.
        assertEquals(2, canvas.sixHistory[ball.ballInOver]);
        assertFalse(ball.fieldView);
    }

    @Test
    public void aPerfectDriveRunsToTheRopeForFour() {
        match(22);
        assertTrue(playUntil(PERFECT_DRIVE, 1) >= 4);
        assertTrue(((SoundCheck) phone.midlet).tracks.contains(Integer.valueOf(2)));
        assertEquals(1, canvas.fourHistory[ball.ballInOver]);
        // Needs at least one poll that saw a fielder chasing in the field view.
        assertTrue(sawChase);
    }

    @Test
    public void aPushIsFieldedForTwoRuns() {
        match(23);
        assertEquals(2, playUntil(PUSH, 4));
        assertFalse(canvas.fielders.chasing);
    }

    @Test
    public void aMistimedLoftIsCaught() {
        match(24);
        // Ends on the catch flag whatever the ball's result, then checks state, result and the
        // batsman's state separately.
        playUntil(MISTIMED_LOFT, new Phone.Condition() {
            public boolean holds() {
                return canvas.fielders.caughtBall;
            }
        });
        assertEquals(15, ball.state);
        assertEquals(2, ball.result);
        assertEquals(12, canvas.batsman.state);
        assertTrue(((SoundCheck) phone.midlet).tracks.contains(Integer.valueOf(1)));
    }

    @Test
    public void aNewMatchStartsWithNoBoundaryMarksAndFlagsItsOwnFifty() {
        match(21);
        // Forcing the static score to 46 lets one six cross fifty.
        CricketCanvas.score = 46;
        playUntil(PERFECT_LOFT, 0);
        assertTrue(canvas.fiftyShown);
        // Leaves the delivery, opens the pause menu and confirms its fourth item with the left
        // soft key, which returns to the main menu (screen 4).
        phone.press(Phone.FIRE);
        phone.press(Phone.LEFT_SOFT);
        for (int i = 0; i < 3; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(4, canvas.screen);
        phone.startMatch(6, 8);
        // The new match brings a new ballObj, so the field must be reread.
        ball = canvas.ballObj;
        for (int i = 0; i < 6; i++) {
            assertEquals(0, canvas.fourHistory[i] + canvas.sixHistory[i]);
        }
        // The score is static and is set again so the new match can cross fifty itself.
        CricketCanvas.score = 46;
        playUntil(PERFECT_LOFT, 0);
        assertTrue(canvas.fiftyReached);
    }

    /** The screen as the canvas paints it now. */
    int[] screen() {
        Image image = Image.createImage(canvas.screenW, canvas.screenH);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[canvas.screenW * canvas.screenH];
        image.getRGB(rgb, 0, canvas.screenW, 0, 0, canvas.screenW, canvas.screenH);
        return rgb;
    }

    /** The left and top edges of what is painted in the colour. */
    int[] corner(int[] rgb, int colour) {
        int[] corner = {canvas.screenW, canvas.screenH};
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) == colour) {
                corner[0] = Math.min(corner[0], i % canvas.screenW);
                corner[1] = Math.min(corner[1], i / canvas.screenW);
            }
        }
        return corner;
    }

    /** Standing region 1 fielders wholly on the screen: {x, y} of each as the field view draws him. */
    List<int[]> fieldersInView() {
        List<int[]> seen = new ArrayList<int[]>();
        Fielders f = canvas.fielders;
        for (int i = 0; i < 9; i++) {
            int x = f.fielderX[i] - ball.cameraX;
            // World position less the camera; the field view draws 16 px lower, so y must be at
            // least 16 and the whole sprite box must fit on screen.
            int y = f.fielderY[i] - ball.cameraY + 16;
            // Counts only fielders with region 1 and fielderState 1, across the nine slots.
            if (f.fielderRegion[i] == 1 && f.fielderState[i] == 1 && x >= 0 && y >= 16
                    && x + SpriteData.ED_W[5] <= canvas.screenW && y + SpriteData.ED_H[5] <= canvas.screenH) {
                seen.add(new int[]{x, y});
            }
        }
        return seen;
    }

    @Test
    public void theFieldViewDrawsTheBatsmanAndEachFielderAtHisOwnPlace() {
        match(33);
        // The batsman's painted corner before any ball, used as the reference for the shifted one.
        int[] atRest = corner(screen(), BATSMAN);
        phone.bowl();
        phone.shotAt(Phone.KEY4, 47);
        Phone.waitFor("two fielders in view", new Phone.Condition() {
            public boolean holds() {
                return ball.fieldView && canvas.batsman.animation == 0 && fieldersInView().size() >= 2;
            }
        }, 5000);
        // Stops the game loop so the camera and fielders don't move between reading their
        // positions and painting the frame.
        canvas.running = false;
        Phone.sleep(300);
        int[] rgb = screen();
        // The batsman must appear moved by the background's view offset less the camera offset.
        assertArrayEquals(new int[]{atRest[0] + canvas.background.viewX - ball.cameraX,
                atRest[1] + canvas.background.viewY - ball.cameraY}, corner(rgb, BATSMAN));
        for (int[] at : fieldersInView()) {
            int painted = 0;
            for (int y = at[1]; y < at[1] + SpriteData.ED_H[5]; y++) {
                for (int x = at[0]; x < at[0] + SpriteData.ED_W[5]; x++) {
                    painted += (rgb[y * canvas.screenW + x] & 0xffffff) == FIELDER ? 1 : 0;
                }
            }
            // More than half the sprite box must be fielder colour: a 10 by 20 box would need 101
            // pixels.
            assertTrue("a fielder at " + at[0] + "," + at[1], painted * 2 > SpriteData.ED_W[5] * SpriteData.ED_H[5]);
        }
    }
}
