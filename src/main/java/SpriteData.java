/**
 * Sprite tables: where each frame sits on its sheet and which frames each animation shows. The
 * sheets are placeholders, so frames of one sheet lie side by side at a fixed size.
 */
public interface SpriteData {

    /** Field offset of the batsman's crease. */
    int FIELD_ORIGIN_X = 60;
    int FIELD_ORIGIN_Y = 40;

    /**
     * Frames per animation. Rows 0-9 are the batsman's (0 stand, 2 step or run, 8 walk off, 9
     * guard, the rest shots) and index PPG_BAT_*; rows 10 and 11 are the bowler's and index
     * PPG_BOWL_*.
     */
    byte[][] PPG_FRAMES = {{1}, {2, 3, 4, 5}, {6, 7}, {8, 9, 10, 11}, {2, 3, 4, 5}, {8, 9, 10, 12}, {8, 9, 10, 11},
            {2, 3, 4, 5}, {6, 7}, {13, 1, 1, 13}, {0}, {0, 1, 2, 3, 4, 5}};
    /** Same shape as PPG_FRAMES, indexing JOHNNY_BAT_* and, in rows 10 and 11, JOHNNY_BOWL_*. */
    byte[][] JOHNNY_FRAMES = {{1}, {2, 3, 4, 5}, {6, 7}, {2, 3, 4, 5}, {2, 3, 4, 8}, {8, 3, 4, 5}, {2, 3, 4, 5},
            {2, 3, 4, 8}, {6, 7}, {9, 1, 1, 9}, {0}, {0, 1, 2, 4, 5, 6}};

    int[] PPG_BAT_W = {20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20};
    int[] PPG_BAT_H = {26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26};
    int[] PPG_BAT_SRC_X = {0, 20, 40, 60, 80, 100, 120, 140, 160, 180, 200, 220, 240, 260};
    int[] PPG_BAT_SRC_Y = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int[] JOHNNY_BAT_W = {20, 20, 20, 20, 20, 20, 20, 20, 20, 20};
    int[] JOHNNY_BAT_H = {26, 26, 26, 26, 26, 26, 26, 26, 26, 26};
    int[] JOHNNY_BAT_SRC_X = {0, 20, 40, 60, 80, 100, 120, 140, 160, 180};
    int[] JOHNNY_BAT_SRC_Y = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    int[] PPG_BOWL_W = {18, 18, 18, 18, 18, 18};
    int[] PPG_BOWL_H = {28, 28, 28, 28, 28, 28};
    int[] PPG_BOWL_SRC_X = {0, 18, 36, 54, 72, 90};
    int[] PPG_BOWL_SRC_Y = {0, 0, 0, 0, 0, 0};
    int[] JOHNNY_BOWL_W = {18, 18, 18, 18, 18, 18, 18};
    int[] JOHNNY_BOWL_H = {28, 28, 28, 28, 28, 28, 28};
    int[] JOHNNY_BOWL_SRC_X = {0, 18, 36, 54, 72, 90, 108};
    int[] JOHNNY_BOWL_SRC_Y = {0, 0, 0, 0, 0, 0, 0};
    int[] PPG_BOWL_SWOOSH_W = {12, 12};
    int[] PPG_BOWL_SWOOSH_H = {10, 10};
    int[] PPG_BOWL_SWOOSH_SRC_X = {0, 12};
    int[] PPG_BOWL_SWOOSH_SRC_Y = {0, 0};
    int[] JOHNNY_BOWL_SWOOSH_W = {12, 12};
    int[] JOHNNY_BOWL_SWOOSH_H = {10, 10};
    int[] JOHNNY_BOWL_SWOOSH_SRC_X = {0, 12};
    int[] JOHNNY_BOWL_SWOOSH_SRC_Y = {0, 0};

