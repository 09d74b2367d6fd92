/*
 * Tests that reach several classes through the app's own entry points: a step of the "vote" rule
 * family on a board, the ant43 family's options dialog opened from the Edit menu, and the Library
 * menu item. Board, rule and button changes run inside testapp.edt. menuitem finds Edit menu items
 * by action command.
 */
import static org.junit.Assert.*;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

/** The classes that the build named as missing, used through the code that joins them. */
public class joinedclassestest {
	@Before
	public void start() throws Exception {
		testapp.start();
	}

	@Test
	public void votefamilystepsaboard() throws Exception {
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily("vote");
			// board2 is built from board so a step has a second board of the same size.
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.board2 = new boardc(cellautoapp.board);
			// A horizontal blinker at cells 2..4 of row 3; one calc1 step must leave only column
			// 3, rows 2..4.
			for (int x = 2; x < 5; x++) cellautoapp.board.setsq(x, 3, 1);
			cellautoapp.calc1();
		}});
		assertTrue(cellautoapp.cellautorule.rulefamily instanceof abstractvoterulefamilyc);
		// the default vote keeps the table's value: the blinker turns upright
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				assertEquals("cell " + x + "," + y, (x == 3 && y >= 2 && y <= 4) ? 1 : 0, cellautoapp.board.getsq(x, y));
	}

	@Test
	public void ant43optionsokandcancel() throws Exception {
		// The cast fails with ClassCastException if "ant43" maps to another family class.
		final margolus_ant43_rulefamilyc family = (margolus_ant43_rulefamilyc) abstractcellautorulefamily.getrulefamily("ant43");
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.cellautorule.rulefamily = family;
			menuitem(cellautoapp.editmenu, "menurulefamilyoptions").doClick();
		}});
		final margolus_ant43_dailogboxc dialog = margolus_ant43_rulefamilyc.margolus_ant43_dailogbox;
		assertTrue(dialog.isVisible());
		assertEquals("4", dialog.opp_weight_edit[0].getText());
		testapp.edt(new Runnable() { public void run() {
			dialog.opp_weight_edit[1].setText("3");
			dialog.cancelbutton.doClick();
		}});
		assertFalse(dialog.isVisible());
		// Cancel discards the typed 3, so weight 1 keeps its starting 0.
		assertEquals(0, family.get_opp_weight(1));
		testapp.edt(new Runnable() { public void run() {
			menuitem(cellautoapp.editmenu, "menurulefamilyoptions").doClick();
			dialog.opp_weight_edit[1].setText("3");
			dialog.okbutton.doClick();
		}});
		// OK applies only the edited field; weight 0 keeps its 4.
		assertEquals(3, family.get_opp_weight(1));
		assertEquals(4, family.get_opp_weight(0));
	}

	@Test
	public void librarymenuitemopensthelibrary() throws Exception {
		testapp.edt(new Runnable() { public void run() {
			menuitem(cellautoapp.editmenu, "Library_show").doClick();
		}});
		assertTrue(Library_plugin.dialog.isVisible());
	}

	static JMenuItem menuitem(JMenu menu, String command) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			// JMenu.getItem returns null for separators, so those entries are skipped. The
			// AssertionError below names the command that was not found.
			if (item != null && command.equals(item.getActionCommand())) return item;
		}
		throw new AssertionError("no menu item " + command);
	}
}
