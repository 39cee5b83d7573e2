package app;

import java.util.TimerTask;

import unnamed.AdManager;

/**
 * Timer task used by PuzzleCanvas.
 *
 *  - run() calls PuzzleCanvas.advanceClock() to update time fields,
 *    then asks the PuzzleCanvas instance to refresh.
 *  - every AdManager.refreshInterval() runs it resets its counter and calls
 *    AdManager.refreshAds().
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

        // The counter resets whenever it reaches a multiple of AdManager.refreshInterval(), so it
        // stays small. AdManager.refreshInterval() must not return 0, or the modulo throws.
        tickCount += 1;

        if (tickCount % AdManager.refreshInterval() == 0) {
            tickCount = 0;

            AdManager.refreshAds();
        }
    }
}
