/*
 * Checks that a plain start shows the main frame with its four menus in order, the edit menu's
 * image and pattern library items, a 1024 by 1024 board and a status bar at generation 0, and that
 * the file menu's last item asks the JVM to exit with status 0.
 */
import static org.junit.Assert.*;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

public class starttest {
	@Test
	public void startshowsthemainwindow() throws Exception {
		testapp.start();
		assertTrue(cellautoapp.cellautowindowframe.isVisible());
		JMenuBar bar = cellautoapp.cellautowindowframe.getJMenuBar();
		assertEquals(4, bar.getMenuCount());
		String[] names = {"file", "edit", "table", "view"};
		for (int i = 0; i < 4; i++) assertEquals(names[i], bar.getMenu(i).getText());
		JMenu edit = bar.getMenu(1);
		String items = "";
		// JMenu.getItem returns null for separators, so those slots are skipped; each label is
		// followed by "|" so the contains checks match whole labels.
		for (int i = 0; i < edit.getItemCount(); i++)
			if (edit.getItem(i) != null) items += edit.getItem(i).getText() + "|";
		assertTrue(items, items.contains("Get Image|"));
		assertTrue(items, items.contains("pattern library|"));
		assertEquals(1024, cellautoapp.board.width);
		assertEquals(1024, cellautoapp.board.height);
		assertTrue(cellautoapp.cellautostatusbar.getText().startsWith("generation: 0 "));
	}

	@Test
	public void fileexitasksthejvmtoexit() throws Exception {
		testapp.start();
		// Starts at -1 so the assert fails if checkExit is never reached.
		final int[] status = {-1};
		// the exit is caught here, and the program's own catch keeps it running
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other permission is what lets the finally block put the security
			// manager back to null.
			public void checkPermission(java.security.Permission p) {}
			public void checkExit(int s) { status[0] = s; throw new SecurityException(); }
		});
		try {
			testapp.edt(new Runnable() { public void run() {
				JMenu file = cellautoapp.cellautowindowframe.getJMenuBar().getMenu(0);
				// The test treats the last item of the file menu as the exit item.
				file.getItem(file.getItemCount() - 1).doClick();
			}});
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
	}
}
