/**
 * Sums every cell within the rule's border size except the centre, each rotated right by one bit.
 * It divides the sum by eight with a shift and looks up that value with the current cell.
 */
class jc_average_rulefamilyc extends abstractcellautorulefamily {
	jc_average_rulefamilyc(String name){
		super(name);
	}

	int getbordersize(){
		return NEIGHBORHOOD_3X3;
	}

	int rotatebyte(int x){
		int num1 = x >> 1;
		int num2 = (x & 1) << 7;
		return num1 | num2;
	}

	int calcsq(cellautorulec rule,boardc b,int x,int y,int z){
		int bordersize = rule.getbordersize();
	    int i,t;
	    int sum, currentcell;

	    currentcell = b.getsq(x,y);
	    sum = 0;

	    for(i=-bordersize;i<=bordersize;i++)
		for(t=-bordersize;t<=bordersize;t++)
               if ((i!=0)|(t!=0)){
                  sum = sum + rotatebyte(b.getsq(x+i,y+t));
			   }
	 
		return rule.getlookuptable(sum>>3,currentcell);


	}
}
