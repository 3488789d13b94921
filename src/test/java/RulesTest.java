/*
 * Checks the rules of moving on the board: pushing a barrier until it falls off the floor, sinking
 * when a character leaves the floor, and the moves that railings, a partner and blocked barriers
 * stop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest extends PhoneTest {

    @Test
    public void aBarrierIsPushedOnThenFallsWhereThereIsNoFloor() throws Exception {
        startMission(1);
        Box barrier = game.boxes[0];
        // Down then right pushes the barrier from column 4 to 5, so its x goes from 57 to 65.
        key(DOWN, RIGHT);
        assertEquals(1, game.sprites[0].diagonalCount);
        assertEquals(65, barrier.x);
        assertTrue(barrier.visible);
        // The next push has no floor beyond, so the barrier falls; the boom sits at 55, 38 and
        // lasts three ticks.
        key(RIGHT);
        assertEquals(2, game.sprites[0].diagonalCount);
        assertFalse(barrier.visible);
        assertTrue(game.boomShown);
        assertEquals(55, game.boomX);
        assertEquals(38, game.boomY);
        ticks(1);
        assertEquals(50, game.boomOffset);
        paint();
        ticks(2);
        assertFalse(game.boomShown);
    }

    @Test
    public void walkingOffTheFloorSinksTheManAndLoses() throws Exception {
        startMission(1);
        // With no partner, '5' leaves control with the man.
        key('5');
        assertEquals(0, game.current);
        key(UP, UP);
        assertEquals(0, game.sinking);
        // Arrows are ignored while sinking.
        key(DOWN);
        assertEquals(-2, game.sprites[0].antiDiagonalCount);
        // The clock holds while sinking; height reaches 3 after ten ticks, and the eleventh tick
        // ends the fall.
        ticks(10);
        assertEquals(GameLoop.PLAY, game.screen);
        assertEquals(3, game.sprites[0].height);
        assertEquals(30, game.timeLeft);
        ticks(1);
        assertEquals(GameLoop.LOST, game.screen);
    }

    @Test
    public void railingsPartnersAndBlockedBarriersStopAMoveAndFiveSwitches() throws Exception {
        startMission(3);
        SpriteMover man = game.sprites[0], woman = game.sprites[1];
        // The woman steps up, and then the railing to her right stops her.
        key('5', UP);
        assertEquals(1, game.current);
        assertEquals(-1, woman.antiDiagonalCount);
        key(RIGHT);
        assertEquals(0, woman.diagonalCount);
        // The man's step down is blocked by the woman.
        key('5', DOWN);
        assertEquals(0, game.current);
        assertEquals(0, man.antiDiagonalCount);
        // The woman walks round to row 3, column 4, just past the barrier, so the man cannot push
        // it.
        key('5', DOWN, RIGHT, RIGHT, UP, UP, '5', RIGHT);
        assertEquals(-2, woman.antiDiagonalCount);
        assertEquals(2, woman.diagonalCount);
        assertEquals(0, man.diagonalCount);
        assertEquals(57, game.boxes[0].x);
        assertEquals(GameLoop.PLAY, game.screen);
    }
}
