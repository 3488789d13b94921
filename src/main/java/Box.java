/**
 * A barrier (type 1) or a railing (type 2) standing on the board; x and y place it on the screen.
 */
public final class Box {

    public boolean visible;
    /**
     * Only placeBox sets x and y, offset from the tile by type.
     */
    public int     type,
                   x,
                   y,
                   frame;
}
