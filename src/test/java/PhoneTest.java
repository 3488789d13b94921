import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real arkMidlet in MicroEmulator's headless mode and drives it as a phone would. */
public abstract class PhoneTest {

    /**
     * Key codes as GameLoop.action reads them.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6,
            SOFT_RIGHT = -7;

    arkMidlet midlet;
    GameLoop game;

    /** A fresh start of the phone: the last test's MIDlet left its statics set. */
    void start() throws Exception {
        VservManager.startMainApp = false;
        arkMidlet.isStartInstanceRunning = false;
        Headless.main(new String[] {"--usesystemclassloader", "arkMidlet"});
        midlet = (arkMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameView.game;
    }

    /** Starts, pauses the game's own thread and from then on ticks by hand up to the menu. */
    void startAtMenu() throws Exception {
        start();
        // Pausing ends the game's own thread; the sleep outlasts its 100 ms tick so no update runs
        // beside the ones driven here.
        midlet.pauseApp();
        Thread.sleep(150);
        until(GameLoop.MENU);
    }

    /** Starts a game and plays up to mission n. */
    void startMission(int n) throws Exception {
        startAtMenu();
        key(SELECT);
        for (int m = 1; m < n; m++) {
            until(GameLoop.PLAY);
            // Winning paths: mission 1 down, down, right, right; mission 2 three downs.
            key(m == 1 ? new int[] {DOWN, DOWN, RIGHT, RIGHT} : new int[] {DOWN, DOWN, DOWN});
        }
        until(GameLoop.PLAY);
        assertEquals(n, game.mission);
    }

    @After
    public void stopPhone() {
        if (midlet != null && midlet.gameView != null) midlet.pauseApp();
    }

    /**
     * Press then release, since the menu arrows move only on release.
     */
    void key(int... keys) {
        for (int k : keys) {
            midlet.gameView.keyPressed(k);
            midlet.gameView.keyReleased(k);
        }
    }

    /** Paints the current screen as the phone would, so a read past an array or a null fails. */
    void paint() {
        midlet.gameView.paint(Image.createImage(128, 128).getGraphics());
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) game.update();
    }

    void until(int screen) {
        // Capped at 5000 ticks so a screen that never comes fails instead of hanging.
        for (int i = 0; i < 5000 && game.screen != screen; i++) game.update();
        assertEquals(screen, game.screen);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 10 seconds: 500 polls of 20 ms.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }
}
