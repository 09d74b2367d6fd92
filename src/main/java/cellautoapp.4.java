import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

class cellautoapp  
{
	
	static		
	double random_rule_table_sparseness=0.0;
	
	static		
	boolean random_rule_table_clear=false;
	
	static		
	boolean clear_selection_before_loading=true;
	
	static		
	boolean table_tool_show_a_generation_ahead=false;
	
	static
	boolean save_and_clear_key_adds_random_cells=false;
	
	
	static 
	int gridminsize=8;

	
	
	static 
	Rectangle toolboxrectangle=null;

	static 
	Rectangle colorboxrectangle=null;

	static 
	Rectangle mainwindowrectangle=new Rectangle(0,0,600,400);
	
	static 
	Rectangle ruletablewindowrectangle=null;

	static 
	String programversion3=programversion2;

	static
	double savefileversion=1.81;
	
	static 
	boolean panmode=true;

	static 
	int timestep=5;

	static 
	int timestep2=1;

	static 
	int movestep=5;

	
	static
	boolean gridon=true;
	
	
	static
	boolean autoadjustoffset=true;
	

	
	
	static JFrame cellautowindowframe=null;

	
	
	
	/**
	 * Reads option lines of the form "keyword, value, ..." from the named file and applies each to
	 * the matching static setting. If the file does not exist, nothing is read and every setting
	 * keeps its current value.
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
			// This runs only when the file exists. A missing options file leaves combo_box_index
			// untouched.
			edit_keys_dialogc.combo_box_index=2;
			
			try
			{
				// Maps each keyword to the line number where it was last seen, so that a keyword
				// appearing twice is reported. Keys are lower-cased, so "GridOn" and "gridon"
				// count as the same keyword.
				HashMap linesRead=new HashMap();
				BufferedReader a = new BufferedReader (new FileReader (filename));
			    
			    line=a.readLine(); 
			    while (line!=null)
			    {
			    	// This is a static flag, so it must be cleared for every line. Otherwise a
			    	// keyword found on an earlier line would hide an unknown keyword on this one.
			    	keywordfound=false;
			    	
			    	boolean repeated=false;
			    
			    	// Fields are split on commas and trimmed. For example, " gridcolor , 10, 20
			    	// ,30" gives keyword "gridcolor" and values 10, 20 and 30.
			    	String matches[]=line.split(",");
					
			    	for (int i=0;i<matches.length;i++)
						matches[i]=matches[i].trim();
			    	
					// the keyword is the first field, with any "#" comment cut off
					String temp5=matches[0].split("#")[0].toLowerCase();
					
					// A blank line or a line holding only a "#" comment leaves an empty keyword.
					// It is accepted silently rather than reported as unknown.
					if (temp5.equals(""))
						keywordfound=true;
					
					if (temp5.length()>0)
					{
						
						if (linesRead.containsKey(temp5))
						{
							
							Integer firstlinenumber=((Integer)linesRead.get(temp5));
							
							// Only the last error message is kept, so when several lines are bad,
							// the dialog at the end shows just the latest one. The console shows
							// each of them.
							message="error at line "+ll+": "+temp5+" is already defined at line "+ firstlinenumber;
			    		
							
				    		System.out.println(message);
				    		error=1;
						}
						
						if (!repeated)
							linesRead.put(temp5, new Integer(ll));
						
					}
					
					if (temp5.equals("load_plugin"))
					{
						message="the load_plugin option no longer works";
			    		error=1;
			    		keywordfound=true;
					}
					
					if (temp5.equals("save_board_offset_to_stack"))
					{
						save_board_offset_to_stack=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}	
					
					if (temp5.equals("show_numbers"))
					{
						edittablepanelc.show_numbers=1;
						keywordfound=true;
					}	

					if (temp5.equals("hide_numbers"))
					{
						edittablepanelc.show_numbers=0;
						keywordfound=true;
					}	
					
					if (temp5.equals("show_colors"))
					{
						edittablepanelc.show_colors=1;
						keywordfound=true;
					}	

					if (temp5.equals("hide_colors"))
					{
						edittablepanelc.show_colors=0;
						keywordfound=true;
					}					
					
					if (temp5.equals("num_random_entries"))
					{
						num_random_entries=Integer.valueOf(matches[1]);
						keywordfound=true;
					}	

					if (temp5.equals("random_rule_table_clear"))
					{
						random_rule_table_clear=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					
					if (temp5.equals("repaint_every_generation"))
					{
						repaint_every_generation=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("random_rule_table_sparseness"))
					{
						random_rule_table_sparseness=Double.valueOf(matches[1]);
						keywordfound=true;
					}
					
					
					if (temp5.equals("selectiontextbackground"))
					{
						selectiontextbackground=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (temp5.equals("clear_selection_before_loading"))
					{
						clear_selection_before_loading=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (temp5.equals("table_tool_show_a_generation_ahead"))
					{
						table_tool_show_a_generation_ahead=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("enable_file_compression"))
					{
						enable_file_compression=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (temp5.equals("grid_highlighting_use_powers_of_4"))
					{
						grid_highlighting_use_powers_of_4=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}					
					
					if (temp5.equals("save_and_clear_key_adds_random_cells"))
					{
						save_and_clear_key_adds_random_cells=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					
					if (temp5.equals("colorboxautoscroll"))
					{
						colorboxc.colorboxautoscroll=read_boolean_from_string(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("frames_per_second"))
					{
						frames_per_second=Double.valueOf(matches[1]);
						keywordfound=true;
					}

					
					// The save version can only be lowered. For example, with savefileversion at
					// 1.81, a value of 1.5 makes files save as 1.5, while 2.0 is ignored.
					// programversion3 takes the text exactly as written, so "1.50" stays "1.50".
					if (temp5.equals("save_file_version"))
					{
						double temp3=Double.valueOf(matches[1]);
						
						double fileversion=temp3;
						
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

					
					if (temp5.equals("open_ctrl_key"))
						cellautokeys.open_ctrl_key=getkey(matches[1]);

					
					if (temp5.equals("save_ctrl_key"))
						cellautokeys.save_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("cut_ctrl_key"))
						cellautokeys.cut_ctrl_key=getkey(matches[1]);

					if (temp5.equals("copy_ctrl_key"))
						cellautokeys.copy_ctrl_key=getkey(matches[1]);

					if (temp5.equals("paste_ctrl_key"))
						cellautokeys.paste_ctrl_key=getkey(matches[1]);

					
					if (temp5.equals("flipx_ctrl_key"))
						cellautokeys.flipx_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("flipy_ctrl_key"))
						cellautokeys.flipy_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("rotatec_ctrl_key"))
						cellautokeys.rotatec_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("rotatecc_ctrl_key"))
						cellautokeys.rotatecc_ctrl_key=getkey(matches[1]);
					
					


					if (temp5.equals("options_ctrl_key"))
						cellautokeys.options_ctrl_key=getkey(matches[1]);

					if (temp5.equals("seletionoption_ctrl_key"))
						cellautokeys.seletionoption_ctrl_key=getkey(matches[1]);

					if (temp5.equals("random_table_ctrl_key"))
						cellautokeys.random_table_ctrl_key=getkey(matches[1]);

					if (temp5.equals("add_state_ctrl_key"))
						cellautokeys.add_state_ctrl_key=getkey(matches[1]);

					if (temp5.equals("edit_state_ctrl_key"))
						cellautokeys.edit_state_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("random_selection_ctrl_key"))
						cellautokeys.random_selection_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("table_tool_option_ctrl_key"))
						cellautokeys.table_tool_option_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("color_picker_tool_ctrl_key"))
						cellautokeys.color_picker_tool_ctrl_key=getkey(matches[1]);					

					
					if (temp5.equals("rule_family_options_ctrl_key"))
						cellautokeys.rule_family_options_ctrl_key=getkey(matches[1]);
					
					if (temp5.equals("random_entries_ctrl_key"))
						cellautokeys.random_entries_ctrl_key=getkey(matches[1]);
					
					
					if (temp5.equals("random_entry_stack_key"))
						cellautokeys.random_entry_stack_key=getkey2(matches[1]);

					
					
					if (temp5.equals("prev_tool_key"))
						cellautokeys.prev_tool_key=getkey2(matches[1]);
					
					
					if (temp5.equals("next_tool_key"))				
						cellautokeys.next_tool_key=getkey2(matches[1]);

					
					if (temp5.equals("prev_color_key"))
						cellautokeys.prev_color_key=getkey2(matches[1]);
					
					
					if (temp5.equals("next_color_key"))				
						cellautokeys.next_color_key=getkey2(matches[1]);

					if (temp5.equals("calc_key"))
						cellautokeys.calc_key=getkey2(matches[1]);

					if (temp5.equals("calc_key2"))
						cellautokeys.calc_key2=getkey2(matches[1]);
					
					if (temp5.equals("find_selection_key"))
						cellautokeys.find_selection_key=getkey2(matches[1]);

					
					if (temp5.equals("pencil_tool_key"))
						cellautokeys.pencil_tool_key=getkey2(matches[1]);
					
					if (temp5.equals("select_tool_key"))
						cellautokeys.select_tool_key=getkey2(matches[1]);
					
					if (temp5.equals("move_tool_key"))
						cellautokeys.move_tool_key=getkey2(matches[1]);
					
					if (temp5.equals("pan_mode_key"))
						cellautokeys.pan_mode_key=getkey2(matches[1]);
					
					if (temp5.equals("xor_mode_key"))
						cellautokeys.xor_mode_key=getkey2(matches[1]);
															
					if (temp5.equals("redo_key"))
						cellautokeys.redo_key=getkey2(matches[1]);
					
					if (temp5.equals("undo_key"))
						cellautokeys.undo_key=getkey2(matches[1]);	
					
					if (temp5.equals("save_to_stack_key"))
						cellautokeys.save_to_stack_key=getkey2(matches[1]);
					
					if (temp5.equals("save_and_clear_key"))
						cellautokeys.save_and_clear_key=getkey2(matches[1]);					
					
					
					// All eight colour keywords share this parsing and need three integers after
					// the keyword. Values outside 0-255 make the Color constructor throw
					// IllegalArgumentException.
					if (temp5.equals("gridcolor")|temp5.equals("gridcolor2")|temp5.equals("gridcolor3")|temp5.equals("gridcolor4")|temp5.equals("gridcolor5")
							| temp5.equals("table_gridcolor1")| temp5.equals("table_gridcolor2")| temp5.equals("table_gridcolor3"))
					{
						
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						
						Color currentgridcolor= new Color(r,g,b);
						if (temp5.equals("table_gridcolor1"))
							edittablepanelc.gridcolor1=currentgridcolor;

						if (temp5.equals("table_gridcolor2"))
							edittablepanelc.gridcolor2=currentgridcolor;

						if (temp5.equals("table_gridcolor3"))
							edittablepanelc.gridcolor3=currentgridcolor;
						
						if (temp5.equals("gridcolor"))
							cellautomainwindowc.gridcolor=currentgridcolor;

						if (temp5.equals("gridcolor2"))
							cellautomainwindowc.gridcolor2=currentgridcolor;

						if (temp5.equals("gridcolor3"))
							cellautomainwindowc.gridcolor3=currentgridcolor;

						if (temp5.equals("gridcolor4"))
							cellautomainwindowc.gridcolor4=currentgridcolor;

						if (temp5.equals("gridcolor5"))
							cellautomainwindowc.gridcolor5=currentgridcolor;

						
						keywordfound=true;
					}
					
					
					
					// The four numbers are x, y, width and height, in that order, as taken by the
					// Rectangle constructor. The same applies to showcolorbox, showmainwindow and
					// showruletablewindow.
					if (temp5.equals("showtoolbox"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						toolboxrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}
					
					
					if (temp5.equals("showcolorbox"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						colorboxrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}

					if (temp5.equals("showmainwindow"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						mainwindowrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}

					if (temp5.equals("showruletablewindow"))
					{
						int r=Integer.valueOf(matches[1]);
						int g=Integer.valueOf(matches[2]);
						int b=Integer.valueOf(matches[3]);
						int c=Integer.valueOf(matches[4]);
						
						ruletablewindowrectangle=new Rectangle(r,g,b,c);
						keywordfound=true;
					}
					

					if (temp5.equals("sqsize"))
					{
						cellautomainwindowc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("numcolorsperrow"))
					{
						colorboxpanelc.numcolorsperrow=Integer.valueOf(matches[1]);
						keywordfound=true;
					}					
					
					if (temp5.equals("colorboxsqsize")|temp5.equals("color_box_sqsize"))
					{
						colorboxpanelc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (temp5.equals("gridminsqsize"))
					{
						gridminsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("edittablesqsize") | temp5.equals("edit_table_sqsize"))
					{
						edittablepanelc.sqsize=Integer.valueOf(matches[1]);
						keywordfound=true;
					}
					
					if (temp5.equals("timestep"))
					{
						timestep=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("timestep2"))
					{
						timestep2=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					if (temp5.equals("movestep"))
					{
						movestep=Integer.valueOf(matches[1]);
						keywordfound=true;
					}

					
					// The on and off keywords simply set a flag. If both appear, the one on the
					// later line wins.
					if (temp5.equals("panmodeon"))
					{
						panmode=true;
						keywordfound=true;
					}

					// Three spellings are accepted for the same option, and each is tracked as its
					// own keyword. Using two spellings is therefore not reported as a repeat.
					if (temp5.equals("autoadjustoffset_off")|temp5.equals("auto_adjustoffset_off")|temp5.equals("auto_adjust_offset_off"))
					{
						autoadjustoffset=false;
						keywordfound=true;
					}
					
					if (temp5.equals("autoadjustoffset_on")|temp5.equals("auto_adjustoffset_on")|temp5.equals("auto_adjust_offset_on"))
					{
						autoadjustoffset=true;
						keywordfound=true;
					}


					if (temp5.equals("panmodeoff"))
					{
						panmode=false;
						keywordfound=true;
					}

										
					if (temp5.equals("gridon")|temp5.equals("grid_on"))
					{
						gridon=true;
						keywordfound=true;
					}


					if (temp5.equals("gridoff")|temp5.equals("grid_off"))
					{
						gridon=false;
						keywordfound=true;
					}

					if (temp5.equals("defaultfilenametoload"))
					{
						 String defaultfilename=matches[1];
						keywordfound=true;
					}
				
					// Any line whose keyword matched none of the branches above is reported here.
					// Reading continues with the next line.
					if (!keywordfound)
					{
			    		message="error at line "+ll+": keyword "+temp5+" does not exist ";
			    		
			    		System.out.println(message);
			    		error=1;
					}
					
		    		// ll counts physical lines, starting at 1, so error messages point at the line
		    		// as it appears in the file.
		    		line=a.readLine();
					ll++;	

			    }
			    a.close();
			}catch (IOException e){
				e.printStackTrace();}
			catch (NumberFormatException e)
			{
				message="error at line "+ll+": can not read number";
				System.out.println("error: can not read number, line number is "+ll+" line is ");
				System.out.println(line);
				error=1;
			}
			// A single dialog is shown after reading ends, not one per bad line.
			if (error==1)
			{
				 JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel(message)
				   ,"error", JOptionPane.ERROR_MESSAGE);
   
			}
			
		}
	}
	
	
	public
	static void plugin_init()
	{
		SaveImage_plugin.init();
		Library_plugin.init();
	}
	

	static ToolBar_Action run_action;

	static JToolBar cellauto_toolbar;
	
	
	/**
	 * Builds the main toolbar and stores it in cellauto_toolbar. Buttons appear in the order they
	 * are added, and the first argument of each ToolBar_Action is the name of the action it stands
	 * for.
	 */
	static 
	JToolBar create_cellauto_toolbar()
	{
	
		
		cellauto_toolbar=new JToolBar();
	
		// Both the run and stop icons are loaded and kept in statics. Only run_img goes on a
		// button here, so stop_img must already be loaded before anything else uses it.
		run_img=createImageIcon2("toolbar/run.png");
		stop_img=createImageIcon2("toolbar/stop.png");
		
		cellauto_toolbar.add(new ToolBar_Action("new",createImageIcon2("toolbar/new.png"),"new pattern"));
		cellauto_toolbar.add(new ToolBar_Action("open",createImageIcon2("toolbar/open.png"),"open pattern"));
		cellauto_toolbar.add(new ToolBar_Action("save",createImageIcon2("toolbar/save.png"),"save pattern"));
		
		cellauto_toolbar.add(new ToolBar_Action("pencil",createImageIcon2("toolbar/pencil_small.png"),"select pencil tool"));
		cellauto_toolbar.add(new ToolBar_Action("selection",createImageIcon2("toolbar/select_small.png"),"select selection tool"));
		
		
		// This action is kept in run_action, unlike the other buttons, so it can be reached after
		// the toolbar is built.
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
	 * Per-line result shared by readoptionsfromfile. It is only meaningful while a line is being
	 * processed.
	 */
	static
	boolean keywordfound=false;

	
	static
	int num_random_entries=2;
	  

	  static ImageIcon run_img;
		
	  static ImageIcon stop_img;
	  


		
		static
		boolean grid_highlighting_use_powers_of_4=true;

		
					static 
		boolean enable_file_compression=true;
				
		static
		int selectiontextbackground=2;

				
		static
		boolean repaint_every_generation=true;
		

		static
		double frames_per_second=10;
			
		static
		boolean save_board_offset_to_stack=false;
}
