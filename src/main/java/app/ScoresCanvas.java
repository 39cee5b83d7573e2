/*
 * Shows the high-score table over the shared background image, using the fonts and timer owned by
 * the MenuCanvas passed in. Rows come from ScoreTable's static scoreNames and highScores arrays,
 * and ads are laid out and drawn when AdManager reports them enabled. Keys -1 and -2 move ad focus
 * between the top and bottom ad, fire opens the focused ad, and the right soft key rebuilds the
 * main list and switches back to the menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class ScoresCanvas extends Canvas {

     /**
      * Supplies the fonts, the shared timer and, through splash.midlet, the way back to the menu.
      */
     private MenuCanvas menu; 
    private int screenWidth = 0;
    private int screenHeight = 0;
    private boolean resized;
    private Font font;

    public ScoresCanvas(MenuCanvas menuCanvas) {
        
	  menu = menuCanvas;
        setFullScreenMode(true);
        // Size is read once, after full-screen mode is set; the layout below uses these fixed
        // values.
        screenWidth = getWidth();
        screenHeight =  getHeight();
        font  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Shares MenuCanvas's timer, starting it on show and stopping it on hide.
     */
    @Override
    public void showNotify() {
        menu.startTimer();
    }
    
    @Override
    public void hideNotify(){
        menu.stopTimer();
    }

    protected void sizeChanged(int w, int h) {
        // Same rule as MenuCanvas: resized only when both dimensions differ from the size
        // SplashCanvas recorded.
        if (SplashCanvas.screenWidth != getWidth() && SplashCanvas.screenHeight != getHeight()) {
            resized = true;
        } else {
            resized = false;
        }
    }

    public void paint(Graphics g) {

        if (resized) {
            int topPadding = screenHeight / 4;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 0, 0);
            for (int i = 0; i < OrientationMessages.messages.length; i++) {
                g.drawString(OrientationMessages.messages[i], getWidth() / 2, topPadding, Graphics.TOP | Graphics.HCENTER);
                topPadding += font.getHeight();
            }
            return;

        } else {
		 // An exception anywhere in the drawing ends this paint silently, so items after it, such
		 // as the Back label, are not drawn.
		 try{
            g.setFont(menu.boldFont);
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            int fontHeight = menu.boldFont.getHeight();
            if (ImageAssets.background != null) {
                g.drawImage(ImageAssets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0xFFFFFF);
            // The expression reduces to y = h/5 + fh - 4 and height h/5 + 6fh; for h 320 and fh 16
            // the white band spans 76 to 236, starting 4 pixels above the first row.
            g.fillRect(0, screenHeight / 5 + fontHeight - 4 + fontHeight * 1 - fontHeight, screenWidth, screenHeight / 5 + fontHeight * 5 + fontHeight * 6 - fontHeight * 5);
            g.setColor(0x0);

            for (int i = 0; i < ScoreTable.highScores.length; i++) {
                // Row i sits at h/5 + (2i+1)*fh, so rows are two font heights apart: 80, 112, 144
                // for h 320 and fh 16. scoreNames needs at least as many entries as highScores.
                g.drawString(ScoreTable.scoreNames[i], 0, fontHeight * i + screenHeight / 5 + (i + 1) * fontHeight, Graphics.TOP | Graphics.LEFT);
                // Each score is right-aligned on the screen edge, on the same row as its name at x
                // 0.
                g.drawString(ScoreTable.highScores[i] + "", (screenWidth), fontHeight * i + screenHeight / 5 + (i + 1) * fontHeight, Graphics.TOP | Graphics.RIGHT);

            }
            if (AdManager.isAdsEnabled()) {
            AdManager.setBottomAd(AdManager.bottomAd(), 23);
            AdManager.setTopAd(AdManager.topAd(), 23);
            g.setClip(0, 0, getWidth(), getHeight());
            // Unlike the menu's layout call, the third argument here is 0x02, and the last
            // argument sits one font height above the bottom.
            AdManager.layoutAds(getWidth(), getHeight(), 0x02, getHeight() - font.getHeight());
            AdManager.drawBottomAd(g);
            AdManager.drawTopAd(g);
        }

            g.setColor(0x0);
            // Drawn after the ads, so the label sits on top of them.
            g.drawString("Back", (screenWidth), screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            g.setFont(menu.font);
	} catch (Exception ex) { }
    }
    }

    public void keyPressed(int keyCode) {
        if (!resized) {
            // any key except fire clears the ad focus
            if (keyCode != -5) {
			  AdManager.setTopAdSelected(false);
                AdManager.setBottomAdSelected(false);
            }

            switch (keyCode) {
                case -7: {
                    // right soft key: back to the main menu
                  MenuCanvas.showMainMenu();
                    menu.splash.midlet.setDisplayable(menu);
                }
                break;
                   case -5: {
                    // The bottom ad is checked first when both report focus.
                    if (AdManager.isBottomAdSelected()) {
                        AdManager.openBottomAd();
                    } else if (AdManager.isTopAdSelected()) {
                        AdManager.openTopAd();
                    }
                }
                break;
		 	   case -1: {
                    // Focus moves only when that ad exists and lacks focus, and focusing one ad
                    // clears the other.
                    if (AdManager.hasTopAd() && !AdManager.isTopAdSelected()) {
                        AdManager.setTopAdSelected(true);
                        AdManager.setBottomAdSelected(false);
                    }
                }
                break;	
		case -2: {
                    if (AdManager.hasBottomAd() && !AdManager.isBottomAdSelected()){
                        AdManager.setTopAdSelected(false);
                        AdManager.setBottomAdSelected(true);
                    }
                }
                break;
	    }
        }
        // Unlike MenuCanvas, a repaint is requested even while resized.
        repaint();
  }

}
