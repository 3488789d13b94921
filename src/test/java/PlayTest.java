/*
 * Follows a new game from the menu through loading and the intro into play, then checks how keys
 * move the man on the grid, turn his frame and change the drawing order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends PhoneTest {

    @Test
    public void startLoadsThenIntroducesMissionOneThenPlays() throws Exception {
        startAtMenu();
        key(SELECT);
        assertTrue(game.loadingShown && game.loadingStripsShown);
        assertTrue(midlet.gameView.isLoading);
        // The first loading tick loads the game images.
        ticks(1);
        assertFalse(midlet.gameView.isLoading);
        int bar = game.progressBarOffset, man = game.walkerX;
        ticks(1);
        assertTrue(game.progressBarOffset < bar && game.walkerX > man);
        paint();
        until(GameLoop.INTRO);
        assertTrue(game.introShown && game.boardShown);
        assertFalse(game.loadingShown);
        assertEquals(1, game.mission);
        paint();
        until(GameLoop.PLAY);
        assertFalse(game.introShown);
        assertEquals(GameLoop.TUNE_GAME, game.tune);
        // Start tile row 3, column 3 has its corner at 56, 25, so the sprite is at 58, 5.
        assertEquals(58, game.sprites[0].posX);
        assertEquals(5, game.sprites[0].posY);
        assertEquals(33, game.sprites[0].height);
        paint();
    }

    @Test
    public void keysStepTheManAcrossTheGridFacingHisWay() throws Exception {
        startMission(1);
        // The man at depth 6 is drawn before the barrier at depth 8.
        assertArrayEquals(new int[] {-1, 0}, game.order);
        SpriteMover man = game.sprites[0];
        // Right adds a column: 8 pixels right and 8 down, frame 12 * 3.
        key(RIGHT);
        assertEquals(1, man.diagonalCount);
        assertEquals(66, man.posX);
        assertEquals(13, man.posY);
        assertEquals(36, man.frameOffset);
        key('4');
        assertEquals(0, man.diagonalCount);
        assertEquals(24, man.frameOffset);
        // Up takes away a row: 8 pixels right and 8 up.
        key('2');
        assertEquals(-1, man.antiDiagonalCount);
        assertEquals(66, man.posX);
        assertEquals(-3, man.posY);
        assertEquals(0, man.frameOffset);
        // Three steps down take the man to row 5: 24 pixels left of and 24 below 66, -3.
        key(DOWN, '8', '8');
        assertEquals(2, man.antiDiagonalCount);
        assertEquals(42, man.posX);
        assertEquals(21, man.posY);
        assertEquals(12, man.frameOffset);
        // The man at row 5, column 3 ties the barrier at depth 8, and the barrier stays first.
        assertArrayEquals(new int[] {0, -1}, game.order);
        paint();
    }
}
