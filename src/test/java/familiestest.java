import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Every family that getrulefamily builds, stepped once through cellautoapp.calc1, and its saved settings. */
public class familiestest {
	@Before
	public void start() throws Exception {
		testapp.start();
	}

	// interacting_states line: 8 birth rows (state 2 born of three 1s), limit, selector, then 8
	// survive rows (a 1 stays with exactly two 1s), limit, selector.
	static final String z = "00000000,";
	/**
	 * Split on ',', the line has 20 fields: 8 birth rows, limit, selector, 8 survive rows, limit,
	 * selector.
	 */
	static final String interacting = z + "30000000," + z + z + z + z + z + z + "3,OR >=,20000000," + z + z + z + z + z + z + z + "1,OR =";

	/**
	 * family, generation, lines read into the family (';' between), cells "x,y,state", table
	 * entries "column,row,value" (all else 0, cellvalue[i] = i), then the board after one step,
	 * rows split by '/', one base-36 digit a cell. Worked out by hand from each calcsq.
	 */
	static final String[][] steps = {
		// the table's 9 for a birth beside one cell is past numcolors 8, so it comes back as 1
		{"vote", "0", "", "2,2,1", "1,0,9", "000000/011100/010100/011100/000000/000000"},
		// 5x5 cells add cellvalue2 (odd states 1), the inner 8 add cellvalue too
		{"generation_neighborhood", "0", "", "2,2,1", "2,0,2 1,0,3 1,1,4", "333330/322230/324230/322230/333330/000000"},
		// block cells at 2 bits a cell: top-left 1 gives column 2 plus the x shift, row the y shift
		{"margolus", "0", "", "0,0,1", "3,1,1 0,4,1", "0000/0100/0000/0000"},
		// odd phase: the block is x 3..0, y 3..0, so (0,0) is its bottom right
		{"margolus", "1", "", "0,0,1", "3,1,1 0,4,1", "0000/0000/0000/0001"},
		// table size 3: top right 1 gives column (3*1+0)<<1 for the top-left cell
		{"margolus", "0", "tablesize,3", "1,0,1", "6,0,1", "1000/0000/0000/0000"},
		// a neighbour one state up counts nextcellvalue[1]=1; states go round modulo 8
		{"cyclic", "0", "", "2,2,1 3,2,2", "1,0,1 1,1,2 0,2,2", "000000/011100/012200/011100/000000/000000"},
		// weights 1,0,1 on the row above, row index the cell above; live cells stay
		{"cell_auto_1d", "0", "", "2,0,1", "1,0,1 0,1,2", "001000/012100/000000/000000/000000/000000"},
		// one row at a time: row 1 from row 0, bits 1,2,4,8 for x-2, x-1, x+1, x+2
		{"ca_music", "0", "", "2,0,1", "8,0,1 4,0,2 0,1,3 2,0,4 1,0,5", "001000/123450/000000/000000/000000/000000"},
		// weights cw 1, ccw 2, opp 4; row has the trail bit; the ant bit from cw is xored in
		{"margolus_ant", "0", "", "0,0,1", "4,1,2", "0000/1200/0000/0000"},
		// a state 2 cell adds trail weight 1, ant code digit 1 takes the ant bit from ccw
		{"margolus_ant", "0", "", "0,0,1 1,0,2", "2,3,2", "0300/0000/0000/0000"},
		{"margolus2", "1", "weights,0,1,2,8", "1,1,1", "8,0,1 1,0,2", "0000/0000/0210/0000"},
		// weights2 weighs the low bits: the centre's own bit gives 8
		{"ant43", "0", "weights2,8,0,0,0", "0,0,1", "8,1,3 4,0,1", "3000/0100/0000/0000"},
		// plus the 3x3 sum of the low 2 bits shifted left 1
		{"margolus_ant_sum", "0", "sumbits,2,-1", "0,0,3", "12,0,1 18,0,2 6,0,4", "0104/0204/0000/4404"},
		// bits 1..4 of centre, cw, ccw, opp at 0, 4, 8, 12; low byte column
		{"jc_margolus", "0", "", "0,0,2", "0,16,2 16,0,4 0,1,6", "0600/4200/0000/0000"},
		// eight neighbours rotated right (1 -> 128), summed, >>3
		{"jc_average", "0", "", "1,1,1", "16,0,3 0,1,1", "3330/3130/3330/0000"},
		// four neighbours rotated and weighted, >>2
		{"jc_average4", "0", "", "1,1,1", "32,0,2 0,1,1", "0200/2120/0200/0000"},
		// state 6: total of bits 2..6 of the others, bit 1 of cw, ccw, opp, centre at 7..10
		{"jc_margolus_tot5", "0", "", "0,0,6", "1,1,1 129,0,2 1,2,3", "0100/2300/0000/0000"},
		// state 17: column (bits 1..6 of the 8 neighbours)/8, row bits 0 and 7 of centre, cw, ccw, opp
		{"jc_margolus_rug6", "0", "", "0,0,17", "1,8,1 1,32,2 1,2,3 1,0,4", "0104/2304/0000/4404"},
		// bit 1 count over the plus shape at bit 13
		{"jc_margolus_sum5", "0", "", "0,0,2", "0,34,1 8,32,2 1,32,3 64,0,4 0,32,5", "1205/3400/0000/5000"},
		// state 18: column bit 4 count plus centre bits 1..4 <<4, row cw, ccw, opp
		{"jc_margolus_sum8", "0", "", "0,0,18", "144,0,1 1,8,2 1,1,3 1,64,4 1,0,5", "1205/3405/0000/5505"},
		// generation 0 reads the cell above, 2 the cell to the left
		{"jc_cycle", "0", "", "1,1,1", "1,0,1", "0000/0000/0100/0000"},
		{"jc_cycle", "2", "", "1,1,1", "1,0,1", "0000/0010/0000/0000"},
		// even generations the four sides, odd ones the diagonals
		{"jc_switch", "0", "", "1,1,2", "8,0,1 64,0,2 1,0,3 0,2,4", "0300/1020/0400/0000"},
		{"jc_switch", "1", "", "1,1,2", "8,0,1 64,0,2 1,0,3 0,2,4", "1030/0000/4020/0000"},
		// column the centre, row 2 bits of each side
		{"jc_vonn2", "0", "", "1,1,2", "0,4,1 0,16,2 0,1,3 0,64,4", "0300/1020/0400/0000"},
		// 3 bits of each side, top 4 bits in the row below the centre's low 4 bits
		{"jc_vonn3", "0", "", "1,1,1", "1,0,1 8,0,2 64,0,3 0,2,4 0,16,5", "0100/2540/0300/0000"},
		{"jc_langton", "0", "", "1,1,2", "1,0,1 8,0,2 64,0,3 0,2,4 0,32,5", "0100/2540/0300/0000"},
		// column the low byte of the weighted sum, row the centre <<(8-5)
		{"rug_avereging", "0", "", "1,1,3", "3,0,1 0,24,2", "1110/1210/1110/0000"},
		// diagonals 1 each, each side arm (near or far cell) 5
		{"square_or_diamond36", "0", "", "2,2,1", "1,0,1 5,0,2 0,1,3", "002000/012100/223220/012100/002000/000000"},
		// empty centre: column diagonals + 5*sides, row the cells two away; odd centre: row centre+4
		{"square_or_diamond40", "0", "", "2,2,1", "1,0,1 5,0,2 0,1,3 0,5,4", "003000/012100/324230/012100/003000/000000"},
		// a north signal moves up, an east one right
		{"particle_streams", "0", "", "2,3,1 0,0,2", "", "020000/000000/001000/000000/000000/000000"},
		// an east signal into an OR gate (7) comes out north and south of it
		{"particle_streams", "0", "", "3,4,7 2,4,2", "", "000000/000000/000000/000100/000700/000300"},
		// 1 moves up-left, 3 down-right
		{"diagonal_particle_streams", "0", "", "3,3,1 0,0,3", "", "000000/030000/001000/000000/000000/000000"},
		// marker 5 and OR gate 14 below: input 2 at W gives a 3
		{"diagonal_particle_streams", "0", "", "1,3,5 2,3,14 1,2,2", "", "000000/002000/003000/05e000/000000/000000"},
		// three state 1 neighbours give birth to 2, exactly two keep a 1
		{"interacting_states", "0", interacting, "1,2,1 2,2,1 3,2,1", "", "000000/002000/001000/002000/000000/000000"},
		// the AND modes skip the empty state 1 row
		{"interacting_states", "0", interacting.replace("OR >=", "AND >="), "1,2,1 2,2,1 3,2,1", "", "000000/002000/001000/002000/000000/000000"},
		{"interacting_states", "0", interacting.replace("OR >=", "AND ="), "1,2,1 2,2,1 3,2,1", "", "000000/002000/001000/002000/000000/000000"},
		// class 1 one side, 2 one corner, 3 two sides at right angles
		{"symmetry_neighborhood", "0", "", "2,2,1 3,3,1", "3,0,1 2,1,1", "000000/000000/001100/001100/000000/000000"},
	};

