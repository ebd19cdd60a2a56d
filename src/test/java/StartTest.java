/*
 * Follows startup from screen 1 through screens 0 and 2. Answering RIGHT_SOFT to the sound
 * question reaches screen 3 with sound off, and FIRE then leads to menu screen 4 on page 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void logosSoundQuestionAndTitleLeadToTheMenu() {
        Phone phone = Phone.start();
        assertEquals(1, phone.canvas.screen);
        phone.waitScreen(0, 8000);
        phone.waitScreen(2, 8000);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, phone.canvas.screen);
        assertFalse(phone.canvas.soundOn);
        phone.press(Phone.FIRE);
        phone.waitScreen(4, 2000);
        assertEquals(0, phone.canvas.menuPage);
    }
}
