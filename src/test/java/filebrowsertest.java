/*
 * Shows the file browser, loads a list file and then a zip into its list, and loads one entry of
 * each onto the board. The list file names two patterns the test saved beside it in a temporary
 * folder; the zip holds one of them under an sqc name. loadlist answers the modal AWT open dialog
 * by finding it by title and firing its first button. loadpattern first replaces the board with an
 * empty 8 by 8 one, so a board still 8 wide means nothing was loaded.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** View > show file browser: a list file and a zip entry, each loaded with "load pattern". */
public class filebrowsertest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		// the AWT file dialog, whose fields and buttons a test can reach, instead of the GTK one
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		testapp.start();
	}

	/** Clicks "load list" and answers its file dialog with name. */
	void loadlist(String name) throws Exception {
		final filebrowserc b = cellautoapp.filebrowser;
		// The click is queued rather than waited for, because the open dialog is modal and would
		// hold the event thread.
		javax.swing.SwingUtilities.invokeLater(() -> b.button1.doClick());
		final FileDialog fd = (FileDialog) filesdialogs.waitfor("open list");
		testapp.edt(() -> {
			fd.setDirectory(dir.getRoot().getPath());
			fd.setFile(name);
			Button open = firstbutton(fd);
			open.dispatchEvent(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, open.getActionCommand()));
		});
		// An empty task returns only after the events queued before it, including the load, have
		// run.
		testapp.edt(() -> {});
	}

	/** The file dialog's first button is its open button. */
	static Button firstbutton(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button) return (Button) k;
			// Searched depth first: a nested container that holds any button yields its first one.
			if (k instanceof Container && firstbutton((Container) k) != null) return firstbutton((Container) k);
		}
		return null;
	}

	void loadpattern(final int index) throws Exception {
		testapp.edt(() -> {
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.filebrowser.listbox.setSelectedIndex(index);
			cellautoapp.filebrowser.button2.doClick();
		});
	}

	@Test
	public void listfileandzipentry() throws Exception {
		final String one = new File(dir.getRoot(), "one.txt").getPath();
		final String two = new File(dir.getRoot(), "two.txt").getPath();
		testapp.edt(() -> {
			filesdialogs.menuitem(cellautoapp.viewmenu, "menushowfilebrowser").doClick();
			cellautoapp.board = new boardc(20, 10);
			cellautoapp.board.setsq(4, 5, 1);
			cellautoapp.save(one);
			cellautoapp.board = new boardc(30, 12);
			cellautoapp.board.setsq(6, 7, 2);
			cellautoapp.save(two);
		});
		assertTrue(cellautoapp.filebrowser.isVisible());
		// The first line marks a list file, and the names after it are the two files saved above,
		// in the same folder.
		Files.write(new File(dir.getRoot(), "list.txt").toPath(), "cell_auto_list\none.txt\ntwo.txt\n".getBytes());
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir.getRoot(), "p.zip")));
		z.putNextEntry(new ZipEntry("two.sqc"));
		z.write(Files.readAllBytes(new File(two).toPath()));
		z.close();

		loadlist("list.txt");
		assertEquals(2, cellautoapp.filebrowser.list.size());
		loadpattern(0);
		assertEquals(20, cellautoapp.board.width);
		assertEquals(1, cellautoapp.board.getsq(4, 5));
		assertEquals("one.txt", cellautoapp.cellautorule.filename);

		loadlist("p.zip");
		assertEquals("two.sqc", cellautoapp.filebrowser.list.get(0));
		loadpattern(0);
		assertEquals(30, cellautoapp.board.width);
		assertEquals(2, cellautoapp.board.getsq(6, 7));
		// The second board is resized along with the first.
		assertEquals(30, cellautoapp.board2.width);

		// load pattern with no entry selected loads nothing
		testapp.edt(() -> cellautoapp.filebrowser.listbox.clearSelection());
		loadpattern(-1);
		// Width 8 is the empty board that loadpattern put there.
		assertEquals(8, cellautoapp.board.width);
	}
}
