/*
 * Tests rule table editing through the table window's panel. ruletablehelp sends mouse events to
 * table cells and key presses to the panel, and the results are read with getlookuptable. start()
 * swaps in a fresh cellautorulec and resets the mask, tool, XOR mode, table shortcut and both
 * scroll bars, then shows the window, so each test starts from the same table. rule() reads the
 * field each time because start() replaces it.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

/** View > show rule table (mouse, keys, scroll bars on its panel) and View > edit rule table grid spacing. */
public class ruletablewindowtest {
	static cellautorulec rule() {
		return cellautoapp.cellautorule;
	}

	@Before
	public void start() throws Exception {
		testapp.start();
		testapp.edt(() -> {
			// Tests rely on the fresh table's values: entry 6,0 holds 1 and entry 1,0 holds 0.
			cellautoapp.cellautorule = new cellautorulec();
			cellautoapp.cell_mask = 0xff;
			cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
			cellautoapp.xor_mode = cellautoapp.usetableshortcut = false;
			cellautoapp.edittablewindow.vscroll.setValue(0);
			cellautoapp.edittablewindow.hscroll.setValue(0);
		});
		ruletablehelp.menu("menushowedittablewindow");
		assertTrue(cellautoapp.edittablewindow.isVisible());
	}

	@Test
	public void clickwritesthecolorthroughthemask() throws Exception {
		cellautoapp.colorlistindex = 3;
		ruletablehelp.click(2, 1);
		assertEquals(3, rule().getlookuptable(2, 1));
		// mask 1: only bit 0 of colour 4 (0) goes in, bit 1 of the old 3 stays
		cellautoapp.cell_mask = 1;
		cellautoapp.colorlistindex = 4;
		ruletablehelp.click(2, 1);
		// The new value is (old & ~mask) | (color & mask) = (3 & ~1) | (4 & 1) = 2 | 0 = 2.
		assertEquals(2, rule().getlookuptable(2, 1));
		// with the table shortcut on, shift fills the rest of the column with the next states
		cellautoapp.usetableshortcut = true;
		cellautoapp.cell_mask = 0xff;
		ruletablehelp.mouse(MouseEvent.MOUSE_PRESSED, 3, 5, InputEvent.SHIFT_DOWN_MASK);
		ruletablehelp.mouse(MouseEvent.MOUSE_RELEASED, 3, 5, InputEvent.SHIFT_DOWN_MASK);
		// Row 5 gets the current color 4 and each row below gets one more, so row 7 gets 6.
		assertEquals(4, rule().getlookuptable(3, 5));
		assertEquals(6, rule().getlookuptable(3, 7));
		// the color picker takes the entry's state instead
		cellautoapp.toollistindex = cellautoapp.COLOR_PICKER_TOOL;
		ruletablehelp.click(6, 0);
		// The picked entry 6,0 holds 1; both the color index and the color box take it, and the
		// entry itself stays 1.
		assertEquals(1, cellautoapp.colorlistindex);
		assertEquals(1, colorboxpanelc.selcolor);
		assertEquals(1, rule().getlookuptable(6, 0));
	}

