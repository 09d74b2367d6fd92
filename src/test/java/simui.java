import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: drives the toolbar, keys, menus and option panes the way a user does. */
class simui {
	static void toolbar(final String name) throws Exception {
		testapp.edt(() -> {
			for (Object o : ToolBar_Action.toolbar_list) {
				ToolBar_Action a = (ToolBar_Action) o;
				if (a.get_name().equals(name)) { a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, name)); return; }
			}
			throw new AssertionError("no toolbar action " + name);
		});
	}

	static ToolBar_Action action(String name) {
		for (Object o : ToolBar_Action.toolbar_list)
			if (((ToolBar_Action) o).get_name().equals(name)) return (ToolBar_Action) o;
		throw new AssertionError("no toolbar action " + name);
	}

	static void key(final int code, final char ch) throws Exception {
		testapp.edt(() -> cellautoapp.keylis.keyPressed(
			new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED, 0, 0, code, ch)));
	}

	static JMenuItem item(String command) {
		for (int m = 0; m < cellautoapp.mainmenu.getMenuCount(); m++) {
			JMenu menu = cellautoapp.mainmenu.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && command.equals(menu.getItem(i).getActionCommand())) return menu.getItem(i);
		}
		throw new AssertionError("no menu item " + command);
	}

	static void menu(String command) throws Exception {
		final JMenuItem mi = item(command);
		testapp.edt(() -> mi.doClick());
	}

	/** For items that open a modal option pane: clicks later, so the caller can answer it. */
	static void menulater(String command) {
		final JMenuItem mi = item(command);
		SwingUtilities.invokeLater(() -> mi.doClick());
	}

	static void waitfor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!c.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	static JDialog pane() throws Exception {
		final JDialog[] found = new JDialog[1];
		waitfor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null) found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Types text into the showing input pane and presses OK. Returns the text it showed first. */
	static String answer(final String text) throws Exception {
		final JDialog d = pane();
		final String[] was = new String[1];
		testapp.edt(() -> {
			JTextField f = (JTextField) find(d, JTextField.class);
			was[0] = f.getText();
			f.setText(text);
			ok(d).doClick();
		});
		return was[0];
	}

	/** Reads the showing message pane's label and presses OK. */
	static String message() throws Exception {
		final JDialog d = pane();
		final String[] text = new String[1];
		testapp.edt(() -> {
			text[0] = ((JLabel) find(d, JLabel.class)).getText();
			ok(d).doClick();
		});
		return text[0];
	}

	static AbstractButton ok(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && "OK".equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container && ok((Container) k) != null) return ok((Container) k);
		}
		return null;
	}

	static Component find(Container c, Class type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return k;
			if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
		}
		return null;
	}

	/** A fresh default rule (the life table) and an 8x8 board with a flat blinker at generation 0. */
	static void blinker() throws Exception {
		testapp.edt(() -> {
			cellautoapp.cellautorule = new cellautorulec();
			cellautoapp.calc_one_row = false;
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.board2 = new boardc(cellautoapp.board);
			for (int x = 2; x < 5; x++) cellautoapp.board.setsq(x, 3, 1);
			cellautoapp.generation = 0;
			cellautoapp.undodata.clear();
			cellautoapp.redodata.clear();
			boardstate.undopending = 0;
		});
	}

	/** True when the board holds the blinker flat (upright false) or upright, and nothing else. */
	static boolean blinkeris(boolean upright) {
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) {
				boolean on = upright ? (x == 3 && y >= 2 && y <= 4) : (y == 3 && x >= 2 && x <= 4);
				if (cellautoapp.board.getsq(x, y) != (on ? 1 : 0)) return false;
			}
		return true;
	}
}
