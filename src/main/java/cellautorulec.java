/*
 * Holds a two-dimensional cellular automaton rule and applies it from one board to the next. A
 * cell's next state normally comes from a byte lookup table. The table column is tableoffset plus
 * the weighted sum of the neighbors' cellvalue entries, with weights from bordervalue, possibly
 * mirrored by borderflip on cell parity. The table row is the cell's current state. When
 * rulefamily is set, its calcsq decides instead. calcnextgeneration first steps the board
 * background through calcbgcolor, then walks 32x32 blocks and their 2x2 groups, computing only
 * groups marked used on either board.
 */
import java.awt.Color;

class cellautorulec{
    abstractcellautorulefamily rulefamily = null;
    public int seed =0;
    public String filename = null;
    public String description = null;
    /**
     * Indexed [neighborhood value][current state]; each entry is the next state, kept as a signed
     * byte (see setlookuptable/getlookuptable).
     */
    public byte[][] lookuptable;
    /**
     * While true, lookuptableused is not read or written and every entry counts as used.
     */
    boolean lookuptableallused = true;
    public byte[][] lookuptableused; 
    /**
     * Per-state weight that a neighbor in that state adds to the neighborhood sum; cellvaluecolor
     * is the matching display color, null meaning white.
     */
    public int[]  cellvalue;
    public Color[] cellvaluecolor;
    /**
     * Allocated length of cellvalue and cellvaluecolor; it only grows, through
     * writenumalloccolors.
     */
    public int numalloccolors = 0;
    public int numcolors = 4;
    /**
     * Upper bound used by the index checks on cellvalue and cellvaluecolor.
     */
    public int numcellvalues = 256;
    public int bordersize = 1;
    /**
     * Neighborhood weights of size (2*bordersize+1) squared, indexed
     * [dx+bordersize][dy+bordersize]; bordersum is kept equal to the sum of all of them.
     */
    public int[][] bordervalue;
    public int bordersum = 0;
    /**
     * Indexed by the parity of x and y; bit 1 mirrors the horizontal offsets and bit 2 the
     * vertical ones for cells with that parity.
     */
    public int[][] borderflip;
    public int tablewidth;
    public int tableheight;
    public int tableoffset;

    public int[][] buffer;
    public int[][] buffer2;
	public int bufferoffsetx = 0;
	public int bufferoffsety = 0;
	/**
	 * Counts down once per calcnextgeneration; setlookuptable resets it to 2 so the next two
	 * generations call usenonemptyblocks.
	 */
	public int rulechange = 2;
	public boolean debug = false;
    Color white;

    public long numcellscalculate = 0;

    /**
     * When true, getneighborvalue rebuilds neighboroffsetx/neighboroffsety from bordervalue before
     * use.
     */
    public boolean neighborhoodchanged = true;

    public int[] neighboroffsetx = null;
    public int[] neighboroffsety = null;
    public int numneighbors = 0;

    
    // Copy  Constructor
    cellautorulec(cellautorulec source){
        neighborhoodchanged = true;
        rulefamily = source.rulefamily;
        seed = source.seed;
        // bordersize still holds its initial 1 here, so buffer is 18x18 regardless of the source's
        // border; the source's size is copied further down.
        buffer = new int[16+bordersize+bordersize][16+bordersize+bordersize];
        buffer2 =  new int[16][16];
        white = source.white;
		// numcellvalues is reset to 256, not copied; the neighbor offset cache is also not copied
		// and is rebuilt on first use because neighborhoodchanged is true.
		numcellvalues = 256;
		tablewidth = source.tablewidth;
		tableheight = source.tableheight;
		tableoffset = source.tableoffset;
		lookuptable = new byte[tablewidth][tableheight];
		for (int x = 0; x < tablewidth;x++){
		    for (int y =0; y < tableheight; y++){
                lookuptable[x][y] = source.lookuptable[x][y];
		    }
		}
        lookuptableallused = source.lookuptableallused;
        if (lookuptableallused == false){
            lookuptableused = new byte[tablewidth][tableheight];
            for (int x = 0; x < tablewidth;x++){
                for (int y =0; y < tableheight; y++){
                    lookuptableused[x][y] = source.lookuptableused[x][y];
                }
            }
        }
		numcolors = source.numcolors;
		description = source.description;
		// writenumalloccolors allocates as many entries as the source holds, which the following
		// loop fills. It must run before the loop.
		writenumalloccolors(source.numalloccolors);
        for(int i =0; i < source.numalloccolors;i++){
            cellvalue[i] = source.cellvalue[i];
            cellvaluecolor[i] = source.cellvaluecolor[i];
        }
		bordersum = source.bordersum;
		bordersize = source.bordersize;
		bordervalue = new int[bordersize*2+1][bordersize*2+1];
		for(int x = 0; x <bordersize*2+1;x++){
		    for(int y = 0; y < bordersize*2+1; y++){
		        bordervalue[x][y] = source.bordervalue[x][y];
		    }
		}
		borderflip = new int[2][2];
		for(int x = 0; x < 2;x++){
            for(int y=0; y < 2; y++){
                borderflip[x][y] = source.borderflip[x][y];
            }
		}
    } 
    	    

