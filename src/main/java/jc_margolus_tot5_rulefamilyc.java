///// Margolus neighborhood: total of the other block cells' upper state bits
class
jc_margolus_tot5_rulefamilyc extends
	abstract_margolus_rulefamilyc
{

jc_margolus_tot5_rulefamilyc(String str) {
   super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

/**
 * Sum of bits 2..6 of the clockwise, counter-clockwise and opposite cells
 */
int getsum(boardc g, int x, int y, int t) {
	int total = 0;
	total += (get_cw(g, x,y,t)>>2)&31;
	total += (get_ccw(g, x,y,t)>>2)&31;
	total += (get_opp(g, x,y,t)>>2)&31;
	return total;
}	/* getsum() */

/**
 * Pack the total, bit 1 of each block cell and the center's upper bits into the lookup index
 */
int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	// Total is at most 3*31 = 93, so it fits bits 0..6; bit 7 holds cw bit 1, bits 8..15 the rest.
	int msg = getsum(g,x,y,t) + (((get_cw(g, x,y,t)>>1)&1)<<7) +
		(((get_ccw(g, x,y,t)>>1)&1)<<8) +
		(((get_opp(g, x,y,t)>>1)&1)<<9) +
		(((get_center(g, x,y, t)>>1)&1)<<10)
		+
		(((get_center(g, x,y, t)>>2)&31)<<11);
	// Low byte is the column, high byte the row.
	int lookup = rule.getlookuptable(
			(msg&((1<<8)-1)), (msg>>8));
	return lookup;
}	/* calcsq() */

}	/* class jc_margolus_tot5_rulefamilyc */
