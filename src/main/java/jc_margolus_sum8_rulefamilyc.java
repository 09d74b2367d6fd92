///// Margolus neighborhood: block cells' states plus the count of
///// surrounding cells with bit 4 set.


class jc_margolus_sum8_rulefamilyc extends
	abstract_margolus_rulefamilyc
{

jc_margolus_sum8_rulefamilyc(String str) {
   super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

// Count of the eight surrounding cells with bit 4 set
int getsum(boardc g, int x, int y, int t) {
	int sum = 0;
	for (int dx=-1; dx<=+1; ++dx) for (int dy=-1; dy<=+1; ++dy) {
		int tile = ((dx != 0) ? 1 : 0) | ((dy != 0) ? 1 : 0);
		if (tile != 0) {
			sum += (g.getsq(x+dx, y+dy)>>4)&1;
		}
	}
	return sum;
}	/* getsum() */

// Sum and center state select the row, the other block cells the column
int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	// Only two bits of the opposite cell are kept, so v stays within 0..255.
	int v = (
			((get_cw(g, x,y,t)>>1)&7)*(1<<0) +
			((get_ccw(g, x,y,t)>>1)&7)*(1<<3) +
			((get_opp(g, x,y,t)>>1)&3)*(1<<6)
			);
	// The sum, 0..8, fits in bits 0..3 below the center's bits 1..4 at 4..7, so the row stays
	// within 0..255.
	int lookup = rule.getlookuptable(
			getsum(g,x,y,t) + (((get_center(g, x,y,t)>>1)&15)<<4), v);
	return lookup;
}	/* calcsq() */

}	/* class jc_margolus_sum8_rulefamilyc */
