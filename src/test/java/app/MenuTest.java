package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {

    @Test
    public void upDownTwoAndEightMoveAndWrap() {
        start();
        SelectionMenu menu = MenuCanvas.menu;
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
    public void fireAndLeftSoftKeySelect() {
        start();
        press(DOWN, FIRE);
        assertTrue(current() instanceof ScoresCanvas);
        press(RIGHT_SOFT);
        await(null);
        press(DOWN, DOWN, DOWN, LEFT_SOFT);
        assertTrue(current() instanceof HelpCanvas);
    }
}