   cellautorulec(){
    	neighborhoodchanged = true;
    	seed =0;
        // Sized with the initial bordersize of 1, giving 18x18.
        buffer = new int[16+bordersize+bordersize][16+bordersize+bordersize];
        buffer2 =  new int[16][16];
   	lookuptableallused = true;
        borderflip = new int[2][2];
        borderflip[0][0] = 0;
        borderflip[0][1] = 0;
        borderflip[1][0] = 0;
        borderflip[1][1] = 0;
        // The default table has room for neighborhood sums 0..24, one column per value, and 8
        // states.
        tablewidth = 5*5;
        tableheight = 8;
        lookuptable = new byte[tablewidth][tableheight];
        for(int x =0; x <tablewidth; x++){
            for(int y=0; y < tableheight; y++){
                lookuptable[x][y]  = 0;
            }
        }
        // With tableoffset 0 and every weight 1: a state-0 cell whose neighbors sum to 6 (three
        // state-1 neighbors at cellvalue 2 each) becomes 1. A state-1 cell with a sum of 6 or 4
        // stays 1. Every other case gives 0.
        lookuptable[1*5+1][0] = 1;
        lookuptable[1*5+1][1] = 1;
        lookuptable[0*5+4][1] = 1;
        bordersum =0;
        bordersize = 1;
        // A 3x3 neighborhood of weight 1 with the centre set to 0 below, so bordersum ends at 9-1
        // = 8.
        bordervalue = new int[bordersize*2+1][bordersize*2+1];
        for(int x = 0; x < (bordersize*2+1);x++){
                        for(int y=0; y < (bordersize*2+1);y++){
                            bordervalue[x][y] = 1;
                            bordersum++;
                        }
                }
                bordervalue[bordersize][bordersize] = 0;
        	bordersum--;

        white = new Color(255,255,255);

        // numalloccolors is 0 here, so this allocates all 256 entries.
        writenumalloccolors(numcellvalues);
        numcolors = 8;
        for(int i =0; i < numcellvalues;i++){
            cellvalue[i] = 0;
            cellvaluecolor[i] = null;
        }
        cellvaluecolor[0] = new Color(0,0,0);
        cellvaluecolor[1] = new Color(255,255,0);
        cellvaluecolor[2] = new Color(255,0,0);
        cellvaluecolor[3] = new Color(0,0,255);
        cellvaluecolor[4] = new Color(255,0,255);
        cellvaluecolor[5] = new Color(0,255,255);
        cellvaluecolor[6] = new Color(0,255,0);
        cellvaluecolor[7] = new Color(255,255,255);

        cellvalue[1] = 2;
        cellvalue[4] = 1;
 
        cellvalue[5] = 2;
        cellvalue[6] = 1;
        cellvalue[7] = 3;
   }
 
