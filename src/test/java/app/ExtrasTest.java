/*
 * Drives the running game through Phone from its main menu into the help text, the About and
 * purchase alerts, the exit screen and a turned display, and checks each by the strings painted or
 * by static state. Each test begins with start(), which empties the record stores and puts the
 * menu back on Play.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

public class ExtrasTest {

    private static final String NOTICE = "Landscape view is not supported.\n Please switch back to Portrait view.\n";

    @Before
    public void toMainMenu() {
        start();
    }

    @Test
    public void helpOpensAtItsTopAndScrollsWithinItsLength() {
        // Four downs from Play reach Help, the fifth item, which opens at offset 0 with Back as
        // its last painted string.
        press(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertTrue(current() instanceof HelpCanvas);
        assertEquals(0, ScrollingText.scrollOffset);
        assertTrue(text().endsWith("Back\n"));
        press(DOWN, DOWN);
        // Two downs give 50, and three ups bring the offset back only to 0, so scrolling up stops
        // at the top.
        assertEquals(50, ScrollingText.scrollOffset);
        press(UP, UP, UP);
        assertEquals(0, ScrollingText.scrollOffset);
        // Forty downs run past the end; one more must leave the offset where it is, which shows
        // the bottom limit.
        for (int i = 0; i < 40; i++) {
            press(DOWN);
        }
        int end = ScrollingText.scrollOffset;
        assertTrue(end > 50);
        press(DOWN);
        assertEquals(end, ScrollingText.scrollOffset);
        press(RIGHT_SOFT);
        await(null);

        // The menu is still on Help, so FIRE opens it again, and the offset starts over at 0.
        press(FIRE);
        assertEquals(0, ScrollingText.scrollOffset);

        // A key on an empty text leaves the scroll thumb at its top.
        ScrollingText empty = new ScrollingText("", 240, 300);
        empty.handleKey(DOWN);
        assertEquals(0, ScrollingText.thumbY);
    }

    @Test
    public void aboutShowsTheSuiteNameAndVersion() {
        press(DOWN, DOWN, DOWN, FIRE);
        Alert about = (Alert) current();
        assertEquals("Puzzle\nVersion 1.0.0", about.getString());
    }

    @Test
    public void buyAppAnswersUnpaidAndStaysInTheMenu() {
        press(DOWN, DOWN, FIRE);
        assertEquals("The purchase did not go through.", ((Alert) current()).getString());
        mainMenu();
        assertTrue(text().contains("\nBuy App\n"));
    }

    @Test
    public void exitAsksMovesWrapsCancelsAndOffersFreeApps() {
        // UP from Play wraps to the last item, Exit.
        press(UP, FIRE);
        ExitCanvas exit = (ExitCanvas) current();
        assertTrue(text().contains("Do you really want to exit?\nOk\nCancel\nFree Apps\n"));
        // left wraps from Ok to Free Apps
        press(LEFT, FIRE);
        assertEquals("No offer is available here.", ((Alert) current()).getString());
        // After the alert, the exit screen is put back directly and awaited before more keys are
        // pressed.
        midlet().setDisplayable(exit);
        await(exit);
        // 6 wraps to Ok, right moves to Cancel, 4 and 6 go back and forth
        press(54, RIGHT, 52, 54, FIRE);
        await(null);
        // Cancel leaves Ok highlighted for the next visit: one step right is Cancel again
        press(FIRE);
        await(exit);
        // With Ok highlighted, 6 moves to Cancel and 5 selects it just as FIRE does, which brings
        // back the main menu.
        press(54, 53);
        await(null);
    }

    @Test
    public void aTurnedDisplayShowsTheNoticeAndIgnoresKeys() {
        // The finally turns the display back, so later tests get portrait even if an assert fails
        // here.
        turn(320, 240);
        try {
            assertEquals(NOTICE, text());
            press(DOWN);
            assertEquals(0, MenuCanvas.menu.selected);
        } finally {
            turn(240, 320);
        }
        assertTrue(text().startsWith("Get Hot Puzzle\nPlay\n"));
        press(DOWN);
        assertEquals(1, MenuCanvas.menu.selected);

        // While a game is being played, the turned display also shows only the notice, and the
        // game is still playing after it turns back.
        PuzzleCanvas puzzle = startGame(0, 0);
        turn(320, 240);
        try {
            assertEquals(NOTICE, text());
        } finally {
            turn(240, 320);
        }
        assertTrue(text().contains("Options\nImage\nOk\n"));
        assertTrue(puzzle.playing);
    }
}
