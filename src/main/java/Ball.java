/**
 * The ball and the bowler who delivers it: the delivery up the pitch, the shot's contact, the hit
 * ball followed over the field by the camera, and the count of balls and overs.
 */
public class Ball extends Sprite {
    /** The rope: its centre and radius in field coordinates, as drawGame draws it. */
    public static final int ROPE_X = 450;
    public static final int ROPE_Y = 450;
    public static final int ROPE = 437;
    /** The ball's y as it passes the batsman's stumps. */
    public static final int STUMPS_Y = 38;
    /** The ball's x at the stumps for lines 0, 1 and 2. Line 1 hits them. */
    public static final int[] LINE_X = {54, 65, 76};
    /** By shot animation: the ball's y the shot meets best, the line it suits, lofted or not, and the quarter of the field it goes to (0: by the line). */
    public static final int[] SHOT_Y = {0, 74, 0, 79, 59, 60, 64, 46, 0, 48};
    public static final int[] SHOT_LINE = {1, 0, 1, 2, 0, 1, 2, 0, 1, 2};
    public static final boolean[] SHOT_AIR = {false, false, false, false, true, true, true, true, false, false};
    public static final int[] SHOT_REGION = {0, 3, 0, 4, 3, 0, 4, 1, 0, 2};
    /** How far off the best y a shot still meets the ball. */
    public static final int REACH_Y = 12;
    /** Pixels a tick of a ball in the air, and carry per point of power. */
    public static final int AIR_SPEED = 14;
    public static final int CARRY = 70;
    /** How close a fielder must be to take the ball, and how low it must be to be caught. */
    public static final int FIELD_REACH = 12;
    public static final int CATCH_HEIGHT = 10;

    public CricketCanvas canvas;
    public int state;
    /** 0 six, 1 four, 2 out, 3 two runs after a lofted shot, 4 two runs along the ground, 5 none yet. */
    public int result;
    public int ballX;
    public int ballY;
    public int height;
    public int line;
    public int power;
    public int region;
    public boolean visible;
    public int bowlerX = 50;
    public int bowlerY = 62;
    /** The bowler's run-up offsets, one per frame of his delivery. */
    public int[] bowlerDX = {-6, -4, -2, 0, 0, 0};
    public int[] bowlerDY = {24, 18, 12, 6, 0, 0};
    public int bowlerFrame = -1;
    public int markerX;
    public int markerY;
    public int shadowX;
    public int shadowY;
    /** The ball is in the air, its shadow apart from it. */
    public boolean showShadow;
    /** The shadow is in field coordinates, not the normal view's. */
    public boolean shadowHidden;
    /** No bounce point yet in this delivery. */
    public boolean markerHidden;
    /** The ball is bouncing: just pitched, or just landed after a lofted shot. */
    public boolean bouncing;
    /** Ticks into the current phase. */
    public int progress;
    public boolean stumpsHit;
    public int cameraX;
    public int cameraY;
    public boolean tracking;
    public boolean fieldView;
    public int tileCol;
    public int tileRow;
    public int tileX;
    public int tileY;
    public int ballInOver;
    public int overs;
    /** Pixels a tick up the pitch. */
    public int pace;
    public boolean finished;
    public boolean judged;
    public boolean inAir;
    public int releaseX;
    public int releaseY;
    public int hitX;
    public int hitY;
    public double dirX;
    public double dirY;
    public int flight;
    public int rollSpeed;

    public Ball(CricketCanvas canvas) {
        this.canvas = canvas;
        sequences = SpriteData.PPG_FRAMES;
        animation = 10;
        result = 5;
        visible = true;
        restCamera();
    }

    /**
     * The bowler's type sets the pace of his deliveries.
     */
    public void setType(int type) {
        pace = 3 + type;
    }

    public void setPosition(int x, int y) {
        ballX = x;
        ballY = y;
    }

    /**
     * A fresh delivery: its line and length, and every flag of the last one cleared.
     */
    public void start() {
        line = canvas.randomShort(3);
        markerY = 78 + canvas.randomShort(12);
        height = 24;
        progress = 0;
        power = 0;
        region = 0;
        result = 5;
        visible = true;
        bowlerFrame = -1;
        frame = 0;
        stumpsHit = false;
        showShadow = false;
        shadowHidden = false;
        markerHidden = true;
        bouncing = false;
        judged = false;
        finished = false;
        inAir = false;
        restCamera();
    }

