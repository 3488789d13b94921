import java.util.Hashtable;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for the ad service: it shows no ad and uses no network, it only hands straight over to
 * the game.
 */
public final class VservManager {

    public static boolean startMainApp;

    private arkMidlet midlet;

    public VservManager(arkMidlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public final void showAtStart() throws MIDletStateChangeException {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }
}
