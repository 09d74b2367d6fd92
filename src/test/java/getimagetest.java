/*
 * Tests for the Get Image dialog. Each test sets up the board with ui7 helpers. Then save() works
 * the dialog's combo box, filename field and save button, and reads the written PNG back with
 * ImageIO to check its size and chosen pixels. start() runs before each test: it starts the app,
 * makes one temp folder that all tests share, and opens the dialog from the menu. Pixels are
 * compared with the rule's cell colors through color(), or with RED where a selection edge is
 * expected.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/** Edit > Get Image (SaveImage_dialog): the selection, the window, the universe and the rule table. */
public class getimagetest {
	/**
	 * Created only on the first start(), so every test writes into the same folder and must use
	 * file names that no other test uses.
	 */
	static File dir;
	static final int RED = Color.red.getRGB();

	@Before
	public void start() throws Exception {
		testapp.start();
		if (dir == null) dir = Files.createTempDirectory("getimage").toFile();
		ui7.menu("Save_Image_show");
		assertTrue(SaveImage_plugin.dialog.isVisible());
	}

	/** Saves what the combo box index names to a new file through the save button and reads it back. */
	static BufferedImage save(final int index, String name) throws Exception {
		final SaveImage_dialog d = SaveImage_plugin.dialog;
		final File f = new File(dir, name);
		// The index, the filename and the click go in one Runnable, so both values are set before
		// the save button reads them.
		testapp.edt(new Runnable() { public void run() {
			d.cap_combobox.setSelectedIndex(index);
			d.filename_edit.setText(f.getPath());
			d.save_button.doClick();
		}});
		// The file name goes in the failure message, so a save that wrote nothing shows which file
		// was expected.
		assertTrue(name, f.exists());
		return ImageIO.read(f);
	}

