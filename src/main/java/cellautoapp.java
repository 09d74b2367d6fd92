import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Random;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

class cellautoapp {
	static Image digits_image=null;
	static cellautothreadc cellautothread=null;
	static infowindowc infowindow;
	static neighborhoodvaluesdialogc[] neighborhoodvaluesdialog=new neighborhoodvaluesdialogc[4];
	static randomize_rule_table_dialogc randomize_rule_table_dialog=null;
	static int cell_mask=0xff; //bits of a board cell that drawing may change
	static double random_rule_table_sparseness=0;
	static boolean xor_mode=false;
	static boolean random_rule_table_clear=false;
	static boolean randomize_only_unused_entries=false;
	static boolean use_new_adjust_method=true;
	static table_grid_spacing_dialogc table_grid_spacing_dialog;
	static periodcheckerdialogc periodcheckerdialog;
	static boolean clear_selection_before_loading=true;
	static boolean table_tool_show_a_generation_ahead=false;
	static boolean save_and_clear_key_adds_random_cells=false;
	static optionsdialogc optionsdialog=null;
	static trydiffpositionswindowc trydiffpositionswindow=null;
	static boolean dropselectionbeforerunning=true;
	static boolean keepselectionwhenpasting=true;
	static int menubarheight=0;
	static int gridminsize=8;
	static Rectangle toolboxrectangle=null;
	static Rectangle colorboxrectangle=null;
	static Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	static Rectangle ruletablewindowrectangle=null;
	static String programname="jordan's java cellular automaton program ";
	static String programversion=" v 1.81 ";
	static String programversion2="1.81";
	static String programversion3=programversion2;
	static double savefileversion=1.81;
	static boolean panmode=true;
	static int generation=0;
	static JLabel cellautostatusbar;
	static int timestep=5;
	static int timestep2=1;
	static int movestep=5;
	static boolean gridon=true;
	static boolean transparentselection=true;
	static newgamedialogc newgamedialog=null;
	static Stack undodata;
	static Stack redodata;
	static boolean autoadjustoffset=true;
	static addeditstatedialogc addeditstatedialog;
	static JMenu filemenu=null;
	static JMenu editmenu=null;
	static JMenu tablemenu=null;
	static JMenu viewmenu=null;
	static JMenu plugins_menu=null;
	static JMenuBar mainmenu=null;
	static cellautorulec cellauto131;
	static boardc board=null;
	static boardc board2=null;
	static JPanel cellautomainpanel=null;
	static JFrame cellautowindowframe=null;
	static genewindowc genewindow=null;
	static edittablewindowc edittablewindow=null;
	static cellautomainwindowc cellautomainwindow=null;
	static edit_keys_dialogc edit_keys_dialog=null;
	static colorboxc colorbox=null;
	static toolboxc toolbox=null;
	static keylisc keylis;
	static mouselisc mouselis;
	static mousemotionlisc mousemotionlis;
	static actlisc actlis;
	static int num_random_entries=2;
	static int offsetx,offsety;
	static int selx1=0,sely1=0,selx2=0,sely2=0; //selection data
	static int selx=0,sely=0,selw=0,selh=0; //selw and selh are the dimensions of the selection
	static int lastx=0,lasty=0;
	static int[][] seldata;
	static int clipboardx=0;
	static int clipboardy=0;
	static int[][] clipboarddata;
	static int clipboardwidth=0;
	static int clipboardheight=0;
	static int toollistindex=8; //pencil tool active at start
	static int colorlistindex=1;
	static int seednumcolors=4;
	static boolean selectionsavexy=false;
	static Random rand;
	static String filename=null;
	static boolean ZOOM_IN=true;
	static boolean ZOOM_OUT=false;
	static editdescriptionwindowc editdescriptionwindow=null;
	static keylistdescriptionwindowc keylistdescriptionwindow=null;
	static boolean calc_one_row=false;
	static int randb=0;
	static int randn=0;
	static edit_mask_windowc edit_mask_window;
	static addmanystatesdialogc addmanystatesdialog;
	static statistics_windowc statistics_window;
	static JToolBar cellauto_toolbar;
	static ImageIcon run_img;
	static ImageIcon stop_img;
	static ToolBar_Action run_action;
	static int RLUNCOMP=1;
	static int RLRUN=2;
	static int RLONEB=3;
	static int RLUNCS=4;
	static int RLCOPYB=5;
	static int RLEND=6;
	static int RLLRUN=7;
	static int RLLUNCS=8;
	static int RSHTEXT=64;
	static int RSVTEXT=65;
	static int RSRAND=66;
	static int RSPAT=67;
	static int RSPAL=68;
	static int RSEPAT=69;
	static int RSEPAL=70;
	static int RSRSEED=71;
	static int RSOCODE=72;
	static int RSEOCODE=73;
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
	static int SAVE_TO_UNDO_STACK=0;
	static int SAVE_TO_REDO_STACK=1;
	static int RESTORE_FROM_UNDO_STACK=0;
	static int RESTORE_FROM_REDO_STACK=1;
	static int symmetrybits=0;
	static int HORIZONTAL_SYMMETRY=4;
	static int VERTICAL_SYMMETRY=8;
	static int INCLUDE_HORIZONTAL_LINE=2;
	static int INCLUDE_VERTICAL_LINE=1;
	static boolean keywordfound=false;
	static boolean grid_highlighting_use_powers_of_4=true;
	static boolean enable_file_compression=true;
	static int selectiontextbackground=2;
	static TextTransferc TextTransfer;
	static int numtools=13;
	static boolean usetableshortcut53=false;
	/**
	 * Indexed by the *_TOOL constants above, so the order must match them, with numtools entries.
	 */
	static String[] toolname={"filled rectange","select","move","table","rectangle","circle","filled circle","line","pencil","zoom in","zoom out","bucket fill","color picker"};
	static filebrowserc filebrowser;
	static rulefamilybrowserc rulefamilybrowser;
	static double file_version=0;
	static boolean verbose=false;
	static boolean repaint_every_generation=true;
	static int simulator_delay=2;
	static double frames_per_second=10;
	static boolean save_board_offset_to_stack=false;
	static simple_file_type_option_dailogboxc simple_file_type_option_dailogbox;
	static Class class$cellautoapp;
	
