/*
 * Writes a pattern file to a temp file and starts the program with -gridoff, -timestep 3 and the
 * file's path, then checks that the grid flag, the time step, the board size set by clearboard and
 * the row drawn by the line command all took effect.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class startoptionstest {
	@Test
	public void optionsandfilenameareapplied() throws Exception {
		File f = File.createTempFile("pattern", ".txt");
		FileWriter w = new FileWriter(f);
		w.write("clearboard,64,48\nline,5,aa3ab2\n");
		w.close();
		testapp.start("-gridoff", "-timestep", "3", f.getPath());
		assertFalse(cellautoapp.gridon);
		assertEquals(3, cellautoapp.timestep);
		assertEquals(64, cellautoapp.board.width);
		assertEquals(48, cellautoapp.board.height);
		assertEquals(0, cellautoapp.board.getsq(2, 5));
		assertEquals(1, cellautoapp.board.getsq(3, 5));
		assertEquals(1, cellautoapp.board.getsq(4, 5));
		assertEquals(0, cellautoapp.board.getsq(5, 5));
	}
}
