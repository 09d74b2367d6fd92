/**
 * Steps a copy of the selection and after each generation looks for it again at every reachable
 * offset.
 */
class periodcheckerthreadc extends Thread
{
	volatile boolean running = true;
	boardc periodcheckerboard;
	boardc periodcheckerboard2;
	int period = 0;
	int shipdx = 0, shipdy = 0;
	volatile boolean period_found = false;

	public void run()
	{
		period = 0;
		running = true;
		periodcheckerboard = new boardc( cellautoapp.board.width, cellautoapp.board.height );
		periodcheckerboard2 = new boardc( cellautoapp.board.width, cellautoapp.board.height );
		// The selection is copied to the top-left corner of fresh boards of the main board's size.
		for ( int x = 0; x < cellautoapp.selw; x++ )
		{
			for ( int y = 0; y < cellautoapp.selh; y++ )
			{
				int v = cellautoapp.seldata[x] [y];
				periodcheckerboard.setsq( x, y, v );
				periodcheckerboard2.setsq( x, y, v );
			}
		}

		// Loops until a match or until running is cleared from outside; with no match it never
		// ends on its own.
		while ( running )
		{
			if ( checkoneperiod() )
			{
				period_found = true;
				running = false;
				break;
			}
			try {
				sleep( 1 );
			}
			catch( InterruptedException e ) { e.printStackTrace(); }
		}
		running = false;
	}

	boolean compareboardtoselection( int px, int py )
	{
		for ( int x = 0; x < cellautoapp.selw; x++ ) //compare selection with board at offset
		{
			for ( int y = 0; y < cellautoapp.selh; y++ )
			{
				if ( cellautoapp.seldata[x] [y] != periodcheckerboard.getsq( x + px, y + py ) ) //if a cell differs
				{
					return ( false );
				}
			}
		}
		return ( true ); //selection matches at this offset
	}

	boolean checkoneperiod()
	{
		int bordersize = 1;
		if( cellautoapp.cellautorule.rulefamily != null )
		{
			bordersize = cellautoapp.cellautorule.rulefamily.getbordersize();
		}
		else bordersize = cellautoapp.cellautorule.bordersize;

		boardc bt = periodcheckerboard;
		// calcnextgeneration gets the current and previous boards, and the two are swapped after each step.
		periodcheckerboard = cellautoapp.cellautorule.calcnextgeneration(
			periodcheckerboard, periodcheckerboard2 );
		periodcheckerboard2 = bt; //updates board2 as well

		period++;

		// A pattern moves at most bordersize cells per generation, so after n generations the
		// offsets lie in ±bordersize·n; bordersize 1 and period 3 gives a 7x7 search.
		for ( int x = -bordersize * period; x <= bordersize * period; x++ ) //try every offset reachable in this many periods
		{
			for ( int y = -bordersize * period; y <= bordersize * period; y++ )
			{
				// The offset is stored before testing so a match leaves the ship's displacement in
				// shipdx and shipdy.
				shipdx = x; shipdy = y;
				if ( !running )
				{
					return ( false ); //aborted
				}
				try {
					sleep( 0 );
				}
				catch( InterruptedException e ) { e.printStackTrace(); }
				if ( compareboardtoselection( x, y ) )
				{
					return ( true );
				}
			}
		}
		return ( false ); //no match in this period
	}

}
