/*
 * Computes a cell's next state from its Margolus block. The four block states from get_center,
 * get_cw, get_ccw and get_opp are weighted and summed, and an optional weighted
 * square-neighborhood sum is added. That sum is looked up together with the cell's own state, and
 * the result is XORed with an ant bit taken from the cw or ccw state. Which of the two is used is
 * chosen by an ant-code digit, indexed by the summed trail weights of the block states. Settings
 * travel as comma-separated lines through readline and writelines, with unknown keys going to the
 * superclass.
 */
import java.util.Vector;

class margolus_ant_rulefamilyc extends abstract_margolus_rulefamilyc {

int numtrails=2;
boolean use_neighborhood_weights=false;

int center_weight=0;
int cw_weight=1;
int ccw_weight=2;
int opp_weight=4;

static margolus_ant_dailogboxc margolus_ant_dailogbox;

String antcode="0101";
/**
 * set_antcode keeps antcode, its digit array and antcode_length in step; calcsq indexes the array
 * modulo antcode_length.
 */
int[] antcode_array={0,1,0,1};
int antcode_length=4;

/**
 * Indexed by a block state shifted right one bit; num_trail_weights must equal this array's
 * length, since calcsq wraps indexes with it.
 */
int [] trail_weight={0,1};
int num_trail_weights=2;

String get_trail_weights(){
    String result="";
    for(int i=0;i<num_trail_weights;i++){
	if(i>0)
	    result+="," ;
	result+=trail_weight[i];
    }
    return result;
}

void set_trail_weights(String in){
    String tempstring[]=in.split(",");
    int len=tempstring.length;
    // The first comma-separated field is a keyword, so only the fields after it become weights;
    // "trail_weights,1,2,3" gives three weights, and a line without any gives one weight of 0.
    int[] weights=new int[Math.max(len-1,1)];
    
    for(int i=1;i<len;i++){
	int v=Integer.valueOf(tempstring[i].trim());
	weights[i-1]=v;
    }
    // kept only once every field has parsed, so a bad field leaves the old weights
    trail_weight=weights;
    num_trail_weights=weights.length;
}

int get_trail_weight(int trail_index){
    return trail_weight[trail_index];
}

int get_num_trail_weights(){
    return num_trail_weights;
}

String get_antcode(){
    return antcode;
}



/**
 * Only '0' and '1' characters become digits and every other character is skipped, so "01x1" gives
 * the array {0,1,1} with length 3.
 */
void set_antcode(String in){
    antcode=in;
    int len=antcode.length();
    antcode_length=0;
    for(int i=0;i<len;i++){
	char c=antcode.charAt(i);
	if(c=='0')
	    antcode_length++;
	if(c=='1')
	    antcode_length++;
    }
    // an ant code without digits behaves like a single '0'
    if(antcode_length==0)
	antcode_length=1;
    antcode_array=new int[antcode_length];
    int j=0;
    for(int i=0;i<len;i++){
	char c=antcode.charAt(i);
	if(c=='0'){
	    antcode_array[j]=0;
	    j++;
	}
	if(c=='1'){
	    antcode_array[j]=1;
	    j++;
	}
    }
}




margolus_ant_rulefamilyc(String rulefamilyname){
    super(rulefamilyname);
}

int getbordersize()
{
    return cellautoapp.cellautorule.bordersize;
}

/**
 * The trail_index argument is not used by these getters and setters, so one set of four weights
 * serves every trail.
 */
int get_center_weight(int trail_index){
    return center_weight;
}

int get_cw_weight(int trail_index){
    return cw_weight;
}

int get_ccw_weight(int trail_index){
    return ccw_weight;
}

int get_opp_weight(int trail_index){
    return opp_weight;
}

void set_center_weight(int trail_index, int val){
    center_weight=val;
}

void set_cw_weight(int trail_index, int val){
    cw_weight=val;
}

void set_ccw_weight(int trail_index, int val){
    ccw_weight=val;
}

void set_opp_weight(int trail_index, int val){
    opp_weight=val;
}


void readline(String s)  {
    String[] tempstring=s.split(",");
    String tempstring2;


    tempstring2=tempstring[0];
    if(tempstring2.equals("ant_code")){
	set_antcode(tempstring[1]);
    } else if(tempstring2.equals("trail_weights")){
	set_trail_weights(s);
    } else if(tempstring2.equals("use_neighborhood_weights")){
	use_neighborhood_weights=true;
    } else if(tempstring2.equals("weights")){
	int val;
	val=Integer.valueOf(tempstring[1]);
	set_center_weight(0, val);
	val=Integer.valueOf(tempstring[2]);
	set_cw_weight(0, val);
	val=Integer.valueOf(tempstring[3]);
	set_ccw_weight(0, val);
	val=Integer.valueOf(tempstring[4]);
	set_opp_weight(0, val);
    } else{
	super.readline(s);
    }
}

void writelines(Vector v) {
    v.add("weights,"+get_center_weight(0)+","+get_cw_weight(0)+","+get_ccw_weight(0)+","+get_opp_weight(0));
    v.add("ant_code,"+get_antcode());
    v.add("trail_weights,"+get_trail_weights());
    if(use_neighborhood_weights)
	v.add("use_neighborhood_weights");
   super.writelines(v);
}



