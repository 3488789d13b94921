/*
 * Plays MIDI tunes from bundled resources through the MIDP media Manager and Player, driven by a
 * polling thread. The constructor opens /logo.mid and builds a Player from it. Each load method
 * only swaps midiStream, so createPlayer must then be called with that stream to change tunes. run
 * repeatedly starts the player while playing is set. closePlayer shares the object lock with that
 * start call, so the two never overlap.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer implements Runnable {

    public Player player;
    public InputStream midiStream;
    public volatile boolean playing, running;

    public Thread thread;

    /**
     * Both flags end false, so a thread from createThread exits its loop at once unless running is
     * set true before it starts.
     */
    public MidiPlayer(GameLoop gameLoop) {
        loadLogo();
        createPlayer(midiStream);
        this.running = false;
        this.playing = false;
    }

    public final void createThread() {
        thread = new Thread(this);
    }

    /**
     * Cria um novo player
     */
    public final void createPlayer(InputStream midiStream) {
        try {
            // On either exception the field keeps its previous value, which is null after
            // closePlayer.
            player = Manager.createPlayer(midiStream, "audio/midi");
        }
        catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    public final synchronized void closePlayer() {
        // Cleared before the player is nulled, so once this lock is released run no longer calls
        // start.
        playing = false;
        try {
            player.stop();
            player.close();
            player = null;
            midiStream = null;
        }
        catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
    }

    public final void loadLogo() {
        midiStream = this.getClass().getResourceAsStream("/logo.mid");
    }

    public final void loadGame() {
        midiStream = this.getClass().getResourceAsStream("/game.mid");
    }

    public final void loadMenu() {
        midiStream = this.getClass().getResourceAsStream("/menu.mid");
    }

    public final void loadWin() {
        midiStream = this.getClass().getResourceAsStream("/win.mid");
    }

    public final void loadLost() {
        midiStream = this.getClass().getResourceAsStream("/lost.mid");
    }

    @Override
    public final void run() {
        // running is volatile, so clearing it from another thread ends this loop within about one
        // 100 ms sleep.
        while (running) {
            synchronized (this) {
                if (playing) {
                    try {
                        // Called again on every pass while playing is true, so a player that is
                        // already started just keeps running.
                        player.start();
                    } catch (MediaException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
