/*
 * Exercises the program's states: presses in the colour box select a state or open the add/edit
 * state dialog, that dialog's value and colour reach the rule only on OK, adding one state or a
 * batch grows the lookup table up to a cap of 256 states, and the key list window names the keys.
 * Before each test a new default rule is installed on the event thread and the state dialog is
 * hidden. The rule is kept in c, and the asserts read that object.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/** The states: colour box, add/edit state, add a bunch of states, and the key list. */
public class statestest {
	/**
	 * The look and feel's OK button label, passed to edithelp.answer together with the text to
	 * type.
	 */
	static final String ok = UIManager.getString("OptionPane.okButtonText");
	cellautorulec c;

	@Before
	public void start() throws Exception {
		edithelp.reset();
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.cellautorule = new cellautorulec();
			cellautoapp.addeditstatedialog.setVisible(false);
		}});
		c = cellautoapp.cellautorule;
	}

	/**
	 * Slot n lies in column n % 8 and row n / 8 of the colour box grid; for slot 10 the press
	 * lands at pixel (2s + 1, s + 1), one pixel inside the square.
	 */
	static void press(final int slot) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			int s = colorboxpanelc.sqsize;
			cellautoapp.colorbox.colorboxpanel.mouselis.mousePressed(new MouseEvent(cellautoapp.colorbox.colorboxpanel,
				MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, slot % 8 * s + 1, slot / 8 * s + 1, 1, false));
		}});
	}

	@Test
	public void colorboxpicksastateandopensitontwopresses() throws Exception {
		final addeditstatedialogc d = cellautoapp.addeditstatedialog;
		press(3);
		assertEquals(3, cellautoapp.colorlistindex);
		// a grey slot past the last state keeps the choice
		press(10);
		assertEquals(3, cellautoapp.colorlistindex);
		// The first press on slot 3 after slot 10 leaves the dialog shut and the next one opens
		// it.
		press(3);
		assertFalse(d.isVisible());
		press(3);
		assertTrue(d.isVisible());
		assertEquals("state 3 value", d.statevaluelabel.getText());
		press(5);
		assertEquals("state 5 value", d.statevaluelabel.getText());
		edithelp.key(cellautokeys.prev_color_key);
		assertEquals(4, cellautoapp.colorlistindex);
		assertEquals("state 4 value", d.statevaluelabel.getText());
		// With the eight default states, next from state 7 wraps to 0 and prev from 0 wraps back
		// to 7.
		press(7);
		edithelp.key(cellautokeys.next_color_key);
		assertEquals(0, cellautoapp.colorlistindex);
		assertEquals(0, colorboxpanelc.selcolor);
		edithelp.key(cellautokeys.prev_color_key);
		assertEquals(7, cellautoapp.colorlistindex);
	}

	@Test
	public void editstatesetsvalueandcolorandrefusesanonnumber() throws Exception {
		cellautoapp.colorlistindex = 2;
		edithelp.menu("menueditstate");
		final addeditstatedialogc d = cellautoapp.addeditstatedialog;
		assertTrue(d.isVisible());
		assertEquals("state 2 value", d.statevaluelabel.getText());
		final Color old = c.cellvaluecolor[2];
		// The colour button is clicked later so this thread stays free to find the modal colour
		// chooser it opens and answer it.
		edithelp.later(new Runnable() { public void run() { d.statecolorbutton.doClick(); } });
		final javax.swing.JDialog chooser = edithelp.dialog();
		testapp.edt(new Runnable() { public void run() {
			((JColorChooser) edithelp.find(chooser, JColorChooser.class)).setColor(Color.red);
		}});
		edithelp.answer(null, UIManager.getString("ColorChooser.okText"));
		// An empty invokeAndWait returns only after the events queued before it have run, so the
		// asserts see the dialog's update.
		testapp.edt(new Runnable() { public void run() {} });
		assertEquals(Color.red, d.statecolorbutton.getBackground());
		// The chosen colour is shown on the button only; the rule keeps its old colour until OK.
		assertEquals(old, c.cellvaluecolor[2]);
		testapp.edt(new Runnable() { public void run() {
			// The surrounding spaces are accepted, and the value is stored as 7.
			d.statevalueedit.setText(" 7 ");
			d.okbutton.doClick();
		}});
		assertEquals(7, c.cellvalue[2]);
		assertEquals(Color.red, c.cellvaluecolor[2]);
		testapp.edt(new Runnable() { public void run() {
			d.statevalueedit.setText("x");
			d.statecolorbutton.setBackground(Color.blue);
			// doClick runs the listener on this thread, so the NumberFormatException from "x"
			// reaches this catch, and neither "x" nor blue reaches the rule.
			try {
				d.okbutton.doClick();
				fail();
			} catch (NumberFormatException e) {
			}
			d.cancelbutton.doClick();
		}});
		assertEquals(7, c.cellvalue[2]);
		assertEquals(Color.red, c.cellvaluecolor[2]);
		assertFalse(d.isVisible());
	}

	@Test
	public void addstatekeepstheusedmarks() throws Exception {
		// Values 1, 2, 0, 1 in cells 10 to 13 of row 10, which the two cleared generations run
		// over so that more than one entry gets marked used.
		for (int x = 10; x < 14; x++) edithelp.set(x, 10, x % 3);
		edithelp.later(new Runnable() { public void run() { edithelp.menunow("menucleartable"); } });
		edithelp.answer("2", ok);
		testapp.edt(new Runnable() { public void run() {} });
		assertFalse(c.lookuptableallused);
		int w = c.tablewidth, h = c.tableheight, marks = 0;
		byte[][] used = new byte[w][h];
		for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) marks += used[x][y] = c.lookuptableused[x][y];
		assertTrue(marks > 1);
		// Ctrl-T adds one state: the old used marks stay as they were, the new row is all marked,
		// and state 8 is selected with state 1's colour.
		edithelp.ctrlkey(KeyEvent.VK_T);
		assertEquals(9, c.numcolors);
		assertEquals(h + 1, c.tableheight);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) assertEquals(x + "," + y, used[x][y], c.lookuptableused[x][y]);
			assertEquals(1, c.lookuptableused[x][h]);
		}
		assertEquals(8, cellautoapp.colorlistindex);
		assertEquals(c.cellvaluecolor[1], c.cellvaluecolor[8]);
		// The vertical maximum is the new height h + 1 less 2, the same gap seen in the table
		// tests.
		assertEquals(h - 1, cellautoapp.edittablewindow.vscroll.getMaximum());
		assertEquals("state 8 value", cellautoapp.addeditstatedialog.statevaluelabel.getText());
	}

	@Test
	public void addabunchofstatesuptothelimit() throws Exception {
		edithelp.menu("menuaddstates");
		final addmanystatesdialogc d = cellautoapp.addmanystatesdialog;
		assertTrue(d.isVisible());
		testapp.edt(new Runnable() { public void run() {
			d.numstatesedit.setText("3");
			d.coloroffsetedit.setText("0");
			d.colorstepedit.setText("100");
			d.addbutton.doClick();
		}});
		// Three states on top of the eight default ones give 11 states and 11 table rows.
		assertEquals(11, c.numcolors);
		assertEquals(11, c.tableheight);
		assertEquals(0, c.cellvalue[9]);
		// The expected hue 900 is state 9 times the step 100 plus the offset 0.
		assertEquals(cellautoapp.getcolorfromhue(900), c.cellvaluecolor[9]);
		// Each new row leads to the next state, and the last new state, 10, leads back to 0.
		for (int x = 0; x < c.tablewidth; x++) {
			assertEquals(9, c.getlookuptable(x, 8));
			assertEquals(10, c.getlookuptable(x, 9));
			assertEquals(0, c.getlookuptable(x, 10));
		}
		assertEquals(9, cellautoapp.edittablewindow.vscroll.getMaximum());
		testapp.edt(new Runnable() { public void run() {
			d.numstatesedit.setText("x");
			// "x" makes doClick throw, and the state count stays 11.
			try {
				d.addbutton.doClick();
				fail();
			} catch (NumberFormatException e) {
			}
			d.numstatesedit.setText("300");
		}});
		assertEquals(11, c.numcolors);
		// Asking for 300 more fills up to the 256 cap and then shows the limit message.
		edithelp.later(new Runnable() { public void run() { d.addbutton.doClick(); } });
		assertEquals("can not add more states, the limit is 256 states ", edithelp.answer(null, ok));
		testapp.edt(new Runnable() { public void run() {} });
		assertEquals(256, c.numcolors);
		// At the cap a single add shows the same message and leaves the count at 256.
		edithelp.later(new Runnable() { public void run() { edithelp.menunow("menuaddstate"); } });
		assertEquals("can not add more states, the limit is 256 states ", edithelp.answer(null, ok));
		testapp.edt(new Runnable() { public void run() { d.closebutton.doClick(); } });
		assertEquals(256, c.numcolors);
		assertFalse(d.isVisible());
	}

	@Test
	public void keylistshowsthekeys() throws Exception {
		edithelp.menu("menushowkeylist");
		final keylistdescriptionwindowc w = cellautoapp.keylistdescriptionwindow;
		assertTrue(w.isVisible());
		// Each key is listed as its character, a colon, and its field name.
		assertTrue(w.text.getText().contains(cellautokeys.pencil_tool_key + ": pencil_tool_key"));
		assertTrue(w.text.getText().contains(cellautokeys.save_and_clear_key + ": save_and_clear_key"));
		testapp.edt(new Runnable() { public void run() { w.okbutton.doClick(); } });
		assertFalse(w.isVisible());
	}
}
