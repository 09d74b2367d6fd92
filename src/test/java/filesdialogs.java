import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** Test helper for the file tests: finds a shown dialog by its title, reads its labels, finds menu items. */
class filesdialogs {
	/**
	 * Polls every 50 ms, 200 times, about 10 seconds, for a showing dialog whose title matches
	 * exactly.
	 */
	static Dialog waitfor(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) return (Dialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}


	/**
	 * Matches by action command; fails the test if no item has it.
	 */
	static JMenuItem menuitem(JMenu menu, String command) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && command.equals(item.getActionCommand())) return item;
		}
		throw new AssertionError("no menu item " + command);
	}
}
