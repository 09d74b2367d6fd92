/**
 * Cellular-automaton rule in which states 1 to 4 are particles that step one cell per generation:
 * 1 north, 2 east, 3 south, 4 west. States 5 and above never change, and states 6 to 11 act as
 * logic gates. calcsq loads the 3x3 neighbourhood into fields, tries the moving-particle cases,
 * then the gates, and otherwise gives 0. A particle that is not renewed from behind becomes 0, so
 * each one moves rather than spreads.
 */
public class ParticleStreamsRule extends abstractcellautorulefamily
{
    // constants
    final int G_AND = 1;
    /**
     * Each gate constant is a four-entry truth table read by lookup; for example, 6 gives 0,1,1,0
     * (XOR).
     */
    final int G_OR = 7;
    final int G_XOR = 6;
    final int G_NAND = 14;
    final int G_NOR = 8;
    final int G_XNOR = 9;
    /**
     * Set by calcsq before each Gate call; Gate reads them and leaves its output in result.
     */
    private int NW, N, NE, W, C, E, SW, S, SE, result;
    
    public ParticleStreamsRule(String n)
    {
        super(n);
    }
    public int getbordersize()
    {
        return NEIGHBORHOOD_3X3;
    }
    // returns true if the cell is the output of a gate in state sq with the given type
    // also sets result
    public boolean Gate(int sq, int type)
    {
        // The gate cell beside C takes inputs from its two flanking cells (each either empty or a
        // particle heading into it) and emits in its output direction; multiplying by 1 to 4 picks
        // that particle's state.
        if (S == sq && (SW == 2 || SW == 0) && (SE == 4 || SE == 0)) // if south output
        {
            result = lookup(type, SW, SE);
            return true;
        }
        if (W == sq && (NW == 3 || NW == 0) && (SW == 1 || SW == 0)) // west output
        {
            result = lookup(type, NW, SW) * 2;
            return true;
        }
        if (N == sq && (NE == 4 || NE == 0) && (NW == 2 || NW == 0)) // north output
        {
            result = lookup(type, NE, NW) * 3;
            return true;
        }
        if (E == sq && (SE == 1 || SE == 0) && (NE == 3 || NE == 0)) // east output
        {
            result = lookup(type, SE, NE) * 4;
            return true;
        }
        return false;
    }
    public int lookup(int type, int a, int b)
    {
        //  00  01  02  03
        int[][] m = {{0, 0, 0, 0}, // 00
                     {0, 0, 0, 1}, // 01
                     {0, 0, 1, 0}, // 02
                     {0, 0, 1, 1}, // 03
                     {0, 1, 0, 0}, // 04
                     {0, 1, 0, 1}, // 05
                     {0, 1, 1, 0}, // 06
                     {0, 1, 1, 1}, // 07
                     {1, 0, 0, 0}, // 08
                     {1, 0, 0, 1}, // 09
                     {1, 0, 1, 0}, // 10
                     {1, 0, 1, 1}, // 11
                     {1, 1, 0, 0}, // 12
                     {1, 1, 0, 1}, // 13
                     {1, 1, 1, 0}, // 14
                     {1, 1, 1, 1}};// 15
        // q is 2 when a is nonzero plus 1 when b is nonzero; for example, a=2 and b=0 give q=2,
        // and XOR row 6 gives 1.
        int q = 0;
        if (a == 0) q = 0;
        else q = 2;
        if (b != 0) q++;
        return m[type][q];
    }
    public int calcsq(cellautorulec ct,boardc f,int x,int y,int phase)
    {
        NW = f.getsq(x - 1, y - 1);
        N = f.getsq(x, y - 1);
        NE = f.getsq(x + 1, y - 1);
        W = f.getsq(x - 1, y);
        C = f.getsq(x, y); // center cell
        E = f.getsq(x + 1, y);
        SW = f.getsq(x - 1, y + 1);
        S = f.getsq(x, y + 1);
        SE = f.getsq(x + 1, y + 1);
        if (C >= 5) return C; // don't modify states 5 and over
        // signals moving along wires
        if ((C == 0 || C == 1) && S == 1 && E != 4)
            return 1;
        // Checks run in order, so when a northbound 1 below and a westbound 4 to the east could
        // both enter an empty cell, the 4 wins.
        if ((C == 0 || C == 2) && W == 2)
            return 2;
        if ((C == 0 || C == 3) && N == 3)
            return 3;
        if ((C == 0 || C == 4) && E == 4)
            return 4;
        // Gates are tried only after no particle moves in, and the first matching gate decides.
        if (Gate(6, G_XOR))
            return result;
        if (Gate(7, G_OR))
            return result;
        if (Gate(8, G_AND))
            return result;
        if (Gate(9, G_NAND))
            return result;
        if (Gate(10, G_NOR))
            return result;
        if (Gate(11, G_XNOR))
            return result;
        // single cell wire cases
        if ((C == 1 && S == 0) || (C == 2 && W == 0) || (C == 3 && N == 0) || (C == 4 && E == 0))
            return 0; // lone wire
        // A particle whose source cell is not feeding it disappears here.
        return 0; // '0' is empty space
    }
}
