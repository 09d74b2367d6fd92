/*
 * Tests the options file. start() starts the app only once, with "-o" naming a temp options file.
 * That file's defaultfilenametoload line names a second temp file holding clearboard,40,30, so the
 * board is expected to be 40 by 30. temp() writes text to a temp file that is deleted when the JVM
 * exits. The other tests set static option and key fields, call save_options or
 * readoptionsfromfile, and compare the fields or the written files.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The options file: read at start (-o), written by save_options and read back by readoptionsfromfile. */
public class optionsfiletest {
	@Before
	public void start() throws Exception {
		// Skips when an earlier test already started the app; the -o arguments are only given on
		// that first start.
		if (testapp.started) return;
		File pattern = temp("clearboard,40,30\n");
		testapp.start("-o", temp("defaultfilenametoload," + pattern.getPath() + "\n").getPath());
	}

	static File temp(String text) throws Exception {
		File f = File.createTempFile("options", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void optionsfilegivenwithoopensitsdefaultfile() throws Exception {
		assertEquals(40, cellautoapp.board.width);
		assertEquals(30, cellautoapp.board.height);
	}

	@Test
	public void savedoptionsandkeysreadbackthesame() throws Exception {
		File f1 = temp(""), f2 = temp("");
		// These values differ from those set after saving, so the asserts after the read prove
		// they came from the file. The ',' key checks that the field separator used in these files
		// survives as a value.
		cellautokeys.pencil_tool_key = ' ';
		cellautokeys.undo_key = 'u';
		cellautokeys.next_color_key = ',';
		cellautokeys.rule_family_options_ctrl_key = "J";
		cellautokeys.open_ctrl_key = "Y";
		cellautoapp.timestep = 6;
		cellautoapp.gridon = false;
		cellautoapp.save_options(f1.getPath());
		cellautokeys.pencil_tool_key = 'a';
		cellautokeys.undo_key = 'z';
		cellautokeys.next_color_key = 'f';
		cellautokeys.rule_family_options_ctrl_key = "W";
		cellautokeys.open_ctrl_key = "O";
		cellautoapp.timestep = 1;
		cellautoapp.gridon = true;
		cellautoapp.readoptionsfromfile(f1.getPath());
		assertEquals(' ', cellautokeys.pencil_tool_key);
		assertEquals('u', cellautokeys.undo_key);
		assertEquals(',', cellautokeys.next_color_key);
		assertEquals("J", cellautokeys.rule_family_options_ctrl_key);
		assertEquals("Y", cellautokeys.open_ctrl_key);
		assertEquals(6, cellautoapp.timestep);
		assertFalse(cellautoapp.gridon);
		cellautoapp.save_options(f2.getPath());
		// Saving the values read back must give a byte-for-byte identical file.
		assertEquals(new String(Files.readAllBytes(f1.toPath())), new String(Files.readAllBytes(f2.toPath())));
	}

	@Test
	public void missingoptionsfileisskipped() throws Exception {
		File f = temp("");
		// The file is deleted so reading it finds nothing; timestep and combo_box_index must keep
		// 9 and 1.
		f.delete();
		cellautoapp.timestep = 9;
		edit_keys_dialogc.combo_box_index = 1;
		cellautoapp.readoptionsfromfile(f.getPath());
		assertEquals(9, cellautoapp.timestep);
		assertEquals(1, edit_keys_dialogc.combo_box_index);
	}

	@Test
	public void commentlinesareskippedandamissingvaluesaysso() throws Exception {
		final File f = temp("#\n#,note\ntimestep,4\nsqsize\n");
		cellautoapp.timestep = 9;
		// Read on its own thread so this thread can wait for the error dialog and close it.
		new Thread(() -> cellautoapp.readoptionsfromfile(f.getPath())).start();
		final Dialog error = filesdialogs.waitfor("error");
		assertTrue(ui7.labels(error).contains("error at line 4: can not read number"));
		testapp.edt(() -> error.dispose());
		assertEquals(4, cellautoapp.timestep);
	}
}
