/*
 * Runs the game as a screen state machine: a worker thread calls update about every 100 ms, which
 * advances the current screen by its tick count, and then asks the view to repaint from the public
 * fields. Key presses reach processKey and releases reach moveSelection, and update, processKey
 * and moveSelection are all synchronized on this object, so a key is never handled in the middle
 * of a tick. show switches screens by resetting ticks and the view flags, and playTune swaps the
 * MIDI tune. buildMission turns a mission's strings into the tile map, boxes and character start
 * tiles that move, sortOrder and the board queries share.
 */
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's core. A thread ticks every 100 ms: each tick advances the current screen, then the
 * view repaints from the public fields. Keys come in through processKey (press) and moveSelection
 * (release).
 */
public final class GameLoop implements Runnable {

    // screens; INTRO to GAME_HELP show the board and the bar
    public static final int LOGO = 0, TITLE = 1, MENU = 2, TEXT = 3, LOADING = 4, INTRO = 5,
            PLAY = 6, LOST = 7, GAME_MENU = 8, GAME_HELP = 9, WON = 10, TALLY = 11;

    /**
     * Tune numbers that playTune chooses from; tune starts at 0, so the logo tune counts as
     * current before any playTune call.
     */
    public static final int TUNE_LOGO = 0, TUNE_MENU = 1, TUNE_GAME = 2, TUNE_WIN = 3,
            TUNE_LOST = 4;

    // what a key does; the directions also pick the 12-pixel column the character faces
    static final int UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4, SELECT = 5, SOFT_LEFT = 6,
            SOFT_RIGHT = 7;

    /**
     * Values stored in tileMap; floor() accepts everything except NO_FLOOR, so a DIAMOND tile is
     * also floor to stand on.
     */
    static final int FLOOR = 0, DIAMOND = 1, NO_FLOOR = 9;

    /**
     * Added to score for each second left as the tally counts down, so 29 seconds left give 290
     * points.
     */
    static final int POINTS_PER_SECOND = 10;

    /**
     * One string a row: '-' no floor, '.' floor, '*' diamond, 'B' barrier, 'R' railing, 'M' the
     * man, 'W' the woman; all but '-' stand on floor.
     */
    static final String[][] MISSIONS = {
        {"--------",
         "--------",
         "--....--",
         "--.M..--",
         "--..B.--",
         "--...*--",
         "--------",
         "--------"},
        {"--------",
         "--------",
         "----M.--",
         "----BR--",
         "----.---",
         "----*---",
         "--------",
         "--------"},
        {"--------",
         "--------",
         "--------",
         "--MB.*--",
         "--.R.---",
         "--W..*--",
         "--------",
         "--------"}};

    /**
     * Seconds per mission, indexed by mission - 1 like MISSIONS; the clock loses one second every
     * 10 ticks, so 30 seconds last 300 ticks.
     */
    static final int[] TIME_LIMITS = {30, 40, 60};

    public MidiPlayer music;
    /**
     * Index 0 is the man and 1 the woman; buildMission replaces each one whose letter appears in
     * the mission.
     */
    public SpriteMover[] sprites = {new SpriteMover(), new SpriteMover()};
    /**
     * boxes, boxRow and boxCol share one index; a box that has fallen stays in the array with
     * visible false.
     */
    public Box[] boxes;
    public int[][] tileMap;
    /**
     * Drawing order from sortOrder: box indices, with -1 for the man and -2 for the woman.
     */
    public int[] order;
    public int[][] loadingTiles = new int[4][4];
    /**
     * One cell per second left at the tally: the first timeLeft cells are set to 1 and then
     * cleared from the top, one per tick, so timeLeft must be at most 99 when the tally starts.
     */
    public int[] secondCells = new int[99];

    public boolean companyLogoShown, titleLogoShown, menuScreensShown, mainMenuShown, textShown,
            helpChosen, storyChosen, aboutChosen, loadingShown, loadingStripsShown, boardShown,
            boomShown, introShown, lostShown, barShown, gameMenuShown, instructionsShown, winShown,
            tallyShown;

