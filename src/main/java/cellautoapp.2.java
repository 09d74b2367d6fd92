import java.awt.FileDialog;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.Stack;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class cellautoapp {
	static cellautothreadc cellautothread = null;

	static boolean dropselectionbeforerunning = true;
	static int generation = 0;

	static Stack undodata;
	static Stack redodata;

	static addeditstatedialogc addeditstatedialog;
	static cellautorulec cellauto131;

	static boardc board = null;
	static boardc board2 = null;
	static JFrame cellautowindowframe = null;
	static edittablewindowc edittablewindow = null;
	static cellautomainwindowc cellautomainwindow = null;
	static colorboxc colorbox = null;

	static int offsetx;

	static int offsety;

	static int selx1 = 0;
	static int sely1 = 0;
	static int selx2 = 0;
	static int sely2 = 0;
	static int selx = 0;
	static int sely = 0;
	static int selw = 0;
	static int selh = 0;

	static int[][] seldata;
	static int colorlistindex = 1;
	static Random rand;
	static boolean calc_one_row = false;

	// randb = first bit, randn = number of random bits added
	// to board each time cells are calculated.
	static int randb = 0;
	static int randn = 0;

	static int SAVE_TO_UNDO_STACK = 0;
	static int SAVE_TO_REDO_STACK = 1;

	static int RESTORE_FROM_UNDO_STACK = 0;
	static int RESTORE_FROM_REDO_STACK = 1;

	static boolean enable_file_compression = true;

	static TextTransferc TextTransfer;

	static boolean save_board_offset_to_stack = false;

	static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;

	// Draws a straight line of cells between two board points.
	static void drawline(int x1, int y1, int x2, int y2) {
		Graphics g = cellautomainwindow.getGraphics();

		int x = x1;
		// Line drawing steps one cell at a time along the longer axis and accumulates the slope on
		// the other axis, so there is no gap in the line. With dx 4 and dy 2 the slope is 0.5 and
		// y moves one cell every two columns.
		int y = y1;
		int dx = x2 - x1;
		int dy = y2 - y1;
		double slope;
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;
		if (dx >= dy) {
			if (x2 > x1) {
				slope = (float) dy / dx;
				// The extra 0.5 keeps the (int) truncation on the nearest cell. Negative
				// coordinates subtract 0.5 instead, because the cast truncates toward zero.
				double yest = (float) y1 + 0.5;
				if (y1 < 0) {
					yest = (float) y1 - 0.5;
				}
				y = (int) yest;
				draw_cell(x, y, colorlistindex);
				cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
						colorlistindex);

				for (x = x1 + 1; x <= x2; x++) {
					if (y2 > y1) {
						yest = yest + slope;
					} else {
						yest = yest - slope;
					}
					y = (int) yest;
					board.setsq(x, y, colorlistindex);
					board2.setsq(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			} else {
				// When x2 lies left of x1 the line is drawn from (x2, y2) back toward x1. The sign
				// of the y step is therefore reversed compared with the branch above.
				slope = (float) dy / dx;
				double yest = (float) y2 + 0.5;
				if (y2 < 0) {
					yest = (float) y2 - 0.5;
				}
				;
				y = (int) yest;
				draw_cell(x2, y, colorlistindex);
				cellautomainwindow.paintsquare(g, x2 - offsetx, y - offsety,
						colorlistindex);

				for (x = x2 + 1; x <= x1; x++) {
					if (y2 > y1) {
						yest = yest - slope;
					} else {
						yest = yest + slope;
					}
					y = (int) yest;
					board.setsq(x, y, colorlistindex);
					board2.setsq(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			}
		} else {
			// In a steep line the roles swap: y advances by one per step and x accumulates dx/dy.
			if (y2 > y1) {
				slope = (float) dx / dy;
				double xest = (float) x1 + 0.5;
				if (x1 < 0) {
					xest = (float) x1 - 0.5;
				}
				;
				x = (int) xest;
				// y still holds y1 here, so the first cell is placed at (x1, y1).
				draw_cell(x, y, colorlistindex);
				cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
						colorlistindex);

				for (y = y1 + 1; y <= y2; y++) {
					if (x2 > x1) {
						xest = xest + slope;
					} else {
						xest = xest - slope;
					}
					x = (int) xest;
					board.setsq(x, y, colorlistindex);
					board2.setsq(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			} else {
				slope = (float) dx / dy;
				double xest = (float) x2 + 0.5;
				if (x2 < 0) {
					xest = (float) x2 - 0.5;
				}
				;
				x = (int) xest;
				draw_cell(x, y2, colorlistindex);
				cellautomainwindow.paintsquare(g, x - offsetx, y2 - offsety,
						colorlistindex);

				for (y = y2 + 1; y <= y1; y++) {
					if (x2 > x1) {
						xest = xest - slope;
					} else {
						xest = xest + slope;
					}
					x = (int) xest;
					draw_cell(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			}
		}
	}

	static void drawrectangle(int x1, int y1, int x2, int y2) {
		int x,y;
		
		int i=0;
		Graphics g = cellautomainwindow.getGraphics();
		// The corners are normalised so that x1 <= x2 and y1 <= y2, which lets the loops below
		// count upward.
		if (x2 < x1)
		{
			i = x1;
			x1 = x2;
			x2 = i;
			
		}
		if (y2 < y1)
		{
			i = y1;
			y1 = y2;
			y2 = i;	
		}

		draw_cell(x1, y1, colorlistindex);
		cellautomainwindow.paintsquare(g, x1 - offsetx, y1 - offsety,
				colorlistindex);
		// A corner is drawn only if it differs from corners already drawn. A one-cell-high or
		// one-cell-wide rectangle then does not paint the same cell twice.
		if (y1 != y2)
		{
			draw_cell(x1, y2, colorlistindex);
			cellautomainwindow.paintsquare(g, x1 - offsetx, y2 - offsety,
					colorlistindex);
		}
		
		if (x1 != x2)
		{
			draw_cell(x2, y1, colorlistindex);

		board.setsq(x2, y1, colorlistindex);
		board2.setsq(x2, y1, colorlistindex);
		cellautomainwindow.paintsquare(g, x2 - offsetx, y1 - offsety,
				colorlistindex);
		}

		if (x1 != x2 && y1 != y2) {
			draw_cell(x2, y2, colorlistindex);

			cellautomainwindow.paintsquare(g, x2 - offsetx, y2 - offsety,
					colorlistindex);
		}

		// The edge loops skip the corner cells, which have already been drawn.
		for (x = x1 + 1; x < x2; x++) {

			draw_cell(x, y1, colorlistindex);
			cellautomainwindow.paintsquare(g, x - offsetx, y1 - offsety,
					colorlistindex);
			draw_cell(x, y2, colorlistindex);
			cellautomainwindow.paintsquare(g, x - offsetx, y2 - offsety,
					colorlistindex);

		}

		for (y = y1 + 1; y < y2; y++) {

			draw_cell(x1, y, colorlistindex);
			cellautomainwindow.paintsquare(g, x1 - offsetx, y - offsety,
					colorlistindex);
			draw_cell(x2, y, colorlistindex);
			cellautomainwindow.paintsquare(g, x2 - offsetx, y - offsety,
					colorlistindex);
		}
	}

	static void fillrectangle(int x1, int y1, int x2, int y2) {
		int x,y;
		if (x2 < x1) {
			x = x1;
			x1 = x2;
			x2 = x;
		}
		if (y2 < y1) {
			y = y1;
			y1 = y2;
			y2 = y;
		}
		Graphics g = cellautomainwindow.getGraphics();

		for (x = x1; x <= x2; x++) {
			for (y = y1; y <= y2; y++) {
				draw_cell(x, y, colorlistindex);
				cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
						colorlistindex);

			}
		}
	}

	static void fillcircle(int x1, int y1, int x2, int y2) {
		double x, y;
		Graphics g = cellautomainwindow.getGraphics();
		// The centre and half-extents come from the bounding rectangle. For x1 = 0 and x2 = 4, cx
		// is 2 and w is 2.
		double cx = (x2 + x1) / 2d;
		double cy = (y2 + y1) / 2d;
		double w = (x2 - x1) / 2d;
		double h = (y2 - y1) / 2d;
		double x1a = cx - w;
		double y1a = cy - h;

		// Each column spans y from cy - k*h to cy + k*h, where k = sqrt(1 - ((x-cx)/w)^2) is the
		// ellipse height at that column as a fraction of h.
		for (x = (x1a + 0.5d); x < (cx + w); x = x + 1d) {

			// If x1 == x2 then w is 0 and the loop condition fails at once, so nothing is drawn.
			// The same holds when x2 < x1.
			double newX = (x - cx) / w;
			double k = Math.sqrt(1 - newX * newX);

			for (y = cy - (k * h); y < (cy + (k * h)); y = y + 1d) {
				draw_cell((int) x, (int) y, colorlistindex);
				cellautomainwindow.paintsquare(g, (int) x - offsetx, (int) y
						- offsety, colorlistindex);
			}
		}

	}

	// Draws the outline of the ellipse inside the given rectangle, filling
	// the vertical gaps between neighbouring columns.
	static void drawcircle(int x1, int y1, int x2, int y2) {
		double x, y;
		Graphics g = cellautomainwindow.getGraphics();

		double cx = (x2 + x1) / 2d;
		double cy = (y2 + y1) / 2d;
		double w = (x2 - x1) / 2d;
		double h = (y2 - y1) / 2d;

		double x1a = cx - w;
		double y1a = cy - h;

		double ky1 = 0d;

		double y2old;
		double newx = (x1a - cx) / w;
		double y2post = Math.sqrt(1 - newx * newx);

		// ky1 holds the ellipse half-height fraction for the current column and y2old holds it for
		// the previous column. Each column fills the y range between the two values on the top and
		// bottom arcs, so steep parts of the outline stay connected.
		for (x = x1a + 1d; x <= (cx + w); x = x + 1d) {

			y2old = ky1;
			newx = (x - cx) / w;
			ky1 = Math.sqrt(1 - newx * newx);

			// Before the centre column the arc widens (ky1 > y2old). Past the centre it narrows,
			// and the range bounds are swapped so the loop still counts upward.
			if (ky1 > y2old) {
				for (y = cy - (ky1 * h); y <= cy - (y2old * h); y = y + 1d) {
					draw_cell((int) (x + 0.5d), (int) (y + 0.5d),
							colorlistindex);
					cellautomainwindow.paintsquare(g,
							(int) (x + 0.5d) - offsetx,
							(int) (y + 0.5d) - offsety, colorlistindex);
				}

				for (y = cy + (y2old * h); y <= cy + (ky1 * h); y = y + 1d) {
					draw_cell((int) (x + 0.5d), (int) (y + 0.5d),
							colorlistindex);
					cellautomainwindow.paintsquare(g,
							(int) (x + 0.5d) - offsetx,
							(int) (y + 0.5d) - offsety, colorlistindex);
				}

			}
			if (ky1 <= y2old)
			{
				for (y = cy - (y2old * h); y <= cy - (ky1 * h); y = y + 1d) {
					draw_cell((int) (x + 0.5d), (int) (y + 0.5d),
							colorlistindex);
					cellautomainwindow.paintsquare(g,
							(int) (x + 0.5d) - offsetx,
							(int) (y + 0.5d) - offsety, colorlistindex);
				}

				for (y = cy + (ky1 * h); y <= cy + (y2old * h); y = y + 1d) {
					draw_cell((int) (x + 0.5d), (int) (y + 0.5d),
							colorlistindex);
					cellautomainwindow.paintsquare(g,
							(int) (x + 0.5d) - offsetx,
							(int) (y + 0.5d) - offsety, colorlistindex);
				}
			}
		}

	}

	static void undo() {
		restoreboard(RESTORE_FROM_UNDO_STACK);
		updatestatusbar();
		cellautomainwindow.repaint();
		edittablewindow.edittablepanel.repaint();
		colorbox.colorboxpanel.repaint();
	}

	static void redo() {
		restoreboard(RESTORE_FROM_REDO_STACK);
		updatestatusbar();
		cellautomainwindow.repaint();
		edittablewindow.edittablepanel.repaint();
		colorbox.colorboxpanel.repaint();
	}

	// Checks for the gzip magic bytes at the start of the file.
	static boolean isFileCompressed(String filename) {
		int b1, b2;
		try {
			FileInputStream str = new FileInputStream(filename);

			b1 = str.read();
			b2 = str.read();
			str.close();
			if (b1 != 0x1f || b2 != 0x8b) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	static void open2() {
		try {
			// A running simulation is stopped before the dialog opens, so the board does not
			// change while it is replaced.
			if (cellautothread.running) {
				stop();
			}
			FileDialog fd = new FileDialog(cellautowindowframe, "open pattern",
					FileDialog.LOAD);
			fd.show();
			if (fd.getFile() != null) {
				cellauto131.filename = fd.getFile();
				open(fd.getDirectory() + fd.getFile());
			}
			cellautowindowframe.requestFocusInWindow();
			cellautomainwindow.repaint();
		} catch (Exception e) {
			System.out.println("menuopen error");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	static void save2() {
		try {
			if (cellautothread.running) {
				stop();
			}
			FileDialog fd = new FileDialog(cellautowindowframe, "save pattern",
					FileDialog.SAVE);
			fd.show();
			if (fd.getFile() != null) {
				cellauto131.filename = fd.getFile();
				save(fd.getDirectory() + fd.getFile());
				cellautomainwindow.repaint();

			}
			cellautowindowframe.requestFocusInWindow();
		} catch (Exception e) {
			System.out.println("menusave error");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	static void open(String filename) { /* Opening a file */

		String path;
		String ext;
		int filenamelength;
		filenamelength = filename.length();
		try {
			if (filenamelength > 0) {
				ext = getfiletype(filename);

				// Each typed reader returns -1 when it cannot parse the file, and the file is then
				// read again as plain text.
				if (ext.equals("sqc")) {
					int tmp = opensqc(new BufferedReader(new FileReader(
							filename)));
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}
				} else if (ext.equals("gz"))// compressed
				{

					// A .gz name alone is not trusted: a file without the gzip header is read as
					// plain text.
					if (isFileCompressed(filename)) {
						opentext(new BufferedReader(new InputStreamReader(
								new GZIPInputStream(new FileInputStream(
										filename)))));
					} else {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				}

				else if (ext.equals("jc")) {
					path = getpath(filename);

					int tmp = openjc(new RandomAccessFile(filename, "r"), path);
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else if (ext.equals("jcc")) {
					int tmp = openjcc(new RandomAccessFile(filename, "r"));
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else if (ext.equals("jcp")) {
					int tmp = openjcp(new RandomAccessFile(filename, "r"));
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else {
					opentext(new BufferedReader(new FileReader(filename)));
				}

				// board2 is rebuilt from the loaded board after every open. calc436 uses it as the
				// second buffer.
				board2 = new boardc(board);

				board2 = cellauto131.calcbgcolor(board, board2);
				
				board2.changecellstates(board.get_background_color(0,0) , board2.get_background_color(0,0));
			}

		} catch (Exception e) {
			System.out.println("menuopen error");
			e.printStackTrace();
		}

		updatestatusbar();
		colorbox.colorboxpanel.repaint();
		edittablewindow.edittablepanel.repaint();
	}

	static void save(String filename) {
		try {
			if (filename.length() > 0) {
				String ext = getfiletype(filename);
				// Existing files are never overwritten. Writers open in append mode, but they are
				// reached only when the file did not exist.
				if (!(new File(filename).exists())) {
					if (ext.equals("sqc")) {
						if (simple_file_type_option_dailogbox == null) {
							simple_file_type_option_dailogbox = new simple_file_type_option_dailogboxc(
									"choose file type");
							simple_file_type_option_dailogbox.setBounds(0, 0,
									400, 200);
						}
						simple_file_type_option_dailogbox.show(filename);
					} else if ((ext.equals("gz") & enable_file_compression)) {
						savetext(new BufferedWriter(new OutputStreamWriter(
								new GZIPOutputStream(new FileOutputStream(
										filename, true)))));
					} else {
						savetext(new BufferedWriter(new FileWriter(filename,
								true)));
					}
				} else {
					JOptionPane.showMessageDialog(cellautowindowframe,
							new JLabel("file already exists"), "error",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		} catch (Exception e) {
			System.out.println("menusave error");
			e.printStackTrace();
		}
		updatestatusbar();
	}

	static void saveboard() {
		saveboard(SAVE_TO_UNDO_STACK);
	}

	/**
	 * The snapshot deep-copies the board, the rule and the selection cells. Later edits then do
	 * not change what undo restores.
	 */
	static void saveboard(int undooredo) {
		boardstate tmp = new boardstate();
		tmp.board = new boardc(board);
		boardstate.s=0;
		tmp.filename = cellauto131.filename;
		tmp.generation = generation;
		tmp.selx1 = selx1;
		tmp.sely1 = sely1;
		tmp.selx2 = selx2;
		tmp.sely2 = sely2;
		tmp.selx = selx;
		tmp.sely = sely;
		tmp.selw = selw;
		tmp.selh = selh;
		tmp.offsetx = offsetx;
		tmp.offsety = offsety;
		
		tmp.c = new cellautorulec(cellauto131);
	
		// seldata must be at least selw by selh, or the copy throws.
		tmp.seldata = new int[selw][selh];
		for (int x = 0; x < selw; x++) {
			for (int y = 0; y < selh; y++) {
				tmp.seldata[x][y] = seldata[x][y];
			}
		}

		if (undooredo == SAVE_TO_UNDO_STACK) {
			undodata.push(tmp);
		}
		if (undooredo == SAVE_TO_REDO_STACK) {
			redodata.push(tmp);
		}
	}

	
	static void restoreboard() {
		restoreboard(RESTORE_FROM_UNDO_STACK);
	}

	/**
	 * Restoring first pushes the current state onto the opposite stack, so undo and redo can
	 * alternate. Restoring from an empty stack does nothing and pushes nothing.
	 */
	static void restoreboard(int undoorredo) {
		boardstate tmp = null;
		if (undoorredo == RESTORE_FROM_UNDO_STACK) {
			if (undodata.empty() == true) {
				return;
			}
			saveboard(SAVE_TO_REDO_STACK);
			
			tmp = (boardstate) undodata.pop();
			
		}
		if (undoorredo == RESTORE_FROM_REDO_STACK) {
			if (redodata.empty() == true) {
				return;
			}
			saveboard(SAVE_TO_UNDO_STACK);
			tmp = (boardstate) redodata.pop();
		}
		
		// boardstate.s is set to 1 after a restore and to 0 by saveboard. calc and calc1 snapshot
		// only when it is 1, so a run right after undo or redo saves the restored state first.
		boardstate.s=1;
		cellauto131 = tmp.c;
		
		tmp.board.usenonemptyblocks();// optimize ram usage
	
		board = tmp.board;
		
		
		board2 = new boardc(board);

		board2 = cellauto131.calcbgcolor(board, board2);
		board2.changecellstates2(board.background_tile_sub_board, board2.background_tile_sub_board);

		generation = tmp.generation;
		selx1 = tmp.selx1;
		sely1 = tmp.sely1;
		selx2 = tmp.selx2;
		sely2 = tmp.sely2;
		selx = tmp.selx;
		sely = tmp.sely;
		selw = tmp.selw;
		selh = tmp.selh;
		// The view offset is restored only when save_board_offset_to_stack is set. Otherwise undo
		// keeps the current scroll position.
		if (save_board_offset_to_stack) {
			offsetx = tmp.offsetx;
			offsety = tmp.offsety;
		}
		
		cellauto131.filename = tmp.filename;

		seldata = new int[selw][selh];
		for (int x = 0; x < tmp.selw; x++) {
			for (int y = 0; y < tmp.selh; y++) {
				seldata[x][y] = tmp.seldata[x][y];
			}
		}

		// keep the selected color within the restored rule's state count
		int i = colorboxpanelc.selcolor;
		int so = cellauto131.numcolors;
		if (i >= so) {
			colorlistindex = so - 1;
			if (addeditstatedialog.isVisible()) {
				addeditstatedialog.selectstate(colorlistindex);
			}
			colorboxpanelc.selcolor = colorlistindex;
			colorbox.colorboxpanel.repaint();
			updatestatusbar();
		}
		updatestatusbar();
	}

	static void addrandombits() {
		int x, y, i, tmp;
		// Bits randb through randb+randn-1 of every cell are set to fresh random values. For randb
		// 2 and randn 2, bits 2 and 3 are rewritten and the other bits are kept.
		for (i = randb; i < randb + randn; i++) {
			for (x = 0; x < board.width; x++) {
				for (y = 0; y < board.height; y++) {
					tmp = rand.nextInt(2);
					int square = board.getsq(x, y);
					if (tmp == 1) {
						square = square | (1 << i);
					} else {

						square = square & ~(1 << i);

					}
					board.setsq(x, y, square);
				}
			}
		}
	}

	public static void calc1() {

		if (boardstate.s==1) {
			cellautoapp.saveboard();
		}

		if (dropselectionbeforerunning == true) {
			cellautoapp.pasteseldata();
			selx1 = 0;
			sely1 = 0;
			selx2 = 0;
			sely2 = 0;
			setupsel();

		}
		cellauto131.numcellscalculate = 0;

		// The single-row mode is used only for boards taller than one row. Otherwise the two
		// boards are swapped after calc436 writes the next generation, so the old board becomes
		// the scratch buffer.
		if (calc_one_row & board.height > 1) {
			board = cellauto131.calc_one_row_func(board);
		} else {
			boardc t = board;
			board = cellauto131.calc436(board, board2);
			board2 = t;
		}

		generation++;
		if (randn > 0) {
			addrandombits();
		}

	}

	public static void calc(int numofgens, boolean shouldrefreshscreen) {
		
		// A new run clears redo history, because the redo states no longer follow from the current
		// board.
		redodata.clear();
		if (boardstate.s==1) {
			cellautoapp.saveboard();
		}
	
		// The floating selection is pasted onto the board and cleared before stepping. Otherwise
		// it would not take part in the calculation.
		if (dropselectionbeforerunning == true) {
			cellautoapp.pasteseldata();
			selx1 = 0;
			sely1 = 0;
			selx2 = 0;
			sely2 = 0;
			setupsel();
		}
		cellauto131.numcellscalculate = 0;
		for (int i = 0; i < numofgens; i++) {
			if (calc_one_row & board.height > 1) {
				board = cellauto131.calc_one_row_func(board);
			} else {
				boardc t = board;
				board = cellauto131.calc436(board, board2);
				board2 = t;
			}

			if (shouldrefreshscreen == true)
			{
				cellautoapp.cellautomainwindow.repaint();
			}

			cellautoapp.updatestatusbar();
			generation++;
			if (randn > 0) {
				addrandombits();
			}
			// The table window is repainted only while the rule's lookup table is not yet fully
			// used.
			if (cellauto131.lookuptableallused == false) {
				cellautoapp.edittablewindow.repaint();
			}

		}
	}

	

	public static void cuttoclipboard() {
		// An empty selection leaves the clipboard unchanged. A non-empty selection is copied as
		// text and then cleared.
		if (selw > 0 && selh > 0) {
			
			String tmpstring = writeselectiontostring();
			cellautoapp.TextTransfer.setClipboardContents(tmpstring);
			selx1 = 0;
			sely1 = 0;
			selx2 = 0;
			sely2 = 0;
			setupsel();

		}
	}

}
