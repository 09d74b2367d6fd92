import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * <p>Description: Adds a menu item that opens the pattern library window.</p>
 */

class Library_plugin
implements ActionListener
{
	/**
	 * The single instance, set by the constructor; the menu item also keeps it as its listener.
	 */
	static Library_plugin plugin = null;
	static Library_dialog dialog = null;

	/**
	 * Constructing the plugin adds the "pattern library" item to the edit menu and stores the
	 * instance in plugin.
	 */
	static void init()
	{
		new Library_plugin();
	}

	Library_plugin()
	{
		// Every construction drops any earlier window, so the next menu click builds a fresh one.
		dialog = null;

		JMenuItem menuitem = new JMenuItem("pattern library");
		cellautoapp.editmenu.add(menuitem);
		menuitem.setActionCommand("Library_show");
		menuitem.addActionListener(this);
		plugin = this;
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();

		if (command.equals("Library_show"))
		{
			// The window is built on first use and reused afterwards.
			if (dialog == null)
			{
				dialog = new Library_dialog("pattern library");
				dialog.setBounds(0,0,500,300);
			}
			dialog.setVisible(true);
		}
	}

}
