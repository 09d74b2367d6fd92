/**
 * Averages the four orthogonal neighbours, each rotated right by one bit within 8 bits and
 * weighted by the rule's border values. It reads the lookup table at that average and the current
 * cell.
 */
class jc_average4_rulefamilyc extends abstractcellautorulefamily {
	jc_average4_rulefamilyc(String name){
		super(name);
	}

	int getbordersize(){
		return NEIGHBORHOOD_3X3;
	}

	/**
	 * Bit 0 moves to bit 7; for example 3 becomes 1 | 128 = 129.
	 */
	int rotatebyte(int x){
		int num1 = x >> 1;
		int num2 = (x & 1) << 7;
		return num1 | num2;
	}

	int calcsq(cellautorulec rule,boardc b,int x,int y,int z){
		int bordersize = rule.getbordersize();
	    int sum1, sum, currentcell;

	    currentcell = b.getsq(x,y);
	    sum1 = 0;
	    sum = 0;

        sum1 = sum1 + rotatebyte(b.getsq(x + 1,y)) * rule.getbordervalue(1,0);
        sum1 = sum1 + rotatebyte(b.getsq(x - 1,y)) * rule.getbordervalue(-1,0);
        sum1 = sum1 + rotatebyte(b.getsq(x,y + 1)) * rule.getbordervalue(0,1);
        sum1 = sum1 + rotatebyte(b.getsq(x,y - 1)) * rule.getbordervalue(0,-1);


	    sum = sum1;
	 
		return rule.getlookuptable(sum>>2,currentcell);


	}
}
