/*
 * Relays every action event to the dialog's checkthread; set periodcheckerdialog before any event
 * arrives.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class periodcheckeractlisc implements ActionListener
{
	periodcheckerdialogc periodcheckerdialog;

	public void actionPerformed( ActionEvent e )
	{
		periodcheckerdialog.checkthread();
	}
}
