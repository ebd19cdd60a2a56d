/**
 * Base of the play objects: the animation played from a frame table and the frame shown in it.
 */
public class Sprite {
    /** Row of the frame table being played. */
    public int animation;
    /** Position inside sequences[animation]. */
    public int frame;
    /** The frame table, one row per animation. */
    public byte[][] sequences;

    /**
     * Steps to the next frame of the current animation, and back to 0 after its last.
     */
    public void update() {
        frame++;
        if (frame >= sequences[animation].length) {
            frame = 0;
        }
    }
}
