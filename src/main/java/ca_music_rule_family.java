/**
 * Derives each cell from the row above: bits 1, 2, 4 and 8 mark nonzero cells at x-2, x-1, x+1 and
 * x+2, and whether the cell directly above is zero picks table column 0 or 1. Construction turns
 * on one-row calculation globally.
 */
class ca_music_rule_family extends abstractcellautorulefamily
{

    ca_music_rule_family(String inname)
    {
        super(inname);
        cellautoapp.calc_one_row = true;
    }

    int calcsq(cellautorulec c, boardc b, int x, int y, int phase)
    {
        int r = 0;
        int k = b.getsq(x, y - 1);
        int cno = 0;
        if (b.getsq(x - 2, y - 1) > 0) cno |= 1;
        if (b.getsq(x - 1, y - 1) > 0) cno |= 2;
        if (b.getsq(x + 1, y - 1) > 0) cno |= 4;
        if (b.getsq(x + 2, y - 1) > 0) cno |= 8;
        if (k == 0)
            r = c.getlookuptable(cno, 0);
        else
            r = c.getlookuptable(cno, 1);
        return r;
    }

    int getbordersize()
    {
        return 2;
    }


}