   /**
    * Adds one state and returns its index, or -1 once 256 states exist. For example, with 8 states
    * and tableheight 8, no resize happens and numcolors becomes 9. The table is rebuilt 25x9 with
    * rows 0..7 copied and a zero row 8, and 8 is returned.
    */
   int addnewstate()
   {
        int oldnumcolors = getnumcolors();
        if (oldnumcolors >= 256 )
        {
                return -1;
        }
        // resize table
        if (tableheight < getnumcolors() )
        {
                resizetable(tablewidth,getnumcolors());
        }
        // add to the number of colors
        setnumcolors(oldnumcolors+1);
        writenumalloccolors(oldnumcolors+1);
        // set cell color and cell value.
        cellvaluecolor[oldnumcolors] = cellvaluecolor[cellautoapp.colorlistindex];
        cellvalue[oldnumcolors] = cellvalue[cellautoapp.colorlistindex];
        // add to the table
        byte[][] oldlookuptable;
        oldlookuptable = lookuptable;
        byte[][] oldlookuptableused = lookuptableused;
        int y= 0;
        int x = 0;
        // cleartable replaces lookuptable, and lookuptableused if it is in use, with zeroed arrays
        // one row taller. The copies below therefore have to read from oldlookuptable and oldlookuptableused.
        cleartable(tablewidth,tableheight+1);

        // tableheight is already the new height, so this copies exactly the old rows and leaves
        // the new last row zero.
        for (y=0; y < tableheight-1; y++){
                for (x=0; x < tablewidth; x++){
                        lookuptable[x][y] =  oldlookuptable[x][y];
                }
        }

        // cleartable allocated a blank used grid; it is replaced by one carrying the old marks,
        // with the new state's row marked used.
        if (lookuptableallused==false)
        {
        byte[][] newused = new byte[tablewidth][tableheight];
        for (y=0; y < tableheight-1; y++){
            for (x=0; x < tablewidth; x++){
                newused[x][y] =  oldlookuptableused[x][y];
            }
        }
        for (x=0;x < tablewidth; x++)
            newused[x][tableheight-1] = 1;
    
        lookuptableused = newused;
        }

        return oldnumcolors;
   }

   /**
    * Scans only the first numcolors states and never returns less than 0.
    */
   int get_max_cell_value()
   {
	    int max = 0;
	    for(int index =0; index < numcolors; index++)
	    {
	    	    if (cellvalue[index] > max)
	    	    	    max = cellvalue[index];
	    }
	return max;
   }
 
   /**
    * Widens the table so the largest possible neighborhood sum has a column. With the defaults:
    * bordersum 8, max cell value 3 (state 7), offset 0 gives 8*3+1+0 = 25, which equals the
    * default width, so nothing changes.
    */
   void makeruletablewider()
   {
	int maxvalue = get_max_cell_value();
	int newwidth = (bordersum*maxvalue)+1+tableoffset;
	if (newwidth > tablewidth)
		resizetable(newwidth,tableheight);
	
   }

    int readnumalloccolors()
    {
        return numalloccolors;
    }

    /**
     * Grows both arrays to value entries, copying the old entries; a request for the same size or
     * smaller does nothing.
     */
    void writenumalloccolors(int value)
    {
       if (value <= numalloccolors)
                    return;

            int[] oldcellvalue = cellvalue;
            Color[] oldcellvaluecolor = cellvaluecolor;

            cellvalue = new int[value];
            cellvaluecolor = new Color[value];

            for( int i=0; i < numalloccolors;i++)
            {
                    cellvalue[i] = oldcellvalue[i];
                    cellvaluecolor[i] = oldcellvaluecolor[i];
            }

            numalloccolors = value;
    }

    
    int readtableoffset(){
        return tableoffset;
    }

    void writetableoffset(int value){
        tableoffset = value;
    }

    /**
     * Only the low bit of each coordinate is used, so any x and y map into the 2x2 grid.
     */
    int readborderflip(int x, int y){
        return borderflip[x&1][y&1];
    }

