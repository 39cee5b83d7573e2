package app;

import java.util.TimerTask;

/**
 * A tiny TimerTask whose only job is to call MenuCanvas.refresh() each time it runs.
 */
final class UpdateTask extends TimerTask {

    // the MenuCanvas refreshed on every run
    private MenuCanvas game;

    /**
     * Constructor stores a reference to the MenuCanvas instance that owns this TimerTask.
     *
     * @param game the MenuCanvas instance
     */
    UpdateTask(MenuCanvas game) {
        this.game = game;
    }

    /**
     * run() is invoked by the Timer and calls game.refresh().
     */
    public final void run() {
        // java.util.Timer runs this on its own background thread, not on the display's event
        // thread.
        game.refresh();
    }
}
