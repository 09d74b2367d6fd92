import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;


/**
 * Holds the program's shared state as statics plus two file routines: savesqc writes the rule and
 * board in a "#"-prefixed text format, opentext reads the comma-separated format back into the
 * current rule, board, selection and dialogs.
 */
class cellautoapp
{ static neighborhoodvaluesdialogc neighborhoodvaluesdialog[] = new neighborhoodvaluesdialogc[4];
  static randomize_rule_table_dialogc randomize_rule_table_dialog = null;

   static int cell_mask = 255; //allows cell masking to be turned on and off

   static boolean use_new_adjust_method = true;

   static boolean clear_selection_before_loading = true;

   static optionsdialogc optionsdialog = null;

   static String programversion2 = "1.81";

   static int generation = 0;
   static newgamedialogc newgamedialog = null;

   static boolean autoadjustoffset = true;  //if true then after the pattern is loaded it will be centered

   static addeditstatedialogc addeditstatedialog;

   static cellautorulec cellauto131;

   static boardc board = null;
   static JFrame cellautowindowframe = null;
   static genewindowc genewindow =  null; //window for autopilot generation
   static edittablewindowc edittablewindow = null;
   static cellautomainwindowc cellautomainwindow = null;

   static colorboxc colorbox = null;

   static int offsetx,offsety; //for scrolling

   static int selx1 = 0;
   static int sely1 = 0;
   static int selx2 = 0;
   static int sely2 = 0;
   static int selx = 0;
   static int sely = 0;
   static int selw = 0;
   static int selh = 0;
   //the selection is basically a pasted-able pattern
   static int seldata[][];


  static int colorlistindex = 1;
  static int seednumcolors = 4;

  static editdescriptionwindowc editdescriptionwindow = null;

  static boolean calc_one_row = false;

  static int randb = 0;
  static int randn = 0;

   static int symmetrybits = 0;

   static double file_version = 0;



static void savesqc(BufferedWriter out)
{cellautorulec ca = cellauto131;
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

 // The file always carries a 5 by 5 "#NW" border block, so a radius-1 border is surrounded by a
 // ring of "00" entries to keep the block the same size as a radius-2 one.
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
  // The pattern string is split into lines of at most 60 characters; for example a 130 character
  // string gives lines of 60, 60 and 10. The last print runs even when the string is empty, so at
  // least one "#L" line is always written.
  for (;index + step < slen;index += step)
  {o.println("#L "+s.substring(index,index+step));
  }
  o.println("#L "+s.substring(index,slen));  //output the last line
 }
 // Closing the PrintWriter also closes the BufferedWriter passed in, so the caller must not write
 // to it afterwards.
 o.close();
}


/**
 * Each line is split on commas and dispatched on its first field; unknown keywords are ignored. A
 * bad number only skips the current line, because the NumberFormatException is caught inside the
 * loop.
 */
