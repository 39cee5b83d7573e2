/*
 * Draws a full-screen exit confirmation over a centred picture and lets the user pick one of three
 * buttons with the keypad. The constructor loads the picture and records the screen size once.
 * paint lays out a rule, the question, a second rule and the button row relative to that picture,
 * and highlights the button at buttonIndex. keyPressed either moves buttonIndex with wrap-around
 * or acts on it, then always repaints so the highlight follows every key.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class ExitCanvas extends Canvas {
   private int screenWidth;
   private int screenHeight;
   private MenuCanvas owner;
   private Image exitImage;
   private Font fontLarge;
   private Font fontBold;
   private Font fontSmall;
   private String question;
   /**
    * Index into buttonLabels of the highlighted button, 0 to 2; set back to 0 when Cancel is
    * chosen so the next visit starts on Ok.
    */
   private int buttonIndex;
   private String[] buttonLabels;

   public ExitCanvas(MenuCanvas owner) {
      this.fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      this.fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      this.fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.question = "Do you really want to exit?";
      this.buttonIndex = 0;
      this.buttonLabels = new String[] {"Ok", "Cancel", "Free Apps"};
      this.owner = owner;
      this.setFullScreenMode(true);
      // Read after setFullScreenMode so the size is that of the full-screen canvas; paint keeps
      // using these values and never re-reads them.
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();

      try {
         this.exitImage = Image.createImage("/exitScreen.png");
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
      // The vertical layout hangs off the picture: it is centred on screen, and the rules and
      // question sit just below its top edge.
      int imageY = this.screenHeight / 2 - this.exitImage.getHeight() / 2;
      g.drawImage(this.exitImage, this.screenWidth / 2, imageY, Graphics.TOP | Graphics.HCENTER);
      g.setColor(0);
      g.setFont(this.fontLarge);
      imageY += 2;
      g.setColor(255, 255, 255);
      g.drawLine(0, imageY + this.fontLarge.getHeight() + 1, this.screenWidth, imageY + this.fontLarge.getHeight() + 1);
      g.setColor(0);
      int questionY = imageY + (this.fontLarge.getHeight() + 2) + this.fontSmall.getHeight() / 2;
      g.setFont(this.fontSmall);
      g.drawString(this.question, this.screenWidth / 2, questionY, Graphics.TOP | Graphics.HCENTER);
      int lineY = questionY + this.fontBold.getHeight() / 2;
      g.setColor(255, 255, 255);
      g.drawLine(0, lineY + this.fontBold.getHeight() + 1, this.screenWidth, lineY + this.fontBold.getHeight() + 1);
      // Buttons sit two bold-font lines above the picture's bottom edge. Every button takes the
      // width of the widest label, Free Apps, plus 4, and button i starts at 5 + i * (buttonWidth
      // + 2); with buttonWidth 60 that gives x = 5, 67 and 129.
      int buttonY = this.screenHeight / 2 + this.exitImage.getHeight() / 2 - (this.fontBold.getHeight() << 1);
      int buttonHeight = this.fontBold.getHeight() + 4;
      int buttonWidth = this.fontBold.stringWidth(this.buttonLabels[2]) + 4;

      for(int i = 0; i < this.buttonLabels.length; ++i) {
         if (this.buttonIndex == i) {
            g.setFont(this.fontBold);
            g.setColor(255, 255, 255);
            g.fillRoundRect(5 + buttonWidth * i + (i << 1), buttonY - 2, buttonWidth, buttonHeight, 5, 5);
            g.setColor(0);
            // Centres the label inside its button, measuring it with the bold font because the
            // selected button draws in bold.
            int textX = buttonWidth / 2 - this.fontBold.stringWidth(this.buttonLabels[i]) / 2;
            g.drawString(this.buttonLabels[i], textX + 5 + buttonWidth * i + (i << 1), buttonY, Graphics.TOP | Graphics.LEFT);
         } else {
            g.setFont(this.fontSmall);
            g.setColor(0x333333);
            g.fillRoundRect(5 + buttonWidth * i + (i << 1), buttonY - 2, buttonWidth, buttonHeight, 5, 5);
            g.setColor(255, 255, 255);
            int textX = buttonWidth / 2 - this.fontSmall.stringWidth(this.buttonLabels[i]) / 2;
            g.drawString(this.buttonLabels[i], textX + 5 + buttonWidth * i + (i << 1), buttonY, Graphics.TOP | Graphics.LEFT);
         }
      }

   }

   protected final void keyPressed(int keyCode) {
      // Fire, the left soft key and 5 activate the highlighted button.
      switch(keyCode) {
      case -6:
      case -5:
      case KEY_NUM5:
         // Ok ends the application through the midlet, Cancel returns to the owner menu, and Free
         // Apps calls AdManager.showFreeApps without changing buttonIndex.
         if (this.buttonIndex == 0) {
            this.owner.splash.midlet.destroyApp2(false);
         } else if (this.buttonIndex == 1) {
            this.buttonIndex = 0;
            MenuCanvas.showMainMenu();
            this.owner.splash.midlet.setScreen(this.owner);
         } else if (this.buttonIndex == 2) {
            AdManager.showFreeApps();
         }
         break;
      case -4:
      case -2:
      case KEY_NUM6:
      case KEY_NUM8:
         // Moves to the next button, wrapping from Free Apps back to Ok.
         ++this.buttonIndex;
         if (this.buttonIndex > this.buttonLabels.length - 1) {
            this.buttonIndex = 0;
         }
         break;
      case -3:
      case -1:
      case KEY_NUM2:
      case KEY_NUM4:
         // Moves to the previous button, wrapping from Ok to Free Apps.
         --this.buttonIndex;
         if (this.buttonIndex < 0) {
            this.buttonIndex = this.buttonLabels.length - 1;
         }
      }

      this.repaint();
   }
}
