/**
 * derived from jc_vonn3_rulefamilyc
 * for 2-bit Von Neumann neighborhood.
 */
class jc_vonn2_rulefamilyc extends abstractcellautorulefamily
{
jc_vonn2_rulefamilyc(String str) {
   super(str);
}
int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

// Rotate the low 8 bits right by one
int rotatebyte(int v) {
	return (v>>1) | ((v&1)<<7);
}

int calcsq(cellautorulec simu, boardc g, int x, int y, int t) {
	int sq = g.getsq(x,y);
	int c2 = 0;
	int v = rotatebyte(g.getsq(x+1,y));
	v = (v&3)<<2;
	c2 |= v;
	v = rotatebyte(g.getsq(x,y+1));
	v &= 3;
	c2 |= v;
	v = rotatebyte(g.getsq(x,y-1));
	v = (v&3)<<6;
	c2 |= v;
	v = rotatebyte(g.getsq(x-1,y));
	v = (v&3)<<4;
	c2 |= v;

	// The center's whole value is the row; c2 packs bits 1..2 of (x,y+1), (x+1,y), (x-1,y),
	// (x,y-1) into bits 0-1, 2-3, 4-5, 6-7.
	int lookup = simu.getlookuptable(sq, c2);
	return lookup;
}	/* calcsq() */

}	/* class jc_vonn2_rulefamilyc */
