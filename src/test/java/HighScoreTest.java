/*
 * Drives the name entry that follows a Bravo innings that earned a table place, then checks the
 * saved rows, their reload after a restart, and the HighScores ranking rules on a fresh store.
 * inningsWithRuns() brings a phone to that entry point. type() spells a name by multi-tap,
 * pressing each digit key as many times as the letter's position needs and then committing with
 * RIGHT.
 */
import static org.junit.Assert.*;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The name entry after an innings with a place, the tables it saves to, and their rules. */
public class HighScoreTest {
    /**
     * Indexed by digit; keys 0 and 1 hold no letters, and the loop in type starts at 2.
     */
    static final String[] KEYS = {"", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    /** Multi-taps each letter and commits it with RIGHT. */
    static void type(Phone phone, String name) {
        // RIGHT is a game action, so its key code comes from the canvas, unlike the digit codes 48
        // + k.
        int right = phone.canvas.getKeyCode(Canvas.RIGHT);
        for (int i = 0; i < name.length(); i++) {
            char c = Character.toLowerCase(name.charAt(i));
            for (int k = 2; k < KEYS.length; k++) {
                // indexOf is -1 on keys without the letter, so those keys get no press; 's' gives
                // four presses of key 7 (code 55).
                for (int n = 0; n <= KEYS[k].indexOf(c); n++) {
                    phone.press(48 + k);
                }
            }
            phone.press(right);
        }
    }

    /** A Bravo innings of a few runs: pushes for two until it has runs, then steps out and misses. */
    static Phone inningsWithRuns() {
        Phone phone = Phone.atMenu();
        phone.canvas.randomGen = new Random(23);
        phone.startMatch(6, 9);
        final CricketCanvas canvas = phone.canvas;
        while (CricketCanvas.score == 0) {
            Ball ball = phone.bowl();
            int[] shot = FieldTest.PUSH[ball.line];
            phone.shotAt(shot[0], shot[1]);
            phone.waitEnd(PlayTest.ENDS);
            phone.press(Phone.FIRE);
        }
        PlayTest.stepOut(phone);
        Phone.waitFor("the walk off and the high-score place", new Phone.Condition() {
            public boolean holds() {
                return canvas.inningsOver && canvas.awardPending;
            }
        }, 15000);
        return phone;
    }

    @Test
    public void aPlaceIsNamedSavedListedAndKeptOverARestart() {
        Phone phone = inningsWithRuns();
        CricketCanvas canvas = phone.canvas;
        int score = CricketCanvas.score;
        assertTrue(score > 0);
        // awardCode is the 1-based rank the Bravo table gives the score.
        assertEquals(phone.midlet.bravoScores.rankFor(score), canvas.awardCode);
        phone.press(Phone.FIRE);
        assertEquals(11, canvas.screen);
        phone.press(Phone.LEFT_SOFT);
        // The left soft key with no letters sets nameInvalid and stays on entry screen 11.
        assertTrue("an empty name is refused", canvas.nameInvalid);
        assertEquals(11, canvas.screen);

        // Key '2' (code 50) pressed four times must land on the digit in slot 0.
        phone.press(50);
        phone.press(50);
        phone.press(50);
        phone.press(50);
        assertEquals("the same key cycles its letters and digit", '2', canvas.nameChars[0]);
        // Codes 35 and 42 are the '#' and '*' keys.
        phone.press(35);
        assertEquals(-1, canvas.nameIndex);
        phone.press(42);
        phone.press(42);
        type(phone, "Gideon");
        assertEquals("Gideon", new String(canvas.nameChars));
        phone.press(Phone.LEFT_SOFT);
        assertEquals(7, canvas.screen);
        assertEquals(9, canvas.savedMode);
        String[][] rows = HighScores.toRows(phone.midlet.bravoScores.entries);
        // Rows are 0-based while the rank is 1-based.
        assertEquals("Gideon", rows[canvas.awardCode - 1][0]);
        assertEquals(String.valueOf(score), rows[canvas.awardCode - 1][1]);

        // The restarted MIDlet shares the same record-store home, so the saved name must still be
        // there.
        Phone again = Phone.atMenu();
        for (int i = 0; i < 4; i++) {
            again.press(Phone.DOWN);
        }
        again.press(Phone.FIRE);
        assertTrue(again.canvas.scoreView);
        again.press(Phone.DOWN);
        again.press(Phone.FIRE);
        assertEquals(7, again.canvas.screen);
        assertTrue(again.midlet.bravoScores.hasEntries);
        assertEquals("Gideon", HighScores.toRows(again.midlet.bravoScores.entries)[0][0]);
        // Switches to the other table, which must be Power (savedMode 8) and empty.
        again.press(Phone.RIGHT_SOFT);
        again.press(Phone.UP);
        again.press(Phone.FIRE);
        assertEquals(7, again.canvas.screen);
        assertEquals(8, again.canvas.savedMode);
        assertFalse("no scores in the other mode", again.midlet.powerScores.hasEntries);
    }

    @Test
    public void starChangesTheCaseOfTheNextLetters() {
        Phone phone = inningsWithRuns();
        CricketCanvas canvas = phone.canvas;
        phone.press(Phone.FIRE);
        type(phone, "ab");
        phone.press(42);
        type(phone, "c");
        phone.press(42);
        type(phone, "d");
        // The expected result of pressing '*' before c and again before d is "AbCD".
        assertEquals("AbCD", new String(canvas.nameChars, 0, 4));
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, canvas.screen);
    }

    @Test
    public void theTableRanksScoresAndKeepsFivePlaces() {
        // The emulator is started before the table is built; the nanoTime name gives each run an
        // empty store.
        Phone.start();
        HighScores table = new HighScores("RulesTable" + System.nanoTime());
        assertFalse(table.hasEntries);
        assertEquals(1, table.rankFor(10));
        table.add("a", 50);
        table.add("b", 30);
        // With 50 and 30 saved, a new 30 ranks 3rd, below the existing 30, while 31 ranks 2nd.
        assertEquals("a tie goes below", 3, table.rankFor(30));
        assertEquals(2, table.rankFor(31));
        table.add("c", 40);
        table.add("d", 20);
        table.add("e", 10);
        assertEquals("a full table has no place below its last", -1, table.rankFor(10));
        // 35 goes into the full table 50, 40, 30, 20, 10, giving 50, 40, 35, 30, 20.
        table.add("f", 35);
        String[][] rows = HighScores.toRows(table.entries);
        assertEquals(5, rows.length);
        assertEquals("f", rows[2][0]);
        assertEquals("20", rows[4][1]);
        // A new instance on the same store name reads back all five rows.
        assertEquals(5, HighScores.toRows(new HighScores(table.storeName).entries).length);
    }
}
