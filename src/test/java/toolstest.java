/*
 * Checks the drawing tools by selecting each one through edithelp, from the toolbox, the toolbar
 * or a key, then pressing, dragging or clicking on board cells and counting cell values in
 * rectangles. It covers the pencil, line, rectangle and circle tools, bucket fill, the colour
 * picker, zoom, the tool keys and the cell mask window, including what gets written under mask 5.
 * Every test starts with edithelp.reset.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Before;
import org.junit.Test;

/** The drawing tools, picked in the toolbox, toolbar or by key and used with the mouse on the board. */
public class toolstest {
	@Before
	public void start() throws Exception {
		edithelp.reset();
	}

	/**
	 * Both corners are inclusive, so count(0, 0, 9, 9, 1) looks at 100 cells.
	 */
	static int count(int x1, int y1, int x2, int y2, int v) {
		int n = 0;
		for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) if (edithelp.sq(x, y) == v) n++;
		return n;
	}

	@Test
	public void pencildrawsonreleaseandalongthedrag() throws Exception {
		edithelp.tool("line");
		edithelp.toolbar("pencil");
		assertEquals(cellautoapp.PENCIL_TOOL, cellautoapp.toollistindex);
		assertTrue(cellautoapp.toolbox.pencilbutton.isSelected());
		// Only the release cell (5, 3) is set; the press cell (2, 2) stays 0, and board2 gets the
		// same value.
		edithelp.drag(2, 2, 5, 3, false);
		assertEquals(0, edithelp.sq(2, 2));
		assertEquals(1, edithelp.sq(5, 3));
		assertEquals(1, cellautoapp.board2.getsq(5, 3));
		assertEquals(1, count(0, 0, 9, 9, 1));
	}

	@Test
	public void linedrawseverycellbetweentheends() throws Exception {
		edithelp.tool("line");
		// The line runs 7 across and 3 down, so it takes one cell in each of the 8 columns 1 to 8.
		edithelp.drag(1, 1, 8, 4, false);
		assertEquals(8, count(0, 0, 9, 5, 1));
		assertEquals(1, edithelp.sq(1, 1));
		assertEquals(1, edithelp.sq(8, 4));
		// steep, drawn bottom-up
		edithelp.drag(20, 9, 21, 1, false);
		assertEquals(9, count(19, 0, 22, 10, 1));
	}

	@Test
	public void lineandrectangleobeythecellmask() throws Exception {
		for (int x = 0; x < 30; x++) for (int y = 0; y < 30; y++) edithelp.set(x, y, 2);
		// The expected 3 fits keeping the old bits outside the mask and the new bits inside: 2 has
		// only bit 1, which mask 5 leaves out, and colour 1 has bit 0, which it keeps.
		testapp.edt(new Runnable() { public void run() { cellautoapp.cell_mask = 5; } });
		// shallow and steep lines, each drawn both ways
		int[][] lines = {{1, 1, 8, 3}, {8, 5, 1, 7}, {10, 1, 12, 8}, {14, 8, 16, 1}};
		edithelp.tool("line");
		for (int[] l : lines) edithelp.drag(l[0], l[1], l[2], l[3], false);
		// The shallow lines each cover columns 1 to 8 or 10 to 17 and the steep ones rows 1 to 8,
		// so each has 8 cells.
		assertEquals(8 + 8 + 8 + 8, count(0, 0, 29, 29, 3));
		edithelp.tool("rectangle");
		edithelp.drag(20, 10, 24, 14, false);
		// The 5 by 5 outline adds 16 cells, and the inside cell (22, 12) keeps its 2.
		assertEquals(32 + 16, count(0, 0, 29, 29, 3));
		assertEquals(3, edithelp.sq(24, 10));
		assertEquals(2, edithelp.sq(22, 12));
		assertEquals(0, count(0, 0, 29, 29, 1));
	}

	@Test
	public void rectanglesoutlinedandfilled() throws Exception {
		edithelp.tool("rectangle");
		// With the corners given in reverse, the 5 by 4 outline has 2 × 5 + 2 × 4 − 4 = 14 cells.
		edithelp.drag(6, 5, 2, 2, false);
		assertEquals(14, count(0, 0, 9, 9, 1));
		assertEquals(0, edithelp.sq(4, 3));
		edithelp.tool("fillrectangle");
		edithelp.drag(10, 2, 12, 5, false);
		// The filled 3 by 4 block has 12 cells.
		assertEquals(12, count(10, 0, 19, 9, 1));
	}

	@Test
	public void circlesoutlinedandfilled() throws Exception {
		edithelp.tool("circle");
		// The circle fits the box from (0, 0) to (8, 6): the centre (4, 3) stays empty, the right
		// edge (8, 3) is set, and nothing lies outside the box.
		edithelp.drag(0, 0, 8, 6, false);
		assertEquals(0, edithelp.sq(4, 3));
		assertEquals(1, edithelp.sq(8, 3));
		assertTrue(count(0, 0, 8, 0, 1) > 0);
		assertEquals(0, count(9, 0, 20, 20, 1) + count(0, 7, 8, 20, 1));
		edithelp.reset();
		edithelp.tool("fillcircle");
		edithelp.drag(0, 0, 8, 6, false);
		// The filled circle covers the centre but not the box corners.
		assertEquals(1, edithelp.sq(4, 3));
		assertEquals(0, edithelp.sq(0, 0) + edithelp.sq(8, 6));
		assertTrue(count(0, 0, 8, 6, 1) > 30);
		assertEquals(0, count(9, 0, 20, 20, 1) + count(0, 7, 8, 20, 1));
	}

	@Test
	public void bucketfillfillstheclosedarea() throws Exception {
		// A ring of 2s on rows and columns 1 and 5 encloses the 3 by 3 block from 2 to 4.
		for (int i = 1; i <= 5; i++) {
			edithelp.set(i, 1, 2); edithelp.set(i, 5, 2); edithelp.set(1, i, 2); edithelp.set(5, i, 2);
		}
		edithelp.tool("fill");
		edithelp.click(3, 3);
		assertEquals(9, count(2, 2, 4, 4, 1));
		assertEquals(9, count(0, 0, 20, 20, 1));
		assertEquals(2, edithelp.sq(5, 5));
		// filling with the colour already there changes nothing
		edithelp.click(3, 3);
		assertEquals(9, count(0, 0, 20, 20, 1));
	}

	@Test
	public void bucketfillunderthecellmaskwritesasdrawcelldoes() throws Exception {
		for (int x = 0; x < 5; x++) for (int y = 0; y < 5; y++) edithelp.set(x, y, 2);
		testapp.edt(new Runnable() { public void run() { cellautoapp.cell_mask = 5; cellautoapp.colorlistindex = 2; } });
		edithelp.tool("fill");
		// 2 on 0 under mask 5 still leaves 0: the fill returns at once
		edithelp.click(20, 20);
		assertEquals(25, count(0, 0, 63, 63, 2));
		assertEquals(64 * 64 - 25, count(0, 0, 63, 63, 0));
		testapp.edt(new Runnable() { public void run() { cellautoapp.colorlistindex = 3; } });
		// 3 on 2 under mask 5 gives 3, so all 25 joined cells change.
		edithelp.click(2, 2);
		assertEquals(25, count(0, 0, 4, 4, 3));
		assertEquals(25, count(0, 0, 63, 63, 3));
	}

	@Test
	public void colorpickertakesthecellsstate() throws Exception {
		edithelp.set(7, 7, 3);
		// Ctrl-K selects the colour picker; the click copies the cell's state into the selected
		// colour and leaves the cell unchanged.
		edithelp.ctrlkey(KeyEvent.VK_K);
		assertEquals(cellautoapp.COLOR_PICKER_TOOL, cellautoapp.toollistindex);
		edithelp.click(7, 7);
		assertEquals(3, cellautoapp.colorlistindex);
		assertEquals(3, colorboxpanelc.selcolor);
		assertEquals(3, edithelp.sq(7, 7));
	}

	@Test
	public void zoominandoutcentreontheclick() throws Exception {
		edithelp.tool("zoomin");
		edithelp.click(20, 10);
		// The offset is the clicked cell less half the window in cells: w / 22 is half the width
		// at 11 pixels a square.
		assertEquals(11, cellautomainwindowc.sqsize);
		int w = cellautoapp.cellautomainwindow.getWidth(), h = cellautoapp.cellautomainwindow.getHeight();
		assertEquals(20 - w / 22, cellautoapp.offsetx);
		assertEquals(10 - h / 22, cellautoapp.offsety);
		edithelp.tool("zoomout");
		edithelp.click(30, 20);
		assertEquals(10, cellautomainwindowc.sqsize);
		assertEquals(30 - w / 20, cellautoapp.offsetx);
		// never smaller than 1
		testapp.edt(new Runnable() { public void run() { cellautomainwindowc.sqsize = 1; } });
		edithelp.toolbar("zoomout");
		assertEquals(1, cellautomainwindowc.sqsize);
		edithelp.key('+');
		assertEquals(2, cellautomainwindowc.sqsize);
	}

	@Test
	public void toolkeysstepthroughthetools() throws Exception {
		edithelp.key(cellautokeys.select_tool_key);
		assertEquals(cellautoapp.SELECT_TOOL, cellautoapp.toollistindex);
		assertTrue(cellautoapp.toolbox.selectbutton.isSelected());
		edithelp.key(cellautokeys.move_tool_key);
		assertEquals(cellautoapp.MOVE_TOOL, cellautoapp.toollistindex);
		edithelp.key(cellautokeys.pencil_tool_key);
		assertEquals(cellautoapp.PENCIL_TOOL, cellautoapp.toollistindex);
		edithelp.key(cellautokeys.prev_tool_key);
		assertEquals(cellautoapp.ZOOMIN_TOOL, cellautoapp.toollistindex);
		edithelp.tool("fillrectangle");
		edithelp.key(cellautokeys.next_tool_key);
		// next_tool_key from the fill rectangle tool lands on the last tool index.
		assertEquals(cellautoapp.numtools - 1, cellautoapp.toollistindex);
	}

	@Test
	public void cellmaskwindowsetsthemaskonok() throws Exception {
		edithelp.menu("menu_edit_mask");
		final edit_mask_windowc w = cellautoapp.edit_mask_window;
		assertTrue(w.isVisible());
		// The window's boxes start from the mask 0xff, so bit 7 is ticked.
		assertTrue(w.bit_checkbox[7].isSelected());
		testapp.edt(new Runnable() { public void run() {
			for (int i = 0; i < 8; i++) w.bit_checkbox[i].setSelected(i == 0 || i == 2);
			w.cancel_button.doClick();
		}});
		assertFalse(w.isVisible());
		assertEquals(0xff, cellautoapp.cell_mask);
		edithelp.menu("menu_edit_mask");
		// Reopening after cancel shows the unchanged mask again, so bit 1 is ticked.
		assertTrue(w.bit_checkbox[1].isSelected());
		testapp.edt(new Runnable() { public void run() {
			for (int i = 0; i < 8; i++) w.bit_checkbox[i].setSelected(i == 0 || i == 2);
			w.ok_button.doClick();
		}});
		// Bits 0 and 2 give 1 + 4 = 5.
		assertEquals(5, cellautoapp.cell_mask);
		edithelp.set(3, 3, 2);
		edithelp.click(3, 3);
		// The click writes 3 over the 2, as drawing under mask 5 does above.
		assertEquals(3, edithelp.sq(3, 3));
	}
}
