import javax.microedition.lcdui.Graphics;

/**
 * The ground: stands, the grass inside the rope, the crowd in the far stand and the clouds'
 * shadows drifting over it.
 */
public class Background {
    /** Radius of the grass around the rope's centre, a little past the rope. */
    public static final int GRASS = 460;

    public CricketCanvas canvas;
    /** Field position of the normal view: the pitch tile (3, 3). */
    public int viewX;
    public int viewY;

    public Background(CricketCanvas canvas) {
        this.canvas = canvas;
        viewX = 3 * canvas.screenW;
        viewY = 3 * canvas.screenH;
    }

    /**
     * Paints the ground with the field origin at (x, y).
     */
    public void draw(Graphics g, int x, int y) {
        g.setClip(0, 0, canvas.screenW, canvas.screenH);
        g.setColor(90, 70, 60);
        g.fillRect(0, 0, canvas.screenW, canvas.screenH);
        g.setColor(70, 160, 60);
        g.fillArc(x + Ball.ROPE_X - GRASS, y + Ball.ROPE_Y - GRASS, 2 * GRASS, 2 * GRASS, 0, 360);
        // the crowd stands behind the far rope and jumps with the crowd tick
        int jump = SpriteData.CROWD_FRAMES[0][canvas.crowdTick];
        for (int i = 0; i < SpriteData.CROWD_POSITIONS.length; i++) {
            int fanX = x + viewX + SpriteData.CROWD_POSITIONS[i][0];
            for (int p = 1; p < SpriteData.CROWD_POSITIONS[i].length; p++) {
                g.setColor((i + p + canvas.crowdFrame) % 2 == 0 ? 0xFF4040 : 0x4060FF);
                g.fillRect(fanX + p * 4, y + SpriteData.CROWD_POSITIONS[i][p] - 60 - jump, 3, 5);
            }
        }
        g.setColor(60, 140, 50);
        for (int i = 0; i < canvas.cloudX.length; i++) {
            g.fillArc(canvas.cloudX[i], canvas.cloudY[i], 24, 10, 0, 360);
        }
    }
}
