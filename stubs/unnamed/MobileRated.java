package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside MobileRated lifecycle SDK, which is not available here. It lets the
 * MIDlet's own lifecycle run: the first start answers 0 (StartMidlet runs old_con and builds the
 * splash), every later start answers 2 (the splash only), and destroy and notifyDestroyed answer
 * false, so the platform is told.
 */
public final class MobileRated {

    private static boolean started = false;

    public static int mr_startApp(MIDlet midlet) {
        if (!started) {
            started = true;
            return 0;
        }
        return 2;
    }

    public static boolean mr_destroyApp(boolean unconditional) {
        return false;
    }

    public static boolean mr_notifyDestroyed() {
        return false;
    }
}
