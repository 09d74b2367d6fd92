/*
 * Holds the state of a cellular automaton editor in static fields and runs it. main reads the key
 * sets, the options file and the command-line arguments, and setup_menu and init then build the
 * Swing windows and start a cellautothreadc thread. calc and calc1 advance the board, using board2
 * as the second buffer. Drawing tools write through draw_cell, and a rectangular selection is
 * lifted into seldata, changed, and pasted back. saveboard and restoreboard move full snapshots
 * between the undo and redo stacks. Patterns and rule tables are read and written in a
 * comma-separated text format, a space-separated sqc format and three byte-coded formats.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

class cellautoapp {
	/**
	 * Filled from the toolbar/digits.png resource by load_digits_image or load_digits_image2, and
	 * null until one of them runs.
	 */
	static Image digits_image=null;
	/**
	 * Created at the end of init. stop and run change its numgenerations and open2 and save2 read
	 * its running flag, so none of them can be used before init has run.
	 */
	static cellautothreadc cellautothread=null;
	static infowindowc infowindow;
	/**
	 * Four slots; after a file is loaded, opentext refreshes the border values of each slot that
	 * is not null.
	 */
	static neighborhoodvaluesdialogc[] neighborhoodvaluesdialog=new neighborhoodvaluesdialogc[4];
	static randomize_rule_table_dialogc randomize_rule_table_dialog=null;
	/**
	 * opentext sets it back to 255 before reading a file, and a cell_mask line in the file may
	 * then replace it.
	 */
	static int cell_mask=0xff; //bits of a board cell that drawing may change
	/**
	 * Percentage from 0 to 100 used by randomizeruletable: an entry whose random draw is at or
	 * below it is skipped, or cleared when random_rule_table_clear is set.
	 */
	static double random_rule_table_sparseness=0;
	static boolean xor_mode=false;
	static boolean random_rule_table_clear=false;
	static boolean randomize_only_unused_entries=false;
	static boolean use_new_adjust_method=true;
	static table_grid_spacing_dialogc table_grid_spacing_dialog;
	static periodcheckerdialogc periodcheckerdialog;
	/**
	 * When true, opentext drops the current selection bounds before it reads a file.
	 */
	static boolean clear_selection_before_loading=true;
	static boolean table_tool_show_a_generation_ahead=false;
	static boolean save_and_clear_key_adds_random_cells=false;
	static optionsdialogc optionsdialog=null;
	static trydiffpositionswindowc trydiffpositionswindow=null;
	/**
	 * When true, calc and calc1 paste the selection onto the board and empty it before computing,
	 * so the selected cells take part in the run.
	 */
	static boolean dropselectionbeforerunning=true;
	/**
	 * When true, readselectionfromstring pastes the current selection onto the board before the
	 * clipboard contents replace it.
	 */
	static boolean keepselectionwhenpasting=true;
	static int menubarheight=0;
	/**
	 * Read from and written to the options file under the name gridminsqsize.
	 */
	static int gridminsize=8;
	/**
	 * Window bounds read from the options file (showtoolbox, showcolorbox, showruletablewindow).
	 * init shows a side window only when its rectangle is not null, while the main window
	 * rectangle has a default and always applies.
	 */
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	static String programversion=" v 1.81 ";
	static String programversion2="1.81";
	static String programversion3=programversion2;
	/**
	 * savetext writes programversion3 and uses savefileversion to decide how zero selection cells
	 * are written. main sets savefileversion from programversion2, and a save_file_version option
	 * can only lower both.
	 */
	static double savefileversion=1.81;
	static boolean panmode=true;
	/**
	 * Counted up by calc and calc1, restored from undo snapshots and set by the generation line of
	 * a text file.
	 */
	static int generation=0;
	static JLabel cellautostatusbar;
	/**
	 * timestep, timestep2 and movestep come from the options file or the command line and are
	 * written back by save_options.
	 */
	static int timestep=5;
	static int timestep2=1;
	static int movestep=5;
	static boolean gridon=true;
	static boolean transparentselection=true; //hide background color for pasting selection
	static newgamedialogc newgamedialog=null;
	/**
	 * Stacks of boardstate snapshots, created in main. saveboard pushes onto one of them, and
	 * restoreboard pops from one after pushing the current state onto the other.
	 */
	static Stack undodata;
	static Stack redodata;
	static boolean autoadjustoffset=true; //if true then after the pattern is loaded it will be centered
	static addeditstatedialogc addeditstatedialog;
	static JMenu filemenu=null;
	static JMenu editmenu=null;
	static JMenu tablemenu=null;
	static JMenu viewmenu=null;
	static JMenu plugins_menu=null;
	static JMenuBar mainmenu=null;
	/**
	 * The active rule. restoreboard replaces it with the copy held in a snapshot, so code should
	 * read cellautoapp.cellautorule each time instead of keeping an older reference.
	 */
	static cellautorulec cellautorule;
	/**
	 * board is the live grid. board2 is the second buffer that calc swaps with board each
	 * generation, and open and restoreboard rebuild it from board.
	 */
	static boardc board=null;
	static boardc board2=null;
	static JPanel cellautomainpanel=null;
	static JFrame cellautowindowframe=null;
	static genewindowc genewindow=null; //window for autopilot generation
	static edittablewindowc edittablewindow=null;
	static cellautomainwindowc cellautomainwindow=null;
	static edit_keys_dialogc edit_keys_dialog=null;
	static colorboxc colorbox=null;
	static toolboxc toolbox=null;
	static keylisc keylis;
	static mouselisc mouselis;
	static mousemotionlisc mousemotionlis;
	static actlisc actlis;
	/**
	 * Kept within 0 to 1024 by input_random_entries.
	 */
	static int num_random_entries=2;
	/**
	 * Board coordinates of the top-left visible cell of the main window.
	 */
	static int offsetx,offsety;
	/**
	 * selx1,sely1 and selx2,sely2 are the raw corners, with the second corner exclusive; setupsel
	 * turns them into selx, sely, selw and selh.
	 */
	static int selx1=0,sely1=0,selx2=0,sely2=0; //selection data
	/**
	 * seldata, declared below, holds the lifted cells indexed [x][y] with 0<=x<selw and 0<=y<selh;
	 * pasting, snapshots and saving all expect its size to match selw and selh.
	 */
	static int selx=0,sely=0,selw=0,selh=0; //selw and selh are the dimensions of the selection
	static int lastx=0,lasty=0;
	//the selection is basically a pasted-able pattern
	static int[][] seldata;
	static int clipboardx=0;
	static int clipboardy=0;
	static int[][] clipboarddata;
	static int clipboardwidth=0;
	static int clipboardheight=0;
	static int toollistindex=8; //pencil tool active at start
	static int colorlistindex=1;
	/**
	 * Number of states used for random fills by randomize_selection; a value of 1 or less means
	 * every state, and opentext sets it to the rule's state count when a file gives none.
	 */
	static int seednumcolors=4;
	/**
	 * Set by -selectionsavexy; readselectionfromstring then places pasted cells at their saved
	 * position instead of the top-left of the view.
	 */
	static boolean selectionsavexy=false;
	static Random rand;
	static String filename=null;
	/**
	 * Values for the direction argument of zoom.
	 */
	static boolean ZOOM_IN=true;
	static boolean ZOOM_OUT=false;
	static editdescriptionwindowc editdescriptionwindow=null;
	static keylistdescriptionwindowc keylistdescriptionwindow=null;
	/**
	 * Restored from snapshots and files. When it is set and the board is taller than one row, calc
	 * and calc1 use calc_one_row_func instead of calcnextgeneration.
	 */
	static boolean calc_one_row=false;
	// randb = first bit, randn = number of random bits added
	// to board each time cells are calculated.
	static int randb=0;
	/**
	 * openjc and opensqc reset both to 0, and opentext keeps randb+randn within 7 or sets randn to
	 * 0.
	 */
	static int randn=0;
	static edit_mask_windowc edit_mask_window;
	static addmanystatesdialogc addmanystatesdialog;
	static statistics_windowc statistics_window;
	static JToolBar cellauto_toolbar;
	static ImageIcon run_img;
	static ImageIcon stop_img;
	static ToolBar_Action run_action;
	/**
	 * Opcodes of the byte-coded run-length streams that openjc decodes into the rule table and
	 * openjcp decodes into the board.
	 */
	static int RLUNCOMP=1;
	static int RLRUN=2;
	static int RLONEB=3;
	static int RLUNCS=4;
	static int RLCOPYB=5; // copy another row of the table
	static int RLEND=6; // end of code
	static int RLLRUN=7; // 2 byte run length encoding
	static int RLLUNCS=8; // 2 byte uncompressed block
	// some stream control bytes
	static int RSHTEXT=64;
	/**
	 * Control bytes read by the loop that follows the table in openjc; each one is followed by its
	 * own arguments.
	 */
	static int RSVTEXT=65;
	static int RSRAND=66;
	static int RSPAT=67;
	static int RSPAL=68;
	// ********** embedded code *************
	static int RSEPAT=69; // emb pattern
	static int RSEPAL=70; // emb palette
	static int RSRSEED=71; // repetitive seed
	static int RSOCODE=72; // code to run with a reference table
	static int RSEOCODE=73; // emb code to run with a reference table
	/**
	 * Tool indices; each one matches the position of its name in toolname.
	 */
	static int FILLEDRECTANGLE_TOOL=0;
	static int SELECT_TOOL=1;
	static int MOVE_TOOL=2;
	static int TABLE_TOOL=3;
	static int RECTANGLE_TOOL=4;
	static int CIRCLE_TOOL=5;
	static int FILLEDCIRCLE_TOOL=6;
	static int LINE_TOOL=7;
	static int PENCIL_TOOL=8;
	static int ZOOMIN_TOOL=9;
	static int ZOOMOUT_TOOL=10;
	static int FILL_TOOL=11;
	static int COLOR_PICKER_TOOL=12;
	/**
	 * Selectors passed to saveboard and restoreboard.
	 */
	static int SAVE_TO_UNDO_STACK=0;
	static int SAVE_TO_REDO_STACK=1;
	static int RESTORE_FROM_UNDO_STACK=0;
	static int RESTORE_FROM_REDO_STACK=1;
	/**
	 * Holds a combination of the symmetry flags below. It is read from and written to text files
	 * and handed to newgamedialog after loading.
	 */
	static int symmetrybits=0;
	static int HORIZONTAL_SYMMETRY=4;
	static int VERTICAL_SYMMETRY=8;
	static int INCLUDE_HORIZONTAL_LINE=2;
	static int INCLUDE_VERTICAL_LINE=1;
	/**
	 * Set by getkey, getkey2 and each recognised keyword in readoptionsfromfile; a line that
	 * leaves it false is reported as an unknown keyword.
	 */
	static boolean keywordfound=false;
	static boolean grid_highlighting_use_powers_of_4=true;
	static boolean enable_file_compression=true;
	/**
	 * How savetext and writeselectiontostring encode a zero cell: 1 writes two spaces, 2 writes
	 * two dots, and any other value writes the normal letter pair.
	 */
	static int selectiontextbackground=2;
	static TextTransferc TextTransfer;
	static int numtools=13;
	static boolean usetableshortcut=false;
	/**
	 * Indexed by toollistindex for the status bar and for the selected_tool_name line of saved
	 * files.
	 */
	static String[] toolname={"filled rectange","select","move","table","rectangle","circle","filled circle","line","pencil","zoom in","zoom out","bucket fill","color picker"};
	static filebrowserc filebrowser;
	static rulefamilybrowserc rulefamilybrowser;
	/**
	 * Version read from the programversion line of the last file opened by opentext; old files
	 * trigger a conversion after reading.
	 */
	static double file_version=0;
	static boolean verbose=false;
	static boolean repaint_every_generation=true;
	static int simulator_delay=2;
	static double frames_per_second=10;
	/**
	 * When true, restoreboard also restores offsetx and offsety from the snapshot; otherwise undo
	 * leaves the view where it is.
	 */
	static boolean save_board_offset_to_stack=false;
	static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;
	
	/**
	 * Blocks until the image has loaded, using a MediaTracker tied to the main window, so
	 * cellautomainwindow must exist before this is called.
	 */
	static void load_digits_image2() {
		URL imurl=cellautoapp.class.getResource("toolbar/digits.png");
		digits_image=Toolkit.getDefaultToolkit().getImage(imurl);
		MediaTracker mt=new MediaTracker(cellautomainwindow);
		mt.addImage(digits_image,0);
		try {
			mt.waitForAll();
		} catch(InterruptedException ie) {
			System.out.println("file does not exist error");
			ie.printStackTrace();
		}
	}
	
	/**
	 * The ImageIcon constructor waits for the image itself, so no tracker is needed here.
	 */
	static void load_digits_image() {
		URL imurl=cellautoapp.class.getResource("toolbar/digits.png");
		ImageIcon ii = new ImageIcon(imurl);
		digits_image = ii.getImage();
	}
	
	/**
	 * A cancelled dialog returns null and leaves the value unchanged. A number outside 0 to 1024
	 * is clamped, so 5000 becomes 1024, and text that is not a number shows an error.
	 */
	static void input_random_entries() {
		String newnum=JOptionPane.showInputDialog("how many random table entries should be changed each time?",Integer.toString(num_random_entries));
		if(newnum!=null) {
			try {
				int y=Integer.valueOf(newnum.trim());
				if(y<0) y=0;
				if(y>1024) y=1024;
				num_random_entries=y;
			} catch(NumberFormatException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("invalid number"),"error",JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * True when every selected cell equals the board background at its position. For an empty
	 * selection the loops do not run, so it returns true.
	 */
	static boolean is_selection_empty() {
		int x,y;
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) if(seldata[x][y]!=board.get_background_color(selx+x,sely+y)) return false;
		return true;
	}
	
	/**
	 * Swaps column x with column selw-x-1. With an odd width the middle column stays: width 5
	 * swaps 0 with 4 and 1 with 3.
	 */
	static void flipx() {
		int x,y;
		for(x=0;x<selw/2;x++) for(y=0;y<selh;y++) {
			int z=seldata[x][y];
			seldata[x][y]=seldata[selw-x-1][y];
			seldata[selw-x-1][y]=z;
		}
		cellautomainwindow.repaint();
	}
	
	/**
	 * Same as flipx, but swaps row y with row selh-y-1.
	 */
	static void flipy() {
		int x,y;
		for(x=0;x<selw;x++) for(y=0;y<selh/2;y++) {
			int z=seldata[x][y];
			seldata[x][y]=seldata[x][selh-y-1];
			seldata[x][selh-y-1]=z;
		}
		cellautomainwindow.repaint();
	}
	
	/**
	 * The first call creates the dialog. While it is already visible, a further call randomizes at
	 * once through its button handler instead of opening it again.
	 */
	static void show_randomize_rule_table_dialog() {
		if(randomize_rule_table_dialog==null) {
			randomize_rule_table_dialog=new randomize_rule_table_dialogc("randomize rule table");
			randomize_rule_table_dialog.setBounds(0,0,200,200);
		}
		if(randomize_rule_table_dialog.isVisible()==false) {
			randomize_rule_table_dialog.setVisible(true);
		} else {
			randomize_rule_table_dialog.randomize_buttonclick();
		}
	}

	/**
	 * Only rows fromy..toy are changed. range is taken from the clamped bounds. The colour count
	 * is then capped to range, so new values fall in mincolor..mincolor+numcolors-1. sparseness is
	 * a percentage: with 30, about 70% of eligible entries get a random colour. The rest are
	 * zeroed only when random_rule_table_clear is set.
	 */
	static void randomizeruletable(int fromy,int toy,int mincolor,int maxcolor) {
		int tablex;
		int tabley;
		int numcolors=cellautorule.numcolors;
		// p starts at 100, so with zero sparseness every eligible entry passes p>sparseness and
		// gets a new colour.
		double p=100.0;
		double sparseness=random_rule_table_sparseness;
		if(mincolor<0) mincolor=0;
		// Clamp example: with 4 states, mincolor -2 and maxcolor 9 become 0 and 3, giving range 4.
		if(maxcolor>=numcolors) maxcolor=numcolors-1;
		int range=maxcolor-mincolor+1;
		int newcolor=1;
		if(numcolors>range) numcolors=range;
		// The table before randomizing is pushed to undo. saveboard clears undopending, and it is
		// set back to 1 so the next run also snapshots the randomized table first.
		saveboard();
		boardstate.undopending=1;
		for(tablex=0;tablex<cellautorule.tablewidth;tablex++) {
			for(tabley=0;tabley<cellautorule.tableheight;tabley++) {
				if((tabley>=fromy)&(tabley<=toy)) {
					if(sparseness>0) {
						p=rand.nextDouble()*100.0;
					} else {
						p=100;
					}
					// An entry changes when it is marked unused or when
					// randomize_only_unused_entries is off.
					if((cellautorule.getlookuptableused(tablex,tabley)==0)|(randomize_only_unused_entries==false)) {
						if(p>sparseness) {
							newcolor=rand.nextInt(numcolors)+mincolor;
							cellautorule.setlookuptable(tablex,tabley,newcolor);
						} else {
							if(random_rule_table_clear==true) {
								cellautorule.setlookuptable(tablex,tabley,0);
							}
						}
					}
				}
			}
		}
		// Entry (0,0) is always zeroed afterwards, whatever colour range was asked for.
		cellautorule.setlookuptable(0,0,0);
	}
	
	/**
	 * Merges color into the cell on both board and board2, replacing only the bits inside
	 * cell_mask. Example: with cell_mask 0x0F, an old value 0x35 and color 7 give 0x37 on each
	 * board. Both boards get the same write, so board2 matches board at this cell.
	 */
	static void draw_cell(int x,int y,int color) {
		int v=board.getsq(x,y);
		v&=~cell_mask;
		color&=cell_mask;
		v|=color;
		board.setsq(x,y,v);
		v=board2.getsq(x,y);
		v&=~cell_mask;
		color&=cell_mask;
		v|=color;
		board2.setsq(x,y,v);
	}

	/**
	 * Rotates seldata a quarter turn: source (x,y) lands at (selh-y-1, x) of a selh-by-selw array,
	 * width and height swap, and the corners are rebuilt from the unchanged top-left selx,sely.
	 * Example: a 3x1 row becomes a 1x3 column with former cell x=0 at the top.
	 */
	static void rotatec() {
		int x,y;
		int[][] temp=new int[selh][selw];
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) {
			temp[selh-y-1][x]=seldata[x][y];
		}
		x=selw;
		selw=selh;
		selh=x;
		seldata=new int[selw][selh];
		selx1=selx;
		sely1=sely;
		selx2=selx1+selw;
		sely2=sely1+selh;
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) {
			seldata[x][y]=temp[x][y];
		}
		cellautomainwindow.repaint();
	}
	
	/**
	 * The opposite quarter turn: source (x,y) goes to (y, selw-x-1). For a 3x1 row, former cell
	 * x=0 ends up at the bottom of the column.
	 */
	static void rotatecc() {
		int x,y;
		int[][] temp=new int[selh][selw];
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) {
			int dstx=y;
			int dsty=selw-x-1;
			temp[dstx][dsty]=seldata[x][y];
		}
		x=selw;
		selw=selh;
		selh=x;
		seldata=new int[selw][selh];
		selx1=selx;
		sely1=sely;
		selx2=selx1+selw;
		sely2=sely1+selh;
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) {
			seldata[x][y]=temp[x][y];
		}
		cellautomainwindow.repaint();
	}
	
	/**
	 * Pastes any current selection first so the scan sees it on the board. It then marks each
	 * column and row that holds a cell differing from the background, cuts their bounding box into
	 * a new selection and centres the view on it. When nothing differs from the background it
	 * returns early and leaves the bounds as they were.
	 */
	static void select_all() {
//selects the bounding box of all cells that differ from the background
		byte colhit[]=new byte[board.width];
		byte rowhit[]=new byte[board.height];
		int y,x;
		int x2,y2;

		pasteseldata();
		int width,height,startx,starty;
		startx=cellautoapp.selx1;
		starty=cellautoapp.sely1;
		width=cellautoapp.selx2-startx;
		height=cellautoapp.sely2-starty;
		boolean something_found=false;
		for(y=0;y<board.height;y+=32) {
			for(x=0;x<board.width;x+=32) {
				// Blocks that are null are skipped, so areas that were never allocated count as
				// background.
				if(board.block[x>>5][y>>5]!=null) {
					for(y2=0;y2<32;y2++) {
						for(x2=0;x2<32;x2++) {
							int here=board.block[x>>5][y>>5].board[x2][y2];
							if(here!=board.get_background_color(x+x2,y+y2)) {
								colhit[x+x2]=1;
								rowhit[y+y2]=1;
								something_found=true;
							}
						}
					}
				}
			}
		}
		if(something_found==false) {
			return;
		}
		if(board.wrapx==true) {
//on a wrapping board the selection starts right after the longest run of empty columns
			int z=-1;
			int zeros=0;
			int maxzeroindex=0,maxzeros=0;
			int maxx2=board.width*2;
			// Scanning two widths lets a run of empty columns that wraps past the right edge be
			// measured whole; z is the last occupied column before the current run. Example: width
			// 10 with only columns 2 and 3 occupied gives a longest run of 8 ending after z=3, so
			// selx1=(3+8)%10+1=2 and selx2=2+(10-8)=4.
			for(x=0;x<maxx2;x++) {
				if(colhit[x%board.width]==1) {
					if(zeros>maxzeros) {
						maxzeros=zeros;
						maxzeroindex=z;
					}
					zeros=0;
					z=x;
				} else {
					zeros++;
				}
			}
			cellautoapp.selx1=(maxzeroindex+maxzeros)%board.width+1;
			cellautoapp.selx2=cellautoapp.selx1+(board.width-maxzeros);
		} else {
			// Without wrapping, the forward loop leaves selx2 one past the last occupied column
			// and the backward loop leaves selx1 at the first occupied column.
			for(x=0;x<board.width;x++) {
				if(colhit[x]==1) {
					cellautoapp.selx2=x+1;
				}
			}
			for(x=board.width-1;x>=0;x--) {
				if(colhit[x]==1) {
					cellautoapp.selx1=x;
				}
			}
		}
		// Rows use the same two passes as the columns above.
		if(board.wrapy==true) {
			int z=-1;
			int zeros=0;
			int maxzeroindex=0,maxzeros=0;
			int maxy2=board.height*2;
			for(y=0;y<maxy2;y++) {
				if(rowhit[y%board.height]==1) {
					if(zeros>maxzeros) {
						maxzeros=zeros;
						maxzeroindex=z;
					}
					zeros=0;
					z=y;
				} else {
					zeros++;
				}
			}
			cellautoapp.sely1=(maxzeroindex+maxzeros)%board.height+1;
			cellautoapp.sely2=cellautoapp.sely1+(board.height-maxzeros);
		} else {
			for(y=0;y<board.height;y++) {
				if(rowhit[y]==1) {
					cellautoapp.sely2=y+1;
				}
			}
			for(y=board.height-1;y>=0;y--) {
				if(rowhit[y]==1) {
					cellautoapp.sely1=y;
				}
			}
		}
		// Above 10000 cells the user is asked. Answering no restores the bounds read at the start
		// and sets area to 0, so no new selection is made.
		int area=(cellautoapp.selx2-cellautoapp.selx1)*(cellautoapp.sely2-cellautoapp.sely1);
		if(area>10000) {
			int a=JOptionPane.showConfirmDialog(cellautowindowframe,new JLabel("select all cells?"),"question",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(a==JOptionPane.NO_OPTION) {
				cellautoapp.selx1=startx;
				cellautoapp.selx2=startx+width;
				cellautoapp.sely1=starty;
				cellautoapp.sely2=starty+height;
				area=0;
			}
		}
		// With no new area, cutseldata still runs on the current selw and selh and does not centre
		// the view.
		if(area>0) {
			setupsel();
			cutseldata();
			find_selection();
		} else {
			cutseldata();
		}
		cellautomainwindow.repaint();
	}
	
	/**
	 * Hue runs on a cycle of 1536 units. 1500 plus 100 wraps to 64, and 10 minus 20 wraps to 1526.
	 * An exact 1536 is left as it is.
	 */
	static double updatehue(double hue,double change) {
		hue+=change;
		while(hue<0) hue+=1536.0;
		while(hue>1536) hue-=1536.0;
		return hue;
	}

	/**
	 * Each channel reads the same hue shifted by 0, 512 and 1024, so the three channel peaks are a
	 * third of the cycle apart.
	 */
	static Color getcolorfromhue(double h) {
		return new Color(getprimecolorfromhue(h,0),getprimecolorfromhue(h,512),getprimecolorfromhue(h,1024));
	}
	
	/**
	 * Channel value for a shifted hue: it rises from 0 to 255 over 0 to 256, stays at 255 up to
	 * 768, falls back over 768 to 1024, and is 0 above that. Example: hue 100 gives red 100, green
	 * 255 (at 612) and blue 0 (at 1124).
	 */
	static int getprimecolorfromhue(double hue,double c) {
		double result=0;
		double h=updatehue(hue,c);
		if((h>=0)&(h<256)) result=h;
		if((h>=256)&(h<768)) result=255.0;
		if((h>=768)&(h<1024)) result=1023.0-h;
		return (int)result;
	}
	
	/**
	 * recursion bounds the depth of the call stack. The fill stops after that many steps from the
	 * start, so a large region may be filled only partly. A fill that would leave the cells as they
	 * are (draw_cell keeps the bits outside cell_mask) returns at once to avoid endless refilling.
	 * The whole cell value is compared with oldcolor.
	 */
	static void bucketfill(int x,int y,int newcolor,int oldcolor,int recursion) {
		// Example: with cell_mask 0x0F, oldcolor 0x32 and newcolor 2, (0x30|0x02) equals 0x32, so
		// the fill would change nothing and returns at once.
		if(((oldcolor&~cell_mask)|(newcolor&cell_mask))==oldcolor) return;
		if(recursion==0) return;
		int v=board.getsq(x,y);
		// A cell whose full value differs from oldcolor, including bits outside cell_mask, stops
		// the spread.
		if(v!=oldcolor) return;
		draw_cell(x,y,newcolor);
		// Neighbours are visited right, down, left, then up, each with one step less of depth.
		bucketfill(x+1,y,newcolor,oldcolor,recursion-1);
		bucketfill(x,y+1,newcolor,oldcolor,recursion-1);
		bucketfill(x-1,y,newcolor,oldcolor,recursion-1);
		bucketfill(x,y-1,newcolor,oldcolor,recursion-1);
	}
	
	/**
	 * Changes sqsize by one, never below 1 when zooming out, and sets the offset so that posx,posy
	 * sits at the window centre. Example: width 400 and a new sqsize of 4 give offsetx = posx -
	 * 400/8 = posx - 50.
	 */
	static void zoom(int posx,int posy,boolean direction) {
		int w=cellautomainwindow.getWidth();
		int h=cellautomainwindow.getHeight();
		if(direction==ZOOM_IN) {
			cellautomainwindowc.sqsize++;
		}
		if((direction==ZOOM_OUT)&(cellautomainwindowc.sqsize>1)) cellautomainwindowc.sqsize--;
		offsetx=posx-w/(cellautomainwindowc.sqsize*2);
		offsety=posy-h/(cellautomainwindowc.sqsize*2);
		cellautomainwindow.repaint();
		return;
	}

	// Draws a straight line of cells between two board points.
	static void drawline(int x1, int y1, int x2, int y2) {
		// Each cell is written to the board through draw_cell and painted straight onto the
		// window's Graphics, so no full repaint is needed.
		Graphics g = cellautomainwindow.getGraphics();

		int x = x1;
		int y = y1;
		int dx = x2 - x1;
		int dy = y2 - y1;
		double slope;
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;
		// The longer axis is stepped one cell at a time, and the other coordinate is carried as a
		// float estimate that starts half a cell off and is truncated. Example: (0,0) to (4,2) has
		// slope 0.5, estimates 0.5, 1.0, 1.5, 2.0, 2.5 and cells y=0,1,1,2,2.
		if (dx >= dy) {
			if (x2 > x1) {
				slope = (float) dy / dx;
				double yest = (float) y1 + 0.5;
				// For negative coordinates the half is subtracted instead, because the cast
				// truncates toward zero: y1=-3 starts at -3.5 and gives -3.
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
					draw_cell(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			} else {
				// When x2 lies left of x1, the line is walked from x2 toward x1 while y moves from
				// y2 toward y1.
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
					draw_cell(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			}
		} else {
			// Steep lines swap the roles: y is stepped and x is estimated the same way.
			if (y2 > y1) {
				slope = (float) dx / dy;
				double xest = (float) x1 + 0.5;
				if (x1 < 0) {
					xest = (float) x1 - 0.5;
				}
				;
				x = (int) xest;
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
					draw_cell(x, y, colorlistindex);
					cellautomainwindow.paintsquare(g, x - offsetx, y - offsety,
							colorlistindex);
				}
			} else {
				// As above, but walked from the y2 end when y2 is not below y1.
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

	/**
	 * Puts the corners in order and draws each of the four corners once; a rectangle one row or
	 * one column thick does not draw them twice. The edges between the corners follow.
	 */
	static void drawrectangle(int x1, int y1, int x2, int y2) {
		int x,y;
		
		int i=0;
		Graphics g = cellautomainwindow.getGraphics();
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
		if (y1 != y2)
		{
			draw_cell(x1, y2, colorlistindex);
			cellautomainwindow.paintsquare(g, x1 - offsetx, y2 - offsety,
					colorlistindex);
		}
		
		if (x1 != x2)
		{
			draw_cell(x2, y1, colorlistindex);

		cellautomainwindow.paintsquare(g, x2 - offsetx, y1 - offsety,
				colorlistindex);
		}

		if (x1 != x2 && y1 != y2) {
			draw_cell(x2, y2, colorlistindex);

			cellautomainwindow.paintsquare(g, x2 - offsetx, y2 - offsety,
					colorlistindex);
		}

		// The edges skip the corner cells already drawn.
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

	/**
	 * Fills every cell of the inclusive rectangle, so (2,2) to (4,3) draws 3 by 2 cells.
	 */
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

	/**
	 * Treats the rectangle as an ellipse with centre (cx,cy) and half-sizes w and h. Each column,
	 * sampled at cell centres from the left edge, gets the span cy±k*h, where k comes from the
	 * unit circle. Example: x1=0, x2=4 give cx=2 and w=2, and the first column x=0.5 has
	 * k=sqrt(1-0.5625)=0.66.
	 */
	static void fillcircle(int x1, int y1, int x2, int y2) {
		double x, y;
		Graphics g = cellautomainwindow.getGraphics();
		double cx = (x2 + x1) / 2d;
		double cy = (y2 + y1) / 2d;
		double w = (x2 - x1) / 2d;
		double h = (y2 - y1) / 2d;
		double x1a = cx - w;
		double y1a = cy - h;

		for (x = (x1a + 0.5d); x < (cx + w); x = x + 1d) {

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

		// ky1 is this column's half-height as a fraction of h, and y2old is the previous column's.
		// The cells between the two are drawn on the top and bottom arcs, so steep parts stay
		// connected. ky1 starts at 0, so the first column is drawn across its whole height.
		for (x = x1a + 1d; x <= (cx + w); x = x + 1d) {

			y2old = ky1;
			newx = (x - cx) / w;
			ky1 = Math.sqrt(1 - newx * newx);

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
			// Where the outline narrows, the span runs from the previous height back to the
			// current one.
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

	/**
	 * restoreboard does nothing when the stack is empty, but the status bar and the windows are
	 * refreshed either way.
	 */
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
			// A missing or unreadable file counts as not compressed.
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * A running simulation is stopped first. A cancelled dialog makes getFile return null, so
	 * nothing is opened, but focus and repaint still happen.
	 */
	static void open2() {
		try {
			if (cellautothread.running) {
				stop();
			}
			FileDialog fd = new FileDialog(cellautowindowframe, "open pattern",
					FileDialog.LOAD);
			fd.show();
			if (fd.getFile() != null) {
				cellautorule.filename = fd.getFile();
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

	/**
	 * Like open2: stops a run, asks for a name and saves only when one was chosen.
	 */
	static void save2() {
		try {
			if (cellautothread.running) {
				stop();
			}
			FileDialog fd = new FileDialog(cellautowindowframe, "save pattern",
					FileDialog.SAVE);
			fd.show();
			if (fd.getFile() != null) {
				cellautorule.filename = fd.getFile();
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

	/**
	 * Dispatches on the extension from getfiletype. For sqc, jc, jcc and jcp the specific reader
	 * returns -1 when the content is not of that kind, and the file is read again in the text
	 * format, so a text save under any of those names still loads.
	 */
	static void open(String filename) { /* Opening a file */

		String path;
		String ext;
		int filenamelength;
		filenamelength = filename.length();
		try {
			if (filenamelength > 0) {
				ext = getfiletype(filename);

				if (ext.equals("sqc")) {
					int tmp = opensqc(new BufferedReader(new FileReader(
							filename)));
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}
				} else if (ext.equals("gz"))// compressed
				{

					// A .gz name is decompressed only when the gzip magic bytes are present;
					// otherwise it is read as plain text.
					if (isFileCompressed(filename)) {
						opentext(new BufferedReader(new InputStreamReader(
								new GZIPInputStream(new FileInputStream(
										filename)))));
					} else {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				}

				else if (ext.equals("jc")) {
					// The file's folder is passed on so openjc can load pattern and palette files
					// named inside it.
					path = getpath(filename);

					RandomAccessFile raf = new RandomAccessFile(filename, "r");
					int tmp = openjc(raf, path);
					raf.close();
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else if (ext.equals("jcc")) {
					RandomAccessFile raf = new RandomAccessFile(filename, "r");
					int tmp = openjcc(raf);
					raf.close();
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else if (ext.equals("jcp")) {
					RandomAccessFile raf = new RandomAccessFile(filename, "r");
					int tmp = openjcp(raf);
					raf.close();
					if (tmp == -1) {
						opentext(new BufferedReader(new FileReader(filename)));
					}

				} else {
					opentext(new BufferedReader(new FileReader(filename)));
				}

				// board2 is rebuilt from the loaded board after every open. calcnextgeneration uses it as the
				// second buffer.
				board2 = new boardc(board);

				board2 = cellautorule.calcbgcolor(board, board2);
				
				board2.changecellstates(board.get_background_color(0,0) , board2.get_background_color(0,0));
			}

		} catch (Exception e) {
			System.out.println("menuopen error");
			e.printStackTrace();
			// On failure board2 is still rebuilt from whatever board holds after the partial load.
			board2 = new boardc(board);
			JOptionPane.showMessageDialog(cellautowindowframe, new JLabel("can not load file " + filename), "error", JOptionPane.ERROR_MESSAGE);
		}

		// The status bar and side windows are refreshed whether the load succeeded or not.
		updatestatusbar();
		colorbox.colorboxpanel.repaint();
		edittablewindow.edittablepanel.repaint();
	}

	/**
	 * Never overwrites: an existing file only raises an error message. A new .sqc name is handed
	 * to the file-type dialog. A .gz name is compressed only when enable_file_compression is on;
	 * otherwise the text format is written uncompressed under any name.
	 */
	static void save(String filename) {
		try {
			if (filename.length() > 0) {
				String ext = getfiletype(filename);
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
			JOptionPane.showMessageDialog(cellautowindowframe,
					new JLabel("the file could not be saved"), "error",
					JOptionPane.ERROR_MESSAGE);
		}
		updatestatusbar();
	}

	static void saveboard() {
		saveboard(SAVE_TO_UNDO_STACK);
	}

	/**
	 * Builds a boardstate holding copies of the board, the rule, the selection and the view, and
	 * pushes it onto the chosen stack. Clearing undopending records that the current state is
	 * saved. Any selector other than the two constants builds the copy and then drops it.
	 */
	static void saveboard(int undooredo) {
		boardstate tmp = new boardstate();
		tmp.board = new boardc(board);
		boardstate.undopending=0;
		tmp.filename = cellautorule.filename;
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
		
		tmp.c = new cellautorulec(cellautorule);
		tmp.calc_one_row = calc_one_row;
	
		// seldata is copied cell by cell, so later edits to the selection do not change the
		// snapshot.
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
	 * Before popping, the current state is pushed onto the opposite stack, so an undo followed by
	 * a redo returns to the same state. An empty source stack returns before anything is saved.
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
		
		// boardstate.undopending is set to 1 after a restore and to 0 by saveboard. calc and calc1 snapshot
		// only when it is 1, so a run right after undo or redo saves the restored state first.
		boardstate.undopending=1;
		// The rule object from the snapshot becomes the live rule, so the snapshot and the app now
		// share it.
		cellautorule = tmp.c;
		calc_one_row = tmp.calc_one_row;
		
		tmp.board.usenonemptyblocks();// optimize ram usage
	
		board = tmp.board;
		
		
		// board2 is rebuilt so the two buffers start out equal for the next calc.
		board2 = new boardc(board);

		board2 = cellautorule.calcbgcolor(board, board2);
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
		if (save_board_offset_to_stack) {
			offsetx = tmp.offsetx;
			offsety = tmp.offsety;
		}
		
		cellautorule.filename = tmp.filename;

		// seldata gets the snapshot's size even when save_board_offset_to_stack leaves the view
		// unchanged.
		seldata = new int[selw][selh];
		for (int x = 0; x < tmp.selw; x++) {
			for (int y = 0; y < tmp.selh; y++) {
				seldata[x][y] = tmp.seldata[x][y];
			}
		}

		// keep the selected color within the restored rule's state count
		int i = colorboxpanelc.selcolor;
		int so = cellautorule.numcolors;
		// Example: with 4 states and a selected colour of 6, colorlistindex becomes 3, and the
		// colour box and the state dialog are updated to match.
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

	/**
	 * Replaces bits randb through randb+randn-1 of every cell with fresh random bits, one draw per
	 * bit per cell. Example: randb=2 and randn=2 rewrite bits 2 and 3, so 0b0001 can become
	 * 0b1101, while the other bits keep their values. The cost grows with board area times randn.
	 */
	static void addrandombits() {
		int x, y, i, tmp;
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

	/**
	 * Advances one generation without touching the redo stack. A pending snapshot is taken first,
	 * the selection may be pasted and dropped, then the board advances, generation grows by one
	 * and random bits are added when randn is set.
	 */
	public static void calc1() {

		if (boardstate.undopending==1) {
			cellautoapp.saveboard();
		}

		// Pasting before the bounds are zeroed keeps the selected cells on the board instead of
		// losing them.
		if (dropselectionbeforerunning == true) {
			cellautoapp.pasteseldata();
			selx1 = 0;
			sely1 = 0;
			selx2 = 0;
			sely2 = 0;
			setupsel();

		}
		cellautorule.numcellscalculate = 0;

		// The single-row mode is used only for boards taller than one row. Otherwise the two
		// boards are swapped after calcnextgeneration writes the next generation, so the old board becomes
		// the scratch buffer.
		if (calc_one_row & board.height > 1) {
			board = cellautorule.calc_one_row_func(board);
		} else {
			boardc t = board;
			// The old board object becomes board2, the buffer for the next generation.
			board = cellautorule.calcnextgeneration(board, board2);
			board2 = t;
		}

		generation++;
		if (randn > 0) {
			addrandombits();
		}

	}

	/**
	 * Runs numofgens generations. Unlike calc1 it empties the redo stack first. The status bar is
	 * updated after every generation, and the rule table window is repainted too when the table is
	 * not fully used, so large counts cause many updates.
	 */
	public static void calc(int numofgens, boolean shouldrefreshscreen) {
		
		redodata.clear();
		if (boardstate.undopending==1) {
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
		cellautorule.numcellscalculate = 0;
		// A count of 0 or less skips the loop, but the snapshot and the selection drop above still
		// happen.
		for (int i = 0; i < numofgens; i++) {
			if (calc_one_row & board.height > 1) {
				board = cellautorule.calc_one_row_func(board);
			} else {
				boardc t = board;
				board = cellautorule.calcnextgeneration(board, board2);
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
			if (cellautorule.lookuptableallused == false) {
				cellautoapp.edittablewindow.repaint();
			}

		}
	}

	

	/**
	 * Copies the selection as text and then empties the bounds without pasting seldata back, so
	 * cells that cutseldata took off the board stay removed.
	 */
	public static void cuttoclipboard() {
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


  /**
   * Centres the view on the selection. Example: a 400x300 window at sqsize 4 gives cx=50 and
   * cy=37; a selection at x=100 with width 20 gives offsetx=100-50+10=60. An empty selection
   * leaves the view alone.
   */
  public static void find_selection()
  {
    if((selw>0)&&(selh>0))
    {
      int pw=cellautomainwindow.getWidth();
      int ph=cellautomainwindow.getHeight();


      int cx=(pw/(cellautomainwindowc.sqsize*2));
      int cy=(ph/(cellautomainwindowc.sqsize*2));

      offsetx=selx-cx+(selw/2);
      offsety=sely-cy+(selh/2);

      cellautomainwindow.repaint();
    }
  }

  /**
   * Uses the text form of write_ruletable_to_string, which paste_ruletable_from_clipboard reads
   * back.
   */
  public static void copy_ruletable_to_clipboard()
  {
    String code=write_ruletable_to_string();
    TextTransfer.setClipboardContents(code);
  }
  /**
   * The pasted rows are added below the current table rather than replacing it; see
   * read_ruletable_from_string.
   */
  public static void paste_ruletable_from_clipboard()
  {
    String code=TextTransfer.getClipboardContents();
    read_ruletable_from_string(code);
  }




  /**
   * Only a non-empty selection is copied, and the board is left unchanged.
   */
  public static void copytoclipboard()
  {
    if((selw>0)&&(selh>0))
    {
      String code=writeselectiontostring();
      TextTransfer.setClipboardContents(code);
    }
  }

  /**
   * Placement of the pasted cells depends on selectionsavexy; see readselectionfromstring.
   */
  public static void pastefromclipboard()
  {
    String code=TextTransfer.getClipboardContents();
    readselectionfromstring(code);
  }

  /**
   * Fills seldata with random states from 0 to nc-1, where nc is seednumcolors, or every state
   * when that is 1 or less, and never more than the rule's state count. With symmetry boxes
   * checked, each draw is also written to the mirror cells. Later draws overwrite earlier mirrored
   * ones, but each write sets a whole mirror group, so the final pattern stays symmetric.
   */
  public static void randomize_selection()
  {
    boolean hs=newgamedialog.horizontalsymmetrycheckBox.isSelected();
    boolean vs=newgamedialog.verticalsymmetrycheckBox.isSelected();

    int nc=seednumcolors;
    if(nc<=1)nc=cellautorule.numcolors;
    if(nc>cellautorule.numcolors)
      nc=cellautorule.numcolors;
    for(int x=0;x<selw;x++)
    {
      for(int y=0;y<selh;y++)
      {
        int r=rand.nextInt(nc);
        seldata[x][y]=r;
        if(hs)
        {
          seldata[selw-x-1][y]=r;
        }
        if(vs)
        {
          seldata[x][selh-y-1]=r;
        }
        if(hs&&vs)
        {
          seldata[selw-x-1][selh-y-1]=r;
        }
      }
    }
  }

  /**
   * Lifts the selected cells into a new seldata and writes 0 into each through draw_cell, which
   * changes only the bits inside cell_mask. Values are read through cellautomainwindow.getsq2
   * rather than board.getsq. An empty selection sets seldata to null, so code that indexes seldata
   * must check selw and selh first.
   */
  public static void cutseldata()
  {
    if(((selw>0)&(selh>0)))
    {
      seldata=new int[selw][selh];
      for(int x=0;x<selw;x++)
      {
        for(int y=0;y<selh;y++)
        {
          int sq=cellautomainwindow.getsq2(x+selx,y+sely);
          seldata[x][y]=sq;

          draw_cell(x+selx,y+sely,0);
        }
      }
    }
    else
    {
      seldata=null;
    }

  }


  /**
   * Like cutseldata, but reads with board.getsq and leaves the board unchanged.
   */
  public static void copyseldata()
  {
    if(((selw>0)&(selh>0)))
    {
      seldata=new int[selw][selh];
      for(int x=0;x<selw;x++)
      {
        for(int y=0;y<selh;y++)
        {
          int sq=board.getsq(x+selx,y+sely);

          seldata[x][y]=sq;
        }
      }
    }
    else
    {
      seldata=null;
    }

  }

  /**
   * Writes seldata back at selx,sely through draw_cell and keeps the selection. With
   * transparentselection on, a cell whose masked value equals the masked background at that spot
   * is skipped, so empty parts do not erase what lies under them. Example: with cell_mask 0xFF and
   * background 0, a 0 cell is skipped and a 3 is drawn.
   */
  public static void pasteseldata()
  {
    for(int x=0;x<selw;x++)
    {
      for(int y=0;y<selh;y++)
      {
        int sq=seldata[x][y];


        if(transparentselection)
        {
          int sqm1=(sq&cell_mask);

          int bgc=board.get_background_color(selx+x,sely+y);
          if(sqm1!=(bgc&cell_mask))
          {
            draw_cell(x+selx,y+sely,sq);
          }

        }
        else
        {
          draw_cell(x+selx,y+sely,sq);
        }

      }
    }

  }

  /**
   * a must be longer than the largest state in seldata; each cell adds one to a[state].
   */
  public static void count_seldata_into_array(int []a)
  {
    for(int x=0;x<selw;x++)
    {
      for(int y=0;y<selh;y++)
      {
        int sq=seldata[x][y];
        a[sq]++;
      }
    }
  }

  /**
   * Turns the two corners into a top-left point and a size, whichever way they were dragged. The
   * second corner is exclusive: selx1=10 and selx2=4 give selx=4 and selw=6.
   */
  public static void setupsel()
  {
    if(selx1<selx2)
    {
      selx=selx1;
      selw=selx2-selx1;
    }
    else
    {
      selx=selx2;
      selw=selx1-selx2;
    }
    if(sely1<sely2)
    {
      sely=sely1;
      selh=sely2-sely1;
    }
    else
    {
      sely=sely2;
      selh=sely1-sely2;
    }
  }

  /**
   * Control-key option values are stored in upper case, and setting keywordfound marks the options
   * line as recognised.
   */
  public static String getkey(String cn)
  {
    keywordfound=true;
    cn=cn.toUpperCase();
    return cn;
  }
  /**
   * Maps the option words space, comma, dot, period and nokey to characters. Any other value
   * becomes its first character in lower case, so Q gives q and nokey gives 0.
   */
  public static char getkey2(String cn)
  {
    keywordfound=true;
    if(cn.equals("space"))
      return ' ';
    if(cn.equals("comma"))
      return ',';
    if(cn.equals("dot"))
      return '.';
    if(cn.equals("period"))
      return '.';
    if(cn.equals("nokey"))
      return 0;
    char c=Character.toLowerCase(cn.charAt(0));
    return c;
  }

  /**
   * Inverse of getkey2 for the characters that need a word, so comma, period, space and no key
   * survive the comma-separated options format.
   */
  public static String cn(char cn)
  {
    if(cn==',')
      return "comma";
    if(cn=='.')
      return "period";
    if(cn==0)
      return "nokey";
    if(cn==' ')
      return "space";
    return Character.toString(cn);
  }
  /**
   * Writes the settings in the comma-separated form that readoptionsfromfile reads back: one
   * keyword per line, with lines starting with a hash as comments. Single keys go through cn, so
   * words replace characters that would break the comma format. An IOException is only printed.
   */
  public static void save_options(String fn)
  {
    try
    {
      FileWriter fw=new FileWriter(fn);
      BufferedWriter bw=new BufferedWriter(fw);
      PrintWriter pw=new PrintWriter(bw);
      {
        pw.println("#here are some options you can change");
        pw.println();

        pw.println("#the display size of cells");
        pw.println();
        pw.println("#the grid colors");
        {
          Color c=cellautomainwindowc.gridcolor;
          pw.println("gridcolor,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }

        {
          Color c=cellautomainwindowc.gridcolor2;
          pw.println("gridcolor2,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=cellautomainwindowc.gridcolor3;
          pw.println("gridcolor3,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=cellautomainwindowc.gridcolor4;
          pw.println("gridcolor4,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=cellautomainwindowc.gridcolor5;
          pw.println("gridcolor5,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=edittablepanelc.gridcolor1;
          pw.println("table_gridcolor1,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=edittablepanelc.gridcolor2;
          pw.println("table_gridcolor2,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }
        {
          Color c=edittablepanelc.gridcolor3;
          pw.println("table_gridcolor3,"+c.getRed()+","+c.getGreen()+","+c.getBlue());
        }

        pw.println();
        pw.println("#the minimum display size the cells should be");
        pw.println("#for the grid to showed");
        pw.println("gridminsqsize,"+gridminsize);

        pw.println();
        pw.println("#here is where you can configure the keys");
        pw.println("open_ctrl_key,"+cellautokeys.open_ctrl_key);
        pw.println("save_ctrl_key,"+cellautokeys.save_ctrl_key);
        pw.println("cut_ctrl_key,"+cellautokeys.cut_ctrl_key);
        pw.println("copy_ctrl_key,"+cellautokeys.copy_ctrl_key);
        pw.println("paste_ctrl_key,"+cellautokeys.paste_ctrl_key);
        pw.println("flipx_ctrl_key,"+cellautokeys.flipx_ctrl_key);
        pw.println("flipy_ctrl_key,"+cellautokeys.flipy_ctrl_key);
        pw.println("rotatec_ctrl_key,"+cellautokeys.rotatec_ctrl_key);
        pw.println("rotatecc_ctrl_key,"+cellautokeys.rotatecc_ctrl_key);

        pw.println("options_ctrl_key,"+cellautokeys.options_ctrl_key);
        pw.println("seletionoption_ctrl_key,"+cellautokeys.seletionoption_ctrl_key);
        pw.println("random_table_ctrl_key,"+cellautokeys.random_table_ctrl_key);
        pw.println("table_tool_option_ctrl_key,"+cellautokeys.table_tool_option_ctrl_key);

        pw.println("add_state_ctrl_key,"+cellautokeys.add_state_ctrl_key);
        pw.println("edit_state_ctrl_key,"+cellautokeys.edit_state_ctrl_key);

        pw.println("random_selection_ctrl_key,"+cellautokeys.random_selection_ctrl_key);
        pw.println("color_picker_tool_ctrl_key,"+cellautokeys.color_picker_tool_ctrl_key);
        pw.println("random_entries_ctrl_key,"+cellautokeys.random_entries_ctrl_key);
        pw.println("rule_family_options_ctrl_key,"+cellautokeys.rule_family_options_ctrl_key);


        pw.println("pencil_tool_key,"+cn(cellautokeys.pencil_tool_key));
        pw.println("select_tool_key,"+cn(cellautokeys.select_tool_key));
        pw.println("move_tool_key,"+cn(cellautokeys.move_tool_key));

        pw.println("save_and_clear_key,"+cn(cellautokeys.save_and_clear_key));
        pw.println("save_to_stack_key,"+cn(cellautokeys.save_to_stack_key));
        pw.println("undo_key,"+cn(cellautokeys.undo_key));
        pw.println("redo_key,"+cn(cellautokeys.redo_key));
        pw.println("find_selection_key,"+cn(cellautokeys.find_selection_key));
        pw.println("pan_mode_key,"+cn(cellautokeys.pan_mode_key));
        pw.println("calc_key,"+cn(cellautokeys.calc_key));
        pw.println("calc_key2,"+cn(cellautokeys.calc_key2));
        pw.println("xor_mode_key,"+cn(cellautokeys.xor_mode_key));
        pw.println("random_entry_stack_key,"+cn(cellautokeys.random_entry_stack_key));

        pw.println();
        pw.println("#here are some more keys you can configure");
        // Comma and dot are written as words directly; getkey2 accepts both dot and period.
        if(cellautokeys.prev_color_key!=',')
        {
          pw.println("prev_color_key,"+cn(cellautokeys.prev_color_key));
        }
        else
          pw.println("prev_color_key,comma");
        if(cellautokeys.next_color_key!='.')
        {
          pw.println("next_color_key,"+cn(cellautokeys.next_color_key));
        }
        else
          pw.println("next_color_key,dot");
        if(cellautokeys.prev_tool_key!='<')
        {
          pw.println("prev_tool_key,"+cn(cellautokeys.prev_tool_key));
        }
        else
          pw.println("prev_tool_key,<");
        if(cellautokeys.next_tool_key!='>')
        {
          pw.println("next_tool_key,"+cn(cellautokeys.next_tool_key));
        }
        else
          pw.println("next_tool_key,>");


        pw.println();
        pw.println("#how many generations to advance by when calc_key is pressed");
        pw.println("timestep,"+timestep);

        pw.println();
        pw.println("#how many generations to advance by when calc_key2 is pressed");
        pw.println("timestep2,"+timestep2);

        pw.println();
        pw.println("#how many cells to move by when the arrow keys are use to pan around");
        pw.println("movestep,"+movestep);

        pw.println();
        pw.println("#how many colors are there in each row of the color box?");
        pw.println("numcolorsperrow,"+colorboxpanelc.numcolorsperrow);

        pw.println();
        pw.println("#does the color box automatically scrolls when the user selects a color?");
        pw.println("colorboxautoscroll,"+colorboxc.colorboxautoscroll);


        pw.println();
        pw.println("#does the save and clear key adds random cells?");
        pw.println("save_and_clear_key_adds_random_cells,"+save_and_clear_key_adds_random_cells);

        pw.println();
        pw.println("#use powers of 4 for the grid highlighting?");
        pw.println("grid_highlighting_use_powers_of_4,"+grid_highlighting_use_powers_of_4);

        pw.println();
        pw.println("#clear the rule table before adding random entries to it?");
        pw.println("random_rule_table_clear,"+random_rule_table_clear);

        pw.println();
        pw.println("#how sparse is the random rule table and");
        pw.println("#what percent of entries are zero?");
        pw.println("random_rule_table_sparseness,"+random_rule_table_sparseness);

        pw.println();
        pw.println("#here are some other options you can edit");
        pw.println("save_board_offset_to_stack,"+save_board_offset_to_stack);
        pw.println("clear_selection_before_loading,"+clear_selection_before_loading);
        pw.println("table_tool_show_a_generation_ahead,"+table_tool_show_a_generation_ahead);
        pw.println("sqsize,"+cellautomainwindowc.sqsize);
        // The colour box and table square sizes are written only when they differ from their
        // defaults, so a later change of default still applies.
        if(colorboxpanelc.sqsize!=colorboxpanelc.default_sqsize)
        {
          pw.println("color_box_sqsize,"+colorboxpanelc.sqsize);
        }
        if(edittablepanelc.sqsize!=edittablepanelc.default_sqsize)
        {
          pw.println("edit_table_sqsize,"+edittablepanelc.sqsize);
        }
        pw.println("num_random_entries,"+num_random_entries);
        // show_colors and show_numbers are written only for the values 0 and 1; any other value
        // writes no line.
        if(edittablepanelc.show_colors==0)
        {
          pw.println("hide_colors");
        }
        if(edittablepanelc.show_colors==1)
        {
          pw.println("show_colors");
        }


        if(edittablepanelc.show_numbers==0)
        {
          pw.println("hide_numbers");
        }
        if(edittablepanelc.show_numbers==1)
        {
          pw.println("show_numbers");
        }

        if(autoadjustoffset)
        {
          pw.println("auto_adjust_offset_on");
        }
        else
        {
          pw.println("auto_adjust_offset_off");
        }
        if(gridon)
        {
          pw.println("grid_on");
        }
        else
        {
          pw.println("grid_off");
        }
        pw.println("frames_per_second,"+frames_per_second);

        pw.println();

      }
      pw.close();
    }
    catch(IOException e)
    {
      e.printStackTrace();

    }
  }

  /**
   * Rules in order, after trimming and lower-casing: true is true; false, 0 and the empty string
   * are false; a leading f is false; everything else, including a leading plus, minus or t, is
   * true. Example: False with a trailing space gives false, and yes gives true.
   */
  public static boolean read_boolean_from_string(String s)
  {
    s=s.trim();
    s=s.toLowerCase();
    if(s.equals("true"))
      return true;
    if(s.equals("false"))
      return false;
    if(s.equals("0"))
      return false;
    if(s.length()==0)
      return false;
    char c=s.charAt(0);
    if(c=='+')
      return true;
    if(c=='-')
      return true;
    if(c=='f')
      return false;
    if(c=='t')
      return true;
    return true;
  }

	
	
	
	/**
	 * Reads option lines only if the file exists. Each line is split on commas and trimmed, and
	 * the keyword is the first field, lower-cased, with everything from a hash sign on removed, so
	 * comment lines and blank lines count as recognised. Values keep their case. A duplicate
	 * keyword, an unknown keyword or a bad number is reported, and only the last message appears
	 * in the dialog.
	 */
	public
	static void readoptionsfromfile(String filename)
	{
		File ff1=new File(filename);
		String line=null;
		int ll=1;
		String message=null;
	    int error=0;
		if (ff1.exists())
		{
			System.out.println("reading " +filename);
			// Sets the key-set choice to 2, the same index main passes to save_keys after reading
			// options.
			edit_keys_dialogc.combo_box_index=2;
			
			try (BufferedReader a = new BufferedReader (new FileReader (filename)))
			{
				HashMap linesRead=new HashMap();
			    
			    line=a.readLine(); 
			    while (line!=null)
			    {
			    	keywordfound=false;
			    	
			    	boolean repeated=false;
			    
			    	String matches[]=line.split(",");
					
			    	for (int i=0;i<matches.length;i++)
						matches[i]=matches[i].trim();
			    	
					// the keyword is the first field, with any "#" comment cut off
					String keyword=matches[0].split("#",-1)[0].toLowerCase();
					
					if (keyword.equals(""))
						keywordfound=true;
					
					if (keyword.length()>0)
					{
						
						// A duplicate is reported, but the line is still applied, so the later
						// value wins.
						if (linesRead.containsKey(keyword))
						{
							
							Integer firstlinenumber=((Integer)linesRead.get(keyword));
							
							message="error at line "+ll+": "+keyword+" is already defined at line "+ firstlinenumber;
			    		
							
				    		System.out.println(message);
				    		error=1;
						}
						
						if (!repeated)
							linesRead.put(keyword, new Integer(ll));
						
					}
					
					// load_plugin is recognised only so it can be reported as having no effect.
					if (keyword.equals("load_plugin"))
					{
						message="the load_plugin option no longer works";
			    		error=1;
			    		keywordfound=true;
					}
					
					if (keyword.equals("save_board_offset_to_stack"))
					{
						save_board_offset_to_stack=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}	
					
					if (keyword.equals("show_numbers"))
					{
						edittablepanelc.show_numbers=1;
						keywordfound=true;
					}	

					if (keyword.equals("hide_numbers"))
					{
						edittablepanelc.show_numbers=0;
						keywordfound=true;
					}	
					
					if (keyword.equals("show_colors"))
					{
						edittablepanelc.show_colors=1;
						keywordfound=true;
					}	

					if (keyword.equals("hide_colors"))
					{
						edittablepanelc.show_colors=0;
						keywordfound=true;
					}					
					
					if (keyword.equals("num_random_entries"))
					{
						num_random_entries=Integer.valueOf(matches[1]);
						keywordfound=true;
					}	

					if (keyword.equals("random_rule_table_clear"))
					{
						random_rule_table_clear=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					
					if (keyword.equals("repaint_every_generation"))
					{
						repaint_every_generation=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("random_rule_table_sparseness"))
					{
						random_rule_table_sparseness=Double.valueOf(matches[1]);
						keywordfound=true;
					}
					
					
					if (keyword.equals("selectiontextbackground"))
					{
						selectiontextbackground=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (keyword.equals("clear_selection_before_loading"))
					{
						clear_selection_before_loading=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (keyword.equals("table_tool_show_a_generation_ahead"))
					{
						table_tool_show_a_generation_ahead=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("enable_file_compression"))
					{
						enable_file_compression=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (keyword.equals("grid_highlighting_use_powers_of_4"))
					{
						grid_highlighting_use_powers_of_4=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (keyword.equals("save_and_clear_key_adds_random_cells"))
					{
						save_and_clear_key_adds_random_cells=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					
					if (keyword.equals("colorboxautoscroll"))
					{
						colorboxc.colorboxautoscroll=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("frames_per_second"))
					{
						frames_per_second=Double.valueOf(matches[1]);
						keywordfound=true;
					}

					
					if (keyword.equals("save_file_version"))
					{
						double fileversion=Double.valueOf(matches[1]);
						
						// save_file_version can only lower the version savetext writes; a higher
						// value is accepted and changes nothing.
						if (savefileversion>fileversion)
						{
							savefileversion=fileversion;
							programversion3=matches[1];
							
							JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("the program will now save files as version "+fileversion)
								   ,"info", JOptionPane.INFORMATION_MESSAGE);

						
						}
						
						
						keywordfound=true;
					}					
					
					//cellautokeys

					
					if (keyword.equals("open_ctrl_key"))
						cellautokeys.open_ctrl_key=getkey(matches[1]);

					
					// Control-key options go through getkey, which upper-cases them; the single
					// keys further down go through getkey2. Both set keywordfound themselves.
					if (keyword.equals("save_ctrl_key"))
						cellautokeys.save_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("cut_ctrl_key"))
						cellautokeys.cut_ctrl_key=getkey(matches[1]);

					if (keyword.equals("copy_ctrl_key"))
						cellautokeys.copy_ctrl_key=getkey(matches[1]);

					if (keyword.equals("paste_ctrl_key"))
						cellautokeys.paste_ctrl_key=getkey(matches[1]);

					
					if (keyword.equals("flipx_ctrl_key"))
						cellautokeys.flipx_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("flipy_ctrl_key"))
						cellautokeys.flipy_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("rotatec_ctrl_key"))
						cellautokeys.rotatec_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("rotatecc_ctrl_key"))
						cellautokeys.rotatecc_ctrl_key=getkey(matches[1]);
					
					


					if (keyword.equals("options_ctrl_key"))
						cellautokeys.options_ctrl_key=getkey(matches[1]);

					if (keyword.equals("seletionoption_ctrl_key"))
						cellautokeys.seletionoption_ctrl_key=getkey(matches[1]);

					if (keyword.equals("random_table_ctrl_key"))
						cellautokeys.random_table_ctrl_key=getkey(matches[1]);

					if (keyword.equals("add_state_ctrl_key"))
						cellautokeys.add_state_ctrl_key=getkey(matches[1]);

					if (keyword.equals("edit_state_ctrl_key"))
						cellautokeys.edit_state_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("random_selection_ctrl_key"))
						cellautokeys.random_selection_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("table_tool_option_ctrl_key"))
						cellautokeys.table_tool_option_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("color_picker_tool_ctrl_key"))
						cellautokeys.color_picker_tool_ctrl_key=getkey(matches[1]);					

					
					if (keyword.equals("rule_family_options_ctrl_key"))
						cellautokeys.rule_family_options_ctrl_key=getkey(matches[1]);
					
					if (keyword.equals("random_entries_ctrl_key"))
						cellautokeys.random_entries_ctrl_key=getkey(matches[1]);
					
					
					if (keyword.equals("random_entry_stack_key"))
						cellautokeys.random_entry_stack_key=getkey2(matches[1]);

					
					
					if (keyword.equals("prev_tool_key"))
						cellautokeys.prev_tool_key=getkey2(matches[1]);
					
					
					if (keyword.equals("next_tool_key"))				
						cellautokeys.next_tool_key=getkey2(matches[1]);

					
					if (keyword.equals("prev_color_key"))
						cellautokeys.prev_color_key=getkey2(matches[1]);
					
					
					if (keyword.equals("next_color_key"))				
						cellautokeys.next_color_key=getkey2(matches[1]);

					if (keyword.equals("calc_key"))
						cellautokeys.calc_key=getkey2(matches[1]);

					if (keyword.equals("calc_key2"))
						cellautokeys.calc_key2=getkey2(matches[1]);
					
					if (keyword.equals("find_selection_key"))
						cellautokeys.find_selection_key=getkey2(matches[1]);

					
					if (keyword.equals("pencil_tool_key"))
						cellautokeys.pencil_tool_key=getkey2(matches[1]);
					
					if (keyword.equals("select_tool_key"))
						cellautokeys.select_tool_key=getkey2(matches[1]);
					
					if (keyword.equals("move_tool_key"))
						cellautokeys.move_tool_key=getkey2(matches[1]);
					
					if (keyword.equals("pan_mode_key"))
						cellautokeys.pan_mode_key=getkey2(matches[1]);
					
					if (keyword.equals("xor_mode_key"))
						cellautokeys.xor_mode_key=getkey2(matches[1]);
															
					if (keyword.equals("redo_key"))
						cellautokeys.redo_key=getkey2(matches[1]);
					
					if (keyword.equals("undo_key"))
						cellautokeys.undo_key=getkey2(matches[1]);	
					
					if (keyword.equals("save_to_stack_key"))
						cellautokeys.save_to_stack_key=getkey2(matches[1]);
					
					if (keyword.equals("save_and_clear_key"))
						cellautokeys.save_and_clear_key=getkey2(matches[1]);					
					
					
					// Colour options take three integer fields after the keyword; a missing field
					// throws ArrayIndexOutOfBoundsException, which is caught outside the loop and
					// ends the reading at this line.
					if (keyword.equals("gridcolor")|keyword.equals("gridcolor2")|keyword.equals("gridcolor3")|keyword.equals("gridcolor4")|keyword.equals("gridcolor5")
							| keyword.equals("table_gridcolor1")| keyword.equals("table_gridcolor2")| keyword.equals("table_gridcolor3"))
					{
						
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						
						Color currentgridcolor= new Color(r,g,b);
						if (keyword.equals("table_gridcolor1"))
							edittablepanelc.gridcolor1=currentgridcolor;

						if (keyword.equals("table_gridcolor2"))
							edittablepanelc.gridcolor2=currentgridcolor;

						if (keyword.equals("table_gridcolor3"))
							edittablepanelc.gridcolor3=currentgridcolor;
						
						if (keyword.equals("gridcolor"))
							cellautomainwindowc.gridcolor=currentgridcolor;

						if (keyword.equals("gridcolor2"))
							cellautomainwindowc.gridcolor2=currentgridcolor;

						if (keyword.equals("gridcolor3"))
							cellautomainwindowc.gridcolor3=currentgridcolor;

						if (keyword.equals("gridcolor4"))
							cellautomainwindowc.gridcolor4=currentgridcolor;

						if (keyword.equals("gridcolor5"))
							cellautomainwindowc.gridcolor5=currentgridcolor;

						
						keywordfound=true;
					}
					
					
					
					// Window rectangles take x, y, width and height; init applies them and shows
					// the matching window.
					if (keyword.equals("showtoolbox"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						toolboxrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}
					
					
					if (keyword.equals("showcolorbox"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						colorboxrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}

					if (keyword.equals("showmainwindow"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						mainwindowrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}

					if (keyword.equals("showruletablewindow"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						ruletablewindowrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}
					

					if (keyword.equals("sqsize"))
					{
						cellautomainwindowc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("numcolorsperrow"))
					{
						colorboxpanelc.numcolorsperrow=Integer.valueOf(matches[1]);
						keywordfound=true;
					}					
					
					if (keyword.equals("colorboxsqsize")|keyword.equals("color_box_sqsize"))
					{
						colorboxpanelc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (keyword.equals("gridminsqsize"))
					{
						gridminsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("edittablesqsize") | keyword.equals("edit_table_sqsize"))
					{
						edittablepanelc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (keyword.equals("timestep"))
					{
						timestep=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("timestep2"))
					{
						timestep2=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (keyword.equals("movestep"))
					{
						movestep=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					
					if (keyword.equals("panmodeon"))
					{
						panmode=true;
						keywordfound=true;
					}

					if (keyword.equals("autoadjustoffset_off")|keyword.equals("auto_adjustoffset_off")|keyword.equals("auto_adjust_offset_off"))
					{
						autoadjustoffset=false;
						keywordfound=true;
					}
					
					if (keyword.equals("autoadjustoffset_on")|keyword.equals("auto_adjustoffset_on")|keyword.equals("auto_adjust_offset_on"))
					{
						autoadjustoffset=true;
						keywordfound=true;
					}


					if (keyword.equals("panmodeoff"))
					{
						panmode=false;
						keywordfound=true;
					}

										
					if (keyword.equals("gridon")|keyword.equals("grid_on"))
					{
						gridon=true;
						keywordfound=true;
					}


					if (keyword.equals("gridoff")|keyword.equals("grid_off"))
					{
						gridon=false;
						keywordfound=true;
					}

					// Names the file init opens after the windows are built; a file name given on
					// the command line replaces it, because main reads options before arguments.
					if (keyword.equals("defaultfilenametoload"))
					{
						cellautoapp.filename=matches[1];
						keywordfound=true;
					}
				
					// No block above matched, so the keyword is reported and the next line is
					// read.
					if (!keywordfound)
					{
			    		message="error at line "+ll+": keyword "+keyword+" does not exist ";
			    		
			    		System.out.println(message);
			    		error=1;
					}
					
		    		line=a.readLine();
					ll++;	

			    }
			}catch (IOException e){
				e.printStackTrace();}
			catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
			{
				message="error at line "+ll+": can not read number";
				System.out.println("error: can not read number, line number is "+ll+" line is ");
				System.out.println(line);
				error=1;
			}
			if (error==1)
			{
				 JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel(message)
				   ,"error", JOptionPane.ERROR_MESSAGE);
   
			}
			
		}
	}
	
	
	/**
	 * Runs each plugin's init; init calls this after the main and side windows exist.
	 */
	public
	static void plugin_init()
	{
		SaveImage_plugin.init();
		Library_plugin.init();
	}
	
	
	/**
	 * Each button is a ToolBar_Action named by its first argument. run_action is kept so run2 and
	 * stop2 can switch its name, icon and tooltip between run and stop. A missing icon resource
	 * gives a null icon from createImageIcon2 instead of an error.
	 */
	static 
	JToolBar create_cellauto_toolbar()
	{
	
		
		cellauto_toolbar=new JToolBar();
	
		run_img=createImageIcon2("toolbar/run.png");
		stop_img=createImageIcon2("toolbar/stop.png");
		
		cellauto_toolbar.add(new ToolBar_Action("new",createImageIcon2("toolbar/new.png"),"new pattern"));
		cellauto_toolbar.add(new ToolBar_Action("open",createImageIcon2("toolbar/open.png"),"open pattern"));
		cellauto_toolbar.add(new ToolBar_Action("save",createImageIcon2("toolbar/save.png"),"save pattern"));
		
		cellauto_toolbar.add(new ToolBar_Action("pencil",createImageIcon2("toolbar/pencil_small.png"),"select pencil tool"));
		cellauto_toolbar.add(new ToolBar_Action("selection",createImageIcon2("toolbar/select_small.png"),"select selection tool"));
		
		
		run_action=new ToolBar_Action("run",run_img,"run");
		cellauto_toolbar.add(run_action);
		
		cellauto_toolbar.add(new ToolBar_Action("step",createImageIcon2("toolbar/step.png"),"step"));
	
		cellauto_toolbar.add(new ToolBar_Action("undo",createImageIcon2("toolbar/undo.png"),"undo to last generation saved"));
		cellauto_toolbar.add(new ToolBar_Action("redo",createImageIcon2("toolbar/redo.png"),"redo to the current generation"));
		cellauto_toolbar.add(new ToolBar_Action("addundo",createImageIcon2("toolbar/addundo.png"),"save generation to the undo stack"));
		
		
		cellauto_toolbar.add(new ToolBar_Action("select_all",createImageIcon2("toolbar/select_all.png"),"select all"));
		cellauto_toolbar.add(new ToolBar_Action("select_center",createImageIcon2("toolbar/select_center.png"),"center selection"));
		cellauto_toolbar.add(new ToolBar_Action("select_rand",createImageIcon2("toolbar/select_rand.png"),"randomize selection"));
		cellauto_toolbar.add(new ToolBar_Action("select_fill",createImageIcon2("toolbar/select_fill.png"),"fill selection with a color"));
		
		cellauto_toolbar.add(new ToolBar_Action("zoomin",createImageIcon2("toolbar/zoomin_small.png"),"zoom in"));
		cellauto_toolbar.add(new ToolBar_Action("zoomout",createImageIcon2("toolbar/zoomout_small.png"),"zoom out"));		
		
		cellauto_toolbar.add(new ToolBar_Action("flipy",createImageIcon2("toolbar/FlipX.png"),"flip vertical"));
		cellauto_toolbar.add(new ToolBar_Action("flipx",createImageIcon2("toolbar/FlipY.png"),"flip horizontal"));
		cellauto_toolbar.add(new ToolBar_Action("rotatecc",createImageIcon2("toolbar/Rotate270.png"),"rotate clockwise"));
		cellauto_toolbar.add(new ToolBar_Action("rotatec",createImageIcon2("toolbar/Rotate90.png"),"rotate counterclockwise"));

		cellauto_toolbar.add(new ToolBar_Action("clear_selection",createImageIcon2("toolbar/clear_selection.png"),"clear selection"));
		cellauto_toolbar.add(new ToolBar_Action("clear_outside_selection",createImageIcon2("toolbar/clear_outside_selection.png"),"clear outside selection"));
		
		return cellauto_toolbar;
	}

    /**
     * The order of steps matters. The keys are saved as set 0 before the built-in changes and as
     * set 1 after them; options.txt is then read on top of set 1 and saved as set 2. Command-line
     * arguments come after that, so they override options. setup_menu runs after options, so menu
     * labels show the configured control keys.
     */
    public static void main(String[] args) {
        TextTransfer = new TextTransferc();
        undodata = new Stack();
        redodata = new Stack();
        
        cellautorule = new cellautorulec();

        rand = new Random();
        try {
            savefileversion = Double.valueOf(programversion2).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit_keys_dialogc.save_keys(0);
        cellautokeys.pencil_tool_key = 'a';
        cellautokeys.select_tool_key = 's';
        cellautokeys.move_tool_key = 'g';
        cellautokeys.find_selection_key = 'm';
        cellautokeys.prev_color_key = 'd';
        cellautokeys.next_color_key = 'f';

        cellautokeys.calc_key2 = 'c';
        edit_keys_dialogc.save_keys(1);
        
        
        edit_keys_dialogc.restore_keys(1);//restore default keys
        edit_keys_dialogc.combo_box_index = 1;
        readoptionsfromfile("options.txt");
        edit_keys_dialogc.save_keys(2);
        
        int tempi;
        tempi = 0;
        // An option that takes a value moves tempi past it, and a missing value ends the loop. Any
        // argument not starting with a minus sign is taken as the file to open, so with several
        // such arguments the last one wins.
        while (tempi < args.length) {
            if (args[tempi].equals("-filename")) {
                tempi++;
                if (tempi < args.length) {
                    filename = args[tempi];
                } else break;
            }
            if (args[tempi].charAt(0) != '-') {//might not be an option, so assume that it's a filename
                 filename = args[tempi];
            }
            if (args[tempi].equals("-selectionsavexy")) {
                selectionsavexy = true;
                System.out.println("saving the x and y offsets of any selection");
            }

            if (args[tempi].equals("-oldkeys")) {
                edit_keys_dialogc.combo_box_index = 0;//change the choice of the combo box
                edit_keys_dialogc.restore_keys(0);
            }
            if (args[tempi].equals("-newkeys")) {
                edit_keys_dialogc.combo_box_index = 1;//change the choice of the combo box
                edit_keys_dialogc.restore_keys(1);
            }
            // An extra options file is read over the current settings and saved again as key set
            // 2.
            if(args[tempi].equals("-o")|args[tempi].equals("-options")){
                tempi++;
                if(tempi<args.length){
                    readoptionsfromfile(args[tempi]);
                    edit_keys_dialogc.save_keys(2);//save the new settings
                } else break;
            }
            
            if(args[tempi].equals("-v")|args[tempi].equals("-verbose")){
                verbose=true;
            }
            
            if (args[tempi].equals("-sqsize")) {
                tempi++;
                if (tempi < args.length) {
                    cellautomainwindowc.sqsize = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }

            if (args[tempi].equals("-colorboxsqsize")) {
                tempi++;
                if (tempi < args.length) {
                    colorboxpanelc.sqsize = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }

            if (args[tempi].equals("-edittablesqsize")) {
                tempi++;
                if (tempi < args.length) {
                    edittablepanelc.sqsize = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }


            if (args[tempi].equals("-timestep")) {
                tempi++;
                if (tempi < args.length) {
                    timestep = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }
            if (args[tempi].equals("-timestep2")) {
                tempi++;
                if (tempi < args.length) {
                    timestep2 = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }
            if (args[tempi].equals("-movestep")) {
                tempi++;
                if (tempi < args.length) {
                    movestep = Integer.valueOf(args[tempi]).intValue();
                } else break;
            }

            if (args[tempi].equals("-panmodeon")) {
                panmode = true;
            }
            if (args[tempi].equals("-panmodeoff")) {
                panmode = false;
            }
            if (args[tempi].equals("-gridon")) {
                gridon = true;
            }
            if (args[tempi].equals("-gridoff")) {
                gridon = false;
            }
            if (args[tempi].equals("-transparentselection")) {
                transparentselection = true;
            }
            if (args[tempi].equals("-transparentselectionon")) {
                transparentselection = true;
            }
            if (args[tempi].equals("-transparentselectionoff")) {
                transparentselection = false;
            }
            // -bgcolor needs a board to hold the colour, so it creates the default 1024x1024 board
            // early, and the null check after the loop then keeps it.
            if (args[tempi].equals("-bgcolor")) {
                tempi++;
                if (tempi < args.length) {
                    if (board == null) board = new boardc(1024, 1024);
                    board.dfcolor = Integer.valueOf(args[tempi]).intValue();
                    board.background_tile_sub_board.setsq(0, 0, board.dfcolor);
                } else break;
            }
            if (args[tempi].equals("-fgcolor")) {
                tempi++;
                if (tempi < args.length) {
                    colorlistindex = Integer.valueOf(args[tempi]).intValue();
                }
            }
            tempi++;
        }

        if (board == null) {//if no board has been created yet
            board = new boardc(1024, 1024);
        }
        // board2 starts as a copy of board so calc has its second buffer.
        board2 = new boardc(board);
        actlis = new actlisc();

        setup_menu();
        init();
    }

    /**
     * Builds the menu bar; every item sends its action command string to the shared actlis
     * listener, which main creates just before this call. Labels show the control keys as
     * configured at this moment, so later key changes do not relabel the menu.
     */
    static JMenuBar setup_menu() {
        JMenuBar menutemp;
        JMenu f, e, t, v;
        JMenuItem mi;
        menutemp = new JMenuBar();
        //add file menu
        filemenu = new JMenu("file");
        menutemp.add(filemenu);
        f = filemenu;
        //new option
        mi = new JMenuItem("new");
        f.add(mi);
        mi.setActionCommand("menunew");
        mi.addActionListener(actlis);
        //open file option
        mi = new JMenuItem("open ctrl-" + cellautokeys.open_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menuopen");
        mi.addActionListener(actlis);
        //save file option
        mi = new JMenuItem("save ctrl-" + cellautokeys.save_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menusave");
        mi.addActionListener(actlis);
        //options menu item
        mi = new JMenuItem("options ctrl-" + cellautokeys.options_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menuoptions");
        mi.addActionListener(actlis);
        //show description option
        mi = new JMenuItem("view description");
        f.add(mi);
        mi.setActionCommand("menudescription");
        mi.addActionListener(actlis);
        //exit option
        mi = new JMenuItem("exit");
        f.add(mi);
        mi.setActionCommand("menuexit");
        mi.addActionListener(actlis);

        //add edit menu, and set it equal to e for readability
        editmenu = new JMenu("edit");
        menutemp.add(editmenu);
        e = editmenu;


        //cut option
        mi = new JMenuItem("cut ctrl-" + cellautokeys.cut_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menucut");
        mi.addActionListener(actlis);
        //copy option
        mi = new JMenuItem("copy ctrl-" + cellautokeys.copy_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menucopy");
        mi.addActionListener(actlis);
        //paste option
        mi = new JMenuItem("paste ctrl-" + cellautokeys.paste_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menupaste");
        mi.addActionListener(actlis);
        //random option
        mi = new JMenuItem("random ctrl-" + cellautokeys.random_selection_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurandom");
        mi.addActionListener(actlis);


        //flip horizontal option
        mi = new JMenuItem("flip horizontal ctrl-" + cellautokeys.flipx_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuflipx");
        mi.addActionListener(actlis);
        //flip vertical option
        mi = new JMenuItem("flip vertical ctrl-" + cellautokeys.flipy_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuflipy");
        mi.addActionListener(actlis);
        //rotate clockwise option
        mi = new JMenuItem("rotate clockwise ctrl-" + cellautokeys.rotatec_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurotatec");
        mi.addActionListener(actlis);
        //rotate counterclockwise option
        mi = new JMenuItem("rotate counterclockwise ctrl-" + cellautokeys.rotatecc_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurotatecc");
        mi.addActionListener(actlis);

        //fill with selected color option
        mi = new JMenuItem("fill with the selected color");
        e.add(mi);
        mi.setActionCommand("menufillwithcolor");
        mi.addActionListener(actlis);


        //clear selection option
        mi = new JMenuItem("clear selection");
        e.add(mi);
        mi.setActionCommand("menuclearinsideselection");
        mi.addActionListener(actlis);
        //clear outside selection option
        mi = new JMenuItem("clear outside selection");
        e.add(mi);
        mi.setActionCommand("menuclearoutsideselection");
        mi.addActionListener(actlis);





        //rule family options
        mi = new JMenuItem("rule family options ctrl-" + cellautokeys.rule_family_options_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurulefamilyoptions");
        mi.addActionListener(actlis);


        //add state menu item
        mi = new JMenuItem("add state ctrl-" + cellautokeys.add_state_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuaddstate");
        mi.addActionListener(actlis);
        //add bunch of states menu item
        mi = new JMenuItem("add a bunch of states");
        e.add(mi);
        mi.setActionCommand("menuaddstates");
        mi.addActionListener(actlis);
        //edit state menu item
        mi = new JMenuItem("edit state ctrl-" + cellautokeys.edit_state_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menueditstate");
        mi.addActionListener(actlis);


        //edit keys menu items
        mi = new JMenuItem("edit the keys");
        e.add(mi);
        mi.setActionCommand("menu_edit_keys");
        mi.addActionListener(actlis);




        //add table menu for rule table
        tablemenu = new JMenu("table");
        menutemp.add(tablemenu);
        t = tablemenu;
        //clear used table option
        mi = new JMenuItem("clear used table");
        t.add(mi);
        mi.setActionCommand("menucleartable");
        mi.addActionListener(actlis);
        //fill used table option
        mi = new JMenuItem("fill used table");
        t.add(mi);
        mi.setActionCommand("menufilltable");
        mi.addActionListener(actlis);
        //table offset option
        mi = new JMenuItem("edit the table offset");
        t.add(mi);
        mi.setActionCommand("menutableoffset");
        mi.addActionListener(actlis);
        //randomize table option
        mi = new JMenuItem("randomize rule table ctrl-" + cellautokeys.random_table_ctrl_key.toLowerCase());
        t.add(mi);
        mi.setActionCommand("menurandtable");
        mi.addActionListener(actlis);
        //resize rule table option
        mi = new JMenuItem("resize rule table");
        t.add(mi);
        mi.setActionCommand("menuresizeruletable");
        mi.addActionListener(actlis);
        //copy rule table option
        mi = new JMenuItem("copy rule table");
        t.add(mi);
        mi.setActionCommand("menucopyruletable");
        mi.addActionListener(actlis);
        //paste rule table option
        mi = new JMenuItem("paste rule table");
        t.add(mi);
        mi.setActionCommand("menupasteruletable");
        mi.addActionListener(actlis);

        //make rule table wider option
        mi = new JMenuItem("make rule table wider");
        t.add(mi);
        mi.setActionCommand("menu_make_rule_table_wider");
        mi.addActionListener(actlis);


        //random entries option
        mi = new JMenuItem("random entries ctrl-" + cellautokeys.random_entries_ctrl_key.toLowerCase());
        t.add(mi);
        mi.setActionCommand("menu_random_entries");
        mi.addActionListener(actlis);


        //double table and colors option
        mi = new JMenuItem("double table and colors");
        t.add(mi);
        mi.setActionCommand("menu_double_table");
        mi.addActionListener(actlis);


        //edit the cell mask
        mi = new JMenuItem("edit cell mask");
        t.add(mi);
        mi.setActionCommand("menu_edit_mask");
        mi.addActionListener(actlis);






        //main menu for view options
        viewmenu = new JMenu("view");
        v = viewmenu;
        //edit table menu item
        mi = new JMenuItem("show rule table");
        v.add(mi);
        mi.setActionCommand("menushowedittablewindow");
        mi.addActionListener(actlis);
        //show color box menu item
        mi = new JMenuItem("show color box");
        v.add(mi);
        mi.setActionCommand("menushowcolorbox");
        mi.addActionListener(actlis);
        //show tool box menu item
        mi = new JMenuItem("show tool box");
        v.add(mi);
        mi.setActionCommand("menushowtoolbox");
        mi.addActionListener(actlis);

        //show file browser menu item
        mi = new JMenuItem("show file browser");
        v.add(mi);
        mi.setActionCommand("menushowfilebrowser");
        mi.addActionListener(actlis);


        //show keys menu item
        mi = new JMenuItem("show the keys");
        v.add(mi);
        mi.setActionCommand("menushowkeylist");
        mi.addActionListener(actlis);


        //show info window menu item
        mi = new JMenuItem("show info window");
        v.add(mi);
        mi.setActionCommand("menushowinfowindow");
        mi.addActionListener(actlis);

        //show statistics option
        mi = new JMenuItem("show statistics");
        v.add(mi);
        mi.setActionCommand("statistics_window_show");
        mi.addActionListener(actlis);


        //edit grid spacing option
        mi = new JMenuItem("edit rule table grid spacing");
        v.add(mi);
        mi.setActionCommand("menu_edit_table_grid_spacing");
        mi.addActionListener(actlis);


        //neighborhood values option
        mi = new JMenuItem("edit neighborhood values");
        v.add(mi);
        mi.setActionCommand("menuneighborhoodvalues");
        mi.addActionListener(actlis);

        //enter neighborhood size option
        mi = new JMenuItem("enter neighborhood size");
        v.add(mi);
        mi.setActionCommand("menuenterneighborhoodsize");
        mi.addActionListener(actlis);


        mi = new JMenuItem("show rule family browser");
        v.add(mi);
        mi.setActionCommand("menushowrulefamilybrowser");
        mi.addActionListener(actlis);

        //show period checker option
        mi = new JMenuItem("show period checker");
        v.add(mi);
        mi.setActionCommand("menushowperiodchecker");
        mi.addActionListener(actlis);



        //try different positions option
        mi = new JMenuItem("try different positions");
        v.add(mi);
        mi.setActionCommand("menutrydiffpositions");
        mi.addActionListener(actlis);



        //genes
        mi = new JMenuItem("genes");
        v.add(mi);
        mi.setActionCommand("menugenes");
        mi.addActionListener(actlis);



        // The view menu is attached to the bar only after its items are added.
        menutemp.add(viewmenu);

        mainmenu = menutemp;
        return mainmenu;
    }

    /**
     * All window construction runs later on the Swing event thread. The frame, main window, status
     * bar and toolbar come first, then the side windows, then saved rectangles from the options
     * replace the default bounds. Only then is the startup file opened, because open repaints the
     * colour box and the rule table window, and the simulation thread is started last.
     */
    public static void init() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                keylis = new keylisc();
                mouselis = new mouselisc();
                mousemotionlis = new mousemotionlisc();
                newgamedialog = new newgamedialogc("new universe");

                cellautowindowframe = new JFrame(programname + " " + programversion);
                cellautomainwindow = new cellautomainwindowc();
                cellautomainpanel = new JPanel();
                menubarheight = mainmenu.getHeight();
                cellautowindowframe.setJMenuBar(mainmenu);
                cellautowindowframe.addWindowListener(cellautomainwindow.winlis);
                cellautowindowframe.repaint();

                // The main window is pinned to the panel's left, right and top edges, and its
                // bottom to the status bar, which sits at the bottom of the panel.
                SpringLayout layout = new SpringLayout();
                cellautomainpanel.setLayout(layout);
                layout.putConstraint(SpringLayout.EAST, cellautomainwindow, 0, SpringLayout.EAST, cellautomainpanel);
                layout.putConstraint(SpringLayout.WEST, cellautomainwindow, 0, SpringLayout.WEST, cellautomainpanel);
                cellautostatusbar = new JLabel("status bar");
                layout.putConstraint(SpringLayout.SOUTH, cellautostatusbar, 0, SpringLayout.SOUTH, cellautomainpanel);
                layout.putConstraint(SpringLayout.SOUTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautostatusbar);
                layout.putConstraint(SpringLayout.NORTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautomainpanel);
                cellautowindowframe.getContentPane().add(cellautomainpanel, BorderLayout.CENTER);

                cellautomainpanel.add(cellautostatusbar);

                cellautomainpanel.add(cellautomainwindow);
                JToolBar mainwindowtoolbar = create_cellauto_toolbar();
                cellautowindowframe.getContentPane().add(mainwindowtoolbar, BorderLayout.NORTH);
                cellautowindowframe.pack();
                cellautomainwindow.setBounds(0, 0, 400, 400);
                updatestatusbar();

                cellautowindowframe.setVisible(true);
                cellautowindowframe.setFocusable(true);
                cellautowindowframe.addKeyListener(keylis);
                cellautomainwindow.setFocusable(true);
                cellautomainwindow.addMouseListener(mouselis);
                cellautomainwindow.addMouseMotionListener(mousemotionlis);


                addeditstatedialog = new addeditstatedialogc("edit state");
                addeditstatedialog.setBounds(0, 0, 180, 100);
                colorbox = new colorboxc("color box");
                toolbox = new toolboxc("tool box");
                periodcheckerdialog = new periodcheckerdialogc("period checker");
                periodcheckerdialog.setBounds(0, 0, 400, 250);
                optionsdialog = new optionsdialogc("options");
                editdescriptionwindow = new editdescriptionwindowc("description");
                editdescriptionwindow.setBounds(0, 0, 300, 200);
                edittablewindow = new edittablewindowc("rule table window");



                cellautowindowframe.setBounds(0, 0, 624, 435);
                colorbox.setBounds(0, 0, colorboxpanelc.sqsize * colorboxpanelc.numcolorsperrow + 30, 40 + (2 * colorboxpanelc.sqsize));
                edittablewindow.setBounds(324, 0, 300, 100);
                
                
                // Windows with a saved rectangle get those bounds and are shown; the main window
                // rectangle has a default, so it always applies.
                if (mainwindowrectangle != null) {
                    cellautowindowframe.setBounds(mainwindowrectangle);
                }
                if (ruletablewindowrectangle != null) {
                    edittablewindow.setBounds(ruletablewindowrectangle);
                    edittablewindow.setVisible(true);
                }
                if (colorboxrectangle != null) {
                    colorbox.setBounds(colorboxrectangle);
                    colorbox.setVisible(true);
                }
                if (toolboxrectangle != null) {
                    toolbox.setBounds(toolboxrectangle);
                    toolbox.setVisible(true);
                }

                optionsdialog.getoptions();

                cellautowindowframe.setVisible(true);
                rulefamilybrowser = new rulefamilybrowserc("rule families");
                rulefamilybrowser.setBounds(0, 0, 200, 400);

                
                keylistdescriptionwindow = new keylistdescriptionwindowc("the keys ");
                keylistdescriptionwindow.setBounds(0, 0, 500, 400);


                plugin_init();

            // open needs colorbox and edittablewindow, which exist by this point.
            if(filename!=null) {
                open(filename);
            }
                cellautothread = new cellautothreadc(0, true, 0L);
                cellautothread.start();
            }
        });
    }
	static String programname="frank's java cellular automaton program ";

/**
 * Appends the table offset, size and rows to filename in the tableoffset, cleartable and table
 * line forms that opentext reads. Errors are only printed.
 */
static void logruletable(String filename)
{
	cellautorulec tmpcellauto=cellautorule;
	try
	{
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename,true)));
		int val;
		val=tmpcellauto.readtableoffset();out.println("tableoffset,"+val);
		out.println("cleartable,"+tmpcellauto.tablewidth+","+tmpcellauto.tableheight);
		for(int y=0;y<tmpcellauto.tableheight;y++)
		{
			out.print("table");
			for(int x=0;x<tmpcellauto.tablewidth;x++)
			{
				val=tmpcellauto.getlookuptable(x,y);out.print(","+val);
			}
			out.println();
		}
		out.close();
	} catch (Exception e) { e.printStackTrace(); }
}

/**
 * Enables or disables every toolbar action except run, stop, open, save, undo, zoomin and zoomout,
 * which stay as they are.
 */
static void setEnabled_toolbar_buttons(boolean enabled)
{
for(int i=0;i<ToolBar_Action.toolbar_list.size();i++)
{
ToolBar_Action action = (ToolBar_Action)ToolBar_Action.toolbar_list.get(i);
String name = action.get_name();
if(name.equals("run")) continue;
if(name.equals("stop")) continue;
if(name.equals("open")) continue;
if(name.equals("save")) continue;
if(name.equals("undo")) continue;
if(name.equals("zoomin")) continue;
if(name.equals("zoomout")) continue;
action.setEnabled(enabled);
}
}
/**
 * Sets the thread's remaining generation count to 0; stop2 separately switches the button back to
 * run.
 */
static void stop()
{
cellautothread.numgenerations=0;
}

static void stop2()
{
setEnabled_toolbar_buttons(true);

run_action.putValue(Action.NAME,"run");
run_action.set_name("run");
run_action.putValue(Action.SMALL_ICON, run_img);
run_action.putValue(Action.SHORT_DESCRIPTION,"run");
}


/**
 * Gives the thread a count of two billion generations, close to the int maximum, which in practice
 * keeps it going until stop sets the count to 0. It also asks for a repaint every generation and
 * sets the configured delay.
 */
static void run()
{
cellautothread.numgenerations=2000000000;
cellautothread.repaint_every_generation=true;
cellautothread.delay=simulator_delay;
}

/**
 * Disables most toolbar buttons and turns run_action into the stop button.
 */
static void run2()
{
setEnabled_toolbar_buttons(false);

run_action.putValue(Action.NAME,"stop");
run_action.set_name("stop");
run_action.putValue(Action.SMALL_ICON, stop_img);
run_action.putValue(Action.SHORT_DESCRIPTION,"stop");

}

/**
 * Returns the text up to and including the last platform separator, or an empty string when there
 * is none. Example on a system using a slash: a/b/c.jc gives a/b/.
 */
static String getpath(String path)
{
String s="";
String s2="";
for(int i=0;i<path.length();i++)
{
	char c=path.charAt(i);
	s=s+c;
	if(c==File.separatorChar)
	{
		s2=s;
	}
}
return(s2);
}


/**
 * Collects characters backwards until a dot or either kind of slash. Example: x.tar.gz gives gz,
 * and a name without a dot such as dir/pattern gives pattern.
 */
static String getfiletype(String fn)
{
	String ext="";
	for(int i=fn.length()-1;i>=0;i--)
	{
		char c=fn.charAt(i);
		if(c=='.') break;
		if(c=='\\') break;
		if(c=='/') break;
		ext=c+ext;
	}
	return(ext);
}


/**
 * Writes the pattern in the comma-separated text format that opentext reads, one keyword per line,
 * and closes the writer at the end. Order matters for reading: board_wrap comes before clearboard
 * so the new board inherits it, clearborder and cleartable come before their rows, and
 * clearselection comes before the selection lines.
 */
static void savetext(BufferedWriter bw)
{
	cellautorulec cellauto=cellautorule;
	boardc board=cellautoapp.board;
	int ix,iy,il,i;
	Color color;
	int val;
	byte bval;
	double minval;
	minval=0;
	try
	{
		double version=savefileversion;
		PrintWriter out = new PrintWriter(bw);
	out.println("programname,"+programname);
	out.println("programversion,"+programversion3);

	{
	// Gene tables are written only when the gene window exists and holds genes; each gene is
	// geneheight generuletable rows followed by a blank line.
	genewindowc genewindow=cellautoapp.genewindow;
	if(genewindow!=null)
	{
		if(genewindow.numgenes>0)
		{
			out.println("cleargeneruletable,"+genewindow.numgenes+","+genewindow.genewidth+","+genewindow.geneheight+","+genewindow.selgene);
			int w=genewindow.genewidth;
			int h=genewindow.geneheight;
			for(i=0;i<genewindow.numgenes;i++)
			{
				for(iy=0;iy<h;iy++)
				{
					out.print("generuletable");
					for(ix=0;ix<w;ix++)
					{
						bval=genewindow.ruletablegene[i][ix][iy];out.print(","+bval);
					}
					out.println();
				}
				out.println();
			}
		}
	}
	}
	out.println("offset,"+offsetx+","+offsety);
	out.println("zoom,"+cellautomainwindowc.sqsize);
	out.println("seed,"+cellauto.seed);
	// seedinfo stores the new-game dialog's seed and rectangle fields as entered, followed by the
	// view offset.
	out.println("seedinfo,"+newgamedialog.seededit.getText()+","+newgamedialog.rectwidthedit.getText()+","+newgamedialog.rectheightedit.getText()+","+newgamedialog.rectoffsetxedit.getText()+","+newgamedialog.rectoffsetyedit.getText()+","+offsetx+","+offsety);
	out.println("selected_tool_name,"+toolname[toollistindex]);
	out.println("generation,"+generation);
	out.println("fgcolor,"+colorboxpanelc.selcolor);
	out.println("symmetrybits,"+symmetrybits);
	out.println("cell_mask,"+cell_mask);
	// The random-bit settings are stored under the keyword jc_rand_4283, which opentext matches.
	if(randn>0)
	{out.println("jc_rand_4283,"+randb+","+randn);}
	if(calc_one_row) {out.println("calc_one_row,1");}
	if(board.wrapx&board.wrapy) {out.println("board_wrap,1,1");}
	if(board.wrapx&!board.wrapy) {out.println("board_wrap,1,0");}
	if(!board.wrapx&board.wrapy) {out.println("board_wrap,0,1");}
	if(!board.wrapx&!board.wrapy) {out.println("board_wrap,0,0");}
	if(cellauto.description!=null)
	{
		String[] descs=cellauto.description.split("\n");
		for(int tmppos=0;tmppos<descs.length;tmppos++)
		{
			out.println("description,"+descs[tmppos]);
		}
	}
	out.println("table_grid_spacing,"+edittablepanelc.grid_x_spacing+","+edittablepanelc.grid_y_spacing+","+edittablepanelc.grid_x_spacing2+","+edittablepanelc.grid_y_spacing2);
	//border information
	int bordersize=cellauto.getbordersize();out.println("clearborder,"+bordersize);
	// The border is a square with sides of 2*bordersize+1; each border line is one row, whose
	// first offset is iy-bordersize.
	for(iy=0;iy<=(bordersize*2);iy++)
	{
		out.print("border");
		for(ix=0;ix<=(bordersize*2);ix++)
		{
			val=cellauto.getbordervalue(iy-bordersize,ix-bordersize);out.print(","+val);
		}
		out.println();
	}
	val=cellauto.getnumcolors();out.println("numcolors,"+val);
	out.println("seednumcolors,"+cellautoapp.seednumcolors);
	for(i=0;i<val;i++)
	{
		int cellvalue=cellauto.getcellvalue(i);out.println("cellvalue,"+i+","+cellvalue);
		color=cellauto.getcellvaluecolor(i);
		out.println("cellvaluecolor,"+i+","+color.getRed()+","+color.getGreen()+","+color.getBlue());
	}

	if(cellauto.rulefamily!=null)
	{
		out.print("rulefamily,"+cellauto.rulefamily.getname());
		for(i=0;i<cellauto.rulefamily.getnumargs();i++)
		{
			out.print(","+cellauto.rulefamily.getarg(i));
		}
		out.println();
		Vector ruleoptions=new Vector();
		cellauto.rulefamily.writelines(ruleoptions);
		int numline=ruleoptions.size();
		if(numline>0)
		{
			out.println("rulefamily_options_begin");
			for(il=0;il<numline;il++)
			{
				out.println((String)ruleoptions.get(il));
			}
			out.println("rulefamily_options_end");
		}
	}
	for(iy=0;iy<board.background_tile_sub_board.get_height();iy++)
	{
		out.print("bgcolor");
		for(ix=0;ix<board.background_tile_sub_board.get_width();ix++)
		{
			val=board.background_tile_sub_board.getsq(ix,iy);out.print(","+val);
		}
		out.println();
	}


val=cellauto.readtableoffset();out.println("tableoffset,"+val);
out.println("cleartable,"+cellauto.tablewidth+","+cellauto.tableheight);
for(iy=0;iy<cellauto.tableheight;iy++)
{
	out.print("table");
	for(ix=0;ix<cellauto.tablewidth;ix++)
	{
		val=cellauto.getlookuptable(ix,iy);out.print(","+val);
	}
	out.println();
}
// tableused rows are written only when some entries are unused.
if(cellauto.lookuptableallused==false)
{
	for(iy=0;iy<cellauto.tableheight;iy++)
	{
		out.print("tableused");
		for(ix=0;ix<cellauto.tablewidth;ix++)
		{
			val=cellauto.getlookuptableused(ix,iy);out.print(","+val);
		}
		out.println();
	}
}

// Two borderflip lines are written, one per row index; opentext assigns them alternately to rows 0
// and 1.
for(ix=0;ix<2;ix++)
{
	int flip1=cellauto.readborderflip(0,ix);
	int flip2=cellauto.readborderflip(1,ix);
	out.println("borderflip,"+flip1+","+flip2);
}


//board information
out.println("clearboard,"+board.width+","+board.height);
// Only non-empty rows are written, each as its row number followed by the writerle text.
for(iy=0;iy<board.height;iy++)
{
		if(board.emptyline(iy)) continue;
		String s=board.writerle(iy);
		out.println("line,"+iy+","+s);
}


//selection
if((selw>0)&&(selh>0))
{
out.println("clearselection,"+selx+","+sely+","+selw+","+selh);
// Each selection line holds one column of seldata (x fixed, y running), unlike the clipboard text,
// which writes one row per line. Cells are two letters counted from a, for the high and low
// nibble, so 0x1C becomes bm.
for(iy=0;iy<selw;iy++)
{
	out.print("selection,");
	StringBuffer sb=new StringBuffer();
	for(ix=0;ix<selh;ix++)
	{
		i=seldata[iy][ix];
		char v1=(char)((i>>4)+97);
		char v2=(char)((i&0xf)+97);
		// Zero cells become spaces or dots only when the save version passes this check, so a
		// lowered save_file_version keeps the letter form.
		if(i==0&&(version>1.045))
		{
			if(selectiontextbackground==1) {v1=' ';v2=' ';}
			if(selectiontextbackground==2) {v1='.';v2='.';}

		}
		sb.append(v1);
		sb.append(v2);
	}
	out.println(sb.toString());
}
}

out.close();
	} catch (Exception e) { cutseldata(); e.printStackTrace(); }
}

/**
 * Rebuilds the whole status text: generation, undo and redo counts, mode letters (p pan, d drop
 * selection, t table look-ahead, x xor), state, tool, board size, population, selection and file
 * name. It then refreshes the info window if one exists.
 */
static void updatestatusbar()
{
	// The undo count includes boardstate.undopending as well as the stack size.
	int undocount=undodata.size()+boardstate.undopending;
	int redocount=redodata.size();
	String status="generation: "+generation+" undo: "+undocount;
	status=status+" redo: "+redocount;
	
	status=status+" mode: ";
	if(panmode) status=status+"p ";
	if(dropselectionbeforerunning) status=status+"d ";
	if(table_tool_show_a_generation_ahead) status=status+"t ";
	if(xor_mode) status=status+"x ";
	status=status+" state: "+colorlistindex;
	status=status+" tool: "+toolname[toollistindex];
	status=status+" board size "+board.width+"x"+board.height;
	status=status+" pop count "+board.popcount;
	if((selw>0)&&(selh>0))
	{
		status=status+" selection: ("+selx+","+sely+","+selw+","+selh+")";
	}
	if(cellautorule.filename!=null)
	{
		status=status+" filename: "+cellautorule.filename;
	}
	cellautostatusbar.setText(status);
	if(infowindow!=null)
	{
		infowindow.updateinfo();
	}
}

/**
 * Returns null, after a message on standard error, when the resource is missing.
 */
static ImageIcon createImageIcon2(String path)
{
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if (imgURL != null)
	{
		return new ImageIcon(imgURL);
	}
	else
	{
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}


/**
 * Same as createImageIcon2, but also sets a description on the icon.
 */
static ImageIcon createImageIcon(String path,String description)
{
	java.net.URL imgURL = cellautoapp.class.getResource(path);
	if (imgURL != null)
	{
		return new ImageIcon(imgURL,description);
	}
	else
	{
		System.err.println("Couldn't find file: " + path);
		return null;
	}
}





/**
 * The first line is a header that read_ruletable_from_string ignores like any other keyword it
 * does not know. Table rows come first, then the value and colour of each state.
 */
static String write_ruletable_to_string()
{
		cellautorulec tmpcellauto=cellautorule;
		int val;
		StringWriter sw = new StringWriter();
		Color color;
		PrintWriter out = new PrintWriter(sw);
		out.println("frank_cellauto_ruletable_clipboard,1");

for(int y=0;y<tmpcellauto.tableheight;y++)
{
	out.print("table");
	for(int x=0;x<tmpcellauto.tablewidth;x++)
	{
		val=tmpcellauto.getlookuptable(x,y);out.print(","+val);
	}
	out.println();
}
for(int index=0;index<tmpcellauto.numcolors;index++)
{
	val=tmpcellauto.getcellvalue(index);
	out.println("cellvalue,"+index+","+val);
	color=tmpcellauto.getcellvaluecolor(index);
	out.println("cellvaluecolor,"+index+","+color.getRed()+","+color.getGreen()+","+color.getBlue());
}
		return(sw.toString());
}


/**
 * Writes a header, the selection's position and size, then one clipboarddata line per row. Each
 * cell is two letters counted from a, for its high and low nibble, so 37 (0x25) becomes cf.
 */
static String writeselectiontostring()
{
StringWriter sw = new StringWriter();
PrintWriter out = new PrintWriter(sw);
out.println("javacellautoruleclipboard,1");
out.println("clipboardsize,"+selx+","+sely+","+selw+","+selh);
int ix,iy,i;
for(iy=0;iy<selh;iy++)
{
	out.print("clipboarddata,");
	StringBuffer sb=new StringBuffer();
	for(ix=0;ix<selw;ix++)
	{
		// each cell is written as two letters, high and low nibble counted from 'a'
		i=seldata[ix][iy];
		char v1=(char)((i>>4)+97);
		char v2=(char)((i&0xf)+97);
		if(i==0)
		{
			if(selectiontextbackground==1) {v1=' ';v2=' ';}
			if(selectiontextbackground==2) {v1='.';v2='.';}

		}
		sb.append(v1);
		sb.append(v2);
	}
	out.println(sb.toString());
}
return(sw.toString());
}


/**
 * Makes sure the table has at least one row per state, then appends each pasted row below the
 * existing rows and shifts every pasted state number by state_base, the table height before
 * pasting. Example: a 4-row table with 4 states gives state_base 4, so a pasted entry 2 becomes 6,
 * and a pasted cellvalue for state 1 lands on state 5.
 */
static void read_ruletable_from_string(String clipboard)
{
	BufferedReader in = new BufferedReader(new StringReader(clipboard));
cellautorulec cellauto=cellautorule;
try
{
String line;
int tableline_base=0;
if(cellauto.tableheight<cellauto.getnumcolors())
{
cellauto.resizetable(cellauto.tablewidth,cellauto.getnumcolors());
}
int state_base=cellauto.tableheight;
line=in.readLine();
while(line!=null)
{
	String[] params=line.split(",");
	String param0=params[0];
	if(param0.equals("table"))
	{
		tableline_base=cellauto.tableheight;
		cellauto.resizetable(cellauto.tablewidth,cellauto.tableheight+1);
		// Entries beyond the current table width are dropped.
		for(int i=1;i<params.length;i++)
		{
			int x=i-1;
			int outval=Integer.valueOf(params[i]);
			if(x<cellauto.tablewidth)
			{
				cellauto.setlookuptable(x,tableline_base,state_base+outval);
			}
		}
	}
	if(param0.equals("cellvalue"))
	{
		int outval1=Integer.valueOf(params[1]);
		int outval2=Integer.valueOf(params[2]);
		cellauto.setcellvalue(state_base+outval1,outval2);
	}
	if(param0.equals("cellvaluecolor"))
	{
		int index=Integer.valueOf(params[1]);
		int red=Integer.valueOf(params[2]);
		int green=Integer.valueOf(params[3]);
		int blue=Integer.valueOf(params[4]);
		cellauto.setcellvaluecolor(state_base+index,new Color(red,green,blue));
	}
	line=in.readLine();
}
}
	catch (IOException e) { e.printStackTrace(); }
}


/**
 * With keepselectionwhenpasting, the current selection is pasted onto the board first. The
 * clipboardsize line places the new selection at its saved corner only when selectionsavexy is
 * set, otherwise at the top-left of the view, and allocates seldata. Each clipboarddata line fills
 * the next row, letter pairs decode as high*16+low, and a value outside the rule's state range
 * leaves that cell at 0.
 */
static void readselectionfromstring(String clipboard)
{
	BufferedReader in = new BufferedReader(new StringReader(clipboard));
	String param0;
	try
	{
String line;
int linenum=0;
if(keepselectionwhenpasting)
{
pasteseldata();
selx1=0;sely1=0;selx2=0;sely2=0;
setupsel();
}

line=in.readLine();
while(line!=null)
{
	String[] params=line.split(",");
	param0=params[0];
	if(param0.equals("clipboardsize"))
	{
	if(selectionsavexy)
	{
		selx=Integer.valueOf(params[1]);
		sely=Integer.valueOf(params[2]);
	}
	else
	{
		selx=offsetx;
		sely=offsety;
	}
	selw=Integer.valueOf(params[3]);
	selh=Integer.valueOf(params[4]);
	seldata=new int[selw][selh];
	selx1=selx;sely1=sely;selx2=selx+selw;sely2=sely+selh;
	}
	if(param0.equals("clipboarddata"))
	{
	String line2=params[1];
	int len=line2.length();
	int ix=0;
	for(int i=0;i<len/2;i++)
	{
		char cv0=line2.charAt(i*2+0);
		char cv1=line2.charAt(i*2+1);
		int val0=cv0-97;
		int val1=cv1-97;
		if(ix<selw)
		{
		if(linenum<selh)
		{
			// Two spaces or two dots stand for 0, matching what writeselectiontostring writes for
			// zero cells.
			if(((cv0==' ')&(cv1==' '))|((cv0=='.')&(cv1=='.')))
			{
				seldata[ix][linenum]=0;
			}
			else
			{
				val1=val0*16+val1;
				if((val1>=0)&(val1<cellautorule.numcolors))
				{
				seldata[ix][linenum]=val1;
				}
			}
		}
		}
		ix++;
	}
	linenum++;
	}
	line=in.readLine();
}
	}
	catch (IOException e) { e.printStackTrace(); }
}

	static Color getrandomcolor()
	{
		return new Color(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
	}

	// rotates the byte left by one bit
	private static final int ItoU(int i) 
	{
		// Example: 0x81 becomes 0x03 and 0x40 becomes 0x80; an end-of-stream -1 becomes 255.
		return ((i << 1) | (i >> 7 & 1)) & 255;
	}

	/**
	 * Reads four bytes, lowest first: 0x10, 0x02, 0, 0 give 0x0210, which is 528. It returns 0
	 * after an IOException.
	 */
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
		// base is the canonical folder of path, found by resolving a placeholder name inside it.
		// The requested file is canonicalised too and rejected with FileNotFoundException unless
		// it lies under base, so callers report it like a missing file.
		java.io.File base = new java.io.File(path + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		java.io.File file = new java.io.File(path + name).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath()))
		{
			throw new FileNotFoundException(path + name);
		}
		return new RandomAccessFile(file, "r");
	}

	/**
	 * The first byte counts the string plus one trailing byte: a length byte of 4 reads three
	 * characters and skips one more. The bytes are decoded with the platform default charset.
	 */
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

	/**
	 * Checks three fixed leading bytes and returns -1 if any one differs, which makes open fall
	 * back to the text reader. It then reads 256 colour triples; each byte keeps its low six bits
	 * shifted up by two, so 63 becomes 252. An IOException is printed and 0 is still returned.
	 */
	static int openjcc(RandomAccessFile f) 
	{
		cellautorulec cellauto = cellautorule;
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

	/**
	 * Replaces board with a new 322x200 board, checks one leading byte (returning -1 on a
	 * mismatch) and skips the next three. Opcodes then run until RLEND or end of stream, writing
	 * cells left to right and moving to the next row at the board width; each stored byte goes
	 * through ItoU.
	 */
	static int openjcp(RandomAccessFile f) 
	{


		int i, j, l, len, v, x, y;
		cellautorulec cellauto = cellautoapp.cellautorule;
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
				// RLUNCOMP fills the whole board from the stream and ignores the current position.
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

				// Counts are one less than the number of cells, so a len of 3 writes 4 cells.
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

				// The long forms read a two-byte count, high byte first: bytes 1 and 0 give 256,
				// which writes 257 cells.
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

			// board2 is rebuilt from the new board at once, the same way open does after a load.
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

	/**
	 * Switches to the rug_avereging family with 6-n bits of local state and a 3x3 border: weight 1
	 * on the four orthogonal neighbours, n on the four diagonals and 0 at the centre. It is called
	 * with n equal to 1 or 0.
	 */
	static void setuprugrule(int n) 
	{
		cellautorulec cellauto = cellautoapp.cellautorule;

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

	/**
	 * Maps a code name, in any case, to a rule family; an unknown name shows an error and leaves
	 * the family as it was.
	 */
	static void loadjccode(String s) 
	{
		cellautorulec cellauto = cellautoapp.cellautorule;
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

	/**
	 * Returns -1 for a file whose first 11 bytes spell programname, so open reads it as text
	 * instead. Otherwise it resets the rule to a 256x256 table, a radius-1 border with weights 128
	 * down to 1 on the eight neighbours and 0 at the centre, and 256 states whose value is their
	 * lowest bit. The table, the control bytes and a mode byte follow in the stream.
	 */
	static int openjc(RandomAccessFile f, String path) 
	{
		cellautorulec cellauto = cellautoapp.cellautorule;
		int i, j, k, l, len, m, v, a, mode;
		int wrap_mode, htext_bits, htext_shift, bit_off_mode, vtext_bits, vtext_shift;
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

			// States from the old count up to 255 get random colours, while the first k keep their
			// colours.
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

			// Reads up to 256 rows. RLEND stops early, RLCOPYB copies an earlier row named by the
			// next byte, and otherwise run opcodes fill the row.
			for (j = 0; j < 256; j++) {
				if (l == RLEND) {
					break;
				}

				// RLUNCOMP reads the whole 256x256 table in one go.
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
					// The row ends once 256 entries are written or the stream ends; a byte that
					// matches no opcode is skipped.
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
			wrap_mode = 0;
			htext_bits = 0;
			htext_shift = 0;
			bit_off_mode = 0;
			vtext_bits = 0;
			vtext_shift = 0;
			rand_seed_bits = 0;
			rand_seed_start = 0;
			rand_seed_number = 0;

			// Control bytes run until RLEND or end of stream; each reads its own arguments, and
			// any other byte is skipped.
			while ((l != RLEND) & (l != -1)) {

				if (l == RSHTEXT) {
					htext_shift = f.read();
					htext_bits = f.read();
				}
				if (l == RSVTEXT) {
					vtext_shift = f.read();
					vtext_bits = f.read();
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
						// Pattern and palette names are resolved inside the .jc file's folder
						// through openinfolder; a missing or rejected file shows a note and
						// loading goes on.
						RandomAccessFile pf = openinfolder(path, s + ".jcp");
						openjcp(pf);
						pf.close();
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
						RandomAccessFile pf = openinfolder(path, s + ".jcc");
						openjcc(pf);
						pf.close();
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
					// Embedded pattern or palette: read a four-byte address, seek there to decode,
					// then seek back to continue the control stream.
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

				// Embedded code is not loaded, but its address is still read so the following
				// bytes stay aligned.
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

			// After RLEND come the mode byte and two bytes that are skipped.
			m = f.read();
			f.read();
			f.read();

			// the lowest bit of the mode byte switches wrapping on
			wrap_mode = m & 1;

			// mode is the mode byte without its wrap bit, so m=3 gives mode 2 with wrapping.
			mode = m - wrap_mode;

			// For mode bytes below 10 the table rows are reordered: row i moves to row ItoU(i), so
			// row 0x80 goes to row 0x01.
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

			// Mode bytes 2 to 9 select the one-dimensional family and single-row calculation. The
			// neighbour weights are powers of 2, 4 or 16, and cell values keep 1, 2 or 4 bits, so
			// 8, 4 or 2 neighbours together span 8 bits. Index 4, 2 or 1 respectively is left
			// unset.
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

			// Mode bytes 10 and 11 pick the rug rule with n of 1 or 0 and always wrap.
			if (m == 10) {
				setuprugrule(1);
				wrap_mode = 1;
			}

			if (m == 11) {
				setuprugrule(0);
				wrap_mode = 1;
			}

			board.background_tile_sub_board.get_background_color4();
			board.wrapx = (wrap_mode == 1);
			board.wrapy = (wrap_mode == 1);

			// The low htext_bits of x and the low vtext_bits of y are XORed into every cell at
			// their shifts. Example: htext_bits 2 with shift 4 at x=6 XORs in (6&3)<<4, which is
			// 0x20.
			if ((htext_bits > 0) & (vtext_bits > 0)) {
				int htext_mask = (1 << htext_bits) - 1;
				int vtext_mask = (1 << vtext_bits) - 1;

				for (i = 0; i < board.width; i++) {
					for (j = 0; j < board.height; j++) {
						v = board.getsq(i, j);
						v = v ^ ((i & htext_mask) << htext_shift);
						v = v ^ ((j & vtext_mask) << vtext_shift);
						board.setsq(i, j, v);
					}
				}
			} // end if

			// Each cell bit from rand_seed_start over rand_seed_bits bits is set with chance
			// rand_seed_number/512, so 128 gives one in four.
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

			// The scroll ranges follow the new table size.
			edittablewindow.vscroll
					.setMaximum(cellautorule.tableheight - 2);
			edittablewindow.hscroll
					.setMaximum(cellautorule.tablewidth - 4);

		} // end try

		catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Reads the space-separated format written by savesqc. It returns -1 and closes the reader
	 * when the first line is this program's own text header, so open re-reads the file with
	 * opentext. Otherwise it resets the border to radius 2, drops the rule family, sets ten
	 * default colours and applies each keyword line in turn; #L pattern lines are joined and
	 * decoded once at the end.
	 */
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
		cellautorulec cellauto = cellautoapp.cellautorule;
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

		// Minimum board size: the current size rounded down to a multiple of 4, but at least
		// 0x200, which is 512.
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

			line = line.trim();

			// The reader is closed here, so the caller opens the file again for opentext.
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
				// Sizes get half again as much room and are rounded down to a multiple of 4, never
				// below the minimum above. Example: #rows = 100 gives 150, then 148, then 512 when
				// that is the minimum. A new board is made each time either size is read, using
				// whatever the other size is at that point.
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

				// The table is cleared once both the state count and the count width are known,
				// whichever line comes second.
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

				// #SW values may continue over several lines; leftcolumn keeps the index of the
				// next state.
				if (entry2.equals("#SW"))
				{
					for (j = 1; j < entry.length; j++) 
					{
						cellauto.setcellvalue(j + leftcolumn - 1, Integer
								.valueOf(entry[j]));
					}
					leftcolumn += entry.length - 1;
				} // end if

				// Each #NW line gives one border row of five values at offsets -2 to 2, starting
				// from offset -2 on the first line.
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
						// Each #RT line fills the next table row from column 0.
						cellauto.setlookuptable(j - 1, tablerow, Integer
								.valueOf(entry[j]));
					}
					tablerow++;
				} // end if

				if (entry2.equals("#L") & entry.length > 1) 
				{
					lines = lines + entry[1];
				} // end if

				line = f.readLine();
				i++;

			} // end while

			// The joined pattern text is decoded into the board last, once its final size is
			// known.
			board.readsqcrle(lines);

			if (newgamedialog != null) {
				newgamedialog.widthedit.setText(Integer.toString(columns));
				newgamedialog.heightedit.setText(Integer.toString(rows));
			}

			edittablewindow.vscroll
					.setMaximum(cellautorule.tableheight - 2);
			edittablewindow.hscroll
					.setMaximum(cellautorule.tablewidth - 4);

			f.close();

		} // end try
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return 0;

	}

	/**
	 * Pads with a space and a leading zero below 10: 7 gives " 07", 12 gives " 12" and -3 gives "
	 * -3".
	 */
	static String intToString(int x) {
		if (x < 0) {
			return " " + x;
		}

		if (x < 10) {
			return " 0" + x;
		}
		return " " + x;

	}



/**
 * Writes the format opensqc reads: sizes, state count and table width, the #SW cell values, a 5x5
 * #NW border, the #RT table rows, and the board as #L lines of 60 characters.
 */
static void savesqc(BufferedWriter out)
{cellautorulec ca = cellautorule;
 int i,x,y;
 int boardheight = board.height;
 int boardwidth = board.width;
 int numcolors = ca.numcolors;
 int tablewidth = ca.tablewidth;
 String s;
 String spaces = "";
 String codestring = "";
 PrintWriter o = new PrintWriter(out);
 int numcolumns = 0;

 
 o.println("#rows = "+boardheight);
 o.println("#columns = "+boardwidth);
 o.println("#noStates = "+numcolors);
 o.println("#noCounts = "+tablewidth);

 int numcols = ca.getnumcolors();
 o.print("#SW");
 for (i=0;i<numcols;++i)
 {o.print(intToString(ca.getcellvalue(i)));
 }
 o.println();

 if (ca.bordersize == 1)
  {//if bordersize is 1 then the 3 by 3 grid is written padded with zeros to a 5 by 5 grid
   o.println("#NW 00 00 00 00 00");
   for (y = -1;y <= 1;++y)
   {o.print("#NW 00");
    for (x = -1; x <= 1;++x)
    {o.print(intToString(ca.getbordervalue(x,y)));
    }
    o.println(" 00");
   }
   o.println("#NW 00 00 00 00 00");
  }
 else
 //if we aren't using a bordersize of 1 then just write out the whole border in a 5 by 5 grid
 //note that no compression is used so most of the border is probably just zeros.
 {for (y = -2;y <= 2;++y)
  {
   o.print("#NW");
   for (x = -2; x <= 2;++x)
   {o.print(intToString(ca.getbordervalue(x,y)));
   }
   o.println();
  }
 }

 //now save out the rule table

 for (y=0;y < ca.tableheight;++y)
 {o.print("#RT");
  for (x=0;x < ca.tablewidth;++x)
  {o.print(intToString(ca.getlookuptable(x,y)));
  }
  o.println();
 }
 //now output the main pattern
 s = board.writesqcrle();

 int index;
 {index = 0;
  int step = 60;
  int slen = s.length();
  // Splits the pattern text into #L lines of 60 characters, with the rest on the last line.
  // Example: 130 characters give lines of 60, 60 and 10; an empty text still writes one #L line.
  for (;index + step < slen;index += step)
  {o.println("#L "+s.substring(index,index+step));
  }
  o.println("#L "+s.substring(index,slen));  //output the last line
 }
 o.close();
}


/**
 * Reads the comma-separated format written by savetext. Defaults are reset first (cell mask 255,
 * no random bits, no single-row mode, no rule family, no description). Each line is handled by its
 * keyword in file order, and a bad number is reported and only that line is skipped. After the
 * last line the background tile, colours, scroll ranges and view offset are set up, and the reader
 * is always closed.
 */
static void opentext(BufferedReader in)
{cellautorulec ca = cellautorule;
 String s;


 int t;
 int i,v;
 int x,y;
 int cx = 0;
 int boardwidth;
 int boardheight;

 double version = 0; //version of the file being read in

 int tablevcount = 0;
 int tableusedvcount = 0;
 int bordervcount = 0;
 int generuletablenum = 0;
 int generuletablenumcount = 0;

 int dfcolor = 0;
 int fgcolor = 0;

 boolean cleartable = false;


 // board starts as the current board; clearboard replaces both this local and cellautoapp.board.
 boardc board = cellautoapp.board; //if we are loading in a new board then see "clearboard" in the code

 int linecount = 0;

 int borderoffsety = 0;
 //setup defaults
 cell_mask = 255;
 calc_one_row = false;
 Vector bgcolorvector = new Vector();


 randb = 0;
 randn = 0;
 symmetrybits = 0;
 file_version = 0;

 try
 
 {ca.description = null;
  ca.filllookuptableused();
  ca.rulefamily = null;
  if (clear_selection_before_loading)
  {selx1 = 0;
   sely1 = 0;
   selx2 = 0;
   sely2 = 0;
   cellautoapp.setupsel();
  }

  double programversion = Double.valueOf(programversion2).doubleValue();

  String arg[];



  s = in.readLine();
  ++linecount;
  seednumcolors = 0; //flag set here if "seednumcolors" command was found so we can know if it's needed to use # colors instead
  while (s != null)
  {
   try
   {
   
   arg = s.split(",");

   String raw_arg[] = new String[arg.length];


   for (i = 0;i < arg.length;++i)
   {raw_arg[i] = arg[i];
    arg[i] = arg[i].trim();
   }
   
   if (arg[0].equals("programversion")) 
   {version = Double.valueOf(arg[1]).doubleValue();
    file_version = version;
    // A file from a newer version stops the reading at this line; what was read so far is kept and
    // the setup after the loop still runs.
    if (version > programversion) 
    {JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("can not load file, it is too new.  the program version is "+programversion2+", the file version is "+version),"error",JOptionPane.ERROR_MESSAGE);
     break; //the version of the program is too low to read
    }
   }

   if (arg[0].equals("jc_rand_4283"))
   {randb = Integer.valueOf(arg[1]).intValue();
    randn = Integer.valueOf(arg[2]).intValue();
    // Random bits must stay within 0 to 7: randb 6 with randn 2 reaches 8 and turns randn to 0, as
    // does any negative value.
    if (randb > 7) randn = 0;
    if (randb < 0) randn = 0;
    if (randb+randn > 7) randn = 0;
    if (randn < 0) randn = 0;
    System.out.println();
   }

   genewindowc g = genewindow;

   // cleargeneruletable creates the gene window if needed and allocates numgenes tables;
   // generuletable lines then fill them row by row and start the next gene after geneheight rows.
   if (arg[0].equals("cleargeneruletable")) //get the size of the generation of rule tables
   { 
    int numgenes = Integer.valueOf(arg[1]).intValue();
    int genewidth = Integer.valueOf(arg[2]).intValue();
    int geneheight = Integer.valueOf(arg[3]).intValue();
    int selgene = Integer.valueOf(arg[4]).intValue();
    if (g == null)
    g = genewindow = new genewindowc("genes");
    g.numgenes = numgenes;
    g.genewidth = genewidth;
    g.geneheight = geneheight;
    g.selgene = selgene;

    g.ruletablegene = new byte[g.numgenes][g.genewidth][g.geneheight];
    g.is_gene_parent = new byte[g.numgenes];
    g.updatestatuslabel();
   }

   if (arg[0].equals("generuletable")) //read in the generation of rule tables, only used for autopilot mode
   { if (generuletablenum >= g.geneheight) {generuletablenum = 0;++generuletablenumcount;}
     x = 0;
    
     for (i = 1;i < arg.length;++i)
     {
      v = Integer.valueOf(arg[i]).intValue();
      if (x < g.genewidth)
      g.ruletablegene[generuletablenumcount][x][generuletablenum] = (byte)v;
      ++x;
     }
     x = 0;
     ++generuletablenum;
   }

   // seed, generation and calc_one_row are single-value lines; calc_one_row becomes true for any
   // non-zero value.
   if (arg[0].equals("seed")) cellautorule.seed = Integer.valueOf(arg[1]).intValue();
   if (arg[0].equals("generation")) generation = Integer.valueOf(arg[1]).intValue();
   if (arg[0].equals("calc_one_row"))
    {
     v = Integer.valueOf(arg[1]).intValue();
     if (v != 0) calc_one_row = true;
    }


  // Wrap flags go onto the current board, and a later clearboard copies them to the new board,
  // which is why savetext writes board_wrap first.
  if (arg[0].equals("board_wrap")|arg[0].equals("board_warp")) 
  { int wrapx = Integer.valueOf(arg[1]).intValue();
    int wrapy = Integer.valueOf(arg[2]).intValue();
    if (wrapx == 0) cellautoapp.board.wrapx = false;
    else cellautoapp.board.wrapx = true;
    if (wrapy ==0) cellautoapp.board.wrapy = false;
    else cellautoapp.board.wrapy = true;
  }

   // bgcolor lines are kept until after the loop, because the background tile is rebuilt there;
   // the first value of the last such line also becomes dfcolor.
   if (arg[0].equals("bgcolor"))
    {bgcolorvector.add(s);
     dfcolor = Integer.valueOf(arg[1]).intValue();
    }

   if (arg[0].equals("fgcolor"))
   {fgcolor = Integer.valueOf(arg[1]).intValue();
   }
   if (arg[0].equals("clearborder")) {ca.clearborder(Integer.valueOf(arg[1]).intValue());bordervcount = 0;}

   if (arg[0].equals("rulefamily")) 
    {ca.rulefamily = abstractcellautorulefamily.getrulefamily(arg[1]);
     
     if (ca.rulefamily != null)
     for (i = 2;i < arg.length;++i)
     {ca.rulefamily.addarg(arg[i]);

     }
    }
   // Lines up to rulefamily_options_end are trimmed and passed whole to the family. Without a
   // family they go through the normal keyword checks instead.
   if (arg[0].equals("rulefamily_options_begin"))
   {if (ca.rulefamily != null)
    {s = in.readLine();++linecount;if (s != null) s = s.trim();
     while ((s != null) && !s.equals("rulefamily_options_end"))
     {ca.rulefamily.readline(s);
      s = in.readLine();++linecount;if (s != null) s = s.trim();
     }
    
    }
   }

   // A line that comes before any board exists creates a 50x50 board; in saved files clearboard
   // comes first.
   if (arg[0].equals("line")) //read in a line
   {if (board == null) 
     {board = new boardc(50,50);
      cellautoapp.board = board;
     }
    board.readrle(Integer.valueOf(arg[1]).intValue(),arg[2]);
   }

   if (arg[0].equals("table_grid_spacing")) //set up a grid on the table for the convenience of the user, it is not used internally
   {edittablepanelc.grid_x_spacing = Integer.valueOf(arg[1]).intValue();
    edittablepanelc.grid_y_spacing = Integer.valueOf(arg[2]).intValue();
    edittablepanelc.grid_x_spacing2 = Integer.valueOf(arg[3]).intValue();
    edittablepanelc.grid_y_spacing2 = Integer.valueOf(arg[4]).intValue();
   }

   // clearborder resets the row counter, so the first border line gets row offset -bordersize.
   if (arg[0].equals("border"))
   {bordervcount++;
    x = 0;
    for (t = 1;t < arg.length;++t,x++)
    {v = Integer.valueOf(arg[t]).intValue();
     ca.setbordervalue(bordervcount-ca.bordersize-1,x-ca.bordersize,v);
    }
   }
   if (arg[0].equals("cell_mask")) 
    cell_mask = Integer.valueOf(arg[1]).intValue();

   if (arg[0].equals("numcolors")) cellautorule.setnumcolors(Integer.valueOf(arg[1]).intValue());
   if (arg[0].equals("seednumcolors")) seednumcolors = Integer.valueOf(arg[1]).intValue();

   // The new board replaces cellautoapp.board at once, keeping the wrap flags read so far.
   if (arg[0].equals("clearboard"))
   {if (newgamedialog != null)
    {newgamedialog.widthedit.setText(arg[1]);
     newgamedialog.heightedit.setText(arg[2]);
    }
    boardwidth = Integer.valueOf(arg[1]).intValue();
    boardheight = Integer.valueOf(arg[2]).intValue();
    board = new boardc(boardwidth,boardheight);
    board.wrapx = cellautoapp.board.wrapx;
    board.wrapy = cellautoapp.board.wrapy;
    cellautoapp.board = board;
   }
   if (arg[0].equals("symmetrybits"))
   { symmetrybits = Integer.valueOf(arg[1]).intValue();
     newgamedialog.update_symmetrycombobox(symmetrybits);
   }



   // cleartable restarts the counter used by table lines and records that the file sized the
   // table, so the size check after the loop is skipped.
   if (arg[0].equals("cleartable")) {ca.cleartable(Integer.valueOf(arg[1]).intValue(),Integer.valueOf(arg[2]).intValue());tablevcount = 0;cleartable = true;}
   if (arg[0].equals("tableoffset"))
   { ca.writetableoffset(Integer.valueOf(arg[1]).intValue());
   }
   if (arg[0].equals("bordertype"))
   {String name = arg[1];
    if (name.equals("square")|name.equals("hex"))
    {ca.writeborderflip(0,0,0);
     ca.writeborderflip(1,0,0);
     ca.writeborderflip(0,1,0);
     ca.writeborderflip(1,1,0);
    }
    if (name.equals("pent"))
    {ca.writeborderflip(0,0,0);
     ca.writeborderflip(1,0,1);
     ca.writeborderflip(0,1,2);
     ca.writeborderflip(1,1,3);
    }
    if (name.equals("triangle"))
    {ca.writeborderflip(0,0,0);
     ca.writeborderflip(1,0,3);
     ca.writeborderflip(0,1,3);
     ca.writeborderflip(1,1,0);
    }
   }
   // borderflip lines alternate between rows 0 and 1 by toggling borderoffsety.
   if (arg[0].equals("borderflip")) //determines what neightborhoods cells will count
   {int val1 = Integer.valueOf(arg[1]).intValue();
    int val2 = Integer.valueOf(arg[2]).intValue();
    ca.writeborderflip(0,borderoffsety,val1);
    ca.writeborderflip(1,borderoffsety,val2);
    borderoffsety ^= 1;
   }
   if (arg[0].equals("cellvalue"))
   {int val1 = Integer.valueOf(arg[1]).intValue();
    int val2 = Integer.valueOf(arg[2]).intValue();
    ca.setcellvalue(val1,val2);
   }
   if (arg[0].equals("cellvaluecolor"))
   {int val1 = Integer.valueOf(arg[1]).intValue();
    int red = Integer.valueOf(arg[2]).intValue();
    int green = Integer.valueOf(arg[3]).intValue();
    int blue = Integer.valueOf(arg[4]).intValue();
    ca.setcellvaluecolor(val1,new Color(red,green,blue));
   }
   // Each tableused line fills the next row of used marks from column 0.
   if (arg[0].equals("tableused"))
   {x = 0;
    for (t = 1;t < arg.length;++t,++x)
    {int val = Integer.valueOf(arg[t]).intValue();
     ca.setlookuptableused(x,tableusedvcount,val);
    }
    tableusedvcount++;
   }
   if (arg[0].equals("table"))
   {x = 0;
    tablevcount++;
    for (t = 1;t < arg.length;++t,++x)
    {int val = Integer.valueOf(arg[t]).intValue();
     ca.setlookuptable(x,tablevcount-1,val);
    }
   }
   // The description keeps everything after the first comma, untrimmed and with any commas; each
   // line is added with a newline.
   if (arg[0].equals("description"))
   {if (ca.description != null) ca.description += s.substring(s.indexOf(',')+1)+"\n";
    else
     ca.description = s.substring(s.indexOf(',')+1)+"\n";
   }
   // The selection is placed at its saved corner and the view centred on it, as in find_selection;
   // seldata is allocated empty for the selection lines that follow.
   if (arg[0].equals("clearselection"))
   {int ofsx, ofsy;
    ofsx = Integer.valueOf(arg[1]).intValue();
    ofsy = Integer.valueOf(arg[2]).intValue();
    selw = Integer.valueOf(arg[3]).intValue();
    selh = Integer.valueOf(arg[4]).intValue();
    int s1 = cellautomainwindow.getWidth();
    int s2 = cellautomainwindow.getHeight();
    
    selx = ofsx;
    sely = ofsy;


    selx1 = selx;
    sely1 = sely;
    selx2 = selx+selw;
    sely2 = sely+selh;

    offsetx = selx-(s1/(cellautomainwindowc.sqsize*2))+selw/2;
    offsety = sely-(s2/(cellautomainwindowc.sqsize*2))+selh/2;
    seldata = new int[selw][selh];
   }
   // Each selection line fills the next column (cx) from top to bottom, matching savetext. Letter
   // pairs decode as in readselectionfromstring.
   if (arg[0].equals("selection"))
   {x = cx;
    y = 0;

    s = raw_arg[1];
    int s_len = s.length();
    char ch1,ch2;
    int c1,c2,c3;
    for (i =0; i < s_len/2;++i)
    {ch1 = s.charAt(i*2+0);
     ch2 = s.charAt(i*2+1);

     c1 = ch1-'a';
     c2 = ch2-'a';

     if ((x < selw) & (y < selh))
     {c3 = (c1*16)+c2;
      if (((ch1 == ' ') & (ch2 == ' ')) | ((ch1 == '.') & (ch2 == '.')))
      seldata[x][y] = 0;
      else
      if ((c3 >= 0) & (c3 < cellautoapp.cellautorule.numcolors))
      seldata[x][y] = c3; 
     }
     y++;
    }
    ++cx;
   }

  }
  catch (NumberFormatException nfe)
  {System.out.println("error: can not read number, line number is "+linecount+" line is ");
   System.out.println(s);
  }
  s = in.readLine();
  ++linecount;
 }
 // Without a cleartable line, the table is grown to at least one row per state.
 if ((cleartable == false) & (ca.tableheight < cellautorule.getnumcolors()))
 { cellautorule.resizetable(cellautorule.tablewidth,cellautorule.getnumcolors());
 }



 if (ca.rulefamily != null)
 { if ((file_version <= 1.1) && (ca.rulefamily.getname().equals("generation_neighborhood")))
    ((generationneighborhoodrulefamilyc)ca.rulefamily).load_cell_values(ca);

   // The background tile takes the family's tile size, or 1x1 without a family, and its second
   // copy starts out equal.
   board.background_tile_sub_board = new simpleboardc(ca.rulefamily.get_background_tile_width(),ca.rulefamily.get_background_tile_height());
 }
 else
  board.background_tile_sub_board = new simpleboardc(1,1);

 board.background_tile_sub_board2 = new simpleboardc(board.background_tile_sub_board);


  // Each saved bgcolor line becomes one row of the tile.
  for (i = 0;i < bgcolorvector.size();++i)
  {s = (String)bgcolorvector.get(i);
   arg = s.split(",");
    for (x = 0;x < arg.length-1;++x)
    {
     v = Integer.valueOf(arg[x+1].trim()).intValue();
     board.background_tile_sub_board.setsq(x,i,v);
    }
  }

  for (i=0;i<4;++i)
  {if (neighborhoodvaluesdialog[i] != null)
   neighborhoodvaluesdialog[i].getbordervalues();
  }

  
  optionsdialog.getoptions();

  // seednumcolors was set to 0 before reading, so a file without the keyword ends up using every
  // state.
  if (seednumcolors <= 1) 
  {seednumcolors = cellautorule.numcolors;
  }
  edittablewindow.vscroll.setMaximum(cellautorule.tableheight-2);
  edittablewindow.hscroll.setMaximum(cellautorule.tablewidth-4);
  // dfcolor and fgcolor are 0 when the file has no bgcolor or fgcolor line.
  cellautoapp.board.dfcolor = dfcolor;

  colorlistindex = fgcolor;

  colorboxpanelc.selcolor = fgcolor;
  colorboxpanelc c = colorbox.colorboxpanel;
  c.selcolor = fgcolor;
  colorbox.colorboxpanel.repaint();

  if (addeditstatedialog.isVisible())
  {addeditstatedialog.selectstate(colorlistindex);
  }

  if (editdescriptionwindow != null)
  {editdescriptionwindow.text.setText(cellautorule.description);
  }

  // With no selection the view is moved to the pattern. The older method picks the first allocated
  // 32x32 block, scanning x in the outer loop: block (2,3) sets the offset to (64,96).
  if (autoadjustoffset & (selw == 0) & (selh == 0))
  { if (use_new_adjust_method)
      cellautomainwindow.adjustpattern();
    else
    {boolean found = false;
     int maxx = (cellautoapp.board.width - 1) >> 5;
     int maxy = (cellautoapp.board.height - 1) >> 5;
     for (x=0;x <= maxx;++x)
     for (y=0;y <= maxy;++y)
     {if (((cellautoapp.board.block[x][y] != null) & (found == false)))
      {offsetx = x << 5;
       offsety = y << 5;
       found = true;
       break;
      }
     }
    }
  }
  // The randomize dialog is refreshed only if it was ever created.
  if (randomize_rule_table_dialog != null)
    randomize_rule_table_dialog.update_dialog();

 }
 catch (IOException io) {io.printStackTrace();// If a system error occurs show it.
  JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("error reading the file: "+io.getMessage()),"error",JOptionPane.ERROR_MESSAGE);
 }
 finally {try {in.close();} catch (IOException io) {io.printStackTrace();}}
}
}
