/*
 * Decodes four PNG resources into shared static Image fields, shrinking both menu-bar images with
 * the nearest-neighbour scaleImage, and sets loaded only after every load succeeds. Constructing
 * an instance performs the whole load, and it reads SplashCanvas.screenWidth, so that size must be
 * recorded first. Any exception stops the sequence, is printed, and leaves loaded false.
 */
package app;

import javax.microedition.lcdui.Image;

/**
 * Loads the menu bar, background and frame images and scales the menu bars
 * to the screen width less a margin. Also provides a reusable scaling routine.
 */
public final class ImageAssets {

    public static Image menuBar;
    public static Image menuBarAlt;
    public static Image background;
    public static Image frame;
    /**
     * Target size shared by both menu bars: screen width less 10 and original bar height less 2,
     * so a 240-wide screen and a 30-high bar give 230 by 28.
     */
    private int barWidth;
    private int barHeight;
    public static boolean loaded = false;

    public ImageAssets() {
        try {
            menuBar = Image.createImage("/menubar.png");
            menuBarAlt = Image.createImage("/menubar1.png");
            barWidth = SplashCanvas.screenWidth - 10;
            barHeight = menuBar.getHeight() - 2;
            if (menuBar != null && menuBarAlt != null) {
                menuBar = scaleImage(menuBar, barWidth, barHeight);
                menuBarAlt = scaleImage(menuBarAlt, barWidth, barHeight);
            }

            background = Image.createImage("/background.png");
            frame = Image.createImage("/frame.png");
            // Set last, so a failure on any earlier load leaves it false; SplashCanvas waits on
            // this flag before building the menu.
            loaded = true;
        } catch (Exception ex) {
            System.out.println("In Image Loading=" + ex);
        }
    }

    public static Image scaleImage(Image src, int targetWidth, int targetHeight) {
        // quick guards
        if (src == null) {
            // no source: return a blank image of the target size
            return Image.createImage(targetWidth, targetHeight);
        }

        int sourceWidth = src.getWidth();
        int sourceHeight = src.getHeight();

        // Returns the same object, not a copy, so callers may get their own argument back.
        if (sourceWidth == targetWidth && sourceHeight == targetHeight) {
            return src; // no scaling needed
        }

        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        src.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] scaledPixels = new int[targetWidth * targetHeight];

        // nearest-neighbor mapping
        for (int y = 0; y < targetHeight; y++) {
            // Integer division picks the source row: scaling 30 rows to 28 maps y 27 to 27*30/28 =
            // 28, and because y stays below targetHeight the row always stays below sourceHeight.
            int srcY = (y * sourceHeight) / targetHeight;
            int rowOffsetSrc = srcY * sourceWidth;
            int rowOffsetDst = y * targetWidth;
            for (int x = 0; x < targetWidth; x++) {
                int srcX = (x * sourceWidth) / targetWidth;
                scaledPixels[rowOffsetDst + x] = sourcePixels[rowOffsetSrc + srcX];
            }
        }

        // processAlpha true keeps the source alpha values in the scaled result.
        return Image.createRGBImage(scaledPixels, targetWidth, targetHeight, true);
    }

}
