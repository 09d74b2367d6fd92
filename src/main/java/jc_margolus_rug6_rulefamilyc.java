///// Margolus neighborhood: the rule input is a neighbor sum plus
///// bits 0 and 7 of the center, clockwise, counter-clockwise and opposite cells.


class jc_margolus_rug6_rulefamilyc extends abstract_margolus_rulefamilyc
{

jc_margolus_rug6_rulefamilyc(String str) {
super(str);
}

int getbordersize() {
	return NEIGHBORHOOD_3X3;
}


// Sum of state bits 1..6 of the eight surrounding cells, divided by 8
int getsum(boardc b, int x, int y, int t) {
	int sum = 0;
	for (int dx=-1; dx<=+1; ++dx) for (int dy=-1; dy<=+1; ++dy) {
		int tile = ((dx != 0) ? 1 : 0) | ((dy != 0) ? 1 : 0);
		if (tile != 0) {
			int v = b.getsq(x+dx, y+dy);
			int state = (v>>1)&0x3f;
			sum += state;
		}
	}
	// Eight 6-bit states total at most 504, so dividing by 8 keeps the sum in 0..63.
	sum >>= 3;
	return sum;
}	/* getsum() */


int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	int msg = 0;
	// msg += msg + b doubles msg and appends b, so the eight bits fill 0..255, with center bit 0
	// ending as bit 7.
	msg += msg+((get_center(g, x,y, t)>>0) & 1);
	msg += msg+((get_center(g, x,y, t)>>7) & 1);
	msg += msg+((get_cw(g, x,y,t)>>0) & 1);
	msg += msg+((get_cw(g, x,y,t)>>7) & 1);
	msg += msg+((get_ccw(g, x,y, t)>>0) & 1);
	msg += msg+((get_ccw(g, x,y,t)>>7) & 1);
	msg += msg+((get_opp(g, x,y, t)>>0) & 1);
	msg += msg+((get_opp(g, x,y,t)>>7) & 1);
	int lookup = rule.getlookuptable(getsum(g,x,y,t), msg);
	return lookup;
}	/* jc_margolus_rug6_rulefamilyc.calcsq() */

}	/* class jc_margolus_rug6_rulefamilyc */
