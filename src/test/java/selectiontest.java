/*
 * Tests the floating selection through edithelp, which resets the board, sets cells, and drives
 * tools, toolbar buttons, menu commands and keys. start() places a 3 by 2 pattern at 2,2, and
 * select() drags the selection tool over it, which lifts the cells off the board into seldata.
 * rows() prints seldata row by row, for example "123/456/". Each test checks selx, sely, selw,
 * selh, seldata, or board cells through edithelp.sq after each command.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/** Selecting, moving and changing the floating selection, and the clipboard. */
public class selectiontest {
	@Before
	public void start() throws Exception {
		edithelp.reset();
		// a 3 by 2 pattern: 1 2 3 / 4 5 6 at 2,2
		for (int i = 0; i < 6; i++) edithelp.set(2 + i % 3, 2 + i / 3, i + 1);
	}

	static void select() throws Exception {
		edithelp.toolbar("selection");
		// The drag corners are inclusive, so 2,2 to 4,3 covers the 3 by 2 pattern exactly.
		edithelp.drag(2, 2, 4, 3, false);
	}

	/**
	 * seldata is indexed [x][y]; each row of selw digits ends with "/".
	 */
	static String rows() {
		String s = "";
		for (int y = 0; y < cellautoapp.selh; y++) {
			for (int x = 0; x < cellautoapp.selw; x++) s += cellautoapp.seldata[x][y];
			s += "/";
		}
		return s;
	}

	@Test
	public void selectcutsthecellsandaclickputsthemback() throws Exception {
		select();
		assertEquals(2, cellautoapp.selx);
		assertEquals(3, cellautoapp.selw);
		assertEquals(2, cellautoapp.selh);
		assertEquals("123/456/", rows());
		assertEquals(0, edithelp.sq(2, 2));
		// A click away from the selection drops it: selw becomes 0 and the cells are back at
		// 2,2..4,3.
		edithelp.click(30, 30);
		assertEquals(0, cellautoapp.selw);
		assertEquals(1, edithelp.sq(2, 2));
		assertEquals(6, edithelp.sq(4, 3));
	}

