import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: drives the main window's own mouse and key listeners, menus, toolbar and toolbox. */
class edithelp {
	/** A fresh empty 64x64 board seen from 0,0 at 10 pixels a cell, no selection, state 1, full mask, pencil. */
	static void reset() throws Exception {
		testapp.start();
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.board = new boardc(64, 64);
			// board2 starts as a copy of board, so the two agree.
			cellautoapp.board2 = new boardc(cellautoapp.board);
			cellautoapp.offsetx = 0;
			cellautoapp.offsety = 0;
			cellautomainwindowc.sqsize = 10;
			cellautoapp.selx1 = cellautoapp.sely1 = cellautoapp.selx2 = cellautoapp.sely2 = 0;
			// Run after the corners are zeroed so the derived selection fields follow them.
			cellautoapp.setupsel();
			cellautoapp.seldata = null;
			cellautoapp.colorlistindex = 1;
			cellautoapp.cell_mask = 0xff;
			cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
		}});
	}

	static void set(int x, int y, int v) {
		cellautoapp.board.setsq(x, y, v);
		// Both boards get the cell, keeping them alike as reset leaves them.
		cellautoapp.board2.setsq(x, y, v);
	}

	static int sq(int x, int y) {
		return cellautoapp.board.getsq(x, y);
	}

	static MouseEvent mouse(int id, int x, int y, boolean ctrl) {
		int s = cellautomainwindowc.sqsize;
		// Pixel = (cell - offset) * sqsize + 1, one pixel in from the cell's edge: cell 3 at
		// offset 0, size 10 is pixel 31.
		return new MouseEvent(cellautoapp.cellautomainwindow, id, System.currentTimeMillis(),
			ctrl ? InputEvent.CTRL_DOWN_MASK : 0, (x - cellautoapp.offsetx) * s + 1, (y - cellautoapp.offsety) * s + 1, 1, false);
	}

	/** Presses on cell x1,y1, drags to and releases on cell x2,y2 of the board. */
	static void drag(final int x1, final int y1, final int x2, final int y2, final boolean ctrl) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			// Pressed, dragged and released in that order, with a single drag event straight to
			// the end cell.
			cellautoapp.mouselis.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x1, y1, ctrl));
			cellautoapp.mousemotionlis.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, ctrl));
			cellautoapp.mouselis.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x2, y2, ctrl));
		}});
	}

	static void click(int x, int y) throws Exception {
		drag(x, y, x, y, false);
	}

	/** A key press on the main frame's keylisc; ctrl keys go by key code, plain keys by their char. */
	static void key(final int code, final char c, final boolean ctrl) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.keylis.keyPressed(new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), ctrl ? InputEvent.CTRL_DOWN_MASK : 0, code, c));
		}});
	}

	static void key(char c) throws Exception {
		// Plain keys send no ctrl mask.
		key(KeyEvent.getExtendedKeyCodeForChar(c), c, false);
	}

	static void ctrlkey(int code) throws Exception {
		key(code, KeyEvent.CHAR_UNDEFINED, true);
	}

	/** Clicks the menu bar item with this action command. */
	static void menu(final String command) throws Exception {
		testapp.edt(new Runnable() { public void run() { menunow(command); } });
	}

	static void menunow(String command) {
		JMenuBar bar = cellautoapp.cellautowindowframe.getJMenuBar();
		// Only each menu's direct items are searched; getItem gives null for entries that are not
		// menu items, hence the check.
		for (int m = 0; m < bar.getMenuCount(); m++)
			for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
				if (bar.getMenu(m).getItem(i) != null && command.equals(bar.getMenu(m).getItem(i).getActionCommand())) {
					bar.getMenu(m).getItem(i).doClick();
					return;
				}
		throw new AssertionError("no menu item " + command);
	}

	/** Runs the toolbar action with this name. */
	static void toolbar(final String name) throws Exception {
		testapp.edt(new Runnable() { public void run() { toolbarnow(name); } });
	}

	static void toolbarnow(String name) {
		// Every entry of toolbar_list is cast to ToolBar_Action.
		for (Object o : ToolBar_Action.toolbar_list)
			if (((ToolBar_Action) o).get_name().equals(name)) {
				((ToolBar_Action) o).actionPerformed(new ActionEvent(cellautoapp.cellautowindowframe, ActionEvent.ACTION_PERFORMED, name));
				return;
			}
		throw new AssertionError("no toolbar action " + name);
	}

	/** Clicks the toolbox button with this action command. */
	static void tool(final String command) throws Exception {
		testapp.edt(new Runnable() { public void run() {
			button(cellautoapp.toolbox, command).doClick();
		}});
	}

	/**
	 * Depth first; null when no button has this command.
	 */
	static AbstractButton button(Container c, String command) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand())) return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, command);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Runs r later on the Swing thread, as a user's click would, for actions that show a modal dialog. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits for a showing dialog, types text into its fields if given, presses the button so labelled, returns its labels' text. */
	static String answer(final String text, final String button) throws Exception {
		final JDialog d = dialog();
		final String[] shown = {""};
		testapp.edt(new Runnable() { public void run() {
			// Every text field gets the same text; the labels' texts are joined with no separator.
			find(d, text, shown);
			for (AbstractButton b : buttons(d, new java.util.ArrayList<AbstractButton>()))
				if (button.equals(b.getText())) {
					b.doClick();
					// The return ends the search at the first button with that text.
					return;
				}
			throw new AssertionError("no button " + button);
		}});
		return shown[0];
	}

	static JDialog dialog() throws Exception {
		// Waits up to 100 x 50 ms = 5 s and returns the first showing JDialog of any kind.
		for (int t = 0; t < 100; t++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog showed");
	}

	static void find(Container c, String text, String[] shown) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel) k).getText() != null) shown[0] += ((JLabel) k).getText();
			if (k instanceof JTextField && text != null) ((JTextField) k).setText(text);
			if (k instanceof Container) find((Container) k, text, shown);
		}
	}

	static Component find(Container c, Class k) {
		for (Component o : c.getComponents()) {
			if (k.isInstance(o)) return o;
			// The first match found depth first, or null.
			if (o instanceof Container && find((Container) o, k) != null) return find((Container) o, k);
		}
		return null;
	}

	static java.util.List<AbstractButton> buttons(Container c, java.util.List<AbstractButton> out) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton) out.add((AbstractButton) k);
			if (k instanceof Container) buttons((Container) k, out);
		}
		return out;
	}
}
