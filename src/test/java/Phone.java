import static org.junit.Assert.fail;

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

    public CNCricket midlet;
    public CricketCanvas canvas;

    /** Starts a new MIDlet; record stores are files under a home of the test run's own. */
    public static Phone start() {
        if (System.getProperty("phone.home") == null) {
            String home = System.getProperty("java.io.tmpdir") + "/cricket-test-" + System.nanoTime();
            System.setProperty("phone.home", home);
            System.setProperty("user.home", home);
        }
        Object before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[]{"--rms", "file", "--resizableDevice", "128", "160", "--appclassloader", "system",
                "CNCricket"});
        final Phone phone = new Phone();
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() {
                Object m = MIDletBridge.getCurrentMIDlet();
                return m != before && m instanceof CNCricket && ((CNCricket) m).canvas != null;
            }
        }, 10000);
        phone.midlet = (CNCricket) MIDletBridge.getCurrentMIDlet();
        phone.canvas = phone.midlet.canvas;
        return phone;
    }

    /** Starts the MIDlet and goes through the logos, the sound question (sound off) and the title. */
    public static Phone atMenu() {
        final Phone phone = start();
        phone.waitScreen(2, 15000);
        phone.press(RIGHT_SOFT);
        phone.waitScreen(3, 2000);
        phone.press(FIRE);
        phone.waitScreen(4, 2000);
        return phone;
    }

    public DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public void press(int key) {
        hold(key);
        release(key);
    }

    public void hold(int key) {
        display().keyPressed(key);
        settle();
    }

    public void release(int key) {
        display().keyReleased(key);
        settle();
    }

    /** Shows another screen over the game, as an incoming call does, and the game again. */
    public void interrupt() {
        Display.getDisplay(midlet).setCurrent(new Form("call"));
        settle();
        midlet.startApp();
        settle();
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

    public static void settle() {
        sleep(80);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
