/*
 * Checks start-up on the game's own tick thread: the logo and title screens leading to the menu,
 * the menu arrows, exit, and pause and resume.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class StartTest extends PhoneTest {

    @Test
    public void adStandInHandsOverAndLogosLeadToTheMenu() throws Exception {
        start();
        assertTrue(VservManager.startMainApp);
        assertTrue(game.companyLogoShown);
        // The logo tune is tune 0, the initial value of tune.
        assertEquals(GameLoop.TUNE_LOGO, game.tune);
        assertTrue(game.music.playing);
        // waitFor polls the real thread, which spends 20 ticks on each logo screen.
        waitFor(() -> game.titleLogoShown);
        assertFalse(game.companyLogoShown);
        waitFor(() -> game.menuScreensShown && game.mainMenuShown);
        assertFalse(game.titleLogoShown);
        midlet.pauseApp();
        Thread.sleep(150);
        assertEquals(GameLoop.TUNE_MENU, game.tune);
        Field logo = GameView.class.getDeclaredField("titleLogoImage");
        logo.setAccessible(true);
        // The title logo image is let go once the menu shows.
        assertNull(logo.get(midlet.gameView));
    }

    @Test
    public void menuArrowsShowPressedAndMoveOnReleaseWrapping() throws Exception {
        startAtMenu();
        // The press only shows the arrow down; the release moves the item.
        midlet.gameView.keyPressed(RIGHT);
        assertEquals(48, game.rightArrowOffset);
        assertEquals(0, game.menuItemOffset);
        midlet.gameView.keyReleased(RIGHT);
        assertEquals(32, game.rightArrowOffset);
        assertEquals(34, game.menuItemOffset);
        // '4' moves back to item 0, and LEFT then wraps to the last item, 136.
        key('4', LEFT);
        assertEquals(0, game.leftArrowOffset);
        assertEquals(4 * 34, game.menuItemOffset);
        // 136 + 34 wraps to 0.
        key('6');
        assertEquals(0, game.menuItemOffset);
    }

    @Test
    public void exitEndsTheMidletAndReleasesTheMusic() throws Exception {
        startAtMenu();
        // LEFT from item 0 reaches item 4, exit; pressing select ends the MIDlet.
        key(LEFT);
        midlet.gameView.keyPressed('5');
        assertNull(midlet.gameView);
        assertNull(game.music.player);
        new arkMidlet().destroyApp(true); // destroyed before it ever started
    }

    @Test
    public void pauseStopsTicksAndTuneAndStartAppResumes() throws Exception {
        start();
        waitFor(() -> game.ticks > 2);
        midlet.pauseApp();
        assertFalse(game.music.playing);
        // 150 ms covers the loop's 100 ms sleep, so the loop has ended before ticks are read.
        Thread.sleep(150);
        int ticks = game.ticks;
        Thread.sleep(300);
        assertEquals(ticks, game.ticks);
        // startApp carries on with the same screen rather than starting it over.
        midlet.startApp();
        assertTrue(game.music.playing);
        waitFor(() -> game.ticks > ticks);
        assertEquals(GameLoop.LOGO, game.screen);
    }
}
