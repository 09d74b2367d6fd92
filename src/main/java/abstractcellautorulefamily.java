/*
 * Base class for cell automaton rule families, plus the name-based factory that builds them.
 * getrulefamily turns a name, such as an entry of getrulefamilylist, into a new subclass instance,
 * falling back to the shared static rulefamilies map that addrulefamily fills. readline applies
 * comma-separated settings lines to the application's current rule object, and the args vector
 * holds a family's string arguments. Most other methods are defaults that subclasses replace; here
 * calcsq returns 0 for every cell.
 */
import java.awt.Color;
import java.awt.Image;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

//for a particular family of rules, there are different forms the rule
//can take
class abstractcellautorulefamily {
    /**
     * Shared by every family: getrulefamily looks a name up here only when none of its built-in
     * names match.
     */
    static HashMap rulefamilies = new HashMap();
    String name = null;
    static int NEIGHBORHOOD_3X3 = 1;
    static int NEIGHBORHOOD_5X5 = 2;

    /**
     * Created lazily by clearargs or addarg, so it stays null until one of them runs; getnumargs
     * reports 0 while it is null.
     */
    Vector args = null;
    static rulefamilyactlisc actlis = new rulefamilyactlisc();

    abstractcellautorulefamily(String inname) {
	name = inname;
    }
    
    /**
     * Default border size; abstract_margolus_rulefamilyc, for one, returns NEIGHBORHOOD_3X3
     * instead.
     */
    int getbordersize() { return 10; }

    //am I supposed to have cell auto optimization running all the time?
    boolean is_cell_auto_optimization_on() { return true; }

    //optimize background tiles?
    boolean is_background_tile_optimization_on() { return false; }
    int get_background_tile_width() { return 8; }
    int get_background_tile_height() { return 8; }