    void writeborderflip(int x, int y,int value){
	borderflip[x&1][y&1] = value;
    }

    /**
     * Two passes over the neighborhood: the first counts the non-zero weights to size the arrays,
     * the second stores their offsets in x-major, then y order. With the default weights this
     * gives 8 offsets, the centre left out.
     */
    void setupneighboroffsets(){
        int count = 0;
        for(int x = -bordersize; x <= bordersize;x++){
                        for(int y=-bordersize; y <= bordersize;y++){
                                if (bordervalue[x+bordersize][y+bordersize] != 0){
                                        count++;
                                }
                        }
                    }
        neighboroffsetx = new int[count];
        neighboroffsety = new int[count];
        numneighbors = 0;
        for(int x = -bordersize; x <= bordersize;x++){
                        for(int y=-bordersize; y <= bordersize;y++){
                                if (bordervalue[x+bordersize][y+bordersize] != 0){
                                    neighboroffsetx[numneighbors] = x;
                                    neighboroffsety[numneighbors] = y;
                                    numneighbors++;
                                }
                       }
           }
        neighborhoodchanged = false;
    }

    void printneighboroffsets(){
        System.out.println("");
        for (int n =0; n < numneighbors; n++){
            int x = neighboroffsetx[n];
            int y = neighboroffsety[n];
            System.out.println("neighbor offset "+x+","+y);
        }
    }

    /**
     * Returns the table column for the cell at x,y: tableoffset plus each neighbor's cellvalue
     * times its weight. With default weights and three neighbors in state 1, that is 0 + 3*2*1 =
     * 6.
     */
    int getneighborvalue(boardc board, int x, int y) {
    	    // given a board and coordinate.
    	    // return table index that represents the neighborhood of that coordinate
    	    int tableo = tableoffset;
    	    int value = 0;
    	    int flip = borderflip[x&1][y&1];

    	    if (neighborhoodchanged == true){
                setupneighboroffsets();
            }
    	    for (int n = 0; n < numneighbors; n++){
                int offsetx = neighboroffsetx[n];
                int offsety = neighboroffsety[n];
                // The weight is read before mirroring, so a flipped cell reads the opposite
                // neighbor but still applies this position's weight.
                int weight = bordervalue[offsetx+bordersize][offsety+bordersize];
                if ( (flip & 1) == 1 ){
                    offsetx = -offsetx;
                }
                if ( (flip & 2) == 2){
                    offsety = -offsety;
                }
                value = board.getsq(x+offsetx,y+offsety);
                tableo += cellvalue[value] * weight;
            }
            return tableo;
        }

    boardc calcnextgeneration(boardc obj,boardc objnext){
	// - for every section
	// -- for every 2x2
	// --- calc lookup using table, and set in other board
    	int x;
    	int y;

        if (rulechange > 0){
			obj.usenonemptyblocks();
        	rulechange--;
    	}

		// Background is stepped before the blocks; when the background tile changed since the last
		// step, objnext's used bitboard is filled.
		objnext = calcbgcolor(obj,objnext);
		if (objnext.background_tile_sub_board.equals(objnext.background_tile_sub_board2) == false ){
        	objnext.fillusedbitboard();
		}

    // Blocks are 32x32 cells; calcblock turns x,y into the block index with >>5.
    for(x=0; x < obj.width;x+=32){
    	    for(y=0; y < obj.height;y+=32){
			    calcblock(obj,objnext,x,y);
    	    }
	    }
    return objnext;
    }

    /**
     * One flag per 2x2 group in a 32x32 block; entries are set to 1 in calcblock and nothing here
     * resets them.
     */
    byte [][] block_tmp_used_map = new byte[16][16];