	@Test
	public void eachfamilystepssmallboardsbyitsrule() throws Exception {
		final StringBuilder bad = new StringBuilder();
		for (final String[] c : steps) {
			// One Swing task a case, so the board and rule set up are the ones calc1 steps.
			testapp.edt(() -> {
				String[] rows = c[5].split("/");
				cellautorulec rule = new cellautorulec();
				// cellvalue[i] = i, as the table's comment assumes.
				for (int i = 0; i < 256; i++) rule.cellvalue[i] = i;
				rule.cleartable(256, 256);
				cellautoapp.cellautorule = rule;
				// as rulefamilybrowserc.select_rule_family sets it
				cellautoapp.calc_one_row = false;
				rule.rulefamily = abstractcellautorulefamily.getrulefamily(c[0]);
				// Empty lines are skipped, so "" reads nothing.
				for (String line : c[2].split(";")) if (line.length() > 0) rule.rulefamily.readline(line);
				for (String e : c[4].split(" ")) if (e.length() > 0) {
					String[] v = e.split(",");
					rule.setlookuptable(Integer.valueOf(v[0]), Integer.valueOf(v[1]), Integer.valueOf(v[2]));
				}
				// The board's size comes from the expected rows: width the first row's length,
				// height their count.
				cellautoapp.board = new boardc(rows[0].length(), rows.length);
				cellautoapp.board2 = new boardc(rows[0].length(), rows.length);
				for (String e : c[3].split(" ")) {
					String[] v = e.split(",");
					cellautoapp.board.setsq(Integer.valueOf(v[0]), Integer.valueOf(v[1]), Integer.valueOf(v[2]));
				}
				// Set before calc1, since the margolus, jc_cycle and jc_switch cases differ only
				// by generation.
				cellautoapp.generation = Integer.valueOf(c[1]);
				cellautoapp.calc1();
				String got = "";
				for (int y = 0; y < rows.length; y++) {
					if (y > 0) got += "/";
					// One base-36 digit a cell, so states up to 35 fit; 14 shows as e.
					for (int x = 0; x < rows[0].length(); x++) got += Character.forDigit(cellautoapp.board.getsq(x, y), 36);
				}
				// Failures are gathered, so one run lists every case that differs, not just the
				// first.
				if (!got.equals(c[5])) bad.append(c[0] + " gen " + c[1] + ": expected " + c[5] + " got " + got + "\n");
			});
		}
		assertEquals("", bad.toString());
	}

