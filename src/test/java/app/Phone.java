package app;

import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The tests' phone: the real MIDlet in MicroEmulator's large device, inside this JVM, with its
 * file record stores under target/home. Keys are pressed on the screen shown, as the phone does,
 * and a screen's paint is read back as the strings it draws and as a picture.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private static final String[] ARGS = {"--device", "org/microemu/device/large/device.xml",
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "--rms", "file",
            "--appclassloader", "system", "app.StartMidlet"};

    private static boolean started;

    /** Starts the MIDlet once per JVM, then brings it to its main menu with no save and no score. */
    static synchronized void start() {
        if (!started) {
            Headless.main(ARGS);
            started = true;
        }
        mainMenu();
        try {
            String[] stores = RecordStore.listRecordStores();
            for (int i = 0; stores != null && i < stores.length; i++) {
                RecordStore.deleteRecordStore(stores[i]);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the MIDlet again, as the phone does after it ended. */
    static void restart() {
        SplashCanvas.menuScreen = null;
        Headless.main(ARGS);
        await(null);
    }

    static StartMidlet midlet() {
        return SplashCanvas.menuScreen.splash.midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /** Waits for the screen to be shown; null stands for the main menu. */
    static void await(Displayable screen) {
        for (int i = 0; i < 300; i++) {
            if (SplashCanvas.menuScreen != null
                    && current() == (screen == null ? SplashCanvas.menuScreen : screen)) {
                return;
            }
            pause(50);
        }
        throw new AssertionError("not shown: " + (screen == null ? "main menu" : screen));
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the task on the phone's event thread, after what is queued there, and waits for it. */
    static void onPhone(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        Display.getDisplay(midlet()).callSerially(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
            done.countDown();
        });
        try {
            assertTrue("the phone's event thread is stuck", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Presses the key on the canvas shown, as the phone does. */
    static void key(int key) {
        onPhone(() -> {
            Displayable screen = current();
            if (screen instanceof MenuCanvas) {
                ((MenuCanvas) screen).keyPressed(key);
            } else if (screen instanceof PuzzleCanvas) {
                ((PuzzleCanvas) screen).keyPressed(key);
            } else if (screen instanceof GameCanvas) {
                ((GameCanvas) screen).keyPressed(key);
            } else if (screen instanceof ScoresCanvas) {
                ((ScoresCanvas) screen).keyPressed(key);
            } else if (screen instanceof HelpCanvas) {
                ((HelpCanvas) screen).keyPressed(key);
            } else if (screen instanceof ExitCanvas) {
                ((ExitCanvas) screen).keyPressed(key);
            } else {
                throw new AssertionError("no canvas shown: " + screen);
            }
        });
    }

    /** Presses each key in turn, letting the screen change that a key asks for take place. */
    static void press(int... keys) {
        for (int key : keys) {
            key(key);
            onPhone(() -> { });
        }
    }

    /** Paints the canvas shown, on the phone's event thread, and returns what it drew. */
    static Screen screen() {
        Screen g = new Screen();
        onPhone(() -> {
            Canvas canvas = (Canvas) current();
            if (canvas instanceof MenuCanvas) {
                ((MenuCanvas) canvas).paint(g);
            } else if (canvas instanceof PuzzleCanvas) {
                ((PuzzleCanvas) canvas).paint(g);
            } else if (canvas instanceof GameCanvas) {
                ((GameCanvas) canvas).paint(g);
            } else if (canvas instanceof ScoresCanvas) {
                ((ScoresCanvas) canvas).paint(g);
            } else if (canvas instanceof HelpCanvas) {
                ((HelpCanvas) canvas).paint(g);
            } else {
                ((ExitCanvas) canvas).paint(g);
            }
        });
        return g;
    }

    /** The strings the canvas shown paints, each followed by a newline. */
    static String text() {
        return screen().text.toString();
    }

    /** Brings the game to its main menu with Play selected, as after a start. */
    static void mainMenu() {
        for (int i = 0; i < 300 && SplashCanvas.menuScreen == null; i++) {
            pause(50);
        }
        MenuCanvas.mainMenuActive = true;
        MenuCanvas.submenuOpen = false;
        MenuCanvas.modeSelected = false;
        MenuCanvas.menu.initialSelection = 0;
        MenuCanvas.showMainMenu();
        midlet().setDisplayable(SplashCanvas.menuScreen);
        await(null);
    }

    /** Turns the phone's display to the given size, as a user turning the phone does. */
    static void turn(int width, int height) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        display.setDisplayRectangle(new Rectangle(0, 0, width, height));
        display.setDisplayPaintable(new Rectangle(0, 0, width, height));
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
        access.sizeChanged();
        pause(100);
    }

    /**
     * From the main menu with no saved game: Play, the mode (0 Easy, 1 Moderate, 2 Difficult),
     * the pieces (0 for 9, 1 for 16, 2 for 25), then Start.
     */
    static PuzzleCanvas startGame(int mode, int pieces) {
        mainMenu();
        press(FIRE);
        for (int i = 0; i < mode; i++) {
            press(DOWN);
        }
        press(FIRE);
        for (int i = 0; i < pieces; i++) {
            press(DOWN);
        }
        press(FIRE);
        PuzzleCanvas puzzle = SplashCanvas.menuScreen.puzzle;
        await(puzzle);
        press(LEFT_SOFT);
        return puzzle;
    }

    /**
     * Lays the board out solved but for its first two cells, stops the clock at 00:02:10 and
     * swaps the two with fire.
     */
    static void solveWithOneSwap(PuzzleCanvas puzzle) {
        puzzle.hideNotify();
        int[][] tiles = puzzle.tileValues;
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles.length; j++) {
                tiles[i][j] = i * tiles.length + j + 1;
            }
        }
        tiles[0][0] = 2;
        tiles[0][1] = 1;
        puzzle.selectedCell = 1;
        puzzle.highlightedCell = 0;
        PuzzleCanvas.hours = 0;
        PuzzleCanvas.minutes = 2;
        PuzzleCanvas.seconds = 10;
        press(FIRE);
    }

    /** The phone's own Graphics on a 240x320 picture, keeping the strings drawn. */
    static final class Screen extends J2SEDisplayGraphics {
        final StringBuffer text = new StringBuffer();
        final BufferedImage picture;

        Screen() {
            this(new J2SEMutableImage(240, 320));
        }

        private Screen(J2SEMutableImage image) {
            super(clipped((BufferedImage) image.getImage()), image);
            picture = (BufferedImage) image.getImage();
        }

        private static Graphics2D clipped(BufferedImage image) {
            Graphics2D g = image.createGraphics();
            g.setClip(0, 0, image.getWidth(), image.getHeight());
            return g;
        }

        public void drawString(String s, int x, int y, int anchor) {
            text.append(s).append('\n');
            super.drawString(s, x, y, anchor);
        }

        int pixel(int x, int y) {
            return picture.getRGB(x, y) & 0xFFFFFF;
        }
    }
}