static void opentext(BufferedReader in)
{cellautorulec ca = cellauto131;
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
  // Zero marks "not given"; after reading, any value of 1 or less is replaced by the rule's number
  // of colors.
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
    // Reading stops at the first line that shows a newer file version, but the code after the loop
    // still runs on whatever was read up to that point.
    if (version > programversion) 
    {JOptionPane.showMessageDialog(cellautowindowframe,new JLabel("can not load file, it is too new.  the program version is "+programversion2+", the file version is "+version),"error",JOptionPane.ERROR_MESSAGE);
     break; //the version of the program is too low to read
    }
   }

   if (arg[0].equals("jc_rand_4283"))
   {randb = Integer.valueOf(arg[1]).intValue();
    randn = Integer.valueOf(arg[2]).intValue();
    // randb and randn are kept so that both lie in 0..7 and their sum is at most 7; any violation
    // sets randn to 0 and leaves randb as read.
    if (randb > 7) randn = 0;
    if (randb < 0) randn = 0;
    if (randb+randn > 7) randn = 0;
    if (randn < 0) randn = 0;
    System.out.println();
   }

   genewindowc g = genewindow;

   if (arg[0].equals("cleargeneruletable")) //get the size of the generation of rule tables
   { 
    int numgenes = Integer.valueOf(arg[1]).intValue();
    int genewidth = Integer.valueOf(arg[2]).intValue();
    int geneheight = Integer.valueOf(arg[3]).intValue();
    int selgene = Integer.valueOf(arg[4]).intValue();
    if (g == null)
    g = new genewindowc("genes");
    g.numgenes = numgenes;
    g.genewidth = genewidth;
    g.geneheight = geneheight;
    g.selgene = selgene;

    g.ruletablegene = new byte[g.numgenes][g.genewidth][g.geneheight];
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

   if (arg[0].equals("seed")) cellauto131.seed = Integer.valueOf(arg[1]).intValue();
   if (arg[0].equals("generation")) generation = Integer.valueOf(arg[1]).intValue();
   if (arg[0].equals("calc_one_row"))
    {
     v = Integer.valueOf(arg[1]).intValue();
     if (v != 0) calc_one_row = true;
    }


  // Both spellings are accepted as the same keyword.
  if (arg[0].equals("board_wrap")|arg[0].equals("board_warp")) 
  { int wrapx = Integer.valueOf(arg[1]).intValue();
    int wrapy = Integer.valueOf(arg[2]).intValue();
    if (wrapx == 0) cellautoapp.board.wrapx = false;
    else cellautoapp.board.wrapx = true;
    if (wrapy ==0) cellautoapp.board.wrapy = false;
    else cellautoapp.board.wrapy = true;
  }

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
   if (arg[0].equals("rulefamily_options_begin"))
   {if (ca.rulefamily != null)
    {s = in.readLine();++linecount;if (s != null) s.trim();
     while ((s != null) && !s.equals("rulefamily_options_end"))
     {ca.rulefamily.readline(s);
      s = in.readLine();++linecount;if (s != null) s.trim();
     }
    
    }
   }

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

   if (arg[0].equals("border"))
   {bordervcount++;
    x = 0;
    for (t = 1;t < arg.length;++t,x++)
    {v = Integer.valueOf(arg[t]).intValue();
     // Each "border" line fills one row from the top; with bordersize 1, the first line goes to y
     // = -1 and its entries to x = -1, 0, 1.
     ca.setbordervalue(bordervcount-ca.bordersize-1,x-ca.bordersize,v);
    }
   }
   if (arg[0].equals("cell_mask")) 
    cell_mask = Integer.valueOf(arg[1]).intValue();

   if (arg[0].equals("numcolors")) cellauto131.setnumcolors(Integer.valueOf(arg[1]).intValue());
   if (arg[0].equals("seednumcolors")) seednumcolors = Integer.valueOf(arg[1]).intValue();

   if (arg[0].equals("clearboard"))
   {if (newgamedialog != null)
    {newgamedialog.widthedit.setText(arg[1]);
     newgamedialog.heightedit.setText(arg[2]);
    }
    boardwidth = Integer.valueOf(arg[1]).intValue();
    boardheight = Integer.valueOf(arg[2]).intValue();
    board = new boardc(boardwidth,boardheight);
    // The wrap settings of the board being replaced are copied onto the new board.
    board.wrapx = cellautoapp.board.wrapx;
    board.wrapy = cellautoapp.board.wrapy;
    cellautoapp.board = board;
   }
   if (arg[0].equals("symmetrybits"))
   { symmetrybits = Integer.valueOf(arg[1]).intValue();
     newgamedialog.update_symmetrycombobox(symmetrybits);
   }



   // The count resets so the following "table" lines fill rows from 0, and the flag stops the
   // table from being resized after loading.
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
   if (arg[0].equals("borderflip")) //determines what neightborhoods cells will count
   {int val1 = Integer.valueOf(arg[1]).intValue();
    int val2 = Integer.valueOf(arg[2]).intValue();
    ca.writeborderflip(0,borderoffsety,val1);
    ca.writeborderflip(1,borderoffsety,val2);
    // Successive "borderflip" lines alternate between rows 0 and 1.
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
   if (arg[0].equals("description"))
   {for (x = 1;x < arg.length;++x)
     {if (ca.description != null) ca.description += arg[x];
      else
       ca.description = arg[x];
      if (ca.description != null)
      if (x < arg.length-1)
       ca.description += ",";
      else
       ca.description += "\n";

      else
      {if (x < arg.length-1)
       ca.description = ",";
       else
       ca.description = "\n";
      }
     }
   }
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

    // Centers the view on the selection: the window size is divided by twice the cell size to get
    // half the visible cells, so the selection's middle lands in the middle of the view.
    offsetx = selx-(s1/(cellautomainwindowc.sqsize*2))+selw/2;
    offsety = sely-(s2/(cellautomainwindowc.sqsize*2))+selh/2;
    seldata = new int[selw][selh];
   }
   // Each "selection" line fills the next column, top to bottom. A cell takes two characters: each
   // letter counts up from 'a', first times 16 plus second, so "bc" gives 1*16+2 = 18. Two spaces
   // or two dots mean 0; values outside the color range leave the cell unchanged.
   if (arg[0].equals("selection"))
   {x = cx;
    y = 0;

    // The untrimmed field is used because a leading or trailing pair of spaces is a real cell.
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
      if ((c3 >= 0) & (c3 < cellautoapp.cellauto131.numcolors))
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
 // Without an explicit "cleartable", the table is grown so it has at least one row per color.
 if ((cleartable == false) & (ca.tableheight < cellauto131.getnumcolors()))
 { cellauto131.resizetable(cellauto131.tablewidth,cellauto131.getnumcolors());
 }



 if (ca.rulefamily != null)
 { if ((file_version <= 1.1) && (ca.rulefamily.getname().equals("generation_neighborhood")))
    ((generationneighborhoodrulefamilyc)ca.rulefamily).load_cell_values(ca);

   board.background_tile_sub_board = new simpleboardc(ca.rulefamily.get_background_tile_width(),ca.rulefamily.get_background_tile_height());
 }
 else
  board.background_tile_sub_board = new simpleboardc(1,1);

 // The second tile board is made from the first, so it matches the tile size set just above.
 board.background_tile_sub_board2 = new simpleboardc(board.background_tile_sub_board);


  for (i = 0;i < bgcolorvector.size();++i)
  {s = (String)bgcolorvector.get(i);
   arg = s.split(",");
    // Line i of the stored "bgcolor" lines becomes tile row i; the fields after the keyword become
    // columns 0, 1, 2 and so on.
    for (x = 0;x < arg.length-1;++x)
    {
     v = Integer.valueOf(arg[x+1]).intValue();
     board.background_tile_sub_board.setsq(x,i,v);
    }
  }

  for (i=0;i<4;++i)
  {if (neighborhoodvaluesdialog[i] != null)
   neighborhoodvaluesdialog[i].getbordervalues();
  }

  
  optionsdialog.getoptions();

  if (seednumcolors <= 1) 
  {seednumcolors = cellauto131.numcolors;
  }
  edittablewindow.vscroll.setMaximum(cellauto131.tableheight-2);
  edittablewindow.hscroll.setMaximum(cellauto131.tablewidth-4);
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
  {editdescriptionwindow.text.setText(cellauto131.description);
  }

  // Automatic centering runs only when the file set no selection, since a selection already
  // positioned the view.
  if (autoadjustoffset & (selw == 0) & (selh == 0))
  { if (use_new_adjust_method)
      cellautomainwindow.adjustpattern();
    else
    {boolean found = false;
     // The board is stored in 32 by 32 blocks; the view moves to the first non-empty block, where
     // x << 5 turns a block index into a cell coordinate.
     int maxx = (((boardc)cellautoapp.board).width - 1) >> 5;
     int maxy = (((boardc)cellautoapp.board).height - 1) >> 5;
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
  if (randomize_rule_table_dialog != null)
    randomize_rule_table_dialog.update_dialog();

  in.close();
 }
 catch (IOException io) {io.printStackTrace();}// If a system error occurs show it.
}



}
