/*
 * A margolus ant rule family with two weight sets per block position. Set 0 weighs each position's
 * value from rule.cellvalue, and set 1 weighs the low bit of the raw state. calcsq adds the two
 * sums and looks up the next state from that total and the current cell's state. readline and
 * writelines store the sets as weights and weights2 lines, and showoptions loads both into one
 * shared dialog.
 */
import java.util.Vector;

class margolus_ant43_rulefamilyc extends margolus_ant_rulefamilyc {
	/**
	 * Index 0 feeds the trail sum and index 1 the ant sum. The defaults 0,1,2,4 give cw, ccw and
	 * opp their own bit, so cw=1, ccw=0, opp=1 gives 1+4=5.
	 */
	int[]  center_weight={0,0};
	int[] cw_weight={1,0};
	int[] ccw_weight={2,0};
	int[] opp_weight={4,0};

	static margolus_ant43_dailogboxc margolus_ant43_dailogbox;

	int getbordersize(){
		return NEIGHBORHOOD_3X3;
	}
	/**
	 * gen selects the weight set and must be 0 or 1, or the array access throws.
	 */
	int get_center_weight(int gen){
		return center_weight[gen];
	}
	int get_cw_weight(int gen){
		return cw_weight[gen];
	}
	int get_ccw_weight(int gen){
		return ccw_weight[gen];
	}
	int get_opp_weight(int gen){
		return opp_weight[gen];
	}
	void set_center_weight(int gen,int value){
		center_weight[gen]=value;
	}
	void set_cw_weight(int gen,int value){
		cw_weight[gen]=value;
	}
	void set_ccw_weight(int gen,int value){
		ccw_weight[gen]=value;
	}
	void set_opp_weight(int gen,int value){
		opp_weight[gen]=value;
	}
	
	int get_sum(cellautorulec rule,boardc src,int x,int y,int phase){
		return get_trail_sum(rule, src, x, y, phase)+get_ant_sum(rule, src, x, y, phase);
	}
	int get_trail_sum(cellautorulec rule,boardc src,int x,int y,int phase){
		int sum=0;
		sum+=rule.cellvalue[get_center( src, x, y,  phase)] * center_weight[0];
		sum+=rule.cellvalue[get_cw( src, x, y,  phase)] * cw_weight[0];
		sum+=rule.cellvalue[get_ccw( src, x, y,  phase)] * ccw_weight[0];
		sum+=rule.cellvalue[get_opp( src, x, y,  phase)] * opp_weight[0];
		return sum;
	}
	int get_ant_sum(cellautorulec rule,boardc src,int x,int y,int phase){
		// When every ant weight is zero the sum is zero anyway, so the OR test skips the four
		// neighbor lookups.
		if ((center_weight[1]|cw_weight[1]|ccw_weight[1]|opp_weight[1])==0)return 0;//make it faster
		int sum=0;
		// Only the lowest bit of each raw state counts: state 3 adds the weight and state 6 adds
		// nothing.
		sum+=(get_center( src, x, y,  phase)&1)* center_weight[1];
		sum+=(get_cw( src, x, y,  phase)&1)* cw_weight[1];
		sum+=(get_ccw( src, x, y,  phase)&1)* ccw_weight[1];
		sum+=(get_opp( src, x, y,  phase)&1)* opp_weight[1];
		return sum;
	}
	
	
	
	margolus_ant43_rulefamilyc(String _name){
		super(_name);
	}
	int calcsq(cellautorulec rule,boardc src,int x,int y,int phase){
		return rule.getlookuptable(get_sum(rule, src, x, y, phase),src.getsq(x, y));
	}
	void readline(String line){
		// A weights or weights2 line needs four numbers after its tag, or the index or number
		// parse throws.
		String[] tokens=line.split(",");
		String s = tokens[0];
		if(s.equals("weights")){
			center_weight[0]=Integer.valueOf(tokens[1]);
			cw_weight[0]=Integer.valueOf(tokens[2]);
			ccw_weight[0]=Integer.valueOf(tokens[3]);
			opp_weight[0]=Integer.valueOf(tokens[4]);
		}else if(s.equals("weights2")){
			center_weight[1]=Integer.valueOf(tokens[1]);
			cw_weight[1]=Integer.valueOf(tokens[2]);
			ccw_weight[1]=Integer.valueOf(tokens[3]);
			opp_weight[1]=Integer.valueOf(tokens[4]);
		}else{
			super.readline(line);
		}
	}
	/**
	 * Only the two weight lines are written here, and the super version is not called.
	 */
	void writelines(Vector lines){
		lines.add("weights"+","+center_weight[0]+","+cw_weight[0]+","+ccw_weight[0]+","+opp_weight[0]);
		lines.add("weights2"+","+center_weight[1]+","+cw_weight[1]+","+ccw_weight[1]+","+opp_weight[1]);
	}
	void showoptions(){
		if(margolus_ant43_dailogbox==null){
			margolus_ant43_dailogbox=new margolus_ant43_dailogboxc("margolus neighborhood weights");
			margolus_ant43_dailogbox.setBounds(0,0,200,400);
		}
		int guindex;
	// Loads set 0 and set 1 into box groups 0 and 1, with the arguments in the order opp, cw, ccw,
	// center rather than the field order.
	for(guindex=0;guindex<2;guindex++){

		margolus_ant43_dailogbox.enter_weights_into_boxes(guindex,opp_weight[guindex],cw_weight[guindex],ccw_weight[guindex],center_weight[guindex]);
	}
	margolus_ant43_dailogbox.set_margolus_ant_rulefamily(this);
	
		margolus_ant43_dailogbox.setVisible(true);
	}

	
}
