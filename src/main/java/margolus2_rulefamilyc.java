/*
 * A margolus rule family that keeps a single weight set in slot 0 of the inherited weight getters
 * and setters. It can add a neighborhood sum to the margolus sum before looking up the next state.
 * readline and writelines handle the weights line, writelines also writes the
 * use_neighborhood_weights flag, and showoptions fills one shared dialog and hands it this family,
 * so ok writes back here.
 */
import java.util.Vector;

class margolus2_rulefamilyc extends margolus_ant_rulefamilyc {
	
	static margolus2_dailogboxc margolus2_dailogbox;

	margolus2_rulefamilyc(String _name){
		super(_name);
	}
	void readline(String line){
		String[] tokens=line.split(",");
		// A weights line must carry four numbers, in the order center, cw, ccw, opp, otherwise the
		// index or number parse throws.
		if(tokens[0].equals("weights")){
			set_center_weight(0,Integer.valueOf(tokens[1]));
			set_cw_weight(0,Integer.valueOf(tokens[2]));
			set_ccw_weight(0,Integer.valueOf(tokens[3]));
			set_opp_weight(0,Integer.valueOf(tokens[4]));
		}else{
			super.readline(line);
		}
	}
	void writelines(Vector lines){
		lines.add("weights"+","+get_center_weight(0)+","+get_cw_weight(0)+","+get_ccw_weight(0)+","+get_opp_weight(0));
		if(use_neighborhood_weights)
			lines.add("use_neighborhood_weights");
	}
	
	
	
	void showoptions(){
		// The dialog is static, so it is built once and shared by every instance, and each call to
		// showoptions points it at the calling family.
		if(margolus2_dailogbox==null){
			margolus2_dailogbox=new margolus2_dailogboxc("margolus neighborhood weights");
			margolus2_dailogbox.setBounds(0,0,200,400);
		}
		
		margolus2_dailogbox.enter_weights_into_boxes(0,get_opp_weight(0),get_cw_weight(0),get_ccw_weight(0),get_center_weight(0));
		margolus2_dailogbox.neighborhood_weights_checkbox.setSelected(use_neighborhood_weights);
	
		// pass the 'this' reference around
		margolus2_dailogbox.set_margolus_ant_rulefamily(this);
		margolus2_dailogbox.setVisible(true);
	}
	/**
	 * The lookup key is the weighted margolus sum, plus the neighborhood sum when the flag is set,
	 * paired with the current cell's state.
	 */
	int calcsq(cellautorulec rule,boardc src,int x,int y,int phase){
		int sq= src.getsq(x, y);
		int msum=get_margolus_sum(rule,src, x, y, phase);
		if(use_neighborhood_weights)
			msum+=get_neighborhood_sum( rule, src,  x,  y, phase);
		return rule.getlookuptable(msum, sq);
	}
	
	
}
