/** Margolus rules with 3-bit cell state, plus the bit-1 sum over the
 * center and its four orthogonal neighbors.
*/

class jc_margolus_sum5_rulefamilyc extends
	abstract_margolus_rulefamilyc
{

jc_margolus_sum5_rulefamilyc(String str) {
   super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

// Count of bit 1 over the center and its four orthogonal neighbors
static int getsum(boardc g, int x, int y, int t) {
	int sum = 0;
	sum += (g.getsq(x-1,y)>>1) & 1;
	sum += (g.getsq(x+1,y)>>1) & 1;
	sum += (g.getsq(x,y-1)>>1) & 1;
	sum += (g.getsq(x,y+1)>>1) & 1;
	sum += (g.getsq(x,y)>>1)&1;
	return sum;
}	/* getsum() */

// Pack the block cells' states and the sum into the lookup index
int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	// Layout: cw bits 0-2, ccw 3-5, opp 6-8, center bit 1 at 9, center bits 2..4 at 10-12, sum
	// (0..5) at 13-15.
	int msg = (
		  (((get_cw(g, x,y,t)>>1)&7))+
		  (((get_ccw(g, x,y,t)>>1)&7)<<3)) +
		  (((get_opp(g, x,y,t)>>1)&7)<<6) +
		  ((((get_center(g, x,y, t)>>1)&1))<<9) +
		  (((get_center(g, x,y, t)>>2)&7)<<10) +
		  (
		  getsum(g,x,y,t)
		  	<<13)
		  ;

	// Low byte is the column; everything from the opposite cell's top bit upward is the row.
	int lookup = rule.getlookuptable(
			(msg&((1<<8)-1)), (msg>>8));
	return lookup;
}	/* calcsq() */
}	/* class jc_margolus_sum5_rulefamilyc */
