/**
 * Advances a cellular automaton where states 1 to 4 are particles streaming diagonally and states
 * 5 to 22 are fixed cells. calcsq loads the 3x3 neighborhood into the nine fields, and Gate must
 * run after that, since it reads them and leaves its answer in result. Gate lets a 5 or 6 beside a
 * cell valued 7 to 22 turn that value into a particle state through lookup.
 */
public class DiagonalParticleStreamsRule extends abstractcellautorulefamily
{
  private int NW, N, NE, W, C, E, SW, S, SE;
  private int result;
  DiagonalParticleStreamsRule(String s)
  {
    super(s);
  }
  int getbordersize(){return NEIGHBORHOOD_3X3;}
  public boolean Gate() {
       if (SW == 5 && (S >= 7 && S <= 22)) {
          result = lookup(NW, W, S - 7) * 3;
          return true;
       }
       if (NW == 6 && (N >= 7 && N <= 22)) {
          result = lookup(W, SW, N - 7) * 2;
          return true;
       }
       if (NW == 5 && (W >= 7 && W <= 22)) {
          result = lookup(NE, N, W - 7) * 4;
          return true;
       }
       if (NE == 6 && (E >= 7 && E <= 22)) {
          result = lookup(N, NW, E - 7) * 3;
          return true;
       }
       if (NE == 5 && (N >= 7 && N <= 22)) {
          result = lookup(SE, E, N - 7);
          return true;
       }
       if (SE == 6 && (S >= 7 && S <= 22)) {
          result = lookup(E, NE, S - 7) * 4;
          return true;
       }
       if (SE == 5 && (E >= 7 && E <= 22)) {
          result = lookup(SW, S, E - 7) * 2;
          return true;
       }
       if (SW == 6 && (W >= 7 && W <= 22)) {
          result = lookup(S, SE, W - 7);
          return true;
       }
       return false;
  }
  /**
   * Each map row is the 4-bit binary form of its index, and col is 2 when a is nonzero plus 1 when
   * b is nonzero, so the result is one bit of row. For example, row 6 is 0110; a nonzero and b
   * zero give col 2 and the result 1.
   */
  public int lookup(int a, int b, int row) {
       int[][] map = {
          {0, 0, 0, 0},
          {0, 0, 0, 1},
          {0, 0, 1, 0},
          {0, 0, 1, 1},
          {0, 1, 0, 0},
          {0, 1, 0, 1},
          {0, 1, 1, 0},
          {0, 1, 1, 1},
          {1, 0, 0, 0},
          {1, 0, 0, 1},
          {1, 0, 1, 0},
          {1, 0, 1, 1},
          {1, 1, 0, 0},
          {1, 1, 0, 1},
          {1, 1, 1, 0},
          {1, 1, 1, 1}
       };
       int col = 0;
       if (a == 0) {
          col = 0;
       } else {
          col = 2;
       }
       if (b != 0) {
          col++;
       }
       return map[row][col];
  }
  int calcsq(cellautorulec r, boardc b, int x,int y,int phase)
  {
     NW = b.getsq(x - 1, y - 1);
     N = b.getsq(x, y - 1);
     NE = b.getsq(x + 1, y - 1);
     W = b.getsq(x - 1, y);
     C =  b.getsq(x, y);
     E = b.getsq(x + 1, y);
     SW = b.getsq(x - 1, y + 1);
     S = b.getsq(x, y + 1);
     SE = b.getsq(x + 1, y + 1);
     if (C >= 5 && C <= 22) {
       return C;
     }
     // A matched gate decides the cell even when its result is 0, so it overrides the particle
     // moves below.
     if (Gate()) {
       return result;
     }
     // Priority runs 1, 2, 3, 4, except that a 4 arriving from NE blocks a 1 from SE.
     if (C == 0) {
       if (SE == 1 && NE != 4) {
          return 1;
       }
       if (SW == 2) {
         return 2;
       }
       if (NW == 3) {
         return 3;
       }
       if (NE == 4) {
         return 4;
       }
     }
     if (C == 1 && SE == 1) {
       return 1;
     }
     if (C == 2 && SW == 2) {
       return 2;
     }
     if (C == 3 && NW == 3) {
       return 3;
     }
     if (C == 4 && NE == 4) {
       return 4;
     }
     return 0;
   }
}
