/**
 * Holds a width-by-height grid of cell values 0 to 255 in signed bytes, and copies it to or from
 * the selection fields kept in cellautoapp.
 */
class Library_pattern {
    int width,height;
    byte[][] pattern_data;
    String name;
    String description;
    Library_pattern(int w,int h) {
        width=w;
        height=h;
        pattern_data=new byte[w][h];
    }
    void write(int x,int y,int d) {
	    byte tempb=0;

        // Values 128 to 255 are stored as negative bytes, so 200 becomes -56, and read adds 256
        // back to return 200.
        if (d>=128) { tempb=(byte)(d-256);}
        else tempb=(byte)d;
    	pattern_data[x][y]=tempb;
    }
    int read(int x,int y) {
        int value=(int)pattern_data[x][y];
        if (value<0) value+=256;
        return value;
    }
    static Library_pattern new_pattern_from_selection() {
        Library_pattern pat;
        // does pattern selection exist?
        if (cellautoapp.selw>0&(cellautoapp.selh>0)) {
            int x,y;
            pat=new Library_pattern(cellautoapp.selw,
                             cellautoapp.selh);
            for(x=0;x<cellautoapp.selw;x++) {
                for(y=0;y<cellautoapp.selh;y++) {
	    		        pat.write(x,y,
	    		                    cellautoapp.seldata[x][y]);
	    	        }
	    	    }
            return pat;
	    }
        else return null;
    }
    void paste_pattern_to_selection() {
        int x,y;
        // The pasted selection is anchored at the view offset and sized to this pattern.
        cellautoapp.selx1=cellautoapp.offsetx;
        cellautoapp.sely1=cellautoapp.offsety;
        cellautoapp.selx2=cellautoapp.offsetx+width;
        cellautoapp.sely2=cellautoapp.offsety+height;
        cellautoapp.setupsel();
        cellautoapp.seldata=new int[width][height];
        for(x=0;x<cellautoapp.selw;x++) {
            for(y=0;y<cellautoapp.selh;y++) {
    		        cellautoapp.seldata[x][y]=read(x,y);
    	        }
    	    }
    }
}
