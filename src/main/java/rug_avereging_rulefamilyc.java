import java.util.Vector;

/**
 * Rule family whose lookup is indexed by a weighted neighbourhood sum combined with the center
 * cell's state.
 */
class rug_avereging_rulefamilyc extends abstractcellautorulefamily
{
	int num_bits_of_local_state = 5;

	rug_avereging_rulefamilyc( String str ) {
		super(str);
	}

	int getbordersize()
	{
		return( NEIGHBORHOOD_3X3 );
	}

	void writelines( Vector v ) //write class parameters as lines of text
	{
		v.add( "num_bits_of_local_state," + num_bits_of_local_state );
	}

	void readline( String line ) //read class parameters from a line of text
	{
		String[] ss = line.split(",");
		// Only the num_bits_of_local_state key is read; other lines are ignored.
		if(ss[0].equals("num_bits_of_local_state")) num_bits_of_local_state = Integer.valueOf(ss[1]);
	}

	int calcsq( cellautorulec autorule, boardc b, int x0, int y0, int type_of_verlet_step )
	{
		int center_state = b.getsq( x0, y0 );
		int local_state = 0;
		{
			int bordersize = autorule.getbordersize();
			for( int dx = -bordersize; dx <= bordersize; dx++ )
				for( int dy = -bordersize; dy <= bordersize; dy++ )
			{
				int v = b.getsq( x0+dx, y0+dy );
				int a = autorule.getbordervalue( dx, dy );
				local_state += v * a;
			}
			// low byte of the weighted sum, and the center state combined with the sum's high bits
			int a = local_state & 255;
			// The center state is shifted left by 8-num_bits, leaving 8-num_bits low bits for the
			// sum's upper part; with 5 bits, center 3 and sum 700 give a=188 and b2=(24|2)&255=26.
			int b2 = (center_state << (8-num_bits_of_local_state) | (local_state >> 8)) & 255;
			return autorule.getlookuptable( a, b2 );
		}
	}
}
