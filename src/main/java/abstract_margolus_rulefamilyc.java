//the idea behind this class is to calculate each square
//by using the value of a neighboring square

class abstract_margolus_rulefamilyc extends abstractcellautorulefamily {
    /**
     * Each cell's partners lie in its own 2x2 block, and the block grid moves by one cell whenever
     * phase changes between even and odd.
     */
    abstract_margolus_rulefamilyc(String inname) {
	super(inname);
    }
    int getbordersize() { return abstractcellautorulefamily.NEIGHBORHOOD_3X3; }
    
    /**
     * Ignores phase and returns the cell at (x,y) itself.
     */
    static int get_center(boardc theboard, int x, int y, int phase) {
	return theboard.getsq(x,y);
    }
    static int get_cw(boardc theboard, int x, int y, int phase) {
	// phasex and phasey give the cell's corner within its 2x2 block, and an odd phase flips both.
	// Example with phase 0: (0,0) returns (1,0), (1,0) returns (1,1), (1,1) returns (0,1) and
	// (0,1) returns (0,0), looping round the block.
	int phasex = (x & 1) ^ (phase & 1);
	int phasey = (y & 1) ^ (phase & 1);


	if ( (phasex == 0) & (phasey == 0) ) {
	    return theboard.getsq(x + 1,y);
	} else if ( (phasex == 1) & (phasey == 0) ) {
	    return theboard.getsq(x,y + 1);
	} else if ( (phasex == 0) & (phasey == 1) ) {
	    return theboard.getsq(x,y - 1);
	} else if ( (phasex == 1) & (phasey == 1) ) {
	    return theboard.getsq(x - 1,y);
	}
	// The & 1 masks leave each phase value at 0 or 1, even for negative x or y, so one branch
	// above always returns first.
	return 0;
    }
    /**
     * Walks the same block the other way: with phase 0, (0,0) returns (0,1), (0,1) returns (1,1),
     * (1,1) returns (1,0) and (1,0) returns (0,0).
     */
    static int get_ccw(boardc theboard, int x, int y, int phase) {
	int phasex = (x & 1) ^ (phase & 1);
	int phasey = (y & 1) ^ (phase & 1);
	
	if ( (phasex == 0) & (phasey == 0) ) {
	    return theboard.getsq(x,y + 1);
	} else if ( (phasex == 1) & (phasey == 0) ) {
	    return theboard.getsq(x - 1,y);
	} else if ( (phasex == 0) & (phasey == 1) ) {
	    return theboard.getsq(x + 1,y);
	} else if ( (phasex == 1) & (phasey == 1) ) {
	    return theboard.getsq(x,y - 1);
	}
	return 0;
    }
    /**
     * Returns the diagonal partner in the block, e.g. with phase 0, (1,0) maps to (0,1) and (0,0)
     * to (1,1).
     */
    static int get_opp(boardc theboard, int x, int y, int phase) {
	int phasex = (x & 1) ^ (phase & 1);
	int phasey = (y & 1) ^ (phase & 1);

	if ( (phasex == 0) & (phasey == 0) ) {
	    return theboard.getsq(x + 1,y + 1);
	} else if ( (phasex == 1) & (phasey == 0) ) {
	    return theboard.getsq(x - 1,y + 1);
	} else if ( (phasex == 0) & (phasey == 1) ) {
	    return theboard.getsq(x + 1,y - 1);
	} else if ( (phasex == 1) & (phasey == 1) ) {
	    return theboard.getsq(x - 1,y - 1);
	}
	return 0;
    }
}