    void calcblock(boardc obj,boardc objnext,int x, int y)
    {
	    blockc block_old = obj.block[(x)>>5][(y)>>5];
	    blockc block_new = objnext.block[(x)>>5][(y)>>5];
	    int sub_x;
        int sub_y;

        // A block is processed if it is marked used on either board; groups that objnext marked
        // used are remembered before objnext's block flag and used bits are cleared.
        if (  (obj.usedblock[(x)>>5][(y)>>5] != 0 ) |( objnext.usedblock[(x)>>5][(y)>>5] != 0 )   )
        {
        	/* add the contents of next to old 	*/
	        	/* set next to unused            	*/
		for (sub_x =0;sub_x < 32; sub_x += 2 ){
			for (sub_y =0;sub_y < 32; sub_y += 2 ){
				if (objnext.readused2x2(x+sub_x,y+sub_y) ==  1)
					block_tmp_used_map[sub_x>>1][sub_y>>1] = 1;
			}
		}
		objnext.usedblock[(x)>>5][(y)>>5]  = 0;

		if (block_new != null)
			    block_new.clearusedbitboard();
	    
	    for(sub_x =0;sub_x < 32; sub_x += 2 )
        {
				    for(sub_y =0;sub_y < 32; sub_y += 2 )
                {
                    // calculate this 2x2 if it is used by obj or was used by objnext
                    if ((  (obj.readused2x2(x+sub_x,y+sub_y) == 1) |( block_tmp_used_map[sub_x>>1][sub_y>>1] == 1)   )  )
                    {
                            calcblock22(obj,objnext,x,y,sub_x,sub_y);
                    }
                        
                } // for Y
	    } // for X
    } // block used
    
}

    /**
     * Computes the four cells of one 2x2 group and writes them to objnext. Cells past the board's
     * width or height are skipped, but the counter still grows by 4 per call.
     */
    void calcblock22(boardc obj,boardc objnext,int x, int y, int sub_x,int sub_y)
    {
		int width = 2;
		int height = 2;
		int value;
		int sub_sub_x;
		int sub_sub_y;
		int xx;
		int yy;
		int index;
		int tableo = tableoffset;

		for(sub_sub_x  =0;sub_sub_x < width; sub_sub_x++)
	    {
			for(sub_sub_y =0;sub_sub_y < height; sub_sub_y++)
			{
	            xx = (x+sub_x)+sub_sub_x;
	            yy = (y+sub_y)+sub_sub_y;

	                index = 0;
				    if ( (xx < obj.width) && (yy < obj.height) )
	            {
                        if (rulefamily != null){ // rulefamily overrides the built-in rule table
                            value = rulefamily.calcsq(this,obj,xx,yy,cellautoapp.generation);
                        }
                        else{
                            // Reading a table entry also marks it used when usage tracking is on.
                            int tmp =getneighborvalue(obj,xx,yy);
                            int cell = obj.getsq(xx,yy);
                            value = getlookuptable(tmp,cell);
                            if(lookuptableallused == false)
                            {
                                setlookuptableused(tmp,cell,1);
                            }
                        }
	                objnext.setsq(xx,yy,value);
	            }
		    }
	    }
	    numcellscalculate += width*height;
    } /* calcblock22 */



    /**
     * Computes one row in place on obj through rulefamily, so rulefamily must be set. The row
     * written is (generation % height)+1, wrapping to 0. For example, with height 100 and
     * generation 99, calcsq is given row 100 and the result goes to row 0.
     */
    boardc calc_one_row_func(boardc obj)
    {
		int x;
		int value;
		int xx;

		int yy = cellautoapp.generation % obj.height;
		
		for(x =0;x < obj.width; x++)
		{
			xx = x;

			value = rulefamily.calcsq(this,obj,xx,yy+1,cellautoapp.generation);
			
			if (yy+1 == obj.height)
			{
				obj.setsq(xx,0,value);
			}
			else
			{
				obj.setsq(xx,yy+1,value);
			}


		}

		return obj;
    }


    void setnumcolors(int value){
        numcolors = value;
    }

