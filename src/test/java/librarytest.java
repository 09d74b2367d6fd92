import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;

import org.junit.Test;

/** The pattern library (Library_plugin's menu item and Library_dialog). */
public class librarytest {
	/**
	 * Set by the test and used by the helpers below.
	 */
	static Library_dialog d;
	static String dir;

	/** Presses new/load library and picks a file in the test folder. */
	static void library(String name) throws Exception {
		// Run later because the button opens a file chooser, which ui7.choose then answers.
		ui7.later(new Runnable() { public void run() { d.button1.doClick(); } });
		ui7.choose(dir, name);
	}

	/** Presses add pattern and gives a name and description. */
	static void add(final String name, final String description) throws Exception {
		ui7.later(new Runnable() { public void run() { d.button3.doClick(); } });
		final add_pattern_dialogc a = (add_pattern_dialogc) ui7.waitfor(add_pattern_dialogc.class);
		testapp.edt(new Runnable() { public void run() {
			a.name_field.setText(name);
			a.text.setText(description);
			a.okbutton.doClick();
		}});
	}

	static void click(final JButton b, final int row) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			d.listbox.setSelectedIndex(row);
			b.doClick();
		}});
	}

	@Test
	public void newaddloaddescribereopen() throws Exception {
		testapp.start();
		// Ends with the separator so file names can be appended straight on.
		dir = Files.createTempDirectory("library").toFile().getPath() + File.separator;
		ui7.menu("Library_show");
		d = Library_plugin.dialog;
		assertTrue(d.isVisible());
		// Add pattern stays off until a library file is chosen.
		assertFalse(d.button3.isEnabled());
		library("lib.txt");
		assertEquals(dir + "lib.txt", d.filename);
		assertTrue(d.button3.isEnabled());
		assertEquals(0, d.list.size());
		ui7.clearboard(32, 32);
		ui7.draw(1, 3, 2, 4, 3, 2, 4, 3, 4, 4, 4);
		ui7.select(1, 1, 5, 5);
		add("glider", "moves\ndown");
		ui7.select(10, 10, 11, 11);
		// An empty name and description are stored as well; the list shows the name as an empty
		// entry.
		add("", "");
		ui7.draw(2, 20, 20);
		ui7.select(20, 20, 21, 20);
		add("dot", "one cell");
		assertEquals("[glider, , dot]", d.list.toString());
		assertTrue(new File(dir + "lib.txt").length() > 0);
		// reopened: each pattern once, the empty name read back as empty
		library("lib.txt");
		assertEquals("[glider, , dot]", d.list.toString());
		// Reading the file back gives each pattern once, not once more per read.
		assertEquals(3, d.patlist.size());
		// load into the selection, at the view offset
		ui7.clearboard(32, 32);
		// Row 2 is "dot", saved from select(20, 20, 21, 20): 2 wide and 1 high, with state 2
		// first.
		click(d.button2, 2);
		assertEquals(0, cellautoapp.selx);
		assertEquals(2, cellautoapp.selw);
		assertEquals(1, cellautoapp.selh);
		assertEquals(2, cellautoapp.seldata[0][0]);
		click(d.button2, 0);
		assertEquals(5, cellautoapp.selw);
		// The glider was saved from 1,1, so board cell 3,2 is seldata[2][1] and 4,4 is
		// seldata[3][3]; 2,2 was empty.
		assertEquals(1, cellautoapp.seldata[2][1]);
		assertEquals(1, cellautoapp.seldata[3][3]);
		assertEquals(0, cellautoapp.seldata[1][1]);
		click(d.button4, 0);
		assertTrue(d.lib_description_win.isVisible());
		// Each description line gets a leading # and a newline: "moves\ndown" gives
		// "#moves\n#down\n".
		assertEquals("#moves\n#down\n", d.lib_description_win.text.getText());
		click(d.button4, 1);
		// An empty description still gives one # line.
		assertEquals("#\n", d.lib_description_win.text.getText());
		// a new library lists none of the old one's patterns
		library("lib2.txt");
		assertEquals(0, d.list.size());
		assertEquals(0, d.patlist.size());
	}
}