	/**
	 * Looks up the rule's color table by cell state; a state beyond the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static int color(int state) {
		return cellautoapp.cellautorule.cellvaluecolor[state].getRGB();
	}

	@Test
	public void selectionimage() throws Exception {
		ui7.clearboard(32, 32);
		ui7.draw(1, 3, 2, 4, 3);
		ui7.draw(2, 2, 4);
		// The corners are inclusive: columns 2..5 and rows 2..4 give a 4 by 3 cell image. Pixel
		// (sq+1,0) lands in column 1, row 0, which is board cell 3,2 drawn in state 1. Pixel
		// (sq/2, 2*sq+sq/2) lands on cell 2,4 in state 2.
		ui7.select(2, 2, 5, 4);
		// Pixels per board cell in the main window; the selection and window images scale by it.
		int sq = cellautomainwindowc.sqsize;
		BufferedImage im = save(SaveImage_dialog.THE_SELECTION, "sel.png");
		assertEquals(4 * sq, im.getWidth());
		assertEquals(3 * sq, im.getHeight());
		assertEquals(color(1), im.getRGB(sq + 1, 0));
		assertEquals(color(1), im.getRGB(3 * sq - 1, 2 * sq - 1));
		assertEquals(color(2), im.getRGB(sq / 2, 2 * sq + sq / 2));
		assertEquals(color(0), im.getRGB(sq / 2, sq / 2));
	}

	@Test
	public void universeimagewithandwithouttransparentselection() throws Exception {
		ui7.clearboard(32, 16);
		ui7.draw(1, 1, 1);
		ui7.draw(2, 5, 5);
		ui7.select(4, 4, 6, 6);
		cellautoapp.draw_cell(4, 4, 1);
		BufferedImage im = save(SaveImage_dialog.THE_UNIVERSE, "uni1.png");
		// The universe image has one pixel per cell, so a 32 by 16 board gives a 32 by 16 image.
		assertEquals(32, im.getWidth());
		assertEquals(16, im.getHeight());
		assertEquals(color(1), im.getRGB(1, 1));
		assertEquals(color(2), im.getRGB(5, 5));
		// a background cell of a transparent selection lets the board show through
		assertEquals(color(1), im.getRGB(4, 4));
		// With transparency off, cell 4,4 shows the selection's own 0, not the 1 drawn beneath it.
		// The finally block restores the flag for later tests.
		cellautoapp.transparentselection = false;
		try {
			im = save(SaveImage_dialog.THE_UNIVERSE, "uni2.png");
		} finally {
			cellautoapp.transparentselection = true;
		}
		assertEquals(color(2), im.getRGB(5, 5));
		assertEquals(color(0), im.getRGB(4, 4));
		assertEquals(color(1), im.getRGB(1, 1));
	}

	@Test
	public void windowimagewithselectionpasttheedges() throws Exception {
		ui7.clearboard(64, 64);
		int sq = cellautomainwindowc.sqsize;
		// Rounded up to whole cells plus one. For example, a window 805 pixels wide with sq 20
		// gives (40+1)*20 = 820.
		int w = (cellautoapp.cellautomainwindow.getWidth() / sq + 1) * sq;
		int h = (cellautoapp.cellautomainwindow.getHeight() / sq + 1) * sq;
		// State 3 at cell 2,3, checked at pixel (2*sq+1, 3*sq+1).
		ui7.draw(3, 2, 3);
		// past the right and bottom of the captured area
		ui7.select(25, 10, 40, 40);
		BufferedImage im = save(SaveImage_dialog.THE_WINDOW, "win1.png");
		assertEquals(w, im.getWidth());
		assertEquals(h, im.getHeight());
		assertEquals(color(3), im.getRGB(2 * sq + 1, 3 * sq + 1));
		assertEquals(RED, im.getRGB(25 * sq, 10 * sq));
		// The selection runs past the captured area, so its red edge reaches the image's last
		// column and, in the next check, the last row.
		assertEquals(RED, im.getRGB(w - 1, 10 * sq));
		assertEquals(RED, im.getRGB(25 * sq, h - 1));
		// Column 0 at row 10 lies left of the selection, so it shows the background.
		assertEquals(color(0), im.getRGB(1, 10 * sq + 1));
		// above and left of the view
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.offsetx = 10;
			cellautoapp.offsety = 10;
		}});
		ui7.select(15, 15, 24, 21);
		// Moving the offset after selecting puts the selection's top-left above and left of the
		// view. Only its right edge, at pixel x 5*sq, and its bottom edge, at y 4*sq, fall inside
		// the image.
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.offsetx = 20;
			cellautoapp.offsety = 18;
		}});
		try {
			im = save(SaveImage_dialog.THE_WINDOW, "win2.png");
		} finally {
			// Resets the view so later tests start at offset 0,0.
			cellautoapp.offsetx = cellautoapp.offsety = 0;
		}
		assertEquals(RED, im.getRGB(0, 4 * sq));
		assertEquals(RED, im.getRGB(5 * sq - 1, 4 * sq));
		assertEquals(RED, im.getRGB(5 * sq, 0));
		assertEquals(RED, im.getRGB(5 * sq, 4 * sq - 1));
		assertEquals(color(0), im.getRGB(5 * sq + 1, 4 * sq + 1));
		assertEquals(color(0), im.getRGB(w - 5 * sq, sq));
	}

	@Test
	public void ruletableimage() throws Exception {
		// The rule table image uses the table panel's cell size, not the main window's. It is one
		// cell wider and taller than the table.
		int sq = edittablepanelc.sqsize;
		BufferedImage im = save(SaveImage_dialog.THE_RULE_TABLE, "table.png");
		assertEquals((cellautoapp.cellautorule.tablewidth + 1) * sq, im.getWidth());
		assertEquals((cellautoapp.cellautorule.tableheight + 1) * sq, im.getHeight());
		// Row 1 of the image holds entries 0..7 of table row 1, each colored by its state.
		for (int x = 0; x < 8; x++)
			assertEquals("entry " + x, color(cellautoapp.cellautorule.getlookuptable(x, 1)), im.getRGB(x * sq + 1, sq + 1));
	}

	@Test
	public void errorpaths() throws Exception {
		ui7.clearboard(16, 16);
		final SaveImage_dialog d = SaveImage_plugin.dialog;
		// Each case holds the combo index as text, the filename and a fragment the message must
		// contain. The second case needs the uni.png saved just below.
		String[][] cases = {
			{"" + SaveImage_dialog.THE_SELECTION, "nosel.png", "error: there is no selection|"},
			{"" + SaveImage_dialog.THE_UNIVERSE, new File(dir, "uni.png").getPath(), "file already exists|"},
			{"" + SaveImage_dialog.THE_UNIVERSE, "img.gif", "error: filename does not end with .png|"},
			{"" + SaveImage_dialog.THE_UNIVERSE, "../img.png", "error: can not write a file outside the current directory|"}};
		save(SaveImage_dialog.THE_UNIVERSE, "uni.png");
		for (final String[] c : cases) {
			// Posted with ui7.later rather than waited for, because the click brings up a message
			// that ui7.message then reads.
			ui7.later(new Runnable() { public void run() {
				d.cap_combobox.setSelectedIndex(Integer.parseInt(c[0]));
				d.filename_edit.setText(c[1]);
				d.save_button.doClick();
			}});
			String m = ui7.message();
			assertTrue(m, m.contains(c[2]));
		}
		// The refused relative names must not have been written to the working directory.
		assertFalse(new File("nosel.png").exists());
		assertFalse(new File("img.gif").exists());
	}
}
