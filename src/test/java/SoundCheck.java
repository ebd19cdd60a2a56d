import java.util.Vector;

/**
 * The game's MIDlet, noting each track it is asked to play (-1 for a stop), since this machine
 * has no sound device to hear them on.
 */
public class SoundCheck extends CNCricket {
    public Vector tracks = new Vector();

    public void playMidi(int track) {
        super.playMidi(track);
        tracks.addElement(Integer.valueOf(track));
    }

    public void stopMidi() {
        tracks.addElement(Integer.valueOf(-1));
        super.stopMidi();
    }

    public int last() {
        return tracks.isEmpty() ? 0 : ((Integer) tracks.lastElement()).intValue();
    }
}