    /**
     * Shrinks numcolors only if every state being dropped has cellvalue 0 or less; with the
     * defaults, cutting 8 states to 5 is refused because states 5..7 have values 2, 1 and 3.
     * Growing always succeeds.
     */
    void setnumcolors2(int value){
        boolean hasused = false;
        int i;
        if (value < numcolors){
            for (i = value; i < numcolors; i++){
                if (cellvalue[i] > 0){
                    hasused = true;
                }
            }
            if (hasused == false){
                numcolors = value;
            }
        }
        else{
            numcolors = value;
        }
    }

   int getnumcolors(){
        return numcolors;
   }

   /**
    * The range checks only print a note; the store still happens, after numcolors and the arrays
    * are grown to cover index.
    */
   void setcellvaluecolor(int index, Color value){
		if (index < 0){
		    System.out.println("note: cellvalue index is out of range");
		}
		if (index >= numcellvalues){
		    System.out.println("note: cellvalue index is out of range");
		}
		if (index >= numcolors){
		    setnumcolors(index+1);
		}

            writenumalloccolors(index+1);
		cellvaluecolor[index] = value;
     }

    /**
     * A state with no color set is drawn white.
     */
    Color getcellvaluecolor(int index){
		if (index < 0){
		    System.out.println("note: cellvalue index is out of range");
		}
		if (index >= numcellvalues){
		    System.out.println("note: cellvalue index is out of range");
		}
		if (cellvaluecolor[index] == null){
		    return white;
		}
		else{
		    return cellvaluecolor[index];
		}
    }

    /**
     * Rebuilds the table at the new size and copies the part that fits in both; new cells are 0,
     * and used marks are copied only when tracking is on.
     */
    void resizetable(int newwidth, int newheight){
        byte[][] oldlookuptable = lookuptable;
        byte[][] oldused = lookuptableused;
		int oldwidth = tablewidth;
		int oldheight = tableheight;
		int x;
		int y;

		cleartable(newwidth,newheight);
		for (y =0; y < oldheight; y++){
		    for (x =0; x < oldwidth; x++){
                if (x < newwidth){
                    if (y < newheight){
                        lookuptable[x][y] = oldlookuptable[x][y];
                        if (lookuptableallused == false){
                            lookuptableused[x][y] =  oldused[x][y];
                        }
                    }
                }
		    }
		}
    }

    /**
     * Discards every entry; callers that keep data hold the old arrays first.
     */
    void cleartable(int w, int h){
        tablewidth = w;
        tableheight = h;
        lookuptable = new byte[tablewidth][tableheight];
        if (lookuptableallused == false){
            lookuptableused = new byte[tablewidth][tableheight];
        }
    }

    /**
     * Leaves every weight 0 and bordersum 0; callers refill it with setbordervalue.
     */
    void clearborder(int size){
        int x;
        int y;
        bordersize = size;
        bordersum = 0;
        bordervalue = new int[bordersize*2+1][bordersize*2+1];
        neighborhoodchanged = true;
    }

    void resizeborder(int value){
        int[][] oldbordervalue = bordervalue;
        int oldbordersize = bordersize;
        int x;
        int y;
        int size;
        clearborder(value);
        // size becomes the smaller of the old and new radius, so the copy reads and writes only in
        // range.
        size = oldbordersize;
        if (oldbordersize > value){
            size = value;
        }
        // Only the overlap of the old and new sizes is copied, centred, so a smaller size keeps
        // the inner weights. bordersum was reset to 0 by clearborder; setbordervalue adds the
        // copied weights back into it.
        for (y = -size; y <= size; y++){
            for (x  = -size; x <= size; x++){
                if ( (x+size >= 0) && 
                (x+size < size*2+1) &&
                (y+size >= 0) && 
                (y+size < size*2+1)){
                    setbordervalue(x, y,
                        oldbordervalue[x+oldbordersize][y+oldbordersize]);
                }
            }
        }
        neighborhoodchanged = true;
    }

    int getbordersize(){
        return bordersize;
    }

    /**
     * Offsets are relative to the centre, from -bordersize to bordersize; outside that range it
     * prints a note and returns 0.
     */
    public int getbordervalue(int x, int y){
        if ( (x+bordersize < 0) | (y+bordersize < 0) |
            (x+bordersize >= (bordersize*2+1) ) | (y+bordersize >= (bordersize*2+1)) ) {
            
            System.out.println("note: bordervalue index is out of range");
            return 0;
        }
		return bordervalue[x+bordersize][y+bordersize];
    }