    // main menu: arrow frame offsets and the item's word frame
    public int leftArrowOffset, rightArrowOffset = 32, menuItemOffset;

    public int walkerX, walkerY = 84, topStripOffset, middleStripOffset, progressBarOffset, boomX,
            boomY, boomOffset, mission, livesLeft, timeLeft, score, soundLabelOffset, resumeMarker,
            restartMarker, soundMarker, instructionsMarker, mainMenuMarker;

    // fixed y positions of the panels
    public int introPanelY = 10, gameMenuY = 0, gameMenuTitleY = 8, gameMenuWordsY = 16,
            gameMenuLabelsY = 40, gameMenuMarkersY = 40, tallyY = 0, tallyTitleY = 5,
            tallyWordY = 8, tallyLabelsY = 20, tallyCellsY = 20;

    /**
     * ticks counts from the last show call; current is the index of the character the keys move;
     * sinking is -1 until a character steps off the floor, then that character's index.
     */
    public int screen, ticks, tune, current, menuItem, sinking = -1;
    /**
     * partner is true only when the mission has a 'W'; it gates switching characters, the woman
     * blocking moves and the need for a second diamond.
     */
    public boolean soundOn = true, partner;

    /**
     * startRow and startCol hold each character's start tile; boxRow and boxCol are sized for each
     * mission in buildMission.
     */
    private int[] startRow = new int[2], startCol = new int[2], boxRow, boxCol;
    private GameView view;
    private arkMidlet midlet;
    private volatile Thread thread;

    /**
     * The music thread starts here and keeps running across pause and resume; only the exit item
     * clears its running flag.
     */
    public GameLoop(GameView view, arkMidlet midlet) {
        this.view = view;
        this.midlet = midlet;
        music = new MidiPlayer(this);
        music.createThread();
        music.running = true;
        music.thread.start();
    }

    /**
     * The logo screen is set before the tick thread starts, so the first update already sees LOGO.
     */
    public final void start() {
        show(LOGO);
        resume();
    }

    public final synchronized void pause() {
        // Clearing thread makes run's loop end after its current tick, since the loop goes on only
        // while thread still refers to itself.
        thread = null;
        music.playing = false;
        try {
            music.player.stop();
        }
        catch (MediaException mediaException) {
            mediaException.printStackTrace();
        }
    }

