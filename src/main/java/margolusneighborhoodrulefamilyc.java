/*
 * Applies a rule to 2x2 blocks whose grid moves by one cell when p is odd. calcsq finds the cell's
 * block, packs its two rows into two indexes and reads the lookup table with them. tablesize, the
 * base used for packing, is kept between 2 and 16, and it is saved only when it differs from 2.
 */
import java.util.Vector;

class margolusneighborhoodrulefamilyc extends abstractcellautorulefamily {

 int tablesize=2;



	margolusneighborhoodrulefamilyc(String rulefamilyname)
{
	super(rulefamilyname);
}

	int getbordersize(){
	return NEIGHBORHOOD_3X3;
	}

int get_background_tile_width()
{
	return 2;

}
int get_background_tile_height()
{
	return 2;

}



void readline(String s) {
    String[] tempstring=s.split(",");

    if(tempstring[0].equals("tablesize")){
	try{
	    tablesize=Integer.valueOf(tempstring[1]);
	    if(tablesize<2)
		tablesize=2;
	    if(tablesize>16)
		tablesize=16;
	} catch(NumberFormatException e){
	    tablesize=2;
	}
    }
}

    void writelines(Vector v) {
	if(tablesize!=2){
	    v.add("tablesize,"+tablesize);
	}
    }

    void addarg(String arg){
	super.addarg(arg);

	if(getnumargs()==1) {
	    // only do if this is to be used for tablesize
	    try {
		tablesize=Integer.valueOf(arg);
		if(tablesize<2)
		    tablesize=2;
		if(tablesize>16)
		    tablesize=16;
	    } catch(NumberFormatException e) {
		tablesize=2;
	    }
	}
    }



int calcsq(cellautorulec r,boardc b,int x,int y,int p)
{

	int shiftx,shifty;
	int sq1,sq2,sq3,sq4;
	int index1,index2;
	int temp_x;
	int temp_y;

	temp_x=x&1;
	temp_y=y&1;



	// With p even and x 5, shiftx is 1 and the block starts at 4; with p odd it is 0 and the block
	// starts at 5. shiftx and shifty also give the cell's column and row inside the block.
	shiftx=temp_x^(p&1);
	shifty=temp_y^(p&1);

	temp_x=x-shiftx;
	temp_y=y-shifty;


	sq1=b.getsq(temp_x,temp_y);
	sq2=b.getsq(temp_x+1,temp_y);
	sq3=b.getsq(temp_x,temp_y+1);
	sq4=b.getsq(temp_x+1,temp_y+1);

	// The two shift forms equal the general formula for tablesize 2 and 4. With states below
	// tablesize, index1 and index2 lie between 0 and 2*tablesize*tablesize-1.
	if(tablesize==2){
	    index1=((sq2<<2)+(sq1<<1))+shiftx;
	    index2=((sq4<<2)+(sq3<<1))+shifty;
	} else if(tablesize==4)
		{
	    index1=((sq2<<3)+(sq1<<1))+shiftx;
	    index2=((sq4<<3)+(sq3<<1))+shifty;
		}
	else 
	    {
		index1=((tablesize*sq2+sq1)<<1)+shiftx;
		index2=((tablesize*sq4+sq3)<<1)+shifty;

	    }

	return r.getlookuptable(index1,index2);

}


}
