/*
 * Shows the shared menu held in MenuCanvas.menu, with an ad overlay while AdManager reports ads
 * enabled, and turns key presses into game actions. Keys go first to the menu so its selection is
 * current, then the confirm keys run handleAction on that selection. Entry 0 resumes the game
 * saved in ScoreTable on the controller's puzzle screen, and entry 1 wipes the saved progress and
 * opens the difficulty menu. The controller's timer runs only while this canvas is shown, and a
 * size change away from the SplashCanvas size swaps the menu for a notice and blocks keys.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class GameCanvas
  extends Canvas
{
  /**
   * Set by sizeChanged only when both width and height differ from the SplashCanvas values; while
   * true, paint shows OrientationMessages and keyPressed does nothing.
   */
  private boolean resized;
  private MenuCanvas controller;
  private int screenWidth = 0;
  private int screenHeight = 0;
  
  private Font font;
  
  public GameCanvas(MenuCanvas controller)
  {
    this.controller = controller;
    
    setFullScreenMode(true);
    
    // Captured once in full-screen mode; the menus rebuilt by handleAction and keyPressed are laid
    // out for this size.
    this.screenWidth = getWidth();
    this.screenHeight = getHeight();
    
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }
  
  /**
   * Pairs with hideNotify so the controller's timer runs only while this canvas is on screen.
   */
  public final void showNotify()
  {
    this.controller.startTimer();
  }
  
  public final void hideNotify()
  {
    this.controller.stopTimer();
  }
  
  protected final void sizeChanged(int width, int height)
  {
    if ((SplashCanvas.screenWidth != getWidth()) && (SplashCanvas.screenHeight != getHeight())) {
      this.resized = true;
    } else {
      this.resized = false;
    }
  }
  
  public final void paint(Graphics graphics)
  {
    // screen size no longer matches the one recorded at start-up: show the notice instead of the menu
    if (this.resized)
    {
      // The messages start a quarter of the way down the recorded height and stack one small-font
      // line apart, centred horizontally.
      int topPadding = this.screenHeight / 4;
      
      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, getWidth(), getHeight());
      
      graphics.setColor(255, 0, 0);
      for (int j = 0; j < OrientationMessages.messages.length; j++)
      {
        graphics.drawString(OrientationMessages.messages[j], getWidth() / 2, topPadding, Graphics.TOP | Graphics.HCENTER);
        
        topPadding += this.font.getHeight();
      }
      return;
    }
    MenuCanvas.menu.drawMenu(graphics);
    // The menu drawing leaves a clip below the title, so the full clip is restored before the
    // extra drawing done under AdManager.isAdsEnabled().
    if (AdManager.isAdsEnabled())
    {
      AdManager.setBottomAd(AdManager.bottomAd(), 23);
      AdManager.setTopAd(AdManager.topAd(), 23);
      
      graphics.setClip(0, 0, getWidth(), getHeight());
      // layoutAds gets the current size plus two y values: one small-font line plus a pixel from
      // the top, and one small-font line above the bottom.
      AdManager.layoutAds(getWidth(), getHeight(), this.font.getHeight() + 1, getHeight() - this.font.getHeight());
      AdManager.drawBottomAd(graphics);
      AdManager.drawTopAd(graphics);
    }
  }
  
  private void handleAction(int action)
  {
    this.controller.pendingCount = 0;
    
    
    // Entry 0 resumes from ScoreTable after loadSavedGame; ScoreTable.shuffleEnabled decides which
    // of the two branches runs.
    if (action == 0)
    {
      this.controller.scoreTable.loadSavedGame();
      // Shuffled game: puzzle flags are reset, the saved level, size and variant start a board,
      // and shuffleBoard runs before the timer starts and the puzzle becomes the displayable.
      if (ScoreTable.shuffleEnabled)
      {
        PuzzleCanvas.level = ScoreTable.level;
        this.controller.puzzle.playing = true;
        this.controller.puzzle.paused = false;
        this.controller.puzzle.shuffleEnabled = true;
        this.controller.puzzle.solved = false;
        this.controller.puzzle.loadImage(ScoreTable.level);
        this.controller.puzzle.startLevel(ScoreTable.size, ScoreTable.variant);
        this.controller.puzzle.shuffleBoard();
        
        this.controller.puzzle.startTimer();
        this.controller.splash.midlet.setDisplayable(this.controller.puzzle); return;
      }
      // Unshuffled game: after startLevel, the saved tiles are written into both tileValues and
      // solution, and only then is shuffleBoard called.
      if (!ScoreTable.shuffleEnabled)
      {
        this.controller.puzzle.playing = true;
        this.controller.puzzle.paused = false;
        this.controller.puzzle.shuffleEnabled = false;
        PuzzleCanvas.level = ScoreTable.level;
        
        this.controller.puzzle.loadImage(ScoreTable.level);
        this.controller.puzzle.startLevel(ScoreTable.size, ScoreTable.variant);
        
        int rowCount = 0;
        int colCount = 0;
        // Size codes 0, 1 and 2 map to 3x3, 4x4 and 5x5 grids; any other code leaves both counts
        // at 0, so nothing is copied. ScoreTable.tiles and both puzzle arrays must be at least
        // that large.
        if (ScoreTable.size == 0)
        {
          colCount = 3;
          rowCount = 3;
        }
        else if (ScoreTable.size == 1)
        {
          colCount = 4;
          rowCount = 4;
        }
        else if (ScoreTable.size == 2)
        {
          colCount = 5;
          rowCount = 5;
        }
        // restore the saved board
        for (int i = 0; i < rowCount; i++) {
          for (int j = 0; j < colCount; j++)
          {
            this.controller.puzzle.tileValues[i][j] = ScoreTable.tiles[i][j];
            
            this.controller.puzzle.solution[i][j] = ScoreTable.tiles[i][j];
          }
        }
        this.controller.puzzle.shuffleBoard();
        
        this.controller.puzzle.startTimer();
        this.controller.splash.midlet.setDisplayable(this.controller.puzzle);
        return;
      }
    }
    else if (action == 1)
    {
      // Entry 1 marks the difficulty submenu as open and overwrites the saved progress with false
      // flags, zeros and an all-zero 3x3 board before showing that submenu.
      MenuCanvas.mainMenuActive = false;
      MenuCanvas.submenuOpen = true;
      
      int[][] emptyTiles = new int[3][3];
      
      for (int j = 0; j < 3; j++) {
        for (int k = 0; k < 3; k++) {
          emptyTiles[j][k] = 0;
        }
      }
      this.controller.scoreTable.saveProgress(false, false, 0, 0, 0, emptyTiles);
      
      MenuCanvas.menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, this.screenWidth, this.screenHeight, "Select", "Back");
      
      this.controller.splash.midlet.setDisplayable(this.controller);
      return;
    }
  }
  
  public final void keyPressed(int keyCode)
  {
    // While the size notice is up, keys are ignored and no repaint is requested.
    if (!this.resized)
    {
      
      // Any key other than -5 and -6 clears both ad selections before the menu sees it.
      if ((AdManager.isAdsEnabled()) && (keyCode != -5) && (keyCode != -6))
      {
        AdManager.setBottomAdSelected(false);
        AdManager.setTopAdSelected(false);
      }
      // handleKey runs before the switch, so handleAction below sees the selection after this key
      // has moved it, and handleKey may set an ad selection again after the clearing above.
      MenuCanvas.menu.handleKey(keyCode);
      
      switch (keyCode)
      {
      case -6: 
        // While an ad is selected, the key goes to AdManager and no menu action runs.
        if ((AdManager.isTopAdSelected()) || (AdManager.isBottomAdSelected()))
        {
          if (AdManager.isAdsEnabled())
          {
            if (AdManager.isTopAdSelected()) {
              AdManager.openTopAd();
            } else if (AdManager.isBottomAdSelected()) {
              AdManager.openBottomAd();
            }
          }
        }
        else {
          handleAction(MenuCanvas.menu.selected);
        }
        break;
      // -5 behaves exactly as -6.
      case -5: 
        if ((AdManager.isTopAdSelected()) || (AdManager.isBottomAdSelected()))
        {
          if (AdManager.isAdsEnabled())
          {
            if (AdManager.isTopAdSelected()) {
              AdManager.openTopAd();
            } else if (AdManager.isBottomAdSelected()) {
              AdManager.openBottomAd();
            }
          }
        }
        else {
          handleAction(MenuCanvas.menu.selected);
        }
        break;
      // -7 resets the menu flags and rebuilds the main menu with empty softkey labels, which keeps
      // the softkey bar hidden, then puts the selection back on the first item.
      case -7: 
        MenuCanvas.mainMenuActive = true;
        MenuCanvas.submenuOpen = false;
        MenuCanvas.modeSelected = false;
        
        MenuCanvas.menu.showMenu(Labels.titles[0], Labels.menuItems, null, this.screenWidth, this.screenHeight, "", "");
        
        MenuCanvas.menu.selected = 0;
        
        this.controller.splash.midlet.setDisplayable(this.controller);
      }
      repaint();
    }
  }
}
