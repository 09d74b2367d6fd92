/*
 * Drives the rule family browser and two families chosen in it through the app's static fields and
 * widgets. Each test starts the app, sets up the blinker and opens the browser. choose then
 * selects a list entry and presses the apply button in one event-thread task, so no other event
 * runs between the selection and the click. The tests check which family object ends up on the
 * rule, the 256-state limit, a cyclic step and a one-row step of the one-dimensional family.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The rule family browser, cyclic with 256 states and cell_auto_1d weights from its dialog. */
public class familyfixestest {
	@Before
	public void start() throws Exception {
		testapp.start();
		simui.blinker();
		simui.menu("menushowrulefamilybrowser");
	}

	static void choose(final String name) throws Exception {
		testapp.edt(() -> {
			// A null name clears the selection, so the click below runs with nothing chosen.
			if (name == null) cellautoapp.rulefamilybrowser.listbox.clearSelection();
			else cellautoapp.rulefamilybrowser.listbox.setSelectedValue(name, false);
			cellautoapp.rulefamilybrowser.button1.doClick();
		});
	}

	@Test
	public void browserchoosesafamilyandnull() throws Exception {
		assertTrue(cellautoapp.rulefamilybrowser.isVisible());
		choose("ca_music");
		assertTrue(cellautoapp.cellautorule.rulefamily instanceof ca_music_rule_family);
		// The "-- null" entry removes the family and also turns one-row calculation off.
		choose("-- null");
		assertNull(cellautoapp.cellautorule.rulefamily);
		assertFalse(cellautoapp.calc_one_row);
		choose(null); // no row chosen: nothing changes
		assertNull(cellautoapp.cellautorule.rulefamily);
		// With no family, the plain table rule still steps the blinker.
		simui.toolbar("step");
		assertTrue(simui.blinkeris(true));
		testapp.edt(() -> cellautoapp.rulefamilybrowser.button2.doClick());
		assertFalse(cellautoapp.rulefamilybrowser.isVisible());
	}

	@Test
	public void cyclicwith256states() throws Exception {
		// The dialog adds to the current count: 8 states plus 248 gives the 256 asserted below.
		simui.menu("menuaddstates");
		testapp.edt(() -> {
			cellautoapp.addmanystatesdialog.numstatesedit.setText("248");
			cellautoapp.addmanystatesdialog.addbutton.doClick();
		});
		assertEquals(256, cellautoapp.cellautorule.numcolors);
		testapp.edt(() -> cellautoapp.addmanystatesdialog.numstatesedit.setText("1"));
		// The click is queued without waiting, so this thread is free to read the limit message it
		// raises; one state past 256 is refused and the count stays.
		javax.swing.SwingUtilities.invokeLater(() -> cellautoapp.addmanystatesdialog.addbutton.doClick());
		assertTrue(simui.message().contains("the limit is 256 states"));
		assertEquals(256, cellautoapp.cellautorule.numcolors);
		choose("cyclic");
		assertTrue(cellautoapp.cellautorule.rulefamily instanceof cycliccarulefamilyc);
		// added states turn the row of the state before into the new state: 254 becomes 255,
		// then 255 sees its 0 neighbours as one step ahead (sum 8, row 255 is 0) and dies
		testapp.edt(() -> {
			// board2 is built from board, so both buffers share the 8 by 8 size before the step.
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.board2 = new boardc(cellautoapp.board);
			cellautoapp.board.setsq(3, 3, 254);
		});
		simui.toolbar("step");
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) assertEquals(x == 3 && y == 3 ? 255 : 0, cellautoapp.board.getsq(x, y));
		simui.toolbar("step");
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) assertEquals(0, cellautoapp.board.getsq(x, y));
	}

	@Test
	public void ca1dweightsenteredinitsdialog() throws Exception {
		choose("cell_auto_1d");
		simui.menu("menurulefamilyoptions");
		final ca1dneighborhooddailogboxc d = ca1drulefamilyc.ca1dneighborhooddailogbox;
		assertEquals("1,0,1", d.neighborhoodedit.getText());
		testapp.edt(() -> {
			// Spaces after the commas are accepted; the dialog had shown "1,0,1".
			d.neighborhoodedit.setText("1, 0, 1");
			d.calc_one_row_checkbox.setSelected(true);
			d.okbutton.doClick();
			cellautoapp.cellautorule.setcellvalue(0, 1);
			cellautoapp.cellautorule.setlookuptable(2, 0, 1); // all-empty row above: sum*cellvalue[0], kept 0
			cellautoapp.cellautorule.setlookuptable(3, 0, 1); // one state 1 (cellvalue 2) beside
			cellautoapp.board = new boardc(128, 8);
			cellautoapp.board.setsq(10, 0, 1);
		});
		// OK closes the dialog and turns one-row calculation on.
		assertFalse(d.isVisible());
		assertTrue(cellautoapp.calc_one_row);
		simui.toolbar("step");
		// Only row 1 is checked. The lone state 1 at x 10 of row 0 is the right neighbour of x 9
		// and the left neighbour of x 11, so each of them sums 3. Every other cell sees only empty
		// neighbours and sums 2.
		for (int x = 0; x < 128; x++) assertEquals("x " + x, x == 9 || x == 11 ? 1 : 0, cellautoapp.board.getsq(x, 1));
	}
}
