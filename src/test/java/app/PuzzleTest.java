/*
 * Plays games through the menus: the Mode and Options lists, the shuffle and clock at start, the
 * cursor's wrap on a 3x3 board, the swap rule of each mode, the win check and the score over five
 * levels, and pausing, resetting and leaving with a save. Phone's startGame opens each board and
 * presses Start, so a test begins with the clock running.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class PuzzleTest {

    @Before
    public void toMainMenu() {
        start();
    }

    /**
     * Each row is cloned so that later swaps on the live board leave the snapshot unchanged.
     */
    private static int[][] copy(int[][] tiles) {
        int[][] copy = new int[tiles.length][];
        for (int i = 0; i < tiles.length; i++) {
            copy[i] = tiles[i].clone();
        }
        return copy;
    }

    @Test
    public void newGameListsGoBackOneListAtATime() {
        // With the stores emptied by start(), FIRE on Play goes straight to the Mode list.
        press(FIRE);
        assertEquals("Mode\nEasy\nModerate\nDifficult\nSelect\nBack\n", text());
        press(DOWN, FIRE);
        assertEquals("Options\n9 Pieces\n16 Pieces\n25 Pieces\nSelect\nBack\n", text());
        // Back from Options returns to Mode with Moderate still selected; Back again returns to
        // the main menu.
        press(RIGHT_SOFT);
        assertTrue(text().startsWith("Mode\n"));
        assertEquals(1, MenuCanvas.menu.selected);
        press(RIGHT_SOFT);
        assertTrue(text().startsWith("Get Hot Puzzle\nPlay\n"));

        // Difficult with 25 pieces opens a 5x5 board that does not play until Start.
        press(FIRE, DOWN, DOWN, FIRE, DOWN, DOWN, FIRE);
        PuzzleCanvas puzzle = SplashCanvas.menuScreen.puzzle;
        await(puzzle);
        assertEquals(5, puzzle.tileValues.length);
        assertFalse(puzzle.playing);
        assertTrue(text().contains("Start\nBack\n"));
        press(RIGHT_SOFT);
        await(null);
    }

    @Test
    public void startShufflesRunsTheClockAndMovesTheCursor() {
        PuzzleCanvas puzzle = startGame(0, 0);
        assertTrue(puzzle.playing);
        assertFalse(Arrays.deepEquals(new int[][] {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}}, puzzle.tileValues));
        assertTrue(Arrays.deepEquals(puzzle.solution, puzzle.tileValues));
        // After 1.7 s the clock reads 00:00:0 followed by a digit, with at least one second
        // counted.
        pause(1700);
        assertTrue(text().contains("Level: 1\n00:00:0"));
        assertTrue(PuzzleCanvas.seconds >= 1);

        // Trace from cell 0: RIGHT 1, 6 gives 2, DOWN 5, 8 gives 8, 8 again wraps to 2, LEFT 1, 4
        // gives 0, LEFT wraps to 8, UP 5, 2 gives 2.
        int[] keys = {RIGHT, 54, DOWN, 56, 56, LEFT, 52, LEFT, UP, 50};
        int[] cells = {1, 2, 5, 8, 2, 1, 0, 8, 5, 2};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertEquals(cells[i], puzzle.selectedCell);
        }
        // Easy swaps any two cells: the cursor's with the highlighted one, then they trade
        int first = puzzle.tileValues[0][0];
        int third = puzzle.tileValues[0][2];
        // The cursor sits on cell 2 and the highlight on cell 0; after FIRE they trade places as
        // well as tiles.
        press(FIRE);
        assertEquals(third, puzzle.tileValues[0][0]);
        assertEquals(first, puzzle.tileValues[0][2]);
        assertEquals(0, puzzle.selectedCell);
        assertEquals(2, puzzle.highlightedCell);
        // In Easy the tile values are not among the strings painted.
        assertFalse(text().contains("\n" + first + "\n"));
    }

    @Test
    public void moderateShowsTheTileNumbers() {
        // In Moderate the first nine strings painted are the tile values in row order.
        PuzzleCanvas puzzle = startGame(1, 0);
        StringBuffer numbers = new StringBuffer();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                numbers.append(puzzle.tileValues[i][j]).append('\n');
            }
        }
        assertTrue(text().startsWith(numbers.toString()));
    }

    @Test
    public void difficultSwapsOnlyNeighbours() {
        PuzzleCanvas puzzle = startGame(2, 0);
        int[][] before = copy(puzzle.tileValues);
        // Cells 0 and 2 are not neighbours, so in Difficult FIRE leaves the board unchanged and
        // the cursor stays on 2.
        press(RIGHT, RIGHT, FIRE);
        assertTrue(Arrays.deepEquals(before, puzzle.tileValues));
        assertEquals(2, puzzle.selectedCell);

        press(LEFT, FIRE);
        assertEquals(before[0][1], puzzle.tileValues[0][0]);
        assertEquals(before[0][0], puzzle.tileValues[0][1]);
        // diagonal: the cursor moves from cell 0 to 3, the highlighted cell is 1
        press(DOWN, FIRE);
        // Cells 1 and 3 touch only at a corner, yet their tiles trade, so diagonal cells count as
        // neighbours.
        assertEquals(before[0][0], puzzle.tileValues[1][0]);
        assertEquals(before[1][0], puzzle.tileValues[0][1]);
    }

    @Test
    public void aBoardIsSolvedOnlyInTheWholeOrder() {
        PuzzleCanvas puzzle = startGame(0, 0);
        // Swapping the first two cells gives 1, 2, 9, 3, 4 and so on, which is right at the start
        // but not in the whole order, so the board is not solved.
        puzzle.tileValues[0] = new int[] {2, 1, 9};
        puzzle.tileValues[1] = new int[] {3, 4, 5};
        puzzle.tileValues[2] = new int[] {6, 7, 8};
        puzzle.selectedCell = 1;
        puzzle.highlightedCell = 0;
        press(FIRE);
        assertFalse(puzzle.solved);
        assertFalse(text().contains("Congrates!!!"));
    }

    @Test
    public void solvingFiveLevelsScoresAndCompletes() throws Exception {
        PuzzleCanvas puzzle = startGame(0, 0);
        int[][] layout = copy(puzzle.tileValues);
        int expected = 0;
        // Each level is solved after 130 s: 46000 / 130 gives 353, plus 100 per level index; five
        // levels give 5 x 353 + 1000 = 2765, the best score checked at the end.
        for (int level = 0; level < 5; level++) {
            assertEquals(level, PuzzleCanvas.level);
            solveWithOneSwap(puzzle);
            assertTrue(puzzle.solved);
            // 46000 / 130 s, plus 100 a level
            expected += 46000 / 130 + level * 100;
            assertEquals(expected, PuzzleCanvas.score);
            assertTrue(text().contains("Congrates!!!\nGo for Next?\n"));
            assertTrue(text().contains("Yes\nNo\n"));
            // Yes starts the next level with a new shuffle.
            press(LEFT_SOFT);
            if (level < 4) {
                assertTrue(puzzle.playing);
                assertFalse(puzzle.solved);
                assertFalse(Arrays.deepEquals(layout, puzzle.tileValues));
                layout = copy(puzzle.tileValues);
                Image image = Image.createImage("/images/" + (level + 1) + ".jpg");
                int[] rgb = new int[1];
                image.getRGB(rgb, 0, 1, 120, 120, 1, 1);
                // The centre pixel of the next level's picture appears 53 pixels lower on the
                // screen.
                assertEquals(rgb[0] & 0xFFFFFF, screen().pixel(120, 53 + 120));
            }
        }
        assertTrue(text().contains("Congrates!!!\nYou completed...\n"));
        assertTrue(text().contains("Main Menu\n"));
        // After the fifth level, Main Menu goes back, and the total is then the top stored score.
        press(RIGHT_SOFT);
        await(null);
        assertEquals(2765, ScoreTable.highScores[0]);
    }

    @Test
    public void imagePausesAndResumesWhereItWas() {
        PuzzleCanvas puzzle = startGame(0, 0);
        press(RIGHT, FIRE);
        int[][] board = copy(puzzle.tileValues);
        // The right soft key pauses the game; a second press resumes it with the board as it was.
        press(RIGHT_SOFT);
        assertTrue(puzzle.paused);
        assertFalse(text().contains("Ok\n"));
        int seconds = PuzzleCanvas.seconds;
        // hidden and shown again while paused, as the phone does for a call: the clock stays stopped
        onPhone(() -> { puzzle.hideNotify(); puzzle.showNotify(); });
        pause(1300);
        assertEquals(seconds, PuzzleCanvas.seconds);
        press(RIGHT_SOFT);
        assertTrue(puzzle.playing);
        assertTrue(Arrays.deepEquals(board, puzzle.tileValues));
        assertTrue(text().contains("Options\nImage\nOk\n"));
        // while playing, it goes on after being shown again
        onPhone(() -> { puzzle.hideNotify(); puzzle.showNotify(); });
        pause(1300);
        assertTrue(PuzzleCanvas.seconds > seconds);
    }

    @Test
    public void optionsContinueResetAndBack() {
        PuzzleCanvas puzzle = startGame(0, 0);
        int[][] start = copy(puzzle.tileValues);
        press(LEFT_SOFT);
        assertTrue(text().contains("Options\nContinue\nReset\nBack\n"));
        press(FIRE);
        assertFalse(text().contains("Continue"));

        // hideNotify stops the clock so the time can be read steadily; Reset then brings back the
        // starting layout, a zero clock and cursor 0.
        press(RIGHT, FIRE);
        pause(1200);
        puzzle.hideNotify();
        assertTrue(PuzzleCanvas.seconds > 0);
        press(LEFT_SOFT, DOWN, FIRE);
        assertTrue(Arrays.deepEquals(start, puzzle.tileValues));
        assertEquals(0, PuzzleCanvas.hours + PuzzleCanvas.minutes + PuzzleCanvas.seconds);
        assertEquals(0, puzzle.selectedCell);

        press(RIGHT, FIRE);
        int[][] left = copy(puzzle.tileValues);
        // Back, the third option, leaves to the main menu and saves the board, which loadSavedGame
        // reads back.
        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        await(null);
        new ScoreTable(null).loadSavedGame();
        assertTrue(ScoreTable.hasSavedGame);
        assertTrue(Arrays.deepEquals(left, ScoreTable.tiles));
    }
}