	@Test
	public void writelinesreadlineroundtrip() throws Exception {
		final StringBuilder bad = new StringBuilder();
		testapp.edt(() -> {
			cellautoapp.cellautorule = new cellautorulec();
			String[] names = {"generation_neighborhood", "margolus", "cyclic", "cell_auto_1d", "margolus_ant",
				"margolus2", "ant43", "margolus_ant_sum", "rug_avereging", "interacting_states"};
			for (String n : names) {
				abstractcellautorulefamily f = abstractcellautorulefamily.getrulefamily(n);
				Vector defaults = new Vector();
				f.writelines(defaults);
				change(f);
				Vector written = new Vector();
				f.writelines(written);
				abstractcellautorulefamily g = abstractcellautorulefamily.getrulefamily(n);
				for (Object line : written) g.readline((String) line);
				Vector read = new Vector();
				g.writelines(read);
				// Fails when change left the lines at their defaults, so nothing was tested, or
				// when the lines read back differ.
				if (written.equals(defaults) || !written.equals(read)) bad.append(n + ": " + written + " read back as " + read + "\n");
				// This flag is checked on its own as well, for the families of this class.
				if (f instanceof margolus_ant_rulefamilyc && ((margolus_ant_rulefamilyc) f).use_neighborhood_weights != ((margolus_ant_rulefamilyc) g).use_neighborhood_weights)
					bad.append(n + ": use_neighborhood_weights not read back\n");
			}
		});
		assertEquals("", bad.toString());
	}

