/*
 * Adds a second neighborhood sum to the inherited ant rule, and calcsq feeds the inherited get_sum
 * plus get_sum2, together with the cell's raw state, to the lookup table. get_sum2 keeps only the
 * low sumbits bits of each state before weighting, then shifts the total by summovebits. Both
 * values travel as one "sumbits" line and are edited in a shared static dialog.
 */
import java.util.Vector;

class margolus_ant_sum_rulefamilyc extends margolus_ant43_rulefamilyc {
	static margolus_ant_sum_dailogboxc margolus_ant_sum_dailogbox;

	int sumbits=1;
	int summovebits=0;

	int get_sumbits(){
		return sumbits;
	}
	int get_summovebits(){
		return summovebits;
	}


	void set_sumbits(int val){
		sumbits=val;
	}
	void set_summovebits(int val){
		summovebits=val;
	}


	margolus_ant_sum_rulefamilyc(String rulefamilyname) {
		super(rulefamilyname);
	}


	void readline(String s) {
		String[] tempstring = s.split(",");
		if (tempstring[0].equals("sumbits")) {
			sumbits = Integer.valueOf(tempstring[1]);

			summovebits = Integer.valueOf(tempstring[2]);
		} else {
			super.readline(s);
		}
	}

	
	void writelines(Vector v) {
		v.add("sumbits," + sumbits + "," + summovebits);
		super.writelines(v);
	}
	
	
	
	
	
	int getbordersize() {
		return abstractcellautorulefamily.NEIGHBORHOOD_3X3;
	}


	int get_sum2(cellautorulec where, boardc b, int i, int j, int p) {
		int sq;
		int k, l;
		int sum = 0;
		int halfbordsize=where.bordersize;

		for (k = -halfbordsize; k <= halfbordsize; k++) {
			for (l = -halfbordsize; l <= halfbordsize; l++) {
				sq = b.getsq(i + k, j + l);
				if (sq < 0) {
					sq += where.numcolors;
				}
				// Negative states are first raised by numcolors. Then, with sumbits 2, a state of
				// 7 counts as 3, and sumbits 0 makes every term 0.
				sq &= (1 << sumbits) - 1;
				sum += sq* where.bordervalue[k + halfbordsize][l + halfbordsize];
			}
		}
		// A positive summovebits shifts right and a negative one shifts left, so a sum of 10
		// becomes 5 with 1 and 40 with -2.
		int sumshift=summovebits; 
		if(sumshift<0)
			sum=sum<<-sumshift;
		else
			sum=sum>>sumshift;
		return sum;
	}






	int calcsq(cellautorulec r, boardc b, int x, int y, int p) {

		return r.getlookuptable(get_sum(r, b, x, y, p) + get_sum2(r, b, x, y, p), b.getsq(x, y));

	}

    void showoptions()
	{
	if(margolus_ant_sum_dailogbox==null) {
	    margolus_ant_sum_dailogbox=new margolus_ant_sum_dailogboxc("margolus neighborhood weights");
	    margolus_ant_sum_dailogbox.setBounds(0,0, 200,400);
	}
	    int trail_index;
	    // Trail indexes 0 and 1 fill the two weight rows from the per-trail weight arrays.
	    for(trail_index=0;trail_index<2;trail_index++){
		margolus_ant_sum_dailogbox.enter_weights_into_boxes(trail_index,opp_weight[trail_index],cw_weight[trail_index],ccw_weight[trail_index],center_weight[trail_index]);
	    }
	    
	    margolus_ant_sum_dailogbox.enter_sumbits_into_boxes(sumbits,summovebits);
	    margolus_ant_sum_dailogbox.set_margolus_ant_rulefamily(this);
	    margolus_ant_sum_dailogbox.setVisible(true);
	}


}
