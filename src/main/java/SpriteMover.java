/**
 * Holds a sprite's position, diagonal step counts, a height that falls by 3 per tick and state
 * flags. Each move shifts both coordinates by 8 and adjusts one counter.
 */
public final class SpriteMover {

    /**
     * Each counter holds a net step count: two moveDownRight calls then one moveUpLeft leave
     * diagonalCount at 1 and posX at 8.
     */
    public int    posX,
                  posY,
                  spareCounter,
                  antiDiagonalCount,
                  diagonalCount,
                  frameOffset,
                  height,
                  timeLeft;

    public boolean active, paused, dead;

    public SpriteMover() {
        this.posX = 0;
        this.posY = 0;
        this.spareCounter = 0;
        this.antiDiagonalCount = 0;
        this.diagonalCount = 0;
        this.frameOffset = 0;
        // tick lowers this from 33.
        this.height = 33;
        this.timeLeft = 0;
        this.active = true;
        this.paused = false;
        this.dead = false;
    }

    public final void tick() {
        // From the starting 33, eleven ticks bring height to 0; it keeps going negative after
        // that.
        height -= 3;
    }

    public final void moveUpLeft() {
        posX -= 8;
        posY -= 8;
        diagonalCount--;
    }

    public final void moveDownRight() {
        posX += 8;
        posY += 8;
        diagonalCount++;
    }

    public final void moveDownLeft() {
        posX -= 8;
        posY += 8;
        antiDiagonalCount++;
    }

    public final void moveUpRight() {
        posX += 8;
        posY -= 8;
        antiDiagonalCount--;
    }
}
