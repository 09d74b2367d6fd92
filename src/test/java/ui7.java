import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Test helper for the analysis, Get Image and library tests: mouse on the board, menus, dialogs. */
class ui7 {
	/** Presses on one cell and releases on another with the given tool, through mouselisc. */
	static void drag(final int tool, final int x1, final int y1, final int x2, final int y2) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.toollistindex = tool;
			// The tool is set before the press because the listener reads it. The release follows
			// the press directly, with no drag events between them.
			cellautoapp.mouselis.mousePressed(event(MouseEvent.MOUSE_PRESSED, x1, y1));
			cellautoapp.mouselis.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x2, y2));
		}});
	}

	/** Selects the cells from x1,y1 to x2,y2 (both included) with the select tool. */
	static void select(int x1, int y1, int x2, int y2) throws Exception {
		drag(cellautoapp.SELECT_TOOL, x1, y1, x2, y2);
	}

	/** A new empty board of the given size, made with File > new's clear button. */
	static void clearboard(final int w, final int h) throws Exception {
		// Waits up to 100 × 50 ms, about 5 s, for the run thread to stop before the board is
		// replaced. It carries on even if the thread is still running.
		for (int i = 0; i < 100 && cellautoapp.cellautothread.running; i++) Thread.sleep(50);
		testapp.edt(new Runnable() { public void run() {
			// The selection corners go back to 0,0 before the clear, so an earlier selection does
			// not carry over into the new board.
			cellautoapp.selx1 = cellautoapp.sely1 = cellautoapp.selx2 = cellautoapp.sely2 = 0;
			cellautoapp.setupsel();
			cellautoapp.newgamedialog.widthedit.setText("" + w);
			cellautoapp.newgamedialog.heightedit.setText("" + h);
			cellautoapp.newgamedialog.clearbutton.doClick();
		}});
	}

	/** Draws the cells given as x,y pairs in a color with the pencil tool. */
	static void draw(int color, int... xy) throws Exception {
		cellautoapp.colorlistindex = color;
		// Each x,y pair is one press and release on the same cell. An odd count of values throws
		// on the last x.
		for (int i = 0; i < xy.length; i += 2) drag(cellautoapp.PENCIL_TOOL, xy[i], xy[i + 1], xy[i], xy[i + 1]);
	}

	/**
	 * Cell coordinates become the pixel at the centre of that square. With sq 10, offsetx 2 and x
	 * 5, the x pixel is (5 - 2) * 10 + 5 = 35.
	 */
	static MouseEvent event(int id, int x, int y) {
		int sq = cellautomainwindowc.sqsize;
		return new MouseEvent(cellautoapp.cellautomainwindow, id, 0, 0,
			(x - cellautoapp.offsetx) * sq + sq / 2, (y - cellautoapp.offsety) * sq + sq / 2, 1, false);
	}

	static void menu(final String command) throws Exception {
		testapp.edt(new Runnable() { public void run() { item(command).doClick(); } });
	}

	/**
	 * Returns the first match, with menus and items searched in order. Null entries are skipped,
	 * and items inside submenus are not searched.
	 */
	static JMenuItem item(String command) {
		JMenuBar bar = cellautoapp.cellautowindowframe.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			JMenu menu = bar.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && command.equals(menu.getItem(i).getActionCommand())) return menu.getItem(i);
		}
		throw new AssertionError("no menu item " + command);
	}

	/** Runs r later on the Swing thread, for actions that show a modal dialog. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits for a showing window of the class (a FileDialog, JDialog ...) and returns it. */
	static Window waitfor(Class c) throws Exception {
		// Polls 200 times at 50 ms, about 10 s, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing()) return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + c.getName() + " showed");
	}

	/** Answers the FileDialog that shows next with a file in a folder. */
	static void choose(String dir, String file) throws Exception {
		FileDialog fd = (FileDialog) waitfor(FileDialog.class);
		Thread.sleep(500);
		fd.setDirectory(dir);
		fd.setFile(file);
		// Hides the dialog up to 50 times, 200 ms apart, until it stops showing. The sync then
		// lets the queued work on the Swing thread finish.
		for (int i = 0; i < 50 && fd.isShowing(); i++) {
			fd.setVisible(false);
			Thread.sleep(200);
		}
		sync();
	}

	/** The text of every JLabel in the next showing JDialog, which is then closed. */
	static String message() throws Exception {
		final JDialog d = (JDialog) waitfor(JDialog.class);
		String s = labels(d);
		testapp.edt(new Runnable() { public void run() { d.dispose(); } });
		return s;
	}

	/**
	 * Each label's text is followed by "|", in component order and depth first, so two labels give
	 * "a|b|". A container without labels gives "".
	 */
	static String labels(Container c) {
		String s = "";
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) s += ((JLabel) k).getText() + "|";
			if (k instanceof Container) s += labels((Container) k);
		}
		return s;
	}

	/** Waits until the Swing thread has run everything queued so far. */
	static void sync() throws Exception {
		testapp.edt(new Runnable() { public void run() {} });
	}
}
