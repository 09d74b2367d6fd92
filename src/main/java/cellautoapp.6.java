import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

class cellautoapp
{
	static cellautothreadc cellautothread=null;
	static infowindowc infowindow;

	static int cell_mask=0xff;
	static boolean xor_mode = false;
	static boolean table_tool_show_a_generation_ahead = false;
	static boolean dropselectionbeforerunning = true;
	static boolean keepselectionwhenpasting = true;
	static String programname="frank's java cellular automaton program ";
	static String programversion3=programversion2;
	static double savefileversion=1.81;
	static boolean panmode=true;
	static int generation=0;


	static JLabel cellautostatusbar;
	static newgamedialogc newgamedialog=null;
	static Stack undodata;
	static Stack redodata;
	static cellautorulec cellauto131;
	static boardc board=null;
	static genewindowc genewindow=null;
	static int offsetx,offsety;
	static int selx1=0,sely1=0;
	static int selx2=0,sely2=0;
	static int selx=0,sely=0,selw=0,selh=0;
	static int[][] seldata;
	static int toollistindex = 8;
	static int colorlistindex = 1;
	static int seednumcolors = 4;
	static boolean selectionsavexy=false;
	static boolean calc_one_row = false;
	static int randb=0;
	static int randn=0;
	static ImageIcon run_img=null;
	static ImageIcon stop_img;
	static ToolBar_Action run_action;
	static int symmetrybits=0;
	static int selectiontextbackground=2;
	static String[] toolname={"filled rectange","select","move","table","rectangle","circle","filled circle","line","pencil","zoom in","zoom out","bucket fill","color picker"};


