import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: runs menu items, answers the option panes they show and sends events to the rule table panel. */
class ruletablehelp {
	static void menu(String command) throws Exception {
		testapp.edt(() -> item(command).doClick());
	}

	/** For commands that show a modal option pane: clicks the item later, on the Swing thread. */
	static void menulater(String command) {
		// invokeLater returns at once, so the caller can answer the modal pane that doClick would
		// wait on.
		SwingUtilities.invokeLater(() -> item(command).doClick());
	}

	static JMenuItem item(String command) {
		// Table, then view, then edit menu; the first item with the command wins.
		for (JMenu menu : new JMenu[] {cellautoapp.tablemenu, cellautoapp.viewmenu, cellautoapp.editmenu})
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && command.equals(menu.getItem(i).getActionCommand())) return menu.getItem(i);
		throw new AssertionError("no menu item " + command);
	}

	static JDialog showing() throws Exception {
		// Polls up to 200 times 50 ms, 10 seconds in all.
		for (int t = 0; t < 200; t++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no option pane showing");
	}

	/** Types text into the showing input pane, presses OK, waits for the command; returns the text it offered. */
	static String answer(String text) throws Exception {
		JDialog d = showing();
		// A one-element array so the Swing-thread lambda can hand the text back.
		String[] offered = new String[1];
		testapp.edt(() -> {
			JTextField field = find(d, JTextField.class, null);
			offered[0] = field.getText();
			field.setText(text);
			find(d, AbstractButton.class, "OK").doClick();
		});
		// An empty run on the Swing thread, so what the OK click queued comes first.
		testapp.edt(() -> {});
		return offered[0];
	}

	/** Returns the text of the showing message pane and closes it. */
	static String message() throws Exception {
		JDialog d = showing();
		String[] text = new String[1];
		testapp.edt(() -> {
			// The first label with any text; the option pane also holds labels without text.
			text[0] = find(d, JLabel.class, "").getText();
			find(d, AbstractButton.class, "OK").doClick();
		});
		testapp.edt(() -> {});
		return text[0];
	}

	/** The first component of the class; for labels and buttons, with that text ("" = any text). */
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				String s = k instanceof JLabel ? ((JLabel) k).getText() : k instanceof AbstractButton ? ((AbstractButton) k).getText() : null;
				// Text null matches any component; "" matches any label or button with non-empty
				// text; otherwise the text must be equal. Other components have no text here and
				// match only with null.
				if (text == null || (s != null && (text.equals(s) || (text.isEmpty() && !s.isEmpty())))) return (T) k;
			}
			// Depth first: the component's children are searched before its later siblings.
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** A mouse event at the middle of table cell (x,y) of the rule table window's panel. */
	static void mouse(int id, int x, int y, int modifiers) throws Exception {
		edittablepanelc p = cellautoapp.edittablewindow.edittablepanel;
		int s = edittablepanelc.sqsize;
		// The middle of cell x,y: with s 10, cell 2,1 is at pixel 25,15. Drags name no button; the
		// held button goes in the modifiers.
		testapp.edt(() -> p.dispatchEvent(new MouseEvent(p, id, 0, modifiers, x * s + s / 2, y * s + s / 2, 1, false,
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1)));
	}

	static void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, 0);
	}

	static void key(char c) throws Exception {
		edittablepanelc p = cellautoapp.edittablewindow.edittablepanel;
		KeyEvent e = new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c);
		// Handed straight to the listeners, so focus does not matter.
		testapp.edt(() -> { for (KeyListener l : p.getKeyListeners()) l.keyPressed(e); });
	}
}
