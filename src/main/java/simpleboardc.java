/**
 * Stores a board of integer states in a width-by-height array that wraps around at its edges, so
 * any coordinate, negative ones included, maps onto a cell; e.g. with width 10, x = -1 reads
 * column 9. getsq wraps with a bit mask when a side is a power of two and with a corrected
 * remainder otherwise, while setsq always uses the remainder; both reach the same cell. A 1x1
 * board skips wrapping and always uses cell (0,0). copy does nothing unless both boards have the
 * same size, and equals compares the sizes, then every cell.
 */
class simpleboardc extends boardc {

    int sq[][];
    int width = 1;
    int height = 1;

    int get_width() {
        return (width);
    };
    int get_height() {
        return (height);
    };

    simpleboardc(int width, int height) {
        this.width = width;
        this.height = height;
        sq = new int[this.width][this.height];
    };
    simpleboardc(boardc sourceboard) {
        width = sourceboard.get_width();
        height = sourceboard.get_height();
        sq = new int[width][height];
        copy(sourceboard);
    };

    void copy(boardc sourceboard) {
        if (width != sourceboard.get_width()) {
            return;
        }
        if (height != sourceboard.get_height()) {
            return;
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                setsq(x, y, sourceboard.getsq(x, y));
            }
        }
    };

    int getsq(int x, int y) {
        int ix = 0;
        int iy = 0;
        boolean need_fixup = (width > 1) | (height > 1);
        //wrap the coordinates around the board edges
        if (need_fixup) {
            if ((width & (width - 1)) == 0) {
                ix = (x & (width - 1));
            } else {
                ix = (x % width);
                if (ix < 0) {
                    ix += width;
                }
            }
            if ((height & (height - 1)) == 0) {
                iy = (y & (height - 1));
            } else {
                iy = (y % height);
                if (iy < 0) {
                    iy += height;
                }
            }
        }
        return (sq[ix][iy]);
    };

    void setsq(int x, int y, int state) {
        int ix = 0;
        int iy = 0;
        boolean need_fixup = (width > 1) | (height > 1);
        //wrap the coordinates around the board edges
        if (need_fixup) {
            ix = (x % width);
            iy = (y % height);
            if (ix < 0) {
                ix += width;
            }
            if (iy < 0) {
                iy += height;
            }
        }
        sq[ix][iy] = state;
    };

    int get_background_color() {
        return 0;
    };
    int get_background_color2(int x, int y, int state) {
        return 0;
    };
    public boolean equals(boardc sourceboard) {
        if (get_width() != sourceboard.get_width()) {
            return false;
        }
        if (get_height() != sourceboard.get_height()) {
            return false;
        }
        int x, y;
        for (x = 0; x < get_width(); x++) {
            for (y = 0; y < get_height(); y++) {
                if (getsq(x, y) != sourceboard.getsq(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
}
