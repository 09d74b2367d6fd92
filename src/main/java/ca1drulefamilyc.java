/*
 * A one-dimensional cellular automaton rule in which each cell of row y is derived from row y-1. A
 * symmetric window of 2*size+1 cells above is reduced to a weighted sum, and that sum indexes the
 * rule's lookup table. neighborhood1dsum is kept equal to the total of the weights, so calcsq can
 * spot an all-background window. The weights are saved and loaded as a clearborder1d line followed
 * by a border1d line, and showoptions edits them through one shared dialog window.
 */
import java.util.Vector;

class ca1drulefamilyc extends abstractcellautorulefamily
{
    int neighborhood1dvalue[];
    int neighborhood1dsize = 1;
    int neighborhood1dsum = 2;
    static ca1dneighborhooddailogboxc ca1dneighborhooddailogbox;


    ca1drulefamilyc(String inname)
    {
        super(inname);
        // The array is sized while neighborhood1dsize still holds its initial value of 1, giving
        // the three slots filled below.
        neighborhood1dvalue = new int[2 * neighborhood1dsize + 1];
        neighborhood1dsize = 1;
        neighborhood1dvalue[0] = 1;
        neighborhood1dvalue[1] = 0;
        neighborhood1dvalue[2] = 1;
        neighborhood1dsum = 2;
    }

    /**
     * A new array is all zeros, so the sum starts at 0, and callers then fill it through
     * set_neighborhood_value.
     */
    void clear_neighborhood(int vs)
    {
        neighborhood1dsize = vs;
        neighborhood1dvalue = new int[2 * neighborhood1dsize + 1];
        neighborhood1dsum = 0;
    }

    void set_neighborhood_value(int vs, int value)
    {
        // The sum changes by the difference, so it stays right even if a slot is set twice: with
        // weights 1,0,1 (sum 2), setting slot 1 to 3 gives 2-0+3=5.
        neighborhood1dsum = neighborhood1dsum - neighborhood1dvalue[vs] + value;
        neighborhood1dvalue[vs] = value;
    }

    /**
     * Slot 0 is the leftmost offset, -neighborhood1dsize.
     */
    int get_neighborhood_value(int vs)
    {
        return neighborhood1dvalue[vs];
    }

    int get_background_tile_width()
    {
        return 1;
    }

    int get_background_tile_height()
    {
        return 1;
    }

    void readline(String s)
    {
        String[] t = s.split(",");
        String command = t[0];

        if (command.equals("cellvalue"))
        {
            int k1 = Integer.valueOf(t[1]);
            int k2 = Integer.valueOf(t[2]);
            cellautoapp.cellautorule.setcellvalue(k1, k2);
            return;
        }

        // clearborder1d must come before border1d: border1d writes value i into slot i-1 and
        // adjusts the sum from the existing entries.
        if (command.equals("clearborder1d"))
        {
            neighborhood1dsize = Integer.valueOf(t[1]);
            neighborhood1dvalue = new int[2 * neighborhood1dsize + 1];
            neighborhood1dsum = 0;
            return;
        }
        if (command.equals("border1d"))
        {
            for (int i = 1; i < t.length; i++)
            {
                int k = Integer.valueOf(t[i]);
                neighborhood1dsum = neighborhood1dsum - neighborhood1dvalue[i - 1] + k;
                neighborhood1dvalue[i - 1] = k;
            }
            return;
        }
        // Commands not handled here go to the superclass.
        super.readline(s);
    }

    void writelines(Vector filedata)
    {
        // Lines are written in the order readline needs: half-width 1 with weights 1,0,1 gives
        // "clearborder1d,1" then "border1d,1,0,1".
        filedata.add("clearborder1d" + "," + neighborhood1dsize);
        String t = "border1d";
        for (int i = -neighborhood1dsize; i <= neighborhood1dsize; i++)
        {
            t = t + "," + String.valueOf(neighborhood1dvalue[i + neighborhood1dsize]);
        }
        filedata.add(t);
    }

    void showoptions()
    {
        if (ca1dneighborhooddailogbox == null)
        {
            ca1dneighborhooddailogbox = new ca1dneighborhooddailogboxc("neighborhood weights");
            ca1dneighborhooddailogbox.setBounds(0, 0, 400, 250);
        }
        // A comma goes before every value except the first, matching the format okbuttonclick
        // splits.
        String s = "";
        int i;
        for (i = -neighborhood1dsize; i <= neighborhood1dsize; i++)
        {
            if (i + neighborhood1dsize > 0)
                s = s + ",";
            s = s + String.valueOf(neighborhood1dvalue[i + neighborhood1dsize]);
        }
        ca1dneighborhooddailogbox.neighborhoodedit.setText(s);
        ca1dneighborhooddailogbox.c = this;
        ca1dneighborhooddailogbox.calc_one_row_checkbox.setSelected(cellautoapp.calc_one_row);
        ca1dneighborhooddailogbox.setVisible(true);
    }

    int getdfcolor(cellautorulec c, int colindex)
    {
        return 0x0;
    }

    int calcsq(cellautorulec c, boardc b, int x, int y, int phase)
    {
        int k;
        k = b.getsq(x, y);
        // Cells that are already nonzero are kept unless one-row mode is on; `|` evaluates both
        // sides, and neither side has side effects.
        if ((k == 0) | cellautoapp.calc_one_row)
        {
            int s = b.getsq(x, y - 1);
            int cno = c.readtableoffset();
            // cno starts at the table offset and adds each upper neighbour's cellvalue times its
            // weight: with weights 1,0,1, offset 0 and only the upper-left cell in a state whose
            // cellvalue is 1, cno is 1.
            for (int i = -neighborhood1dsize; i <= neighborhood1dsize; i++)
            {
                cno = cno + c.cellvalue[b.getsq(x + i, y - 1)] * neighborhood1dvalue[i + neighborhood1dsize];
            }
            // The entry for (s, cno) is recorded as used until the rule reports that every entry
            // has been used.
            if (!c.lookuptableallused) c.setlookuptableused(s, cno, 1);
            // A window whose sum equals what an all-state-0 row gives, over a 0 cell above, stays
            // 0 without a table lookup: with weights 1,0,1 and cellvalue[0]=0, a blank row gives
            // cno 0 = 2*0.
            if ((cno == neighborhood1dsum * c.cellvalue[0]) & (s == 0))
                k = 0;
            else
                k = c.getlookuptable(cno, s);
        }
        return k;
    }

    int getbordersize()
    {
        // The half-width is how far calcsq reads left and right of x.
        return (neighborhood1dsize);
    }
}