    public void setbordervalue(int x, int y, int value)
	{
		if ( (x+bordersize < 0) | (y+bordersize < 0) |
		    (x+bordersize >= (bordersize*2+1) ) | (y+bordersize >= (bordersize*2+1)) ) {

		    System.out.println("note: bordervalue index is out of range");
		    return;
		}
    	// Subtracting the old weight and adding the new keeps bordersum equal to the sum of all
    	// weights. For example, changing a weight from 1 to 3 in the default neighborhood raises
    	// it from 8 to 10.
    	bordersum = bordersum - bordervalue[x+bordersize][y+bordersize];
    
    	bordersum = bordersum + value;
    
    	bordervalue[x+bordersize][y+bordersize] = value;
    
    	neighborhoodchanged = true;
    }

    /**
     * Valid indices are 0..numcellvalues-1; outside that it prints a note and returns 0.
     */
    public int getcellvalue(int index){
		if ( (index < 0) | (index >= numcellvalues )) {
		    System.out.println("note: cellvalue index is out of range");
		    return 0;
		}
		return cellvalue[index];
    }

    /**
     * A valid index past numcolors grows numcolors and the arrays to include it.
     */
    public void setcellvalue(int index, int value){
		if ( (index < 0) | (index >= numcellvalues )) {
		    System.out.println("note: cellvalue index is out of range");
		    return;
		}
		if (index >= numcolors){
		    numcolors = index+1;
		}
    
    		writenumalloccolors(index+1);
    
		cellvalue[index] = value;
    }

   /**
    * Returns the table column for a cell in state col whose whole neighborhood, centre included,
    * is also col. With the defaults and col 1: 0 + 2*8 = 16, since the centre weight is 0.
    */
   int calc_bg_color_colunm(int col)
   {
        int tableo      =       tableoffset;
        int x;
        int y;
        for(x = -bordersize; x <= bordersize;x++)
        {
                for(y=-bordersize; y <= bordersize;y++)
                {
                        tableo += cellvalue[col] *
                        bordervalue[x+bordersize][y+bordersize];
                }
        }

        return tableo;
   }

    /**
     * Steps the board background. dfcolor2 keeps the previous background state, and
     * background_tile_sub_board2 keeps the previous tile. Without a rulefamily, a tile is updated
     * cell by cell through the table, and a single background state goes through the
     * uniform-neighborhood column. With a rulefamily, only a tile is updated, and dfcolor follows
     * its (0,0) cell.
     */
    boardc calcbgcolor(boardc obj,boardc objnext){
		int tableo = tableoffset;
		int cell = 0;
		int value;
		objnext.dfcolor2 = objnext.dfcolor;
		if (rulefamily == null){
			if (obj.background_tile_sub_board == null){
				tableo = calc_bg_color_colunm(obj.dfcolor);
			}
		}
		if (rulefamily == null){
			if (obj.background_tile_sub_board != null){
				objnext.background_tile_sub_board2.copy(objnext.background_tile_sub_board);				
				for(int sub_x =0;sub_x < objnext.background_tile_sub_board.get_width(); sub_x++){
					for(int sub_y =0;sub_y < objnext.background_tile_sub_board.get_height(); sub_y++){
						int xx = sub_x;
						int yy = sub_y;
						        cell = obj.background_tile_sub_board.getsq(xx,yy);
								int tmp =getneighborvalue(obj.background_tile_sub_board,xx,yy);
								if(lookuptableallused == false)
									setlookuptableused(tmp,cell,1);
								value=getlookuptable(tmp,cell);
							objnext.background_tile_sub_board.setsq(xx,yy,value);
					}
				}
			}
			else{
				objnext.dfcolor2 = objnext.dfcolor;
				if(lookuptableallused == false)
					setlookuptableused(tableo,obj.dfcolor,1);
                objnext.dfcolor =getlookuptable(tableo,obj.dfcolor);
            }
        }
		else{
			if (obj.background_tile_sub_board != null){
				objnext.background_tile_sub_board2.copy(objnext.background_tile_sub_board);
				for(int sub_x =0;sub_x < objnext.background_tile_sub_board.get_width(); sub_x++){
					for(int sub_y =0;sub_y < objnext.background_tile_sub_board.get_height(); sub_y++){
						int xx = sub_x;
						int yy = sub_y;
							  	value = rulefamily.calcsq(this,obj.background_tile_sub_board,xx,yy,cellautoapp.generation);
								objnext.background_tile_sub_board.setsq(xx,yy,value);
					}
				}
				objnext.dfcolor = objnext.background_tile_sub_board.getsq(0,0);
      		}
        }
        return objnext;
    }

