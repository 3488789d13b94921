/*
 * Runs the game as a MIDlet, holding back game start and pause until the static startMainApp flag
 * of the start manager class is set. Until then, startApp shows that manager once, guarded by
 * isStartInstanceRunning. After the flag is set, the first startMainApp call starts the GameView
 * and later calls resume it.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class arkMidlet extends MIDlet {
	public Display display;
	public GameView gameView;
	public boolean isFirstStart;
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning;

	/**
	 * isFirstStart is set by constructorMainApp, which must run first because gameView is null
	 * until then.
	 */
	public void startMainApp() throws MIDletStateChangeException {
		if (isFirstStart) {
			gameView.onStart();
			isFirstStart = false;
		} else {
			gameView.onResume();
		}
	}

	public void pauseMainApp() {
		gameView.onPause();
	}

	public void destroyMainApp(boolean unconditional) throws MIDletStateChangeException {
		
		// The release only runs when the view and a player exist, so destroying the app before the
		// main app was set up does not call it.
		if(gameView!=null && gameView.game.music.player!=null){
			gameView.game.music.closePlayer();
		}
		// With gameView cleared, a second destroy call skips the player release.
		gameView = null;
	}

	public void pauseApp() {
		if (!VservManager.startMainApp)
			return;
		pauseMainApp();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		
		destroyMainApp(unconditional);
	}

	public void constructorMainApp() {
		gameView = new GameView(this);
		display = Display.getDisplay(this);
		display.setCurrent(gameView);
		isFirstStart = true;
	}

	@Override
	protected void startApp() throws MIDletStateChangeException {
		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}
		if (isStartInstanceRunning)
			return;
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("appId", "YOUR_APP_ID");
		new VservManager(this, configHashTable).showAtStart();

	}

}