	@Test
	public void draggingtheselectionmovesitandctrlleavesacopy() throws Exception {
		select();
		// A drag that starts inside the selection moves it by the same amount: 10 right and 5
		// down, from 2,2 to 12,7.
		edithelp.drag(3, 2, 13, 7, false);
		assertEquals(12, cellautoapp.selx);
		assertEquals(7, cellautoapp.sely);
		// Ctrl leaves a copy at 12,7 and moves the selection to 22,7. After the drop, both copies
		// are on the board and 2,2 stays empty.
		edithelp.drag(12, 7, 22, 7, true);
		edithelp.click(40, 40);
		assertEquals(0, edithelp.sq(2, 2));
		assertEquals(1, edithelp.sq(12, 7));
		assertEquals(6, edithelp.sq(14, 8));
		assertEquals(1, edithelp.sq(22, 7));
		// ctrl-drag selects whatever the tool
		edithelp.tool("line");
		// Ctrl-drag makes a new selection even with the line tool chosen, lifting the copy at
		// 12,7..14,8.
		edithelp.drag(12, 7, 14, 8, true);
		assertEquals("123/456/", rows());
		// shift-arrow moves it a cell
		edithelp.key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, false);
		assertEquals(12, cellautoapp.selx);
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.keylis.keyPressed(new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED, 0,
				KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		}});
		assertEquals(13, cellautoapp.selx);
		// the move tool outside the selection drops it
		edithelp.tool("move");
		// The drag starts outside the selection, so it is dropped back on the board at 13,7.
		edithelp.drag(40, 40, 41, 41, false);
		assertEquals(0, cellautoapp.selw);
		assertEquals(1, edithelp.sq(13, 7));
	}

	@Test
	public void fliphorizontalandvertical() throws Exception {
		select();
		edithelp.menu("menuflipx");
		// Flip x reverses each row, flip y reverses the row order, and ctrl-A flips x again:
		// "654/321/" becomes "456/123/".
		assertEquals("321/654/", rows());
		edithelp.toolbar("flipy");
		assertEquals("654/321/", rows());
		edithelp.ctrlkey(KeyEvent.VK_A);
		assertEquals("456/123/", rows());
	}

	@Test
	public void rotateclockwiseandback() throws Exception {
		select();
		edithelp.menu("menurotatec");
		assertEquals(2, cellautoapp.selw);
		assertEquals(3, cellautoapp.selh);
		// Clockwise turns 3 by 2 into 2 by 3; the first row reads the old left column from bottom
		// to top, 4 then 1.
		assertEquals("41/52/63/", rows());
		edithelp.toolbar("rotatec");
		assertEquals("123/456/", rows());
		edithelp.ctrlkey(KeyEvent.VK_F);
		// The original pattern turned counterclockwise: the old right column, 3 and 6, becomes the
		// first row.
		assertEquals("36/25/14/", rows());
		edithelp.toolbar("rotatecc");
		assertEquals("123/456/", rows());
	}

	@Test
	public void cutcopyandpastegothroughtheclipboard() throws Exception {
		select();
		edithelp.menu("menucopy");
		String text = cellautoapp.TextTransfer.getClipboardContents();
		assertTrue(text, text.startsWith("javacellautoruleclipboard,1"));
		// The size line gives position 2,2 and size 3 by 2.
		assertTrue(text, text.contains("clipboardsize,2,2,3,2"));
		edithelp.menu("menucut");
		assertEquals(0, cellautoapp.selw);
		// an empty selection leaves the clipboard alone
		cellautoapp.TextTransfer.setClipboardContents("kept");
		// With no selection, cut and copy leave the clipboard text "kept" unchanged.
		edithelp.ctrlkey(KeyEvent.VK_X);
		edithelp.menu("menucopy");
		assertEquals("kept", cellautoapp.TextTransfer.getClipboardContents());
		cellautoapp.TextTransfer.setClipboardContents(text);
		cellautoapp.offsetx = 20;
		cellautoapp.offsety = 10;
		edithelp.menu("menupaste");
		// The pasted selection is placed at the view offset, 20,10.
		assertEquals(20, cellautoapp.selx);
		assertEquals(10, cellautoapp.sely);
		assertEquals("123/456/", rows());
		// states the rule does not have are skipped
		cellautoapp.TextTransfer.setClipboardContents("clipboardsize,0,0,3,1\nclipboarddata,acpp..\n");
		edithelp.ctrlkey(KeyEvent.VK_V);
		assertEquals("200/", rows());
		// The second paste drops the first floating selection onto the board, so cell 20,10 holds
		// its 1.
		assertEquals(1, edithelp.sq(20, 10));
	}

	@Test
	public void fillandclearinsidetheselection() throws Exception {
		select();
		cellautoapp.colorlistindex = 7;
		// Each fill uses the current color index: 7 here, and 2 for the select_fill button below.
		edithelp.menu("menufillwithcolor");
		assertEquals("777/777/", rows());
		edithelp.toolbar("clear_selection");
		assertEquals("000/000/", rows());
		cellautoapp.colorlistindex = 2;
		edithelp.toolbar("select_fill");
		assertEquals("222/222/", rows());
		edithelp.menu("menuclearinsideselection");
		assertEquals("000/000/", rows());
	}

	@Test
	public void clearoutsidekeepsselectionandwrapping() throws Exception {
		// Three passes clear outside the selection by menu, toolbar and key. Each pass resets the
		// board, adds a far cell at 40,40 that the clear must remove, and checks that both wrap
		// flags, board2's wrapx and the 64-cell width survive. Only pass 1 has wrapy on.
		for (int i = 0; i < 3; i++) {
			edithelp.reset();
			for (int k = 0; k < 6; k++) edithelp.set(2 + k % 3, 2 + k / 3, k + 1);
			edithelp.set(40, 40, 1);
			final boolean wrapy = i == 1;
			// on the Swing thread: painting sets the wrap flags for a moment
			testapp.edt(new Runnable() { public void run() {
				cellautoapp.board.wrapx = false;
				cellautoapp.board.wrapy = wrapy;
			}});
			select();
			if (i == 0) edithelp.menu("menuclearoutsideselection");
			if (i == 1) edithelp.toolbar("clear_outside_selection");
			if (i == 2) edithelp.key(cellautokeys.save_and_clear_key);
			assertFalse(cellautoapp.board.wrapx);
			assertEquals(i == 1, cellautoapp.board.wrapy);
			assertFalse(cellautoapp.board2.wrapx);
			assertEquals(64, cellautoapp.board.width);
			assertEquals(0, edithelp.sq(40, 40));
			assertEquals("123/456/", rows());
		}
	}

	@Test
	public void randomselectionkeepsthesymmetry() throws Exception {
		select();
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.newgamedialog.horizontalsymmetrycheckBox.setSelected(true);
		}});
		edithelp.toolbar("select_rand");
		String r = rows();
		// Symmetry means the first and third digits of each row are equal; each digit is a state
		// from 0 to 3.
		assertTrue(r, r.matches("([0-3])[0-3]\\1/([0-3])[0-3]\\2/"));
		edithelp.menu("menurandom");
		assertTrue(rows().matches("([0-3])[0-3]\\1/([0-3])[0-3]\\2/"));
	}

	@Test
	public void selectallandcenter() throws Exception {
		edithelp.set(40, 50, 2);
		testapp.edt(new Runnable() { public void run() { cellautoapp.board.wrapx = cellautoapp.board.wrapy = false; } });
		// Cells at 2,2 and 40,50 bound the selection: selw 40 - 2 + 1 = 39 and selh 50 - 2 + 1 =
		// 49.
		edithelp.toolbar("select_all");
		assertEquals(2, cellautoapp.selx);
		assertEquals(39, cellautoapp.selw);
		assertEquals(49, cellautoapp.selh);
		int w = cellautoapp.cellautomainwindow.getWidth() / 20, h = cellautoapp.cellautomainwindow.getHeight() / 20;
		// The view is moved to selx + selw/2 minus the window width divided by 20: 2 + 19 - w, and
		// 2 + 24 - h for y.
		assertEquals(2 - w + 19, cellautoapp.offsetx);
		assertEquals(2 - h + 24, cellautoapp.offsety);
		cellautoapp.offsetx = 0;
		// The find-selection key and select_center both give back the same centered offsetx.
		edithelp.key(cellautokeys.find_selection_key);
		assertEquals(2 - w + 19, cellautoapp.offsetx);
		edithelp.toolbar("select_center");
		assertEquals(2 - w + 19, cellautoapp.offsetx);
		// on an empty board the selection stays
		edithelp.reset();
		edithelp.toolbar("select_all");
		// An empty board gives no selection.
		assertEquals(0, cellautoapp.selw);
		// a wrapping board selects across the edge
		edithelp.set(62, 5, 1);
		edithelp.set(1, 6, 1);
		edithelp.toolbar("select_all");
		// On the 64-wide wrapping board, cells 62,5 and 1,6 are closest across the edge: columns
		// 62, 63, 0 and 1 give selw 4, and rows 5..6 give selh 2.
		assertEquals(62, cellautoapp.selx);
		assertEquals(4, cellautoapp.selw);
		assertEquals(2, cellautoapp.selh);
	}

	@Test
	public void selectingmorethan10000cellsasksfirst() throws Exception {
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.board = new boardc(256, 256);
			cellautoapp.board2 = new boardc(cellautoapp.board);
			cellautoapp.board.wrapx = cellautoapp.board.wrapy = false;
		}});
		edithelp.set(10, 10, 1);
		// The cells span 141 by 141, nearly 20000 cells, which is more than the 10000 that needs a
		// question.
		edithelp.set(150, 150, 1);
		edithelp.drag(10, 10, 11, 11, true);
		// Posted later because the question pane would hold the Swing thread. edithelp.answer
		// reads its text and presses No.
		edithelp.later(new Runnable() { public void run() { edithelp.toolbarnow("select_all"); } });
		assertEquals("select all cells?", edithelp.answer(null, UIManager.getString("OptionPane.noButtonText")));
		testapp.edt(new Runnable() { public void run() {} });
		// Answering No keeps the earlier 2 by 2 ctrl-drag selection at 10,10 and leaves cell
		// 150,150 on the board.
		assertEquals(10, cellautoapp.selx);
		assertEquals(2, cellautoapp.selw);
		assertEquals(1, edithelp.sq(150, 150));
	}
}
