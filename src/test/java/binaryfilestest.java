/*
 * Writes small jc, jcc and jcp files byte by byte into a temporary folder, opens them with
 * cellautoapp.open, and checks the rule table, palette, board and rule family they yield. States
 * are stored through rr, and runs of cells are coded with the app's RL constants. The rule file
 * names its palette and its pattern, and both are found beside it. When the pattern is missing, an
 * info dialog says so and the rule still loads.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The binary jc (rule), jcc (palette) and jcp (pattern) readers reached through File > open. */
public class binaryfilestest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		testapp.start();
	}

	/** The byte the readers turn into state s (they rotate each byte left by one bit). */
	static int rr(int s) {
		// rr rotates right by one bit, undoing the readers' left rotation: rr(5) is 2|128 = 130,
		// and 130 rotated left is 5 again.
		return (s >> 1) | ((s & 1) << 7);
	}

	String write(String name, int... bytes) throws Exception {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) b[i] = (byte) bytes[i];
		File f = new File(dir.getRoot(), name);
		Files.write(f.toPath(), b);
		return f.getPath();
	}

	/** A string as read_string reads it: length plus one, the characters, one more byte. */
	static void string(ByteArrayOutputStream o, int code, String s) {
		// So "pal" is written as code, 4, p, a, l, 0.
		o.write(code);
		o.write(s.length() + 1);
		o.write(s.getBytes(), 0, s.length());
		o.write(0);
	}

	String palette() throws Exception {
		int[] b = new int[3 + 768];
		b[0] = 52; b[1] = 13; b[2] = 10;
		// Colour i has r = i&63, g = 2i&63 and b = 127. The tests expect the low six bits times 4,
		// so index 5 gives 20, 40, 252.
		for (int i = 0; i < 256; i++) { b[3 + i * 3] = i & 63; b[4 + i * 3] = (i * 2) & 63; b[5 + i * 3] = 63 | 64; }
		return write("pal.jcc", b);
	}

	String pattern() throws Exception {
		// x 0 gets 5 by ONEB, UNCS 2 gives three literal cells 1, 2 and 3, and RUN 9 gives ten 7s
		// at x 4..13, as checkpattern reads them.
		return write("pat.jcp", 58, 0, 0, 0, cellautoapp.RLONEB, rr(5), cellautoapp.RLUNCS, 2, rr(1), rr(2), rr(3),
				cellautoapp.RLRUN, 9, rr(7), cellautoapp.RLEND);
	}

	/** Row 0 by ONEB, UNCS and RUN codes, the other rows copies of it, then the options and the mode byte. */
	String rule(String patname) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// Row 0 is 9, then 4 and 6, then 253 cells of 8 from RUN 252, for 256 columns in all.
		o.write(new byte[] {(byte) cellautoapp.RLONEB, (byte) rr(9), (byte) cellautoapp.RLUNCS, 1, (byte) rr(4), (byte) rr(6),
				(byte) cellautoapp.RLRUN, (byte) 252, (byte) rr(8)});
		// Rows 1..255 each copy row 0, so column 1 of row 200 is also 4.
		for (int j = 1; j < 256; j++) { o.write(cellautoapp.RLCOPYB); o.write(0); }
		string(o, cellautoapp.RSPAL, "pal");
		string(o, cellautoapp.RSPAT, patname);
		string(o, cellautoapp.RSOCODE, "langton");
		o.write(new byte[] {(byte) cellautoapp.RLEND, 1, 0, 0});
		return write("rule.jc", toints(o.toByteArray()));
	}

	static int[] toints(byte[] b) {
		int[] r = new int[b.length];
		// Masks each byte back to 0..255, so the casts in write give the same bytes.
		for (int i = 0; i < b.length; i++) r[i] = b[i] & 0xff;
		return r;
	}

	static void checkpattern() {
		boardc b = cellautoapp.board;
		assertEquals(322, b.width);
		assertEquals(200, b.height);
		int[] row = {5, 1, 2, 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 0};
		for (int x = 0; x < row.length; x++) assertEquals("x " + x, row[x], b.getsq(x, 0));
		assertEquals(0, b.getsq(0, 1));
	}

	@Test
	public void jcwithpaletteandpatternfiles() throws Exception {
		palette();
		pattern();
		final String path = rule("pat");
		testapp.edt(() -> {
			cellautoapp.cellautorule.rulefamily = null;
			cellautoapp.open(path);
		});
		cellautorulec ca = cellautoapp.cellautorule;
		assertEquals(256, ca.tablewidth);
		assertEquals(256, ca.tableheight);
		int[] row = {9, 4, 6, 8, 8};
		for (int x = 0; x < row.length; x++) assertEquals("x " + x, row[x], ca.getlookuptable(x, 0));
		assertEquals(8, ca.getlookuptable(255, 0));
		assertEquals(4, ca.getlookuptable(1, 200));
		assertEquals(256, ca.numcolors);
		assertEquals(1, ca.getcellvalue(3));
		assertEquals(new Color(20, 40, 252), ca.getcellvaluecolor(5));
		// The family name is jc_ followed by the RSOCODE string.
		assertEquals("jc_langton", ca.rulefamily.getname());
		checkpattern();
		assertTrue(cellautoapp.board.wrapx);
	}

	@Test
	public void jccandjcpopenedontheirown() throws Exception {
		final String pal = palette();
		final String pat = pattern();
		testapp.edt(() -> { cellautoapp.open(pal); cellautoapp.open(pat); });
		assertEquals(new Color(24, 48, 252), cellautoapp.cellautorule.getcellvaluecolor(70));
		checkpattern();
		assertEquals(322, cellautoapp.board2.width);
	}

	@Test
	public void jcnamingamissingpatternsaysso() throws Exception {
		palette();
		final String path = rule("nopat");
		testapp.edt(() -> cellautoapp.board = new boardc(16, 16));
		// Open shows a modal info dialog, so it is queued; this thread then waits for the dialog
		// instead of blocking inside testapp.edt.
		SwingUtilities.invokeLater(() -> cellautoapp.open(path));
		final Dialog info = filesdialogs.waitfor("info");
		assertTrue(ui7.labels(info).contains("the pattern file nopat.jcp is not found"));
		testapp.edt(() -> info.dispose());
		// An empty task lets the rest of open finish before the board is checked.
		testapp.edt(() -> {});
		// The board keeps its 16x16 size, while the rule's family and table are still loaded.
		assertEquals(16, cellautoapp.board.width);
		assertEquals("jc_langton", cellautoapp.cellautorule.rulefamily.getname());
		assertEquals(9, cellautoapp.cellautorule.getlookuptable(0, 0));
	}
}
