package app;

import java.util.TimerTask;

/**
 * A tiny TimerTask whose only job is to call SplashCanvas.requestRepaint() each time it runs.
 */
final class SplashTask extends TimerTask {

    // the SplashCanvas repainted on every run
    private SplashCanvas splash;

    /**
     * Constructor stores a reference to the SplashCanvas instance that owns this TimerTask.
     *
     * @param splash the SplashCanvas instance
     */
    SplashTask(SplashCanvas splash) {
        this.splash = splash;
    }

    /**
     * run() is invoked by the Timer and calls splash.requestRepaint(); each paint advances the
     * splash one stage.
     */
    public final void run() {
        splash.requestRepaint();
    }
}