	/**
	 * Blocks until the digits image has fully loaded, so later drawing never uses a partly loaded
	 * image. An interruption is only logged, and the image may then be incomplete.
	 */
	static void load_digits_image2() {
		Class cl=class$cellautoapp==null ? (class$cellautoapp=class$("cellautoapp")) : class$cellautoapp;
		URL imurl=cl.getResource("toolbar/digits.png");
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
	 * Loads the same image through ImageIcon, which also waits for loading before returning.
	 */
	static void load_digits_image() {
		URL imurl=(class$cellautoapp==null ? (class$cellautoapp=class$("cellautoapp")) : class$cellautoapp).getResource("toolbar/digits.png");
		ImageIcon ii = new ImageIcon(imurl);
		digits_image = ii.getImage();
	}
	
	static void input_random_entries() {
		String newnum=JOptionPane.showInputDialog("how many random table entries should be changed each time?",Integer.toString(num_random_entries));
		// Cancel returns null and leaves the value unchanged. Input is clamped to 0..1024, and
		// non-numbers show an error.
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
	
	static boolean is_selection_empty() {
		int x,y;
		// Any cell that differs from the background means the selection is not empty.
		for(x=0;x<selw;x++) for(y=0;y<selh;y++) if(seldata[x][y]!=board.get_background_color(x,y)) return false;
		return true;
	}
	
	static void flipx() {
		int x,y;
		// Only the first half is swapped, so the middle column of an odd width stays in place.
		for(x=0;x<selw/2;x++) for(y=0;y<selh;y++) {
			int z=seldata[x][y];
			seldata[x][y]=seldata[selw-x-1][y];
			seldata[selw-x-1][y]=z;
		}
		cellautomainwindow.repaint();
	}
	
	static void flipy() {
		int x,y;
		// Only the first half is swapped, so the middle row of an odd height stays in place.
		for(x=0;x<selw;x++) for(y=0;y<selh/2;y++) {
			int z=seldata[x][y];
			seldata[x][y]=seldata[x][selh-y-1];
			seldata[x][selh-y-1]=z;
		}
		cellautomainwindow.repaint();
	}
	
	static void show_randomize_rule_table_dialog() {
		// The dialog is created once and reused. While it is shown, this call runs another
		// randomize instead of opening it again.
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
	 * Only rows fromy..toy are changed. range is taken from the unclamped bounds. The colour count
	 * is then capped to range, so new values fall in mincolor..mincolor+numcolors-1. sparseness is
	 * a percentage: with 30, about 70% of eligible entries get a random colour. The rest are
	 * zeroed only when random_rule_table_clear is set.
	 */
	static void randomizeruletable(int fromy,int toy,int mincolor,int maxcolor) {
		int tablex;
		int tabley;
		int numcolors=cellauto131.numcolors;
		double p=100.0;
		double sparseness=random_rule_table_sparseness;
		int range=maxcolor-mincolor+1;
		if(mincolor<0) mincolor=0;
		if(maxcolor>=numcolors) maxcolor=numcolors-1;
		int newcolor=1;
		if(numcolors>range) numcolors=range;
		// The board is saved before any entry changes.
		saveboard();
		boardstate.s=1;
		for(tablex=0;tablex<cellauto131.tablewidth;tablex++) {
			for(tabley=0;tabley<cellauto131.tableheight;tabley++) {
				if((tabley>=fromy)&(tabley<=toy)) {
					if(sparseness>0) {
						p=rand.nextDouble()*100.0;
					} else {
						p=100;
					}
					// With randomize_only_unused_entries set, only entries whose used count is 0
					// are touched.
					if((cellauto131.getlookuptableused(tablex,tabley)==0)|(randomize_only_unused_entries==false)) {
						if(p>sparseness) {
							newcolor=rand.nextInt(numcolors)+mincolor;
							cellauto131.setlookuptable(tablex,tabley,newcolor);
						} else {
							if(random_rule_table_clear==true) {
								cellauto131.setlookuptable(tablex,tabley,0);
							}
						}
					}
				}
			}
		}
		// Entry (0,0) is always forced back to 0, whatever the row range.
		cellauto131.setlookuptable(0,0,0);
	}
	
	/**
	 * Only the bits in cell_mask are replaced, and other bits of the cell are kept. Both boards
	 * are written so they stay in step.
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

	static void rotatec() {
		int x,y;
		// Clockwise rotation swaps width and height. Source (x,y) lands at column selh-y-1, row x.
		// The bounds are rebuilt from selx,sely with the new size.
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
	
	static void rotatecc() {
		int x,y;
		// Counter-clockwise rotation: source (x,y) lands at column y, row selw-x-1.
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
	
	static void select_all() {
//selects the bounding box of all cells that differ from the background
		byte colhit[]=new byte[board.width];
		byte rowhit[]=new byte[board.height];
		int y,x;
		int x2,y2;

		// The floating selection is put back on the board first, so its cells are counted by the
		// scan.
		pasteseldata();
		int width,height,startx,starty;
		// The previous selection is remembered so it can be restored if the user declines a large
		// select.
		startx=cellautoapp.selx1;
		starty=cellautoapp.sely1;
		width=cellautoapp.selx2-startx;
		height=cellautoapp.sely2-starty;
		boolean something_found=false;
		for(y=0;y<board.height;y+=32) {
			for(x=0;x<board.width;x+=32) {
				// A null block holds nothing to find, so it is skipped. Each block covers 32x32
				// cells, indexed by coordinate>>5.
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
		// If every cell matches the background, the selection is left unchanged.
		if(something_found==false) {
			return;
		}
		// On a wrapping board a pattern may straddle the edge. The scan runs over twice the width
		// so the gap that crosses the edge is also measured. For example, with width 8 and hits
		// only in columns 2 and 3, the longest gap is 6 and ends just before the hit at index 10.
		// That gives selx1=(3+6)%8+1=2 and selx2=2+(8-6)=4.
		if(board.wrapx==true) {
//on a wrapping board the selection starts right after the longest run of empty columns
			int z=0;
			int zeros=0;
			int maxzeroindex=0,maxzeros=0;
			int maxx2=board.width*2;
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
			// selx1 can be at or past board.width, and selx2 can exceed it. The selection relies
			// on wrapping to reach those columns.
			cellautoapp.selx1=(maxzeroindex+maxzeros)%board.width+1;
			cellautoapp.selx2=cellautoapp.selx1+(board.width-maxzeros);
		} else {
			// The forward pass leaves selx2 one past the last hit column, and the backward pass
			// leaves selx1 on the first hit column.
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
		if(board.wrapy==true) {
			int z=0;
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
		int area=(cellautoapp.selx2-cellautoapp.selx1)*(cellautoapp.sely2-cellautoapp.sely1);
		// Areas over 10000 cells ask for confirmation. Answering no restores the old bounds and
		// only cuts them.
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
	 * Hue runs over a 1536-step cycle and is wrapped back into 0..1536.
	 */
	static double updatehue(double hue,double change) {
		hue+=change;
		while(hue<0) hue+=1536.0;
		while(hue>1536) hue-=1536.0;
		return hue;
	}

	static Color getcolorfromhue(double h) {
		return new Color(getprimecolorfromhue(h,0),getprimecolorfromhue(h,512),getprimecolorfromhue(h,1024));
	}
	
	/**
	 * Each channel ramps up over 0..255, holds 255 over 256..767, ramps down over 768..1023 and is
	 * 0 above that. Red, green and blue use offsets of 0, 512 and 1024. Hue 0 gives red 0, green
	 * 255, blue 0.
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
	 * start, so a large region may be filled only partly. A fill with the same old and new colour
	 * returns at once to avoid endless refilling. The whole cell value is compared with oldcolor.
	 */
	static void bucketfill(int x,int y,int newcolor,int oldcolor,int recursion) {
		if(newcolor==oldcolor) return;
		if(recursion==0) return;
		int v=board.getsq(x,y);
		if(v!=oldcolor) return;
		draw_cell(x,y,newcolor);
		bucketfill(x+1,y,newcolor,oldcolor,recursion-1);
		bucketfill(x,y+1,newcolor,oldcolor,recursion-1);
		bucketfill(x-1,y,newcolor,oldcolor,recursion-1);
		bucketfill(x,y-1,newcolor,oldcolor,recursion-1);
	}
	
	static void zoom(int posx,int posy,boolean direction) {
		int w=cellautomainwindow.getWidth();
		int h=cellautomainwindow.getHeight();
		// sqsize never drops below 1 when zooming out.
		if(direction==ZOOM_IN) {
			cellautomainwindowc.sqsize++;
		}
		if((direction==ZOOM_OUT)&(cellautomainwindowc.sqsize>1)) cellautomainwindowc.sqsize--;
		// posx,posy is placed at the window centre. With a width of 600 and sqsize 5, offsetx =
		// posx - 60.
		offsetx=posx-w/(cellautomainwindowc.sqsize*2);
		offsety=posy-h/(cellautomainwindowc.sqsize*2);
		cellautomainwindow.repaint();
		return;
	}

}