    public final synchronized void resume() {
        // Sound comes back only when it is switched on; a new Thread is made each time because a
        // finished one cannot be started again.
        music.playing = soundOn;
        thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        // A pause clears thread, so this loop ends and a resume starts a new one.
        Thread me = Thread.currentThread();
        while (thread == me) {
            update();
            view.repaint();
            try {
                // This sleep sets the tick rate that every count in update is timed by: 20 ticks
                // make about two seconds.
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** One tick of the current screen. */
    public final synchronized void update() {
        // Each screen times itself by ticks, which show resets to 0, so the first update on a new
        // screen sees 1.
        ticks++;
        switch (screen) {
        case LOGO:
            if (ticks == 20) show(TITLE);
            break;
        case TITLE:
            if (ticks == 20) {
                showMenu();
                view.releaseLogoImages();
            }
            break;
        case LOADING:
            // The mission is built before view.drawBackBuffer is called, so that call comes after
            // tileMap and boxes are set for the new mission.
            if (ticks == 1) {
                if (view.isLoading) view.loadGameImages();
                buildMission();
                view.drawBackBuffer();
            }
            // The walker moves 4 pixels a tick, from 14 at tick 1 to 90 at tick 20.
            walkerX = 10 + 4 * ticks;
            // The bar shrinks from 98 to 0 over 20 ticks in integer steps: tick 1 gives 98 - 98 /
            // 20 = 94 and tick 10 gives 49; the strips alternate between 0 and 7 or 14 each tick.
            progressBarOffset = 98 - 98 * ticks / 20;
            topStripOffset = ticks % 2 * 7;
            middleStripOffset = ticks % 2 * 14;
            if (ticks == 20) show(INTRO);
            break;
        case INTRO:
            if (ticks == 20) {
                show(PLAY);
                playTune(TUNE_GAME);
            }
            break;
        case PLAY:
            // The && means boomOffset grows by 50 only while the boom shows, and the boom ends
            // when it reaches 150, on its third tick.
            if (boomShown && (boomOffset += 50) == 150) boomShown = false;
            // While a character sinks the clock is skipped, so a fall cannot also time out; the
            // fall ends in a lost life once the sprite's height is 0 or below.
            if (sinking >= 0) {
                sprites[sinking].tick();
                sprites[sinking].posY += 3;
                if (sprites[sinking].height <= 0) lose();
            }
            else if (ticks % 10 == 0 && --timeLeft == 0) lose();
            break;
        case LOST:
            if (ticks == 20) {
                // startMission rebuilds the same mission, so a lost mission is replayed with a
                // full clock; with no lives left the game goes back to the menu.
                if (livesLeft > 0) startMission();
                else showMenu();
            }
            break;
        case WON:
            if (ticks == 20) {
                // Lights one cell per second left: 29 seconds light cells 0 to 28.
                for (int i = 0; i < secondCells.length; i++) secondCells[i] = i < timeLeft ? 1 : 0;
                show(TALLY);
            }
            break;
        case TALLY:
            // Each tally tick turns one second into score; once the clock is empty the next
            // mission loads, and after the last mission the menu shows.
            if (timeLeft > 0) {
                secondCells[--timeLeft] = 0;
                score += POINTS_PER_SECOND;
            }
            else if (mission < MISSIONS.length) {
                mission++;
                show(LOADING);
            }
            else showMenu();
            break;
        }
    }

    public final synchronized void processKey(int keyCode) {
        int action = action(keyCode);
        switch (screen) {
        // Pressing an arrow only shows it pressed (offsets 16 and 48), and the item moves on
        // release in moveSelection; SELECT opens item menuItemOffset / 34, such as 136 / 34 = 4.
        case MENU:
            if (action == LEFT) leftArrowOffset = 16;
            else if (action == RIGHT) rightArrowOffset = 48;
            else if (action == SELECT) openItem(menuItemOffset / 34);
            break;
        case TEXT:
        case GAME_HELP:
            // The instructions also serve the in-game help screen; the page stays from 0 to length
            // - 5, and SELECT or either soft key goes back to the menu the text was opened from.
            int length = helpChosen || screen == GAME_HELP ? GameView.instructionsText.length
                    : storyChosen ? GameView.storyText.length : GameView.aboutText.length;
            if (action == UP && GameView.textPage > 0) GameView.textPage--;
            else if (action == DOWN && GameView.textPage < length - 5) GameView.textPage++;
            else if (action >= SELECT) show(screen == TEXT ? MENU : GAME_MENU);
            break;
        case PLAY:
            // The game menu stops the clock, since update counts time only on PLAY, and it always
            // opens with Resume highlighted.
            if (action == SOFT_LEFT) {
                show(GAME_MENU);
                highlight(0);
            }
            else if (action == SELECT) {
                // Switching happens only with a partner, so in a one-character mission SELECT does
                // nothing.
                if (partner) current = 1 - current;
            }
            else if (action >= UP && action <= RIGHT && sinking < 0) move(action);
            break;
        case GAME_MENU:
            // Adding 4 modulo 5 steps up with wrapping: from item 0 it goes to item 4.
            if (action == UP) highlight((menuItem + 4) % 5);
            else if (action == DOWN) highlight((menuItem + 1) % 5);
            else if (action == SELECT) openGameMenuItem();
            break;
        }
    }

    /** Key release: lets a pressed arrow of the main menu go and moves the item, wrapping. */
    public final synchronized void moveSelection(int keyCode) {
        if (screen != MENU) return;
        int action = action(keyCode);
        // The offset check means a release moves the item only when its press was seen on the
        // menu; adding 4 * 34 modulo 5 * 34 steps back one item, so 0 becomes 136, the last of
        // five.
        if (action == LEFT && leftArrowOffset != 0) {
            leftArrowOffset = 0;
            menuItemOffset = (menuItemOffset + 4 * 34) % (5 * 34);
        }
        else if (action == RIGHT && rightArrowOffset != 32) {
            rightArrowOffset = 32;
            // Steps forward one item; from 136 the sum 170 wraps to 0.
            menuItemOffset = (menuItemOffset + 34) % (5 * 34);
        }
    }

    public final int getTimeUnits() {
        // The last digit of the clock: 29 gives 9.
        return timeLeft % 10;
    }

    /**
     * The tens of the clock: 29 gives 2.
     */
    public final int getTimeTens() {
        return timeLeft / 10;
    }

    public final int getScoreUnits() {
        return score % 10;
    }

    private static int action(int keyCode) {
        // Maps the negative arrow and select codes and the digit keys '2', '8', '4', '6' and '5'
        // to actions; any other key gives 0, which no screen acts on.
        switch (keyCode) {
        case -1: case '2': return UP;
        case -2: case '8': return DOWN;
        case -3: case '4': return LEFT;
        case -4: case '6': return RIGHT;
        case -5: case '5': return SELECT;
        case -6: return SOFT_LEFT;
        case -7: return SOFT_RIGHT;
        }
        return 0;
    }

    /** Sets the flags that the view paints the screen from. */
    private void show(int s) {
        // Resets ticks and sets every flag from the new screen alone, which clears the old
        // screen's flags; board and bar show for all screens from INTRO to GAME_HELP, and the game
        // menu flag stays on under the help page.
        screen = s;
        ticks = 0;
        companyLogoShown = s == LOGO;
        titleLogoShown = s == TITLE;
        menuScreensShown = s == MENU || s == TEXT;
        mainMenuShown = s == MENU;
        textShown = s == TEXT;
        loadingShown = loadingStripsShown = s == LOADING;
        boardShown = barShown = s >= INTRO && s <= GAME_HELP;
        introShown = s == INTRO;
        lostShown = s == LOST;
        gameMenuShown = s == GAME_MENU || s == GAME_HELP;
        instructionsShown = s == GAME_HELP;
        winShown = s == WON;
        tallyShown = s == TALLY;
    }

    private void showMenu() {
        show(MENU);
        playTune(TUNE_MENU);
    }

    private void playTune(int t) {
        tune = t;
        // The old player is closed before the new stream loads; playing follows soundOn, so a tune
        // set while sound is off stays silent, and the default case covers TUNE_LOST.
        music.closePlayer();
        switch (t) {
        case TUNE_LOGO: music.loadLogo(); break;
        case TUNE_MENU: music.loadMenu(); break;
        case TUNE_GAME: music.loadGame(); break;
        case TUNE_WIN: music.loadWin(); break;
        default: music.loadLost();
        }
        music.createPlayer(music.midiStream);
        music.playing = soundOn;
    }

    private void openItem(int item) {
        // Item 0 starts a new game at mission 1 with 3 lives and no score, items 1 to 3 open a
        // text at page 0, and item 4 stops the tick and music threads and ends the MIDlet.
        if (item == 0) {
            mission = 1;
            livesLeft = 3;
            score = 0;
            show(LOADING);
        }
        else if (item < 4) {
            helpChosen = item == 1;
            storyChosen = item == 2;
            aboutChosen = item == 3;
            GameView.textPage = 0;
            show(TEXT);
        }
        else {
            thread = null;
            music.running = false;
            try {
                midlet.destroyApp(true);
            }
            catch (MIDletStateChangeException e) {
                e.printStackTrace();
            }
            midlet.notifyDestroyed();
        }
    }

    private void openGameMenuItem() {
        switch (menuItem) {
        // Resume returns to PLAY with ticks at 0; restart rebuilds the mission but keeps lives and
        // score; the sound item replays the current tune so the new soundOn takes effect.
        case 0: show(PLAY); break;
        case 1: startMission(); break;
        case 2:
            soundOn = !soundOn;
            soundLabelOffset = soundOn ? 0 : 18;
            playTune(tune);
            break;
        case 3:
            GameView.textPage = 0;
            show(GAME_HELP);
            break;
        default: showMenu();
        }
    }

    private void highlight(int item) {
        menuItem = item;
        // 13 marks the highlighted item and 0 leaves each other item plain.
        resumeMarker = item == 0 ? 13 : 0;
        restartMarker = item == 1 ? 13 : 0;
        soundMarker = item == 2 ? 13 : 0;
        instructionsMarker = item == 3 ? 13 : 0;
        mainMenuMarker = item == 4 ? 13 : 0;
    }

    private void startMission() {
        // Restart and replay skip LOADING; the game tune comes back when INTRO ends.
        buildMission();
        show(INTRO);
    }

    private void lose() {
        // livesLeft may reach 0 here; the LOST screen decides afterwards whether to replay or go
        // to the menu.
        livesLeft--;
        show(LOST);
        playTune(TUNE_LOST);
    }

    /**
     * Lays out the current mission afresh: its tiles, characters, boxes, clock and drawing order.
     */
    private void buildMission() {
        // mission must be from 1 to MISSIONS.length; a first pass counts 'B' and 'R' so the box
        // arrays can be sized before the second pass fills them.
        String[] rows = MISSIONS[mission - 1];
        int count = 0;
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                if ("BR".indexOf(rows[r].charAt(c)) >= 0) count++;
            }
        }
        tileMap = new int[rows.length][rows[0].length()];
        boxes = new Box[count];
        boxRow = new int[count];
        boxCol = new int[count];
        partner = false;
        count = 0;
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                char t = rows[r].charAt(c);
                // Tiles under boxes and characters become plain floor.
                tileMap[r][c] = t == '-' ? NO_FLOOR : t == '*' ? DIAMOND : FLOOR;
                if (t == 'B' || t == 'R') {
                    boxes[count] = new Box();
                    boxes[count].visible = true;
                    boxes[count].type = t == 'B' ? 1 : 2;
                    placeBox(count++, r, c);
                }
                else if (t == 'M' || t == 'W') {
                    // When no 'W' appears, sprites[1] is left as it was, and partner stays false
                    // so the board checks do not read it.
                    int k = t == 'M' ? 0 : 1;
                    partner |= k == 1;
                    sprites[k] = new SpriteMover();
                    // A sprite stands 2 pixels right of and 20 above its tile's corner: at row 3,
                    // column 3 that is x 58, y 5.
                    sprites[k].posX = tileX(r, c) + 2;
                    sprites[k].posY = tileY(r, c) - 20;
                    startRow[k] = r;
                    startCol[k] = c;
                }
            }
        }
        // Control starts with the man, and no one is sinking.
        current = 0;
        sinking = -1;
        boomShown = false;
        timeLeft = TIME_LIMITS[mission - 1];
        sortOrder();
    }

    /**
     * Steps the current character one tile: up is row - 1, down row + 1, left column - 1, right
     * column + 1. A barrier in the way is pushed on when the tile beyond is free floor, and falls
     * away where there is no floor.
     */
    private void move(int action) {
        int dRow = action == UP ? -1 : action == DOWN ? 1 : 0;
        int dCol = action == LEFT ? -1 : action == RIGHT ? 1 : 0;
        SpriteMover s = sprites[current];
        // The facing frame is 12 pixels per direction: up 0, down 12, left 24, right 36.
        s.frameOffset = 12 * (action - 1);
        int r = row(current) + dRow, c = col(current) + dCol;
        // The other character blocks the step outright.
        if (otherAt(r, c)) return;
        int b = boxAt(r, c);
        if (b >= 0) {
            // Railings never move, so only a barrier can be pushed. When the tile beyond has no
            // floor, the barrier falls with a boom centred on that tile (for row 4, column 6 at
            // 55, 38) and the character steps into the tile it left. A box or the other character
            // beyond blocks the push.
            if (boxes[b].type != 1) return;
            if (!floor(r + dRow, c + dCol)) {
                boxes[b].visible = false;
                boomShown = true;
                boomOffset = 0;
                boomX = tileX(r + dRow, c + dCol) - 17;
                boomY = tileY(r + dRow, c + dCol) - 19;
            }
            else if (boxAt(r + dRow, c + dCol) >= 0 || otherAt(r + dRow, c + dCol)) return;
            else placeBox(b, r + dRow, c + dCol);
        }
        // Each direction maps to one SpriteMover step, and row() and col() read that sprite's
        // counts after it.
        if (action == UP) s.moveUpRight();
        else if (action == DOWN) s.moveDownLeft();
        else if (action == LEFT) s.moveUpLeft();
        else s.moveDownRight();
        // Depths change with each step, so the drawing order is sorted again.
        sortOrder();
        // Stepping onto no floor starts the sink; otherwise the game is won when the man, and with
        // a partner also the woman, stands on a diamond.
        if (!floor(r, c)) sinking = current;
        else if (onDiamond(0) && (!partner || onDiamond(1))) {
            show(WON);
            playTune(TUNE_WIN);
        }
    }

    /** Lists the characters (-1, -2) and the boxes back to front by row + column. */
    private void sortOrder() {
        // Insertion sort by row + column, smallest first. Boxes go in before characters, and the
        // strict > keeps earlier items ahead on equal depth, so a box ties ahead of a character: a
        // box at row 4, column 4 and the man at row 5, column 3 both have depth 8, giving {0, -1}.
        // Fallen boxes keep their last tile and stay in the list.
        int n = boxes.length + (partner ? 2 : 1);
        int[] list = new int[n], depth = new int[n];
        for (int i = 0; i < n; i++) {
            // Past the boxes, boxes.length - 1 - i gives -1 and then -2, and -1 - item turns these
            // back into 0 and 1.
            int item = i < boxes.length ? i : boxes.length - 1 - i;
            int d = item < 0 ? row(-1 - item) + col(-1 - item) : boxRow[item] + boxCol[item];
            int j = i;
            for (; j > 0 && depth[j - 1] > d; j--) {
                list[j] = list[j - 1];
                depth[j] = depth[j - 1];
            }
            list[j] = item;
            depth[j] = d;
        }
        order = list;
    }

    private void placeBox(int b, int r, int c) {
        boxRow[b] = r;
        boxCol[b] = c;
        // Barriers sit 1 pixel right of and 14 above the tile corner, railings 4 left and 20
        // above: a barrier at row 4, column 4 is at x 57, y 27.
        boxes[b].x = tileX(r, c) + (boxes[b].type == 2 ? -4 : 1);
        boxes[b].y = tileY(r, c) - (boxes[b].type == 2 ? 20 : 14);
    }

    private int boxAt(int r, int c) {
        for (int b = 0; b < boxes.length; b++) {
            // Fallen boxes no longer block a move or get pushed.
            if (boxes[b].visible && boxRow[b] == r && boxCol[b] == c) return b;
        }
        return -1;
    }

    private boolean otherAt(int r, int c) {
        // Without a partner nothing blocks, and the && keeps row(1 - current) from being read.
        return partner && row(1 - current) == r && col(1 - current) == c;
    }

    private boolean floor(int r, int c) {
        // Off the map counts as no floor, so walking or pushing past the edge acts like a hole.
        return r >= 0 && c >= 0 && r < tileMap.length && c < tileMap[r].length
                && tileMap[r][c] != NO_FLOOR;
    }

    private boolean onDiamond(int k) {
        // Checking floor first keeps the tileMap index in range for a character who has left the
        // map.
        return floor(row(k), col(k)) && tileMap[row(k)][col(k)] == DIAMOND;
    }

    // A character's tile is its start tile plus its net row and column steps.
    private int row(int k) {
        return startRow[k] + sprites[k].antiDiagonalCount;
    }

    private int col(int k) {
        return startCol[k] + sprites[k].diagonalCount;
    }

    // screen position of a tile, with the floor buffer drawn 8 pixels up
    private static int tileX(int r, int c) {
        // Each row step moves a tile 8 pixels left and 8 down, and each column step 8 right and 8
        // down: row 3, column 3 is at 56, 25.
        return 56 - 8 * r + 8 * c;
    }

    private static int tileY(int r, int c) {
        return -23 + 8 * r + 8 * c;
    }
}
