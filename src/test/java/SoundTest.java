/*
 * Uses the SoundCheck MIDlet to record each track played or stopped, and checks the sound toggle
 * in the two places it is offered. On the menu, three DOWN presses reach the toggle, and FIRE
 * stops the menu tune (-1) and then brings back track 4. Once a match starts the tune stops.
 * Pausing with LEFT_SOFT, then DOWN and FIRE, toggles sound again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Sound from the sound question, the main menu and the pause menu, and a match stopping the tune. */
public class SoundTest {
    @Test
    public void soundIsTurnedOnAndOffWhereverItIsOffered() {
        Phone phone = Phone.atMenu(Phone.start("SoundCheck"), true);
        SoundCheck midlet = (SoundCheck) phone.midlet;
        CricketCanvas canvas = phone.canvas;
        assertTrue(canvas.soundOn);
        assertEquals("the menu tune", 4, midlet.last());
        for (int i = 0; i < 3; i++) {
            phone.press(Phone.DOWN);
        }
        phone.press(Phone.FIRE);
        assertFalse(canvas.soundOn);
        assertEquals(-1, midlet.last());
        phone.press(Phone.FIRE);
        assertTrue(canvas.soundOn);
        assertEquals(4, midlet.last());

        for (int i = 0; i < 3; i++) {
            phone.press(Phone.UP);
        }
        phone.startMatch(6, 8);
        assertTrue(midlet.tracks.contains(Integer.valueOf(-1)));
        assertEquals("starting a match stops the tune", -1, midlet.last());
        phone.press(Phone.LEFT_SOFT);
        assertTrue(canvas.paused);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertFalse(canvas.soundOn);
        phone.press(Phone.FIRE);
        assertTrue(canvas.soundOn);
    }
}
