import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/** Handle the window events of the main window; 
 *  closing the window exits the program.
 */
class winlisc implements WindowListener
{
   	
	public void windowActivated(WindowEvent x) 		
	// when window becomes active (focus) this is called
	{
		if (cellautoapp.verbose) System.out.println("Activated event");
		// Returns keyboard focus to the main frame whenever the window becomes active, so key
		// input reaches the application again.
		cellautoapp.cellautowindowframe.requestFocusInWindow(); // should put focus back on panel with input events
		cellautoapp.cellautomainwindow.repaint();
	}

	public void windowClosed(WindowEvent x) 
	{
		if (cellautoapp.verbose) System.out.println("Close event");
	}

	/**
	 * Closing the window ends the whole program.
	 */
	public void windowClosing(WindowEvent x) 
	{
		if (cellautoapp.verbose) System.out.println("Closing event");
		try
		{
			System.exit(0);
		}
		catch (SecurityException e)
		{
			System.out.println("can not exit");
		}

	}

	public void windowDeactivated(WindowEvent x) 
	{
		if (cellautoapp.verbose) System.out.println("Deactivated event");
	}

	public void windowDeiconified(WindowEvent x) 
	{
   		if (cellautoapp.verbose) System.out.println("Deiconified event");
	}

	public void windowIconified(WindowEvent x) 
	{
   		if (cellautoapp.verbose) System.out.println("Iconified event");
	}

	public void windowOpened(WindowEvent x)	
	{
   		if (cellautoapp.verbose) System.out.println("Opened event");
		cellautoapp.cellautomainwindow.repaint();
	}
   
}
