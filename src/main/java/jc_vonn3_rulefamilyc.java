/**
 * von Neumann neighborhood with 3 bits per neighbor;
 * the center cell's state is shifted into the lookup table row.
*/

class jc_vonn3_rulefamilyc extends abstractcellautorulefamily
{

jc_vonn3_rulefamilyc(String str) {
   super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	int sq = g.getsq(x,y);
	int v = (
			((g.getsq(x,y+1)>>0)&7)*(1<<0) +
			((g.getsq(x+1,y)>>0)&7)*(1<<3) +
			((g.getsq(x,y-1)>>0)&7)*(1<<6) +
			((g.getsq(x-1,y)>>0)&7)*(1<<9)
			);
	// Same split as the Langton family, but reading bits 0..2 of each neighbor rather than bits
	// 1..3.
	int lookup = rule.getlookuptable(
			(v&((1<<8)-1)), ((sq<<4) | (v>>8)) & 0xff);
	return lookup;
}	/* calcsq() */

}	/* class jc_vonn3_rulefamilyc */