	static int simulator_delay=2;

static void logruletable(String filename)
{
	cellautorulec tmpcellauto=cellauto131;
	try
	{
		// Opens in append mode, so each call adds another table dump to the file.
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

static void setEnabled_toolbar_buttons(boolean enabled)
{
// Run, stop, file, undo and zoom buttons stay usable while a run is going; every other toolbar
// action follows the enabled flag.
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
static void stop()
{
// Setting the generation count to zero is what ends the thread's run; the toolbar reset is left to
// stop2().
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


static void run()
{
// A very large generation count makes the run go on until stop() clears it.
cellautothread.numgenerations=2000000000;
cellautothread.repaint_every_generation=true;
cellautothread.delay=simulator_delay;
}

static void run2()
{
setEnabled_toolbar_buttons(false);

run_action.putValue(Action.NAME,"stop");
run_action.set_name("stop");
run_action.putValue(Action.SMALL_ICON, stop_img);
run_action.putValue(Action.SHORT_DESCRIPTION,"stop");

}

/**
 * Returns everything up to and including the last separator. "a/b/c.txt" on a '/' system gives
 * "a/b/"; a name with no separator gives "".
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
 * Returns the text after the last '.', or "" when none comes after the last path separator.
 * "x/y.rle" gives "rle".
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


static void savetext(BufferedWriter bw)
{
	cellautorulec cellauto=cellauto131;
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
	genewindowc genewindow=cellautoapp.genewindow;
	if(genewindow!=null)
	{
		// The gene table is written only when numgenes is 0, so the inner loop writes no rows.
		if(genewindow.numgenes==0)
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
						bval=(byte)genewindow.ruletablegene[i][ix][iy];out.print(","+bval);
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
	out.println("seedinfo,"+newgamedialog.seededit.getText()+","+newgamedialog.rectwidthedit.getText()+","+newgamedialog.rectheightedit.getText()+","+newgamedialog.rectoffsetxedit.getText()+","+newgamedialog.rectoffsetyedit.getText()+","+offsetx+","+offsety);
	out.println("selected_tool_name,"+toolname[toollistindex]);
	out.println("generation,"+generation);
	out.println("fgcolor,"+colorboxpanelc.selcolor);
	out.println("symmetrybits,"+symmetrybits);
	out.println("cell_mask,"+cell_mask);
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
	// The border is a square of side 2*bordersize+1, read with offsets from -bordersize to
	// +bordersize. Size 1 gives 3 rows of 3 values.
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
// Used flags are written only when some table entry is not used.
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

for(ix=0;ix<2;ix++)
{
	int flip1=cellauto.readborderflip(0,ix);
	int flip2=cellauto.readborderflip(1,ix);
	out.println("borderflip,"+flip1+","+flip2);
}


//board information
out.println("clearboard,"+board.width+","+board.height);
for(iy=0;iy<board.height;iy++)
{
		// Empty rows are skipped, so rows absent from the file stay empty after clearboard.
		if(board.emptyline(iy)) continue;
		String s=board.writerle(iy);
		out.println("line,"+iy+","+s);
}


//selection
if((selw>0)&&(selh>0))
{
out.println("clearselection,"+selx+","+sely+","+selw+","+selh);
for(iy=0;iy<selw;iy++)
{
	out.print("selection,");
	// Each row holds selh cells of seldata[iy], so the outer index runs over selw, the reverse of
	// writeselectiontostring; with selw != selh a row here is a column there.
	StringBuffer sb=new StringBuffer();
	for(ix=0;ix<selh;ix++)
	{
		i=seldata[iy][ix];
		// Two letters per cell, high nibble then low nibble counted from 'a'. Value 0x23 (35)
		// becomes "cd"; values above 255 give a high letter past 'p'.
		char v1=(char)((i>>4)+97);
		char v2=(char)((i&0xf)+97);
		// Zero cells are blanked only when savefileversion is above 1.045. With
		// selectiontextbackground 1 or 2 they become "  " or "..", any other setting keeps "aa".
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

static void updatestatusbar()
{
	// The undo count includes boardstate.s as well as the stack size.
	int undocount2=undodata.size()+boardstate.s;
	int redocount2=redodata.size();
	String status="generation: "+generation+" undo: "+undocount2;
	status=status+" redo: "+redocount2;
	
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
	if(cellauto131.filename!=null)
	{
		status=status+" filename: "+cellauto131.filename;
	}
	cellautostatusbar.setText(status);
	if(infowindow!=null)
	{
		infowindow.updateinfo();
	}
}

static ImageIcon createImageIcon2(String path)
{
	// Either icon method returns null and logs to stderr when the resource is missing, so callers
	// must handle a null icon.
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





static String write_ruletable_to_string()
{
		cellautorulec tmpcellauto=cellauto131;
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


static void read_ruletable_from_string(String clipboard)
{
	BufferedReader in = new BufferedReader(new StringReader(clipboard));
cellautorulec cellauto=cellauto131;
try
{
String line;
int tableline_base=0;
// The table must have at least one row per colour before state_base is taken from its height.
if(cellauto.tableheight<cellauto.getnumcolors())
{
cellauto.resizetable(cellauto.tablewidth,cellauto.getnumcolors());
}
// state_base is fixed once before any line is read, so cellvalue and cellvaluecolor lines use the
// same shift as the table lines.
int state_base=cellauto.tableheight;
line=in.readLine();
while(line!=null)
{
	String[] params=line.split(",");
	String param0=(String)params[0];
	if(param0.equals("table"))
	{
		// Every "table" line appends one new row at the bottom, so pasted rows land after the
		// existing ones and never overwrite them.
		tableline_base=cellauto.tableheight;
		cellauto.resizetable(cellauto.tablewidth,cellauto.tableheight+1);
		for(int i=1;i<params.length;i++)
		{
			int x=i-1;
			int outval=Integer.valueOf((String)params[i]);
			// Entries past the current table width are dropped, so a wider clipboard table is cut
			// to fit.
			if(x<cellauto.tablewidth)
			{
				// Pasted states are shifted by state_base, the table height before pasting. With
				// height 4, a pasted 2 is stored as 6, so pasted states never collide with
				// existing ones.
				cellauto.setlookuptable(x,tableline_base,state_base+outval);
			}
		}
	}
	if(param0.equals("cellvalue"))
	{
		int outval1=Integer.valueOf((String)params[1]);
		int outval2=Integer.valueOf((String)params[2]);
		cellauto.setcellvalue(state_base+outval1,outval2);
	}
	if(param0.equals("cellvaluecolor"))
	{
		int index=Integer.valueOf((String)params[1]);
		int red=Integer.valueOf((String)params[2]);
		int green=Integer.valueOf((String)params[3]);
		int blue=Integer.valueOf((String)params[4]);
		cellauto.setcellvaluecolor(state_base+index,new Color(red,green,blue));
	}
	line=in.readLine();
}
}
	catch (IOException e) { e.printStackTrace(); }
}


static void readselectionfromstring(String clipboard)
{
	BufferedReader in = new BufferedReader(new StringReader(clipboard));
	String param0;
	try
	{
String line;
int linenum=0;
// The current selection is pasted and cleared before the clipboard one replaces it.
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
	param0=(String)params[0];
	if(param0.equals("clipboardsize"))
	{
	// Stored coordinates are used only when selectionsavexy is set; otherwise the paste lands at
	// the current view offset.
	if(selectionsavexy)
	{
		selx=Integer.valueOf((String)params[1]);
		sely=Integer.valueOf((String)params[2]);
	}
	else
	{
		selx=offsetx;
		sely=offsety;
	}
	selw=Integer.valueOf((String)params[3]);
	selh=Integer.valueOf((String)params[4]);
	// clipboardsize must come before any clipboarddata line, since seldata is only allocated here.
	seldata=new int[selw][selh];
	selx1=selx;sely1=sely;selx2=selx+selw;sely2=sely+selh;
	}
	if(param0.equals("clipboarddata"))
	{
	String line2=(String)params[1];
	int len=line2.length();
	int ix=0;
	// An odd trailing character is ignored because cells are read in pairs.
	for(int i=0;i<len/2;i++)
	{
		char cv0=(char)line2.charAt(i*2+0);
		char cv1=(char)line2.charAt(i*2+1);
		int val0=(int)(cv0-97);
		int val1=(int)(cv1-97);
		// Cells outside selw by selh are skipped, but ix and linenum still advance.
		if(ix<selw)
		{
		if(linenum<selh)
		{
			// "  " and ".." both read as 0, matching either blank style used when writing.
			if(((cv0==' ')&(cv1==' '))|((cv0=='.')&(cv1=='.')))
			{
				seldata[ix][linenum]=0;
			}
			else
			{
				val1=val0*16+val1;
				// Decoded values outside 0 to numcolors-1 are skipped and the cell keeps its
				// earlier value, which is 0 in a newly allocated array.
				if((val1>=0)&(val1<cellauto131.numcolors))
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


} // end class cellautoapp
