/*
 * Checks that ending the game through Exit's Ok or destroyApp replaces the running MIDlet, and
 * that a fresh start reads back the score and the saved game stored before.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LifecycleTest {

    @Test
    public void exitOkEndsTheGameAndARestartKeepsTheSaveAndTheScores() {
        start();
        // Stores 640 as the best score, then a saved 4x4 game at level 2.
        ScoreTable table = new ScoreTable(null);
        PuzzleCanvas.score = 640;
        table.recordHighScore();
        table.saveProgress(true, false, 1, 1, 2, new int[4][4]);

        press(UP, FIRE);
        assertTrue(current() instanceof ExitCanvas);
        StartMidlet ended = midlet();
        // FIRE on the exit screen's Ok ends this MIDlet, so the bridge's current MIDlet is no
        // longer it.
        key(FIRE);
        assertNotSame(ended, MIDletBridge.getCurrentMIDlet());

        restart();
        assertNotSame(ended, midlet());
        // Scores shows 640 first after the restart, and Play then opens the Resume screen, so both
        // records lasted.
        press(DOWN, FIRE);
        assertTrue(text().startsWith("1st\n640\n"));
        press(RIGHT_SOFT);
        await(null);
        press(UP, FIRE);
        assertTrue(current() instanceof GameCanvas);
    }

    @Test
    public void destroyGoesThroughTheGate() throws Exception {
        start();
        StartMidlet ended = midlet();
        ended.destroyApp(true);
        assertNotSame(ended, MIDletBridge.getCurrentMIDlet());
        restart();
        assertTrue(text().startsWith("Get Hot Puzzle\nPlay\n"));
    }
}
