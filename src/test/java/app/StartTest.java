package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSplashThenTheMainMenu() {
        start();
        assertEquals("Get Hot Puzzle\nPlay\nScores\nBuy App\nAbout\nHelp\nExit\n", text());

        // the splash's stages, paint by paint: the logo twice, then the background, which loads
        // the images at its first paint; a sixth paint would build the menu again
        SplashCanvas splash = new SplashCanvas(midlet());
        ImageAssets.loaded = false;
        Screen[] paints = new Screen[5];
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Screen();
            splash.paint(paints[i]);
            assertEquals(i >= 2, ImageAssets.loaded);
        }
        assertEquals(0xE0A020, paints[0].pixel(120, 160));
        assertEquals(0xE0A020, paints[1].pixel(120, 160));
        assertEquals(0x000000, paints[1].pixel(5, 5));
        for (int i = 2; i < paints.length; i++) {
            assertEquals(0x203060, paints[i].pixel(120, 160));
            assertEquals(0x203060, paints[i].pixel(5, 5));
        }
    }
}
