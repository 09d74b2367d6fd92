///// Margolus neighborhood: bits 1..4 of the center, clockwise,
///// counter-clockwise and opposite cells form the rule input.


class jc_margolus_rulefamilyc extends
	abstract_margolus_rulefamilyc
{

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */


jc_margolus_rulefamilyc(String str) {
   super(str);
}


// Pack four bits from each of the four block cells into a 16-bit lookup index
int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	int v = (
		((get_center(g, x,y, t)>>1)&0xf) +
		(((get_cw(g, x,y,t)>>1)&0xf)<<4)) +
		((((get_ccw(g, x,y, t)>>1)&0xf)<<8) +
		(((get_opp(g, x,y,t)>>1)&0xf)<<12));
	// Center and clockwise cells (low byte) pick the column; counter-clockwise and opposite cells
	// (high byte) pick the row of the table.
	int lookup = rule.getlookuptable(
			(v&((1<<8)-1)), (v>>8));
	return lookup;
}	/* calcsq() */

}	/* class jc_margolus_rulefamilyc */