    /**
     * Ends the delivery, once for each start: counts the ball, and after the sixth the over,
     * showing the stats. In Power mode the innings ends after the canvas's number of overs.
     */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        ballInOver++;
        if (ballInOver > 5) {
            ballInOver = 0;
            overs++;
            for (int i = 0; i < 6; i++) {
                canvas.fourHistory[i] = 0;
                canvas.sixHistory[i] = 0;
            }
            canvas.screen = 10;
            if (canvas.gameMode == 8 && overs >= canvas.overLimit) {
                canvas.inningsOver = true;
            }
        }
    }

    /**
     * One tick of the delivery in the normal view: release, run-up, bounce and the ball's way to
     * the bat, the keeper taking a missed ball, and the pause after a boundary.
     */
    public void update() {
        switch (state) {
            case 1:
                height++;
                if (height > 30) {
                    state = 2;
                    bowlerFrame = 0;
                    inHand();
                }
                break;
            case 2:
                state = 3;
                break;
            case 3:
                if (bowlerFrame < bowlerDX.length - 1) {
                    bowlerFrame++;
                    super.update();
                    inHand();
                    markerX = xAt(markerY);
                    break;
                }
                animation = 10;
                moveUp();
                if (ballY <= markerY) {
                    ballY = markerY;
                    state = 4;
                    bouncing = true;
                    markerHidden = false;
                }
                break;
            case 4:
            case 5:
                if (canvas.batsman.swinging && !judged) {
                    judged = true;
                    if (hit()) {
                        break;
                    }
                }
                state = 5;
                bouncing = false;
                moveUp();
                if (ballY < STUMPS_Y) {
                    if (line == 1) {
                        stumpsHit = true;
                        out();
                    } else {
                        state = 7;
                        canvas.fielders.state = 8;
                        canvas.fielders.flipped = line == 2;
                    }
                }
                break;
            case 7:
                // the keeper has taken it: stumped if the batsman is out of his crease
                if (canvas.fielders.state != 8) {
                    if (canvas.batsman.posX != 0) {
                        out();
                    } else {
                        state = 6;
                        result = 5;
                    }
                }
                break;
            case 13:
                progress++;
                if (progress > 8) {
                    backToPitch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * One tick of a hit ball: in the air, rolling, or thrown back while the batsmen run two. The
     * camera follows it.
     */
    public void updateFielded() {
        Fielders f = canvas.fielders;
        if (state == 10) {
            progress++;
            shadowX = hitX + (int) (dirX * AIR_SPEED * progress);
            shadowY = hitY + (int) (dirY * AIR_SPEED * progress);
            height = 4 * 60 * progress * (flight - progress) / (flight * flight);
            if (reached(f) && height < CATCH_HEIGHT && !pastRope()) {
                f.caughtBall = true;
                f.chasing = false;
                out();
                return;
            }
            if (progress >= flight) {
                showShadow = false;
                height = 0;
                if (pastRope()) {
                    result = 0;
                    canvas.addScore(6);
                    overRope();
                } else {
                    state = 12;
                    progress = 0;
                    bouncing = true;
                    rollSpeed = power / 2 + 2;
                }
            }
        } else if (state == 12) {
            progress++;
            shadowX += (int) (dirX * rollSpeed);
            shadowY += (int) (dirY * rollSpeed);
            if (progress % 2 == 0 && rollSpeed > 0) {
                rollSpeed--;
            }
            bouncing = inAir && progress < 3;
            if (pastRope()) {
                result = 1;
                canvas.addScore(4);
                overRope();
            } else if (reached(f)) {
                // fielded: thrown back while the batsmen run two
                state = 11;
                result = inAir ? 3 : 4;
                progress = 0;
                canvas.batsman.state = 14;
                canvas.batsman.animation = 2;
            }
        } else if (state == 11) {
            progress++;
            shadowX += (hitX - shadowX) / 2;
            shadowY += (hitY - shadowY) / 2;
            if (progress >= 8) {
                backToPitch();
            }
        }
        if (tracking) {
            moveCamera(cameraX + (shadowX - canvas.screenW / 2 - cameraX) / 2,
                    cameraY + (shadowY - (canvas.screenH - 16) / 2 - cameraY) / 2);
        }
    }

    /**
     * Judges the swing that has just started: the shot, the line and the timing give the power,
     * the direction and whether it goes in the air. Returns false when the bat misses.
     */
    public boolean hit() {
        int shot = canvas.batsman.animation;
        int early = ballY - SHOT_Y[shot];
        int gap = Math.abs(line - SHOT_LINE[shot]);
        if (gap > 1 || Math.abs(early) > REACH_Y) {
            return false;
        }
        power = Math.max(1, 8 - Math.abs(early) / 2 - 2 * gap);
        canvas.batsman.special = gap == 0 && Math.abs(early) <= 1;
        region = SHOT_REGION[shot];
        int angle = Math.min(80, Math.max(10, 45 + 3 * early));
        if (region == 0) {
            region = line == 0 || line == 1 && early >= 0 ? 3 : 4;
            angle = 75 - 3 * Math.abs(early);
        }
        dirX = (region % 2 == 1 ? -1 : 1) * Math.cos(Math.toRadians(angle));
        dirY = (region <= 2 ? -1 : 1) * Math.sin(Math.toRadians(angle));
        hitX = canvas.background.viewX + ballX;
        hitY = canvas.background.viewY + ballY;
        shadowX = hitX;
        shadowY = hitY;
        inAir = SHOT_AIR[shot];
        shadowHidden = true;
        fieldView = true;
        tracking = true;
        progress = 0;
        if (inAir) {
            state = 10;
            showShadow = true;
            flight = power * CARRY / AIR_SPEED;
            markerX = hitX + (int) (dirX * AIR_SPEED * flight);
            markerY = hitY + (int) (dirY * AIR_SPEED * flight);
        } else {
            state = 12;
            rollSpeed = 2 * power + 4;
            // where it would stop: each speed lasts two ticks
            markerX = hitX + (int) (dirX * rollSpeed * (rollSpeed + 1));
            markerY = hitY + (int) (dirY * rollSpeed * (rollSpeed + 1));
        }
        return true;
    }

    /** True when the chasing fielder is at the ball. */
    private boolean reached(Fielders f) {
        int a = f.activeFielder;
        return a >= 0 && distance(f.fielderX[a], f.fielderY[a], shadowX, shadowY) <= FIELD_REACH;
    }

    /** True once the ball is past the rope. */
    public boolean pastRope() {
        return distance(shadowX, shadowY, ROPE_X, ROPE_Y) > ROPE;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt((double) (x1 - x2) * (x1 - x2) + (double) (y1 - y2) * (y1 - y2));
    }

    /**
     * Puts the camera at a field position and works out its tile and the offset inside it.
     */
    public void moveCamera(int x, int y) {
        cameraX = Math.max(0, x);
        cameraY = Math.max(0, y);
        tileCol = cameraX / canvas.screenW;
        tileRow = cameraY / canvas.screenH;
        tileX = cameraX % canvas.screenW;
        tileY = cameraY % canvas.screenH;
    }

    private void restCamera() {
        moveCamera(canvas.background.viewX, canvas.background.viewY);
    }

    private void inHand() {
        releaseX = bowlerX + bowlerDX[bowlerFrame] + 14;
        releaseY = bowlerY + bowlerDY[bowlerFrame] + 14;
        setPosition(releaseX, releaseY);
    }

    /** The ball's x on its way from the bowler's hand to the stumps' line. */
    private int xAt(int y) {
        return releaseX + (LINE_X[line] - releaseX) * (releaseY - y) / (releaseY - STUMPS_Y);
    }

    private void moveUp() {
        ballY -= pace;
        ballX = xAt(ballY);
        shadowX = ballX;
        shadowY = ballY + 3;
    }

    private void out() {
        state = 15;
        result = 2;
        fieldView = false;
        tracking = false;
        canvas.batsman.state = 12;
        restCamera();
    }

    private void overRope() {
        state = 13;
        progress = 0;
        canvas.fielders.chasing = false;
    }

    private void backToPitch() {
        state = 9;
        fieldView = false;
        tracking = false;
        canvas.fielders.chasing = false;
        restCamera();
    }
}
