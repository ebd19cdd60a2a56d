import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game's canvas, plays its MIDI tracks and holds the high-score tables of
 * the two modes.
 */
public class CNCricket extends MIDlet {
    public CricketCanvas canvas;
    public Player player;
    /** Tables of mode 8 (Power) and mode 9 (Bravo). */
    public HighScores powerScores;
    public HighScores bravoScores;

    /**
     * The first call creates the tables and the canvas; every call shows the canvas.
     */
    public void startApp() {
        if (canvas == null) {
            powerScores = new HighScores("PowerScores");
            bravoScores = new HighScores("BravoScores");
            canvas = new CricketCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        stopMidi();
    }

    /**
     * Stops what plays and plays a track: 1 out, 2 four, 3 six, 4 the menu tune, which loops.
     * A phone without sound just stays silent.
     */
    public void playMidi(int track) {
        stopMidi();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/track" + track + ".mid"), "audio/midi");
            if (track == 4) {
                player.setLoopCount(-1);
            }
            player.start();
        } catch (Exception e) {
            System.err.println("no sound: " + e);
        }
    }

    /**
     * Stops and releases the player.
     */
    public void stopMidi() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                System.err.println("no sound: " + e);
            }
            player.close();
            player = null;
        }
    }
}
