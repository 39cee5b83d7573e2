/*
 * Shows help text in a scrolling box on a full-screen canvas, with optional top and bottom ads and
 * a "Back" footer, and key -7 returns to the host menu canvas. setHelpText must run before the
 * first paint or key press, because both use the ScrollingText it builds. While sizeChanged marks
 * the display as turned, paint draws only the OrientationMessages lines and keyPressed ignores
 * input. The host's timer runs only while this canvas is shown.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class HelpCanvas extends Canvas 
{

  private MenuCanvas host;

  private ScrollingText textBox;
  private int fullHeight = 0;

  private boolean resized;
  private Font font;
  private int screenHeight;
  
  public HelpCanvas(MenuCanvas host) 
  {
    this.host = host;

    setFullScreenMode(true);
    // The height is read after full-screen mode is set, so later layout uses the full-screen
    // height.
    screenHeight = fullHeight = getHeight();
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   
  }

  public final void showNotify() 
  {

    host.startTimer();
  }

  public final void hideNotify() 
  {
    host.stopTimer();
  }

  protected final void sizeChanged(int width, int height) 
  {		
    // The canvas counts as turned only when both width and height differ from the size
    // SplashCanvas recorded; a change in just one of them counts as not turned.
    if (SplashCanvas.screenWidth != getWidth() && SplashCanvas.screenHeight != getHeight()) 
    {
      resized = true;
    } 
    else 
    {
      resized = false;
    }
  }

  public final void setHelpText( String helpText) 
  {
   
        // Text of length 0 or 1 is replaced by a placeholder message, and a null helpText throws
        // NullPointerException here. The box height leaves room for the footer row and, with ads
        // on, 28 more pixels.
        if ( helpText.length() > 1) 
        {
          if(AdManager.isAdsEnabled()){
        	  textBox = new ScrollingText(helpText, getWidth(), ((screenHeight-(28))-(font.getHeight())));
        	 }else{
        		 textBox = new ScrollingText(helpText, getWidth(), ((screenHeight)-(font.getHeight())));
        	 }
        } 
        else 
        {
        	textBox = new ScrollingText("No Help file found", getWidth(), ((screenHeight-AdManager.adHeight())-(font.getHeight())));
        }
  }

  public final void paint(Graphics g) 
  {
    if (resized) 
    {
      int linePosition = fullHeight / 4;
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(255, 0, 0);

      for (int i = 0; i < OrientationMessages.messages.length; i++) 
      {
        g.drawString(OrientationMessages.messages[i], (getWidth() / 2), linePosition, Graphics.TOP | Graphics.HCENTER);
        linePosition += font.getHeight();
      }

      return;
    }

    g.setFont(host.font);

    g.setColor(255, 255, 255);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

    if (ImageAssets.background != null) 
    {
      g.drawImage(ImageAssets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    g.setColor(0x00);

    textBox.render(g);

    // render leaves the clip set to the text box's area, so it is widened back to the whole canvas
    // before the ads and footer are drawn.
    g.setClip(0, 0, getWidth(), getHeight());

    if(AdManager.isAdsEnabled()){
    	 AdManager.setBottomAd(AdManager.bottomAd(), 23);
    	 AdManager.setTopAd(AdManager.topAd(), 23);
    	 // The ads are laid out in the height above the footer row.
    	 AdManager.layoutAds(getWidth(), getHeight(), 3, ((getHeight())-(font.getHeight())));
    	 AdManager.drawBottomAd(g);
    	 AdManager.drawTopAd(g);
    }
    g.setColor(255, 255, 255);
    // The footer strip is painted last, so it covers any text or ad beneath it.
    g.fillRect(0, (getHeight()) - font.getHeight(), getWidth(), font.getHeight());
    g.setColor(0x00);
    g.drawString("Back", getWidth(), (getHeight()), Graphics.BOTTOM | Graphics.RIGHT);

  }





  public final void keyPressed(int keyCode){

	  if (!resized) 
        {
           // Any key except -5 clears both ad selections first, so -1 and -2 below can select one
           // ad and every other key leaves none selected.
           if(keyCode != -5){
        	   AdManager.setTopAdSelected(false);
         	   AdManager.setBottomAdSelected(false);
           }

           // Every key also goes to the text box, so -1 and -2 both scroll and select an ad.
           textBox.handleKey(keyCode);
           
           if (keyCode == -7) 
           {
          	 MenuCanvas.showMainMenu();
          	 host.splash.midlet.setDisplayable(host);
           } else if (keyCode == -1) {				
        	   // An ad is selected only if it exists and isn't already selected; selecting one
        	   // always clears the other.
        	   if(AdManager.hasTopAd() && ! AdManager.isTopAdSelected()  ){
        		   System.out.println("=============TOP SELECTED");
        		   AdManager.setTopAdSelected(true);
           		   AdManager.setBottomAdSelected(false);
           	   }
			}else if (keyCode == -2) {
				if(AdManager.hasBottomAd() && ! AdManager.isBottomAdSelected()  ){
         		   System.out.println("=============BOTTOM SELECTED");
           		   AdManager.setTopAdSelected(false);
           		   AdManager.setBottomAdSelected(true);
           	   }
			}else if (keyCode == -5) {
				// The bottom ad is checked first, though the selection code never leaves both
				// selected.
				if(AdManager.isBottomAdSelected()){
					
				AdManager.openBottomAd();
				}else if(AdManager.isTopAdSelected()){
					AdManager.openTopAd();
				}
			}

                repaint();
         }
  }
 }
