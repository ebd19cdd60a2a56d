/**
 * The keeper behind the far stumps and the nine fielders. After a hit the nearest fielder of the
 * ball's quarter runs to where it will land, or after it along the ground.
 */
public class Fielders extends Sprite {
    /** Pixels a tick a fielder runs. */
    public static final int RUN_SPEED = 6;
    /** The running animation by quarter of the field. */
    public static final int[] RUN_POSE = {0, 3, 3, 6, 7};
    /** The throwing animation. */
    public static final int THROW_POSE = 4;

    public CricketCanvas canvas;
    /** The keeper: position, 0/1 standing or 8 taking the ball, his frame and offsets. */
    public int posX;
    public int posY;
    public int state;
    public boolean visible;
    public boolean flipped;
    public int keeperFrame;
    public int[] keeperDX = {0, 3, 5, 3};
    public int[] keeperDY = {0, 1, 2, 1};
    /** Per-frame offsets of the running pose. */
    public int[] stepX = {0, 1, 2, 1};
    public int[] stepY = {0, -1, 0, -1};
    public int[] fielderX = new int[9];
    public int[] fielderY = new int[9];
    public int[] homeX = new int[9];
    public int[] homeY = new int[9];
    /** Quarter of the field, 1-4 as the ball's region. */
    public int[] fielderRegion = new int[9];
    /** 1 standing, 2 chasing. */
    public int[] fielderState = new int[9];
    /** Distance out from the batsman. */
    public int[] fielderRange = new int[9];
    public int activeFielder = -1;
    public boolean chasing;
    public boolean caughtBall;

    public Fielders(CricketCanvas canvas) {
        this.canvas = canvas;
        sequences = SpriteData.FIELDER_FRAMES;
        visible = true;
    }

    /**
     * Sets the field: the first `type` fielders stand close in to catch, the others at random
     * places in the deep, two or three to a quarter.
     */
    public void setType(int type) {
        int batX = canvas.background.viewX + Ball.LINE_X[1];
        int batY = canvas.background.viewY + Ball.STUMPS_Y;
        for (int i = 0; i < 9; i++) {
            int region = i % 4 + 1;
            int range = i < type ? 40 + canvas.randomShort(11) : 100 + canvas.randomShort(220);
            double angle = Math.toRadians(15 + canvas.randomShort(60));
            fielderRegion[i] = region;
            fielderRange[i] = range;
            homeX[i] = batX + (int) ((region % 2 == 1 ? -1 : 1) * Math.cos(angle) * range);
            homeY[i] = batY + (int) ((region <= 2 ? -1 : 1) * Math.sin(angle) * range);
        }
        setPosition(posX, posY);
    }

    /**
     * Puts the keeper at (x, y) standing, and every fielder back in his place.
     */
    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
        state = 0;
        keeperFrame = 0;
        flipped = false;
        activeFielder = -1;
        chasing = false;
        caughtBall = false;
        for (int i = 0; i < 9; i++) {
            fielderX[i] = homeX[i];
            fielderY[i] = homeY[i];
            fielderState[i] = 1;
        }
    }

    /**
     * One tick: the keeper's take, and the chase of a hit ball. drawFielders overwrites the
     * animation while drawing, so the runner's pose is set again here every tick.
     */
    public void update() {
        if (state == 8) {
            keeperFrame++;
            if (keeperFrame >= SpriteData.FIELDER_FRAMES[1].length) {
                keeperFrame = 0;
                state = 1;
            }
        }
        Ball ball = canvas.ballObj;
        if (ball.fieldView && activeFielder < 0 && (ball.state == 10 || ball.state == 12)) {
            int best = Integer.MAX_VALUE;
            for (int i = 0; i < 9; i++) {
                int d = Ball.distance(fielderX[i], fielderY[i], ball.markerX, ball.markerY);
                if (fielderRegion[i] == ball.region && d < best) {
                    best = d;
                    activeFielder = i;
                }
            }
            if (activeFielder >= 0) {
                chasing = true;
                fielderState[activeFielder] = 2;
            }
        }
        if (!chasing || activeFielder < 0) {
            return;
        }
        int i = activeFielder;
        if (ball.state == 11) {
            animation = THROW_POSE;
        } else {
            animation = RUN_POSE[fielderRegion[i]];
            int tx = ball.state == 10 ? ball.markerX : ball.shadowX;
            int ty = ball.state == 10 ? ball.markerY : ball.shadowY;
            int d = Ball.distance(fielderX[i], fielderY[i], tx, ty);
            if (d <= RUN_SPEED) {
                fielderX[i] = tx;
                fielderY[i] = ty;
            } else {
                fielderX[i] += (tx - fielderX[i]) * RUN_SPEED / d;
                fielderY[i] += (ty - fielderY[i]) * RUN_SPEED / d;
            }
        }
        frame = (frame + 1) % SpriteData.FIELDER_FRAMES[animation].length;
    }
}
