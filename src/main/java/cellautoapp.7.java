import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class cellautoapp  
{

	static newgamedialogc newgamedialog = null;
	static cellautorulec cellauto131;
	static boardc board = null;
	static boardc board2 = null;
	static JFrame cellautowindowframe = null;
	static edittablewindowc edittablewindow = null;
	static java.util.Random rand;

	static boolean calc_one_row = false;

	static int randb = 0;
	static int randn = 0;

	static int RLUNCOMP = 1;
	static int RLRUN = 2;
	static int RLONEB = 3;
	static int RLUNCS = 4;
	static int RLCOPYB = 5;	// copy another row of the table
	static int RLEND = 6;	// end of code
	static int RLLRUN = 7;	// 2 byte run length encoding
	static int RLLUNCS = 8;	// 2 byte uncompressed block

	// some stream control bytes
	static int RSHTEXT = 64;
	static int RSVTEXT = 65;
	static int RSRAND = 66;
	static int RSPAT = 67;
	static int RSPAL = 68;
	static int RSRSEED = 71;	// repetitive seed
	static int RSOCODE = 72;	// code to run with a reference table
	// ********** embedded code *************
	static int RSEPAT = 69;		// emb pattern
	static int RSEPAL = 70;		// emb palette
	static int RSEOCODE = 73; 	// emb code to run with a reference table

	static Color getrandomcolor()
	{
		return new Color(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
	}

	// rotates the byte left by one bit
	private static final int ItoU(int i) 
	{
		return ((i << 1) | (i >> 7 & 1)) & 255;
	}

	static int read_address(RandomAccessFile f) 
	{
		try 
		{
			int a[] = new int[4];


			a[0] = f.read();
			a[1] = f.read();
			a[2] = f.read();
			a[3] = f.read();
			return a[0] + (a[1] << 8) + (a[2] << 16) + (a[3] << 24);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;
	}

	// opens a file named relative to path, staying inside the folder of path
	private static RandomAccessFile openinfolder(String path, String name) throws IOException
	{
		java.io.File base = new java.io.File(path + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		java.io.File file = new java.io.File(path + name).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath()))
		{
			throw new FileNotFoundException(path + name);
		}
		return new RandomAccessFile(file, "r");
	}

	static String read_string(RandomAccessFile f) 
	{
		try 
		{
			int len = f.read();
			byte buf[] = new byte[len - 1];

			f.read(buf, 0, len - 1);
			f.read();
			return new String(buf);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			return "";
		}

	}

	static int openjcc(RandomAccessFile f) 
	{
		cellautorulec cellauto = cellauto131;
		int i, l, r, g, b;

		try 
		{

			l = f.read();
			if (l == 52) 
			{
			} 
			else 
			{
				return -1;
			}

			l = f.read();
			if (l == 13) 
			{
			} 
			else 
			{
				return -1;
			}

			l = f.read();
			if (l == 10) 
			{
			} 
			else 
			{
				return -1;
			}

			for (i = 0; i < 256; i++) 
			{

				r = f.read();
				r = (r & 63) << 2;

				g = f.read();
				g = (g & 63) << 2;

				b = f.read();
				b = (b & 63) << 2;

				cellauto.setcellvaluecolor(i, new Color(r, g, b));
			}

		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;
	}

	static int openjcp(RandomAccessFile f) 
	{


		int i, j, l, len, v, x, y;
		cellautorulec cellauto = cellautoapp.cellauto131;
		x = 0;
		y = 0;
		board = new boardc(322, 200);

		try 
		{

			l = f.read();
			if (l == 58) 
			{
			} 
			else 
			{
				return -1;
			}

			f.read();
			f.read();
			f.read();

			l = f.read();

			while (l != -1 && l != RLEND) 
			{
				if (l == RLUNCOMP) 
				{
					for (j = 0; j < board.height; j++) 
					{
						for (i = 0; i < board.width; i++) 
						{
							v = f.read();
							v = ItoU(v);
							board.setsq(i, j, v);
						}
					}
				}

				if (l == RLRUN) 
				{
					len = f.read();
					v = f.read();
					for (i = 0; i <= len; i++) 
					{
						board.setsq(x, y, ItoU(v));
						x++;
						if (x >= board.width) 
						{
							x = 0;
							y++;
						}
					}
				}

				if (l == RLONEB) 
				{
					v = f.read();
					v = ItoU(v);
					board.setsq(x, y, v);
					x++;
					if (x >= board.width) 
					{
						x = 0;
						y++;
					}
				}

				if (l == RLUNCS) 
				{
					len = f.read();

					for (i = 0; i <= len; i++) 
					{
						v = f.read();
						v = ItoU(v);
						board.setsq(x, y, v);
						x++;
						if (x >= board.width) 
						{
							x = 0;
							y++;
						}
					}
				}

				if (l == RLLRUN) 
				{
					len = f.read() * 256;
					len += f.read();
					v = f.read();
					for (i = 0; i <= len; i++) 
					{
						board.setsq(x, y, ItoU(v));
						x++;
						if (x >= board.width) 
						{
							x = 0;
							y++;
						}
					}
				}

				if (l == RLLUNCS) 
				{
					len = f.read() * 256;
					len += f.read();

					for (i = 0; i <= len; i++) 
					{
						v = f.read();
						v = ItoU(v);
						board.setsq(x, y, v);
						x++;
						if (x >= board.width) 
						{
							x = 0;
							y++;
						}
					}
				}

				l = f.read();

			} // end loop

			board2 = new boardc(board);
			board2 = cellauto.calcbgcolor(board, board2);

			board2.changecellstates(board.get_background_color(0, 0), board2.get_background_color(0, 0));

		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;
	}

	static void setuprugrule(int n) 
	{
		cellautorulec cellauto = cellautoapp.cellauto131;

		cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("rug_avereging");
		((rug_avereging_rulefamilyc)  (cellauto.rulefamily)).num_bits_of_local_state = 6 - n;
		cellauto.setbordervalue(0, 0, 0);
		cellauto.setbordervalue(0, -1, 1);
		cellauto.setbordervalue(-1, 0, 1);
		cellauto.setbordervalue(+1, 0, 1);
		cellauto.setbordervalue(0, +1, 1);
		cellauto.setbordervalue(-1, -1, n);
		cellauto.setbordervalue(+1, -1, n);
		cellauto.setbordervalue(-1, +1, n);
		cellauto.setbordervalue(+1, +1, n);
	} // end sub

	static void loadjccode(String s) 
	{
		cellautorulec cellauto = cellautoapp.cellauto131;
		System.out.println("code is " + s);
		s = s.toLowerCase();
		if (s.equals("semi8")) 
		{
			setuprugrule(1);
		}
		else if (s.equals("semi4")) 
		{
			setuprugrule(0);
		}
		else if (s.equals("langton")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_langton");
		}
		else if (s.equals("vonn3")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn3");
		}
		else if (s.equals("margolus")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus");
		}
		else if (s.equals("vonn2")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_vonn2");
		}
		else if (s.equals("switch")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_switch");
		}
		else if (s.equals("cycle")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_cycle");
		}
		else if (s.equals("average")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average");
		}
		else if (s.equals("marg5tot")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_tot5");
		}
		else if (s.equals("marg6rug")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_rug6");
		}
		else if (s.equals("marg5sum")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum5");
		}
		else if (s.equals("marg8sum")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_margolus_sum8");
		}
		else if (s.equals("average4")) 
		{
			cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("jc_average4");
		}
		else 
		{
			JOptionPane.showMessageDialog(cellautowindowframe,
					new javax.swing.JLabel("error: can not load code: " + s),
					"error", JOptionPane.ERROR_MESSAGE);
		}
	} // end sub

	static int openjc(RandomAccessFile f, String path) 
	{
		cellautorulec cellauto = cellautoapp.cellauto131;
		int i, j, k, l, len, m, v, a, mode;
		int bit_on_mode, bit_on_mask, bit_on_shift, bit_off_mode, bit_off_mask, bit_off_shift;
		int rand_seed_bits, rand_seed_start, rand_seed_number;

		i = 0;
		j = 0;
		randb = 0;
		randn = 0;

		try {
			byte[] buf = new byte[11];

			f.read(buf);
			if (new String(buf).toLowerCase().equals("programname"))
				return -1;

			f.seek(0);

			cellauto.rulefamily = null;
			calc_one_row = false;

			cellauto.cleartable(256, 256);

			cellauto.clearborder(1);
			cellauto.setbordervalue(-1, -1, 128);
			cellauto.setbordervalue(0, -1, 64);
			cellauto.setbordervalue(1, -1, 32);
			cellauto.setbordervalue(-1, 0, 16);
			cellauto.setbordervalue(1, 0, 8);
			cellauto.setbordervalue(-1, 1, 4);
			cellauto.setbordervalue(0, 1, 2);
			cellauto.setbordervalue(1, 1, 1);
			cellauto.setbordervalue(0, 0, 0);

			k = cellauto.getnumcolors();
			cellauto.setnumcolors(256);
			for (i = k; i < 256; i++) {
				cellauto.setcellvaluecolor(i, getrandomcolor());
			}

			for (i = 0; i < 256; i++) {
				if ((i & 1) == 1) {
					cellauto.setcellvalue(i, 1);
				} else {
					cellauto.setcellvalue(i, 0);
				}
			}

			l = f.read();

			for (j = 0; j < 256; j++) {
				if (l == RLEND) {
					break;
				}

				if (l == RLUNCOMP) {
					for (i = 0; i < 256; i++) {
						for (k = 0; k < 256; k++) {
							v = f.read();
							v = ItoU(v);
							cellauto.setlookuptable(k, i, v);
						} // next
					} // next
				} // end if

				if (l == RLCOPYB) {
					// copy the row given by the next byte
					l = f.read();
					for (i = 0; i < 256; i++) {
						cellauto.setlookuptable(i, j, cellauto.getlookuptable(i, l));
					} // next
					l = f.read();
				} else {

					k = 0;
					while ((k < 256) & (l > -1)) {

						if (l == RLRUN) {
							len = f.read();
							v = f.read();
							for (i = 0; i <= len; i++) {
								cellauto.setlookuptable(k, j, ItoU(v));
								k++;
							} // next
						} // end if

						if (l == RLONEB) {
							v = f.read();
							v = ItoU(v);
							cellauto.setlookuptable(k, j, v);
							k++;
						} // end if

						if (l == RLUNCS) {
							len = f.read();

							for (i = 0; i <= len; i++) {
								v = f.read();
								v = ItoU(v);
								cellauto.setlookuptable(k, j, v);
								k++;
							} // next
						} // end if

						l = f.read();

					} // end loop
				}// END if
			} // END FOR

			m = 0;
			bit_on_mode = 0;
			bit_on_mask = 0;
			bit_on_shift = 0;
			bit_off_mode = 0;
			bit_off_mask = 0;
			bit_off_shift = 0;
			rand_seed_bits = 0;
			rand_seed_start = 0;
			rand_seed_number = 0;

			while ((l != RLEND) & (l != -1)) {

				if (l == RSHTEXT) {
					bit_on_shift = f.read();
					bit_on_mask = f.read();
				}
				if (l == RSVTEXT) {
					bit_off_shift = f.read();
					bit_off_mask = f.read();
				}
				if (l == RSRAND) {
					randb = f.read();
					randn = f.read();
				}

				if (l == RSRSEED) {
					rand_seed_start = f.read();
					rand_seed_bits = f.read();
					rand_seed_number = f.read();
				}

				if (l == RSPAT) {
					String s = read_string(f);
					try {
						openjcp(openinfolder(path, s + ".jcp"));
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(cellautowindowframe,
								new javax.swing.JLabel("note: the pattern file "
										+ s + ".jcp" + " is not found"), "info",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}

				if (l == RSPAL) 
				{
					String s = read_string(f);
					try 
					{
						openjcc(openinfolder(path, s + ".jcc"));
					} 
					catch (FileNotFoundException e) 
					{
						JOptionPane.showMessageDialog(cellautowindowframe,
								new javax.swing.JLabel("note: the palette file "
										+ s + ".jcc" + " is not found"), "info",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}

				// ********* embedded code **************
				if (l == RSEPAT) 
				{
					a = read_address(f);
					long position = f.getFilePointer();
					f.seek(a);
					openjcp(f);
					f.seek(position);
				}

				if (l == RSEPAL) 
				{
					a = read_address(f);
					long position = f.getFilePointer();
					f.seek(a);
					openjcc(f);
					f.seek(position);
				}

				if (l == RSEOCODE) 
				{
					a = read_address(f);
					JOptionPane.showMessageDialog(cellautowindowframe,
							new javax.swing.JLabel("error: can not load embedded code"),
							"error", JOptionPane.ERROR_MESSAGE);
				}
				// *************************************

				if (l == RSOCODE) 
				{
					String s = read_string(f);
					loadjccode(s);
				}

				l = f.read();

			} // end loop

			m = f.read();
			f.read();
			f.read();

			// the lowest bit of the mode byte switches wrapping on
			bit_on_mode = m & 1;

			mode = m - bit_on_mode;

			if (m < 10) {
				int tempbord[][] = new int[256][256];

				for (i = 0; i < 256; i++) {
					for (j = 0; j < 256; j++) {
						tempbord[j][ItoU(i)] = cellauto.getlookuptable(j, i);
					}
				}

				for (i = 0; i < 256; i++) {
					for (j = 0; j < 256; j++) {
						cellauto.setlookuptable(j, i, tempbord[j][i]);
					}
				}

			}

			if ((m >= 2) & (m < 10)) {
				cellauto.rulefamily = abstractcellautorulefamily.getrulefamily("cell_auto_1d");
				ca1drulefamilyc ruleclass = 
					(ca1drulefamilyc) cellauto.rulefamily;
				calc_one_row = true;

				if (mode == 2) {
					ruleclass.clear_neighborhood(4);
					ruleclass.set_neighborhood_value(0, 128);
					ruleclass.set_neighborhood_value(1, 64);
					ruleclass.set_neighborhood_value(2, 32);
					ruleclass.set_neighborhood_value(3, 16);
					ruleclass.set_neighborhood_value(5, 8);
					ruleclass.set_neighborhood_value(6, 4);
					ruleclass.set_neighborhood_value(7, 2);
					ruleclass.set_neighborhood_value(8, 1);
					for (i = 0; i < 256; i++) {
						cellauto.setcellvalue(i, (i & 1));
					}
				}

				if (mode == 4) {
					ruleclass.clear_neighborhood(2);
					ruleclass.set_neighborhood_value(0, 64);
					ruleclass.set_neighborhood_value(1, 16);
					ruleclass.set_neighborhood_value(3, 4);
					ruleclass.set_neighborhood_value(4, 1);

					for (i = 0; i < 256; i++) {
						cellauto.setcellvalue(i, (i & 3));
					}
				}

				if (mode == 8) {
					ruleclass.clear_neighborhood(1);
					ruleclass.set_neighborhood_value(0, 16);
					ruleclass.set_neighborhood_value(2, 1);

					for (i = 0; i < 256; i++) {
						cellauto.setcellvalue(i, (i & 15));
					}
				}

			}

			if (m == 10) {
				setuprugrule(1);
				bit_on_mode = 1;
			}

			if (m == 11) {
				setuprugrule(0);
				bit_on_mode = 1;
			}

			board.background_tile_sub_board.get_background_color4();
			board.wrapx = (bit_on_mode == 1);
			board.wrapy = (bit_on_mode == 1);

			if ((bit_on_mask > 0) & (bit_off_mask > 0)) {
				int bit_mask = (1 << bit_on_mask) - 1;
				int bit_off_mask1 = (1 << bit_off_mask) - 1;

				for (i = 0; i < board.width; i++) {
					for (j = 0; j < board.height; j++) {
						v = board.getsq(i, j);
						v = v ^ ((i & bit_mask) << bit_on_shift);
						v = v ^ ((j & bit_off_mask1) << bit_off_shift);
						board.setsq(i, j, v);
					}
				}
			} // end if

			if (rand_seed_number > 0) {

				for (i = 0; i < board.width; i++)
					for (j = 0; j < board.height; j++) {

						for (k = rand_seed_start;
								k < rand_seed_start + rand_seed_bits; k++)
							if (rand_seed_number > rand.nextInt(512)) {

								v = board.getsq(i, j);
								v = v | (1 << k);
								board.setsq(i, j, v);

							} // Next
					} // Next
			} // end if

			edittablewindow.vscroll
					.setMaximum(cellauto131.tableheight - 2);
			edittablewindow.hscroll
					.setMaximum(cellauto131.tablewidth - 4);

		} // end try

		catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	static int opensqc(BufferedReader f) 
	{
		int i,
		j,
		y,
		tablerow,
		leftcolumn,
		width,
		height,
		rows,
		columns,
		numberofstates,
		numberofcounts;
		String line,
		originalline,
		buf,
		lines;
		String entry[], entry2;
		cellautorulec cellauto = cellautoapp.cellauto131;
		numberofcounts = 0;

		leftcolumn = 0;
		y = 0;

		numberofstates = 0;
		tablerow = 0;
		y = 0;
		rows = 0;
		columns = 0;

		lines = "";
		buf = "";
		i = 0;

		width = board.get_width() & 0xFFFFFFFC;
		height = board.get_height() & 0xFFFFFFFC;

		if (width < 0x200)
			width = 0x200;

		if (height < 0x200)
			height = 0x200;

		randb = 0;
		randn = 0;

		cellauto.clearborder(2);

		cellauto.rulefamily = null;

		try {
			originalline = f.readLine();
			i++;
			line = originalline;

			line.trim();

			if (line.equals("programname,frank's java cellular automaton program")) {
				f.close();
				return -1;
			}

			cellauto.setcellvaluecolor(0, Color.black);
			cellauto.setcellvaluecolor(1, Color.red);
			cellauto.setcellvaluecolor(2, Color.green);
			cellauto.setcellvaluecolor(3, Color.blue);
			cellauto.setcellvaluecolor(4, Color.yellow);
			cellauto.setcellvaluecolor(5, Color.cyan);
			cellauto.setcellvaluecolor(6, Color.magenta);
			cellauto.setcellvaluecolor(7, Color.orange);
			cellauto.setcellvaluecolor(8, Color.pink);
			cellauto.setcellvaluecolor(9, Color.lightGray);

			while (line != null) {

				entry = line.split(" ");

				entry2 = entry[0];
				if (entry2.equals("#rows")) {
					rows = Integer.valueOf(entry[2]);
					rows = rows + (rows >> 1);
					rows = rows & 0xFFFFFFFC;

					if (height > rows)
						rows = height;

					if (rows > 0) 
					{
						board = new boardc(columns, rows);
					}
				} // end if

				if (entry2.equals("#columns")) 
				{
					columns = Integer.valueOf(entry[2]);
					columns = columns + (columns >> 1);
					columns = columns & 0xFFFFFFFC;

					if (width > columns)
						columns = width;

					if (columns > 0) {
						board = new boardc(columns, rows);
					}

				} // end if

				if (entry2.equals("#noStates")) {
					numberofstates = Integer.valueOf(entry[2]);
					cellauto.setnumcolors(numberofstates);
					if (numberofcounts > 0)
						cellauto.cleartable(numberofcounts, numberofstates);
				} // end if

				if (entry2.equals("#noCounts")) {
					numberofcounts = Integer.valueOf(entry[2]);
					if (numberofstates > 0)
						cellauto.cleartable(numberofcounts, numberofstates);
				} // end if

				if (entry2.equals("#SW"))
				{
					for (j = 1; j < entry.length; j++) 
					{
						cellauto.setcellvalue(j + leftcolumn - 1, Integer
								.valueOf(entry[j]));
					}
					leftcolumn += entry.length;
				} // end if

				if (entry2.equals("#NW")) 
				{
					for (j = 1; j < 6; j++) 
					{
						cellauto.setbordervalue(j - 3, y - 2, Integer
								.valueOf(entry[j]));
					}
					y++;
				} // end if

				if (entry2.equals("#RT"))
				{
					for (j = 1; j < entry.length; j++) 
					{
						cellauto.setlookuptable(j - 1, tablerow, Integer
								.valueOf(entry[j]));
					}
					tablerow++;
				} // end if

				if (entry2.equals("#L")) 
				{
					lines = lines + entry[1];
				} // end if

				line = f.readLine();
				i++;

			} // end while

			board.readsqcrle(lines);

			if (newgamedialog != null) {
				newgamedialog.widthedit.setText(Integer.toString(columns));
				newgamedialog.heightedit.setText(Integer.toString(rows));
			}

			edittablewindow.vscroll
					.setMaximum(cellauto131.tableheight - 2);
			edittablewindow.hscroll
					.setMaximum(cellauto131.tablewidth - 4);

			f.close();

		} // end try
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;

	}

	static String intToString(int x) {
		if (x < 0) {
			return " " + x;
		}

		if (x < 10) {
			return " 0" + x;
		}
		return " " + x;

	}

	

} // end class
