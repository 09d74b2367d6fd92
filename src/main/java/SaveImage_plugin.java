import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * <p>Description: Adds a menu item that opens the dialog for saving part of the universe as an image file.</p>
 */

class SaveImage_plugin
implements ActionListener
{
	static SaveImage_plugin plugin = null;
	static SaveImage_dialog dialog = null;



	/**
	 * Constructing the plugin adds the "Get Image" item to the edit menu and stores the instance
	 * in plugin.
	 */
	static void init()
	{
		new SaveImage_plugin();
	}

	SaveImage_plugin()
	{
		dialog = null;

		JMenuItem menuitem = new JMenuItem("Get Image");
		cellautoapp.editmenu.add(menuitem);
		menuitem.setActionCommand("Save_Image_show");
		menuitem.addActionListener(this);
		plugin = this;
	}

	public void actionPerformed(ActionEvent event)
	{
        String command = event.getActionCommand();

		if (command.equals("Save_Image_show"))
		{
			// The dialog is built on first use and reused afterwards.
			if (dialog == null)
			{
				dialog = new SaveImage_dialog("Get Image");
				dialog.setBounds(0,0,400,150);
			}
			dialog.setVisible(true);
		}
	}

}
