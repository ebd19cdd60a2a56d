import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet started in the headless emulator, with keys pressed through the emulator's display.
 */
public class Phone {
    public static final int FIRE = 53;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int UP = 50;
    public static final int DOWN = 56;
    public static final int KEY4 = 52;
    public static final int KEY6 = 54;

    public interface Condition {
        boolean holds();
    }

    /** The phone started last: hidden when the next starts, so that its game stops. */
    static Phone last;

    public CNCricket midlet;
    public CricketCanvas canvas;

    public static Phone start() {
        return start("CNCricket");
    }

    /** Starts a new MIDlet; record stores are files under a home of the test run's own. */
    public static Phone start(String midletClass) {
        if (System.getProperty("phone.home") == null) {
            String home = System.getProperty("java.io.tmpdir") + "/cricket-test-" + System.nanoTime();
            System.setProperty("phone.home", home);
            System.setProperty("user.home", home);
        }
        if (last != null) {
            last.canvas.hideNotify();
        }
        final Object before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[]{"--rms", "file", "--resizableDevice", "128", "160", "--appclassloader", "system",
                midletClass});
        final Phone phone = new Phone();
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() {
                Object m = MIDletBridge.getCurrentMIDlet();
                return m != before && m instanceof CNCricket && ((CNCricket) m).canvas != null;
            }
        }, 10000);
        phone.midlet = (CNCricket) MIDletBridge.getCurrentMIDlet();
        phone.canvas = phone.midlet.canvas;
        last = phone;
        return phone;
    }

    /** Starts the MIDlet and goes through the logos, the sound question (sound off) and the title. */
    public static Phone atMenu() {
        return atMenu(start(), false);
    }

    /** Goes through the logos, the sound question (left soft key: sound on) and the title. */
    public static Phone atMenu(Phone phone, boolean sound) {
        phone.waitScreen(2, 15000);
        phone.press(sound ? LEFT_SOFT : RIGHT_SOFT);
        phone.waitScreen(3, 2000);
        phone.press(FIRE);
        phone.waitScreen(4, 2000);
        return phone;
    }

    /**
     * From the main menu: new match, the player (6 or 7), the mode (8 Power, 9 Bravo), and
     * through the instructions overlay to the first ball.
     */
    public void startMatch(int player, int mode) {
        press(FIRE);
        if (player == 7) {
            press(KEY6);
        }
        press(FIRE);
        if (mode == 9) {
            press(DOWN);
        }
        press(FIRE);
        waitScreen(9, 2000);
        press(FIRE);
        press(FIRE);
    }

    /** Fire: the next ball is bowled (after the stats, if they show); waits until it has pitched. */
    public Ball bowl() {
        if (canvas.screen == 10) {
            press(FIRE);
        }
        press(FIRE);
        waitFor("the ball to pitch", new Condition() {
            public boolean holds() {
                return canvas.ballObj.state == 4 || canvas.ballObj.state == 5;
            }
        }, 5000);
        return canvas.ballObj;
    }

    /** Plays a shot with a key once the ball has come up to y. */
    public void shotAt(int key, final int y) {
        final Ball ball = canvas.ballObj;
        waitFor("the ball at " + y, new Condition() {
            public boolean holds() {
                return ball.ballY <= y || ball.state != 4 && ball.state != 5;
            }
        }, 5000);
        press(key);
    }

    /** Waits until the delivery has ended in one of the states, and a tick more. */
    public int waitEnd(final int[] states) {
        waitFor("the delivery to end", new Condition() {
            public boolean holds() {
                for (int i = 0; i < states.length; i++) {
                    if (canvas.ballObj.state == states[i]) {
                        return true;
                    }
                }
                return false;
            }
        }, 15000);
        sleep(250);
        return canvas.ballObj.state;
    }

    public DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public void press(int key) {
        hold(key);
        release(key);
    }

    public void hold(int key) {
        Display display = Display.getDisplay(midlet);
        display().keyPressed(key);
        settle(display);
    }

    public void release(int key) {
        Display display = Display.getDisplay(midlet);
        display().keyReleased(key);
        settle(display);
    }

    /** Shows another screen over the game, as an incoming call does, and the game again. */
    public void interrupt() {
        Display display = Display.getDisplay(midlet);
        display.setCurrent(new Form("call"));
        settle(display);
        midlet.startApp();
        settle(display);
    }

    public void waitScreen(final int screen, long ms) {
        waitFor("screen " + screen, new Condition() {
            public boolean holds() {
                return canvas.screen == screen;
            }
        }, ms);
    }

    public static void waitFor(String what, Condition condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    /** Waits until the emulator's event thread has handled what was queued before, or the MIDlet has ended. */
    public void settle(Display display) {
        final CountDownLatch handled = new CountDownLatch(1);
        display.callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        waitFor("the emulator to handle the key", new Condition() {
            public boolean holds() {
                return handled.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet;
            }
        }, 30000);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
