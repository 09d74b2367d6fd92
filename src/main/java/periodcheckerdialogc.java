import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.Timer;

/**
 * Window for the period checker; the check runs on a separate thread, and a Swing timer polls it
 * so the results are written from the event thread.
 */
class periodcheckerdialogc extends JFrame
{
	JButton checkbutton,closebutton;
	public JScrollPane text2;
	public JTextArea text;
	public Timer timer = null;

	periodcheckeractlisc actlis;

	periodcheckerthreadc periodcheckerthread = null;

	periodcheckerdialogc( String title )
	{
		super(title);

		SpringLayout layout = new SpringLayout();
		getContentPane().setLayout( layout );

		checkbutton = new JButton( "start" );
		closebutton = new JButton( "close" );
		actlis = new periodcheckeractlisc();
		actlis.periodcheckerdialog = this;
		text = new JTextArea();
		text2 = new JScrollPane(text);

		layout.putConstraint( SpringLayout.SOUTH, checkbutton, -5, SpringLayout.SOUTH, getContentPane() );
		layout.putConstraint( SpringLayout.SOUTH, closebutton, -5, SpringLayout.SOUTH, getContentPane() );
		// The text area stretches between the top edge and the buttons, so it grows with the
		// window.
		layout.putConstraint( SpringLayout.SOUTH, text2, -5, SpringLayout.NORTH, checkbutton );
		layout.putConstraint( SpringLayout.WEST, closebutton, 5, SpringLayout.EAST, checkbutton );
		layout.putConstraint( SpringLayout.WEST, checkbutton, 5, SpringLayout.WEST, getContentPane() );
		layout.putConstraint( SpringLayout.NORTH, text2, 5, SpringLayout.NORTH, getContentPane() );
		layout.putConstraint( SpringLayout.EAST, text2, -5, SpringLayout.EAST, getContentPane() );
		layout.putConstraint( SpringLayout.WEST, text2, 5, SpringLayout.WEST, getContentPane() );

		checkbutton.setActionCommand("periodcheckercheckbuttonclick");
		checkbutton.addActionListener(cellautoapp.actlis);
		closebutton.setActionCommand("periodcheckerclosebuttonclick");
		closebutton.addActionListener(cellautoapp.actlis);

		getContentPane().add(text2);
		getContentPane().add(checkbutton);
		getContentPane().add(closebutton);

		defaultlabeltext();
		pack();
	}

	void defaultlabeltext()
	{
		text.setText
			(
			" make a selection of the object \n"+
			" you want to check then \n" +
			" press the start button \n" );
	}

	/**
	 * Toggles the checker: starts a thread when idle, otherwise stops the running one.
	 */
	void checkobject()
	{
		if ( periodcheckerthread == null ) //if not running
		{
			if ( cellautoapp.is_selection_empty() ) //if selection unused
			{
				text.setText( "no object found" );
			}
			else //if selection used
			{
				periodcheckerthread = new periodcheckerthreadc(); //create checker thread
				checkbutton.setText( "stop" ); //reminder to stop the checking
				text.setText( "the period checker is running. \n" + // inform user
					"press the stop button to stop it. \n" );
				periodcheckerthread.start(); //start checker thread 
				// The timer is made once and reused on later runs; it is stopped only by a manual
				// stop.
				if ( timer == null ) timer = new Timer( 100, actlis );//every 100 milliseconds
				timer.start(); //ask timer to check up on the checker thread
			}
		}
		else //if checker already running
		{
			text.setText( "no object found" );
			timer.stop(); //stop timer
			// The thread is stopped by its flag, not interrupted, so it ends at its next check of
			// running.
			periodcheckerthread.running = false; //tell checker thread to stop
			periodcheckerthread = null; //forget the stopped thread
			checkbutton.setText("start"); //enable restart button
		}
	}

	/**
	 * Runs on every timer tick; does nothing while idle or still running.
	 */
	void checkthread()
	{
		if( periodcheckerthread==null)
		{
		}
		else if ( !periodcheckerthread.running ) //if checker finished
		{
			if ( periodcheckerthread.period_found ) objectfound();
		}
	}

	void objectfound() //if new object found
	{
		if( periodcheckerthread==null) return;

		// Zero displacement means the pattern came back in place, which is an oscillator.
		if ( periodcheckerthread.shipdx==0 & periodcheckerthread.shipdy==0 ) //oscillator found:
		{ //inform user of the objects period and that it's not a ship
			text.setText( "oscillator found \n" + "its period is "
				+ periodcheckerthread.period + "\n" );
		}
		else //ship found - tell user about the direction and speed.
		{
			String str = "ship found \n" + "it moves ";
			if ( periodcheckerthread.shipdy<-1 ) str += -periodcheckerthread.shipdy + " cells up";
			if ( periodcheckerthread.shipdy==-1) str += " 1 cell up";
			if ( periodcheckerthread.shipdy==1 ) str += " 1 cell down";
			if ( periodcheckerthread.shipdy>1 ) str += periodcheckerthread.shipdy + " cells down";
			// The joining word is added only when both axes move, e.g. dy=-2, dx=1 gives "2 cells
			// up and  1 cell right".
			if ( periodcheckerthread.shipdx!=0 & periodcheckerthread.shipdy!=0 ) str += " and ";
			if ( periodcheckerthread.shipdx<-1) str += -periodcheckerthread.shipdx + " cells left";
			if ( periodcheckerthread.shipdx==-1)str += " 1 cell left";
			if ( periodcheckerthread.shipdx==1 )str += " 1 cell right";
			if ( periodcheckerthread.shipdx>1 ) str += periodcheckerthread.shipdx + " cells right";
			if ( periodcheckerthread.period==1 ) str += " every period ";
			else str += " every " + periodcheckerthread.period + " periods ";
			text.setText( str );
		}
		checkbutton.setText("start"); //enable restart button
		periodcheckerthread = null; //forget the finished thread
	}
}
