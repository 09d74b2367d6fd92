/**
 * Reads one surrounding cell chosen by z and looks up the table with that neighbour's value and
 * the current cell.
 */
class jc_cycle_rulefamilyc extends abstractcellautorulefamily {
	jc_cycle_rulefamilyc(String name){
		super(name);
	}

	int getbordersize(){
		return NEIGHBORHOOD_3X3;
	}

	int calcsq(cellautorulec rule,boardc b,int x,int y, int z){
		int bordersize = rule.getbordersize();
	    int a, currentcell;

	    currentcell = b.getsq(x,y);

		// the low 3 bits of z pick which neighbor is read
		a = 0;
		// Successive values step around the ring of neighbours starting at (x, y-1); for example,
		// z = 10 has low bits 2 and reads (x-1, y).
		if ((z & 7) == 0)
            a = b.getsq(x,y-1);
	    if ((z & 7) == 1)
            a = b.getsq(x-1,y-1);
	    if ((z & 7) == 2)
            a = b.getsq(x-1,y);
	    if ((z & 7) == 3)
            a = b.getsq(x-1,y+1);
	    if ((z & 7) == 4)
            a = b.getsq(x,y+1);
	    if ((z & 7) == 5)
            a = b.getsq(x+1,y+1);
	    if ((z & 7) == 6)
            a = b.getsq(x+1,y);
	    if ((z & 7) == 7)
            a = b.getsq(x+1,y-1);

	 
		return rule.getlookuptable(a,currentcell);


	}
}
