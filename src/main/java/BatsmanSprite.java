/**
 * The batsman: stands at the crease, steps along it while 4 or 6 is held before the ball
 * arrives, plays the shot the canvas picks and walks off when out.
 */
public class BatsmanSprite extends Sprite {
    /** How far he may step out of his crease either way. */
    public static final int CREASE = 12;

    public CricketCanvas canvas;
    public int posX;
    public int posY;
    /** 0 waiting, 10 has played a shot, 14 running between the wickets, 12 out. */
    public int state;
    public boolean swinging;
    public boolean leftDown;
    public boolean rightDown;
    /** Set for a perfectly timed shot; its banner replaces the shot's own. */
    public boolean special;
    public boolean visible;

    public BatsmanSprite(CricketCanvas canvas) {
        this.canvas = canvas;
        sequences = SpriteData.PPG_FRAMES;
    }

    /**
     * Back at the crease, standing, for a new delivery.
     */
    public void reset() {
        posX = 0;
        posY = 0;
        state = 0;
        animation = 0;
        frame = 0;
        swinging = false;
        leftDown = false;
        rightDown = false;
        special = false;
        visible = true;
    }

    /**
     * Starts a shot animation; he is swinging until it ends.
     */
    public void playShot(int shot) {
        animation = shot;
        frame = 0;
        swinging = true;
        state = 10;
    }

    /**
     * Steps along the crease while a direction is held before the ball arrives, then plays on the
     * current animation. A swing or the guard ends in the standing pose.
     */
    public void update() {
        if (!swinging && canvas.ballObj.state <= 3 && (leftDown || rightDown)) {
            if (leftDown && posX > -CREASE) {
                posX -= 2;
                canvas.leftHeld = true;
                canvas.tapState = 2;
            }
            if (rightDown && posX < CREASE) {
                posX += 2;
                canvas.rightHeld = true;
                canvas.tapState = 3;
            }
            animation = 2;
        }
        super.update();
        if (frame == 0 && animation != 8 && !(animation == 2 && state == 14)) {
            swinging = false;
            animation = 0;
        }
    }
}