	@Test
	public void dragswapsandcontroldragpaints() throws Exception {
		ruletablehelp.mouse(MouseEvent.MOUSE_PRESSED, 6, 0, 0);
		ruletablehelp.mouse(MouseEvent.MOUSE_RELEASED, 1, 0, 0);
		// Press on 6,0 and release on 1,0 swap the two entries.
		assertEquals(1, rule().getlookuptable(1, 0));
		assertEquals(0, rule().getlookuptable(6, 0));
		// a press past the right edge swaps nothing
		ruletablehelp.mouse(MouseEvent.MOUSE_PRESSED, rule().tablewidth, 0, 0);
		ruletablehelp.mouse(MouseEvent.MOUSE_RELEASED, 1, 0, 0);
		assertEquals(1, rule().getlookuptable(1, 0));

		cellautoapp.colorlistindex = 5;
		// Each event with button 1 and ctrl paints color 5 into the cell under it; cell 3,3 is
		// never passed over, so it stays 0.
		for (int x = 0; x < 3; x++)
			ruletablehelp.mouse(MouseEvent.MOUSE_DRAGGED, x, 3, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
		for (int x = 0; x < 3; x++) assertEquals(5, rule().getlookuptable(x, 3));
		assertEquals(0, rule().getlookuptable(3, 3));
		// without control a drag paints nothing
		ruletablehelp.mouse(MouseEvent.MOUSE_DRAGGED, 4, 3, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(0, rule().getlookuptable(4, 3));
		// in XOR mode each cell passed over is toggled once, however many events fall in it
		cellautoapp.xor_mode = true;
		int ctrl = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
		ruletablehelp.mouse(MouseEvent.MOUSE_PRESSED, 0, 4, ctrl);
		for (int x : new int[] {0, 0, 1, 1}) ruletablehelp.mouse(MouseEvent.MOUSE_DRAGGED, x, 4, ctrl);
		ruletablehelp.mouse(MouseEvent.MOUSE_RELEASED, 1, 4, ctrl);
		// Each cell started at 0, and 0 XOR 5 = 5. A second toggle of a cell would have turned it
		// back to 0.
		assertEquals(5, rule().getlookuptable(0, 4));
		assertEquals(5, rule().getlookuptable(1, 4));
	}

	@Test
	public void scrollbarsmovetheclickedcellandkeysstepthecolor() throws Exception {
		testapp.edt(() -> {
			// The bar values are added to the clicked cell: panel cell 0,0 with hscroll 2 and
			// vscroll 3 writes entry 2,3.
			cellautoapp.edittablewindow.vscroll.setValue(3);
			cellautoapp.edittablewindow.hscroll.setValue(2);
		});
		cellautoapp.colorlistindex = 7;
		colorboxpanelc.selcolor = 7;
		ruletablehelp.click(0, 0);
		assertEquals(7, rule().getlookuptable(2, 3));
		assertEquals(0, rule().getlookuptable(0, 0));

		ruletablehelp.key(cellautokeys.next_color_key);
		// Stepping past color 7 wraps to 0, and stepping back from 0 wraps to 7.
		assertEquals(0, cellautoapp.colorlistindex);
		ruletablehelp.key(cellautokeys.prev_color_key);
		assertEquals(7, cellautoapp.colorlistindex);
	}

	@Test
	public void gridspacingokandcancel() throws Exception {
		ruletablehelp.menu("menu_edit_table_grid_spacing");
		table_grid_spacing_dialogc d = cellautoapp.table_grid_spacing_dialog;
		assertTrue(d.isVisible());
		// The starting spacings are 5 for the first x spacing and 10 for the second, as the checks
		// after cancel and reopen show.
		assertEquals("10", d.grid_x_spacing2_edit.getText());
		testapp.edt(() -> {
			d.grid_x_spacing_edit.setText("3");
			d.cancelbutton.doClick();
		});
		assertFalse(d.isVisible());
		// Cancel keeps the spacing at 5 and discards the typed 3.
		assertEquals(5, edittablepanelc.grid_x_spacing);

		ruletablehelp.menu("menu_edit_table_grid_spacing");
		assertEquals("5", d.grid_x_spacing_edit.getText());
		testapp.edt(() -> {
			d.grid_x_spacing_edit.setText("3");
			d.grid_y_spacing_edit.setText("4");
			d.grid_x_spacing2_edit.setText("6");
			d.grid_y_spacing2_edit.setText("8");
			d.okbutton.doClick();
		});
		assertFalse(d.isVisible());
		assertEquals(3, edittablepanelc.grid_x_spacing);
		assertEquals(4, edittablepanelc.grid_y_spacing);
		assertEquals(6, edittablepanelc.grid_x_spacing2);
		assertEquals(8, edittablepanelc.grid_y_spacing2);
	}
}