    /**
     * Each block state is mapped through cellvalue and multiplied by its weight; with the default
     * weights 0,1,2,4 and values of 0 or 1, the sum runs from 0 to 7.
     */
    int get_margolus_sum(cellautorulec where,boardc b,int i,int j,int p)
    {
	int sum=0;
	
	sum+=where.cellvalue[get_center(b,i,j,p)]*center_weight;
	sum+=where.cellvalue[get_cw(b,i,j,p)]*cw_weight;
	sum+=where.cellvalue[get_ccw(b,i,j,p)]*ccw_weight;
	sum+=where.cellvalue[get_opp(b,i,j,p)]*opp_weight;
	
	return sum;
    }
    
    
    
     /**
      * Covers the square of side 2*bordersize+1 centred on (i,j), shifting offsets so -bordersize
      * lands on bordervalue index 0; a bordersize of 1 covers nine cells.
      */
     int get_neighborhood_sum(cellautorulec where,boardc b,int i,int j,int p){
	 int k,l;
	 int tempval;
	 int neighborhood_sum=0;
	 int neighborhoodsize=where.bordersize;

	 for(k=-neighborhoodsize;k<=neighborhoodsize;k++){
	     for(l=-neighborhoodsize;l<=neighborhoodsize;l++){
		 tempval=where.cellvalue[b.getsq(i+k,j+l)];
		 neighborhood_sum+=tempval*where.bordervalue[k+neighborhoodsize][l+neighborhoodsize];
	     }
	 }
	 
	 return neighborhood_sum;
     }


   
    int calcsq(cellautorulec where,boardc b,int x,int y,int p) {
        int off1,off2,off3,off4;
	int sum;
	int temp;
	int sq,sq2,sqm;
	int ant;


	off1=get_cw(b,x,y,p);
	off2=get_ccw(b,x,y,p);
	off3=get_opp(b,x,y,p);
	off4=get_center(b,x,y,p);
	sq=b.getsq(x,y);
	sqm=sq>>1;


	sum=get_margolus_sum(where,b,x,y,p);


	if(use_neighborhood_weights)
	    sum+=get_neighborhood_sum(where,b,x,y,p);

	
	// deal with the trail(s)
	sq2=sq & 0xfe;
	// sq2 keeps bits 1 to 7 of the cell's own state, and its bit 0 becomes the OR of bit 0 of the
	// four block states.
	if(((off1|off2|off3|off4)&1)==1){
	    sq2|=1;
	}


	temp=0;
	// For a power-of-two count, masking with count-1 matches the remainder on non-negative
	// indexes. With weights {0,1} and block states 2, 3, 0 and 5, the indexes are 1, 1, 0 and 0,
	// so temp is 2.
	if((num_trail_weights&(num_trail_weights-1))==0){
	    temp+=trail_weight[(off1>>1)&(num_trail_weights-1)];
	    temp+=trail_weight[(off2>>1)&(num_trail_weights-1)];
	    temp+=trail_weight[(off3>>1)&(num_trail_weights-1)];
	    temp+=trail_weight[(off4>>1)&(num_trail_weights-1)];
	} else{
	    temp+=trail_weight[(off1>>1)%num_trail_weights];
	    temp+=trail_weight[(off2>>1)%num_trail_weights];
	    temp+=trail_weight[(off3>>1)%num_trail_weights];
	    temp+=trail_weight[(off4>>1)%num_trail_weights];
	}


	
	// With ant code "0101", a temp of 2 selects digit 0, so the ant bit comes from the cw state;
	// an odd temp selects digit 1 and the ccw state.
	ant=(off1&1);
	if(antcode_array[temp%antcode_length]==1)
	    ant=(off2&1);

	return where.getlookuptable(sum,sq2)^ant;
    }

    
    



    /**
     * The dialog is static, so it is created once and shared by all instances; each call refills
     * it from this instance and attaches this instance to it.
     */
    void showoptions() {
	if(margolus_ant_dailogbox==null){
	    margolus_ant_dailogbox=new margolus_ant_dailogboxc("margolus neighborhood weights");
	    margolus_ant_dailogbox.setBounds(0,0, 200,400);
	}
	int trail_index=0;
	margolus_ant_dailogbox.enter_weights_into_boxes(trail_index,opp_weight,cw_weight,ccw_weight,center_weight);
	margolus_ant_dailogbox.antcode_edit.setText(get_antcode());
	margolus_ant_dailogbox.trail_weights_edit.setText(get_trail_weights());
	margolus_ant_dailogbox.neighborhood_weights_checkbox.setSelected(use_neighborhood_weights);
	margolus_ant_dailogbox.set_margolus_ant_rulefamily(this);
	margolus_ant_dailogbox.setVisible(true);
    }

}