    void showoptions() {
	//bring up a dialog
	JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("this rule family does not have a options window"),"error",JOptionPane.ERROR_MESSAGE);
    }
    /**
     * Parses a line of the form command,int,...; e.g. cellvaluecolor,3,255,0,0 passes group 3 and
     * Color(255,0,0) to setcellvaluecolor. Unknown commands match no test and are ignored. A line
     * missing a field its command reads throws ArrayIndexOutOfBoundsException, and a non-numeric
     * field throws NumberFormatException.
     */
    void readline(String line) {
	String temp[] = line.split(",");
	String cmd = temp[0];
	// Settings go to the application-wide current rule, not to this family; seednumcolors alone is
	// stored on cellautoapp directly.
	cellautorulec se = cellautoapp.cellautorule;

	if (cmd.equals("cellvalue")) {
	    se.setcellvalue(Integer.valueOf(temp[1]),Integer.valueOf(temp[2]));
	}
	if (cmd.equals("cellvaluecolor")) {
	    int groupvalue = Integer.valueOf(temp[1]);
	    int thered = Integer.valueOf(temp[2]);
	    int thegreen = Integer.valueOf(temp[3]);
	    int theblue = Integer.valueOf(temp[4]);
	    // Color throws IllegalArgumentException unless each component is within 0 to 255.
	    se.setcellvaluecolor(groupvalue,new Color(thered,thegreen,theblue));
	}
	if (cmd.equals("numcolors")) {
	    se.setnumcolors(Integer.valueOf(temp[1]));
	}
	if (cmd.equals("seednumcolors")) {
	    cellautoapp.seednumcolors = Integer.valueOf(temp[1]);
	}
	if (cmd.equals("tableoffset")) {
	    se.writetableoffset(Integer.valueOf(temp[1]));
	}
    }
    void writelines(Vector thelist) {
    }
    String getname() {
	return name;
    }
    /**
     * Makes sure args exists, then empties it, so the next addarg lands at index 0.
     */
    void clearargs() {
	if (args == null) {
	    args = new Vector();
	}
	args.clear();
    }
    int getnumargs() {
	if (args == null)
	    return 0;
	return args.size();
    }
    /**
     * Throws if args is still null or i lies outside 0 to getnumargs()-1.
     */
    String getarg(int i) {
	return (String)args.get(i);
    }
    void addarg(String arg) {
	if (args == null) {
	    args = new Vector();
	}
	args.add(arg);
    }
    int calcsq(cellautorulec therule, boardc theboard,int x,int y,int phase) {
	return 0;
    }
    /**
     * HashMap.put replaces any family already stored under this name; a custom family given a
     * built-in name is never returned, because getrulefamily matches built-in names first.
     */
    void addrulefamily() {
	rulefamilies.put(name, this);
    }
    /**
     * Builds a fresh list on each call; "-- null" makes getrulefamily return null, and every other
     * entry matches one of its branches.
     */
    static Vector getrulefamilylist() {
	Vector templist = new Vector();
	templist.add("-- null");
	templist.add("vote");
	templist.add("generation_neighborhood");
	templist.add("margolus");
	templist.add("cyclic");
	templist.add("cell_auto_1d");
	templist.add("ca_music");
	templist.add("margolus_ant");
    	templist.add("margolus2");
    	templist.add("particle_streams");
    	templist.add("diagonal_particle_streams");
    	templist.add("interacting_states");
    	templist.add("symmetry_neighborhood");
	return templist;
    }

    //the minimum number of colors required to run this rule
    int get_min_colors() { return 2; }
    int get_min_table_width() { return 2; }

    void update_new_color(cellautorulec therule, int basic) {
    }
    
    /**
     * Each built-in name yields a new instance, so two calls give separate objects; other names
     * return whatever rulefamilies holds for them, or null. A null inname throws
     * NullPointerException at the first equals.
     */
    static abstractcellautorulefamily getrulefamily(String inname) {
        System.out.println("rule family name: "+inname);
	if (inname.equals("-- null")) return null;
	if (inname.equals("ant43")) {
	    return new margolus_ant43_rulefamilyc(inname);
	} else if (inname.equals("ca_music")) {
	    return new ca_music_rule_family(inname);
	} else if (inname.equals("margolus2")) {
	    return new margolus2_rulefamilyc(inname);
	} else if (inname.equals("margolus_ant")) {
	    return new margolus_ant_rulefamilyc(inname);
	} else if (inname.equals("margolus_ant_sum")) {
	    return new margolus_ant_sum_rulefamilyc(inname);
	} else if (inname.equals("jc_margolus")) {
	    return new jc_margolus_rulefamilyc(inname);
	} else if (inname.equals("jc_average")) {
	    return new jc_average_rulefamilyc(inname);
	} else if (inname.equals("jc_average4")) {
	    return new jc_average4_rulefamilyc(inname);
	} else if (inname.equals("jc_margolus_tot5")) {
	    return new jc_margolus_tot5_rulefamilyc(inname);
	} else if (inname.equals("jc_margolus_rug6")) {
	    return new jc_margolus_rug6_rulefamilyc(inname);
	} else if (inname.equals("jc_margolus_sum5")) {
	    return new jc_margolus_sum5_rulefamilyc(inname);
	} else if (inname.equals("jc_margolus_sum8")) {
	    return new jc_margolus_sum8_rulefamilyc(inname);
	} else if (inname.equals("jc_cycle")) {
	    return new jc_cycle_rulefamilyc(inname);
	} else if (inname.equals("jc_switch")) {
	    return new jc_switch_rulefamilyc(inname);
	} else if (inname.equals("jc_vonn2")) {
	    return new jc_vonn2_rulefamilyc(inname);
	} else if (inname.equals("jc_vonn3")) {
	    return new jc_vonn3_rulefamilyc(inname);
	} else if (inname.equals("jc_langton")) {
	    return new jc_langton_rulefamilyc(inname);
	} else if (inname.equals("rug_avereging")) {
	    return new rug_avereging_rulefamilyc(inname);
	} else if (inname.equals("vote")) {
	    return new abstractvoterulefamilyc(inname);
	} else if (inname.equals("generation_neighborhood")) {
	    return new generationneighborhoodrulefamilyc(inname);
	} else if (inname.equals("margolus")) {
	    return new margolusneighborhoodrulefamilyc(inname);
	} else if (inname.equals("cyclic")) {
	    return new cycliccarulefamilyc(inname);
	} else if (inname.equals("square_or_diamond36")) {
	    // Both names build the same class and differ only in the number passed to its constructor.
	    return new squareordiamondrulefamilyc(inname,36);
	} else if (inname.equals("square_or_diamond40")) {
	    return new squareordiamondrulefamilyc(inname,40);
	} else if (inname.equals("cell_auto_1d")) {
	    return new ca1drulefamilyc(inname);
	} else if (inname.equals("particle_streams")) {
            return new ParticleStreamsRule(inname);
        } else if (inname.equals("diagonal_particle_streams")) {
            return new DiagonalParticleStreamsRule(inname);
        } else if (inname.equals("interacting_states")) {
            return new InteractingStatesRule(inname);
        } else if (inname.equals("symmetry_neighborhood")) {
            return new symmetry_neighborhood_rule_familyc(inname);
	} else {
	    //is it a custom rule made by one of the users of the program?
	    return (abstractcellautorulefamily)rulefamilies.get(inname);
	}
    }
    /**
     * Hooks for subclasses; here nothing is built and get_neighborhood_image returns null.
     */
    void create_neighborhood_image(int bordermargin) {
    }
    Image get_neighborhood_image() { return null; }
}