    /**
     * The flag is set first, so each following setlookuptableused(...,1) call stores nothing;
     * getlookuptableused then returns 1 for every entry.
     */
    public void filllookuptableused(){
        lookuptableallused = true;
        for (int x =0; x < tablewidth; x++){
            for(int y =0; y < tableheight; y++){
                setlookuptableused(x,y,1);
            }
        }
    }

    /**
     * The first call with 0 switches to an explicit grid filled with 1, which the loop then zeroes
     * entry by entry; with a rulefamily set, nothing changes.
     */
    public void clearlookuptableused(){
        for (int x =0; x < tablewidth; x++){
            for(int y =0; y < tableheight; y++){
                setlookuptableused(x,y,0);
            }
        }
    }

    /**
     * Marking an entry unused turns on tracking, and this is refused while a rulefamily is set.
     * Marking it used only stores when tracking is already on.
     */
    public void setlookuptableused(int x, int y, int used){
		if (    (x <0) | (y < 0) | (x >= tablewidth) | (y >= tableheight )    ) {
	
		    System.out.println("note: table index is out of range ");
	                return;
		}
		if (used == 0){
			if (rulefamily != null)
				return;
			if (lookuptableallused == true){
				// switch to an explicit table with every entry marked as used (1)
				lookuptableused = new byte[tablewidth][tableheight];
				for (int i =0; i < tablewidth; i++)
					for (int j = 0; j < tableheight; j++)
						lookuptableused[i][j] = 1;
				lookuptableallused = false;
			}
		}
		if (lookuptableallused == false){
			lookuptableused[x][y] = (byte)used;
		}
    }

    /**
     * Out-of-range entries, and every entry while tracking is off, count as used.
     */
    public int getlookuptableused(int x, int y){
        if (    (x <0) | (y < 0) | (x >= tablewidth) | (y >= tableheight ) ) {

                return 1;
        }
    
        if (lookuptableallused == false){
            return lookuptableused[x][y];
        }
        else
            return 1;
    }

    public void setlookuptable(int x, int y, int value){
    	    int tmp = 0;
		if (    (x <0) | (y < 0) | (x >= tablewidth) | (y >= tableheight ) ) {
	
		    System.out.println("note: table index is out of range"+x+" "+y);
	                return;
		}
    	// lookuptable is a signed byte array, so values 128..255 are stored as negatives
		tmp = value;
	
		// For example, 200 is stored as -56; getlookuptable adds 256 back to return 200.
		if (tmp >= 128)
		{
			tmp -= 256;
		}
		lookuptable[x][y] = (byte)tmp;
		rulechange = 2;
    }

    public int getlookuptable(int x, int y)
    {
	
	// A neighborhood sum with no column, or a state with no row, yields state 0.
	if (    (x <0) | (y < 0) | (x >= tablewidth) | (y >= tableheight ) ) {

		return 0;
	}

	int tmp = 0;
	tmp = lookuptable[x][y];

	/* java bytes are signed, so convert the negative
	 * values back to 8 bit unsigned values */

	if (tmp < 0)
		tmp += 256;
	return tmp;
    }

}
