/*
 * Drives the analysis tools through their menu items and buttons, then checks what they show and
 * what they do to the board. It covers the period checker on four small patterns, stepping a
 * selection through positions, the gene window's new, keep, replace, save and open, the state
 * statistics for the board and for a selection, and the info window. Each test starts from
 * testapp.start and builds its board with the ui7 helpers. A button that opens a modal dialog is
 * queued with ui7.later so this thread stays free to answer the dialog.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** View > period checker, try different positions, genes, statistics and the info window. */
public class analysistest {
	@Before
	public void start() throws Exception {
		testapp.start();
	}

	/** Draws the cells in a 5x5 box at x0,y0, selects the box and runs the period checker. */
	static String check(int x0, int y0, int... xy) throws Exception {
		// xy holds x,y offset pairs inside the box, and each pair is drawn in state 1.
		for (int i = 0; i < xy.length; i += 2) ui7.draw(1, x0 + xy[i], y0 + xy[i + 1]);
		ui7.select(x0, y0, x0 + 4, y0 + 4);
		final periodcheckerdialogc d = cellautoapp.periodcheckerdialog;
		testapp.edt(new Runnable() { public void run() { d.checkbutton.doClick(); } });
		// The checker goes on running after the click, so this polls up to 200 times, 50 ms apart,
		// about ten seconds, while the text still says it is running; after a timeout the running
		// text is returned and the caller's assert fails.
		for (int i = 0; i < 200 && d.text.getText().startsWith("the period checker is running"); i++) Thread.sleep(50);
		ui7.sync();
		return d.text.getText();
	}

	@Test
	public void periodcheckerfindsoscillatorsandships() throws Exception {
		ui7.clearboard(64, 64);
		ui7.menu("menushowperiodchecker");
		assertTrue(cellautoapp.periodcheckerdialog.isVisible());
		// The boxes start at x 0, 6, 12 and 18 and are five wide, so the patterns stay apart: a
		// vertical line of three, a 2x2 block, a five-cell glider and an empty box.
		assertEquals("oscillator found \nits period is 2\n", check(0, 1, 2, 1, 2, 2, 2, 3));
		assertEquals("oscillator found \nits period is 1\n", check(6, 1, 1, 1, 2, 1, 1, 2, 2, 2));
		assertEquals("ship found \nit moves  1 cell down and  1 cell right every 4 periods ",
			check(12, 1, 2, 1, 3, 2, 1, 3, 2, 3, 3, 3));
		assertEquals("no object found", check(18, 1));
		// Once the last run ends, the button is back to its start label.
		assertEquals("start", cellautoapp.periodcheckerdialog.checkbutton.getText());
	}

	static boolean blockat(int x, int y) {
		// Only x 10..39 and y 0..11 are summed, the area the test's block moves through. A total
		// of 4, with the 2x2 at x,y also summing 4, means the state 1 block sits there and nothing
		// else is in the area.
		int n = 0;
		for (int i = 10; i < 40; i++)
			for (int j = 0; j < 12; j++) n += cellautoapp.board.getsq(i, j);
		return n == 4 && cellautoapp.board.getsq(x, y) + cellautoapp.board.getsq(x + 1, y)
			+ cellautoapp.board.getsq(x, y + 1) + cellautoapp.board.getsq(x + 1, y + 1) == 4;
	}

	static void click(final JButton b) throws Exception {
		testapp.edt(new Runnable() { public void run() { b.doClick(); } });
	}

