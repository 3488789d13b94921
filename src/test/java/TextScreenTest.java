/*
 * Drives the game through simulated key presses from the menu and checks how the help, about and
 * story texts page, where paging stops, and which screen and menu state follow leaving a text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextScreenTest extends PhoneTest {

    @Test
    public void helpPagesWithinItsTextAndGoesBackToTheSameItem() throws Exception {
        startAtMenu();
        key(RIGHT, SELECT);
        assertTrue(game.menuScreensShown && game.textShown && game.helpChosen);
        assertFalse(game.mainMenuShown);
        // The page index stops at the text length minus five, so a 20-line text ends on page 15.
        int last = GameView.instructionsText.length - 5;
        // Three presses beyond the end check that paging clamps rather than running past the last
        // page.
        for (int i = 0; i < last + 3; i++) key('8');
        assertEquals(last, GameView.textPage);
        paint();
        // From the clamped end, UP moves back exactly one page.
        key(UP);
        assertEquals(last - 1, GameView.textPage);
        for (int i = 0; i < last + 3; i++) key('2');
        assertEquals(0, GameView.textPage);
        key(SOFT_RIGHT);
        assertTrue(game.menuScreensShown && game.mainMenuShown);
        assertFalse(game.textShown);
        assertEquals(34, game.menuItemOffset);
        key(SELECT, SOFT_LEFT, '5');
        assertTrue(game.textShown);
        key('5');
        assertEquals(GameLoop.MENU, game.screen);
    }

    @Test
    public void aShorterTextStartsAtItsFirstLine() throws Exception {
        startAtMenu();
        key(LEFT, LEFT, SELECT);
        assertTrue(game.aboutChosen);
        // One DOWN per line is more than enough presses to reach the clamped end.
        for (int i = 0; i < GameView.aboutText.length; i++) key(DOWN);
        assertEquals(GameView.aboutText.length - 5, GameView.textPage);
        key(SELECT, LEFT, SELECT);
        assertTrue(game.storyChosen && !game.aboutChosen);
        // Opening another text resets the page to zero instead of keeping the previous text's
        // position.
        assertEquals(0, GameView.textPage);
        for (int i = 0; i < GameView.storyText.length; i++) key(DOWN);
        assertEquals(GameView.storyText.length - 5, GameView.textPage);
        paint();
    }
}
