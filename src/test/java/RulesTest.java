/*
 * These tests check the rules of play on one match, started once with a fixed-seed Random so the
 * results repeat from run to run. Before each test the batsman is reset, the fielders are placed
 * at 59, 0 and a fresh delivery starts. The helpers set the ball's state, line and height by hand,
 * then press a key or play a shot, so each assertion reads what that one step produced. Tests that
 * change shared match state put it back, because later tests reuse the same canvas.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules play rests on, worked on a match that has not bowled yet, so that no tick moves
 * anything: the shot each key plays, a shot's outcome, the over count, the boundary, the camera
 * and the chase.
 */
public class RulesTest {
    /**
     * These fields are static because the match is built once and every test shares it.
     */
    static Phone phone;
    static CricketCanvas canvas;
    static Ball ball;

    @BeforeClass
    public static void match() {
        phone = Phone.atMenu();
        phone.canvas.randomGen = new Random(1);
        phone.startMatch(6, 8);
        canvas = phone.canvas;
        ball = canvas.ballObj;
    }

    @Before
    public void freshDelivery() {
        // Each test needs the game loop stopped, so that only its own calls change the ball,
        // batsman and fielders.
        assertFalse(canvas.running);
        canvas.batsman.reset();
        canvas.fielders.setPosition(59, 0);
        ball.start();
    }

    /**
     * Resets the batsman first so the previous shot's animation cannot leak through, then returns
     * the animation that the key chose for a ball in state 4 at height y.
     */
    int shotFor(int key, int y) {
        canvas.batsman.reset();
        ball.state = 4;
        ball.ballY = y;
        phone.press(key);
        return canvas.batsman.animation;
    }

    @Test
    public void eachKeyPlaysItsShotByWhereTheBallIs() {
        // As y falls from 70 to 35, KEY4 gives animations 1, 4, 7 and then 0. KEY6 gives 3, 6 and
        // 9 from 75 down to 50, and FIRE at 60 gives 5.
        assertEquals(1, shotFor(Phone.KEY4, 70));
        assertEquals(4, shotFor(Phone.KEY4, 60));
        assertEquals(7, shotFor(Phone.KEY4, 45));
        assertEquals(0, shotFor(Phone.KEY4, 35));
        assertEquals(3, shotFor(Phone.KEY6, 75));
        assertEquals(6, shotFor(Phone.KEY6, 60));
        assertEquals(9, shotFor(Phone.KEY6, 50));
        assertEquals(5, shotFor(Phone.FIRE, 60));
        assertTrue(canvas.batsman.swinging);
    }

    /**
     * Restarts the delivery so earlier hits leave nothing behind, and returns whether ball.hit()
     * counts this shot, line and height as contact.
     */
    boolean hit(int shot, int line, int y) {
        ball.start();
        ball.line = line;
        ball.ballY = y;
        canvas.batsman.playShot(shot);
        return ball.hit();
    }

    @Test
    public void aPerfectLoftedShotCarriesOverTheRope() {
        assertTrue(hit(5, 1, 60));
        assertEquals(8, ball.power);
        assertTrue(canvas.batsman.special);
        assertEquals(10, ball.state);
        assertTrue(ball.fieldView && ball.showShadow);
        assertTrue(Ball.distance(ball.markerX, ball.markerY, Ball.ROPE_X, Ball.ROPE_Y) > Ball.ROPE);
    }

    @Test
    public void timingAndLineSetThePowerDirectionAndContact() {
        assertTrue(hit(1, 0, 74));
        assertEquals(12, ball.state);
        assertEquals(3, ball.region);
        assertEquals(8, ball.power);
        assertTrue(ball.dirX < 0 && ball.dirY > 0);
        assertTrue(hit(1, 1, 80));
        assertEquals("early and off its line", 3, ball.power);
        assertFalse(canvas.batsman.special);
        assertTrue(hit(9, 2, 48));
        assertEquals(2, ball.region);
        assertTrue(ball.dirX > 0 && ball.dirY < 0);
        // Each miss leaves the result at 5.
        assertFalse("the far line", hit(1, 2, 74));
        assertFalse("far too early", hit(1, 0, 87));
        assertEquals(5, ball.result);
    }

    @Test
    public void aDeliveryIsCountedOnceAndTheSixthEndsTheOver() {
        int overs = ball.overs;
        ball.ballInOver = 0;
        // This slot is set so the test can check that the end of the innings clears it.
        canvas.fourHistory[2] = 1;
        for (int i = 0; i < 5; i++) {
            ball.start();
            // finish is called twice per delivery, yet each delivery counts only once.
            ball.finish();
            ball.finish();
        }
        assertEquals(5, ball.ballInOver);
        assertEquals(9, canvas.screen);
        // With one over left, the sixth ball ends the over and also the innings.
        ball.overs = canvas.overLimit - 1;
        ball.start();
        ball.finish();
        assertEquals(0, ball.ballInOver);
        assertEquals(canvas.overLimit, ball.overs);
        assertEquals(10, canvas.screen);
        assertEquals(0, canvas.fourHistory[2]);
        assertTrue(canvas.inningsOver);
        // Restored so that later tests still find a match in play.
        canvas.inningsOver = false;
        canvas.screen = 9;
        ball.overs = overs;
    }

    @Test
    public void theRopeIsTheBoundary() {
        // The shadow counts as inside at 436 on one side of the rope point and as past the rope at
        // 440 on the other.
        ball.shadowX = Ball.ROPE_X;
        ball.shadowY = Ball.ROPE_Y - 436;
        assertFalse(ball.pastRope());
        ball.shadowY = Ball.ROPE_Y + 440;
        assertTrue(ball.pastRope());
    }

    @Test
    public void theCameraStartsOnThePitchTileAndKeepsItsTile() {
        assertEquals(3, ball.tileCol);
        assertEquals(3, ball.tileRow);
        assertEquals(0, ball.tileX + ball.tileY);
        assertEquals(canvas.background.viewX, ball.cameraX);
        // Moving the camera to 500, 700 keeps column 3, moves to row 4 and leaves offsets of 116
        // and 60.
        ball.moveCamera(500, 700);
        assertEquals(3, ball.tileCol);
        assertEquals(4, ball.tileRow);
        assertEquals(116, ball.tileX);
        assertEquals(60, ball.tileY);
    }

    @Test
    public void theNearestFielderChasesTheBallAndFieldsIt() {
        assertTrue(hit(9, 2, 56));
        Fielders fielders = canvas.fielders;
        // The 200-tick cap stops the test from hanging if no fielder ever reaches the ball.
        for (int t = 0; t < 200 && ball.state == 12; t++) {
            ball.updateFielded();
            fielders.update();
        }
        assertEquals(11, ball.state);
        assertEquals(4, ball.result);
        int f = fielders.activeFielder;
        assertEquals(ball.region, fielders.fielderRegion[f]);
        assertTrue(fielders.chasing);
        assertEquals(14, canvas.batsman.state);
        for (int t = 0; t < 20 && ball.state == 11; t++) {
            ball.updateFielded();
            fielders.update();
        }
        assertEquals(9, ball.state);
        assertFalse(fielders.chasing || ball.fieldView);
        // Setting the fielders' position again sends the fielder who chased back to his home x.
        fielders.setPosition(59, 0);
        assertEquals(fielders.homeX[f], fielders.fielderX[f]);
    }
}
