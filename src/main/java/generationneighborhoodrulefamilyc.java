/*
 * A rule family that builds a cell's lookup index by adding two weighted counts to the rule's
 * table offset. The first is the cellvalue2 weight of every cell in the 5x5 square around it,
 * centre included. The second is the rule's cellvalue weight of each of the eight 3x3 neighbours.
 * The centre's value is the table's second coordinate. Per-color weights travel in rule lines of
 * the form "cellvalue,i,v1,v2".
 */
import java.util.Vector;

class generationneighborhoodrulefamilyc extends abstractcellautorulefamily {
	int neighborhood[][] = new int[5][5];
	boolean testline = false;
	byte cellvalue[] = new byte[256];
	byte cellvalue2[] = new byte[256];                                        

	generationneighborhoodrulefamilyc(String name){
		super(name);
		neighborhood = new int[5][5];	
		// By default cellvalue is 1 only for colors 2 and 3. cellvalue2 is the low bit of the
		// color, so odd colors count 1.
		for(int x=0;x<256;x++){
			cellvalue[x] = 0;
			cellvalue2[x] = (byte) (x & 1);
		}
		cellvalue[2] = 1;
		cellvalue[3] = 1;
	}
int get_background_tile_width(){
   return 1;
}

int get_background_tile_height(){
   return 1;
}

void readline(String line){
   String[] cells = line.split(",");
   if (cells[0].equals("cellvalue")){
	  int i = Integer.valueOf(cells[1]);
	  int v1 = Integer.valueOf(cells[2]);
	  int v2 = Integer.valueOf(cells[3]);
	  cellvalue[i] =(byte) v1;
	  cellvalue2[i] =(byte) v2;
   }else if (line.equals("test")){
	  testline = true;
   }
}

/**
 * Writes a line only for colors whose weights differ from the constructor defaults, so a family
 * left at its defaults writes no cellvalue lines.
 */
void writelines(Vector v) {
   int desired_value = 0;
   for (int i = 0; i < cellautoapp.cellautorule.numcolors; i++){

	  desired_value = 0;
	  if (i == 2)
	     desired_value = 1;
	  if (i == 3)
		 desired_value = 1;
	  boolean d1 = cellvalue[i] != desired_value;
	  boolean d2 = cellvalue2[i] != (i & 1);

	  if (d1 | d2){
	      v.add("cellvalue,"+i+","+cellvalue[i]+","+cellvalue2[i]);
	  }
   }
   if (testline)
	  v.add("test");
}

int getbordersize(){
	return NEIGHBORHOOD_5X5;
}


int calcsq(cellautorulec rule,boardc b,int x,int y, int z){
	int index = rule.readtableoffset();
    int centre = 0;
    int i, j;

	for(i=-2;i<=2;i++)
	for(j=-2;j<=2;j++){
		int v = b.getsq(x + i, y + j);
		neighborhood[i + 2][j + 2] = v;
		index=index + cellvalue2[v];//use cellvalue2
    }

    for(i=-1;i<=1;i++)
	for(j=-1;j<=1;j++){
		int v = neighborhood[i + 2][j + 2];
		if ((i == 0) & (j == 0))
			centre = v;
		else
			index=index + rule.cellvalue[v];
	}

   if (!rule.lookuptableallused)
	   rule.setlookuptableused(index,centre,1);


   return rule.getlookuptable(index,centre);
}

void load_cell_values(cellautorulec rule){
   for (int i = 0; i < 255; i++)
	   rule.cellvalue[i] =cellvalue[i];
}

}
