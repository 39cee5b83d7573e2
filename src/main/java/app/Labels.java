/*
 * Holds the label arrays the menu screens pass to SelectionMenu; MenuCanvas pairs titles[1] with
 * difficultyItems and titles[2] with modeItems.
 */
package app;

public final class Labels {

    public final static String[] titles = {"Get Hot Puzzle", "Mode", "Options"};
    /**
     * Not final because MenuCanvas.showMainMenu replaces it with a 5 to 7 entry list built from
     * AdManager flags.
     */
    public static String[] menuItems = {"Play", "Scores", "App Power !", "About", "Help", "Exit"};
    //.......modes....
    public final static String[] modeItems = {"9 Pieces", "16 Pieces", "25 Pieces"};
    // ...........difficulty
    public final static String[] difficultyItems = {"Easy", "Moderate", "Difficult"};
    public final static String[] congratsItems = {"Congrates!!!", "Go for Next?"};
    public final static String[] continueItems = {"Continue", "Reset", "Back"};
    public final static String[] resumeItems = {"Resume", "New Game"};
    public final static String[] completeItems = {"Congrates!!!", "You completed..."};
}