	/** Moves the settings each family writes away from their defaults. */
	static void change(abstractcellautorulefamily f) {
		// The first matching branch wins, so a family that is an instance of more than one of
		// these classes gets only that branch's changes.
		if (f instanceof generationneighborhoodrulefamilyc) {
			generationneighborhoodrulefamilyc g = (generationneighborhoodrulefamilyc) f;
			g.cellvalue[2] = 0;
			g.cellvalue2[4] = 3;
			g.testline = true;
		} else if (f instanceof margolusneighborhoodrulefamilyc) {
			((margolusneighborhoodrulefamilyc) f).tablesize = 5;
		} else if (f instanceof cycliccarulefamilyc) {
			((cycliccarulefamilyc) f).nextcellvalue[1] = 0;
			((cycliccarulefamilyc) f).nextcellvalue[3] = 2;
		} else if (f instanceof ca1drulefamilyc) {
			((ca1drulefamilyc) f).neighborhood1dsize = 2;
			((ca1drulefamilyc) f).neighborhood1dvalue = new int[] {1, 2, 0, 2, 1};
		} else if (f instanceof margolus_ant_sum_rulefamilyc) {
			margolus_ant_sum_rulefamilyc s = (margolus_ant_sum_rulefamilyc) f;
			s.sumbits = 3;
			s.summovebits = -2;
			s.opp_weight[1] = 5;
			s.cw_weight[0] = 7;
		} else if (f instanceof margolus_ant43_rulefamilyc) {
			((margolus_ant43_rulefamilyc) f).center_weight[1] = 3;
			((margolus_ant43_rulefamilyc) f).opp_weight[0] = 9;
		} else if (f instanceof margolus2_rulefamilyc) {
			((margolus2_rulefamilyc) f).set_center_weight(0, 3);
			((margolus2_rulefamilyc) f).use_neighborhood_weights = true;
		} else if (f instanceof margolus_ant_rulefamilyc) {
			margolus_ant_rulefamilyc a = (margolus_ant_rulefamilyc) f;
			a.set_opp_weight(0, 7);
			a.set_antcode("0011");
			a.set_trail_weights("trail_weights,1,2,3");
			a.use_neighborhood_weights = true;
		} else if (f instanceof rug_avereging_rulefamilyc) {
			((rug_avereging_rulefamilyc) f).num_bits_of_local_state = 3;
		} else if (f instanceof InteractingStatesRule) {
			InteractingStatesRule r = (InteractingStatesRule) f;
			// Birth and survive entries, a limit and an AND selector, each away from the defaults.
			r.setBirth(1, 0, 3);
			r.setSurvive(0, 0, 2);
			r.setBirthRandomLimit(5);
			r.setSurviveOperatorSelector("AND =");
		}
	}
}