    /** Overlays drawn over the batsman, one set per wicket count modulo 3; shaped as PPG_FRAMES. */
    byte[][] PPG_EXTRA_A_FRAMES = {{0}, {0, 1, 2, 3}, {0, 1}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3},
            {0, 1, 2, 3}, {0, 1}, {0, 1, 2, 3}, {0}, {0, 0, 0, 0, 0, 0}};
    byte[][] PPG_EXTRA_A_DX = {{6}, {6, 6, 6, 6}, {6, 6}, {6, 6, 6, 6}, {6, 6, 6, 6}, {6, 6, 6, 6}, {6, 6, 6, 6},
            {6, 6, 6, 6}, {6, 6}, {6, 6, 6, 6}, {6}, {6, 6, 6, 6, 6, 6}};
    byte[][] PPG_EXTRA_A_DY = {{0}, {0, 0, 0, 0}, {0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0},
            {0, 0, 0, 0}, {0, 0}, {0, 0, 0, 0}, {0}, {0, 0, 0, 0, 0, 0}};
    byte[][] PPG_EXTRA_B_FRAMES = PPG_EXTRA_A_FRAMES;
    byte[][] PPG_EXTRA_B_DX = PPG_EXTRA_A_DX;
    byte[][] PPG_EXTRA_B_DY = PPG_EXTRA_A_DY;
    byte[][] PPG_EXTRA_C_FRAMES = PPG_EXTRA_A_FRAMES;
    byte[][] PPG_EXTRA_C_DX = PPG_EXTRA_A_DX;
    byte[][] PPG_EXTRA_C_DY = PPG_EXTRA_A_DY;
    int[] PPG_EXTRA_A_W = {8, 8, 8, 8};
    int[] PPG_EXTRA_A_H = {6, 6, 6, 6};
    int[] PPG_EXTRA_A_SRC_X = {0, 8, 16, 24};
    int[] PPG_EXTRA_A_SRC_Y = {26, 26, 26, 26};
    int[] PPG_EXTRA_B_W = PPG_EXTRA_A_W;
    int[] PPG_EXTRA_B_H = PPG_EXTRA_A_H;
    int[] PPG_EXTRA_B_SRC_X = PPG_EXTRA_A_SRC_X;
    int[] PPG_EXTRA_B_SRC_Y = {32, 32, 32, 32};
    int[] PPG_EXTRA_C_W = PPG_EXTRA_A_W;
    int[] PPG_EXTRA_C_H = PPG_EXTRA_A_H;
    int[] PPG_EXTRA_C_SRC_X = PPG_EXTRA_A_SRC_X;
    int[] PPG_EXTRA_C_SRC_Y = {38, 38, 38, 38};

    /**
     * Bat swooshes. Swing animations 1-8 read rows 9, 7, 0, 1, 2, 3, 4 and 8, each as long as its
     * animation; rows 5 and 6 are unused. Values index PPG_BAT_SWOOSH_*, whose entry 19 is the
     * shadow.
     */
    byte[][] PPG_SWOOSH_FRAMES = {{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}, {0, 1, 2, 3}, {}, {},
            {16, 17}, {16, 18}, {4, 5, 6, 7}};
    int[][] PPG_SWOOSH_DX = {{16, 18, 20, 18}, {-8, -10, -12, -10}, {4, 6, 8, 6}, {16, 18, 20, 18}, {-8, -10, -12, -10},
            {}, {}, {10, 10}, {18, 18}, {-8, -10, -12, -10}};
    int[][] PPG_SWOOSH_DY = {{8, 6, 4, 6}, {8, 6, 4, 6}, {14, 12, 10, 12}, {8, 6, 4, 6}, {8, 6, 4, 6}, {}, {},
            {22, 22}, {22, 22}, {8, 6, 4, 6}};
    int[] PPG_BAT_SWOOSH_W = {16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 14};
    int[] PPG_BAT_SWOOSH_H = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 4};
    int[] PPG_BAT_SWOOSH_SRC_X = {0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240, 256, 272,
            288, 304};
    int[] PPG_BAT_SWOOSH_SRC_Y = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** Rows 1-7 of the other batsman's swooshes; row 7 serves animations 2 and 8. */
    byte[][] JOHNNY_SWOOSH_FRAMES = {{}, {0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3},
            {4, 5, 6, 7}, {6, 7}};
    int[][] JOHNNY_SWOOSH_DX = {{}, {16, 18, 20, 18}, {4, 6, 8, 6}, {16, 18, 20, 18}, {-8, -10, -12, -10},
            {-8, -10, -12, -10}, {16, 18, 20, 18}, {10, 10}};
    int[][] JOHNNY_SWOOSH_DY = {{}, {8, 6, 4, 6}, {14, 12, 10, 12}, {8, 6, 4, 6}, {8, 6, 4, 6}, {8, 6, 4, 6},
            {8, 6, 4, 6}, {22, 22}};
    int[] JOHNNY_SWOOSH_W = {16, 16, 16, 16, 16, 16, 16, 16};
    int[] JOHNNY_SWOOSH_H = {10, 10, 10, 10, 10, 10, 10, 10};
    int[] JOHNNY_SWOOSH_SRC_X = {0, 16, 32, 48, 64, 80, 96, 112};
    int[] JOHNNY_SWOOSH_SRC_Y = {0, 0, 0, 0, 0, 0, 0, 0};

    /** In-game sheet: 0-2 far stumps (standing, hit, down), 3-4 the bounce marker, 6 the power bar. */
    int[] INGAME_W = {6, 8, 12, 6, 6, 6, 40};
    int[] INGAME_H = {12, 12, 12, 3, 3, 3, 4};
    int[] INGAME_SRC_X = {0, 6, 14, 26, 32, 38, 0};
    int[] INGAME_SRC_Y = {4, 4, 4, 4, 4, 4, 0};

    /**
     * Fielder animations: 0 keeper standing, 1 keeper taking the ball, 2, 5 and 8 standing, 3, 6
     * and 7 running, 4 throwing. Values index ED_* (regions 1 and 3) and EDDY_* (the keeper).
     */
    byte[][] FIELDER_FRAMES = {{0}, {1, 2, 3, 4}, {5}, {6, 7, 6, 8}, {3, 4, 3, 4}, {5}, {6, 7, 6, 8}, {6, 7, 6, 8}, {5}};
    /** Same shape as FIELDER_FRAMES, indexing EDDY_* for regions 2 and 4. */
    byte[][] EDDY_FRAMES = {{0}, {1, 2, 3, 4}, {5}, {6, 7, 6, 8}, {3, 4, 3, 4}, {5}, {6, 7, 6, 8}, {6, 7, 6, 8}, {5}};
    int[] FIELDER_W = {12};
    int[] FIELDER_H = {18};
    int[] ED_W = {12, 12, 12, 12, 12, 12, 12, 12, 12};
    int[] ED_H = {18, 18, 18, 18, 18, 18, 18, 18, 18};
    int[] ED_SRC_X = {0, 12, 24, 36, 48, 60, 72, 84, 96};
    int[] ED_SRC_Y = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    int[] EDDY_W = ED_W;
    int[] EDDY_H = ED_H;
    int[] EDDY_SRC_X = ED_SRC_X;
    int[] EDDY_SRC_Y = ED_SRC_Y;

    /** The banner's sheet column for each wipe level. */
    int[] WIPE_FRAMES = {0, 1, 2, 3};

    /** Row 0: how high the crowd jumps on each crowd tick. */
    int[][] CROWD_FRAMES = {{0, 1, 2, 1}};
    /** Groups of fans: entry 0 an x, the rest ys; the canvas rerolls them. */
    int[][] CROWD_POSITIONS = {{10, 5, 15, 25}, {40, 8, 20, 30}, {70, 4, 12, 28}, {100, 10, 18, 34}};
}
