/*
 * Opens the key editor through the main action listener and loads a two-line options file through
 * its native file dialog. It then checks that the editor switches to a new key set showing the
 * file's keys, that the set left behind keeps its own fields, and that apply copies the loaded
 * keys into cellautokeys.
 */
import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Edit > edit the keys: "load" of an options file shows the loaded keys, and apply keeps them. */
public class editkeystest {
	@Test
	public void loadedkeysshowandstayafterapply() throws Exception {
		testapp.start();
		final File f = File.createTempFile("keys", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("pencil_tool_key,w\nundo_key,u\n");
		w.close();
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.actlis.actionPerformed(new ActionEvent(cellautoapp.cellautowindowframe, 0, "menu_edit_keys"));
		}});
		final edit_keys_dialogc d = cellautoapp.edit_keys_dialog;
		assertEquals(1, d.keys_combobox.getSelectedIndex());
		assertEquals("a", d.key_edit[0].getText());
		// Load blocks in a modal FileDialog, so the click is queued and the loop looks for the
		// showing dialog up to 100 times, 100 ms apart.
		SwingUtilities.invokeLater(new Runnable() { public void run() { d.loadbutton.doClick(); } });
		FileDialog fd = null;
		for (int i = 0; i < 100 && fd == null; i++) {
			Thread.sleep(100);
			for (Window win : Window.getWindows())
				if (win instanceof FileDialog && win.isShowing()) fd = (FileDialog) win;
		}
		assertNotNull(fd);
		Thread.sleep(500); // let the native dialog start before it is closed
		final FileDialog fd2 = fd;
		testapp.edt(new Runnable() { public void run() {
			fd2.setFile(f.getName());
			fd2.setDirectory(f.getParent() + File.separator);
			// Hiding the dialog after its file and directory are set ends load's wait, with that
			// file chosen.
			fd2.setVisible(false);
		}});
		testapp.edt(new Runnable() { public void run() {} });
		// The loaded keys go into set 2: field 0 takes pencil_tool_key w and field 6 takes
		// undo_key u.
		assertEquals(2, d.keys_combobox.getSelectedIndex());
		assertEquals("w", d.key_edit[0].getText());
		assertEquals("u", d.key_edit[6].getText());
		// the fields left behind went into the set being left
		assertEquals('a', edit_keys_dialogc.keysets[1][0]);
		testapp.edt(new Runnable() { public void run() { d.applybutton.doClick(); } });
		assertEquals('w', cellautokeys.pencil_tool_key);
		assertEquals('u', cellautokeys.undo_key);
	}
}
