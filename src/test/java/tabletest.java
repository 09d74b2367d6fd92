/*
 * Drives the table menu through ruletablehelp, typing into the option panes each item shows and
 * reading back its error messages, then checks the rule's lookup table, used marks, size, states
 * and colours and the table editor's scroll ranges. Before each test the program is started if it
 * is not already running, and a new default rule, a 16 by 16 board with board2 built from it, and
 * state 0 are set on the event thread. rule() reads cellautoapp.cellautorule on every call instead
 * of caching it.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The table menu's jobs, through its menu items, the option panes they show and the randomize dialog. */
public class tabletest {
	static cellautorulec rule() {
		return cellautoapp.cellautorule;
	}

	@Before
	public void start() throws Exception {
		testapp.start();
		testapp.edt(() -> {
			cellautoapp.cellautorule = new cellautorulec();
			cellautoapp.board = new boardc(16, 16);
			cellautoapp.board2 = new boardc(cellautoapp.board);
			cellautoapp.colorlistindex = 0;
		});
	}

	@Test
	public void clearandfillusedtable() throws Exception {
		testapp.edt(() -> cellautoapp.board.setsq(5, 5, 1));
		int generation = cellautoapp.generation;
		ruletablehelp.menulater("menucleartable");
		ruletablehelp.answer("two");
		assertEquals("invalid number", ruletablehelp.message());
		assertTrue(rule().lookuptableallused);
		assertEquals(generation, cellautoapp.generation);

		ruletablehelp.menulater("menucleartable");
		ruletablehelp.answer("2");
		// Clearing with "2" runs two generations, which mark the entries they look up.
		assertEquals(generation + 2, cellautoapp.generation);
		// the lone cell sees nothing (column 0, row 1), its neighbours see its value 2, then all is empty
		assertEquals(1, rule().getlookuptableused(0, 1));
		assertEquals(1, rule().getlookuptableused(2, 0));
		assertEquals(1, rule().getlookuptableused(0, 0));
		assertEquals(0, rule().getlookuptableused(6, 0));
		assertEquals(0, rule().getlookuptableused(0, 7));

		// Filling marks the entries that clearing left unmarked.
		ruletablehelp.menu("menufilltable");
		assertEquals(1, rule().getlookuptableused(6, 0));
		assertEquals(1, rule().getlookuptableused(24, 7));
	}

	@Test
	public void tableoffsettakesnumbersonly() throws Exception {
		ruletablehelp.menulater("menutableoffset");
		// answer returns the text the pane showed first: "0" by default, then "3" once " 3 " was
		// accepted.
		assertEquals("0", ruletablehelp.answer(" 3 "));
		assertEquals(3, rule().tableoffset);
		ruletablehelp.menulater("menutableoffset");
		assertEquals("3", ruletablehelp.answer("three"));
		assertEquals("invalid number", ruletablehelp.message());
		assertEquals(3, rule().tableoffset);
	}

	@Test
	public void randomizeafteraddingstatesstaysbelowthelaststate() throws Exception {
		ruletablehelp.menu("menurandtable");
		randomize_rule_table_dialogc d = cellautoapp.randomize_rule_table_dialog;
		assertTrue(d.isVisible());
		// Adding one state makes the randomize dialog's "to row" and "to state" follow the new
		// last state, 8.
		ruletablehelp.menu("menuaddstates");
		testapp.edt(() -> {
			cellautoapp.addmanystatesdialog.numstatesedit.setText("1");
			cellautoapp.addmanystatesdialog.addbutton.doClick();
		});
		assertEquals(9, rule().numcolors);
		assertEquals("8", d.to_row_edit.getText());
		assertEquals("8", d.to_state_edit.getText());

		testapp.edt(() -> {
			d.seededit.setText("5");
			d.from_state_edit.setText("1");
			d.randomize_button.doClick();
		});
		// The seed field moves from 5 to 6 after it is used.
		assertEquals("6", d.seededit.getText());
		byte[][] first = copy(rule().lookuptable);
		assertEntries(1, 8);
		// the same seed gives the same table; a "to state" past the last state is cut to it
		testapp.edt(() -> {
			d.seededit.setText("5");
			d.randomize_button.doClick();
		});
		assertArrayEquals(first, rule().lookuptable);
		testapp.edt(() -> {
			d.to_state_edit.setText("20");
			d.randomize_button.doClick();
		});
		assertEntries(1, 8);
		testapp.edt(() -> d.close_button.doClick());
		assertFalse(d.isVisible());
	}

	/**
	 * Every entry except (0, 0) must lie in min..max, and (0, 0) must stay 0.
	 */
	static void assertEntries(int min, int max) {
		for (int x = 0; x < rule().tablewidth; x++)
			for (int y = 0; y < rule().tableheight; y++) {
				int v = rule().getlookuptable(x, y);
				if (x > 0 || y > 0) assertTrue(x + "," + y + " is " + v, v >= min && v <= max);
			}
		assertEquals(0, rule().getlookuptable(0, 0));
	}

