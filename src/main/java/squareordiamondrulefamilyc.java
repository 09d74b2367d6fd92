/**
 * Picks a cell's state from a table indexed by sums of cell values in its 5x5 neighbourhood. Type
 * 36's row is the diagonal sum plus five times, per orthogonal direction, the OR of near and far
 * values; its column is the middle state. Other types sum diagonals d, adjacent orthogonals a and
 * distance-two orthogonals f: a middle of 0 gives row d+5a, column f; odd, row d+5a, column
 * middle+4; even, row 5d+f, column middle+4. A row of 8 times state 0's value returns 0 if the
 * middle is 0 (type 36) or the column is 4 times that value.
 */
class squareordiamondrulefamilyc extends abstractcellautorulefamily {
    int type;
    squareordiamondrulefamilyc(String inname, int type) {
        super(inname);
        this.type = type;
    }
    int getbordersize() {
        return NEIGHBORHOOD_5X5;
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
        int index = 0;
        int sum = 0;
        int sum2 = 0;
        int middle = board.getsq(x, y);
        if (type == 36) {
            index = calc36(rule, board, x, y, middle);
            if ((index == 8 * rule.cellvalue[0]) & (middle == 0)) {
                return 0;
            }
            return rule.getlookuptable(index, middle);
        }

        for (int i = -1; i <= 1; i += 2) {
            for (int j = -1; j <= 1; j += 2) {
                sum += rule.cellvalue[board.getsq(x + i, y + j)];
            }
        }
        for (int i = -1; i <= 1; i++) {
            if (i == 0) {
                for (int j = -1; j <= 1; j += 2) {
                    sum2 += rule.cellvalue[board.getsq(x + i, y + j)];
                }
            } else {
                sum2 += rule.cellvalue[board.getsq(x + i, y)];
            }
        }

        int sum3 = 0;
        for (int i = -2; i <= 2; i += 2) {
            if (i == 0) {
                for (int j = -2; j <= 2; j += 4) {
                    sum3 += rule.cellvalue[board.getsq(x + i, y + j)];
                }
            } else {
                sum3 += rule.cellvalue[board.getsq(x + i, y)];
            }
        }

        int index2 = 0;
        if (middle == 0) {
            index = sum + sum2 * 5;
            index2 = sum3;
        } else if ((middle & 1) == 1) {
            index = sum + sum2 * 5;
            index2 = middle + 4;
        } else {
            index = sum * 5 + sum3;
            index2 = middle + 4;
        }

        if ((index == 8 * rule.cellvalue[0]) & (index2 == 4 * rule.cellvalue[0])) {
            return 0;
        }
        return rule.getlookuptable(index, index2);
    }
    int calc36(cellautorulec rule, boardc board, int x, int y, int middle) {
        int index = 0;
        for (int i = -1; i <= 1; i += 2) {
            for (int j = -1; j <= 1; j += 2) {
                index += rule.cellvalue[board.getsq(x + i, y + j)];
            }
        }

        index += (rule.cellvalue[board.getsq(x - 1, y)] | rule.cellvalue[board.getsq(x - 2, y)]) * 5
            + (rule.cellvalue[board.getsq(x + 1, y)] | rule.cellvalue[board.getsq(x + 2, y)]) * 5
            + (rule.cellvalue[board.getsq(x, y - 1)] | rule.cellvalue[board.getsq(x, y - 2)]) * 5
            + (rule.cellvalue[board.getsq(x, y + 1)] | rule.cellvalue[board.getsq(x, y + 2)]) * 5;
        return index;
    }
}
