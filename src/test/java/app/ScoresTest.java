/*
 * Checks the high-score table together with the saved game: the score a solved level earns and
 * where it goes in the table, resuming a saved board, clearing the save with New Game, the rows of
 * the Scores screen, and the saved record for each grid size. Each test begins from empty stores
 * through start(), and the table field is used only to read and write the records.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ScoresTest {

    private final ScoreTable table = new ScoreTable(null);

    @Before
    public void toMainMenu() {
        start();
    }

    /**
     * Scores are loaded first so that each new score goes into the stored table, not into whatever
     * an earlier test left in the statics.
     */
    private void record(int... scores) {
        table.loadScores();
        for (int i = 0; i < scores.length; i++) {
            PuzzleCanvas.score = scores[i];
            table.recordHighScore();
        }
    }

    @Test
    public void leavingASolvedLevelEntersTheScoreAndSavesTheNextLevel() {
        record(900, 100);
        PuzzleCanvas puzzle = startGame(1, 0);
        solveWithOneSwap(puzzle);
        // 46000 / 130 s, plus 800 for Moderate
        assertEquals(1153, PuzzleCanvas.score);
        // No on the congratulations leaves to the main menu, enters 1153 above 900 and saves
        // Moderate at level 1 with shuffle on.
        press(RIGHT_SOFT);
        await(null);
        table.loadScores();
        assertArrayEquals(new int[] {1153, 900, 100, 0, 0}, ScoreTable.highScores);
        table.loadSavedGame();
        assertTrue(ScoreTable.hasSavedGame);
        assertTrue(ScoreTable.shuffleEnabled);
        assertEquals(1, ScoreTable.level);
        assertEquals(1, ScoreTable.variant);

        // a saved solved level resumes at the next level, shuffled
        press(FIRE);
        assertTrue(current() instanceof GameCanvas);
        // With a saved game, Play opens a screen offering Resume and New Game; FIRE picks Resume,
        // which starts level 1 on a shuffled 3x3 board.
        assertEquals("Get Hot Puzzle\nResume\nNew Game\nSelect\nBack\n", text());
        press(FIRE);
        await(puzzle);
        assertEquals(1, PuzzleCanvas.level);
        assertTrue(puzzle.playing);
        assertEquals(3, puzzle.tileValues.length);
        assertTrue(Arrays.deepEquals(puzzle.solution, puzzle.tileValues));
    }

    @Test
    public void theTableKeepsTheFiveBestInOrder() {
        // Trace: 300, then 700 above it, 100 below, 500 between, and 200 before 100, giving 700,
        // 500, 300, 200, 100; then 50 beats no row, and 600 goes second, pushing 100 out.
        record(300, 700, 100, 500, 200);
        assertArrayEquals(new int[] {700, 500, 300, 200, 100}, ScoreTable.highScores);
        record(50, 600);
        assertArrayEquals(new int[] {700, 600, 500, 300, 200}, ScoreTable.highScores);
        // The statics are cleared before loading, so the last check can pass only on what was
        // stored.
        ScoreTable.highScores = new int[5];
        table.loadScores();
        assertArrayEquals(new int[] {700, 600, 500, 300, 200}, ScoreTable.highScores);
    }

    @Test
    public void scoresShowsEachRowAndGoesBack() {
        press(DOWN, FIRE);
        assertEquals("1st\n0\n2nd\n0\n3rd\n0\n4th\n0\n5th\n0\nBack\n", text());
        press(RIGHT_SOFT);
        await(null);
        // The menu is still on Scores, so FIRE reopens it with the new rows.
        record(420, 77);
        // the menu comes back on the item it left
        press(FIRE);
        assertEquals("1st\n420\n2nd\n77\n3rd\n0\n4th\n0\n5th\n0\nBack\n", text());
    }

    @Test
    public void resumePutsBackTheBoardAsLeft() {
        PuzzleCanvas puzzle = startGame(2, 1);
        press(RIGHT, FIRE);
        int[][] left = new int[4][];
        for (int i = 0; i < 4; i++) {
            left[i] = puzzle.tileValues[i].clone();
        }
        // Options, then Back, saves the Difficult 4x4 board; FIRE twice is Play, then Resume.
        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        await(null);

        press(FIRE, FIRE);
        await(puzzle);
        assertEquals(0, PuzzleCanvas.level);
        assertTrue(Arrays.deepEquals(left, puzzle.tileValues));
        // still Difficult: cells 0 and 2 are no neighbours
        press(RIGHT, RIGHT, FIRE);
        assertTrue(Arrays.deepEquals(left, puzzle.tileValues));
    }

    @Test
    public void newGameClearsTheSaveAndBackReturns() {
        table.saveProgress(true, false, 0, 0, 0, new int[][] {{2, 1, 3}, {4, 5, 6}, {7, 8, 9}});
        press(FIRE);
        assertTrue(current() instanceof GameCanvas);
        press(RIGHT_SOFT);
        await(null);
        assertTrue(text().startsWith("Get Hot Puzzle\nPlay\n"));

        // On the Resume screen, New Game opens the Mode list and stores the game as not resumable.
        press(FIRE, DOWN, FIRE);
        await(null);
        assertTrue(text().startsWith("Mode\nEasy\n"));
        table.loadSavedGame();
        assertFalse(ScoreTable.hasSavedGame);
    }

    @Test
    public void theSavedBoardReadsBackForEachGridSize() {
        // Each size code from 0 to 2 stands for a side of 3 to 5, with tiles numbered from side x
        // side down to 1; nulling the tiles means only a load can make them match.
        for (int size = 0; size < 3; size++) {
            int side = size + 3;
            int[][] tiles = new int[side][side];
            for (int i = 0; i < side * side; i++) {
                tiles[i / side][i % side] = side * side - i;
            }
            table.saveProgress(true, false, 2, size, 3, tiles);
            ScoreTable.tiles = null;
            table.loadSavedGame();
            assertTrue(ScoreTable.hasSavedGame);
            assertFalse(ScoreTable.shuffleEnabled);
            assertEquals(2, ScoreTable.variant);
            assertEquals(size, ScoreTable.size);
            assertEquals(3, ScoreTable.level);
            assertTrue(Arrays.deepEquals(tiles, ScoreTable.tiles));
        }
    }
}
