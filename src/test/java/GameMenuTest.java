/*
 * Checks the in-game menu that the left soft key opens during a mission: its wrapping highlight,
 * that the clock stops under it, and what resume, restart, sound, instructions and main menu each
 * do. Each test reaches a mission with PhoneTest's helpers and then drives keys and hand-made
 * ticks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class GameMenuTest extends PhoneTest {

    @Test
    public void softKeyOpensTheMenuAndTheClockStandsStill() throws Exception {
        startMission(1);
        key(SOFT_LEFT);
        assertTrue(game.gameMenuShown);
        assertEquals(13, game.resumeMarker);
        ticks(50);
        // Fifty ticks under the menu leave the 30 seconds untouched.
        assertEquals(30, game.timeLeft);
        // '8' acts as DOWN.
        key('8');
        assertEquals(0, game.resumeMarker);
        assertEquals(13, game.restartMarker);
        // UP from item 1 reaches 0 and then wraps to item 4.
        key(UP, UP);
        assertEquals(13, game.mainMenuMarker);
        paint();
    }

    @Test
    public void resumeRestartAndMainMenu() throws Exception {
        startMission(1);
        // One step and ten ticks of play cost one second; resume keeps both the clock and the
        // step.
        key(RIGHT);
        ticks(10);
        key(SOFT_LEFT, SELECT);
        assertEquals(GameLoop.PLAY, game.screen);
        assertFalse(game.gameMenuShown);
        assertEquals(29, game.timeLeft);
        assertEquals(1, game.sprites[0].diagonalCount);
        // DOWN and SELECT choose restart: the man is back at his start tile with 30 seconds and
        // still 3 lives.
        key(SOFT_LEFT, DOWN, SELECT);
        assertEquals(GameLoop.INTRO, game.screen);
        until(GameLoop.PLAY);
        assertEquals(30, game.timeLeft);
        assertEquals(3, game.livesLeft);
        assertEquals(0, game.sprites[0].diagonalCount);
        // UP from Resume wraps to the main menu item.
        key(SOFT_LEFT, UP, SELECT);
        assertEquals(GameLoop.MENU, game.screen);
        assertEquals(GameLoop.TUNE_MENU, game.tune);
    }

    @Test
    public void soundOffKeepsEveryTuneSilentUntilSwitchedOn() throws Exception {
        startMission(1);
        // Item 2 switches sound off, shown by label offset 18.
        key(SOFT_LEFT, DOWN, DOWN, SELECT);
        assertEquals(18, game.soundLabelOffset);
        assertFalse(game.music.playing);
        // Resume, then the man goes down twice to row 5 and right twice onto the diamond at column
        // 5; the win tune is set but stays silent.
        key(UP, UP, SELECT, DOWN, DOWN, RIGHT, RIGHT);
        assertEquals(GameLoop.TUNE_WIN, game.tune);
        assertFalse(game.music.playing);
        until(GameLoop.PLAY);
        // Switching sound on replays the current tune, now the game tune of mission 2.
        key(SOFT_LEFT, DOWN, DOWN, SELECT);
        assertEquals(0, game.soundLabelOffset);
        assertTrue(game.music.playing);
        assertEquals(GameLoop.TUNE_GAME, game.tune);
    }

    @Test
    public void instructionsPageAndGoBackToTheMenu() throws Exception {
        startMission(1);
        // UP twice from Resume lands on Instructions.
        key(SOFT_LEFT, UP, UP, SELECT);
        assertTrue(game.instructionsShown);
        assertEquals(0, GameView.textPage);
        // As many DOWN presses as there are lines stop at the last page, length - 5.
        for (int i = 0; i < GameView.instructionsText.length; i++) key(DOWN);
        assertEquals(GameView.instructionsText.length - 5, GameView.textPage);
        paint();
        // A soft key goes back, and the highlight stays on Instructions.
        key(SOFT_RIGHT);
        assertFalse(game.instructionsShown);
        assertTrue(game.gameMenuShown);
        assertEquals(13, game.instructionsMarker);
    }

    @Test
    public void eachScreenPlaysItsTune() throws Exception {
        startAtMenu();
        assertEquals(GameLoop.TUNE_MENU, game.tune);
        Player menuTune = game.music.player;
        // RIGHT and SELECT open a text without a new player; then SELECT goes back, LEFT returns
        // to item 0 and SELECT starts a game.
        key(RIGHT, SELECT);
        assertSame(menuTune, game.music.player);
        key(SELECT, LEFT, SELECT);
        until(GameLoop.PLAY);
        assertEquals(GameLoop.TUNE_GAME, game.tune);
        // Two steps up take the man from row 3 to row 1, which has no floor.
        key(UP, UP);
        until(GameLoop.LOST);
        assertEquals(GameLoop.TUNE_LOST, game.tune);
        until(GameLoop.PLAY);
        assertEquals(GameLoop.TUNE_GAME, game.tune);
        key(DOWN, DOWN, RIGHT, RIGHT);
        assertEquals(GameLoop.TUNE_WIN, game.tune);
        assertTrue(game.music.playing);
    }
}
