import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

class cellautoapp
{

  static int cell_mask = 0xFF;
  static double random_rule_table_sparseness=0;
  static boolean random_rule_table_clear=false;

  static boolean clear_selection_before_loading=true;
  static boolean table_tool_show_a_generation_ahead=false;
  static boolean save_and_clear_key_adds_random_cells=false;


  static int gridminsize=8;
  static int timestep=5;
  static int timestep2=1;
  static int movestep=5;
  static boolean gridon=true;
  static boolean transparentselection=true;//hide background color for pasting selection

  static newgamedialogc newgamedialog=null;
  static boolean autoadjustoffset=true;

  static cellautorulec cellauto131;

  static boardc board=null;

  static cellautomainwindowc cellautomainwindow=null;


  static int num_random_entries=2;

  static int offsetx;
  static int offsety;
  static int selx1=0;
  static int sely1=0;
  static int selx2=0;
  static int sely2=0;
  static int selx=0;
  static int sely=0;
  static int selw=0;
  static int selh=0;

  static int [][]seldata;

  static int seednumcolors=4;
  static Random rand;
  static boolean keywordfound=false;
  static boolean grid_highlighting_use_powers_of_4=true;
  static TextTransferc TextTransfer;
  static double frames_per_second=10.0;

  static boolean save_board_offset_to_stack=false;


  public static void find_selection()
  {
    // A zero-width or zero-height selection leaves the view offset unchanged; only a selection
    // with area recenters.
    if((selw>0)&&(selh>0))
    {
      int pw=cellautomainwindow.getWidth();
      int ph=cellautomainwindow.getHeight();


      // Half the window size in cells, so the offset puts the selection's centre at the window's
      // centre. With a 400 px wide window and sqsize 10, cx is 20; a selection at x 100 with width
      // 6 gives offsetx 100-20+3 = 83.
      int cx=(pw/(cellautomainwindowc.sqsize*2));
      int cy=(ph/(cellautomainwindowc.sqsize*2));

      offsetx=selx-cx+(selw/2);
      offsety=sely-cy+(selh/2);

      cellautomainwindow.repaint();
    }
  }

  public static void copy_ruletable_to_clipboard()
  {
    String code=write_ruletable_to_string();
    TextTransfer.setClipboardContents(code);
  }
  public static void paste_ruletable_from_clipboard()
  {
    String code=TextTransfer.getClipboardContents();
    read_ruletable_from_string(code);
  }




  public static void copytoclipboard()
  {
    if((selw>0)&&(selh>0))
    {
      String code=writeselectiontostring();
      TextTransfer.setClipboardContents(code);
    }
  }

  public static void pastefromclipboard()
  {
    String code=TextTransfer.getClipboardContents();
    readselectionfromstring(code);
  }

  public static void randomize_selection()
  {
    boolean hs=newgamedialog.horizontalsymmetrycheckBox.isSelected();
    boolean vs=newgamedialog.verticalsymmetrycheckBox.isSelected();

    int nc=seednumcolors;
    // A seed count of 0 or 1 falls back to every color of the rule; counts above the rule's color
    // count are capped to it, so nextInt always gets a bound of at least 1 when numcolors is
    // positive.
    if(nc<=1)nc=cellauto131.numcolors;
    if(nc>cellauto131.numcolors)
      nc=cellauto131.numcolors;
    // Every cell is drawn once in scan order, and a mirrored write may later be overwritten when
    // the loop reaches that cell. The last writer wins, so with symmetry on, the second half of
    // each axis ends up mirroring the first half. This assumes seldata is already at least selw by
    // selh.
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
   * Moves the selected cells into seldata and sets them to 0 on the board. An empty selection
   * drops seldata, so a later paste has nothing to draw.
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
          // Reads through the main window rather than the board, unlike copyseldata, and each cell
          // is read before it is cleared.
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
   * Expects seldata to be at least selw by selh. After an empty cut or copy, seldata is null and
   * this throws if the selection has area.
   */
  public static void pasteseldata()
  {
    for(int x=0;x<selw;x++)
    {
      for(int y=0;y<selh;y++)
      {
        int sq=seldata[x][y];


        // In transparent mode a cell whose masked state equals the board's masked background at
        // that spot is skipped, so background in the selection does not cover existing cells.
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
   * Tallies each state in seldata; the array must have a slot for the largest state value present,
   * or this throws.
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
   * Normalises the two drag corners into a top-left position and a width and height that are never
   * negative. The width is the difference of the corners, so equal corners give an empty
   * selection.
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

  public static String getkey(String cn)
  {
    keywordfound=true;
    cn=cn.toUpperCase();
    return cn;
  }
  /**
   * Maps a key name from the options file to its character. The named words are checked first, any
   * other name yields its first character lowercased, and "nokey" yields character 0. An empty
   * name throws.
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
   * Inverse of getkey2 for the characters that need a word, so comma, period and no key survive
   * the comma-separated options format.
   */
  public static String cn(char cn)
  {
    if(cn==',')
      return "comma";
    if(cn=='.')
      return "period";
    if(cn==0)
      return "nokey";
    return Character.toString(cn);
  }
  /**
   * Writes one "name,value" line per option, plus bare flag words. Lines starting with # are
   * comments. An IOException is printed and the file may be partial.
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
        // Comma and period are written as fixed words here instead of through cn. Comma must never
        // appear raw, or it would split the line.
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
        // The color box and edit table sizes are only written when they differ from their
        // defaults.
        if(colorboxpanelc.sqsize!=colorboxpanelc.default_sqsize)
        {
          pw.println("color_box_sqsize,"+colorboxpanelc.sqsize);
        }
        if(edittablepanelc.sqsize!=edittablepanelc.default_sqsize)
        {
          pw.println("edit_table_sqsize,"+edittablepanelc.sqsize);
        }
        pw.println("num_random_entries,"+num_random_entries);
        // Only show_colors values 0 and 1 write a line; any other value writes nothing for that
        // setting. The same holds for show_numbers.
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
      // The writer is only closed on the success path; an exception while writing skips the close.
      pw.close();
    }
    catch(IOException e)
    {
      e.printStackTrace();

    }
  }

  /**
   * Lenient parse for options values. Only "false", "0", empty text or text starting with f count
   * as false; everything else, including "-" and unknown words, is true.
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


}
