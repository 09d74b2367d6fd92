/**
 * Rule family that takes each cell's result from the lookup table, flipping its low bit whenever
 * vote disagrees with the cell's own low bit.
 */
class abstractvoterulefamilyc extends abstractcellautorulefamily {
    abstractvoterulefamilyc(String inname) {
        super(inname);
    }

    int vote(cellautorulec theautorule,boardc theboard,int x,int y,int phase) {
	return theboard.getsq(x,y) & 0x01;
    }
    int calcsq(cellautorulec theautorule,boardc theboard,int x,int y,int phase) {
	int basic = theboard.getsq(x,y);
	int basicvote = basic & 0x01;
	int vote = vote(theautorule,theboard,x,y,phase);
	
	int value = theautorule.getlookuptable(theautorule.getneighborvalue(theboard,x,y),basic);
	// With the default vote, vote equals basicvote, so the two cancel and the table value passes
	// through unchanged.
	int actualvote = value ^ vote ^ basicvote;
	// Subtracting numcolors rounded down to even keeps the low bit; e.g. numcolors 5 and value 6
	// give 6-4=2.
	if (actualvote >= theautorule.numcolors)
	    actualvote = actualvote - (theautorule.numcolors & 0xfe);
	return actualvote;
    }
}