	/**
	 * Each row is cloned because cloning only the outer array would share rows with the live table
	 * and let later changes alter the snapshot.
	 */
	static byte[][] copy(byte[][] a) {
		byte[][] b = new byte[a.length][];
		for (int i = 0; i < a.length; i++) b[i] = a[i].clone();
		return b;
	}

	@Test
	public void resizeruletable() throws Exception {
		ruletablehelp.menulater("menuresizeruletable");
		// Two panes follow each other: the width, shown as 25, then the height, shown as 8.
		assertEquals("25", ruletablehelp.answer("30"));
		assertEquals("8", ruletablehelp.answer("12"));
		assertEquals(30, rule().tablewidth);
		assertEquals(12, rule().tableheight);
		assertEquals(1, rule().getlookuptable(6, 0));
		// The vertical maximum 10 is the height 12 less 2, and the horizontal 26 is the width 30
		// less 4.
		assertEquals(10, cellautoapp.edittablewindow.vscroll.getMaximum());
		assertEquals(26, cellautoapp.edittablewindow.hscroll.getMaximum());

		ruletablehelp.menulater("menuresizeruletable");
		ruletablehelp.answer("wide");
		assertEquals("invalid number", ruletablehelp.message());
		assertEquals(30, rule().tablewidth);
	}

	@Test
	public void copyandpasteruletable() throws Exception {
		ruletablehelp.menu("menucopyruletable");
		assertTrue(cellautoapp.TextTransfer.getClipboardContents().contains("table,0,0,0,0,0,0,1,"));
		ruletablehelp.menu("menupasteruletable");
		// pasted rows come below the old ones, their states moved up by the old height
		assertEquals(16, rule().tableheight);
		// (6, 8) holds 9, the copied entry (6, 0) = 1 moved up by the old height 8, and (0, 8)
		// holds 0 + 8.
		assertEquals(9, rule().getlookuptable(6, 8));
		assertEquals(8, rule().getlookuptable(0, 8));
		assertEquals(1, rule().getlookuptable(6, 0));
		assertEquals(rule().getcellvaluecolor(2), rule().getcellvaluecolor(10));
		// The vertical maximum 14 is the new height 16 less 2.
		assertEquals(14, cellautoapp.edittablewindow.vscroll.getMaximum());
	}

	@Test
	public void makeruletablewider() throws Exception {
		// 8 neighbours times the largest cell value 3, plus 1, plus the offset
		rule().tableoffset = 4;
		ruletablehelp.menu("menu_make_rule_table_wider");
		assertEquals(29, rule().tablewidth);
		// 29 less 4 gives the horizontal maximum 25.
		assertEquals(25, cellautoapp.edittablewindow.hscroll.getMaximum());
		assertEquals(1, rule().getlookuptable(6, 0));
	}

	@Test
	public void randomentriesasksacountandthekeysetsthem() throws Exception {
		ruletablehelp.menulater("menu_random_entries");
		// The pane shows "2" at first, and an answer of 5000 is stored as 1024.
		assertEquals("2", ruletablehelp.answer("5000"));
		assertEquals(1024, cellautoapp.num_random_entries);
		ruletablehelp.menulater("menu_random_entries");
		ruletablehelp.answer("5");
		ruletablehelp.menulater("menu_random_entries");
		ruletablehelp.answer("many");
		assertEquals("invalid number", ruletablehelp.message());
		assertEquals(5, cellautoapp.num_random_entries);

		byte[][] before = copy(rule().lookuptable);
		// A fixed seed makes the key's picks the same on every run.
		cellautoapp.rand.setSeed(1);
		ruletablehelp.key(cellautokeys.random_entry_stack_key);
		int changed = 0;
		for (int x = 0; x < rule().tablewidth; x++)
			for (int y = 0; y < rule().tableheight; y++)
				if (before[x][y] != rule().lookuptable[x][y]) changed++;
		// At most 5 entries change; it can be fewer if a pick lands on the same entry again or
		// writes the value already there.
		assertTrue("changed " + changed, changed > 0 && changed <= 5);
	}

	@Test
	public void doubletableandcolors() throws Exception {
		rule().setlookuptable(3, 2, 5);
		ruletablehelp.menu("menu_double_table");
		assertEquals(16, rule().numcolors);
		assertEquals(16, rule().tableheight);
		// The doubled rows add 8 to each state: (3, 2) = 5 becomes 13 at (3, 10), and (6, 0) = 1
		// becomes 9 at (6, 8).
		assertEquals(13, rule().getlookuptable(3, 10));
		assertEquals(9, rule().getlookuptable(6, 8));
		assertEquals(rule().getcellvaluecolor(2), rule().getcellvaluecolor(10));
		assertEquals(rule().getcellvalue(7), rule().getcellvalue(15));
		assertEquals(14, cellautoapp.edittablewindow.vscroll.getMaximum());
	}
}
