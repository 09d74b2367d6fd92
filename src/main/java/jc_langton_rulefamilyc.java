/** Von Neumann neighborhood: bits 1..3 of the four orthogonal neighbors,
 * together with the center cell's state, select the lookup table entry.
*/

class jc_langton_rulefamilyc extends abstractcellautorulefamily
{

jc_langton_rulefamilyc(String str) {
super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}

int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	int sq = g.getsq(x,y);
	int lookup = (((g.getsq(x,y+1) >> 1) &7) << 0) + (((g.getsq(x+1,y) >> 1) &7) << 3) +
		  (((g.getsq(x,y-1) >> 1) &7) << 6) + (((g.getsq(x-1,y) >> 1) &7) << 9);
	// Bits 0..7 of the 12-bit neighbor index select the column; bits 8..11, ORed with the center
	// shifted left 4, select the row.
	int v = rule.getlookuptable((lookup&0xff), ((sq << 4) | (lookup >> 8)) & 0xff);
	return v;
}	/* calcsq() */


};
