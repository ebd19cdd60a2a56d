/*
 * Works the main menu from the keypad: the About and Help text screens and their scrolling, the
 * Exit prompt and its answers, and the resume band shown after another screen has covered the
 * game.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu's About, Help and Exit, and the resume band after an interruption. */
public class MenuTest {
    @Test
    public void aboutAndHelpScrollBySixLinesAndGoBack() {
        Phone phone = Phone.atMenu();
        CricketCanvas canvas = phone.canvas;
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals(5, canvas.screen);
        // The laid-out characters plus one per break between lines must add up to the whole text.
        assertEquals(canvas.aboutText.length(), canvas.charCount + canvas.lines.size() - 1);
        phone.press(Phone.DOWN);
        assertEquals(6, canvas.scrollIndex);
        phone.press(Phone.UP);
        assertEquals(0, canvas.scrollIndex);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, canvas.screen);

        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals(6, canvas.screen);
        assertEquals("How to play", canvas.lines.elementAt(0));
        for (int i = 0; i < 10; i++) {
            phone.press(Phone.DOWN);
        }
        // Ten presses at six lines each would give 60; the scroll stops at 42.
        assertEquals(42, canvas.scrollIndex);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, canvas.screen);
    }

    @Test
    public void exitAsksCancelsAndEndsTheMidlet() {
        Phone phone = Phone.atMenu();
        CricketCanvas canvas = phone.canvas;
        phone.press(Phone.RIGHT_SOFT);
        assertTrue(canvas.exitPrompt);
        phone.press(Phone.RIGHT_SOFT);
        assertFalse(canvas.exitPrompt);
        for (int i = 0; i < 5; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
        assertTrue(canvas.exitPrompt);
        phone.press(Phone.FIRE);
        // FIRE leaves the prompt up and the menu on item 5.
        assertEquals("only the soft keys answer", 5, canvas.menuItem);
        phone.hold(Phone.LEFT_SOFT);
        // The emulator's current MIDlet is no longer this one once the left soft key answers the
        // prompt.
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void anInterruptionShowsTheResumeBandUntilFive() {
        Phone phone = Phone.atMenu();
        CricketCanvas canvas = phone.canvas;
        phone.interrupt();
        assertTrue(canvas.resumePending);
        phone.press(Phone.DOWN);
        // While the band shows, DOWN leaves the menu on item 0; only after FIRE clears it does
        // DOWN move.
        assertEquals("keys are swallowed", 0, canvas.menuItem);
        phone.press(Phone.FIRE);
        assertFalse(canvas.resumePending);
        phone.press(Phone.DOWN);
        assertEquals(1, canvas.menuItem);
    }
}
