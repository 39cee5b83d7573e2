/*
 * Shows a timed splash and hands over to the menu: each paint advances frameCount, frames 0 and 1
 * draw the logo, frames 2 to 4 draw the background and frame 2 also constructs ImageAssets, and
 * from frame 5 a MenuCanvas is built once ImageAssets.loaded is true. It also records the
 * full-screen size in static fields that ImageAssets and the other canvases' sizeChanged read.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class SplashCanvas extends Canvas {

    public StartMidlet midlet;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private int startWidth = 0;
    private int startHeight = 0;
    private Image logo;
    private Image background;
    private int frameCount = 0;
    public static MenuCanvas menuScreen;
    private Timer timer;
    private Font font;
    private boolean resized;

    public SplashCanvas(StartMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        startWidth = screenWidth = getWidth();
        startHeight = screenHeight = getHeight();
        try {
            logo = Image.createImage("/logo.png");
            background = Image.createImage("/background.png");
        } catch (Exception iox) {
            System.out.println("In Welcome page Image loading=" + iox);
        }

        // timer is always null in a new instance, so the first branch runs: a SplashTask is
        // scheduled after 100 ms, then every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTask(this), 100, 1000);
        } else if (timer != null) {
            timer.schedule(new SplashTask(this), 100, 1000);
        }
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    protected void sizeChanged(int w, int h) {
        if (screenWidth != getWidth() && screenHeight != getHeight()) {
            resized = true;
        } else {
            resized = false;
        }
    }

    public void paint(Graphics g) {

        if (resized) {
            // Uses the starting height, so the text position stays the same whatever the new size.
            int topPadding = startHeight / 4;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 0, 0);
            for (int i = 0; i < OrientationMessages.messages.length; i++) {
                g.drawString(OrientationMessages.messages[i], getWidth() / 2, topPadding, Graphics.TOP | Graphics.HCENTER);
                topPadding += font.getHeight();
            }
            return;

        } else {
            g.setColor(0x0);
            g.fillRect(0, 0, startWidth, startHeight);
            if (frameCount < 2) {
                g.drawImage(logo, (startWidth / 2), (startHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
            } else if (frameCount > 4) {

                // If any image failed to load, loaded stays false and each later paint only fills
                // black.
                if (ImageAssets.loaded) {
                    menuScreen = new MenuCanvas(this);
                    if (menuScreen != null) {
                        midlet.initEngine();
                        // The splash timer is cancelled before the menu's own timer starts, and
                        // showMainMenu runs after the MenuCanvas constructor has set the
                        // SelectionMenu and the static screen size it reads.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        MenuCanvas.showMainMenu();
                        AdManager.start();
                        menuScreen.startTimer();
                    }
                }

            } else if (frameCount >= 2) {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

                if (frameCount == 2) {
                    // Loading runs inside this paint; loaded is next checked on frame 5 or later.
                    new ImageAssets();
                }
            }
        }
        frameCount++;
    }

    public void requestRepaint() {
        repaint();
    }
}
