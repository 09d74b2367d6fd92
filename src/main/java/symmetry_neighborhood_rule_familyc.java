/*
 * Sorts each 8-neighbour pattern of a 3x3 neighbourhood into one of 51 classes and computes the
 * next state from that class and the middle state. The constructor fills neighborhood_index_table
 * once from sym_neighborhoods, giving each listed pattern's four rotations and the four rotations
 * of its flip the same class, and giving the complements of the first 24 entries the classes 27 to
 * 50. calcsq packs the neighbours into a byte to read that table, and get_neighborhood_image draws
 * one tile per class on first request.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

class symmetry_neighborhood_rule_familyc extends abstractcellautorulefamily {

    /**
     * Indexed by the packed neighbour byte and holding a class from 0 to 50; patterns the
     * constructor never reaches keep 0 and so read class 0.
     */
    byte neighborhood_index_table[] = new byte[256];
    byte flip4bits[] = new byte[]{0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
    byte flip3bits[] = new byte[]{0, 4, 2, 6, 1, 5, 3, 7};
    /**
     * Position i is class i; for i below 24, the complement of entry i becomes class 50-i.
     */
    short sym_neighborhoods[] = new short[]{
        0, 64, 128, 80, 68, 192, 72, 160, 136, 84, 208, 112, 82, 196, 224, 200, 194,
        74, 168, 85, 212, 116, 216, 228, 240, 204, 180
    };
    BufferedImage neighborhood_image = null;

    symmetry_neighborhood_rule_familyc(String inname) {
        super(inname);
        for (int i = 0; i < sym_neighborhoods.length; i++) {
            int num = sym_neighborhoods[i];
            // Each quarter turn of the pattern gets class i.
            for (int k = 0; k < 4; k++) {
                neighborhood_index_table[num] = (byte) i;
                num = rotate_byte(num);
            }
            // Four two-bit rotations bring num back to its starting value, so this is the flip of
            // the listed pattern itself.
            int num2 = flip_byte(num);
            for (int k = 0; k < 4; k++) {
                neighborhood_index_table[num2] = (byte) i;
                num2 = rotate_byte(num2);
            }
            // Only entries 0 to 23 get complement classes, 50-i, which fill 27 to 50; e.g. entry
            // 0's complement gets class 50.
            if (i < 24) {
                // num2 is back at the flipped pattern after its four rotations, so this is that
                // pattern's complement, masked to 8 bits.
                int num3 = (~num2) & 0xFF;
                for (int k = 0; k < 4; k++) {
                    neighborhood_index_table[num3] = (byte) (50 - i);
                    num3 = rotate_byte(num3);
                }
                int num4 = (flip_byte(num3));
                for (int k = 0; k < 4; k++) {
                    neighborhood_index_table[num4] = (byte) (50 - i);
                    num4 = rotate_byte(num4);
                }
            }

        }
    }
    int get_min_table_width() {
        return (51);
    }
    boolean is_background_tile_optimization_on() {
        return true;
    }
    void create_neighborhood_image() {
        int size = edittablepanelc.sqsize;
        // One square tile of size pixels per class, side by side; the new gray image starts black
        // and set bits are painted white.
        neighborhood_image = new BufferedImage(size * 51, size, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = neighborhood_image.createGraphics();
        // Each tile holds a 3x3 grid; e.g. size 10 gives cells 3 pixels wide starting 1 pixel in,
        // and the centre cell is never drawn.
        int cellwidth = ((size - 1) / 3);

        for (int n = 0; n < 51; n++) {
            int neighborhood = 0;
            if (n <= 26) {
                neighborhood = sym_neighborhoods[n];
            } else {
                // Classes 27 to 50 are drawn as the complement of entry 50-n, the same pairing the
                // constructor uses.
                neighborhood = (~sym_neighborhoods[50 - n]) & 0xFF;
            }
            g.setColor(Color.white);
            // Bits run clockwise from the left-middle cell: bits 1 to 3 are the top row left to
            // right, bits 5 to 7 the bottom row right to left, the same places calcsq reads them
            // from when smaller y is drawn higher.
            if ((neighborhood & 1) == 1) {
                g.fillRect(n * size + 1, cellwidth + 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 1) & 1) == 1) {
                g.fillRect(n * size + 1, 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 2) & 1) == 1) {
                g.fillRect(n * size + cellwidth + 1, 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 3) & 1) == 1) {
                g.fillRect(n * size + cellwidth + cellwidth + 1, 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 4) & 1) == 1) {
                g.fillRect(n * size + cellwidth + cellwidth + 1, cellwidth + 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 5) & 1) == 1) {
                g.fillRect(n * size + cellwidth + cellwidth + 1, cellwidth + cellwidth + 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 6) & 1) == 1) {
                g.fillRect(n * size + cellwidth + 1, cellwidth + cellwidth + 1, cellwidth, cellwidth);
            }

            if (((neighborhood >> 7) & 1) == 1) {
                g.fillRect(n * size + 1, cellwidth + cellwidth + 1, cellwidth, cellwidth);
            }
        }

    }
    /**
     * Built on first request and reused after that.
     */
    Image get_neighborhood_image() {
        if (neighborhood_image == null) {
            create_neighborhood_image();
        }
        return neighborhood_image;
    }
    /**
     * Keeps bits 0 and 4 and passes bits 5 to 7 and 1 to 3 through flip3bits into each other's
     * places, so the left and right neighbours stay put while the top and bottom rows trade
     * places.
     */
    int flip_byte(int b) {
        int newb = 0;
        newb |= flip3bits[(b >> 5) & 7] << 1;
        newb |= flip3bits[(b >> 1) & 7] << 5;
        newb |= b & 0x11;
        return newb;

    }
    /**
     * Shifts the eight ring bits left by two and wraps the top two to the bottom, moving each
     * neighbour a quarter turn; e.g. 128 becomes 2 and 1 becomes 4.
     */
    int rotate_byte(int b) {

        return (((b >> 6) | (b << 2)) & 0xff);

    }
    int getbordersize() {
        return NEIGHBORHOOD_3X3;
    }
    int getdfcolor(cellautorulec rule, int col) {
        return 0;
    }
    int get_background_tile_width() {
        return 1;
    }
    int get_background_tile_height() {
        return 1;
    }
    int calcsq(cellautorulec rule, boardc board, int x, int y, int phase) {
        int middle = board.getsq(x, y);
        int index = 0;
        //pack the eight neighbours into one byte, folding any overflow back in
        index += rule.cellvalue[board.getsq(x - 1, y + 1)] * 128;
        index += rule.cellvalue[board.getsq(x, y + 1)] * 64;
        index += rule.cellvalue[board.getsq(x + 1, y + 1)] * 32;
        index += rule.cellvalue[board.getsq(x + 1, y)] * 16;
        index += rule.cellvalue[board.getsq(x + 1, y - 1)] * 8;
        index += rule.cellvalue[board.getsq(x, y - 1)] * 4;
        index += rule.cellvalue[board.getsq(x - 1, y - 1)] * 2;
        index += rule.cellvalue[board.getsq(x - 1, y)];
        // With cell values above 1 the sum can pass 255; e.g. 300 folds to 44 + 1 = 45, and the
        // loop repeats until the index is below 256.
        while (index >= 256) {
            index = (index & 0xFF) + (index >> 8);
        }
        // The class picks the table row and the middle state the column, which is why
        // get_min_table_width asks for 51 rows.
        return rule.getlookuptable(neighborhood_index_table[index], middle);
    }
}
