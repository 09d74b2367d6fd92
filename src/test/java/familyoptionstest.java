/*
 * Opens each family's options dialog from the Edit menu and checks that Cancel leaves the family
 * unchanged while OK writes the edited fields into it. use puts a named family on the rule on the
 * event thread and returns it. options finds the menu item by its action command and clicks it
 * there. Most dialogs are reached through static fields on their family classes and driven
 * directly. The interacting-states dialog is modal, so pressbirthandanswer opens it from a queued
 * event, finds it among all windows, works its widgets and then waits for the queued click to
 * return.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** Edit > rule family options for the families whose showoptions opens a window (ant43's is in joinedclassestest). */
public class familyoptionstest {
	@Before
	public void start() throws Exception {
		testapp.start();
	}

	static abstractcellautorulefamily use(final String name) throws Exception {
		// The family is read back after the task has run, so the caller gets the same object the
		// rule holds.
		testapp.edt(() -> cellautoapp.cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily(name));
		return cellautoapp.cellautorule.rulefamily;
	}

	static void options() throws Exception {
		testapp.edt(() -> optionsitem().doClick());
	}

	static JMenuItem optionsitem() {
		JMenu menu = cellautoapp.editmenu;
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			// getItem gives null for entries that are not menu items, such as separators, hence
			// the check.
			if (item != null && "menurulefamilyoptions".equals(item.getActionCommand())) return item;
		}
		throw new AssertionError("no rule family options item");
	}

	@Test
	public void optionsokappliesandcanceldoesnot() throws Exception {
		final ca1drulefamilyc ca1d = (ca1drulefamilyc) use("cell_auto_1d");
		options();
		final ca1dneighborhooddailogboxc d1 = ca1drulefamilyc.ca1dneighborhooddailogbox;
		assertTrue(d1.isVisible());
		assertEquals("1,0,1", d1.neighborhoodedit.getText());
		testapp.edt(() -> { d1.neighborhoodedit.setText("1,2,0,2,1"); d1.calc_one_row_checkbox.setSelected(true); d1.cancelbutton.doClick(); });
		assertFalse(d1.isVisible());
		// The unchanged "1,0,1" has radius 1, and a cancelled edit also leaves calc_one_row off.
		assertEquals(1, ca1d.neighborhood1dsize);
		assertFalse(cellautoapp.calc_one_row);
		options();
		// Reopening shows the family's values again, not the text typed before Cancel.
		assertEquals("1,0,1", d1.neighborhoodedit.getText());
		testapp.edt(() -> { d1.neighborhoodedit.setText("1,2,0,2,1"); d1.calc_one_row_checkbox.setSelected(true); d1.okbutton.doClick(); });
		assertFalse(d1.isVisible());
		// Five weights "1,2,0,2,1" give radius (5 - 1) / 2 = 2, and entry 3 of that list is 2.
		assertEquals(2, ca1d.neighborhood1dsize);
		assertEquals(2, ca1d.get_neighborhood_value(3));
		assertTrue(cellautoapp.calc_one_row);

		final margolus_ant_rulefamilyc ant = (margolus_ant_rulefamilyc) use("margolus_ant");
		options();
		final margolus_ant_dailogboxc d2 = margolus_ant_rulefamilyc.margolus_ant_dailogbox;
		assertTrue(d2.isVisible());
		testapp.edt(() -> { d2.opp_weight_edit[0].setText("9"); d2.antcode_edit.setText("0011"); d2.trail_weights_edit.setText("1,2,3"); d2.cancelbutton.doClick(); });
		assertEquals(4, ant.get_opp_weight(0));
		assertEquals("0101", ant.get_antcode());
		options();
		assertEquals("4", d2.opp_weight_edit[0].getText());
		testapp.edt(() -> { d2.opp_weight_edit[0].setText("9"); d2.antcode_edit.setText("0011"); d2.trail_weights_edit.setText("1,2,3"); d2.okbutton.doClick(); });
		assertEquals(9, ant.get_opp_weight(0));
		assertEquals("0011", ant.get_antcode());
		assertEquals("1,2,3", ant.get_trail_weights());
		// a bad trail weight changes nothing and keeps the dialog open; spaces and an empty list are fine
		options();
		testapp.edt(() -> { d2.opp_weight_edit[0].setText("5"); d2.trail_weights_edit.setText("1,x"); });
		// Whatever the click throws is ignored; only the state afterwards is checked.
		try { testapp.edt(() -> d2.okbutton.doClick()); } catch (Exception e) { }
		assertTrue(d2.isVisible());
		// The opp weight 5 typed along with the bad list is not applied either, so OK applies all
		// fields or none.
		assertEquals(9, ant.get_opp_weight(0));
		assertEquals("1,2,3", ant.get_trail_weights());
		testapp.edt(() -> { d2.trail_weights_edit.setText(" 1, 2"); d2.okbutton.doClick(); });
		// Spaces are dropped, so " 1, 2" is stored as "1,2".
		assertEquals("1,2", ant.get_trail_weights());
		options();
		testapp.edt(() -> { d2.trail_weights_edit.setText(""); d2.okbutton.doClick(); });
		assertEquals("0", ant.get_trail_weights());
		// Steps one cell of a 2 by 2 board with the trail weights now "0"; the test fails if this
		// throws.
		testapp.edt(() -> ant.calcsq(cellautoapp.cellautorule, new boardc(2, 2), 0, 0, 0));

		final margolus2_rulefamilyc m2 = (margolus2_rulefamilyc) use("margolus2");
		options();
		final margolus2_dailogboxc d3 = margolus2_rulefamilyc.margolus2_dailogbox;
		assertTrue(d3.isVisible());
		testapp.edt(() -> { d3.cw_weight_edit[0].setText("5"); d3.neighborhood_weights_checkbox.setSelected(true); d3.cancelbutton.doClick(); });
		assertEquals(1, m2.get_cw_weight(0));
		assertFalse(m2.use_neighborhood_weights);
		options();
		testapp.edt(() -> { d3.cw_weight_edit[0].setText("5"); d3.neighborhood_weights_checkbox.setSelected(true); d3.okbutton.doClick(); });
		assertEquals(5, m2.get_cw_weight(0));
		assertTrue(m2.use_neighborhood_weights);

		final margolus_ant_sum_rulefamilyc sum = (margolus_ant_sum_rulefamilyc) use("margolus_ant_sum");
		options();
		final margolus_ant_sum_dailogboxc d4 = margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox;
		assertTrue(d4.isVisible());
		testapp.edt(() -> { d4.sum_bits_edit.setText("3"); d4.ccw_weight_edit[1].setText("6"); d4.cancelbutton.doClick(); });
		assertEquals(1, sum.get_sumbits());
		assertEquals(0, sum.get_ccw_weight(1));
		options();
		// The field shows the family's current 1 again, not the 3 typed before Cancel.
		assertEquals("1", d4.sum_bits_edit.getText());
		testapp.edt(() -> { d4.sum_bits_edit.setText("3"); d4.ccw_weight_edit[1].setText("6"); d4.okbutton.doClick(); });
		assertEquals(3, sum.get_sumbits());
		assertEquals(6, sum.get_ccw_weight(1));
		assertFalse(d4.isVisible());
	}

	/** Its dialog is modal: opened from a later event, pressed on, then answered. */
	@Test
	public void interactingstatesoptionsokappliesandcanceldoesnot() throws Exception {
		final InteractingStatesRule rule = (InteractingStatesRule) use("interacting_states");
		rule.setBirth(0, 0, 2);
		assertEquals(3, pressbirthandanswer("Cancel"));
		assertEquals(2, rule.getBirth(0, 0));
		assertEquals(3, pressbirthandanswer("Ok"));
		assertEquals(3, rule.getBirth(0, 0));
	}

	/** Presses the birth grid's first entry once, answers with the button, returns what it showed. */
	static int pressbirthandanswer(final String button) throws Exception {
		final AtomicBoolean done = new AtomicBoolean();
		// doClick on a modal dialog does not return until the dialog closes, so the click is
		// queued rather than waited for. done turns true once it returns.
		SwingUtilities.invokeLater(() -> { optionsitem().doClick(); done.set(true); });
		Window dialog = null;
		// Polls up to 100 times at 50 ms each, about five seconds, for the dialog to show.
		for (int i = 0; i < 100 && dialog == null; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof InteractingStatesDialog && w.isShowing()) dialog = w;
			Thread.sleep(50);
		}
		assertNotNull(dialog);
		final Vector parts = new Vector();
		all(dialog, parts);
		final int[] shown = new int[1];
		testapp.edt(() -> {
			// spinners come row by row, the birth grid first; [1][1] is rule entry 0,0
			GridSpinner first = null;
			int n = 0;
			// n counts every spinner in the depth-first order of all, so the eleventh one, seen
			// when n is 10, is kept.
			for (Object c : parts) if (c instanceof GridSpinner && n++ == 10) first = (GridSpinner) c;
			// A single-click press at 5,5; the test expects it to step the entry by one, from 2 to
			// 3.
			first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
			shown[0] = first.getValue();
			// Pressing the named button closes the dialog and lets the queued doClick return.
			for (Object c : parts) if (c instanceof JButton && button.equals(((JButton) c).getText())) ((JButton) c).doClick();
		});
		// Waits up to five more seconds for that.
		for (int i = 0; i < 100 && !done.get(); i++) Thread.sleep(50);
		assertTrue(done.get());
		return shown[0];
	}

	/**
	 * Collects every component below c, depth first, each container before its children.
	 */
	static void all(Container c, Vector parts) {
		for (Component k : c.getComponents()) {
			parts.add(k);
			if (k instanceof Container) all((Container) k, parts);
		}
	}
}
