/*
 * Saves and reopens the board and rule through cellautoapp.save and open, in the text format under
 * several names and in the sqc format, and checks save errors and two File menu dialogs. setup
 * fills every part with known values, scramble overwrites each of them, and checksetup proves the
 * values came back from the file rather than staying in memory. Saving under an sqc name first
 * shows a file type dialog and writes nothing until its OK is pressed. Dialogs that block are
 * driven from queued events, and the error dialog is found by its title.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > open/save in the text and sqc formats, and the error of saving on an existing name. */
public class filestest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		testapp.start();
	}

	/** A small known board, table, color, border, rule family and description. */
	static void setup() {
		cellautorulec ca = cellautoapp.cellautorule;
		ca.setnumcolors(4);
		ca.cleartable(8, 4);
		ca.setlookuptable(5, 2, 3);
		ca.setcellvaluecolor(1, new Color(10, 20, 30));
		ca.clearborder(1);
		ca.setbordervalue(1, 0, 2);
		ca.rulefamily = abstractcellautorulefamily.getrulefamily("vote");
		// The comma and the empty middle line check that the description is read back whole.
		ca.description = "first line, with comma\n\nthird";
		cellautoapp.board = new boardc(40, 30);
		cellautoapp.board.setsq(3, 4, 2);
		cellautoapp.board.setsq(39, 29, 3);
	}

	/** Something else in every part that setup sets. */
	static void scramble() {
		cellautorulec ca = cellautoapp.cellautorule;
		ca.cleartable(4, 4);
		ca.setcellvaluecolor(1, Color.white);
		ca.clearborder(1);
		ca.rulefamily = null;
		ca.description = "other";
		cellautoapp.board = new boardc(8, 8);
	}

	static void checksetup(String name) {
		cellautorulec ca = cellautoapp.cellautorule;
		assertEquals(name, 40, cellautoapp.board.width);
		assertEquals(name, 30, cellautoapp.board.height);
		assertEquals(name, 2, cellautoapp.board.getsq(3, 4));
		assertEquals(name, 3, cellautoapp.board.getsq(39, 29));
		// Only the two cells set are live, so nothing extra was read in.
		assertEquals(name, 2, count(cellautoapp.board));
		assertEquals(name, 8, ca.tablewidth);
		assertEquals(name, 3, ca.getlookuptable(5, 2));
		assertEquals(name, new Color(10, 20, 30), ca.getcellvaluecolor(1));
		assertEquals(name, 2, ca.getbordervalue(1, 0));
		assertEquals(name, "vote", ca.rulefamily.getname());
		// Reading adds a final newline to the description.
		assertEquals(name, "first line, with comma\n\nthird\n", ca.description);
	}

	static int count(boardc b) {
		int n = 0;
		for (int x = 0; x < b.width; x++)
			for (int y = 0; y < b.height; y++)
				if (b.getsq(x, y) != 0) n++;
		return n;
	}

	@Test
	public void textroundtripunderitsnames() throws Exception {
		// Each name is written and read as text; the check below shows that the .gz one is
		// gzip-compressed.
		for (String name : new String[] {"a.txt", "a.gz", "a.jc", "a.jcc", "a.jcp"}) {
			final String path = new File(dir.getRoot(), name).getPath();
			testapp.edt(() -> { setup(); cellautoapp.save(path); scramble(); cellautoapp.open(path); });
			checksetup(name);
		}
		byte[] head = Files.readAllBytes(new File(dir.getRoot(), "a.gz").toPath());
		// 0x1f 0x8b are the gzip magic bytes.
		assertEquals(0x1f, head[0] & 0xff);
		assertEquals(0x8b, head[1] & 0xff);
	}

	@Test
	public void sqcwithwrappedlinesopenscellforcell() throws Exception {
		final String path = new File(dir.getRoot(), "b.sqc").getPath();
		final boardc saved = new boardc(64, 48);
		// A fixed seed gives the same pattern on every run, and values 0 to 3 fit the four states
		// that setup gives.
		Random r = new Random(3);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 8; y++) saved.setsq(20 + x, 10 + y, r.nextInt(4));
		testapp.edt(() -> {
			setup();
			cellautoapp.board = new boardc(saved);
			cellautoapp.save(path);
		});
		final simple_file_type_option_dailogboxc d = cellautoapp.simple_file_type_option_dailogbox;
		assertTrue(d.isVisible());
		// Nothing is written while the file type dialog waits.
		assertFalse(new File(path).exists());
		testapp.edt(() -> { d.file_type_combo_box.setSelectedItem("java square cell"); d.okbutton.doClick(); });
		assertFalse(d.isVisible());
		String text = new String(Files.readAllBytes(new File(path).toPath()));
		// More than one "#L" line means the rows were wrapped over several lines.
		assertTrue(text, text.split("#L").length > 2);
		testapp.edt(() -> { scramble(); cellautoapp.open(path); });
		cellautorulec ca = cellautoapp.cellautorule;
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 48; y++) assertEquals(x + "," + y, saved.getsq(x, y), cellautoapp.board.getsq(x, y));
		assertEquals(count(saved), count(cellautoapp.board));
		assertEquals(4, ca.numcolors);
		assertEquals(8, ca.tablewidth);
		assertEquals(3, ca.getlookuptable(5, 2));
		// The test expects cells, state count, table and border back, state 1 opened as red, and
		// the family and description left at their scrambled values.
		assertEquals(Color.red, ca.getcellvaluecolor(1));
		assertEquals(2, ca.getbordervalue(1, 0));
		assertNull(ca.rulefamily);
		assertEquals("other", ca.description);
	}

	@Test
	public void sqcofanemptyboardopens() throws Exception {
		final String path = new File(dir.getRoot(), "empty.sqc").getPath();
		testapp.edt(() -> {
			cellautoapp.board = new boardc(64, 48);
			cellautoapp.save(path);
			// Saving under an sqc name opens the type dialog, and OK with its default choice
			// writes the file.
			cellautoapp.simple_file_type_option_dailogbox.okbutton.doClick();
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.board.setsq(1, 1, 1);
			cellautoapp.open(path);
		});
		assertEquals(0, count(cellautoapp.board));
		// Opening also gives the second board the loaded width.
		assertEquals(cellautoapp.board.width, cellautoapp.board2.width);
	}

	@Test
	public void textformatunderasqcnameisreadastext() throws Exception {
		final String path = new File(dir.getRoot(), "c.sqc").getPath();
		testapp.edt(() -> { setup(); cellautoapp.save(path); });
		final simple_file_type_option_dailogboxc d = cellautoapp.simple_file_type_option_dailogbox;
		// Index 0 of the type list writes the text format, and opening still reads it as text
		// under the sqc name.
		testapp.edt(() -> { d.file_type_combo_box.setSelectedIndex(0); d.okbutton.doClick(); });
		assertTrue(new String(Files.readAllBytes(new File(path).toPath())).startsWith("programname,"));
		testapp.edt(() -> { scramble(); cellautoapp.open(path); });
		checksetup("c.sqc");
		// The border size set by setup is restored too.
		assertEquals(1, cellautoapp.cellautorule.bordersize);
	}

	@Test
	public void sqcswlinesfollowoneanother() throws Exception {
		File f = new File(dir.getRoot(), "d.sqc");
		// The two "#SW" lines of two values each give the four cell values. In ".A$B", "A" puts
		// state 1 at x 1 of row 0, "$" starts row 1, and "B" puts state 2 at x 0.
		Files.write(f.toPath(), "#rows = 8\n#columns = 8\n#noStates = 4\n#noCounts = 4\n#SW 00 01\n#SW 02 03\n#L .A$B\n".getBytes());
		final String path = f.getPath();
		// Cell value 2 is set to 7 first, so the check of 0 to 3 shows that the file overwrote it.
		testapp.edt(() -> { cellautoapp.cellautorule.setcellvalue(2, 7); cellautoapp.open(path); });
		cellautorulec ca = cellautoapp.cellautorule;
		assertEquals(4, ca.numcolors);
		for (int i = 0; i < 4; i++) assertEquals(i, ca.getcellvalue(i));
		assertEquals(1, cellautoapp.board.getsq(1, 0));
		assertEquals(2, cellautoapp.board.getsq(0, 1));
	}

	@Test
	public void handwrittenrulefamilyoptionsarereadtrimmed() throws Exception {
		File f = new File(dir.getRoot(), "h.txt");
		// The leading spaces on the option line and the trailing space after
		// rulefamily_options_end must still be accepted.
		Files.write(f.toPath(), ("rulefamily,margolus_ant_sum\nrulefamily_options_begin\n  sumbits,2,1\nrulefamily_options_end \n"
			+ "clearboard,40,30\nline,3,aa2ab1\ndescription,by hand\n").getBytes());
		final String path = f.getPath();
		testapp.edt(() -> { scramble(); cellautoapp.open(path); });
		margolus_ant_sum_rulefamilyc family = (margolus_ant_sum_rulefamilyc) cellautoapp.cellautorule.rulefamily;
		// "sumbits,2,1" sets sumbits to 2 and summovebits to 1.
		assertEquals(2, family.get_sumbits());
		assertEquals(1, family.get_summovebits());
		assertEquals(40, cellautoapp.board.width);
		assertEquals(1, cellautoapp.board.getsq(2, 3));
		// The line entry for row 3 yields one live cell, at x 2.
		assertEquals(1, count(cellautoapp.board));
		assertEquals("by hand\n", cellautoapp.cellautorule.description);
	}

	@Test
	public void openingcentresthepatterninawindowlessthanablocktall() throws Exception {
		final String path = new File(dir.getRoot(), "f.txt").getPath();
		testapp.edt(() -> {
			// At sqsize 20, 32 squares take 640 pixels, which the window height must stay under.
			cellautomainwindowc.sqsize = 20;
			cellautoapp.symmetrybits = 0;
			cellautoapp.board = new boardc(256, 256);
			for (int x = 100; x < 105; x++) cellautoapp.board.setsq(x, 170, 1);
			cellautoapp.save(path);
			cellautoapp.open(path);
		});
		assertTrue(cellautoapp.cellautomainwindow.getHeight() < 32 * 20);
		assertEquals(96, cellautoapp.offsetx);
		// The test expects an x offset of 96 and a y offset of 160 for the cells at x 100 to 104,
		// y 170.
		assertEquals(160, cellautoapp.offsety);
	}

	@Test
	public void saveonanexistingnameshowsanerrorandwritesnothing() throws Exception {
		File f = new File(dir.getRoot(), "e.txt");
		Files.write(f.toPath(), "x".getBytes());
		final String path = f.getPath();
		// The save is queued because the error dialog blocks until it is closed; the test finds
		// the dialog by title instead.
		SwingUtilities.invokeLater(() -> cellautoapp.save(path));
		final Dialog error = filesdialogs.waitfor("error");
		assertTrue(ui7.labels(error).contains("file already exists"));
		testapp.edt(() -> error.dispose());
		// The file still holds "x".
		assertEquals("x", new String(Files.readAllBytes(f.toPath())));
	}

	@Test
	public void savethatfailsshowsanerror() throws Exception {
		// The folder in this path is never created, so the write fails.
		final String path = new File(dir.getRoot(), "missing/f.sqc").getPath();
		testapp.edt(() -> cellautoapp.save(path));
		// The sqc save stops at the type dialog, and its queued OK is what fails and raises the
		// error.
		SwingUtilities.invokeLater(() -> cellautoapp.simple_file_type_option_dailogbox.okbutton.doClick());
		final Dialog error = filesdialogs.waitfor("error");
		assertTrue(ui7.labels(error).contains("the file could not be saved"));
		testapp.edt(() -> error.dispose());
		assertFalse(new File(path).exists());
		// A text name has no type dialog, so the save itself raises the error.
		SwingUtilities.invokeLater(() -> cellautoapp.save(new File(dir.getRoot(), "missing/f.txt").getPath()));
		final Dialog error2 = filesdialogs.waitfor("error");
		assertTrue(ui7.labels(error2).contains("the file could not be saved"));
		testapp.edt(() -> error2.dispose());
	}

	@Test
	public void viewdescriptionokkeepsthetextandcanceldropsit() throws Exception {
		final editdescriptionwindowc w = cellautoapp.editdescriptionwindow;
		testapp.edt(() -> {
			cellautoapp.cellautorule.description = "old";
			filesdialogs.menuitem(cellautoapp.filemenu, "menudescription").doClick();
		});
		assertTrue(w.isVisible());
		assertEquals("old", w.text.getText());
		// Cancel closes the window and drops the typed text.
		testapp.edt(() -> { w.text.setText("new, text"); w.cancelbutton.doClick(); });
		assertFalse(w.isVisible());
		assertEquals("old", cellautoapp.cellautorule.description);
		testapp.edt(() -> {
			filesdialogs.menuitem(cellautoapp.filemenu, "menudescription").doClick();
			w.text.setText("new, text");
			w.okbutton.doClick();
		});
		assertFalse(w.isVisible());
		assertEquals("new, text", cellautoapp.cellautorule.description);
	}

	@Test
	public void newgamebuttons() throws Exception {
		final newgamedialogc d = cellautoapp.newgamedialog;
		testapp.edt(() -> {
			cellautoapp.cellautorule.setnumcolors(4);
			cellautoapp.cellautorule.rulefamily = null;
			// The selection from 2,3 to 8,7 gives a rectangle at offset 2,3 with width 8 - 2 = 6
			// and height 7 - 3 = 4.
			cellautoapp.selx1 = 2; cellautoapp.sely1 = 3; cellautoapp.selx2 = 8; cellautoapp.sely2 = 7;
			cellautoapp.setupsel();
			filesdialogs.menuitem(cellautoapp.filemenu, "menunew").doClick();
			d.selectionbutton.doClick();
			// The selection is cleared after the button is pressed, so the fields keep the copied
			// rectangle.
			cellautoapp.selx1 = cellautoapp.sely1 = cellautoapp.selx2 = cellautoapp.sely2 = 0;
			cellautoapp.setupsel();
		});
		assertTrue(d.isVisible());
		assertEquals("2,3,6,4", d.rectoffsetxedit.getText() + "," + d.rectoffsetyedit.getText() + ","
				+ d.rectwidthedit.getText() + "," + d.rectheightedit.getText());
		testapp.edt(() -> {
			d.widthedit.setText("30"); d.heightedit.setText("20");
			d.seededit.setText("5"); d.numcolorsedit.setText("3");
			d.horizontalsymmetrycheckBox.setSelected(true);
			d.symmetrycombobox.setSelectedIndex(1);
			d.applybutton.doClick();
		});
		assertTrue(d.isVisible());
		// Apply keeps the dialog open and moves the seed from 5 to 6.
		assertEquals("6", d.seededit.getText());
		assertEquals(cellautoapp.HORIZONTAL_SYMMETRY, cellautoapp.symmetrybits);
		final boardc first = cellautoapp.board;
		assertEquals(30, first.width);
		assertEquals(20, first.height);
		int n = 0;
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 20; y++) {
				int v = first.getsq(x, y);
				// Random cells lie only inside the rectangle, x 2 to 7 and y 3 to 6, use fewer
				// than three states, and mirror across it: x 2 matches 9 - 2 = 7.
				boolean inside = x >= 2 && x < 8 && y >= 3 && y < 7;
				if (!inside) assertEquals(0, v);
				else { assertTrue(v < 3); assertEquals(v, first.getsq(9 - x, y)); if (v != 0) n++; }
			}
		assertTrue(n > 0);
		// Seed 5 again must rebuild the same board, which the loop below checks cell by cell.
		testapp.edt(() -> { d.seededit.setText("5"); d.okbutton.doClick(); });
		assertFalse(d.isVisible());
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 20; y++) assertEquals(first.getsq(x, y), cellautoapp.board.getsq(x, y));
		testapp.edt(() -> {
			filesdialogs.menuitem(cellautoapp.filemenu, "menunew").doClick();
			d.widthedit.setText("12");
			// Clear takes the new width but fills no cells.
			d.clearbutton.doClick();
		});
		assertEquals(12, cellautoapp.board.width);
		assertEquals(0, count(cellautoapp.board));
		final boardc cleared = cellautoapp.board;
		testapp.edt(() -> { d.widthedit.setText("50"); d.cancelbutton.doClick(); });
		assertFalse(d.isVisible());
		// Cancel ignores the typed width and keeps the same board object.
		assertSame(cleared, cellautoapp.board);
	}
}