	@Test
	public void trydifferentpositions() throws Exception {
		ui7.clearboard(64, 64);
		// A 2x2 block in state 1 at 20..21, 5..6, inside the 4x4 selection from 19,4.
		ui7.draw(1, 20, 5, 21, 5, 20, 6, 21, 6);
		ui7.select(19, 4, 22, 7);
		ui7.menu("menutrydiffpositions");
		final trydiffpositionswindowc w = cellautoapp.trydiffpositionswindow;
		assertTrue(w.isVisible());
		testapp.edt(new Runnable() { public void run() {
			w.currentxedit.setText("3");
			w.generationsedit.setText("1");
			w.maxxedit.setText("5");
		}});
		int gen = cellautoapp.generation;
		// Try places the block at the selected block's x plus currentx, 20+3=23, runs one
		// generation and leaves no selection (selw 0).
		click(w.trybutton);
		assertTrue(blockat(23, 5));
		assertEquals(0, cellautoapp.selw);
		assertEquals(gen + 1, cellautoapp.generation);
		// Take back restores the generation and the selection; the selected cells are held in
		// seldata and not on the board, so cell 20,5 reads 0.
		click(w.takebackbutton);
		assertEquals(gen, cellautoapp.generation);
		assertEquals(19, cellautoapp.selx);
		assertEquals(4, cellautoapp.selw);
		assertEquals(1, cellautoapp.seldata[1][1]);
		assertEquals(0, cellautoapp.board.getsq(20, 5));
		// Try and move raises currentx by one first, 3 to 4, so the block lands at 24;
		// tryandmovebutton2 lowers it back to 3.
		click(w.tryandmovebutton);
		assertEquals("4", w.currentxedit.getText());
		assertTrue(blockat(24, 5));
		click(w.takebackbutton);
		click(w.tryandmovebutton2);
		assertEquals("3", w.currentxedit.getText());
		assertTrue(blockat(23, 5));
		click(w.takebackbutton);
		// backward from the minimum wraps to the maximum
		testapp.edt(new Runnable() { public void run() { w.currentxedit.setText("0"); } });
		click(w.tryandmovebutton2);
		assertEquals("5", w.currentxedit.getText());
		assertTrue(blockat(25, 5));
		click(w.takebackbutton);
		testapp.edt(new Runnable() { public void run() { w.currentxedit.setText("2"); } });
		// Move shifts the selection itself by currentx, 19+2=21, and runs no generation.
		click(w.movebutton);
		assertEquals(21, cellautoapp.selx);
		assertEquals(4, cellautoapp.sely);
		assertEquals(gen, cellautoapp.generation);
		click(w.closebutton);
		assertFalse(w.isVisible());
	}

	static Component find(Container c, Class k, String text) {
		for (Component x : c.getComponents()) {
			// Depth first. When text is given, the match is cast to JButton, so text is only for
			// button searches.
			if (k.isInstance(x) && (text == null || text.equals(((JButton) x).getText()))) return x;
			if (x instanceof Container && find((Container) x, k, text) != null) return find((Container) x, k, text);
		}
		return null;
	}

	static byte[][] table() {
		cellautorulec c = cellautoapp.cellautorule;
		// Indexed [column][row], so t[5][0] is column 5, row 0 of the lookup table.
		byte[][] t = new byte[c.tablewidth][c.tableheight];
		for (int x = 0; x < c.tablewidth; x++)
			for (int y = 0; y < c.tableheight; y++) t[x][y] = (byte) c.getlookuptable(x, y);
		return t;
	}

