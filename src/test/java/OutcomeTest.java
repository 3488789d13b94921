/*
 * Checks how a mission ends: the clock counting down in play, a lost life when time runs out or
 * the man falls, the tally turning seconds left into score, and the end of the game after the last
 * life or the last mission.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OutcomeTest extends PhoneTest {

    @Test
    public void theBarCountsSecondsOnceTheIntroIsOver() throws Exception {
        startAtMenu();
        key(SELECT);
        until(GameLoop.INTRO);
        until(GameLoop.PLAY);
        assertTrue(game.barShown);
        assertEquals(3, game.livesLeft);
        assertEquals(30, game.timeLeft);
        // The tenth tick of PLAY takes the first second.
        ticks(9);
        assertEquals(30, game.timeLeft);
        ticks(1);
        assertEquals(29, game.timeLeft);
        assertEquals(2, game.getTimeTens());
        assertEquals(9, game.getTimeUnits());
        paint();
    }

    @Test
    public void timeRunningOutLosesALifeAndReplaysTheMission() throws Exception {
        startMission(1);
        key(RIGHT);
        // 300 ticks are 30 seconds, the whole of mission 1's clock.
        ticks(300);
        assertTrue(game.lostShown);
        assertEquals(GameLoop.TUNE_LOST, game.tune);
        assertEquals(2, game.livesLeft);
        paint();
        until(GameLoop.INTRO);
        assertEquals(1, game.mission);
        assertEquals(30, game.timeLeft);
        assertEquals(0, game.sprites[0].diagonalCount);
    }

    @Test
    public void aWinTalliesTheSecondsLeftThenLoadsTheNextMission() throws Exception {
        startMission(1);
        // Ten ticks leave 29 seconds when the winning moves are made.
        ticks(10);
        key(DOWN, DOWN, RIGHT, RIGHT);
        assertTrue(game.winShown);
        assertEquals(GameLoop.TUNE_WIN, game.tune);
        until(GameLoop.TALLY);
        assertEquals(29, cellsOn());
        // Each tally tick clears one cell and adds 10 points, so the whole tally gives 29 * 10 =
        // 290.
        ticks(1);
        assertEquals(28, cellsOn());
        assertEquals(10, game.score);
        paint();
        until(GameLoop.LOADING);
        assertEquals(290, game.score);
        assertEquals(2, game.mission);
    }

    @Test
    public void theLastLifeAndTheLastMissionEndTheGame() throws Exception {
        startMission(1);
        for (int life = 3; life > 0; life--) {
            until(GameLoop.PLAY);
            // Each fall costs a life; after the third, lives are 0 and LOST leads to the menu.
            key(UP, UP);
            until(GameLoop.LOST);
        }
        until(GameLoop.MENU);
        assertEquals(GameLoop.TUNE_MENU, game.tune);

        startMission(3);
        // Missions 1 and 2 were won with full clocks for 300 and 400 points; here the man pushes
        // the barrier until it falls, '5' switches to the woman and three steps take her to the
        // second diamond, so 600 more make 1300.
        key(RIGHT, RIGHT, RIGHT, '5', RIGHT, RIGHT, RIGHT);
        until(GameLoop.MENU);
        assertEquals(1300, game.score);
    }

    @Test
    public void aNewGameStartsAtMissionOneWithThreeLivesAndNoScore() throws Exception {
        startMission(2);
        // Losing once in mission 2 leaves 2 lives; a new game from the menu then starts at mission
        // 1 with 3 lives and no score.
        key(UP);
        until(GameLoop.LOST);
        until(GameLoop.PLAY);
        assertEquals(2, game.livesLeft);
        key(SOFT_LEFT, UP, SELECT);
        assertEquals(GameLoop.MENU, game.screen);
        key(SELECT);
        until(GameLoop.PLAY);
        assertEquals(1, game.mission);
        assertEquals(3, game.livesLeft);
        assertEquals(0, game.score);
    }

    private int cellsOn() {
        int on = 0;
        for (int cell : game.secondCells) on += cell;
        return on;
    }
}
