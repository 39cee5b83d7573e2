package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside ad and billing SDK, which is not available here: no ad server and no
 * billing server. It keeps the MIDlet and the canvas it is built with and shows that canvas on
 * start(). No ad and no promotion is served, so the ad zones stay empty and every draw, layout,
 * open and refresh has nothing to act on; the two ad selection flags are kept as given. Billing
 * always answers unpaid.
 */
public final class AdManager {

    private static MIDlet midlet;
    private static Displayable canvas;
    private static boolean topAdSelected;
    private static boolean bottomAdSelected;

    public AdManager(MIDlet midlet, Displayable canvas) {
        AdManager.midlet = midlet;
        AdManager.canvas = canvas;
    }

    /** Shows the canvas this was built with. */
    public static void start() {
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    public static boolean isAdsEnabled() {
        return false;
    }

    public static boolean hasTopAd() {
        return false;
    }

    public static boolean hasBottomAd() {
        return false;
    }

    public static Image topAd() {
        return null;
    }

    public static Image bottomAd() {
        return null;
    }

    public static void setTopAd(Image ad, int style) {
    }

    public static void setBottomAd(Image ad, int style) {
    }

    public static void layoutAds(int width, int height, int margin, int bottom) {
    }

    public static void drawTopAd(Graphics g) {
    }

    public static void drawBottomAd(Graphics g) {
    }

    /** The height an ad takes on screen. */
    public static int adHeight() {
        return 0;
    }

    public static boolean isTopAdSelected() {
        return topAdSelected;
    }

    public static boolean isBottomAdSelected() {
        return bottomAdSelected;
    }

    public static void setTopAdSelected(boolean selected) {
        topAdSelected = selected;
    }

    public static void setBottomAdSelected(boolean selected) {
        bottomAdSelected = selected;
    }

    public static void openTopAd() {
    }

    public static void openBottomAd() {
    }

    public static void refreshAds() {
    }

    /** Timer ticks between two ad refreshes; never 0, callers take a modulo of it. */
    public static int refreshInterval() {
        return 30;
    }

    /** Whether the menu lays out its rows for ads; read beside isAdsEnabled(). */
    public static boolean hasMenuAdLayout() {
        return false;
    }

    public static boolean hasExtraMenuItem() {
        return false;
    }

    public static String extraMenuItemLabel() {
        return null;
    }

    public static void openExtraMenuItem() {
    }

    public static boolean isBuyAppEnabled() {
        return true;
    }

    /** No billing server: the purchase never goes through, and the menu comes back. */
    public static void buyApp() {
        show(new Alert("Buy App", "The purchase did not go through.", null, null), canvas);
    }

    public static void showAbout() {
        show(new Alert("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion "
                + midlet.getAppProperty("MIDlet-Version"), null, null), canvas);
    }

    /** No free-apps offer is served here; the screen it was asked from comes back. */
    public static void showFreeApps() {
        show(new Alert("Free Apps", "No offer is available here.", null, null),
                Display.getDisplay(midlet).getCurrent());
    }

    private static void show(Alert alert, Displayable next) {
        Display.getDisplay(midlet).setCurrent(alert, next);
    }
}
