/*
 * Runs a cricket batting game on a full-screen canvas. The constructor loads text and image
 * resources and starts a thread whose run loop either advances a delivery (ball, batsman and
 * fielders) or steps the logo and menu animations, then asks for a repaint. Key presses go through
 * mapKey to handlers chosen by the screen field, and paint draws the screen that field names, so
 * most moves between screens happen by setting screen and waiting for the next frame. Nearly all
 * state lives in public fields that the loop thread, the key handlers and the draw methods read
 * and write, with ballObj.state and ballObj.result deciding what each of them does. startGame must
 * run before the game screen is shown, because it loads the batting and bowling sheets and builds
 * the ball, batsman and fielders through initGame. Text is drawn from bitmap font strips one
 * clipped glyph at a time, and sprites by clipping a region of a sheet whose place and size come
 * from the SpriteData tables.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CricketCanvas extends FullCanvas implements Runnable, SpriteData {

    /**
     * Built again by initGame for every new game and drawn at the camera offset by drawGame and
     * drawField.
     */
    public Background background;
    public boolean promptShown;
    /**
     * Multi-tap table for name entry, indexed by keypad digit: each row lists the characters that
     * repeated presses of that key step through, ending with the digit itself, so four presses of
     * 2 give 'a', 'b', 'c' and then '2'; rows 0 and 1 hold no characters.
     */
    public char[][] keyChars = {new char[0], new char[0], {'a', 'b', 'c', '2'}, {'d', 'e', 'f', '3'},
            {'g', 'h', 'i', '4'}, {'j', 'k', 'l', '5'}, {'m', 'n', 'o', '6'}, {'p', 'q', 'r', 's', '7'},
            {'t', 'u', 'v', '8'}, {'w', 'x', 'y', 'z', '9'}};
    /**
     * Geometry of the white name box on the name entry screen; panelY is set on every paint from
     * the font height, so only x, width and height are fixed here.
     */
    public int panelX = 20;
    public int panelY;
    public int panelWidth = 45;
    public int panelHeight = 11;
    /**
     * Number of idle run-loop ticks tickNameCursor allows before it commits the pending letter;
     * with 7 the letter is committed on the eighth tick with no key, because the test is frameTick
     * > idleLimit.
     */
    public byte idleLimit = 7;
    /**
     * Case applied by typeLetter to the next character; handleNameKey switches it as the name
     * starts and as '*' cycles modeIndex.
     */
    public boolean upperCase = true;
    /**
     * Keypad digit of the last letter key, used as the row of keyChars.
     */
    public byte keyGroup;
    /**
     * Position within the keyChars row; -1 means no letter is pending, so the next press of any
     * key starts at the row's first character.
     */
    public byte letterIndex;
    public char currentChar;
    /**
     * Left x of the first letter; field initialisers run in order, so panelX is already 20 here
     * and this is 24.
     */
    public int nameStartX = panelX + 4;
    public int nameBaseY;
    /**
     * Sentinel that matches no value mapKey returns, so the first key press after a commit is
     * never taken as a repeat of the previous key.
     */
    public int lastKey = -999;
    public boolean cursorBlink;
    /**
     * True when the key just pressed equals lastKey; typeLetter then overwrites the current slot
     * with the next character instead of opening a new slot.
     */
    public boolean sameKey;
    /**
     * X where the next letter will be placed; updateCursorX moves it past the letter in the
     * current slot, and deleteLetter moves it back.
     */
    public int cursorX = nameStartX;
    public int cursorY;
    public byte cursorWidth = 2;
    public byte cursorHeight = 6;
    /**
     * Maximum name length; nameChars and nameX are sized from it and startNameEntry recreates both
     * with the same length.
     */
    public byte nameLength = 6;
    public char[] nameChars = new char[nameLength];
    /**
     * X at which each typed letter was placed, copied from cursorX by typeLetter; drawNameEntry
     * draws each letter there and deleteLetter returns the cursor to it.
     */
    public int[] nameX = new int[nameLength];
    /**
     * Index of the last filled slot in nameChars; -1 while the name is empty.
     */
    public int nameIndex = -1;
    /**
     * Set by the first digit key of a name; after it, typing switches the case mode from the
     * capitalised start to lower case.
     */
    public boolean nameStarted;
    /**
     * Number of case modes cycled by the '*' key.
     */
    public byte modeCount = 3;
    /**
     * Case mode shown on the name screen: 0 capitalises the next letter and then drops to mode 1,
     * 1 is lower case, 2 stays upper case.
     */
    public byte modeIndex = 0;
    /**
     * True while no letter is pending; then the cursor blinks, and a key press clears it until the
     * idle timeout or a right move commits the letter.
     */
    public boolean cursorVisible = true;
    /**
     * Set by updateCursorX when the last slot holds a letter; typeLetter ignores keys while it is
     * set and deleteLetter clears it.
     */
    public boolean nameFull;
    public boolean nameInvalid;
    public boolean outSoundPlayed;
    /**
     * Recomputed on every paint by drawSoftKeys; confirmAction only pauses the game while it is
     * true, so pausing needs a frame that showed the menu soft key.
     */
    public boolean canPause = false;
    public boolean actionPending;
    /**
     * Makes the wicket branch of updateGameLogic clear the held shot flags only once per wicket;
     * resetPositions clears it for the next delivery.
     */
    public boolean endingHandled;
    /**
     * Set by addScore and cleared when fire starts a new delivery; updateFrame's fallback adds 2
     * runs only while it is still false.
     */
    public boolean scoreChanged;
    public boolean paused;
    public boolean exitConfirm;
    /**
     * Set by checkAward when the innings score earns a high-score place; confirmAction then keeps
     * the end-of-innings popup open, and fire opens name entry.
     */
    public boolean awardPending;
    /**
     * Remembers that the help screen was opened from the pause menu, so the back key returns to
     * the game instead of the main menu.
     */
    public boolean helpFromGame;
    /**
     * Rank returned by checkAward, shown on the name entry screen; -1 when no place was earned.
     */
    public byte awardCode;
    /**
     * Game mode chosen on the mode page, 8 or 9, copied from the action code; mode 8 sets a
     * ten-over limit and uses powerScores, mode 9 uses bravoScores.
     */
    public byte gameMode;
    /**
     * Static, so it holds one value for the whole class; startGame resets it to 0 and addScore
     * keeps it at or above 0.
     */
    public static int score = 0;
    /**
     * Selects what run, keyPressed and paint do: 0 and 1 are the logo screens, 2 the sound prompt,
     * 3 the splash, 4 the menu pages, 5 about, 6 help, 7 high scores, 9 the game, 10 stats and 11
     * name entry.
     */
    public byte screen;
    /**
     * Groups of lines from texts.txt, indexed by group then line; lines a group lacks are null and
     * the readers stop at the first null. Group 0 holds the on/off words, 2 the pause menu, 8
     * stats labels, 10 name entry texts, 11 banners and 12 the sound prompt.
     */
    public String[][] texts;
    public String textsFile = "texts.txt";
    /**
     * Shared tick counter: run counts it from 0 to 100 on the logo screens, advanceTimer counts it
     * after the result animation, and tickNameCursor uses it as the idle count.
     */
    public int frameTick;
    /**
     * Pause between loop iterations in milliseconds, chosen anew on each pass of run; advanceTimer
     * lowers it to 50 while the result animation plays.
     */
    public int sleepMs = 100;
    public boolean soundOn;
    public boolean exitPrompt;
    /**
     * Chosen character, 6 or 7; it picks the batting and bowling sheets in startGame and the PPG_*
     * or JOHNNY_* tables in the draw code.
     */
    public byte selectedPlayer = 6;
    /**
     * One slot per ball of the over: 2 marks a six and 0 anything else; addScore counts the run of
     * marked balls to award the six bonus.
     */
    public byte[] sixHistory = {0, 0, 0, 0, 0, 0};
    /**
     * Same layout as sixHistory but a four is marked with 1.
     */
    public byte[] fourHistory = {0, 0, 0, 0, 0, 0};
    /**
     * Set when a second six in a row is hit before the last ball; drawGame then shows sixBonusText
     * until fire clears it.
     */
    public boolean sixBonus;
    /**
     * Same as sixBonus for fours; drawGame shows fourBonusText, and the fifty and hundred boxes on
     * top once their timers reach 10.
     */
    public boolean bonusShown;
    public boolean fourBonus;
    /**
     * Crowd animation frame 0 to 7, and crowdTick below counts to the end of the crowd cycle, when
     * the crowd positions are rerolled.
     */
    public byte crowdFrame;
    public byte crowdTick;
    /**
     * Used for the clouds and crowd; randomGen below is a separate generator for randomShort.
     */
    public Random rand = new Random();
    /**
     * Cloud positions; they start left of the screen and drift right 10 px per crowd tick.
     */
    public int[] cloudX = new int[3];
    public int[] cloudY = new int[3];
    /**
     * True while the result banner is showing; paint hides the soft keys then and confirmAction
     * refuses to pause.
     */
    public boolean showHint;
    /**
     * Row of texts[11] drawn by drawBanner; drawGame chooses it from the ball result, the
     * dismissal and shotCode.
     */
    public byte bannerIndex = 4;
    /**
     * Set by the shot methods and read as a banner row: result 1 uses it as it stands and result 0
     * adds one, except for codes 8 and 15.
     */
    public byte shotCode = 0;
    /**
     * Sub-step counter of the banner face; every four steps wipeLevel moves on by one.
     */
    public byte wipeFrame;
    /**
     * Index into WIPE_FRAMES choosing which quarter of deede is shown; it stops at the last entry,
     * and several checks treat that last value as the banner being fully played.
     */
    public byte wipeLevel;
    /**
     * Left edge of the sliding banner; resetPositions puts it one screen width to the right and
     * scrollWipe moves it in.
     */
    public int wipeX;
    public int wipeY;
    /**
     * Width of one face frame, a quarter of deede's width, since the sheet holds four frames side
     * by side.
     */
    public int wipeImgW;
    public int wipeImgH;
    /**
     * Frames of the result animation played so far; drawOutScreen draws while it is below 19, and
     * advanceTimer stops counting it at 19.
     */
    public byte introTick;
    public int ballMode;
    public int ballStage;
    public int ballSide;
    /**
     * Set to 10 when mode 8 starts.
     */
    public byte overLimit = 1;
    /**
     * Every shot method requires it to be 1 before a swing is started.
     */
    public short shotReady = 1;
    /**
     * Which held shot key is latched; the wicket branch of updateGameLogic clears leftHeld for 2
     * and rightHeld for 3.
     */
    public byte tapState;
    /**
     * Latched direction flags; drawGame shows a popup from texts group 8 for a held key once the
     * banner has fully played.
     */
    public boolean leftHeld;
    public boolean rightHeld;
    public short pitchDelay;
    public Image jgLogo;
    public Image cnLogo;
    public Image scoreboard;
    public Image splash;
    public Image arrows;
    public Image smallFontBrown;
    public Image bigFontBrown;
    public Image bigFontBlue;
    public Image digits;
    public Image digitsBlue;
    public Image digitsBrown;
    public Image smallFontBlue;
    public Image bigFontOrange;
    public Image smallFontWhite;
    public Image bigFontWhite;
    public Image menuBg;
    public Image batting;
    public Image bowling;
    public Image deede;
    public Image eddySprite;
    public Image edSprite;
    public Image outJhonny;
    public Image jhonny;
    public Image ppgOut;
    public Image ppgSix;
    public Image outScreen;
    public Image ingame;
    public Image ppgBowlingSwoosh;
    public Image ppgBattingSwoosh;
    public Image johnnySwoosh;
    public Image johnnyBowlingSwoosh;
    /**
     * System font, used only for line spacing on the name entry screen; the text itself is drawn
     * from the bitmap strips.
     */
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public boolean scoreView;
    /**
     * Mode whose score list the high-score screen shows; startGame sets it to the mode being
     * played and the mode page sets it when only viewing scores.
     */
    public byte savedMode;
    public CNCricket game;
    public int screenW;
    public int screenH;
    public int centerX;
    public int centerY;
    /**
     * Started at the end of the constructor and runs run for the life of the canvas.
     */
    public Thread thread;
    public Random randomGen;
    /**
     * Set at the tenth wicket or when the batsman walks off in mode 9; it blocks shots and new
     * deliveries and makes drawGame show the end-of-innings popup.
     */
    public boolean inningsOver;
    /**
     * While false the run loop does not advance the game on screen 9; fire on a new delivery,
     * resume and the stats screen set it.
     */
    public boolean running;
    public BatsmanSprite batsman;
    public Ball ballObj;
    public Fielders fielders;
    public boolean menuLoaded;
    /**
     * Gates the game and release key handlers.
     */
    public boolean inputEnabled;
    public Image exitTitle;
    public Image powerOver;
    public Image powerNormal;
    public Image bravoOver;
    public Image bravoNormal;
    public Image playerPpg;
    public Image playerJohnny;
    public Image regtgt;
    public Image powerPuffGirls;
    public Image selectArrow;
    public Image menuNormal;
    public Image menuRollover;
    public Image onOver;
    public Image onNormal;
    public Image offOver;
    public Image offNormal;
    public Image menuSelection;
    public Image selectPlayerTitle;
    public Image selectModeTitle;
    public Image highScoresTitle;
    public Image statsTitle;
    public Image buttons;
    public Image helpTitle;
    public Image mainMenuTitle;
    public Image aboutTitle;
    public Image yourInfoTitle;
    public Image rWorldOver;
    public Image phoneOver;
    public Image rWorldNormal;
    public Image phoneNormal;
    /**
     * Set by hideNotify outside the game; keyPressed then swallows every key until 5 and paint
     * draws the continue band.
     */
    public boolean resumePending;
    /**
     * Marks that updateGameLogic has already counted the current wicket, so the fire handler does
     * not count it a second time.
     */
    public boolean wicketHit;
    /**
     * Guards the two runs of results 3 and 4 so they are added once per delivery; the next fire
     * press clears it.
     */
    public boolean twoCounted;
    public boolean dismissHeld;
    public boolean hitHeld;
    /**
     * Raised by addScore on crossing 50; drawGame shows the fifty box until 5 is pressed, which
     * also sets fiftyShown so it is never raised again this game.
     */
    public boolean fiftyReached;
    public boolean hundredReached;
    /**
     * Cleared by startGame, so each game can show the fifty message once.
     */
    public boolean fiftyShown;
    public boolean hundredShown;
    public int wickets;
    /**
     * Flips on every down press on the menu.
     */
    public byte toggleState;
    /**
     * The first 5 press of the session sets it and is consumed; drawSplash then moves to the main
     * menu.
     */
    public boolean startPressed;
    /**
     * Page of the menu screen: 0 main list, 1 player select, 2 mode choice; it is the row of
     * menuActions.
     */
    public byte menuPage;
    public byte menuItem;
    /**
     * Menu item saved before leaving a page, restored when backing out of the mode page to player
     * select.
     */
    public byte lastMenuItem;
    /**
     * Action code for each page and item, handled by menuAction: page 0 maps items 0 to 5 to
     * actions 0 to 5, page 1 always yields 6 because up and down do nothing there, and page 2
     * gives 8 or 9, which become the game mode.
     */
    public byte[][] menuActions;
    /**
     * Fixed layout height most menu coordinates below derive from; on a 128 px wide screen,
     * centerX is 64 and choiceX becomes 50, choiceY1 80, choiceY2 104, choiceH 14 and choiceW 71.
     */
    public int gameAreaH;
    public int choiceX;
    public int choiceY1;
    public int choiceY2;
    public int choiceH;
    public int choiceW;
    public int menuX;
    public int menuY;
    public int menuRowH;
    public int menuHighlightW;
    public int arrowOffset;
    public int listY;
    public int listEndX;
    public int okX;
    public int okY;
    public int okW;
    public int okH;
    public int dialogX;
    public int dialogY;
    public int arrowLX;
    public int arrowRX;
    public int arrowY;
    public int arrowW;
    public int arrowH;
    public int leftBoxX;
    public int leftBoxW;
    public int leftBoxH;
    public int playerPpgX;
    public int playerPpgY;
    public int playerJohnnyX;
    public int playerJohnnyY;
    public int pickRightX;
    public int pickLeftX;
    public int pickY;
    public int btnX;
    public int btnRightX;
    public int btnY;
    public int btnH;
    public int btnW;
    public int okButtonOffset;
    public int noButtonOffset;
    public int menuButtonOffset;
    public int titleX;
    public int titleY;
    /**
     * Selected pause menu row, moved by up and down, acted on by confirmAction: 0 resume, 1 sound,
     * 2 help, 3 exit.
     */
    public byte pauseItem;
    /**
     * Left edge of each glyph in the big font strip, filled in the static block from the widths.
     */
    public static final int[] bigFontOffsets;
    public static final int[] smallFontOffsets;
    /**
     * Widths of the big font glyphs in strip order: A to Z at 0 to 25, then the symbols charIndex
     * maps to 26 to 32.
     */
    public static final int[] bigFontWidths = {5, 5, 5, 5, 5, 5, 5, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
            5, 5, 7, 5, 5, 2, 2, 3, 5};
    /**
     * Small font widths: a to z at 0 to 25, then punctuation at the indexes charIndex gives, with
     * '/' at 33 and space at 34.
     */
    public static final int[] smallFontWidths;
    public static final int[] digitOffsets;
    public static final int[] digitWidths;
    /**
     * When set, drawTextLines starts at scrollIndex instead of the first line.
     */
    public boolean scrollEnabled;
    /**
     * Toggled every game tick by updateFrame and every splash paint by drawSplash; it flashes the
     * landing marker and the splash prompt.
     */
    public boolean blinkOn;
    /**
     * First line shown; handleListKey moves it six lines at a time, and startGame and keyPressed
     * use 10, 17 and 33 to pick pages of the instructions.
     */
    public int scrollIndex;
    /**
     * Lines that fit in textHeight at 10 px each, recomputed on each paint.
     */
    public int visibleLines;
    /**
     * Pixel height of the text area set by splitText.
     */
    public int textHeight;
    /**
     * Lines of the current text; splitText points it at lineBuffer and refills it.
     */
    public Vector lines;
    public String aboutText;
    public String instructionsText;
    public int totalChars;
    public int textX;
    public int textY;
    /**
     * Total characters over all split lines, summed by splitText.
     */
    public int charCount;
    /**
     * The one Vector splitText reuses for every text, so splitting a new text replaces the old
     * lines.
     */
    public Vector lineBuffer;
    public String currentText;
    /**
     * Characters drawText shows; with complete false it grows by one per call, and the value is
     * shared across every string drawn.
     */
    public int revealedChars;
    /**
     * Paints counted while the four bonus box shows; the hundred and fifty boxes appear on top
     * once their count reaches 10.
     */
    public int hundredTimer;
    public int fiftyTimer;
    public String fiftyText;
    public String hundredText;
    public String sixBonusText;
    public String fourBonusText;
    /**
     * Piece selectors for drawOutPart, fixed at 0 to 4.
     */
    public int kindA;
    public int kindB;
    public int kindC;
    public int kindD;
    public int kindE;
    /**
     * Far stumps image: 0 standing, 1 on the first paint after the stumps are hit, 2 from then on;
     * it indexes the INGAME tables.
     */
    public int stumpsFrame;

    // glyph offsets in the font strips are the running sums of the glyph widths
    static {
        // With all big widths 5 up to index 7, bigFontOffsets[8] is 40, and since glyph 8 is 1 px
        // wide, bigFontOffsets[9] is 41.
        bigFontOffsets = new int[bigFontWidths.length];
        int offset = 0;
        for (int i = 0; i < bigFontOffsets.length; i++) {
            if (i > 0) {
                bigFontOffsets[i] = offset;
                offset += bigFontWidths[i];
            } else {
                bigFontOffsets[i] = 0;
                offset += bigFontWidths[0];
            }
        }
        smallFontWidths = new int[]{4, 4, 4, 4, 4, 4, 5, 4, 1, 3, 4, 1, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 4, 4, 2, 1,
                1, 1, 3, 1, 7, 3, 2};
        smallFontOffsets = new int[smallFontWidths.length];
        // Same sums for the small strip: six 4 px glyphs then a 5 px one give smallFontOffsets[6]
        // = 24, [7] = 29 and [8] = 33.
        int smallOffset = 0;
        for (int i = 0; i < smallFontOffsets.length; i++) {
            if (i > 0) {
                smallFontOffsets[i] = smallOffset;
                smallOffset += smallFontWidths[i];
            } else {
                smallFontOffsets[i] = 0;
                smallOffset += smallFontWidths[0];
            }
        }
        // The glyph for 1 is 2 px wide, so digitOffsets[1] is 4 and digitOffsets[2] is 6.
        digitWidths = new int[]{4, 2, 4, 4, 4, 4, 4, 4, 4, 4};
        digitOffsets = new int[digitWidths.length];
        int digitOffset = 0;
        for (int i = 0; i < digitOffsets.length; i++) {
            if (i > 0) {
                digitOffsets[i] = digitOffset;
                digitOffset += digitWidths[i];
            } else {
                digitOffsets[i] = 0;
                digitOffset += digitWidths[0];
            }
        }
    }

    /**
     * Derives the layout from the screen size, loads both help texts and the texts table, then the
     * images in initLayout; the thread is started last so run and the paints it requests find the
     * resources already in place.
     */
    public CricketCanvas(CNCricket midlet) {
        screenW = getWidth();
        screenH = getHeight();
        centerX = screenW >> 1;
        centerY = screenH >> 1;
        randomGen = new Random();

        inningsOver = false;
        running = false;

        menuLoaded = false;
        inputEnabled = true;

        resumePending = false;
        wicketHit = false;
        twoCounted = false;
        dismissHeld = false;
        hitHeld = false;
        fiftyReached = false;
        hundredReached = false;
        fiftyShown = false;
        hundredShown = false;
        wickets = 0;
        toggleState = 0;
        startPressed = false;
        menuPage = 0;
        // Worked example: on page 2, item 1 gives action 9, which menuAction either stores in
        // savedMode or sets as gameMode and starts a game.
        menuActions = new byte[][]{{0, 1, 2, 3, 4, 5}, {6, 7}, {8, 9}, {10, 11}};

        gameAreaH = 160;
        choiceX = centerX - 14;
        choiceY1 = gameAreaH / 2;
        choiceY2 = gameAreaH / 2 + 24;
        choiceH = gameAreaH / 2 / 5 - 2;
        choiceW = gameAreaH / 2 - 9;
        menuX = centerX - 15;
        menuY = gameAreaH / 2 / 2 + 24;
        menuRowH = 10;
        menuHighlightW = centerX + 3;
        arrowOffset = centerX / 3;
        listY = centerX - 10;
        listEndX = screenW - 14;
        // Fixed position of the sound on/off image on the main menu, clipped to okW by okH.
        okX = 87;
        okY = 96;
        okW = centerX / 2 + 8;
        okH = gameAreaH / 2 / 5 + 2;
        dialogX = centerX - 16;
        dialogY = gameAreaH / 2 + 7;
        arrowLX = screenW / 3 - 5;
        arrowRX = screenW - 14;
        arrowY = screenW - 14;
        arrowW = 6;
        arrowH = gameAreaH / 2 / 5;
        leftBoxX = centerX / 3 + 7;
        leftBoxW = gameAreaH / 2 + gameAreaH / 2 / 3;
        leftBoxH = gameAreaH / 2 + gameAreaH / 2 / 2 - 1;
        playerPpgX = centerX / 3 + 10;
        playerPpgY = gameAreaH / 2 / 2 + 10;
        playerJohnnyX = centerX - 10;
        playerJohnnyY = centerX / 3 + 15;
        pickRightX = centerX - 19;
        pickLeftX = centerX - 10;
        pickY = screenW - 16;
        btnX = 2;
        btnRightX = screenW - 12;
        btnY = gameAreaH - 12;
        btnH = 10;
        btnW = 10;
        okButtonOffset = 11;
        noButtonOffset = 31;
        menuButtonOffset = 40;
        // Titles are drawn centred on this x with anchor 17 (TOP | HCENTER); on 128 px it is 86.
        titleX = screenW - screenW / 3;
        titleY = 6;
        blinkOn = true;
        scrollIndex = 0;
        textHeight = 0;

        lines = new Vector(1);
        // Both help texts use '|' as the line break that splitText splits on.
        aboutText = loadText("about.txt");  /*about and instruction texts*/
        instructionsText = loadText("instructions.txt");
        totalChars = 0;
        lineBuffer = new Vector(1);
        currentText = " ";

        hundredTimer = 0;
        fiftyTimer = 0;
        // drawBonusBox breaks these at '|' into lines and stops at '/'.
        fiftyText = " |Yippee! You scored a| 50!/";
        hundredText = " |Well Done! You scored|a ton!/";
        sixBonusText = "One more six! And,|you grab the |Super - Bonus!/";
        fourBonusText = "Good going! Another |boundary and you get |the Special-Bonus!/";
        kindA = 0; kindB = 1; kindC = 2; kindD = 3; kindE = 4;
        stumpsFrame = 0;

        // Each row of the table is one '%' group of the file; see loadTexts.
        texts = loadTexts(textsFile);

        game = midlet;
        // Screen 1 draws the first logo; drawCnLogo moves on to screen 0 after 20 ticks, then 2
        // and 3 follow.
        screen = 1;

        initLayout();
        thread = new Thread(this);
        thread.start();
    }

    private String loadText(String fileName) {
        // On IOException the empty string is returned, since text is assigned only after the whole
        // read succeeds.
        String text = "";
        try {
            DataInputStream dis = new DataInputStream(getClass()
                .getResourceAsStream("/" + fileName));
            final StringBuffer textBuf = new StringBuffer();
            // parsing data
            char c;

            // Each byte becomes one char, so only single-byte characters come through as written;
            // the text ends at the first '$', which is not kept.
            while ((c = (char) dis.read()) != '$') {
                textBuf.append(c);
            }

            // trim drops leading and trailing blanks and line breaks around the body.
            text = textBuf.toString().trim();
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    // '%' starts a new group, each line of a group is one entry, '$' ends the file
    private String[][] loadTexts(String fileName) {
        try {
            // First pass: counts the groups and the largest line count so the table can be
            // allocated before any string is stored.
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + fileName));
            final StringBuffer textBuf = new StringBuffer();
            // parsing data
            char c;

            int rowC = 1;
            int colC = 0;
            int cols = 0;

            while ((c = (char) dis.read()) != '$') {
                if (c == '%') {
                    ++rowC;
                    colC = 0;
                    // The byte after '%' is skipped here and in the second pass alike, so both
                    // passes keep the same group boundaries.
                    dis.read();
                    continue;
                }
                if (c == '\n') {
                    ++colC;
                    if (colC > cols) {
                        cols = colC;
                        if (rowC > 1) --cols;
                    }
                }
            }
            String[][] table = new String[rowC][cols];
            dis.close();

            // Second pass on a fresh stream: text builds up until a line break, which stores it in
            // the next cell of the current group.
            dis = new DataInputStream(getClass().getResourceAsStream("/" + fileName));
            int r = 0; int cl = 0;
            while ((c = (char) dis.read()) != '$') {
                switch (c) {
                    case '\n':
                        // Empty lines store nothing and do not advance the column; trim also
                        // removes any '\r' left before the '\n'.
                        if (textBuf.length() > 0) {
                            table[r][cl] = textBuf.toString().trim();
                            ++cl;
                            textBuf.delete(0, textBuf.length());
                        }
                        break;
                    case '%':
                        // A new group starts at column 0; cells a group does not fill stay null,
                        // which the readers of texts stop at.
                        ++r; cl = 0;
                        dis.read();
                        break;
                    default:
                        textBuf.append(c);
                        break;
                }
            }
            dis.close();
            return table;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the table is null, and every later read of texts throws.
            return null;
        }
    }

    /**
     * Loads every image from the resources; the null checks keep an image that is already loaded.
     */
    private void initLayout() {
        try {
            jgLogo = Image.createImage("/jglogo.png");
            cnLogo = Image.createImage("/CNlogo1.png");
            scoreboard = Image.createImage("/scoreboard.png");
            splash = Image.createImage("/splash.png");
            digits = Image.createImage("/nos.png");
            arrows = Image.createImage("/Arrows.png");
            menuBg = Image.createImage("/menu_bg.png");
            deede = Image.createImage("/DEEDE.png");
            eddySprite = Image.createImage("/Eddy_Spritechart.png");
            edSprite = Image.createImage("/Ed_Spritechart.png");
            outScreen = Image.createImage("/OUTScreen_sprite.png");
            ingame = Image.createImage("/ingameimages.png");
            ppgBowlingSwoosh = Image.createImage("/ppg_bowling_shoosh.png");
            ppgBattingSwoosh = Image.createImage("/ppg_batting_shoosh.png");
            johnnySwoosh = Image.createImage("/johnnyy_swoosh.png");
            johnnyBowlingSwoosh = Image.createImage("/johnny_swoosh_bowling.png");

            if (exitTitle == null)
                exitTitle = Image.createImage("/Exit_Title.png");
            if (powerOver == null)
                powerOver = Image.createImage("/PowerMode_over.png");
            if (powerNormal == null)
                powerNormal = Image.createImage("/PowerMode_normal.png");
            if (bravoOver == null)
                bravoOver = Image.createImage("/Bravo_over.png");
            if (bravoNormal == null)
                bravoNormal = Image.createImage("/Bravo_normal.png");
            if (playerPpg == null)
                playerPpg = Image.createImage("/Player_PPG.png");
            if (playerJohnny == null)
                playerJohnny = Image.createImage("/Player_Johnny.png");
            if (regtgt == null)
                regtgt = Image.createImage("/regtgt-copy.png");
            if (powerPuffGirls == null)
                powerPuffGirls = Image.createImage("/Power_puff_girls.png");
            if (selectArrow == null)
                selectArrow = Image.createImage("/Playerslection_Arrow.png");
            if (menuNormal == null)
                menuNormal = Image.createImage("/Menu_Normal.png");
            if (menuRollover == null)
                menuRollover = Image.createImage("/Menu_Rollover.png");
            if (onOver == null)
                onOver = Image.createImage("/on_over.png");
            if (onNormal == null)
                onNormal = Image.createImage("/on_normal.png");
            if (offOver == null)
                offOver = Image.createImage("/off_over.png");
            if (offNormal == null)
                offNormal = Image.createImage("/off_normal.png");
            if (menuSelection == null)
                menuSelection = Image.createImage("/MenuSelection.png");
            if (selectPlayerTitle == null)
                selectPlayerTitle = Image.createImage("/SelectPlayer_Title.png");
            if (selectModeTitle == null)
                selectModeTitle = Image.createImage("/SelectMode_Title.png");
            if (highScoresTitle == null)
                highScoresTitle = Image.createImage("/HighScores_Title.png");
            if (statsTitle == null)
                statsTitle = Image.createImage("/Stats_Title.png");
            if (buttons == null)
                buttons = Image.createImage("/Buttons.png");
            if (helpTitle == null)
                helpTitle = Image.createImage("/Help_Title.png");
            if (mainMenuTitle == null)
                mainMenuTitle = Image.createImage("/MainMenu_Title.png");
            if (yourInfoTitle == null)
                yourInfoTitle = Image.createImage("/YourInfo_Title.png");
            if (aboutTitle == null)
                aboutTitle = Image.createImage("/About_Title.png");
            if (outJhonny == null)
                outJhonny = Image.createImage("/Out_Jhonny.png");
            if (jhonny == null)
                jhonny = Image.createImage("/Jhonny.png");
            if (ppgOut == null)
                ppgOut = Image.createImage("/PPG_Out.png");
            if (ppgSix == null)
                ppgSix = Image.createImage("/PPG_Six.png");
            if (rWorldOver == null)
                rWorldOver = Image.createImage("/R-World_over.png");
            if (rWorldNormal == null)
                rWorldNormal = Image.createImage("/R-World_normal.png");
            if (phoneOver == null)
                phoneOver = Image.createImage("/Phone_over.png");
            if (phoneNormal == null)
                phoneNormal = Image.createImage("/Phone_normal.png");

            // resetPositions reads deede's size, so it must come after that image is loaded; any
            // load exception skips it along with the remaining loads.
            resetPositions();
            System.gc();
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Starts a game in the chosen gameMode: the instructions overlay comes first, then the scores
     * and bonus state are cleared, the sheets for the chosen player are loaded, and new ball,
     * batsman and fielder objects are built.
     */
    private void startGame() {
        screen = 9;
        promptShown = true;
        wickets = 0;
        scrollEnabled = true;
        // currentText must be set before splitText, which splits it into lines.
        currentText = instructionsText;
        if (gameMode == 8) {
            scrollIndex = 10;
            // Height 78 gives visibleLines 7: drawTextLines draws at offsets 0 to 60 and stops
            // once the next offset, 70, is not below 68.
            splitText(5, 28, 78);
        } else {
            scrollIndex = 17;
            splitText(5, 28, 78);
        }

        score = 0;
        // Fresh arrays clear both streak histories for the new game.
        fourHistory = new byte[6];
        sixHistory = new byte[6];
        fiftyShown = false;
        hundredShown = false;
        // Keeps the high-score screen on the list of the mode just played.
        savedMode = gameMode;
        awardPending = false;
        awardCode = -1;
        pauseItem = 0;
        paused = false;
        exitConfirm = false;
        inningsOver = false;
        shotReady = 1;

        try {
            // Player 6 bats with the ppg_batting sheet and faces the johnny_bowling sheet; player
            // 7 the other way round, which drawBowler and drawBatsman match by choosing the
            // JOHNNY_* or PPG_* tables.
            if (selectedPlayer == 6) {
                batting = Image.createImage("/ppg_batting.png");
                bowling = Image.createImage("/johnny_bowling.png");
            } else {
                batting = Image.createImage("/johnny_batting.png");
                bowling = Image.createImage("/ppg_bowling.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        resetPositions();
        initGame();
        // The loop does not advance until fire starts the first delivery in handleGameKey.
        running = false;
        ballObj.overs = 0;
        if (gameMode == 8) {
            overLimit = 10;
        }

        if (soundOn) game.stopMidi();
        repaint();
        serviceRepaints();
    }

    /**
     * Draws a light blue band 42 px tall just above the middle of the screen with the resume hint;
     * paint puts it over everything while resumePending is set.
     */
    private void drawContinuePrompt(Graphics g) {
        try {
            g.setColor(0xffffff);
            g.drawRect(0, getHeight() / 2 - 30, getWidth(), 42);

            g.setColor(0x6cd0ff);
            g.fillRect(0, getHeight() / 2 - 30 + 1, getWidth(), 42 - 2);
            g.setColor(0);
            g.drawString("Press 5 To Continue", getWidth() / 2,
                    getHeight() / 2 - 15, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
            System.err.println("exception " + e);
        }
    }

    /**
     * Called by the platform when the canvas is hidden. In the game it sets paused, so the pause
     * popup is waiting on return; on other screens it sets resumePending, so the next key must be
     * 5 before anything else happens.
     */
    public final void hideNotify() {
        paused = true;
        if (screen != 9) {
            resumePending = true;
        }
        if (soundOn) {
            game.stopMidi();
        }
        // Stopping the loop and clearing the held flags keeps the delivery from moving on, or a
        // shot from firing, while the canvas is hidden.
        running = false;
        showHint = false;
        leftHeld = false;
        rightHeld = false;
    }

    public final void showNotify() {
    }

    /**
     * Creates fresh game objects and puts the ball at (44, 77) and the fielders at (59, 0), the
     * starting positions the fire handler restores for each delivery.
     */
    private void initGame() {
        background = new Background(this);
        batsman = new BatsmanSprite(this);
        fielders = new Fielders(this);
        ballObj = new Ball(this);
        ballObj.ballInOver = 0;
        ballObj.overs = 0;
        ballObj.setPosition(44, 77);
        batsman.reset();
        fielders.setPosition(59, 0);

        pitchDelay = 10;
        ballObj.result = 5;
        ballObj.tracking = false;
        ballObj.setType(1);
        ballMode = 2;
        ballSide = 1;
        ballStage = 2;

        tapState = 0;

        rightHeld = false;
        leftHeld = false;
        randomShort(10);
        fielders.setType(1);
    }

    /**
     * Resets what one delivery shows: the banner is hidden off the right edge with its face at the
     * first frame, the result animation and sound flags start again, and the clouds are respawned.
     */
    private void resetPositions() {
        showHint = false;
        bannerIndex = 4;

        wipeLevel = 0;
        wipeFrame = 0;
        // deede holds four frames side by side, so one frame is a quarter of its width.
        wipeImgW = deede.getWidth() / 4;
        wipeImgH = deede.getHeight();

        wipeX = screenW;
        wipeY = screenH - wipeImgH - 1;

        introTick = 0;
        outSoundPlayed = false;
        endingHandled = false;
        frameTick = 0;
        crowdFrame = 0;
        crowdTick = 0;

        for (int i = 0; i < cloudX.length; ++i) {
            // abs of a remainder stays below the divisor, so on 128 px each cloud starts at x in
            // -63 to 0 and y in 0 to screenH-21.
            cloudX[i] = -Math.abs(rand.nextInt() % centerX);
            cloudY[i] = Math.abs(rand.nextInt() % (screenH - 20));
        }
    }

    /**
     * Returns a value from 0 to i-1: the remainder of nextInt lies between -(i-1) and i-1 and abs
     * removes the sign, so nextInt -23 with i 10 gives 3. The short casts keep the result exact
     * while i stays below 32768.
     */
    public final short randomShort(int i) {
        return (short) Math.abs((short) (randomGen.nextInt() % i));
    }

    /**
     * Advances the game by one tick: a wicket plays the batsman's walk-off, every other state
     * moves the ball, fielders and batsman.
     */
    private void updateGameLogic() {
        if (ballObj.state == 15) {    /*wicket*/
            // This path counts a wicket only on the last ball of the over. wicketHit stops it from
            // counting the same wicket again on later ticks, and a tenth wicket that fire counted
            // on the fifth ball has ended the innings and moved ballInOver to 5.
            if (ballObj.ballInOver == 5 && !wicketHit && !inningsOver) {
                wicketHit = true;
                ++wickets;
                if (wickets == 10) inningsOver = true;
            }

            // Animation 8 is the walk-off; the frame is wrapped below because the previous
            // animation can have more frames than this one.
            batsman.animation = 8;
            if (!endingHandled) {
                if (tapState == 2) leftHeld = false;
                if (tapState == 3) rightHeld = false;
                endingHandled = true;
            }
            if (batsman.frame > batsman.sequences[batsman.animation].length - 1) {
                batsman.frame = 0;
            }
            // Walks the batsman 3 px left per tick until he is past twice FIELD_ORIGIN_X off the
            // left edge.
            batsman.posX -= 3;
            batsman.update();
            // the batsman has walked off the screen
            if (batsman.posX < -2 * SpriteData.FIELD_ORIGIN_X) {
                // In mode 9 one wicket ends the innings; otherwise the ball is finished and the
                // player starts the next delivery with fire.
                if (gameMode == 9) {
                    inningsOver = true;
                    resetPositions();
                    repaint();
                } else {
                    ballObj.finish();
                }
                running = false;
                return;
            }
        } else {
            // States 10 to 12 are the field view, where the ball moves by updateFielded; all other
            // states use update.
            if (ballObj.state != 10 && ballObj.state != 12 && ballObj.state != 11) {
                ballObj.update();
            } else {
                ballObj.updateFielded();
            }
            fielders.update();
            batsman.update();
        }
    }

    public final void run() {
        for (;;) {
            if (screen == 9) {
                if (running) {
                    sleepMs = 100;
                    updateFrame();
                    repaint();
                }
            } else {
                sleepMs = 20;
                if (screen == 11) {
                    tickNameCursor();
                    sleepMs = 300;
                }
                if (screen != 4 && screen != 5 && screen != 6 && screen != 7
                    && screen != 8 && screen != 10 && screen != 11) {
                    if (frameTick < 100) {
                        frameTick++;
                    } else {
                        frameTick = 0;
                    }
                    sleepMs = 150;
                } else {
                    animateCrowd();
                    sleepMs = 100;
                }
                repaint();
            }

            try {
                Thread.sleep(sleepMs);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs one game tick from run: flips the blink phase, credits two runs, updates the objects,
     * and drives the result animation.
     */
    private void updateFrame() {
        if (blinkOn)
            blinkOn = false;
        else
            blinkOn = true;
        // Results 3 and 4 score 2 once per delivery. twoCounted is cleared by the next fire.
        if ((ballObj.state == 9 || ballObj.state == 6) && ballObj.state != 7 && !fielders.chasing) {
            // The banner starts only while the wipe has not begun, so a banner already sliding is
            // not restarted.
            if (wipeLevel == 0) showHint = true;
            if ((ballObj.result == 3 || ballObj.result == 4) && !twoCounted) {
                addScore(2);
                twoCounted = true;
            }
        }

        updateGameLogic();

        // Results 0 to 2 and a wicket play the result animation, which also shortens the loop
        // sleep to 50 ms.
        if (ballObj.result == 0 || ballObj.result == 1 || ballObj.result == 2 || ballObj.state == 15) {
            advanceTimer();
            repaint();
        }

        // Fallback for results 3 and 4: once the banner face reaches its last frame and nothing
        // has been scored for this delivery, two runs are added; addScore sets scoreChanged, so it
        // adds them only once.
        if (!scoreChanged && wipeLevel >= SpriteData.WIPE_FRAMES.length - 1 && (ballObj.result == 3 || ballObj.result == 4)) {
            addScore(2);
        }
    }

    /**
     * Slides the banner in half a screen per call, so 128 px takes two calls, then steps the face:
     * after every four calls wipeLevel moves on until it reaches the last WIPE_FRAMES entry.
     */
    private void scrollWipe() {
        if (wipeX > 0) {
            wipeX -= (screenW >> 1);
            return;
        }
        wipeX = 0;
        ++wipeFrame;
        if (wipeFrame > 3) {
            wipeFrame = 0;
            if (wipeLevel < SpriteData.WIPE_FRAMES.length - 1)
                ++wipeLevel;
        }
    }

    /**
     * Counts the 19 frames of the result animation, then counts frameTick and shows the banner on
     * every fifth tick if it has not started; the 50 ms sleep applies to the current tick because
     * run reads sleepMs after this returns.
     */
    private void advanceTimer() {
        if (introTick < 19) {
            ++introTick;
        } else {
            ++frameTick;
            if (frameTick % 5 == 0 && wipeLevel == 0) {
                showHint = true;
            }
        }
        sleepMs = 50;
    }

    /**
     * Steps the crowd and clouds on menu-like screens; when the crowd cycle wraps, every crowd
     * position is rerolled.
     */
    private void animateCrowd() {
        ++crowdFrame;
        if (crowdFrame > 7)
            crowdFrame = 0;
        ++crowdTick;
        if (crowdTick > SpriteData.CROWD_FRAMES[0].length - 1) {
            crowdTick = 0;
            /*refresh random values*/
            int value = 30;
            // Crowd y is kept below centerY - 30 on the main menu and below centerY - 40
            // elsewhere.
            if (screen != 4) {
                value = 40;
            }

            for (int i = 0; i < SpriteData.CROWD_POSITIONS.length; ++i) {
                for (int p = 0; p < SpriteData.CROWD_POSITIONS[i].length; ++p) {
                    if (p == 0) {
                        // CROWD_POSITIONS belongs to SpriteData and is rewritten in place, so
                        // every reader sees the new positions; x stays below screenW - 20.
                        SpriteData.CROWD_POSITIONS[i][p] = Math.abs(rand.nextInt()
                            % (screenW - 20));
                    } else {
                        SpriteData.CROWD_POSITIONS[i][p] = Math.abs(rand.nextInt()
                            % (centerY - value));
                    }
                }
            }
        }
        for (int i = 0; i < cloudX.length; ++i) {
            // Clouds drift 10 px per call and respawn at a new random place once more than 5 px
            // past the right edge.
            cloudX[i] += 10;
            if (cloudX[i] > screenW + 5) {
                cloudX[i] = -Math.abs(rand.nextInt() % centerX);
                cloudY[i] = Math.abs(rand.nextInt() % (screenH - 20));
            }
        }
    }

    /**
     * Runs once per loop tick on name entry: blinks the cursor while idle, or counts idle ticks
     * while a letter is pending.
     */
    private void tickNameCursor() {
        if (cursorVisible) {
            if (cursorBlink) {
                cursorBlink = false;
                return;
            }
            cursorBlink = true;
            return;
        }
        ++frameTick;
        // after a pause the current letter is committed
        if (frameTick > idleLimit && nameIndex < nameLength) {
            // Committing the letter: the cursor shows again, and resetting letterIndex and lastKey
            // makes the next press, even of the same key, start a new letter.
            cursorVisible = true;
            frameTick = 0;
            letterIndex = -1;
            lastKey = -999;
            updateCursorX(0);
        }
    }

    /**
     * Only mode 0 is handled: the cursor moves to the right edge of the letter in the current
     * slot, found from where the letter was placed plus its text width; with an empty name it does
     * not move.
     */
    private void updateCursorX(int mode) {
        if (mode == 0) {
            if (nameIndex >= 0 && nameIndex < nameLength - 1) {
                // textWidth adds one pixel of margin, so after a 4 px 'a' placed at 24 the cursor
                // sits at 29.
                cursorX = textWidth("" + nameChars[nameIndex]) + nameX[nameIndex];
                return;
            }
            if (nameIndex == nameLength - 1) {
                // The last slot is filled, so nameFull stops typeLetter from taking more letters.
                cursorX = textWidth("" + nameChars[nameIndex]) + nameX[nameIndex];
                nameFull = true;
            }
        }
    }

    /**
     * Key releases matter only in the game, where they drop the batsman's ready stance.
     */
    public final void keyReleased(int keyCode) {
        int key;
        if ((key = mapKey(keyCode)) == 100) {
            // Raw codes mapKey does not know are tried again as their game action, which mapKey
            // also accepts through the UP, LEFT, RIGHT, DOWN and FIRE cases.
            key = mapKey(getGameAction(keyCode));
        }
        switch (screen) {
            case 9:
                releaseAction(key);
                break;
            default:
                break;
        }
    }

    private void releaseAction(int keyCode) {
        if (inputEnabled) {
            switch (keyCode) {
                case 4:
                    // Releasing 4 or 6 before a swing, while the ball is in states 1 to 3, clears
                    // the stance that handleGameKey set on the press.
                    if (!batsman.swinging
                        && (ballObj.state == 1 || ballObj.state == 3 || ballObj.state == 2)) {
                        batsman.leftDown = false;
                    }
                    break;
                case 6:
                    if (!batsman.swinging
                        && (ballObj.state == 1 || ballObj.state == 3 || ballObj.state == 2)) {
                        batsman.rightDown = false;
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the latched direction keys before a new delivery; tapState is reset only with the
     * left flag.
     */
    private void clearInputFlags() {
        if (leftHeld) {
            tapState = 0;
            leftHeld = false;
        }
        if (rightHeld) {
            rightHeld = false;
        }
    }

    /**
     * Each shot method swings only when shotReady is 1, no swing is in progress and the ball is in
     * state 4 or 5; the shot number goes to the batsman and shotCode later chooses the banner, so
     * the early left shot with result 0 shows row 7.
     */
    private void playLeftEarly() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(1);
            shotCode = 6;
        }
    }

    private void playLeftLate() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(7);
            shotCode = 13;
        }
    }

    private void playLeftMid() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(4);
            shotCode = 13;
        }
    }

    private void playRightMid() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(6);
            shotCode = 15;
        }
    }

    private void playRightLate() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(9);
            shotCode = 11;
        }
    }

    private void playRightEarly() {
        if (shotReady == 1 && !batsman.swinging
            && (ballObj.state == 4 || ballObj.state == 5)) {
            batsman.playShot(3);
            shotCode = 9;
        }
    }

    /**
     * Handles every key press in a fixed order: the resume gate, name typing, dismissal of the
     * overlays, the first start press, the instruction pages, the soft keys, and then the handler
     * of the current screen.
     */
    public final void keyPressed(int keyCode) {
        if (resumePending) {
            try {
                // While the continue prompt shows, every key is swallowed; only keyCode 8 or 5
                // clears it, and menu music resumes on screens 3 to 8 when sound is on.
                if (keyCode == 8 || keyCode == KEY_NUM5) {
                    resumePending = false;
                    if (screen >= 3 && screen < 9 && screen != 10 && soundOn) {
                        game.playMidi(4);
                    }
                }
                return;
            } catch (Exception e) {
                return;
            }
        }

        int key;
        if ((key = mapKey(keyCode)) == 100) {
            key = mapKey(getGameAction(keyCode));
        }
        if (screen == 11) {
            // Name typing needs the raw code to tell digit keys from arrows; the soft keys still
            // reach confirmAction and backAction below, which save or drop the name.
            handleNameKey(keyCode);
        }
        // A 5 press first clears whichever message flags are set, then goes on through the checks
        // below.
        if (dismissHeld && key == 5) {
            dismissHeld = false;
        }
        if (hitHeld && key == 5) {
            hitHeld = false;
        }
        if (fiftyReached && key == 5) {
            fiftyShown = true;
            fiftyReached = false;
        }
        if (hundredReached && key == 5) {
            hundredShown = true;
            hundredReached = false;
        }
        // The first 5 of the session is consumed here; drawSplash sees startPressed and opens the
        // main menu.
        if (!startPressed && key == 5) {
            startPressed = true;
            repaint();
            return;
        }
        if (bonusShown && !paused && key == 5) {
            bonusShown = false;
            hundredTimer = 0;
            fiftyTimer = 0;
        }
        if (sixBonus && !paused && key == 5) {
            sixBonus = false;
            hundredTimer = 0;
            fiftyTimer = 0;
        }
        if (fourBonus && !paused && key == 5) {
            fourBonus = false;
        }

        if (promptShown && key == 5) { /*continue prompt */
            if (gameMode == 8) {
                if (scrollIndex == 10) {
                    scrollIndex = 33;
                    splitText(4, 8, 103);
                    repaint();
                    return;
                }
                promptShown = false;
                repaint();
                return;
            }
            if (scrollIndex == 17) {
                scrollIndex = 33;
                splitText(4, 8, 103);
                repaint();
                return;
            }
            promptShown = false;
            repaint();
            return;
        }

        // Soft keys are handled the same way on every screen: mapKey turns -6 into 11 and -7 into
        // 12.
        if (key == 11) {
            confirmAction();
            return;
        }
        if (key == 12) {
            backAction();
            return;
        }
        switch (screen) {
            case 2:
            case 4:
            case 10:
                // While the exit question shows, arrows and fire on the menu do nothing; only the
                // soft keys answer it.
                if (!exitPrompt)
                    handleMenuKey(key);
                break;
            case 5:
            case 6:
                handleListKey(key);
                break;
            case 9:
                handleGameKey(key);
                break;
            default:
                break;
        }
        repaint();
    }

    // maps key codes and game actions to keypad digits: 11/12 soft keys, 5 fire, 100 unknown
    private static int mapKey(int keyCode) {
        switch (keyCode) {
            case -7:
                return 12;
            case -6:
                return 11;
            case UP:
            case KEY_NUM2:
                return 2;
            case LEFT:
            case KEY_NUM4:
                return 4;
            case RIGHT:
            case KEY_NUM6:
                return 6;
            case DOWN:
            case KEY_NUM8:
                return 8;
            case FIRE:
            case KEY_NUM5:
                return 5;
            case KEY_POUND:
                return 35;
            case KEY_STAR:
                return 42;
            case KEY_NUM0:
                return 0;
            case KEY_NUM1:
                return 1;
            case KEY_NUM3:
                return 3;
            case KEY_NUM7:
                return 7;
            case KEY_NUM9:
                return 9;
            default:
                return 100;
        }
    }

    /**
     * Acts on a key in the game: up and down move through the pause menu, 4 and 6 set the stance
     * and swing, and 5 starts deliveries, plays the straight shot or answers the pause menu.
     */
    private void handleGameKey(int keyCode) {
        if (inputEnabled) {
            switch (keyCode) {
                case 2:
                    if (paused) {
                        if (pauseItem > 0) {
                            pauseItem--;
                            return;
                        }
                        // Moving up from the first row wraps to the last pause row that has text,
                        // since missing rows of texts[2] are null.
                        pauseItem = (byte) (texts[2].length - 1);
                        while (texts[2][pauseItem] == null) {
                            pauseItem--;
                        }
                    }
                    break;
                case 4:
                    if (!inningsOver) {
                        if (!batsman.swinging && (ballObj.state == 1 || ballObj.state == 3 || ballObj.state == 2)) {
                            batsman.leftDown = true;
                        }
                        // The left shot depends on the ball's y on its way up: early from 67, mid
                        // from 52, late from 40, and below 40 nothing.
                        if (ballObj.ballY >= 67) {
                            playLeftEarly();
                            return;
                        }
                        if (ballObj.ballY >= 52 && ballObj.ballY < 67) {
                            playLeftMid();
                            return;
                        }
                        if (ballObj.ballY >= 40 && ballObj.ballY < 52) {
                            playLeftLate();
                            return;
                        }
                    }
                    break;
                case 5:
                    if (promptShown) {
                        return;
                    }
                    // Each fire press clears twoCounted, so the next delivery can credit its two
                    // runs again.
                    if (twoCounted) {
                        twoCounted = false;
                    }
                    if (!paused && !exitConfirm) {
                        if (!inningsOver) {
                            // In mode 9 the innings ends when the walk-off finishes in
                            // updateGameLogic, so fire does nothing during a wicket.
                            if (ballObj.state == 15 && gameMode == 9) {
                                return;
                            }
                            clearInputFlags();
                            // A new delivery starts only when the ball is idle (0), dead (6 or 9)
                            // or at a wicket (15).
                            if (ballObj.state == 0 || ballObj.state == 6 || ballObj.state == 9 || ballObj.state == 15) {
                                if (ballObj.state == 6 || ballObj.state == 9) {
                                    ballObj.finish();
                                }
                                scoreChanged = false;
                                if (ballObj.state == 15 || ballObj.state == 2) { // wicket
                                    // The wicket is counted here unless updateGameLogic has
                                    // counted it already; the tenth ends the innings before a new
                                    // ball is set up.
                                    if (!wicketHit) {
                                        wickets++;
                                    }
                                    if (wickets == 10) {
                                        inningsOver = true;
                                    }
                                    ballObj.finish();
                                }
                                // Cleared so the next wicket can be counted.
                                wicketHit = false;
                                if (inningsOver) {
                                    return;
                                }
                                // Next delivery: the banner and animation state are reset, the
                                // ball, batsman and fielders go back to their starting places, and
                                // the ball is started in state 1 with the loop running.
                                resetPositions();
                                ballObj.animation = 11;
                                if (ballObj.line != 0 && ballObj.line != 2) {
                                    if (ballMode == 2 && ballSide == 1) {
                                        ballObj.setPosition(40, 80);
                                    }
                                } else if (ballMode == 2 && ballSide == 1) {
                                    ballObj.setPosition(40, 80);
                                }
                                batsman.reset();
                                batsman.animation = 9;
                                batsman.frame = 0;
                                fielders.setPosition(59, 0);
                                ballObj.state = 1;
                                ballObj.start();
                                running = true;
                            }
                            // Fire while the ball is in state 4 or 5 plays the straight shot with
                            // banner code 8.
                            if (shotReady == 1 && !batsman.swinging && (ballObj.state == 4 || ballObj.state == 5)) {
                                batsman.playShot(5);
                                shotCode = 8;
                                return;
                            }
                            break;
                        }
                        // After the innings, fire opens name entry when a high score is pending.
                        if (awardPending) {
                            screen = 11;
                            startNameEntry();
                        }
                        break;
                    }
                    // While paused or asking to exit, fire acts as the left soft key.
                    confirmAction();
                    return;
                case 6:
                    if (!inningsOver && !batsman.swinging) {
                        if (ballObj.state == 1 || ballObj.state == 3 || ballObj.state == 2) {
                            batsman.rightDown = true;
                        }
                        // The right shot depends on the ball's y on its way up: early from 72, mid
                        // from 57, late from 40, and below 40 nothing.
                        if (ballObj.ballY >= 72) {
                            playRightEarly();
                            return;
                        }
                        if (ballObj.ballY >= 57 && ballObj.ballY < 72) {
                            playRightMid();
                            return;
                        }
                        if (ballObj.ballY >= 40 && ballObj.ballY < 57) {
                            playRightLate();
                            return;
                        }
                    }
                    break;
                case 8:
                    // Moving down stops at the table's last column; if the next row has no text
                    // the selection wraps to 0.
                    if (paused && pauseItem < (byte) (texts[2].length - 1)) {
                        pauseItem++;
                        if (texts[2][pauseItem] == null) {
                            pauseItem = 0;
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves through the menu: up and down wrap within the current page's actions, left and right
     * swap the player on page 1, and fire runs the selected action.
     */
    private void handleMenuKey(int key) {
        switch (key) {
            case 2:
                if (menuPage != 1) {
                    if (menuItem > 0) {
                        menuItem--;
                    } else {
                        // Up from the first item wraps to the last, so on the six-item main page
                        // it goes from 0 to 5.
                        menuItem = (byte) (menuActions[menuPage].length - 1);
                    }
                }
                break;
            case 4:
                // Page 1 has two players, so left and right both toggle between 6 and 7.
                if (menuPage == 1) {
                    if (selectedPlayer == 6) {
                        selectedPlayer = 7;
                        break;
                    }
                    selectedPlayer = 6;
                }
                break;
            case 5:
                confirmAction();
                break;
            case 6:
                if (menuPage == 1) {
                    if (selectedPlayer != 7) {
                        selectedPlayer = 7;
                        break;
                    }
                    selectedPlayer = 6;
                }
                break;
            case 8:
                if (menuPage != 1) {
                    if (menuItem < (byte) (menuActions[menuPage].length - 1)) {
                        menuItem++;
                    } else {
                        menuItem = 0;
                    }
                }
                if (toggleState == 0) {
                    toggleState = 1;
                    break;
                }
                toggleState = 0;
                break;
            default:
                break;
        }
        repaint();
    }

    private void handleListKey(int key) {
        switch (key) {
            case 2:
                if (scrollIndex > 6) {
                    scrollIndex -= 6;
                    break;
                }
                scrollIndex = 0;
                break;
            case 8:
                if (scrollIndex + 6 < lines.size() - 1) {
                    scrollIndex += 6;
                }
                break;
            default:
                break;
        }
        repaint();
    }

    /**
     * Multi-tap name entry; the catch swallows any exception from typing, so the screen is still
     * repainted.
     */
    private void handleNameKey(int keyCode) {
        try {
            if (nameInvalid) {
                nameInvalid = false;
            }
            switch (getGameAction(keyCode)) {
                case UP:
                case DOWN:
                case FIRE:
                    // Keys whose game action is up, down or fire only type when they are the digit
                    // keys 2, 8 or 5 themselves, so separate navigation keys do not enter letters.
                    if (keyCode != KEY_NUM2 && keyCode != KEY_NUM8 && keyCode != KEY_NUM5) {
                        return;
                    }
                    break;
                case LEFT:
                    if (keyCode == KEY_NUM4) {
                        break;
                    }
                    return;
                case RIGHT:
                    if (keyCode == KEY_NUM6) {
                        break;
                    }
                    // Right on a key other than 6 commits the pending letter at once, doing the
                    // same work as the idle timeout in tickNameCursor.
                    cursorVisible = true;
                    frameTick = 0;
                    letterIndex = -1;
                    lastKey = -999;
                    updateCursorX(0);
                    return;
                default:
                    break;
            }
            int key;
            if ((key = mapKey(keyCode)) == 100) {
                key = mapKey(getGameAction(keyCode));
            }
            if (key == 11 || key == 12) {
                return;
            }
            // A letter is now pending and the idle count starts again, so holding the same key
            // keeps cycling letters.
            cursorVisible = false;
            frameTick = 0;
            if (lastKey == key) {
                sameKey = true;
            } else {
                sameKey = false;
            }
            lastKey = key;
            switch (key) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    keyGroup = (byte) key;
                    break;
                case 35:
                    if (nameIndex >= 0) {
                        deleteLetter();
                    }
                    return;
                case 42:
                    // '*' cycles modeIndex 0, 1, 2; modes 0 and 2 type upper case and mode 1 lower
                    // case.
                    if (modeIndex < modeCount - 1) {
                        modeIndex++;
                    } else {
                        modeIndex = 0;
                    }
                    upperCase = false;
                    if (modeIndex != 0 && modeIndex != 2) {
                        return;
                    }
                    upperCase = true;
                    return;
                default:
                    break;
            }
            typeLetter();
            // Mode 0 capitalises only the first letter after it is chosen, then falls back to
            // lower-case mode 1.
            if (modeIndex == 0 && upperCase && nameStarted) {
                upperCase = false;
                modeIndex = 1;
            }
            // The first key of a name is typed in upper case, then the mode switches to lower
            // case.
            if (key >= 0 && key <= 9 && !nameStarted) {
                nameStarted = true;
                modeIndex = 1;
                upperCase = false;
            }
        } catch (Exception e) {
        }
        repaint();
    }

    /**
     * Places the character for keyGroup: a new key opens the next slot with the row's first
     * character, a repeat of the same key steps through the row and wraps, so pressing 2 five
     * times gives 'a', 'b', 'c', '2', then 'a'.
     */
    private void typeLetter() {
        if (nameFull) {
            return;
        }
        if (!sameKey) {
            letterIndex = -1;
        }
        if (letterIndex < keyChars[keyGroup].length - 1) {
            letterIndex++;
        } else {
            letterIndex = 0;
        }
        currentChar = keyChars[keyGroup][letterIndex];
        if (upperCase) {
            currentChar = Character.toUpperCase(currentChar);
        }
        if (!sameKey) {
            // Before opening a new slot the cursor is moved past the previous letter, so the new
            // one is placed right after it.
            if (nameIndex < nameLength - 1) {
                updateCursorX(0);
                nameIndex++;
                nameChars[nameIndex] = currentChar;
            }
        } else {
            nameChars[nameIndex] = currentChar;
        }
        // Records where this letter is drawn; deleteLetter and updateCursorX work from these
        // positions.
        nameX[nameIndex] = cursorX;
    }

    /**
     * Blanks the current letter and steps back one slot. The cursor parks at the start of the
     * remaining last letter, and typeLetter moves it past that letter before placing the next one.
     */
    private void deleteLetter() {
        nameFull = false;
        nameChars[nameIndex] = ' ';
        if (nameIndex > 0) {
            nameIndex--;
            cursorX = nameX[nameIndex];
            return;
        }
        nameIndex = -1;
        cursorX = nameStartX;
    }

    /**
     * Draws the pitch scene shifted by (x, y); drawGame calls it once per screen-sized tile that
     * touches the camera in the field view.
     */
    private void drawField(Graphics graphics, int x, int y) {
        background.draw(graphics, -ballObj.cameraX, -ballObj.cameraY);
        drawPitch(graphics, x, y);
        if (fielders.visible) {
            drawKeeper(graphics, x, y);
        }
        drawStumps(graphics, x, y);
        if (batsman.visible) {
            // The batsman is drawn only at ballStage 2, and then in states 0 and 10, in state 14,
            // or while swinging.
            if (ballStage == 2) {
                if (batsman.state != 0 && batsman.state != 10) {
                    if (batsman.state == 14) {
                        drawBatsman(graphics, x, y);
                    } else if (batsman.swinging) {
                        drawBatsman(graphics, x, y);
                    }
                } else {
                    drawBatsman(graphics, x, y);
                }
            }
            drawBowler(graphics, x, y);
            try {
                drawFielders(graphics);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Draws the ball, its shadow and landing marker, and the bowler for the current ball state:
     * state 2 only the ball, state 3 the ball and bowler, states 4, 5 and 7 the ball, flashing
     * marker and bowler, and states 6, 9, 10, 15, 16 and 17 the shadow and marker when allowed and
     * the bowler; other states draw nothing.
     */
    private void drawBowler(Graphics graphics, int x, int y) {
        // Animation 10 is held on its first frame.
        if (ballObj.animation == 10) {
            ballObj.frame = 0;
        }
        int bx = 0;
        int by = 0;
        try {
            if (!ballObj.visible) {
                return;
            }
            if (ballObj.state == 2) {
                graphics.setColor(255, 0, 0);
                graphics.fillRect(ballObj.ballX, ballObj.ballY, 4, 2);
            } else if (ballObj.state == 3) {
                graphics.setColor(255, 0, 0);
                graphics.fillRect(ballObj.ballX, ballObj.ballY, 4, 2);
                // The bowler is placed from bowlerX and bowlerY plus the per-frame offset when
                // ballMode is 2 and a frame is set; in other modes it stays at the origin of (x,
                // y).
                if (ballMode == 2) {
                    if (ballObj.bowlerFrame >= 0) {
                        bx = ballObj.bowlerX + ballObj.bowlerDX[ballObj.bowlerFrame];
                        by = ballObj.bowlerY + ballObj.bowlerDY[ballObj.bowlerFrame];
                    } else {
                        bx = ballObj.bowlerX;
                        by = ballObj.bowlerY;
                    }
                }
                // Frame 19 of the batting swoosh sheet is drawn under the bowler before the body.
                drawRegion(graphics, ppgBattingSwoosh, bx + x + 3, by + y + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] + 10,
                        SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
                // Player 6 faces the johnny_bowling sheet, so the JOHNNY_* tables apply; body
                // frames 4 and 6 also draw their swoosh.
                if (selectedPlayer == 6) {
                    byte sprite;
                    if ((sprite = SpriteData.JOHNNY_FRAMES[ballObj.animation][ballObj.frame]) == 4) {
                        drawRegion(graphics, johnnyBowlingSwoosh, bx + 15, by + y + SpriteData.JOHNNY_BOWL_H[1] - SpriteData.JOHNNY_BOWL_SWOOSH_H[1] - 10,
                                SpriteData.JOHNNY_BOWL_SWOOSH_W[1], SpriteData.JOHNNY_BOWL_SWOOSH_H[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[1], false);
                    }
                    if (sprite == 6) {
                        drawRegion(graphics, johnnyBowlingSwoosh, bx + 2, by + y + SpriteData.JOHNNY_BOWL_H[0] - SpriteData.JOHNNY_BOWL_SWOOSH_H[0] - 25,
                                SpriteData.JOHNNY_BOWL_SWOOSH_W[0], SpriteData.JOHNNY_BOWL_SWOOSH_H[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[0], false);
                    }
                    drawRegion(graphics, bowling, bx + x, by + y, SpriteData.JOHNNY_BOWL_W[sprite], SpriteData.JOHNNY_BOWL_H[sprite],
                            SpriteData.JOHNNY_BOWL_SRC_X[sprite], SpriteData.JOHNNY_BOWL_SRC_Y[sprite], false);
                    return;
                }
                // With player 7 the PPG_* bowling tables apply, drawn 12 px lower, with swooshes
                // on body frames 3 and 5.
                byte sprite = SpriteData.PPG_FRAMES[ballObj.animation][ballObj.frame];
                drawRegion(graphics, bowling, bx + x, by + y + 12, SpriteData.PPG_BOWL_W[sprite], SpriteData.PPG_BOWL_H[sprite],
                        SpriteData.PPG_BOWL_SRC_X[sprite], SpriteData.PPG_BOWL_SRC_Y[sprite], false);
                if (sprite == 3) {
                    drawRegion(graphics, ppgBowlingSwoosh, bx + x + 20, by + y, SpriteData.PPG_BOWL_SWOOSH_W[1], SpriteData.PPG_BOWL_SWOOSH_H[1],
                            SpriteData.PPG_BOWL_SWOOSH_SRC_X[1], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[1], false);
                }
                if (sprite == 5) {
                    drawRegion(graphics, ppgBowlingSwoosh, bx + x + 18, by + y, SpriteData.PPG_BOWL_SWOOSH_W[0], SpriteData.PPG_BOWL_SWOOSH_H[0],
                            SpriteData.PPG_BOWL_SWOOSH_SRC_X[0], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[0], false);
                }
            } else if (ballObj.state != 4 && ballObj.state != 5 && ballObj.state != 7) {
                if (ballObj.state != 9 && ballObj.state != 15 && ballObj.state != 6 && ballObj.state != 16 && ballObj.state != 17
                        && ballObj.state != 10) {
                    return;
                }
                // The shadow and marker show in state 9 or when the ball asks for its shadow,
                // except for batsman state 12, hidden markers or a finished innings.
                if ((ballObj.state == 9 || ballObj.showShadow) && batsman.state != 12 && !ballObj.shadowHidden && !ballObj.markerHidden && !inningsOver) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(ballObj.shadowX, ballObj.shadowY, 4, 2);
                    drawRegion(graphics, ingame, ballObj.markerX, ballObj.markerY, SpriteData.INGAME_W[4], SpriteData.INGAME_H[4],
                            SpriteData.INGAME_SRC_X[4], SpriteData.INGAME_SRC_Y[4], false);
                }
                if (ballMode == 2) {
                    if (ballObj.bowlerFrame >= 0) {
                        bx = ballObj.bowlerX + ballObj.bowlerDX[ballObj.bowlerFrame];
                        by = ballObj.bowlerY + ballObj.bowlerDY[ballObj.bowlerFrame];
                    } else {
                        bx = ballObj.bowlerX;
                        by = ballObj.bowlerY;
                    }
                }
                drawRegion(graphics, ppgBattingSwoosh, bx + x + 3, by + y + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] + 10,
                        SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
                if (selectedPlayer != 6) {
                    byte sprite = SpriteData.PPG_FRAMES[ballObj.animation][ballObj.frame];
                    drawRegion(graphics, bowling, bx + x, by + y + 12, SpriteData.PPG_BOWL_W[sprite], SpriteData.PPG_BOWL_H[sprite],
                            SpriteData.PPG_BOWL_SRC_X[sprite], SpriteData.PPG_BOWL_SRC_Y[sprite], false);
                    if (sprite == 3) {
                        drawRegion(graphics, ppgBowlingSwoosh, bx + x + 20, by + y, SpriteData.PPG_BOWL_SWOOSH_W[1], SpriteData.PPG_BOWL_SWOOSH_H[1],
                                SpriteData.PPG_BOWL_SWOOSH_SRC_X[1], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[1], false);
                    }
                    if (sprite == 5) {
                        drawRegion(graphics, ppgBowlingSwoosh, bx + x + 18, by + y, SpriteData.PPG_BOWL_SWOOSH_W[0], SpriteData.PPG_BOWL_SWOOSH_H[0],
                                SpriteData.PPG_BOWL_SWOOSH_SRC_X[0], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[0], false);
                    }
                    return;
                }
                byte sprite;
                if ((sprite = SpriteData.JOHNNY_FRAMES[ballObj.animation][ballObj.frame]) == 4) {
                    drawRegion(graphics, johnnyBowlingSwoosh, bx + 15, by + y + SpriteData.JOHNNY_BOWL_H[1] - SpriteData.JOHNNY_BOWL_SWOOSH_H[1] - 10,
                            SpriteData.JOHNNY_BOWL_SWOOSH_W[1], SpriteData.JOHNNY_BOWL_SWOOSH_H[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[1], false);
                }
                if (sprite == 6) {
                    drawRegion(graphics, johnnyBowlingSwoosh, bx + 2, by + y + SpriteData.JOHNNY_BOWL_H[0] - SpriteData.JOHNNY_BOWL_SWOOSH_H[0] - 25,
                            SpriteData.JOHNNY_BOWL_SWOOSH_W[0], SpriteData.JOHNNY_BOWL_SWOOSH_H[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[0], false);
                }
                drawRegion(graphics, bowling, bx + x, by + y, SpriteData.JOHNNY_BOWL_W[sprite], SpriteData.JOHNNY_BOWL_H[sprite],
                        SpriteData.JOHNNY_BOWL_SRC_X[sprite], SpriteData.JOHNNY_BOWL_SRC_Y[sprite], false);
            } else {
                if (ballObj.state != 10 && ballObj.state != 7) {
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(ballObj.ballX, ballObj.ballY, 4, 2);
                }
                if (ballObj.state != 10 && !inningsOver) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(ballObj.shadowX, ballObj.shadowY, 4, 2);
                    // The landing marker alternates between INGAME frames 4 and 3 on each game
                    // tick.
                    if (blinkOn) {
                        drawRegion(graphics, ingame, ballObj.markerX, ballObj.markerY, SpriteData.INGAME_W[4], SpriteData.INGAME_H[4],
                                SpriteData.INGAME_SRC_X[4], SpriteData.INGAME_SRC_Y[4], false);
                    } else {
                        drawRegion(graphics, ingame, ballObj.markerX, ballObj.markerY, SpriteData.INGAME_W[3], SpriteData.INGAME_H[3],
                                SpriteData.INGAME_SRC_X[3], SpriteData.INGAME_SRC_Y[3], false);
                    }
                }
                if (ballMode == 2) {
                    if (ballObj.bowlerFrame >= 0) {
                        bx = ballObj.bowlerX + ballObj.bowlerDX[ballObj.bowlerFrame];
                        by = ballObj.bowlerY + ballObj.bowlerDY[ballObj.bowlerFrame];
                    } else {
                        bx = ballObj.bowlerX;
                        by = ballObj.bowlerY;
                    }
                }
                drawRegion(graphics, ppgBattingSwoosh, bx + x + 3, by + y + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] + 10,
                        SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
                if (selectedPlayer == 6) {
                    byte sprite;
                    if ((sprite = SpriteData.JOHNNY_FRAMES[ballObj.animation][ballObj.frame]) == 4) {
                        drawRegion(graphics, johnnyBowlingSwoosh, bx + 15, by + y + SpriteData.JOHNNY_BOWL_H[1] - SpriteData.JOHNNY_BOWL_SWOOSH_H[1] - 10,
                                SpriteData.JOHNNY_BOWL_SWOOSH_W[1], SpriteData.JOHNNY_BOWL_SWOOSH_H[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[1], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[1], false);
                    }
                    if (sprite == 6) {
                        drawRegion(graphics, johnnyBowlingSwoosh, bx + 2, by + y + SpriteData.JOHNNY_BOWL_H[0] - SpriteData.JOHNNY_BOWL_SWOOSH_H[0] - 25,
                                SpriteData.JOHNNY_BOWL_SWOOSH_W[0], SpriteData.JOHNNY_BOWL_SWOOSH_H[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_X[0], SpriteData.JOHNNY_BOWL_SWOOSH_SRC_Y[0], false);
                    }
                    drawRegion(graphics, bowling, bx + x, by + y, SpriteData.JOHNNY_BOWL_W[sprite], SpriteData.JOHNNY_BOWL_H[sprite],
                            SpriteData.JOHNNY_BOWL_SRC_X[sprite], SpriteData.JOHNNY_BOWL_SRC_Y[sprite], false);
                    return;
                }
                byte sprite = SpriteData.PPG_FRAMES[ballObj.animation][ballObj.frame];
                drawRegion(graphics, bowling, bx + x, by + y + 12, SpriteData.PPG_BOWL_W[sprite], SpriteData.PPG_BOWL_H[sprite],
                        SpriteData.PPG_BOWL_SRC_X[sprite], SpriteData.PPG_BOWL_SRC_Y[sprite], false);
                if (sprite == 3) {
                    drawRegion(graphics, ppgBowlingSwoosh, bx + x + 20, by + y, SpriteData.PPG_BOWL_SWOOSH_W[1], SpriteData.PPG_BOWL_SWOOSH_H[1],
                            SpriteData.PPG_BOWL_SWOOSH_SRC_X[1], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[1], false);
                }
                if (sprite == 5) {
                    drawRegion(graphics, ppgBowlingSwoosh, bx + x + 18, by + y, SpriteData.PPG_BOWL_SWOOSH_W[0], SpriteData.PPG_BOWL_SWOOSH_H[0],
                            SpriteData.PPG_BOWL_SWOOSH_SRC_X[0], SpriteData.PPG_BOWL_SWOOSH_SRC_Y[0], false);
                }
            }
        } catch (Exception e) {
            System.out.println("drawBowler: " + e);
        }
    }

    /**
     * Draws the batsman from the batting sheet chosen in startGame: PPG_* tables for player 6 and
     * JOHNNY_* otherwise. bx and by are his place on the pitch; each draw adds the offset x and y.
     */
    private void drawBatsman(Graphics graphics, int x, int y) {
        // The body's top-left is found from the batsman's pitch position moved by the field origin
        // and a fixed 15 by 22 px offset.
        int bx = batsman.posX + SpriteData.FIELD_ORIGIN_X - 15;
        int by = batsman.posY + SpriteData.FIELD_ORIGIN_Y - 22;
        if (batsman.animation == 0) {
            batsman.frame = 0;
        }
        if (selectedPlayer == 6) {
            byte sprite = SpriteData.PPG_FRAMES[batsman.animation][batsman.frame];
            byte extraA = SpriteData.PPG_EXTRA_A_FRAMES[batsman.animation][batsman.frame];
            byte extraB = SpriteData.PPG_EXTRA_B_FRAMES[batsman.animation][batsman.frame];
            byte extraC = SpriteData.PPG_EXTRA_C_FRAMES[batsman.animation][batsman.frame];
            // In ball state 10 player 6's sprite is held no lower than y 23.
            if (ballObj.state == 10 && by > 24) {
                by = 23;
            }
            if (sprite != 0) {
                if (sprite == 13) {
                    drawRegion(graphics, ppgBattingSwoosh, bx + x + 10, by + y + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] - 5,
                            SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
                } else {
                    drawRegion(graphics, ppgBattingSwoosh, bx + x + 9, by + y + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] - 5,
                            SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
                }
            }
            // Animation 9 draws frame 13 as placed and every other frame 3 px up and left; other
            // animations skip the body when the frame is 0.
            if (batsman.animation == 9) {
                if (sprite == 13) {
                    drawRegionAnchored(graphics, batting, bx + x, by + y, SpriteData.PPG_BAT_W[sprite], SpriteData.PPG_BAT_H[sprite],
                            SpriteData.PPG_BAT_SRC_X[sprite], SpriteData.PPG_BAT_SRC_Y[sprite], 17, false);
                } else {
                    drawRegionAnchored(graphics, batting, bx + x - 3, by + y - 3, SpriteData.PPG_BAT_W[sprite], SpriteData.PPG_BAT_H[sprite],
                            SpriteData.PPG_BAT_SRC_X[sprite], SpriteData.PPG_BAT_SRC_Y[sprite], 17, false);
                }
            } else if (sprite != 0) {
                drawRegionAnchored(graphics, batting, bx + x, by + y, SpriteData.PPG_BAT_W[sprite], SpriteData.PPG_BAT_H[sprite],
                        SpriteData.PPG_BAT_SRC_X[sprite], SpriteData.PPG_BAT_SRC_Y[sprite], 17, false);
            }
            if (sprite != 0) {
                // the overlay depends on the number of wickets fallen
                if (wickets % 3 == 0) {
                    drawRegionAnchored(graphics, batting, bx + x + SpriteData.PPG_EXTRA_A_DX[batsman.animation][batsman.frame],
                            by + y + SpriteData.PPG_EXTRA_A_DY[batsman.animation][batsman.frame],
                            SpriteData.PPG_EXTRA_A_W[extraA], SpriteData.PPG_EXTRA_A_H[extraA], SpriteData.PPG_EXTRA_A_SRC_X[extraA], SpriteData.PPG_EXTRA_A_SRC_Y[extraA], 17, false);
                }
                // With 4 wickets down, 4 % 3 is 1, so the B overlay is drawn.
                if (wickets % 3 == 1) {
                    drawRegionAnchored(graphics, batting, bx + x + SpriteData.PPG_EXTRA_B_DX[batsman.animation][batsman.frame],
                            by + y + SpriteData.PPG_EXTRA_B_DY[batsman.animation][batsman.frame],
                            SpriteData.PPG_EXTRA_B_W[extraB], SpriteData.PPG_EXTRA_B_H[extraB], SpriteData.PPG_EXTRA_B_SRC_X[extraB], SpriteData.PPG_EXTRA_B_SRC_Y[extraB], 17, false);
                }
                if (wickets % 3 == 2) {
                    drawRegionAnchored(graphics, batting, bx + x + SpriteData.PPG_EXTRA_C_DX[batsman.animation][batsman.frame],
                            by + y + SpriteData.PPG_EXTRA_C_DY[batsman.animation][batsman.frame],
                            SpriteData.PPG_EXTRA_C_W[extraC], SpriteData.PPG_EXTRA_C_H[extraC], SpriteData.PPG_EXTRA_C_SRC_X[extraC], SpriteData.PPG_EXTRA_C_SRC_Y[extraC], 17, false);
                }
            }
            // Animations 1 to 8 add a swoosh from a fixed row of PPG_SWOOSH_FRAMES: 1 uses row 9,
            // 2 row 7, 3 to 7 rows 0 to 4, and 8 row 8.
            if (batsman.animation == 1) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[9][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[9][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[9][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 2) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[7][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[7][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[7][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 3) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[0][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[0][batsman.frame] + x,
                        by + 5 + SpriteData.PPG_SWOOSH_DY[0][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 4) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[1][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[1][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[1][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 5) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[2][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[2][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[2][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 6) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[3][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[3][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[3][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 7) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[4][batsman.frame];
                drawRegion(graphics, ppgBattingSwoosh, bx + SpriteData.PPG_SWOOSH_DX[4][batsman.frame] + x,
                        by + SpriteData.PPG_SWOOSH_DY[4][batsman.frame] + y, SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                        SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
            }
            if (batsman.animation == 8) {
                byte swoosh = SpriteData.PPG_SWOOSH_FRAMES[8][batsman.frame];
                // The walk-off trail is hidden while the banner shows; with body frame 0 it is
                // drawn from x 0.
                if (!showHint) {
                    if (sprite != 0) {
                        drawRegion(graphics, ppgBattingSwoosh, bx + x + SpriteData.PPG_SWOOSH_DX[8][batsman.frame],
                                by + y + SpriteData.PPG_SWOOSH_DY[8][batsman.frame], SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                                SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
                    } else {
                        drawRegion(graphics, ppgBattingSwoosh, 0, by + y + SpriteData.PPG_SWOOSH_DY[8][batsman.frame],
                                SpriteData.PPG_BAT_SWOOSH_W[swoosh], SpriteData.PPG_BAT_SWOOSH_H[swoosh],
                                SpriteData.PPG_BAT_SWOOSH_SRC_X[swoosh], SpriteData.PPG_BAT_SWOOSH_SRC_Y[swoosh], false);
                    }
                }
            }
            graphics.setClip(0, 0, getWidth(), getHeight());
            return;
        }
        // Player 7 uses the JOHNNY_* tables, drawn 8 px higher, or 9 px higher and 3 px left for
        // frame 9, and takes its swoosh rows from JOHNNY_SWOOSH_FRAMES.
        byte sprite = SpriteData.JOHNNY_FRAMES[batsman.animation][batsman.frame];
        if (sprite != 0) {
            drawRegion(graphics, ppgBattingSwoosh, bx + x + 8, by + y + 1 + SpriteData.FIELD_ORIGIN_Y - SpriteData.PPG_BAT_SWOOSH_H[19] - 5,
                    SpriteData.PPG_BAT_SWOOSH_W[19], SpriteData.PPG_BAT_SWOOSH_H[19], SpriteData.PPG_BAT_SWOOSH_SRC_X[19], SpriteData.PPG_BAT_SWOOSH_SRC_Y[19], false);
        }
        if (sprite == 9) {
            drawRegionAnchored(graphics, batting, bx + x - 3, by + y - 9, SpriteData.JOHNNY_BAT_W[sprite], SpriteData.JOHNNY_BAT_H[sprite],
                    SpriteData.JOHNNY_BAT_SRC_X[sprite], SpriteData.JOHNNY_BAT_SRC_Y[sprite], 17, false);
        } else {
            drawRegionAnchored(graphics, batting, bx + x, by + y - 8, SpriteData.JOHNNY_BAT_W[sprite], SpriteData.JOHNNY_BAT_H[sprite],
                    SpriteData.JOHNNY_BAT_SRC_X[sprite], SpriteData.JOHNNY_BAT_SRC_Y[sprite], 17, false);
        }
        if (batsman.animation == 1) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[5][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[5][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[5][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 2) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[7][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[7][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[7][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 3) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[6][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[6][batsman.frame] + x,
                    by + 5 + SpriteData.JOHNNY_SWOOSH_DY[6][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 4) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[1][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[1][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[1][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 5) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[2][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[2][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[2][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 6) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[3][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[3][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[3][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 7) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[4][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + SpriteData.JOHNNY_SWOOSH_DX[4][batsman.frame] + x,
                    by + SpriteData.JOHNNY_SWOOSH_DY[4][batsman.frame] + y, SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
        if (batsman.animation == 8) {
            byte swoosh = SpriteData.JOHNNY_SWOOSH_FRAMES[7][batsman.frame];
            drawRegion(graphics, johnnySwoosh, bx + x + SpriteData.JOHNNY_SWOOSH_DX[7][batsman.frame],
                    by + y + SpriteData.JOHNNY_SWOOSH_DY[7][batsman.frame], SpriteData.JOHNNY_SWOOSH_W[swoosh], SpriteData.JOHNNY_SWOOSH_H[swoosh],
                    SpriteData.JOHNNY_SWOOSH_SRC_X[swoosh], SpriteData.JOHNNY_SWOOSH_SRC_Y[swoosh], false);
        }
    }

    /**
     * Draws the keeper: in states 0 and 1 the standing frame, in state 8 an animated frame moved
     * by its per-frame offsets, and in any other state nothing.
     */
    private void drawKeeper(Graphics graphics, int x, int y) {
        if (fielders.state != 0 && fielders.state != 1) {
            if (fielders.state == 8) {
                byte sprite = SpriteData.FIELDER_FRAMES[1][fielders.keeperFrame];
                // When flipped, the per-frame x offset is subtracted and 6 px added so the
                // mirrored sprite keeps its place.
                if (fielders.flipped) {
                    drawRegion(graphics, eddySprite, fielders.posX + x - fielders.keeperDX[fielders.keeperFrame] + 6,
                            fielders.posY + y + 5 + fielders.keeperDY[fielders.keeperFrame], SpriteData.EDDY_W[sprite], SpriteData.EDDY_H[sprite],
                            SpriteData.EDDY_SRC_X[sprite], SpriteData.EDDY_SRC_Y[sprite], true);
                    return;
                }
                drawRegion(graphics, eddySprite, fielders.posX + x + fielders.keeperDX[fielders.keeperFrame],
                        fielders.posY + y + 5 + fielders.keeperDY[fielders.keeperFrame], SpriteData.EDDY_W[sprite], SpriteData.EDDY_H[sprite],
                        SpriteData.EDDY_SRC_X[sprite], SpriteData.EDDY_SRC_Y[sprite], true);
            }
            return;
        }
        // States 0 and 1 reset the keeper's animation to its first frame.
        fielders.keeperFrame = 0;
        byte sprite = SpriteData.FIELDER_FRAMES[0][fielders.keeperFrame];
        drawRegion(graphics, eddySprite, fielders.posX + x + 5, fielders.posY + y + 5, SpriteData.EDDY_W[sprite], SpriteData.EDDY_H[sprite],
                SpriteData.EDDY_SRC_X[sprite], SpriteData.EDDY_SRC_Y[sprite], false);
    }

    /**
     * Draws the fielders that are in the ball's region and inside the camera rectangle, only in
     * the field view; regions 1 and 3 use the ed sheet, and 2 and 4 the eddy sheet.
     */
    private void drawFielders(Graphics graphics) {
        int fx = 0;
        int fy = 0;
        if (ballObj.fieldView) {
            for (short i = 0; i < 9; i++) {
                // only fielders of the current region that are on screen
                if (fielders.fielderRegion[i] == ballObj.region && fielders.fielderX[i] + SpriteData.FIELDER_W[0] >= ballObj.cameraX
                        && fielders.fielderY[i] >= ballObj.cameraY
                        && fielders.fielderX[i] <= ballObj.cameraX + screenW
                        && fielders.fielderY[i] - SpriteData.FIELDER_H[0] <= ballObj.cameraY + screenH) {
                    if (ballObj.region == 1) {
                        // A fielder in state 1 is drawn in a fixed pose at his spot; the active
                        // fielder adds the step offsets of the current frame. Both write
                        // fielders.animation and frame, so drawing changes the Fielders object's
                        // animation state.
                        if (fielders.fielderState[i] == 1) {
                            fielders.animation = 2;
                            fielders.frame = 0;
                            fx = fielders.fielderX[i] - ballObj.cameraX;
                            fy = fielders.fielderY[i] - ballObj.cameraY;
                        } else if (fielders.activeFielder == i) {
                            if (fielders.animation == 2) {
                                fielders.frame = 0;
                            }
                            if (fielders.stepX.length > 0) {
                                fx = fielders.fielderX[i] - ballObj.cameraX + fielders.stepX[fielders.frame];
                                fy = fielders.fielderY[i] - ballObj.cameraY + fielders.stepY[fielders.frame];
                            }
                        }
                        byte sprite = SpriteData.FIELDER_FRAMES[fielders.animation][fielders.frame];
                        drawRegion(graphics, edSprite, fx, fy, SpriteData.ED_W[sprite], SpriteData.ED_H[sprite],
                                SpriteData.ED_SRC_X[sprite], SpriteData.ED_SRC_Y[sprite], false);
                    } else if (ballObj.region == 3) {
                        if (fielders.fielderState[i] == 1) {
                            // In region 3 a waiting fielder within range 50 uses animation 5 and a
                            // farther one animation 8.
                            if (fielders.fielderRange[i] <= 50) {
                                fielders.animation = 5;
                            } else {
                                fielders.animation = 8;
                            }
                            fielders.frame = 0;
                            fx = fielders.fielderX[i] - ballObj.cameraX;
                            fy = fielders.fielderY[i] - ballObj.cameraY;
                        } else if (fielders.activeFielder == i) {
                            if (fielders.animation == 5 || fielders.animation == 8) {
                                fielders.frame = 0;
                            }
                            if (fielders.stepX.length > 0) {
                                fx = fielders.fielderX[i] - ballObj.cameraX + fielders.stepX[fielders.frame];
                                fy = fielders.fielderY[i] - ballObj.cameraY + fielders.stepY[fielders.frame];
                            }
                        }
                        byte sprite;
                        int shrink;
                        // Sprite frame 2 is clipped 6 px smaller in both directions.
                        if ((sprite = SpriteData.FIELDER_FRAMES[fielders.animation][fielders.frame]) == 2) {
                            shrink = 6;
                        } else {
                            shrink = 0;
                        }
                        drawRegion(graphics, edSprite, fx, fy, SpriteData.ED_W[sprite] - shrink, SpriteData.ED_H[sprite] - shrink,
                                SpriteData.ED_SRC_X[sprite], SpriteData.ED_SRC_Y[sprite], false);
                    } else if (ballObj.region == 2) {
                        if (fielders.fielderState[i] == 1) {
                            fielders.animation = 2;
                            fielders.frame = 0;
                            fx = fielders.fielderX[i] - ballObj.cameraX;
                            fy = fielders.fielderY[i] - ballObj.cameraY;
                        } else if (fielders.activeFielder == i) {
                            if (fielders.animation == 2) {
                                fielders.frame = 0;
                            }
                            if (fielders.stepX.length > 0) {
                                fx = fielders.fielderX[i] - ballObj.cameraX + fielders.stepX[fielders.frame];
                                fy = fielders.fielderY[i] - ballObj.cameraY + fielders.stepY[fielders.frame];
                            }
                        }
                        byte sprite = SpriteData.EDDY_FRAMES[fielders.animation][fielders.frame];
                        drawRegion(graphics, eddySprite, fx, fy, SpriteData.EDDY_W[sprite], SpriteData.EDDY_H[sprite],
                                SpriteData.EDDY_SRC_X[sprite], SpriteData.EDDY_SRC_Y[sprite], false);
                    } else if (ballObj.region == 4) {
                        if (fielders.fielderState[i] == 1) {
                            fielders.animation = 8;
                            fielders.frame = 0;
                            fx = fielders.fielderX[i] - ballObj.cameraX;
                            fy = fielders.fielderY[i] - ballObj.cameraY;
                        } else if (fielders.activeFielder == i) {
                            if (fielders.animation == 8) {
                                fielders.frame = 0;
                            }
                            if (fielders.stepX.length > 0) {
                                // In region 4 the x step is subtracted, so the fielder steps the
                                // other way.
                                fx = fielders.fielderX[i] - ballObj.cameraX - fielders.stepX[fielders.frame];
                                fy = fielders.fielderY[i] - ballObj.cameraY + fielders.stepY[fielders.frame];
                            }
                        }
                        byte sprite = SpriteData.EDDY_FRAMES[fielders.animation][fielders.frame];
                        drawRegion(graphics, eddySprite, fx, fy, SpriteData.EDDY_W[sprite], SpriteData.EDDY_H[sprite],
                                SpriteData.EDDY_SRC_X[sprite], SpriteData.EDDY_SRC_Y[sprite], false);
                    }
                }
            }
        }
    }

    /**
     * Left soft key, also called for fire on menus, in the pause menu and when moving on from the
     * innings end: its effect depends on the screen.
     */
    private void confirmAction() {
        switch (screen) {
            case 2:
                // Choosing sound on starts the menu music and moves to the splash with the tick
                // count reset.
                soundOn = true;
                game.playMidi(4);
                frameTick = 0;
                screen = 3;
                break;
            case 4:
                if (!exitPrompt) {
                    menuAction();
                    break;
                }
                game.destroyApp(false);
                game.notifyDestroyed();
                break;
            case 7:
                // From the high scores back to the main menu, with item 4, the high-score entry,
                // highlighted.
                openMenu((byte) -1);
                menuItem = 4;
                break;
            case 9:
                if (inningsOver) {
                    // At innings end the menu opens only when no high score is pending; otherwise
                    // fire leads to name entry through handleGameKey.
                    if (!awardPending) {
                        openMenu(screen);
                        screen = 4;
                        if (soundOn) {
                            game.playMidi(4);
                        }
                    }
                    break;
                }
                // Pausing needs canPause from the last paint, no banner showing and no held left
                // key; stopping the loop freezes the delivery.
                if (!paused && !showHint && canPause && !leftHeld) {
                    running = false;
                    paused = true;
                    break;
                }
                if (paused) {
                    if (exitConfirm) {
                        openMenu(screen);
                        screen = 4;
                        if (soundOn) {
                            game.playMidi(4);
                        }
                        break;
                    }
                    if (pauseItem == 0) {
                        running = true;
                        paused = false;
                        break;
                    }
                    // Pause row 1 toggles sound only; the music itself is not started or stopped
                    // here.
                    if (pauseItem == 1) {
                        if (soundOn) {
                            soundOn = false;
                            break;
                        }
                        soundOn = true;
                        break;
                    }
                    if (pauseItem == 2) {
                        // Pause row 2 opens the help text through menuAction with the main page's
                        // help item, and helpFromGame makes back return to the game.
                        helpFromGame = true;
                        screen = 6;
                        menuPage = 0;
                        menuItem = 2;
                        if (soundOn) {
                            game.playMidi(4);
                        }
                        menuAction();
                        break;
                    }
                    if (pauseItem == 3) {
                        exitConfirm = true;
                    }
                }
                break;
            case 10:
                // Leaving the stats screen clears the ball, batsman and fielders and restarts the
                // loop on the game screen.
                ballObj.state = 0;
                ballObj.progress = 0;
                ballObj.power = 0;
                batsman.reset();
                fielders.setPosition(59, 0);
                ballObj.tracking = false;
                if (ballObj.stumpsHit) {
                    ballObj.stumpsHit = false;
                }
                running = true;
                screen = 9;
                leftHeld = false;
                rightHeld = false;
                tapState = 0;
                resetPositions();
                break;
            case 11:
                {
                    // trim drops every char up to ' ', so both the blanks left by deleteLetter and
                    // the zero chars of unused slots are removed.
                    String name = new String(nameChars, 0, nameLength).trim();
                    try {
                        // A name is saved only if at least one letter was typed and something is
                        // left after trimming; otherwise the invalid message is flagged.
                        if (nameIndex >= 0 && !name.equals(new String())) {
                            scoreView = true;
                            if (gameMode == 8) {
                                // The score goes to the list of the mode played, and the high
                                // scores screen opens.
                                game.powerScores.add(name, score);
                            } else {
                                game.bravoScores.add(name, score);
                            }
                            screen = 7;
                        } else {
                            nameInvalid = true;
                            repaint();
                        }
                        if (soundOn) {
                            game.playMidi(4);
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            default:
                break;
        }
        actionPending = false;
        repaint();
    }

    /**
     * Right soft key: on each screen it goes back one step, or declines the question shown.
     */
    private void backAction() {
        switch (screen) {
            case 2:
                soundOn = false;
                frameTick = 0;
                screen = 3;
                break;
            case 4:
                // On the player page it returns to the main page; on the mode page it returns to
                // the main page when only viewing scores, otherwise back to the player page with
                // the saved item.
                if (menuPage != 0) {
                    if (menuPage == 1) {
                        openMenu((byte) -1);
                        break;
                    }
                    if (menuPage == 2) {
                        if (scoreView) {
                            openMenu((byte) -1);
                            menuItem = 4;
                        } else {
                            menuPage = 1;
                            menuItem = lastMenuItem;
                        }
                        resetPositions();
                    }
                    break;
                }
                // On the main page the right key toggles the exit question.
                if (exitPrompt) {
                    exitPrompt = false;
                    break;
                }
                exitPrompt = true;
                break;
            case 5:
            case 6:
                // Help opened from the pause menu returns to the game, stopping the menu music
                // that was started when help opened.
                if (helpFromGame) {
                    helpFromGame = false;
                    screen = 9;
                    if (soundOn) {
                        game.stopMidi();
                    }
                    break;
                }
                screen = 4;
                break;
            case 7:
            case 8:
                screen = 4;
                repaint();
                break;
            case 9:
                if (paused && exitConfirm) {
                    exitConfirm = false;
                }
                break;
            case 11:
                screen = 4;
                openMenu((byte) -1);
                if (soundOn) {
                    game.playMidi(4);
                }
                break;
            default:
                break;
        }
        actionPending = false;
        repaint();
    }

    /**
     * Clears to white, draws the current screen, then the soft keys unless on a logo, the splash,
     * or while the banner shows, and the continue band last so it covers the rest.
     */
    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, screenW, screenH);
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, screenW, screenH);
        switch (screen) {
            case 0:
                drawJgLogo(graphics);
                break;
            case 1:
                drawCnLogo(graphics);
                break;
            case 2:
                drawSoundPrompt(graphics);
                break;
            case 3:
                drawSplash(graphics);
                break;
            case 4:
                drawMainMenu(graphics);
                break;
            case 5:
            case 6:
                drawTextScreen(graphics);
                break;
            case 7:
                drawHighScores(graphics);
                break;
            case 9:
                drawGame(graphics);
                break;
            case 10:
                drawStats(graphics);
                break;
            case 11:
                drawNameEntry(graphics);
                break;
            default:
                break;
        }
        if (screen != 0 && screen != 3 && screen != 1 && !showHint) {
            drawSoftKeys(graphics);
        }
        if (resumePending) {
            drawContinuePrompt(graphics);
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    /**
     * Screen 0: after 16 loop ticks the sound prompt opens; the change happens inside paint.
     */
    private void drawJgLogo(Graphics graphics) {
        graphics.drawImage(jgLogo, centerX - jgLogo.getWidth() / 2, centerY - jgLogo.getHeight() / 2, 20);
        if (frameTick > 15) {
            frameTick = 0;
            screen = 2;
        }
    }

    private void drawSoundPrompt(Graphics graphics) {
        // Both logos are shown only once, so they are dropped here to free their memory.
        cnLogo = null;
        jgLogo = null;
        graphics.setColor(108, 208, 255);
        graphics.fillRect(0, 0, screenW, screenH);
        // Draws each line of texts group 12 that has text, 15 px apart, centred with anchor 17.
        for (int i = 0; i < texts[12].length; i++) {
            if (texts[12][i] != null) {
                drawText(graphics, texts[12][i], centerX, centerY - 10 + i * 15, 17, true, 0);
            }
        }
    }

    private void drawCnLogo(Graphics graphics) {
        // Screen 1 shows the second logo until frameTick passes 20; at 150 ms per tick that is
        // about three seconds before screen 0.
        if (frameTick > 20) {
            frameTick = 0;
            screen = 0;
            return;
        }
        if (frameTick <= 20) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, screenW, screenH);
            graphics.drawImage(cnLogo, centerX - (cnLogo.getWidth() >> 1), centerY - (cnLogo.getHeight() >> 1), 20);
        }
    }

    private void drawSplash(Graphics graphics) {
        graphics.drawImage(splash, centerX - splash.getWidth() / 2, centerY - splash.getHeight() / 2, 20);
        graphics.setColor(108, 53, 6);
        graphics.fillRoundRect(81, 112, 46, 12, 10, 10);
        graphics.setColor(255, 255, 0);
        graphics.fillRoundRect(82, 113, 44, 10, 10, 10);
        // The prompt blinks because each paint flips blinkOn.
        if (blinkOn) {
            drawText(graphics, "Press 5", 88, 115, 20, true, 0);
            blinkOn = false;
        } else {
            blinkOn = true;
        }
        if (startPressed) {
            screen = 4;
        }
    }

    private void drawMainMenu(Graphics graphics) {
        // The splash is not shown again once the menu is up, so it is released.
        splash = null;
        drawMenuBg(graphics);
        drawTitle(graphics);
        switch (menuPage) {
            case 0:
                graphics.setColor(255, 244, 0);
                // A two-line underline below the selected row; for item 2 on a 128 px screen listY
                // is 54 and the lines sit at y 89 and 90.
                graphics.drawLine(listY - 15, listY + (menuItem + 1) * menuRowH + menuItem + 3, listEndX, listY + (menuItem + 1) * menuRowH + menuItem + 3);
                graphics.drawLine(listY - 15, listY + 1 + (menuItem + 1) * menuRowH + menuItem + 3, listEndX,
                        listY + 1 + (menuItem + 1) * menuRowH + menuItem + 3);
                graphics.drawImage(menuNormal, menuX, menuY, 20);
                graphics.drawImage(menuNormal, menuX, menuY, 20);
                // The rollover image is clipped to the selected row's strip over the normal list,
                // so only that row looks highlighted.
                graphics.setClip(menuX, menuY + menuItem * menuRowH + (menuItem - 1), menuHighlightW, menuRowH + 1);
                graphics.drawImage(menuRollover, menuX, menuY - 1, 20);
                graphics.setClip(okX, okY, okW, okH);
                // Item 3 is the sound entry; its image shows the current on or off state and is
                // highlighted when selected.
                if (soundOn) {
                    if (menuItem == 3) {
                        graphics.drawImage(onOver, okX, okY, 20);
                    } else {
                        graphics.drawImage(onNormal, okX, okY + 1, 20);
                    }
                } else if (menuItem == 3) {
                    graphics.drawImage(offOver, okX, okY, 20);
                } else {
                    graphics.drawImage(offNormal, okX, okY + 1, 20);
                }
                graphics.setClip(menuX - arrowOffset, menuY + menuItem * menuRowH - 2, 23, 25);
                graphics.drawImage(menuSelection, menuX - arrowOffset + 8, menuY + menuItem * menuRowH + (menuItem - 1) - 1, 20);
                graphics.setClip(0, 0, getWidth(), getHeight());
                if (exitPrompt) {
                    graphics.drawImage(menuBg, 0, 0, 0);
                    graphics.drawImage(exitTitle, titleX, titleY, 17);
                    drawText(graphics, " DO YOU WANT ", dialogX, dialogY, 20, true, 0);
                    drawText(graphics, " TO EXIT ? ", dialogX + 8, dialogY + 17, 20, true, 0);
                }
                break;
            case 1:
                // Player page: the chosen player's picture is clipped into the box, with its label
                // and the left and right arrows.
                graphics.setClip(leftBoxX, leftBoxX + 2, leftBoxW, leftBoxH);
                if (selectedPlayer == 6) {
                    graphics.drawImage(playerPpg, playerPpgX, playerPpgY, 20);
                } else {
                    graphics.drawImage(playerJohnny, playerJohnnyX, playerJohnnyY, 20);
                }
                graphics.setClip(0, 0, getWidth(), getHeight());
                if (selectedPlayer == 7) {
                    graphics.drawImage(regtgt, pickLeftX, pickY, 20);
                } else {
                    graphics.drawImage(powerPuffGirls, pickRightX + 2, pickY, 20);
                }
                graphics.setClip(arrowLX, arrowY, arrowW, arrowH);
                graphics.drawImage(selectArrow, arrowLX, arrowY, 20);
                graphics.setClip(arrowRX, arrowY, arrowW, arrowH);
                graphics.drawImage(selectArrow, arrowRX - 6, arrowY, 20);
                return;
            case 2:
                // Mode page: each mode button shows its highlighted image when its item is
                // selected.
                graphics.setClip(choiceX - 3, choiceY1 - 1, choiceW, choiceH);
                if (menuItem == 0) {
                    graphics.drawImage(powerOver, choiceX - 3, choiceY1 - 1, 20);
                } else {
                    graphics.drawImage(powerNormal, choiceX - 2, choiceY1, 20);
                }
                graphics.setClip(choiceX - 2, choiceY2 - 1, choiceW, choiceH);
                if (menuItem == 1) {
                    graphics.drawImage(bravoOver, choiceX - 2, choiceY2 - 1, 20);
                    return;
                }
                graphics.drawImage(bravoNormal, choiceX, choiceY2, 20);
                return;
            default:
                break;
        }
    }

    /**
     * Draws the soft key labels by clipping one label out of the buttons sheet; the offsets pick
     * which label shows through the clip.
     */
    private void drawSoftKeys(Graphics graphics) {
        canPause = false;
        graphics.setClip(0, 0, screenW, screenH);
        // A plain break leaves the switch and falls into the two-label pair below, while break
        // keys skips it; the main page without the exit question and the game asking to exit use
        // the pair.
        keys: {
            switch (screen) {
                case 2:
                    graphics.setClip(btnX, btnY, btnW, btnH);
                    graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                    graphics.setClip(btnRightX, btnY, btnW - 1, btnH);
                    graphics.drawImage(buttons, btnRightX - noButtonOffset, btnY, 20);
                    break keys;
                case 4:
                    if (menuPage == 0) {
                        if (!exitPrompt) {
                            break;
                        }
                        graphics.setClip(btnX, btnY, btnW, btnH);
                        graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                        graphics.setClip(btnRightX, btnY, btnW - 1, btnH);
                        graphics.drawImage(buttons, btnRightX - noButtonOffset, btnY, 20);
                        break keys;
                    }
                    graphics.setClip(btnX, btnY, btnW, btnH);
                    graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                    graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                    graphics.drawImage(buttons, btnRightX, btnY, 20);
                    break keys;
                case 5:
                case 6:
                    graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                    graphics.drawImage(buttons, btnRightX, btnY, 20);
                    break keys;
                case 7:
                    graphics.setClip(btnX, btnY, btnW - 2, btnH);
                    graphics.drawImage(buttons, btnX - menuButtonOffset, btnY, 20);
                    graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                    graphics.drawImage(buttons, btnRightX, btnY, 20);
                    break keys;
                case 8:
                    graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                    graphics.drawImage(buttons, btnRightX, btnY, 20);
                    break keys;
                case 9:
                    // Only this branch sets canPause, when the game is running with no overlay, so
                    // pausing needs a frame that showed the menu key.
                    if (!paused && !promptShown) {
                        graphics.setClip(btnX, btnY, btnW - 2, btnH);
                        graphics.drawImage(buttons, btnX - menuButtonOffset, btnY, 20);
                        if (!promptShown) {
                            canPause = true;
                        }
                        break keys;
                    }
                    if (!exitConfirm) {
                        if (!promptShown) {
                            graphics.setClip(btnX, btnY, btnW, btnH);
                            graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                        }
                        break keys;
                    }
                    break;
                case 10:
                    graphics.setClip(btnX, btnY, btnW, btnH);
                    graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                    break keys;
                default:
                    break keys;
            }
            graphics.setClip(btnX, btnY, btnW, btnH);
            graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
            graphics.setClip(btnRightX, btnY, btnW - 1, btnH);
            graphics.drawImage(buttons, btnRightX - noButtonOffset, btnY, 20);
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    /**
     * Draws the title image of the current screen centred at the top with anchor 17; some screens
     * also draw their soft keys here.
     */
    private void drawTitle(Graphics graphics) {
        switch (screen) {
            case 4:
                switch (menuPage) {
                    case 0:
                        graphics.drawImage(mainMenuTitle, titleX, titleY, 17);
                        break;
                    case 1:
                        graphics.drawImage(selectPlayerTitle, titleX - 2, titleY, 17);
                        break;
                    case 2:
                        if (!scoreView) {
                            graphics.drawImage(selectModeTitle, titleX, titleY, 17);
                            break;
                        }
                        graphics.drawImage(highScoresTitle, titleX, titleY, 17);
                        graphics.setClip(btnX, btnY, btnW, btnH);
                        graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                        graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                        graphics.drawImage(buttons, btnRightX, btnY, 20);
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                graphics.drawImage(aboutTitle, getWidth() / 2, titleY - 2, 17);
                break;
            case 6:
                graphics.drawImage(helpTitle, getWidth() / 2, titleY - 1, 17);
                break;
            case 7:
                graphics.drawImage(highScoresTitle, titleX, titleY, 17);
                graphics.setClip(btnX, btnY, btnW - 2, btnH);
                graphics.drawImage(buttons, btnX - menuButtonOffset, btnY, 20);
                graphics.setClip(btnRightX, btnY, btnW + 1, btnH);
                graphics.drawImage(buttons, btnRightX, btnY, 20);
                break;
            case 8:
                graphics.drawImage(highScoresTitle, titleX, titleY, 17);
                break;
            case 10:
                graphics.drawImage(statsTitle, titleX, titleY, 17);
                graphics.setClip(btnX, btnY, btnW, btnH);
                graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                break;
            case 11:
                graphics.drawImage(yourInfoTitle, getWidth() / 2 - 1, titleY - 1, 17);
                graphics.setClip(btnX, btnY, btnW, btnH);
                graphics.drawImage(buttons, btnX - okButtonOffset, btnY, 20);
                graphics.setClip(btnRightX, btnY, btnW - 1, btnH);
                graphics.drawImage(buttons, btnRightX - noButtonOffset, btnY, 20);
                break;
            default:
                break;
        }
        graphics.setClip(0, 0, getWidth(), getHeight());
    }

    /**
     * Draws one arrow from the four-arrow strip: 0 and 1 take the left or right half, 2 and 3 the
     * upper or lower half, by clipping to that half and shifting the image.
     */
    private void drawArrow(Graphics graphics, int x, int y, byte direction) {
        if (arrows == null) {
            try {
                arrows = Image.createImage("/Arrows.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int width = arrows.getWidth();
        int height = arrows.getHeight();
        switch (direction) {
            case 0:
            case 1:
                graphics.setClip(x - (direction + 1) % 2 * width / 2, y - (height >> 1), width >> 1, height);
                graphics.drawImage(arrows, x - (direction + 1) % 2 * width / 2 - direction * (width >> 1), y - (height >> 1), 20);
                return;
            case 2:
            case 3:
                graphics.setClip(x - (width >> 1), y - (direction + 1) % 2 * height / 2, width, (height >> 1) - 1);
                graphics.drawImage(arrows, x - (width >> 1), y - (direction + 1) % 2 * width / 2 - direction % 2 * (height >> 1) - 2,
                        20);
                break;
            default:
                break;
        }
    }

    private void drawMenuBg(Graphics graphics) {
        graphics.drawImage(menuBg, centerX - (menuBg.getWidth() >> 1), centerY - (menuBg.getHeight() >> 1), 20);
    }

    /**
     * Fixed 128 px wide background: a dark blue header to y 21 and a light blue body from y 23.
     */
    private static void drawPlainBg(Graphics graphics) {
        graphics.setColor(0, 111, 183);
        graphics.fillRect(0, 0, 128, 21);
        graphics.setColor(151, 219, 247);
        graphics.fillRect(0, 23, 128, 150);
    }

    private void drawHighScores(Graphics graphics) {
        drawMenuBg(graphics);
        drawTitle(graphics);
        graphics.setColor(0);
        String[][] entries;
        boolean hasEntries;
        // savedMode picks the list: 8 shows powerScores and any other value bravoScores.
        if (savedMode == 8) {
            entries = game.powerScores.entries;
            hasEntries = game.powerScores.hasEntries;
        } else {
            entries = game.bravoScores.entries;
            hasEntries = game.bravoScores.hasEntries;
        }
        if (hasEntries) {
            // Each row has the name in column 0 at x 53 and the score after a colon in column 1,
            // 13 px per row from y 64.
            String[][] rows = HighScores.toRows(entries);
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < rows[i].length; j++) {
                    if (rows[i][j] != null) {
                        if (j == 0) {
                            drawText(graphics, rows[i][j], 53, 64 + 13 * i, 20, true, 0);
                        } else {
                            drawText(graphics, ":", centerX + 28, 64 + 13 * i, 20, true, 0);
                            drawText(graphics, rows[i][j], centerX + 10 + 28, 64 + 13 * i, 20, true, 0);
                        }
                    }
                }
            }
            return;
        }
        drawText(graphics, " NO SCORES ", dialogX + 3, dialogY, 20, true, 0);
        drawText(graphics, " EXIST ", dialogX + 14, dialogY + 17, 20, true, 0);
    }

    /**
     * Opens the menu screen on the page for an action code or caller's screen: 0 the player page,
     * 4 the mode page for viewing scores, 6 and 7 the mode page for playing, and anything else (-1
     * or 9 from callers) the main page with player 6 selected.
     */
    private void openMenu(byte target) {
        screen = 4;
        menuItem = 0;
        switch (target) {
            case 0:
                menuPage = 1;
                scoreView = false;
                break;
            case 4:
                menuPage = 2;
                scoreView = true;
                break;
            case 6:
            case 7:
                menuPage = 2;
                break;
            default:
                menuPage = 0;
                selectedPlayer = 6;
                break;
        }
        resetPositions();
    }

    /**
     * Draws a modal box from a texts group, starting at line start; rows are counted until the
     * group ends or a line is null, and only one row of group 7 is used unless an award is
     * pending.
     */
    private void drawPopup(Graphics graphics, byte type, int start) {
        graphics.setClip(0, 0, screenW, screenH);
        byte group = 0;
        int rows = 0;
        int maxWidth = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                group = type;
                break;
            default:
                break;
        }
        for (int i = start; i < texts[group].length && texts[group][i] != null; i++) {
            rows++;
            if (textWidth(texts[group][i]) > maxWidth) {
                maxWidth = textWidth(texts[group][i]);
            }
            if (group == 7 && !awardPending) {
                break;
            }
        }
        int lineH = smallFontBrown.getHeight();
        int step = 2 * lineH;
        int rowY;
        // The rows are centred vertically: with an 8 px font strip and 4 rows the block is 9 × 8 =
        // 72 px, so the top is centerY - 36.
        int topY = rowY = centerY - ((rows * 2 + 1) * lineH >> 1);
        graphics.setColor(104, 48, 0);
        graphics.fillRoundRect(1, 35, 126, 88, 10, 10);
        graphics.setColor(255, 255, 0);
        graphics.fillRoundRect(2, 36, 124, 86, 10, 10);
        for (int i = start; i < rows + start; i++) {
            // Pause menu row 1 shows the sound label followed by the current on or off word from
            // texts group 0.
            if (group == 2) {
                if (i == 1) {
                    if (soundOn) {
                        drawText(graphics, texts[group][i] + " " + texts[0][0] + "  ", centerX, rowY + lineH, 17, true, 0);
                        drawText(graphics, texts[group][i] + " " + texts[0][0] + "  ", centerX - 1, rowY + lineH, 17, true, 0);
                    } else {
                        drawText(graphics, texts[group][i] + " " + texts[0][1], centerX, rowY + lineH, 17, true, 0);
                        drawText(graphics, texts[group][i] + " " + texts[0][1], centerX - 1, rowY + lineH, 17, true, 0);
                    }
                } else {
                    drawText(graphics, texts[group][i + start], centerX, rowY + lineH, 17, true, 0);
                    drawText(graphics, texts[group][i + start], centerX - 1, rowY + lineH, 17, true, 0);
                }
            } else if (start == 4) {
                int row = i;
                if (selectedPlayer == 6 && row == start) {
                    row = 3;
                }
                drawText(graphics, texts[group][row], centerX, rowY + lineH, 17, true, 0);
                if (screen == 9 && paused) {
                    // Drawing the same text again 1 px to the left gives bold text in the paused
                    // game.
                    drawText(graphics, texts[group][row], centerX - 1, rowY + lineH, 17, true, 0);
                }
            } else {
                drawText(graphics, texts[group][i], centerX, rowY + lineH, 17, true, 0);
                if (screen == 9 && paused) {
                    drawText(graphics, texts[group][i], centerX - 1, rowY + lineH, 17, true, 0);
                }
            }
            rowY += step;
        }
        int baseY = topY;
        // the selected pause menu entry is drawn again in orange
        if (group == 2) {
            if (pauseItem == 1) {
                if (soundOn) {
                    drawText(graphics, texts[group][1] + " " + texts[0][0] + "  ",
                            centerX, baseY + lineH + pauseItem * step, 17, true, 2);
                    drawText(graphics, texts[group][1] + " " + texts[0][0] + "  ",
                            centerX - 1, baseY + lineH + pauseItem * step, 17, true, 2);
                    return;
                }
                drawText(graphics, texts[group][1] + " " + texts[0][1], centerX,
                        baseY + lineH + pauseItem * step, 17, true, 2);
                drawText(graphics, texts[group][1] + " " + texts[0][1], centerX - 1,
                        baseY + lineH + pauseItem * step, 17, true, 2);
                return;
            }
            drawText(graphics, texts[group][pauseItem + start], centerX, baseY + lineH + pauseItem * step, 17, true, 2);
            drawText(graphics, texts[group][pauseItem + start], centerX - 1, baseY + lineH + pauseItem * step, 17, true, 2);
        }
    }

    /**
     * Runs the action for the selected item; codes come from menuActions, so 0 to 5 are the main
     * page's entries, 6 and 7 the player page and 8 and 9 the two modes.
     */
    private void menuAction() {
        byte action;
        switch (action = menuActions[menuPage][menuItem]) {
            case 0:
                lastMenuItem = menuItem;
                openMenu(action);
                return;
            case 1:
                screen = 5;
                scrollEnabled = true;
                currentText = aboutText;
                scrollIndex = 0;
                // On a 160 px screen the text height is 107, which gives 10 visible lines.
                splitText(5, 45, screenH - 53);
                return;
            case 2:
                screen = 6;
                scrollEnabled = true;
                currentText = instructionsText;
                scrollIndex = 0;
                splitText(5, 45, screenH - 53);
                return;
            case 3:
                if (soundOn) {
                    soundOn = false;
                    game.stopMidi();
                    return;
                }
                soundOn = true;
                game.playMidi(4);
                return;
            case 4:
                lastMenuItem = menuItem;
                openMenu(action);
                return;
            case 5:
                exitPrompt = true;
                return;
            case 6:
            case 7:
                lastMenuItem = menuItem;
                openMenu(action);
                return;
            case 8:
            case 9:
                // When viewing scores, 8 or 9 only picks the list shown; otherwise it becomes the
                // game mode and a game starts.
                if (scoreView) {
                    savedMode = action;
                    screen = 7;
                    return;
                }
                gameMode = action;
                startGame();
                break;
            default:
                break;
        }
    }

    /**
     * On about and help it draws a plain background with scroll arrows; otherwise it is the
     * in-game instructions overlay, with boxes and a skip hint, which asks for another repaint on
     * every paint.
     */
    private void drawTextScreen(Graphics graphics) {
        if (screen != 5 && screen != 6) {
            graphics.setColor(108, 53, 6);
            graphics.fillRoundRect(1, 5, 126, 103, 10, 10);
            graphics.fillRoundRect(1, 112, 126, 20, 10, 10);
            graphics.setColor(255, 255, 0);
            graphics.fillRoundRect(2, 6, 124, 101, 10, 10);
            graphics.fillRoundRect(2, 113, 124, 18, 10, 10);
            drawText(graphics, "Press 5 / Fire key", 16, 115, 20, true, 0);
            drawText(graphics, "to skip", 41, 123, 20, true, 0);
            repaint();
        } else {
            drawPlainBg(graphics);
        }
        drawTitle(graphics);
        drawTextLines(graphics);
        if (screen == 5 || screen == 6) {
            if (scrollIndex > 0) {
                drawArrow(graphics, centerX, 39, (byte) 2);
            }
            // The down arrow shows while lines remain below the visible block.
            if (scrollIndex + visibleLines < lines.size()) {
                drawArrow(graphics, centerX, screenH - 8, (byte) 3);
            }
        }
    }

    /**
     * Draws the lines from scrollIndex in 10 px steps; lines that no longer fit inside textHeight
     * - 10 are skipped, so height 78 shows 7 lines.
     */
    private void drawTextLines(Graphics graphics) {
        int offsetY = 0;
        visibleLines = textHeight / 10;
        byte first = 0;
        int color;
        if (screen != 5 && screen != 6) {
            color = 0;
        } else {
            color = 1;
        }
        if (scrollEnabled) {
            // scrollIndex is cast to byte, so it must stay below 128.
            first = (byte) scrollIndex;
        }
        for (byte i = first; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (offsetY < textHeight - 10) {
                drawText(graphics, line, textX, textY + offsetY, 20, true, color);
                offsetY += 10;
            }
        }
    }

    // splits the current text at '|' into lines placed at (x, y) within the given height
    private void splitText(int x, int y, int height) {
        // Stores the area first, since drawTextLines reads textX, textY and textHeight on every
        // paint.
        this.textHeight = height;
        char[] chars = currentText.toCharArray();
        int start = 0;
        this.textX = x;
        this.textY = y;
        currentText = new String(chars);
        lines = lineBuffer;
        lines.removeAllElements();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '|') {
                String line = currentText.substring(start, i);
                lines.addElement(line);
                start = i + 1;
            }
        }
        // The text after the last '|' always becomes the final line, even if empty, so "ab|c"
        // gives "ab" and "c" with a charCount of 3.
        lines.addElement(currentText.substring(start, currentText.length()));
        charCount = 0;
        for (byte i = 0; i < lines.size(); i++) {
            charCount += ((String) lines.elementAt(i)).length();
        }
    }

    // draws text with the bitmap fonts; color 0 brown, 1 blue, 2 orange, 3 white
    private void drawText(Graphics graphics, String text, int x, int y, int anchor, boolean complete, int color) {
        try {
            // Each font strip is loaded on first use and kept.
            if (smallFontBrown == null) {
                smallFontBrown = Image.createImage("/smallfontBrown.png");
            }
            if (bigFontBlue == null) {
                bigFontBlue = Image.createImage("/bigfontBlue.png");
            }
            if (smallFontBlue == null) {
                smallFontBlue = Image.createImage("/smallfontBlue.png");
            }
            if (bigFontBrown == null) {
                bigFontBrown = Image.createImage("/bigfontBrown.png");
            }
            if (bigFontOrange == null) {
                bigFontOrange = Image.createImage("/bigfontOrange.png");
            }
            if (digits == null) {
                digits = Image.createImage("/nos.png");
            }
            if (digitsBlue == null) {
                digitsBlue = Image.createImage("/nos_Blue.png");
            }
            if (digitsBrown == null) {
                digitsBrown = Image.createImage("/nos_Brown.png");
            }
            if (bigFontWhite == null) {
                bigFontWhite = Image.createImage("/bigfontwhite.png");
            }
            if (smallFontWhite == null) {
                smallFontWhite = Image.createImage("/smallfontwhite.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = textWidth(text);
        int drawX;
        // Anchor 17 (TOP | HCENTER) centres the text with a 4 px shift left, anchor 24 (TOP |
        // RIGHT) right-aligns, and any other value draws from x.
        if (anchor == 17) {
            drawX = x - (width >> 1) - 4;
        } else if (anchor == 24) {
            drawX = x - width;
        } else {
            drawX = x;
        }
        int drawY = y;
        // complete draws the whole string; otherwise one more character is revealed per call,
        // counted in the shared revealedChars.
        if (complete) {
            revealedChars = text.length();
        } else if (revealedChars < text.length()) {
            revealedChars++;
        }
        int spacing = 1;
        // Glyphs are spaced 2 px apart on the game screen and 1 px elsewhere.
        if (screen == 9) {
            spacing = 2;
        }
        // Each glyph is drawn by clipping to its width and shifting the strip left by its offset,
        // so 'i' shifts the small strip 33 px and shows a 1 px column.
        for (int i = 0; i < revealedChars; i++) {
            char ch;
            int index = charIndex(ch = text.charAt(i));
            if (ch >= '0' && ch <= '9') {
                // Digits use the blue strip for color 1, the brown one for 0 and the plain strip
                // otherwise, one pixel higher than letters.
                graphics.setClip(drawX, drawY - 1, digitWidths[index], digits.getHeight());
                if (color == 1) {
                    graphics.drawImage(digitsBlue, drawX - digitOffsets[index], drawY - 1, 20);
                } else if (color == 0) {
                    graphics.drawImage(digitsBrown, drawX - digitOffsets[index], drawY - 1, 20);
                } else {
                    graphics.drawImage(digits, drawX - digitOffsets[index], drawY - 1, 20);
                }
                graphics.setClip(0, 0, screenW, screenH);
                drawX += digitWidths[index] + spacing;
            } else if (ch >= 'A' && ch <= 'Z' || ch == '@' || ch == '*' || ch == '#'
                    || ch == '(' || ch == ')' || ch == '?' || ch == '&') {
                graphics.setClip(drawX, drawY, bigFontWidths[index], bigFontBrown.getHeight());
                if (color == 0) {
                    graphics.drawImage(bigFontBrown, drawX - bigFontOffsets[index], drawY, 20);
                } else if (color == 2) {
                    graphics.drawImage(bigFontOrange, drawX - bigFontOffsets[index], drawY, 20);
                } else if (color == 1) {
                    graphics.drawImage(bigFontBlue, drawX - bigFontOffsets[index], drawY, 20);
                } else if (color == 3) {
                    graphics.drawImage(bigFontWhite, drawX - bigFontOffsets[index], drawY, 20);
                }
                drawX += bigFontWidths[index] + spacing;
            } else if (ch >= 'a' && ch <= 'z' || ch == ',' || ch == '`' || ch == '!'
                    || ch == '-' || ch == ' ' || ch == ':' || ch == '\'' || ch == '.'
                    || ch == '/') {
                // Small glyphs have brown, blue and white strips; any other color draws no glyph
                // but still advances x.
                graphics.setClip(drawX, drawY, smallFontWidths[index], smallFontBrown.getHeight());
                if (color == 0) {
                    graphics.drawImage(smallFontBrown, drawX - smallFontOffsets[index], drawY, 20);
                } else if (color == 1) {
                    graphics.drawImage(smallFontBlue, drawX - smallFontOffsets[index], drawY, 20);
                } else if (color == 3) {
                    graphics.drawImage(smallFontWhite, drawX - smallFontOffsets[index], drawY, 20);
                }
                drawX += smallFontWidths[index] + spacing;
            } else if (ch == ' ') {
                drawX += smallFontWidths[charIndex(ch)];
            }
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    // index of a character's glyph in its font strip
    private static int charIndex(char c) {
        char lower;
        if ((lower = Character.toLowerCase(c)) >= '0' && lower <= '9') {
            return lower - 48;
        }
        if (lower >= 'a' && lower <= 'z' || lower >= 'A' && lower <= 'Z') {
            return lower - 97;
        }
        if (lower != ',' && lower != '@') {
            if (lower != ':' && lower != '*') {
                if (lower != '`' && lower != '\'' && lower != '#') {
                    if (lower != '!' && lower != '(') {
                        if (lower != '-' && lower != ')') {
                            if (lower != '.' && lower != '?') {
                                if (lower == '&') {
                                    return 32;
                                }
                                if (lower == ' ') {
                                    return 34;
                                }
                                if (lower == '/') {
                                    return 33;
                                }
                                return 0;
                            }
                            return 31;
                        }
                        return 30;
                    }
                    return 29;
                }
                return 28;
            }
            return 27;
        }
        return 26;
    }

    /**
     * Sums glyph widths: small and digit glyphs add a 1 px gap except after the last character,
     * big glyphs add none, and 1 px is added at the end, or 2 when paused in the game; "R:" gives
     * 5 + 1 + 1 = 7.
     */
    private int textWidth(String text) {
        int width = 0;
        int extra = 1;
        if (screen == 9 && paused) {
            extra = 2;
        }
        try {
            for (int i = 0; i < text.length(); i++) {
                char ch;
                if ((ch = text.charAt(i)) >= 'A' && ch <= 'Z' || ch == '@' || ch == '*' || ch == '#'
                        || ch == '(' || ch == ')' || ch == '?' || ch == '&') {
                    width += bigFontWidths[charIndex(ch)];
                } else if (ch >= 'a' && ch <= 'z' || ch == ',' || ch == '`' || ch == '!'
                        || ch == '-' || ch == ' ' || ch == ':' || ch == '\'' || ch == '.'
                        || ch == '/') {
                    width += smallFontWidths[charIndex(ch)];
                    if (i != text.length() - 1) {
                        width++;
                    }
                } else if (ch >= '0' && ch <= '9') {
                    width += digitWidths[charIndex(ch)];
                    if (i != text.length() - 1) {
                        width++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width + extra;
    }

    /**
     * Draws the game screen shifted 16 px down for the score bar: the pitch view for most states,
     * the moving field view for states 10 to 13, then the bar, result animation, banner, popups
     * and the instructions overlay.
     */
    private void drawGame(Graphics graphics) {
        graphics.translate(0, 16);
        if (ballObj.state == 9 || ballObj.state == 16) {
            background.draw(graphics, -background.viewX, -background.viewY);
        }
        try {
            if (ballObj.state != 10 && ballObj.state != 11 && ballObj.state != 12 && ballObj.state != 13) {
                background.draw(graphics, -background.viewX, -background.viewY);
                drawPitch(graphics, 0, 0);
                if (fielders.visible) {
                    drawKeeper(graphics, 0, 0);
                }
                drawStumps(graphics, 0, 0);
                if (ballObj.visible && ballObj.state == 1) {
                    graphics.setColor(255, 0, 0);
                    // The ball on its way in is an ellipse that shrinks as its height reaches 28,
                    // 29 and 30; at any other height above 27 it is not drawn.
                    if (ballObj.height < 28) {
                        graphics.fillArc(ballObj.ballX - 4, ballObj.ballY - 2, 12, 4, 0, 360);
                    } else if (ballObj.height == 28) {
                        graphics.fillArc(ballObj.ballX - 3, ballObj.ballY - 2, 10, 4, 0, 360);
                    } else if (ballObj.height == 29) {
                        graphics.fillArc(ballObj.ballX - 2, ballObj.ballY - 1, 8, 2, 0, 360);
                    } else if (ballObj.height == 30) {
                        graphics.fillArc(ballObj.ballX - 1, ballObj.ballY - 1, 6, 2, 0, 360);
                    }
                }
                drawBatsman(graphics, 0, 0);
                drawBowler(graphics, 0, 0);
            } else if (ballObj.state == 10 || ballObj.state == 11 || ballObj.state == 12 || ballObj.state == 13) {
                if (ballObj.fieldView) {
                    background.draw(graphics, -ballObj.cameraX, -ballObj.cameraY);
                }
                // The field is laid out in screen-sized tiles and the pitch sits on tile (3, 3);
                // it is drawn when the camera's tile or its right, lower or lower-right neighbour
                // is that tile, shifted so it lines up with the camera.
                if (ballObj.tileCol == 3 && ballObj.tileRow == 3) {
                    drawField(graphics, -ballObj.tileX, -ballObj.tileY);
                } else if (ballObj.tileCol + 1 == 3 && ballObj.tileRow == 3) {
                    drawField(graphics, -ballObj.tileX + screenW, -ballObj.tileY);
                } else if (ballObj.tileCol == 3 && ballObj.tileRow + 1 == 3) {
                    drawField(graphics, -ballObj.tileX, -ballObj.tileY + screenH);
                }
                if (ballObj.tileCol + 1 == 3 && ballObj.tileRow + 1 == 3) {
                    drawField(graphics, -ballObj.tileX + screenW, -ballObj.tileY + screenH);
                }
                // The ring and rope are drawn without the 16 px offset, which is put back right
                // after.
                graphics.translate(0, -16);
                if (ballObj.fieldView) {
                    graphics.setColor(255, 255, 255);
                    // The inner ring is dotted and the rope solid.
                    graphics.setStrokeStyle(Graphics.DOTTED);
                    // The inner ring is a 400 px circle placed in world coordinates by subtracting
                    // the camera.
                    graphics.drawArc(384 - ballObj.cameraX + 64 - 192, 400 - ballObj.cameraY + 64 - 192, 400, 400, 0, 360);
                    graphics.setStrokeStyle(Graphics.SOLID);
                    // boundary rope
                    if (ballObj.cameraX <= screenW * 2 || ballObj.cameraX >= 5 * screenW || ballObj.cameraY <= 2 * screenH || ballObj.cameraY >= 5 * screenH) {
                        graphics.setColor(255, 255, 255);
                        for (short i = 0; i < 4; i++) {
                            graphics.drawArc(384 - ballObj.cameraX + 64 - 435 - i, 400 - ballObj.cameraY + 64 - 435 - i, 874 + i,
                                    874 + i, 0, 360);
                        }
                    }
                }
                graphics.translate(0, 16);
                if (ballObj.state != 11 && ballObj.state != 13) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(ballObj.shadowX - ballObj.cameraX, ballObj.shadowY - ballObj.cameraY, 4, 2);
                    if (!inningsOver) {
                        if (ballObj.bouncing) {
                            if (blinkOn) {
                                drawRegion(graphics, ingame, ballObj.markerX - ballObj.cameraX, ballObj.markerY - ballObj.cameraY, SpriteData.INGAME_W[4], SpriteData.INGAME_H[4],
                                        SpriteData.INGAME_SRC_X[4], SpriteData.INGAME_SRC_Y[4], false);
                            } else {
                                drawRegion(graphics, ingame, ballObj.markerX - ballObj.cameraX, ballObj.markerY - ballObj.cameraY, SpriteData.INGAME_W[3], SpriteData.INGAME_H[3],
                                        SpriteData.INGAME_SRC_X[3], SpriteData.INGAME_SRC_Y[3], false);
                            }
                        } else if (blinkOn) {
                            drawRegion(graphics, ingame, ballObj.markerX - ballObj.cameraX, ballObj.markerY - ballObj.cameraY, SpriteData.INGAME_W[4], SpriteData.INGAME_H[4],
                                    SpriteData.INGAME_SRC_X[4], SpriteData.INGAME_SRC_Y[4], false);
                        } else {
                            drawRegion(graphics, ingame, ballObj.markerX - ballObj.cameraX, ballObj.markerY - ballObj.cameraY, SpriteData.INGAME_W[3], SpriteData.INGAME_H[3],
                                    SpriteData.INGAME_SRC_X[3], SpriteData.INGAME_SRC_Y[3], false);
                        }
                    }
                }
                try {
                    drawFielders(graphics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            drawScoreBar(graphics);
            graphics.translate(0, -16);
            if (!inningsOver) {
                // The result animation plays for results 0 to 2 and wickets while introTick is
                // below 19.
                if (ballObj.result == 0 || ballObj.result == 1 || ballObj.result == 2 || ballObj.state == 15) {
                    graphics.setClip(0, 0, 128, 160);
                    if (introTick < 19) {
                        drawOutScreen(graphics);
                    }
                    graphics.setClip(0, 0, 128, 160);
                }
                if (showHint) {
                    // Later assignments win. First comes result % 3. In state 15 the dismissal
                    // kind follows: 2 for stumps, 5 for caught, 3 otherwise. Then the shot code
                    // applies for results 0 and 1, and batsman.special overrides everything.
                    // Result 5 keeps the previous index.
                    if (ballObj.result != 5) {
                        bannerIndex = (byte) (ballObj.result % 3);
                    }
                    if (ballObj.state == 15) {
                        if (ballObj.stumpsHit) {
                            bannerIndex = 2;
                        } else if (fielders.caughtBall) {
                            bannerIndex = 5;
                        } else {
                            bannerIndex = 3;
                        }
                    }
                    if (ballObj.result == 1) {
                        bannerIndex = shotCode;
                    } else if (ballObj.result == 0) {
                        bannerIndex = shotCode;
                        if (shotCode != 8 && shotCode != 15) {
                            bannerIndex = (byte) (shotCode + 1);
                        }
                    }
                    if (batsman.special) {
                        bannerIndex = 8;
                    }
                    drawBanner(graphics, bannerIndex);
                    if (bonusShown) {
                        drawBonusBox(graphics, fourBonusText);
                        // Over the four bonus box, the hundred and fifty boxes appear once their
                        // timers have counted 10 paints.
                        if (hundredReached && hundredTimer >= 10) {
                            drawBonusBox(graphics, hundredText);
                        }
                        hundredTimer++;
                        if (fiftyReached && fiftyTimer >= 10) {
                            drawBonusBox(graphics, fiftyText);
                        }
                        fiftyTimer++;
                    } else if (sixBonus) {
                        drawBonusBox(graphics, sixBonusText);
                    } else if (fiftyReached) {
                        drawBonusBox(graphics, fiftyText);
                    } else if (hundredReached) {
                        drawBonusBox(graphics, hundredText);
                    }
                }
                if (leftHeld) {
                    if (wipeLevel == SpriteData.WIPE_FRAMES.length - 1) {
                        showHint = false;
                        drawPopup(graphics, (byte) 8, 6);
                    }
                } else if (rightHeld && wipeLevel == SpriteData.WIPE_FRAMES.length - 1) {
                    showHint = false;
                    drawPopup(graphics, (byte) 8, 4);
                }
            }
            if (inningsOver) {
                // checkAward runs on every paint at the innings end when the score is above 0, so
                // awardPending is set before fire is handled.
                if (score > 0) {
                    awardCode = checkAward();
                }
                drawPopup(graphics, (byte) 7, 0);
            }
            if (paused) {
                if (!exitConfirm) {
                    drawPopup(graphics, (byte) 2, 0);
                } else {
                    drawPopup(graphics, (byte) 5, 0);
                }
            }
            graphics.translate(0, 16);
            if (promptShown) {
                drawTextScreen(graphics);
            }
            graphics.translate(0, -16);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Adds runs and tracks boundary streaks within the over: a second four or six in a row before
     * the last ball raises a bonus message, and a third in a row adds 5 for fours or 10 for sixes.
     * With sixes on balls 0, 1 and 2, ball 1 shows the message and ball 2 scores 6 + 10.
     */
    public final void addScore(int runs) {
        if (runs == 4) {
            fourHistory[ballObj.ballInOver] = 1;
            int streak = 0;
            // The streak counts marked balls up to the current one and restarts at any unmarked
            // ball.
            for (int i = 0; i <= ballObj.ballInOver; i++) {
                if (fourHistory[i] == 1) {
                    streak++;
                }
                if (fourHistory[i] == 0) {
                    streak = 0;
                }
            }
            if (streak == 2 && ballObj.ballInOver != 5) {
                bonusShown = true;
            } else if (streak == 3) {
                score += 5;
            }
        } else if (runs == 6) {
            sixHistory[ballObj.ballInOver] = 2;
            int streak = 0;
            for (int i = 0; i <= ballObj.ballInOver; i++) {
                if (sixHistory[i] == 2) {
                    streak++;
                }
                if (sixHistory[i] == 0) {
                    streak = 0;
                }
            }
            if (streak == 2 && ballObj.ballInOver != 5) {
                sixBonus = true;
            } else if (streak == 3) {
                score += 10;
            }
        }
        score += runs;
        // Negative runs can lower the score but never below 0.
        if (score < 0) {
            score = 0;
        }
        scoreChanged = true;
        // The hundred check comes first and returns, so one call never raises both messages.
        if (score >= 100 && !hundredShown) {
            hundredReached = true;
            hundredShown = true;
            return;
        }
        if (score >= 50 && !fiftyShown) {
            fiftyReached = true;
            fiftyShown = true;
        }
    }

    /**
     * Sets awardPending and returns the rank when the score earns a place in the current mode's
     * list; rankFor returns -1 when it does not.
     */
    private byte checkAward() {
        if (gameMode == 8) {
            if (game.powerScores.rankFor(score) != -1) {
                awardPending = true;
                return (byte) game.powerScores.rankFor(score);
            }
        } else if (game.bravoScores.rankFor(score) != -1) {
            awardPending = true;
            return (byte) game.bravoScores.rankFor(score);
        }
        return -1;
    }

    /**
     * Shows score and overs; in mode 8 also the overs left of ten, so 3 overs shows 7.
     */
    private void drawStats(Graphics graphics) {
        drawMenuBg(graphics);
        drawTitle(graphics);
        drawText(graphics, texts[8][0], 50, 72, 20, true, 0);
        drawText(graphics, texts[8][1], 50, 92, 20, true, 0);
        int valueX = centerX + 30;
        drawText(graphics, ": " + score, valueX + 2, 72, 20, true, 0);
        drawText(graphics, ": " + ballObj.overs, valueX + 2, 92, 20, true, 0);
        if (gameMode == 8) {
            drawText(graphics, texts[8][2], 48, 112, 20, true, 0);
            drawText(graphics, ": " + (10 - ballObj.overs), valueX + 2, 112, 20, true, 0);
        }
    }

    /**
     * Slides the banner in with scrollWipe on each paint, draws the blue bar and the current face
     * frame, then the banner text from texts[11] in white.
     */
    private void drawBanner(Graphics graphics, byte index) {
        scrollWipe();
        wipeY = screenH - wipeImgH - 1;
        graphics.setColor(16, 171, 239);
        graphics.fillRect(wipeX, wipeY - 2, screenW + 30, wipeImgH + 5);
        graphics.drawLine(wipeX, wipeY - 2, screenW + 30, wipeY - 2);
        graphics.drawLine(wipeX, screenH - 1, screenW + 30, screenH - 1);
        graphics.drawLine(wipeX, wipeY - 1, screenW + 30, wipeY - 1);
        graphics.drawLine(wipeX, screenH - 2, screenW + 30, screenH - 2);
        graphics.setClip(wipeX + (screenW - wipeImgW), wipeY - 15, wipeImgW, wipeImgH);
        // Shifting deede left by WIPE_FRAMES[wipeLevel] frame widths shows that frame through the
        // clip.
        graphics.drawImage(deede, wipeX + (screenW - wipeImgW) - SpriteData.WIPE_FRAMES[wipeLevel] * wipeImgW, wipeY - 15, 20);
        // banner texts use '|' between lines and end with '/'
        String text = texts[11][index];
        byte lineCount = 1;
        int pos = 0;
        int line = 0;
        int lineStep = 10;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '|') {
                lineCount++;
            }
            if (text.charAt(i) == '/') {
                break;
            }
        }
        // Banners of four or more lines are spaced 8 px instead of 10.
        if (lineCount > 3) {
            lineStep = 8;
        }
        String[] parts = new String[lineCount];
        // Characters up to '/' go to the current part and each '|' starts the next, so "One|Two/"
        // gives "One" and "Two".
        for (; text.charAt(pos) != '/'; pos++) {
            if (text.charAt(pos) == '|') {
                line++;
            } else {
                if (parts[line] == null) {
                    parts[line] = "";
                }
                parts[line] = parts[line] + text.charAt(pos);
            }
        }
        for (int i = 0; i < parts.length; i++) {
            drawText(graphics, parts[i], wipeX + 3, wipeY + 2, 0, true, 3);
            wipeY += lineStep;
        }
    }

    private void drawBonusBox(Graphics graphics, String text) {
        int rowY = 20;
        graphics.setColor(108, 53, 6);
        graphics.fillRoundRect(1, 40, 126, 53, 10, 10);
        graphics.setColor(255, 255, 0);
        graphics.fillRoundRect(2, 41, 124, 51, 10, 10);
        byte lineCount = 1;
        int pos = 0;
        int line = 0;
        int textLeft;
        if (!text.equals(fiftyText) && !text.equals(hundredText)) {
            textLeft = 8;
        } else {
            textLeft = 6;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '|') {
                lineCount++;
            }
            if (text.charAt(i) == '/') {
                break;
            }
        }
        if (lineCount > 3) {
            textLeft = 8;
        }
        String[] parts = new String[lineCount];
        for (; text.charAt(pos) != '/'; pos++) {
            if (text.charAt(pos) == '|') {
                line++;
            } else {
                if (parts[line] == null) {
                    parts[line] = "";
                }
                parts[line] = parts[line] + text.charAt(pos);
            }
        }
        for (int i = 0; i < parts.length; i++) {
            drawText(graphics, parts[i], 1 + textLeft, 20 + rowY + 11, 0, true, 0);
            rowY += 10;
        }
    }

    /**
     * Copies the srcX, srcY, width by height part of the image to (x, y) by clipping there and
     * shifting the image; anchor 0 is treated as TOP | LEFT.
     */
    private static void drawOutPiece(Graphics graphics, Image image, int x, int y, int srcX, int srcY, int width, int height) {
        graphics.setClip(0, 0, 128, 160);
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - srcX, y - srcY, 0);
        graphics.setClip(0, 0, 128, 160);
    }

    /**
     * Kinds 0 to 4 select fixed parts of the out screen sheet: squares of 35, 75 and 94 by 93 px,
     * and small 12 and 7 px pieces.
     */
    private void drawOutPart(Graphics graphics, int x, int y, int kind) {
        switch (kind) {
            case 0:
                drawOutPiece(graphics, outScreen, x, y, 6, 6, 35, 35);
                return;
            case 1:
                drawOutPiece(graphics, outScreen, x, y, 41, 6, 75, 75);
                return;
            case 2:
                drawOutPiece(graphics, outScreen, x, y, 119, 3, 94, 93);
                return;
            case 3:
                drawOutPiece(graphics, outScreen, x, y, 120, 102, 12, 12);
                return;
            case 4:
                drawOutPiece(graphics, outScreen, x, y, 133, 102, 7, 7);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the result animation in three phases by introTick: below 4, from 7 to 11, and 4 to 6
     * or 12 and up, so tick 5 and tick 14 show the same layout. It plays the result sound once per
     * delivery.
     */
    private void drawOutScreen(Graphics graphics) {
        if (ballObj.result != 2 && ballObj.state != 15) {
            batsman.animation = 0;
        }
        if (!outSoundPlayed && soundOn) {
            int track = 0;
            // The sound track is 3 for result 0, 2 for result 1 and 1 for result 2 or a wicket.
            if (ballObj.result == 0) {
                track = 3;
            } else if (ballObj.result == 1) {
                track = 2;
            } else if (ballObj.result == 2 || ballObj.state == 15) {
                track = 1;
            }
            outSoundPlayed = true;
            game.playMidi(track);
        }
        if (introTick < 4) {
            drawOutPart(graphics, 44, 52, kindA);
            drawOutPart(graphics, 7, 54, kindD);
            drawOutPart(graphics, 45, 99, kindD);
            drawOutPart(graphics, 19, 93, kindE);
            drawOutPart(graphics, 109, 42, kindE);
        } else if (introTick >= 4 && introTick < 7 || introTick >= 12) {
            drawOutPart(graphics, 23, 38, kindB);
            drawOutPart(graphics, 15, 38, kindD);
            drawOutPart(graphics, 10, 98, kindD);
            drawOutPart(graphics, 100, 58, kindD);
            drawOutPart(graphics, 109, 38, kindE);
        } else if (introTick >= 7 && introTick < 12) {
            drawOutPart(graphics, 13, 26, kindC);
            drawOutPart(graphics, 12, 28, kindD);
            drawOutPart(graphics, 16, 102, kindD);
            drawOutPart(graphics, 119, 24, kindE);
        }
        if (ballObj.result == 0) {
            if (introTick >= 4 && introTick < 7 || introTick >= 12) {
                drawOutPiece(graphics, outScreen, 51, 61, 97, 81, 20, 19);
            } else {
                drawOutPiece(graphics, outScreen, 41, 58, 0, 77, 36, 35);
            }
        } else if (ballObj.result == 1) {
            if (introTick >= 4 && introTick < 7 || introTick >= 12) {
                drawOutPiece(graphics, outScreen, 54, 64, 101, 101, 14, 19);
            } else {
                drawOutPiece(graphics, outScreen, 45, 58, 8, 41, 28, 34);
            }
        } else if (ballObj.result == 2 || ballObj.state == 15) {
            if (introTick >= 4 && introTick < 7 || introTick >= 12) {
                drawOutPiece(graphics, outScreen, 42, 56, 147, 100, 37, 25);
            } else {
                drawOutPiece(graphics, outScreen, 29, 52, 36, 87, 61, 41);
            }
        }
        // Without a dismissal the chosen player's celebrating picture is drawn, otherwise the out
        // picture.
        if (ballObj.result != 2 && ballObj.state != 15) {
            if (selectedPlayer == 6) {
                drawOutPiece(graphics, ppgSix, 24, 86, 0, 0, 78, 38);
            } else {
                drawOutPart(graphics, 70, 29, kindA);
                drawOutPiece(graphics, jhonny, 77, 13, 0, 0, 27, 43);
            }
        } else if (selectedPlayer == 6) {
            drawOutPiece(graphics, ppgOut, 24, 86, 0, 0, 78, 37);
        } else {
            drawOutPart(graphics, 70, 29, kindA);
            drawOutPiece(graphics, outJhonny, 77, 13, 0, 0, 27, 43);
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    /**
     * Draws the score bar at the very top by undoing the 16 px shift, then restores it: runs and
     * wickets on the left, overs and ball on the right.
     */
    private void drawScoreBar(Graphics graphics) {
        graphics.translate(0, -16);
        graphics.setClip(0, 0, screenW, screenH);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(0, 0, 45, 10);
        graphics.drawRect(screenW - 41, 0, 40, 10);
        graphics.setColor(255, 255, 0);
        graphics.fillRect(0, 0, 45, 10);
        graphics.fillRect(screenW - 40, 0, 40, 10);
        drawRegion(graphics, scoreboard, 0, 11, scoreboard.getWidth(), scoreboard.getHeight(), 0, 0, false);
        drawText(graphics, "R:", 2, 2, 20, true, 0);
        drawText(graphics, " " + score + "/" + wickets, 10, 3, 20, true, 0);
        drawText(graphics, "0:" + ballObj.overs + "." + ballObj.ballInOver, screenW - 38, 3,
                20, true, 0);
        if (ballObj.power > 0) {
            int trim;
            // When power is above 0 the bar is clipped to INGAME_W[6] minus trim/2: power 1 gives
            // trim 7 (3 px less), power 7 gives 25 (12 px less), and 8 or more gives 2 (1 px
            // less).
            if (ballObj.power < 8) {
                trim = 3 * ballObj.power + 4;
            } else {
                trim = 2;
            }
            graphics.setClip(9, 13, SpriteData.INGAME_W[6] - trim / 2, SpriteData.INGAME_H[6]);
            graphics.drawImage(ingame, 9, 13, 20);
        }
        graphics.setClip(0, 0, screenW, screenH);
        graphics.translate(0, 16);
    }

    /**
     * Draws the pitch as a 70 by 90 px strip at (30, 35) widened by 20 slanted lines on each side,
     * then the white crease lines; x and y shift the whole drawing for the field tiles.
     */
    private void drawPitch(Graphics graphics, int x, int y) {
        graphics.setClip(0, 0, screenW, screenH);
        graphics.setColor(172, 211, 139);
        graphics.fillRect(30 + x, 35 + y, 70, 90);
        for (int i = 20; i > 0; i--) {
            graphics.drawLine(30 - i + x, 124 + y, 30 + x, 35 + y);
            graphics.drawLine(100 + i + x - 1, 124 + y, 100 + x, 35 + y);
        }
        graphics.setColor(0xFFFFFF);
        graphics.drawLine(40 + x, 37 + y, 90 + x, 37 + y);
        graphics.drawLine(20 + x, 45 + y, 110 + x, 45 + y);
        graphics.drawLine(40 + x, 35 + y, 37 + x, 45 + y);
        graphics.drawLine(90 + x, 35 + y, 93 + x, 45 + y);
        graphics.drawLine(20 + x, 123 + y, 110 + x, 123 + y);
        graphics.drawLine(0 + x, 115 + y, 130 + x, 115 + y);
        graphics.drawLine(20 + x, 115 + y, 17 + x, 125 + y);
        graphics.drawLine(110 + x, 115 + y, 113 + x, 125 + y);
        graphics.setClip(0, 0, screenW, screenH);
    }

    private void drawStumps(Graphics graphics, int x, int y) {
        // The far stumps show frame 1 on the first paint after being hit, then frame 2 until the
        // hit flag clears.
        if (ballObj.stumpsHit) {
            if (stumpsFrame == 0) {
                stumpsFrame = 1;
            } else {
                stumpsFrame = 2;
            }
        } else {
            stumpsFrame = 0;
        }
        // The far stumps sit with their right edge at x 70 and bottom at y 37; the near stumps are
        // always standing at y 105.
        drawRegion(graphics, ingame, 70 - SpriteData.INGAME_W[stumpsFrame] + x, 37 - SpriteData.INGAME_H[stumpsFrame] + y,
                SpriteData.INGAME_W[stumpsFrame], SpriteData.INGAME_H[stumpsFrame], SpriteData.INGAME_SRC_X[stumpsFrame], SpriteData.INGAME_SRC_Y[stumpsFrame], false);
        drawRegion(graphics, ingame, 70 - SpriteData.INGAME_W[0] + x, 105 + y, SpriteData.INGAME_W[0], SpriteData.INGAME_H[0],
                SpriteData.INGAME_SRC_X[0], SpriteData.INGAME_SRC_Y[0], false);
        graphics.setClip(0, 0, screenW, screenH);
    }

    /**
     * Clears the name for a new entry; fresh arrays remove any earlier name and its positions.
     */
    private void startNameEntry() {
        nameChars = new char[nameLength];
        nameX = new int[nameLength];
        upperCase = true;
        nameIndex = -1;
        lastKey = -999;
        cursorBlink = false;
        sameKey = false;
        cursorVisible = true;
        cursorX = nameStartX;
        nameStarted = false;
        nameFull = false;
    }

    /**
     * Draws the name entry screen: the score and rank, the prompt, the name box with the blinking
     * cursor and typed letters, the case mode label and the help lines.
     */
    private void drawNameEntry(Graphics graphics) {
        drawPlainBg(graphics);
        drawTitle(graphics);
        graphics.setFont(font);
        graphics.setColor(0xFFFFFF);
        drawText(graphics,
                texts[10][0] + " " + score + "   " + texts[10][1] + " " + awardCode, nameStartX, 50, 20, true, 1);
        drawText(graphics, texts[10][2], nameStartX, 50 + font.getHeight(), 20, true, 1);
        // The box's y follows the system font height, so the letter baseline and cursor move with
        // it.
        panelY = 50 + 2 * font.getHeight();
        nameBaseY = panelY + 5;
        cursorY = nameBaseY - 2;
        graphics.setColor(255, 255, 255);
        graphics.fillRect(panelX + 4, panelY, panelWidth, panelHeight);
        graphics.setColor(7, 26, 106);
        graphics.drawRect(panelX + 4, panelY, panelWidth, panelHeight);
        if (cursorVisible && !cursorBlink) {
            // Every x here adds 4, matching the box's left edge at panelX + 4.
            graphics.fillRect(cursorX + 4, cursorY, cursorWidth, cursorHeight);
        }
        if (nameIndex >= 0) {
            for (int i = 0; i <= nameIndex; i++) {
                drawText(graphics, "" + nameChars[i], nameX[i] + 4, nameBaseY - 2, 20, true, 1);
            }
        }
        graphics.setColor(0xFFFFFF);
        int modeY = panelY + panelHeight - 8;
        int modeX = panelX + panelWidth + 5 + 4;
        // The mode label combines group 10 rows: mode 0 is rows 3 and 5, mode 1 rows 4 and 5, mode
        // 2 rows 3 and 6.
        if (modeIndex == 0) {
            drawText(graphics, texts[10][3] + texts[10][5], modeX, modeY, 20, true, 1);
        } else if (modeIndex == 1) {
            drawText(graphics, texts[10][4] + texts[10][5], modeX, modeY, 20, true, 1);
        } else if (modeIndex == 2) {
            drawText(graphics, texts[10][3] + texts[10][6], modeX, modeY, 20, true, 1);
        }
        int hintY = nameBaseY + panelHeight + 3;
        drawText(graphics, texts[10][7], nameStartX, hintY, 20, true, 1);
        drawText(graphics, texts[10][8], nameStartX, hintY + font.getHeight(), 20, true, 1);
        // The invalid-name message blinks with the cursor.
        if (nameInvalid && cursorBlink) {
            drawText(graphics, texts[10][9], nameStartX, hintY + 2 * font.getHeight(), 20, true, 1);
        }
    }

    /**
     * Copies a width by height region starting at (srcX, srcY) in the sheet to (x, y); mirrored
     * regions go through drawMirrored column by column. The clip is reset afterwards.
     */
    private void drawRegion(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, boolean mirrored) {
        if (mirrored) {
            drawMirrored(graphics, image, x, y, width, height, srcX, srcY, 0);
        } else {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    /**
     * Interprets anchor for the region: 20 (TOP | LEFT) and 17 place it from (x, y), 24 treats x
     * as the right edge, 36 treats y as the bottom, 40 both. Every call in this class passes 17
     * and false.
     */
    private void drawRegionAnchored(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, int anchor, boolean flipped) {
        if (flipped) {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
            graphics.setClip(x, y, width, height);
            // flipped uses the DirectGraphics horizontal flip on the whole image.
            directGraphics.drawImage(image, x - image.getWidth() - srcX, y - srcY, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else if (anchor == 20) {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        } else if (anchor == 36) {
            graphics.setClip(x, y - height, width, height);
            graphics.drawImage(image, x - srcX, y - height - srcY, 20);
        } else if (anchor == 40) {
            graphics.setClip(x - width, y - height, width, height);
            graphics.drawImage(image, x - width - srcX, y - height - srcY, 20);
        } else if (anchor == 24) {
            graphics.setClip(x - width, y, width, height);
            graphics.drawImage(image, x - width - srcX, y - srcY, 20);
        } else if (anchor == 17) {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        }
        graphics.setClip(0, 0, screenW, screenH);
    }

    // mirrors a region by drawing it one column (axis 0) or one row at a time
    private void drawMirrored(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, int axis) {
        if (axis == 0) {
            // Destination column i shows source column width - 1 - i, since the image is shifted
            // so that column srcX + mirror lands at x + i; for width 3, columns 2, 1 and 0 are
            // drawn in that order. It costs one drawImage per column.
            int mirror = width - 1;
            for (int i = 0; i < width; i++) {
                graphics.setClip(x + i, y, 1, height);
                graphics.drawImage(image, x + i - mirror - srcX, y - srcY, 20);
                graphics.setClip(0, 0, getWidth(), getHeight());
                mirror--;
            }
            return;
        }
        // The other axis does the same with rows, flipping the region top to bottom.
        int mirror = height - 1;
        for (int i = 0; i < height; i++) {
            graphics.setClip(x, y + i, width, 1);
            graphics.drawImage(image, x - srcX, y + i - mirror - srcY, 20);
            graphics.setClip(0, 0, getWidth(), getHeight());
            mirror--;
        }
    }
}