	@Test
	public void genesnewkeepreplace() throws Exception {
		ui7.menu("menugenes");
		final genewindowc g = cellautoapp.genewindow;
		assertTrue(g.isVisible());
		testapp.edt(new Runnable() { public void run() { g.numgenesedit.setText("2"); } });
		final byte[][] start = table();
		// The expected tables are the current one with entry 0,0 cleared.
		start[0][0] = 0;
		// New shows a modal dialog, so the click is queued; this thread waits for the dialog, sets
		// its first text field to 0 and presses OK.
		ui7.later(new Runnable() { public void run() { g.newbutton.doClick(); } });
		final JDialog d = (JDialog) ui7.waitfor(JDialog.class);
		testapp.edt(new Runnable() { public void run() {
			((JTextField) find(d, JTextField.class, null)).setText("0");
			((JButton) find(d, JButton.class, "OK")).doClick();
		}});
		ui7.sync();
		assertEquals("selected gene: 0 genes: 2", g.numgeneslabel.getText());
		assertArrayEquals(start, g.ruletablegene[1]);
		assertArrayEquals(start, table());
		// keep stores the hand-edited table in the gene and loads the next one
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.cellautorule.setlookuptable(5, 0, 3);
			g.keepbutton.doClick();
			// The app is stopped in the same Swing task, right after the button.
			cellautoapp.stop();
		}});
		// Column 5, row 0 of gene 0 holds the hand-set 3, gene 0 is marked a parent, and gene 1's
		// table is loaded.
		assertEquals(3, g.ruletablegene[0][5][0]);
		assertEquals(1, g.is_gene_parent[0]);
		assertEquals("selected gene: 1 genes: 2", g.numgeneslabel.getText());
		assertArrayEquals(start, table());
		testapp.edt(new Runnable() { public void run() {
			// A second keep wraps from gene 1 back to gene 0, whose table has the 3.
			g.keepbutton.doClick();
			cellautoapp.stop();
		}});
		assertEquals(3, cellautoapp.cellautorule.getlookuptable(5, 0));
		// replace breeds gene 0 from the parents, mutates it and moves on to gene 1
		testapp.edt(new Runnable() { public void run() {
			// With 1000 mutations the bred gene 0 is all but sure to differ from start; entry 0,0
			// still reads 0 and the parent mark is cleared.
			g.nummutationsedit.setText("1000");
			g.replacebutton.doClick();
			cellautoapp.stop();
		}});
		assertEquals(0, g.is_gene_parent[0]);
		assertEquals(0, g.ruletablegene[0][0][0]);
		assertFalse(java.util.Arrays.deepEquals(start, g.ruletablegene[0]));
		assertEquals("selected gene: 1 genes: 2", g.numgeneslabel.getText());
		assertArrayEquals(g.ruletablegene[1], table());
	}

	@Test
	public void genessaveandopen() throws Exception {
		ui7.menu("menugenes");
		final genewindowc g = cellautoapp.genewindow;
		// The temporary file is deleted at once, so only its name is used and the save has to
		// create the file.
		java.io.File f = java.io.File.createTempFile("genes", ".txt");
		f.delete();
		ui7.clearboard(32, 32);
		ui7.draw(2, 3, 4);
		ui7.later(new Runnable() { public void run() { g.savebutton.doClick(); } });
		ui7.choose(f.getParent() + "/", f.getName());
		assertTrue(f.exists());
		ui7.clearboard(16, 16);
		ui7.later(new Runnable() { public void run() { g.openbutton.doClick(); } });
		ui7.choose(f.getParent() + "/", f.getName());
		// Opening brings back the saved 32-wide board and its state 2 cell over the 16x16 one.
		assertEquals(32, cellautoapp.board.width);
		assertEquals(2, cellautoapp.board.getsq(3, 4));
		f.delete();
	}

	@Test
	public void statisticscountthestates() throws Exception {
		ui7.clearboard(16, 16);
		ui7.draw(1, 1, 1, 2, 1, 9, 9);
		ui7.draw(2, 3, 3, 10, 10);
		ui7.menu("statistics_window_show");
		final statistics_windowc s = cellautoapp.statistics_window;
		assertTrue(s.isVisible());
		// A 16x16 board has 256 cells, three in state 1 and two in state 2. The list has 8 lines,
		// and the percentages are cut down: 251/256 is 98.05 and shows 98, 3/256 shows 1, 2/256
		// shows 0.
		assertEquals("total states: 256  alive states: 5", s.infolabel.getText());
		assertEquals(8, s.list.size());
		assertEquals("state 0: 251  98%", s.list.get(0));
		assertEquals("state 1: 3  1%", s.list.get(1));
		assertEquals("state 2: 2  0%", s.list.get(2));
		// from the selection: the select tool cuts 9,9 and 10,10 out of the board
		ui7.select(8, 8, 10, 10);
		testapp.edt(new Runnable() { public void run() {
			s.selectionbox.setSelected(true);
			s.button1.doClick();
		}});
		// The 3x3 selection holds 9 cells with one in state 1, so 1/9 shows 11%.
		assertEquals("total states: 9  alive states: 2", s.infolabel.getText());
		assertEquals("state 1: 1  11%", s.list.get(1));
		testapp.edt(new Runnable() { public void run() {
			s.selectionbox.setSelected(false);
			s.button1.doClick();
		}});
		// The board now holds only two state 1 cells, 1,1 and 2,1, because 9,9 was cut out into
		// the selection.
		assertEquals("state 1: 2  0%", s.list.get(1));
		testapp.edt(new Runnable() { public void run() { s.button2.doClick(); } });
		assertFalse(s.isVisible());
	}

	@Test
	public void infowindowshowsthestate() throws Exception {
		ui7.clearboard(20, 12);
		ui7.draw(1, 2, 2);
		ui7.select(1, 1, 3, 4);
		ui7.menu("menushowinfowindow");
		assertTrue(cellautoapp.infowindow.isVisible());
		String s = ui7.labels(cellautoapp.infowindow.getContentPane());
		// Each expected text has '|' on both sides so that it must match one whole label in
		// ui7.labels' output.
		assertTrue(s, s.contains("|generation: " + cellautoapp.generation + "|"));
		assertTrue(s, s.contains("|board size: 20x12|"));
		assertTrue(s, s.contains("|selection: (1,1,3,4)|"));
		assertTrue(s, s.contains("|rule family: default|"));
		assertTrue(s, s.contains("|rule table size: 25x8|"));
		assertTrue(s, s.contains("|neighborhood size: 3x3|"));
		// A one-cell selection shows as NA.
		ui7.select(5, 5, 5, 5);
		ui7.menu("menushowinfowindow");
		s = ui7.labels(cellautoapp.infowindow.getContentPane());
		assertTrue(s, s.contains("|selection: NA|"));
	}
}
