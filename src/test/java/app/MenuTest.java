/*
 * Checks the main menu's wrapping cursor under the arrows and the 2 and 8 number keys, the scroll
 * of a long SelectionMenu, and that FIRE and the left soft key both open the selected item.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {

    @Test
    public void upDownTwoAndEightMoveAndWrap() {
        start();
        SelectionMenu menu = MenuCanvas.menu;
        // The menu has six items, 0 to 5: two downs reach 2, three ups wrap past 0 to 5, and a
        // down wraps back to 0; 2 acts as up and 8 as down.
        press(DOWN, DOWN);
        assertEquals(2, menu.selected);
        press(UP, UP, UP);
        assertEquals(5, menu.selected);
        press(DOWN);
        assertEquals(0, menu.selected);
        press(50);
        assertEquals(5, menu.selected);
        press(56, 56);
        assertEquals(1, menu.selected);
        press(50);
        assertEquals(0, menu.selected);
    }

    @Test
    public void aLongListScrollsBackToItsTop() {
        start();
        String[] items = new String[14];
        for (int i = 0; i < items.length; i++) {
            items[i] = "Item " + i;
        }
        // a 480 high screen: the list starts at 48 and scrolls after 13 rows
        SelectionMenu menu = new SelectionMenu();
        menu.showMenu("Long", items, null, 240, 480, "", "");
        for (int i = 0; i < 13; i++) {
            // Thirteen presses of 8 take the cursor to the last item, past the rows that fit, so
            // the list scrolls; thirteen ups bring it back to 0.
            menu.handleKey(56);
        }
        for (int i = 0; i < 13; i++) {
            menu.handleKey(UP);
        }
        assertEquals(0, menu.selected);
        Screen g = new Screen();
        onPhone(() -> menu.drawMenu(g));
        int[] bar = new int[1];
        // The pixel of the menu bar image stands for the colour of the selected row.
        ImageAssets.menuBar.getRGB(bar, 0, 1, 10, 10, 1, 1);
        // the selected first row is drawn below the title again, at 48 + 18
        assertEquals(bar[0] & 0xFFFFFF, g.pixel(10, 80));
    }

    @Test
    public void fireAndLeftSoftKeySelect() {
        start();
        press(DOWN, FIRE);
        assertTrue(current() instanceof ScoresCanvas);
        press(RIGHT_SOFT);
        await(null);
        // Back leaves the menu on Scores, three downs reach Help, and the left soft key opens it
        // as FIRE does.
        press(DOWN, DOWN, DOWN, LEFT_SOFT);
        assertTrue(current() instanceof HelpCanvas);
    }
}
