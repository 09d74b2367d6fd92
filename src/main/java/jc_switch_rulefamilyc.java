/**
 * even generations use the orthogonal neighbors,
 * odd generations use the diagonal neighbors,
 * both plus four bits of the center cell.
*/
class jc_switch_rulefamilyc extends abstractcellautorulefamily
{
jc_switch_rulefamilyc(String str) {
   super(str);
}
int getbordersize() {
	return NEIGHBORHOOD_3X3;
}	/* getbordersize() */

// Rotate the low 8 bits right by one
int rotatebyte(int v) {
	// Bit 0 moves to bit 7, so later masks read from bit 1: 0x0B becomes 0x85, and &7 gives 5.
	return (v>>1) | ((v&1)<<7);
}

int calcsq(cellautorulec rule, boardc g, int x, int y, int t) {
	int v;
	if ((t&1)==0) {
		v = ((rotatebyte(g.getsq(x+1,y))&7)<<3) +
			(rotatebyte(g.getsq(x,y+1))&7) +
			((rotatebyte(g.getsq(x,y-1))&7)<<9) +
			((rotatebyte(g.getsq(x-1,y))&7)<<6) +
			((rotatebyte(g.getsq(x,y))&15)<<12);
	}
	else {
		v = (
			((rotatebyte(g.getsq(x+1,y+1))&7)<<3) +
			(rotatebyte(g.getsq(x-1,y+1))&7) +
			((rotatebyte(g.getsq(x+1,y-1))&7)<<9) +
			((rotatebyte(g.getsq(x-1,y-1))&7)<<6) +
			((rotatebyte(g.getsq(x,y))&15)<<12)
			);
	}
	// Neighbors fill bits 0..11 and center bits 1..4 fill 12..15; low byte is the column, high
	// byte the row.
	int lookup = rule.getlookuptable(
			(v&((1<<8)-1)), (v>>8));
	return lookup;
}	/* calcsq() */

}	/* class jc_switch_rulefamilyc */
