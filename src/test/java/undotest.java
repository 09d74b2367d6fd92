/*
 * Each test starts the app with a blinker, drives it through simui toolbar buttons, keys and
 * menus, and checks the generation, the undo and redo stacks, the rule table, the family flags and
 * the board. A state is always saved with addundo or a key before stepping, so undo has a target.
 * The blinker phase follows parity: generations 0 and 2 give blinkeris(false), generation 1 gives
 * true.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/** Undo, redo and add undo from the toolbar and keys, across a family change, and what the copy keeps. */
public class undotest {
	@Before
	public void start() throws Exception {
		testapp.start();
		simui.blinker();
	}

	@Test
	public void toolbaraddundoundoandredo() throws Exception {
		simui.toolbar("undo"); // empty stack: nothing happens
		assertEquals(0, cellautoapp.generation);
		assertEquals(0, cellautoapp.redodata.size());
		simui.toolbar("addundo");
		assertTrue(cellautoapp.cellautostatusbar.getText(), cellautoapp.cellautostatusbar.getText().contains("undo: 1"));
		simui.toolbar("step");
		simui.toolbar("step");
		// Steps push nothing; only addundo added the single entry.
		assertEquals(1, cellautoapp.undodata.size());
		simui.toolbar("undo");
		assertEquals(0, cellautoapp.generation);
		assertTrue(simui.blinkeris(false));
		simui.toolbar("redo");
		assertEquals(2, cellautoapp.generation);
		assertTrue(simui.blinkeris(false));
		// Redo returns to generation 2 and leaves the saved entry on the undo stack.
		assertEquals(1, cellautoapp.undodata.size());
	}

	@Test
	public void keysaddundoundoredoandrandomentries() throws Exception {
		simui.key(0, cellautokeys.save_to_stack_key);
		simui.toolbar("step");
		simui.key(0, cellautokeys.undo_key);
		assertEquals(0, cellautoapp.generation);
		simui.key(0, cellautokeys.redo_key);
		assertEquals(1, cellautoapp.generation);
		assertTrue(simui.blinkeris(true));
		// q saves to the undo stack, then writes random table entries; undo brings the table back
		String table = java.util.Arrays.deepToString(cellautoapp.cellautorule.lookuptable);
		// Sets how many table entries the random entry key writes, so the table string is expected
		// to change.
		cellautoapp.num_random_entries = 100;
		simui.key(0, cellautokeys.random_entry_stack_key);
		assertNotEquals(table, java.util.Arrays.deepToString(cellautoapp.cellautorule.lookuptable));
		simui.key(0, cellautokeys.undo_key);
		assertEquals(table, java.util.Arrays.deepToString(cellautoapp.cellautorule.lookuptable));
		// Undo also returns to generation 1, the state the key saved.
		assertEquals(1, cellautoapp.generation);
	}

	@Test
	public void undoacrossafamilychangestepsandruns() throws Exception {
		simui.toolbar("addundo");
		simui.toolbar("step");
		simui.menu("menushowrulefamilybrowser");
		// Picks the ca_music family in the browser and applies it with button1, which turns
		// calc_one_row on.
		testapp.edt(() -> {
			cellautoapp.rulefamilybrowser.listbox.setSelectedValue("ca_music", false);
			cellautoapp.rulefamilybrowser.button1.doClick();
		});
		assertTrue(cellautoapp.calc_one_row);
		simui.toolbar("step");
		simui.toolbar("undo");
		// Undo returns to the state saved before the family change, so the family and one-row mode
		// are gone and the board is back at generation 0.
		assertNull(cellautoapp.cellautorule.rulefamily);
		assertFalse(cellautoapp.calc_one_row);
		assertTrue(simui.blinkeris(false));
		simui.toolbar("step");
		assertEquals(1, cellautoapp.generation);
		assertTrue(simui.blinkeris(true));
		simui.toolbar("run");
		simui.waitfor(() -> cellautoapp.generation >= 5);
		simui.toolbar("stop");
		simui.waitfor(() -> cellautoapp.run_action.get_name().equals("run"));
		// The blinker alternates, so an odd generation shows blinkeris(true).
		assertTrue(simui.blinkeris(cellautoapp.generation % 2 == 1));
	}

	@Test
	public void undokeepsbigstatesthedescriptionandthetile() throws Exception {
		testapp.edt(() -> {
			// A state above the color count, a tile cell and a two-line description must all come
			// back after undo.
			cellautoapp.board.setsq(6, 6, 200); // numcolors is 8
			cellautoapp.board.background_tile_sub_board.setsq(0, 0, 200);
			cellautoapp.cellautorule.description = "two\nlines";
		});
		simui.toolbar("addundo");
		simui.toolbar("step");
		simui.toolbar("undo");
		assertEquals(200, cellautoapp.board.background_tile_sub_board.getsq(0, 0));
		assertEquals("two\nlines", cellautoapp.cellautorule.description);
		assertEquals(200, cellautoapp.board.getsq(6, 6));
		simui.toolbar("step");
		assertEquals(1, cellautoapp.generation);
		// Painting into an offscreen 400 by 400 image checks that a board holding state 200 can be
		// drawn.
		testapp.edt(() -> cellautoapp.cellautomainwindow.paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
	}
}
