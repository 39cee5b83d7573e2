/*
 * Drives the main menu: SplashCanvas builds it once images are loaded, showMainMenu fills the
 * static SelectionMenu, and every key goes first to SelectionMenu.handleKey and then to the switch
 * in keyPressed, where fire or the left soft key hand menu.selected to handleMenuSelect. The list
 * flags are static and shared with other screens, and handleMenuSelect decides by testing
 * mainMenuActive, then submenuOpen, then modeSelected. The child canvases built in the constructor
 * are reused on every visit, and the timer is started on show and stopped on hide here and in
 * ScoresCanvas.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 * Main menu with three list states sharing one SelectionMenu: the main list (mainMenuActive), the
 * "Mode" list of difficultyItems (submenuOpen) and the "Options" list of modeItems (modeSelected).
 * A choice in the second list goes into selectedMode and a choice in the third into selectedSize.
 */
public final class MenuCanvas extends Canvas {

    public SplashCanvas splash;
    /**
     * Non-null only between startTimer and stopTimer; ScoresCanvas calls the same pair, so one
     * timer serves both screens.
     */
    private Timer timer;
    /**
     * Static copies of this canvas's full-screen size, set on each construction; the static
     * showMainMenu passes them to SelectionMenu, and before any MenuCanvas exists menu is null and
     * these are 0, so it must run after the constructor.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Static so the static showMainMenu can reach it; each constructor call replaces it.
     */
    public static SelectionMenu menu;
    public ScoreTable scoreTable;
    public PuzzleCanvas puzzle;
    private GameCanvas resume;
    private ScoresCanvas scores;
    private HelpCanvas help;
    private ExitCanvas exit;
    /**
     * These flags can be true together, for example submenuOpen stays true after Back returns to
     * the main list, so each reader tests them in a fixed order and the first one checked decides
     * the state.
     */
    public static boolean submenuOpen = false;
    public static boolean modeSelected = false;
    public static boolean mainMenuActive = true;
    /**
     * Index chosen in the Options list (modeItems); passed first to startLevel.
     */
    private int selectedSize = 0;
    /**
     * Index chosen in the Mode list (difficultyItems); passed second to startLevel.
     */
    private int selectedMode = 0;
    public Font font;
    public Font boldFont;
    /**
     * Mode-list index restored as menu.selected when Back leaves the Options list.
     */
    private int savedIndex = 0;

    public int pendingCount = 0;

    /**
     * Builds every child screen with a reference to this object; the Exit item shows the ExitCanvas.
     * ScoresCanvas later draws with font and boldFont from this object.
     */
    public MenuCanvas(SplashCanvas splash) {
        this.splash = splash;
        // Full-screen mode is set before getWidth and getHeight so the sizes read below cover the
        // whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        menu = new SelectionMenu();
        // Each child canvas receives this object and is built once here, then reused every time it
        // is shown.
        scoreTable = new ScoreTable(this);
        puzzle = new PuzzleCanvas(this);
        resume = new GameCanvas(this);
        scores = new ScoresCanvas(this);
        help = new HelpCanvas(this);
        exit = new ExitCanvas(this);
    }

    /**
     * Visibility drives the timer: being shown starts it and being hidden stops it.
     */
    public void showNotify() {
        startTimer();
    }

    public void hideNotify() {
        stopTimer();
    }

