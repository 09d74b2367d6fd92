import java.util.Vector;

//TODO  IMPORTANT!!!!   I should probably move these next variables into the rule

class cycliccarulefamilyc extends abstractcellautorulefamily {
	/**
	 * Indexed by color value, so it holds all 256 states.
	 */
	byte[] nextcellvalue=new byte[256];
	cycliccarulefamilyc(String somename) {
		super(somename);
		//todotodo hmmmmmmmmm, I really don't want to do the following, move this check into the functions that use these variables
		for(int n=0;n<cellautoapp.cellautorule.numcolors;n++) nextcellvalue[n]=0  ;//TODO   HMMM... THIS IS FOR SHORT CYCLIC CELLAUTO2 RULE, NOT SURE I  SHOULD KEEP THIS LINE
		nextcellvalue[1]=1;//beware of gameoflife cellvalue hardcode!   TODO  HMMM... THIS IS FOR CONWAY, NOT SURE I  SHOULD KEEP THIS LINE
	}
	int get_background_tile_width() {
		return 1;
	}//how many subtiles wide
	int get_background_tile_height() {
		return 1;
	 }//how many subtiles tall
	int getbordersize(){return cellautoapp.cellautorule.bordersize;}

	void readline(String linestring) {//read in rule family specific settings
		String[] s=null;
		s=linestring.split(",");
		if (s[0].equals("nextcellvalue")) {
			int q=Integer.valueOf(s[1]);
			int nextcellvr=Integer.valueOf(s[2]);
			// Line format is nextcellvalue,index,weight; the weight is cut to a byte.
			nextcellvalue[q]=(byte)nextcellvr;
		}
		super.readline(linestring);//read in generic settings
	}
	void writelines(Vector ss) {//write out rule family specific settings
		for(int n=0;n<cellautoapp.cellautorule.numcolors;n++) {
			int extract=0;
			// Writes only entries that differ from the constructor default (1 for value 1, else
			// 0), so files stay short and the defaults are restored on read.
			if (n==1) extract=1;//gameoflife specific
			if (nextcellvalue[n]!=extract) ss.add("nextcellvalue" + "," + n + "," + nextcellvalue[n]);
		}
	}


	//semitotalistic missleading a little, don't be fooled, almost "general purpose" line
	int getdfcolor(cellautorulec c,int col) {
		int a=((0+c.bordersum*(nextcellvalue[0])));
		return c.getlookuptable(a,col);
	}
	int calcsq(cellautorulec c,boardc b,int x,int y,int phase) {
		int a=(c.readtableoffset());
		int a2=b.getsq(x,y);//grab this value once because it's a performance bottleneck if you grab it inside the loop
		for(int i=-c.bordersize;i<=c.bordersize;i++)
			for(int j=-c.bordersize;j<=c.bordersize;j++) {
				// The neighbor is taken relative to the center cell modulo numcolors, e.g. with 4
				// colors, center 3 and neighbor 1 gives 2.
				int aa=b.getsq(x+i,y+j)-a2;//normalize to the middle value, z state becomes a,b,c,d, etc instead
				if (aa<0) aa+=c.numcolors;//wrap around, z->a,a->b, b->c, etc
				a+=nextcellvalue[aa]*c.bordervalue[i+c.bordersize][j+c.bordersize];
			}
		// Marks the entry as used until the whole table is marked, which lets the edit table
		// window show used entries.
		if (c.lookuptableallused==false) c.setlookuptableused(a,a2,1); 

		return c.getlookuptable(a,a2);
	}
}
