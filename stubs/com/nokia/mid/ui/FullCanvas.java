/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves: a MIDP 2.0 Canvas
 * in full-screen mode. Only what the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
