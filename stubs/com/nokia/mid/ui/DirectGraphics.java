/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves. Only what the
 * game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    int FLIP_HORIZONTAL = 0x2000;

    /**
     * Draws an image at the anchor, mirrored left to right when manipulation has FLIP_HORIZONTAL.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