    public void startTimer() {
        // The guard keeps repeated calls from stacking a second Timer; the UpdateTask runs after
        // 100 ms, then every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new UpdateTask(this), 100, 1000);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled java.util.Timer cannot take new tasks, so the field is cleared and the
            // next startTimer builds a fresh one.
            timer = null;
        }
    }

    protected void sizeChanged(int w, int h) {
        // Compares the current size with the size SplashCanvas recorded, not with w and h, and
        // needs both to differ: 240x320 turning to 320x240 sets resized, while 240x320 turning to
        // 240x300 clears it.
        if (SplashCanvas.screenWidth != getWidth() && SplashCanvas.screenHeight != getHeight()) {
            resized = true;
        } else {
            resized = false;
        }
    }

    /**
     * While true, paint shows only OrientationMessages and keyPressed ignores every key.
     */
    private boolean resized;

    // Initialize Menu Item Labels
    public static void showMainMenu() {
        // Builds the main list from two AdManager flags: Play and Scores, then the extra item
        // label if present, then Buy App if enabled, then About, Help and Exit, giving 5, 6 or 7
        // entries. Both outer branches build the same lists; the ads-enabled one also prints each
        // label. handleMenuSelect uses the same four layouts, so adding an entry here means
        // shifting its index table too.
        if (AdManager.isAdsEnabled() == true) {
            if (!AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                // The array is replaced rather than edited, so anything still holding the previous
                // array keeps the old labels.
                Labels.menuItems = new String[6];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = "Buy App";
                Labels.menuItems[3] = "About";
                Labels.menuItems[4] = "Help";
                Labels.menuItems[5] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[7];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = AdManager.extraMenuItemLabel();
                Labels.menuItems[3] = "Buy App";
                Labels.menuItems[4] = "About";
                Labels.menuItems[5] = "Help";
                Labels.menuItems[6] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (AdManager.hasExtraMenuItem() && !AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[6];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = AdManager.extraMenuItemLabel();
                Labels.menuItems[3] = "About";
                Labels.menuItems[4] = "Help";
                Labels.menuItems[5] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (!AdManager.hasExtraMenuItem() && !AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[5];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = "About";
                Labels.menuItems[3] = "Help";
                Labels.menuItems[4] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            }
            for (int i = 0; i < Labels.menuItems.length; i++) {
                System.out.println("MENU OPTION SELECTED--i-" + Labels.menuItems[i]);
            }
        } else if (!AdManager.isAdsEnabled()) {
            if (!AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[6];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = "Buy App";
                Labels.menuItems[3] = "About";
                Labels.menuItems[4] = "Help";
                Labels.menuItems[5] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[7];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = AdManager.extraMenuItemLabel();
                Labels.menuItems[3] = "Buy App";
                Labels.menuItems[4] = "About";
                Labels.menuItems[5] = "Help";
                Labels.menuItems[6] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (AdManager.hasExtraMenuItem() && !AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[6];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = AdManager.extraMenuItemLabel();
                Labels.menuItems[3] = "About";
                Labels.menuItems[4] = "Help";
                Labels.menuItems[5] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            } else if (!AdManager.hasExtraMenuItem() && !AdManager.isBuyAppEnabled()) {
                Labels.menuItems = new String[5];
                Labels.menuItems[0] = "Play";
                Labels.menuItems[1] = "Scores";
                Labels.menuItems[2] = "About";
                Labels.menuItems[3] = "Help";
                Labels.menuItems[4] = "Exit";
                menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
            }
        }
        System.out.println("--------LIST ITEM LENGTH----" + Labels.menuItems.length);
    }

    public void paint(Graphics g) {

        // Orientation text starts a quarter of the way down and drops one font height per line,
        // e.g. height 320 and a 14-pixel font give 80, 94, 108; the return skips the ads.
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
            g.setFont(font);
            menu.drawMenu(g);
            // Resets to a full-canvas clip so the ads below are drawn across the whole screen
            // whatever clip drawMenu left.
            g.setClip(0, 0, getWidth(), getHeight());
        }
        if (AdManager.isAdsEnabled()) {
            AdManager.setBottomAd(AdManager.bottomAd(), 23);
            AdManager.setTopAd(AdManager.topAd(), 23);
            // Inside the Mode and Options lists, the last layoutAds argument sits one font height
            // above the bottom; on the main list it sits 3 pixels above, e.g. 306 versus 317 on a
            // 320-high canvas with a 14-pixel font.
            if ((modeSelected == true || submenuOpen == true) && (mainMenuActive == false)) {
                AdManager.layoutAds(getWidth(), getHeight(), 0x03, getHeight() - font.getHeight());
            } else {
                AdManager.layoutAds(getWidth(), getHeight(), 0x03, getHeight() - 3);
            }
            AdManager.drawBottomAd(g);
            AdManager.drawTopAd(g);
        }

    }

    /**
     * index refers to whichever list is showing. On the main list a non-zero index is kept in
     * menu.initialSelection; otherwise menu.initialSelection is reset to 0.
     */
    private void handleMenuSelect(int index) {
        if (index != 0 && mainMenuActive) {
            menu.initialSelection = index;
        } else {
            menu.initialSelection = 0;
        }
        if (mainMenuActive) {

            // The four branches mirror showMainMenu's layouts and, as there, ignore isAdsEnabled;
            // with both optional items, as here, indexes run 0 Play, 1 Scores, 2 extra item, 3 Buy
            // App, 4 About, 5 Help, 6 Exit.
            if (AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                if (index == 0) {
                    // loadSavedGame runs first because the test below reads
                    // ScoreTable.hasSavedGame right after it.
                    scoreTable.loadSavedGame();
                    if (mainMenuActive && ScoreTable.hasSavedGame == false) {
                        // No saved game: leave the main list for the Mode list of difficultyItems.
                        mainMenuActive = false;
                        submenuOpen = true;
                        menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, screenWidth, screenHeight, "Select", "Back");

                    } else if (mainMenuActive && ScoreTable.hasSavedGame == true) {

                        // Saved game: the shared menu is loaded with resumeItems and GameCanvas is
                        // shown, while mainMenuActive stays true.
                        menu.showMenu(Labels.titles[0], Labels.resumeItems, null, screenWidth, screenHeight, "Select", "Back");
                        splash.midlet.setDisplayable(resume);
                    }
                } else if (index == 1) {
                    // ScoresCanvas paints ScoreTable.scoreNames and highScores, and loadScores is
                    // called before that canvas is shown.
                    scoreTable.loadScores();
                    splash.midlet.setDisplayable(scores);
                } else if (index == 2) {
                    AdManager.openExtraMenuItem();
                } else if (index == 3) {
                    AdManager.buyApp();
                } else if (index == 4) {
                    AdManager.showAbout();
                    // showMainMenu rebuilds the main list from the AdManager flags after showAbout
                    // returns.
                    showMainMenu();
                } else if (index == 5) {
                    // The help view's static scroll state is zeroed so it does not open at the
                    // offsets left by a previous visit.
                    ScrollingText.thumbY = 0;
                    ScrollingText.scrollOffset = 0; 
            help.setHelpText("    Get Hot Puzzle is an Exiting Game where a picture(babe) is cut into pieces randomly, you need to rearrange the pieces to get back the original picture. It has a very simple rule: swap the tiles to restore the Babe!" + " >      " + ">    - Move and swap a tile with another tile of different row or column." + " >      " + ">    - To rearrange the picture, you need to swap the image with the help of 2, 4, 6, 8, 5 or Up, Down, Left, Right & Middle keys." + " >      " + ">    - Place all the pieces into the right places to complete each level." + " >      " + ">    - There are three modes & each mode contains 9 pieces, 16 pieces & 25 pieces puzzle up to 5 different levels." + " >      " + ">    - Different babe for each level!" + " >      " + ">    - The faster you finish the puzzle,the higher your score." + " >      " + ">    - The first mode may be a cakewalk with a retreat, but the last two will force you to move strategically and to act very fast..." + " >    ");
                    splash.midlet.setDisplayable(help);
                } else if (index == 6) {//Exit
                    // Exit only switches to ExitCanvas; nothing else happens here.
                    splash.midlet.setDisplayable(exit);
                }
            } else if (AdManager.hasExtraMenuItem() && !AdManager.isBuyAppEnabled()) {
                // Extra item without Buy App: 0 Play, 1 Scores, 2 extra item, 3 About, 4 Help, 5
                // Exit.
                if (index == 0) {
                    scoreTable.loadSavedGame();
                    if (mainMenuActive && ScoreTable.hasSavedGame == false) {
                        mainMenuActive = false;
                        submenuOpen = true;
                        menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, screenWidth, screenHeight, "Select", "Back");

                    } else if (mainMenuActive && ScoreTable.hasSavedGame == true) {

                        menu.showMenu(Labels.titles[0], Labels.resumeItems, null, screenWidth, screenHeight, "Select", "Back");
                        splash.midlet.setDisplayable(resume);
                    }
                } else if (index == 1) {
                    scoreTable.loadScores();
                    splash.midlet.setDisplayable(scores);
                } else if (index == 2) {
                    AdManager.openExtraMenuItem();
                } else if (index == 3) {
                    AdManager.showAbout();
                    showMainMenu();
                } else if (index == 4) {
                    ScrollingText.thumbY = 0;
                    ScrollingText.scrollOffset = 0; 
            help.setHelpText("    Get Hot Puzzle is an Exiting Game where a picture(babe) is cut into pieces randomly, you need to rearrange the pieces to get back the original picture. It has a very simple rule: swap the tiles to restore the Babe!" + " >      " + ">    - Move and swap a tile with another tile of different row or column." + " >      " + ">    - To rearrange the picture, you need to swap the image with the help of 2, 4, 6, 8, 5 or Up, Down, Left, Right & Middle keys." + " >      " + ">    - Place all the pieces into the right places to complete each level." + " >      " + ">    - There are three modes & each mode contains 9 pieces, 16 pieces & 25 pieces puzzle up to 5 different levels." + " >      " + ">    - Different babe for each level!" + " >      " + ">    - The faster you finish the puzzle,the higher your score." + " >      " + ">    - The first mode may be a cakewalk with a retreat, but the last two will force you to move strategically and to act very fast..." + " >    ");
                    splash.midlet.setDisplayable(help);
                } else if (index == 5) {//Exit
                    splash.midlet.setDisplayable(exit);
                }
            } else if (!AdManager.hasExtraMenuItem() && AdManager.isBuyAppEnabled()) {
                // Buy App without extra item: 0 Play, 1 Scores, 2 Buy App, 3 About, 4 Help, 5
                // Exit.
                if (index == 0) {
                    scoreTable.loadSavedGame();
                    if (mainMenuActive && ScoreTable.hasSavedGame == false) {
                        mainMenuActive = false;
                        submenuOpen = true;
                        menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, screenWidth, screenHeight, "Select", "Back");

                    } else if (mainMenuActive && ScoreTable.hasSavedGame == true) {

                        menu.showMenu(Labels.titles[0], Labels.resumeItems, null, screenWidth, screenHeight, "Select", "Back");
                        splash.midlet.setDisplayable(resume);
                    }
                } else if (index == 1) {
                    scoreTable.loadScores();
                    splash.midlet.setDisplayable(scores);
                } else if (index == 2) {
                    AdManager.buyApp();
                } else if (index == 3) {
                    AdManager.showAbout();
                    showMainMenu();
                } else if (index == 4) {
                    ScrollingText.thumbY = 0;
                    ScrollingText.scrollOffset = 0; 
            help.setHelpText("    Get Hot Puzzle is an Exiting Game where a picture(babe) is cut into pieces randomly, you need to rearrange the pieces to get back the original picture. It has a very simple rule: swap the tiles to restore the Babe!" + " >      " + ">    - Move and swap a tile with another tile of different row or column." + " >      " + ">    - To rearrange the picture, you need to swap the image with the help of 2, 4, 6, 8, 5 or Up, Down, Left, Right & Middle keys." + " >      " + ">    - Place all the pieces into the right places to complete each level." + " >      " + ">    - There are three modes & each mode contains 9 pieces, 16 pieces & 25 pieces puzzle up to 5 different levels." + " >      " + ">    - Different babe for each level!" + " >      " + ">    - The faster you finish the puzzle,the higher your score." + " >      " + ">    - The first mode may be a cakewalk with a retreat, but the last two will force you to move strategically and to act very fast..." + " >    ");
                    splash.midlet.setDisplayable(help);
                } else if (index == 5) {

                    splash.midlet.setDisplayable(exit);	//exit
                }
            } else {
                // Neither optional item: 0 Play, 1 Scores, 2 About, 3 Help, 4 Exit.
                if (index == 0) {
                    scoreTable.loadSavedGame();
                    if (mainMenuActive && ScoreTable.hasSavedGame == false) {
                        mainMenuActive = false;
                        submenuOpen = true;
                        menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, screenWidth, screenHeight, "Select", "Back");

                    } else if (mainMenuActive && ScoreTable.hasSavedGame == true) {

                        menu.showMenu(Labels.titles[0], Labels.resumeItems, null, screenWidth, screenHeight, "Select", "Back");
                        splash.midlet.setDisplayable(resume);
                    }
                } else if (index == 1) {//Scores
                    scoreTable.loadScores();
                    splash.midlet.setDisplayable(scores);
                } else if (index == 2) {
                    AdManager.showAbout();
                    showMainMenu();
                } else if (index == 3) {
                    ScrollingText.thumbY = 0;
                    ScrollingText.scrollOffset = 0; 
            help.setHelpText("    Get Hot Puzzle is an Exiting Game where a picture(babe) is cut into pieces randomly, you need to rearrange the pieces to get back the original picture. It has a very simple rule: swap the tiles to restore the Babe!" + " >      " + ">    - Move and swap a tile with another tile of different row or column." + " >      " + ">    - To rearrange the picture, you need to swap the image with the help of 2, 4, 6, 8, 5 or Up, Down, Left, Right & Middle keys." + " >      " + ">    - Place all the pieces into the right places to complete each level." + " >      " + ">    - There are three modes & each mode contains 9 pieces, 16 pieces & 25 pieces puzzle up to 5 different levels." + " >      " + ">    - Different babe for each level!" + " >      " + ">    - The faster you finish the puzzle,the higher your score." + " >      " + ">    - The first mode may be a cakewalk with a retreat, but the last two will force you to move strategically and to act very fast..." + " >    ");
                    splash.midlet.setDisplayable(help);
                } else if (index == 4) {
                    splash.midlet.setDisplayable(exit);
                }
            }
        } // choice from the "Mode" list
        else if (submenuOpen && !mainMenuActive) {
            // Moves from the Mode list to the Options list; the chosen index is kept in
            // selectedMode for startLevel and in savedIndex for Back.
            modeSelected = true;
            submenuOpen = false;
            selectedMode = index;
            savedIndex = index;

            menu.showMenu(Labels.titles[2], Labels.modeItems, null, screenWidth, screenHeight, "Select", "Back");
            // Set after showMenu so the Options list opens on its first entry.
            menu.selected = 0;
            // choice of piece count: start the puzzle
        } else if (modeSelected && !mainMenuActive) {
            // While an ad has focus the game does not start; the ad block at the end of this
            // method handles that case instead.
            if (!AdManager.isTopAdSelected() && !AdManager.isBottomAdSelected()) {
                // Clearing modeSelected leaves all three flags false while the puzzle runs.
                modeSelected = false;
                selectedSize = index;
                // A new game always starts at level 0 with the clock and score at zero, whatever
                // the previous game left in PuzzleCanvas's static and instance fields.
                PuzzleCanvas.level = 0;
                puzzle.hidden = false;
                puzzle.selectedCell = 0;
                puzzle.highlightedCell = 0;
                puzzle.playing = false;
                puzzle.paused = false;
                puzzle.solved = false;
                puzzle.shuffleEnabled = true;
                PuzzleCanvas.hours = 0;
                PuzzleCanvas.seconds = 0;
                PuzzleCanvas.minutes = 0;
                PuzzleCanvas.score = 0;
                puzzle.completed = false;
                // loadImage(0) runs before startLevel, and both have run by the time the puzzle
                // canvas is shown.
                puzzle.loadImage(0);
                puzzle.startLevel(selectedSize, selectedMode);
                splash.midlet.setDisplayable(puzzle);
            }
        }
        // keyPressed calls this method only when neither ad had focus, so from there this block
        // opens an ad only if the steps above gave one focus.
        if (AdManager.isAdsEnabled()) {
            if (AdManager.isTopAdSelected()) {
                AdManager.openTopAd();
            } else if (AdManager.isBottomAdSelected()) {
                AdManager.openBottomAd();
            }
        }
    }

    public void keyPressed(int keyCode) {
        // While resized every key is ignored and no repaint is requested.
        if (!resized) {
            // fire (-5) and left soft key (-6) keep the ad focus
            if (AdManager.isAdsEnabled() && keyCode != -5 && keyCode != -6) {
                AdManager.setBottomAdSelected(false);
                AdManager.setTopAdSelected(false);
            }
            // Every key reaches SelectionMenu first, so menu.selected already reflects this key
            // when fire or the left soft key reads it below.
            menu.handleKey(keyCode);
            switch (keyCode) {

                case -7: {
                    // Back functionality
                    if (!mainMenuActive) {
                        // From the Mode list, Back returns to the main list with the first entry
                        // highlighted; submenuOpen stays true.
                        if (!mainMenuActive && submenuOpen) {
                            mainMenuActive = true;
                            menu.showMenu(Labels.titles[0], Labels.menuItems, null, screenWidth, screenHeight, "", "");
                            menu.selected = 0;
                        } else if (!submenuOpen && modeSelected) {
                            // From the Options list, Back reopens the Mode list on savedIndex and
                            // calls startTimer, which does nothing if the timer already runs. On
                            // the main list, or with all three flags false, this key changes
                            // nothing here.
                            submenuOpen = true;
                            menu.showMenu(Labels.titles[1], Labels.difficultyItems, null, screenWidth, screenHeight, "Select", "Back");
                            menu.selected = savedIndex;
                            startTimer();
                        }
                    }
                }
                break;
	// The left soft key falls through to fire: both select the highlighted entry, unless an ad has
	// focus, in which case the focused ad is opened.
	case -6:
                case -5: {
     		if (!AdManager.isTopAdSelected() && !AdManager.isBottomAdSelected()) { 
			handleMenuSelect(menu.selected);	
			} else {
                	if (AdManager.isAdsEnabled() == true) {
                    if (AdManager.isTopAdSelected()) {
                        AdManager.openTopAd();
                    } else if (AdManager.isBottomAdSelected()) {
                        AdManager.openBottomAd();
                    }
                }
		}
                }
                break;
            }
	    
            // Repaints after every key, including keys no case handles.
            repaint();
        }
    }

    public void refresh() {
        repaint();
    }

  
}
