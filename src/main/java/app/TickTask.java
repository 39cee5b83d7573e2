package app;

import java.util.TimerTask;

import unnamed.u;

/**
 * Timer task used by PuzzleCanvas.
 *
 *  - run() calls PuzzleCanvas.advanceClock() to update time fields,
 *    then asks the PuzzleCanvas instance to refresh.
 *  - every u.l() runs it resets its counter and calls u.m().
 */

final class TickTask extends TimerTask {

    private PuzzleCanvas engine;

    private int tickCount;

    public TickTask(PuzzleCanvas engine) {
        this.engine = engine;
    }

    public final void run() {
        PuzzleCanvas.advanceClock();

        engine.refresh();

        // The counter resets whenever it reaches a multiple of u.l(), so it stays small. u.l()
        // must not return 0, or the modulo throws.
        tickCount += 1;

        if (tickCount % u.l() == 0) {
            tickCount = 0;

            u.m();
        }
    }
}
