/*
 * Turns every Swing action event in the program into a change of the static state held in
 * cellautoapp by comparing the action command against a long chain of separate if tests. There is
 * no else-if, so a command that appears in two blocks runs both in order. Before any dispatch, a
 * running simulation is stopped. Most windows and dialogs are created the first time their menu
 * command arrives and are kept in cellautoapp fields, so their button commands rely on that
 * earlier creation. Commands that reshape the rule table reset the edit window's scroll-bar
 * maximums from the new table size and repaint, so the views keep up with the data.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The listener has no fields: every decision reads or writes static members of cellautoapp, so
 * separate instances behave the same.
 */
class actlisc implements ActionListener
{
	/**
	 * Each block compares the command exactly with equals, so case matters; a command that matches
	 * no block does nothing beyond the verbose logging.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Any command, even closing a dialog, first halts a running simulation, so the handlers
		// below change board and rule data only when the thread is no longer marked running.
		if (cellautoapp.cellautothread.running) {
			cellautoapp.stop();
		}

		// Debug output is printed only when the application-wide verbose flag is set.
		if (cellautoapp.verbose)
			System.out.println("action");

		String actionCommand = event.getActionCommand();

		if (cellautoapp.verbose)
			System.out.println(actionCommand);

		if (actionCommand.equals("menu_edit_keys")) {
			// The dialog is built once and reused, so later openings show the same instance with
			// whatever it last held.
			if (cellautoapp.edit_keys_dialog == null) {
				cellautoapp.edit_keys_dialog = new edit_keys_dialogc("edit keys"); 
			}
			cellautoapp.edit_keys_dialog.setVisible(true);

		}

		// OK pushes the mask edits into the program before hiding the window, while cancel only
		// hides it and leaves the edits unapplied.
		if (actionCommand.equals("mask_ok_buttonclick")) {
			System.out.println("mask ok");
			cellautoapp.edit_mask_window.update_cell_mask();
			cellautoapp.edit_mask_window.setVisible(false);
		}
		if (actionCommand.equals("mask_cancel_buttonclick")) {
			System.out.println("mask cancel");
			cellautoapp.edit_mask_window.setVisible(false);
		}


		if (actionCommand.equals("menu_edit_mask")) {
			if (cellautoapp.edit_mask_window == null){
				cellautoapp.edit_mask_window = new edit_mask_windowc("edit masks");
			}
			cellautoapp.edit_mask_window.setVisible(true);
		}


		if (actionCommand.equals("menuaddstates")) {
			// Created with fixed bounds on first use only; later openings keep the window's
			// current size and place.
			if (cellautoapp.addmanystatesdialog == null) {
				cellautoapp.addmanystatesdialog = new addmanystatesdialogc("add a bunch of states");
				cellautoapp.addmanystatesdialog.setBounds(0,0,300,150);
			}

			cellautoapp.addmanystatesdialog.setVisible(true);
		}

		// These two button commands can only come from the dialog built under menuaddstates, so
		// the field is already set.
		if (actionCommand.equals("manystatesaddbuttonclick")) {
			cellautoapp.addmanystatesdialog.addstates();
		}

		if (actionCommand.equals("manystatesclosebuttonclick")) {
			cellautoapp.addmanystatesdialog.setVisible(false);
		}

		if (actionCommand.equals("simple_file_type_ok_button")) {
			// The null test lets these commands arrive before the simple file type dialog has ever
			// been made.
			if (cellautoapp.simple_file_type_option_dailogbox != null)
				cellautoapp.simple_file_type_option_dailogbox.okbuttonclick();
		}

		if (actionCommand.equals("simple_file_type_cancel_button")) {
			if (cellautoapp.simple_file_type_option_dailogbox != null)
				cellautoapp.simple_file_type_option_dailogbox.cancelbuttonclick();
		}

		// Doubles the number of states by adding a shifted copy of every state. For example, with
		// 5 states, padding adds states until there are 8. Each of the 8 then gets a copy that
		// keeps its colour and value, and its table entries point to the copied states: an entry
		// of 3 becomes 3 + 8 = 11 in the copy's row.
		if (actionCommand.equals("menu_double_table")) { 
			int i, j, q, r;

			int n;
			
			n = cellautoapp.cellautorule.numcolors;

			// Capping at 128 keeps the result at no more than 256 states after padding and
			// doubling. Above the cap nothing is added, but the scroll bar and repaints below
			// still run.
			if (n <= 128) {
				// pad the number of states up to a power of two
				while ((n & (n-1)) != 0) {
					q = cellautoapp.cellautorule.addnewstate();
					n = cellautoapp.cellautorule.numcolors;
	
				}

				// The loop bound n is fixed before the copies are added, so the new states
				// themselves are not copied again.
				for (i=0;i<n;++i) {
					j = cellautoapp.cellautorule.addnewstate();
					cellautoapp.cellautorule.cellvaluecolor[j] = 
							cellautoapp.cellautorule.cellvaluecolor[i];
					cellautoapp.cellautorule.cellvalue[j] =
						cellautoapp.cellautorule.cellvalue[i];
					// Every column of state i's row is copied, with each entry raised by n so it
					// refers to the copied half.
					for (q=0;q<cellautoapp.cellautorule.tablewidth;++q) {
						r = cellautoapp.cellautorule.getlookuptable(q,i);
						cellautoapp.cellautorule.setlookuptable(q,j,r + n);
					}

				}
			}
			// The vertical scroll range follows the table height after states were added. The
			// other table-reshaping commands set it from tableheight the same way.
			cellautoapp.edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight - 2);
			cellautoapp.colorbox.colorboxpanel.repaint();

			cellautoapp.edittablewindow.edittablepanel.repaint();
		}

		if (actionCommand.equals("menu_make_rule_table_wider")) 
		{
			// After widening, the horizontal scroll maximum is reset from the new width so the
			// extra columns can be reached.
			cellautoapp.cellautorule.makeruletablewider();
			cellautoapp.edittablewindow.hscroll.setMaximum(cellautoapp.cellautorule.tablewidth - 4);
			cellautoapp.edittablewindow.repaint();
		}

		if (actionCommand.equals("neighborhoodvalues_applybuttonclick")) {
			// The dialog whose button was pressed is the one acted on, whatever the bordersize is now.
			((neighborhoodvaluesdialogc)((JButton)event.getSource()).getTopLevelAncestor()).updatebordervalues();
		}

		// Hides whichever dialog holds the pressed button, so the same command closes any of the
		// per-size neighborhood dialogs.
		if (actionCommand.equals("neighborhoodvalues_closebuttonclick")) {
			((JButton)event.getSource()).getTopLevelAncestor().setVisible(false);
		}

		if (actionCommand.equals("menuneighborhoodvalues")) {
			// One dialog is cached for each border size, in array slot bordersize - 1. Border
			// sizes above 4 are clamped, so they reuse slot 3. For example, bordersize 2 uses slot
			// 1 and gets a dialog for a width of 5.
			int mindx;
			
			mindx = cellautoapp.cellautorule.bordersize;
			
			if (mindx > 4)
				mindx = 4;
			
			if (cellautoapp.neighborhoodvaluesdialog[mindx-1] == null) {
				cellautoapp.neighborhoodvaluesdialog[mindx-1] = new neighborhoodvaluesdialogc(
					"neighborhood values",cellautoapp.cellautorule.bordersize * 2 + 1);
				cellautoapp.neighborhoodvaluesdialog[mindx-1].setBounds(0,0,400,200);
			}

			// The values are reloaded from the rule on every opening, so the dialog shows the
			// current settings even when it comes from the cache.
			cellautoapp.neighborhoodvaluesdialog[mindx-1].getbordervalues();

			cellautoapp.neighborhoodvaluesdialog[mindx-1].setVisible(true);
		}

		if (actionCommand.equals("menuenterneighborhoodsize")) {
			String neighborhoodsize_str;
			int border;
			
			// The prompt starts with the current width, bordersize * 2 + 1. A null result means
			// the user cancelled, and nothing changes.
			neighborhoodsize_str = JOptionPane.showInputDialog(
				"what should the neighborhood width or size be?",
				Integer.toString(cellautoapp.cellautorule.bordersize * 2 + 1)
			);

			if (neighborhoodsize_str != null) {
				try
				{
					border = Integer.valueOf(neighborhoodsize_str.trim()).intValue();
					// Only odd values from 3 to 9 pass. The non-short-circuit & is harmless here
					// because no operand has side effects.
					if (
						((border & 1) == 0x01) &
						(border > 2) & (border < 10)
					) {
						// The width is turned into a border radius: 7 gives (7 - 1) >> 1 = 3.
						cellautoapp.cellautorule.resizeborder((border-1) >> 1);
				
						if (cellautoapp.infowindow != null) {
							cellautoapp.infowindow.updateinfo();
						}
					} else {
						JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,
							new JLabel("the neighborhood  size can only be a odd number between 2 and 10"), "error", JOptionPane.ERROR_MESSAGE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		if (actionCommand.equals("menushowinfowindow")) {
			// The info window is made on first request. Its contents are refreshed after it is
			// shown, and other handlers refresh it only while it exists.
			if (cellautoapp.infowindow == null) {
				cellautoapp.infowindow = new infowindowc("info");
				cellautoapp.infowindow.setBounds(0,0,400,200);
			}
			cellautoapp.infowindow.setVisible(true);
			cellautoapp.infowindow.updateinfo();
		}

		if (actionCommand.equals("menushowkeylist")) {
			// The key list window is used without a null test, so it must already exist when this
			// menu is used.
			cellautoapp.keylistdescriptionwindow.setVisible(true);
			cellautoapp.keylistdescriptionwindow.show_keys();
		}

		if (actionCommand.equals("keylistokbuttonclick")) {
			cellautoapp.keylistdescriptionwindow.setVisible(false);
		}

		if (actionCommand.equals("keylistcancelbuttonclick")) {
			cellautoapp.keylistdescriptionwindow.setVisible(false);
		}

		// The period checker dialog is used directly, so it must already exist.
		if (actionCommand.equals("periodcheckercheckbuttonclick")) {
			cellautoapp.periodcheckerdialog.checkobject();
		}

		if (actionCommand.equals("periodcheckerclosebuttonclick")) {
			cellautoapp.periodcheckerdialog.setVisible(false);
		}


		// The same command also matched the block above, so apply first updates the border values
		// and then prints this line.
		if (actionCommand.equals("neighborhoodvalues_applybuttonclick")) {
			System.out.println("apply");
		}

		if (actionCommand.equals("neighborhoodvalues_clearbuttonclick")) {
			System.out.println("clear");
		}

		if (actionCommand.equals("rule_family_browser_select_rule_family")) {
			// Choosing a rule family can change the rule, so an open info window is refreshed to
			// match.
			cellautoapp.rulefamilybrowser.select_rule_family();
			if (cellautoapp.infowindow != null) {
				
				cellautoapp.infowindow.updateinfo();
			}
		}

		if (actionCommand.equals("rule_family_browser_close")) {
			cellautoapp.rulefamilybrowser.setVisible(false);
		}

		if (actionCommand.equals("file_browser_load_list")) {
			cellautoapp.filebrowser.loadlist();
		}
		
		if (actionCommand.equals("file_browser_load_file")) {
			cellautoapp.filebrowser.loadfile();
		}
		if (actionCommand.equals("statistics_window_refresh")) {
			// Refresh and close assume the statistics window exists. The show command below
			// creates it and fills it right away with a refresh.
			cellautoapp.statistics_window.refresh_button_click();
		}

		if (actionCommand.equals("statistics_window_close")) {
			cellautoapp.statistics_window.close_button_click();
		}

		if (actionCommand.equals("statistics_window_show")) {
			if (cellautoapp.statistics_window == null) {
				cellautoapp.statistics_window = new statistics_windowc("statistics");
				cellautoapp.statistics_window.setBounds(0,0,200,400);
			}
			cellautoapp.statistics_window.setVisible(true);
			cellautoapp.statistics_window.refresh_button_click();
		}

		if (actionCommand.equals("menuclear_ruletable")) {
			String numcolors_str;
			int numcolors;
			int tablewidth;
			
			try {
				// The prompt starts with the current number of states. Cancelling returns null and
				// skips every step.
				numcolors_str = JOptionPane.showInputDialog(
					"how many colors/states there should be?",
					Integer.toString(cellautoapp.cellautorule.numcolors)
				);
				
				if (numcolors_str != null) {
					tablewidth = cellautoapp.cellautorule.tablewidth;	
					// The number is parsed before the board is saved, so invalid text leaves the
					// undo stack untouched.
					numcolors = Integer.valueOf(numcolors_str.trim()).intValue();
					// The current board goes onto the undo stack and the redo history is cleared,
					// because a new change makes the old redo steps invalid.
					cellautoapp.saveboard(cellautoapp.SAVE_TO_UNDO_STACK);
					boardstate.undopending = 1;
					cellautoapp.redodata.clear();
					cellautoapp.cellautorule.setnumcolors(numcolors);
					// The table keeps its width, and its height becomes the number of states. For
					// example, entering 4 gives 4 rows.
					cellautoapp.cellautorule.resizetable(tablewidth, numcolors);
					cellautoapp.colorbox.colorboxpanel.repaint();
					cellautoapp.edittablewindow.edittablepanel.repaint();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		if (actionCommand.equals("menucopyruletable")) {
			cellautoapp.copy_ruletable_to_clipboard();
			System.out.println("copy rule table");
		}

		if (actionCommand.equals("menupasteruletable")) {
			// A pasted table may have a different height, so the vertical scroll range is reset
			// and both views are repainted.
			cellautoapp.paste_ruletable_from_clipboard();
			System.out.println("paste rule table");
			cellautoapp.edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight - 2);
			cellautoapp.edittablewindow.edittablepanel.repaint();
			cellautoapp.colorbox.colorboxpanel.repaint();
		}

		if (actionCommand.equals("menu_random_entries")) {
			cellautoapp.input_random_entries();
		}

		if (actionCommand.equals("menuresizeruletable")) {
			String s;
			int tablewidth;
			int tableheight;

			s = "";

			 try {
				// The width is parsed before the second prompt, so an invalid width shows the
				// error without asking for the height. Cancelling either prompt leaves the table
				// unchanged.
				s = JOptionPane.showInputDialog(
					"what should the width of the rule table?",
					Integer.toString(cellautoapp.cellautorule.tablewidth)
				);
				
				if (s != null) {
					tablewidth = Integer.valueOf(s.trim());
	
					s = JOptionPane.showInputDialog(
						"what should the height of the rule table?",
						Integer.toString(cellautoapp.cellautorule.tableheight)
					);
					
					if (s != null) {
						tableheight = Integer.valueOf(s.trim());
						// The table is resized only after both numbers are known, and then both
						// scroll maximums are reset from the stored sizes.
						cellautoapp.cellautorule.resizetable(tablewidth, tableheight);
						cellautoapp.edittablewindow.vscroll.setMaximum(
							cellautoapp.cellautorule.tableheight - 2
						);
						cellautoapp.edittablewindow.hscroll.setMaximum(
							cellautoapp.cellautorule.tablewidth - 4
						);
						cellautoapp.edittablewindow.edittablepanel.repaint();
						if (cellautoapp.infowindow != null) {
							cellautoapp.infowindow.updateinfo();
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (actionCommand.equals("menufillwithcolor")) {
			int x, y;

			// Every cell of the selection buffer, selw by selh and indexed [x][y], gets the
			// currently chosen colour index.
			for (x = 0; x < cellautoapp.selw; x++) {
				for (y = 0; y < cellautoapp.selh; y++) {
					cellautoapp.seldata[x][y] = cellautoapp.colorlistindex;
				}
			}
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menuclearinsideselection")) {
			int x, y;

			// Setting 0 clears the selection; the board under it is not touched.
			for (x = 0; x < cellautoapp.selw; x++) {
				for (y = 0; y < cellautoapp.selh; y++) {
					cellautoapp.seldata[x][y] = 0;
				}
			}
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menuclearoutsideselection")) {
			boardc board3;
			
				// The board is replaced by a new empty board of the same size and wrapping, without
				// the selection and without saving to the undo stack. board2 is created from the new
				// board.
				board3 = new boardc(cellautoapp.board.width,cellautoapp.board.height);
				board3.wrapx = cellautoapp.board.wrapx;
				board3.wrapy = cellautoapp.board.wrapy;
				cellautoapp.board = board3;
				cellautoapp.board2 = new boardc(cellautoapp.board);
				// The new board's background tile takes its size from the rule family, or 1 by 1
				// when there is no family.
				if (cellautoapp.cellautorule.rulefamily != null) {
					cellautoapp.board.background_tile_sub_board =
							new simpleboardc(
								cellautoapp.cellautorule.rulefamily.get_background_tile_width(),
								cellautoapp.cellautorule.rulefamily.get_background_tile_height()
							);
				} else {
					cellautoapp.board.background_tile_sub_board = new simpleboardc(1,1);
				}
				cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menurulefamilyoptions")) {
			if (cellautoapp.cellautorule.rulefamily != null) {
				// rulechange is set before the family's own options window opens. A rule with no
				// family gets an error message instead.
				cellautoapp.cellautorule.rulechange = 2;
				cellautoapp.cellautorule.rulefamily.showoptions();
			} else {
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,
					new JLabel("this rule family does not have a options window"), "error", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (actionCommand.equals("trydiffpostakebackbuttonclick")) {
			cellautoapp.trydiffpositionswindow.takebackbuttonclick();
		}

		if (actionCommand.equals("trydiffposmovebuttonclick")) {
			cellautoapp.trydiffpositionswindow.movebuttonclick();
		}

		if (actionCommand.equals("trydiffpostrybuttonclick")) {
			cellautoapp.trydiffpositionswindow.trybuttonclick();
		}

		if (actionCommand.equals("trydiffpostryandmovebuttonclick")) {
			// Both try-and-move buttons call the same method and differ only in the argument, 0 or
			// 1.
			cellautoapp.trydiffpositionswindow.tryandmovebuttonclick(0);
		}

		if (actionCommand.equals("trydiffpostryandmovebuttonclick2")) {
			cellautoapp.trydiffpositionswindow.tryandmovebuttonclick(1);
		}

		if (actionCommand.equals("genenewbuttonclick")) {
			cellautoapp.genewindow.newrandomgenes2();
		}

		if (actionCommand.equals("geneopenbuttonclick")) {
			// The gene window's open and save buttons use the same routines as the File menu.
			cellautoapp.open2();
		}

		if (actionCommand.equals("genesavebuttonclick")) {
			cellautoapp.save2();
		}

		if (actionCommand.equals("genekeepbuttonclick")) {
			cellautoapp.genewindow.keepgenebuttonclick();
		}

		if (actionCommand.equals("genereplacebuttonclick")) {
			cellautoapp.genewindow.replacegenebuttonclick();
		}

		if (actionCommand.equals("trydiffposclosebuttonclick")) {
			// The window's close routine runs before the window is hidden.
			cellautoapp.trydiffpositionswindow.closebuttonclick();
			cellautoapp.trydiffpositionswindow.setVisible(false);
		}

		if (actionCommand.equals("menugenes")) {
			// The gene window and the positions window below are created on first request and
			// reused afterwards.
			if (cellautoapp.genewindow == null)
				cellautoapp.genewindow = new genewindowc("genes");
			cellautoapp.genewindow.setVisible(true);
		}

		if (actionCommand.equals("menutrydiffpositions")) {
			if (cellautoapp.trydiffpositionswindow == null)
				cellautoapp.trydiffpositionswindow = new trydiffpositionswindowc("try different positions for the selection");
			cellautoapp.trydiffpositionswindow.setVisible(true);
		}

		if (actionCommand.equals("menudescription")) {
			// The text is reloaded from the rule each time, so unsaved edits from an earlier
			// opening are replaced.
			cellautoapp.editdescriptionwindow.text.setText(cellautoapp.cellautorule.description);
			cellautoapp.editdescriptionwindow.setVisible(true);
		}

		if (actionCommand.equals("descriptionokbuttonclick")) {
			cellautoapp.editdescriptionwindow.okbuttonclick();
		}

		if (actionCommand.equals("descriptioncancelbuttonclick")) {
			cellautoapp.editdescriptionwindow.cancelbuttonclick();
		}

		if (actionCommand.equals("menuoptions")) {
			// Current option values are loaded before showing. OK writes them back and then hides
			// the dialog, while cancel only hides it.
			cellautoapp.optionsdialog.getoptions();
			cellautoapp.optionsdialog.setVisible(true);
		}

		if (actionCommand.equals("optionsokbuttonclick")) {
			cellautoapp.optionsdialog.updateoptions();
			cellautoapp.optionsdialog.setVisible(false);
		}

		if (actionCommand.equals("optionscancelbuttonclick")) {
			cellautoapp.optionsdialog.setVisible(false);
		}

		if (actionCommand.equals("newgameokbuttonclick")) {
			// OK starts the new game and closes the dialog. Apply starts it but leaves the dialog
			// open for further tries.
			cellautoapp.newgamedialog.newgame();
			cellautoapp.newgamedialog.setVisible(false);
		}

		if (actionCommand.equals("newgameapplybuttonclick")) {
			cellautoapp.newgamedialog.newgame();
		}

		if (actionCommand.equals("newgameclearbuttonclick")) {
			cellautoapp.newgamedialog.clear();
		}

		if (actionCommand.equals("newgamecancelbuttonclick")) {
			cellautoapp.newgamedialog.setVisible(false);
		}

		if (actionCommand.equals("useselectionbuttonclick")) {
			cellautoapp.newgamedialog.useselection();
		}

		if (actionCommand.equals("statecolorbuttonclick")) {
			cellautoapp.addeditstatedialog.selectcolor();
		}

		if (actionCommand.equals("stateupdatebuttonclick")) {
			cellautoapp.addeditstatedialog.update();
		}

		if (actionCommand.equals("stateclosebuttonclick")) {
			cellautoapp.addeditstatedialog.setVisible(false);
		}

		if (actionCommand.equals("menuaddstate")) {
			cellautoapp.addeditstatedialog.addstate();
		}
		
		// The state dialog opens with the currently chosen colour already selected.
		if (actionCommand.equals("menueditstate")) {
			cellautoapp.addeditstatedialog.setVisible(true);
			cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
		}
		
		if (actionCommand.equals("menushowperiodchecker")) {
			cellautoapp.periodcheckerdialog.setVisible(true);
			cellautoapp.periodcheckerdialog.defaultlabeltext();
		}

		if (actionCommand.equals("menu_edit_table_grid_spacing")) {
			// Made on first use. The spacing is read in before showing, and OK repaints the table
			// so the new grid appears.
			if (cellautoapp.table_grid_spacing_dialog == null) {
				cellautoapp.table_grid_spacing_dialog = new table_grid_spacing_dialogc("edit rule table grid spacing");
				cellautoapp.table_grid_spacing_dialog.setBounds(0,0,200,150);
			}
			cellautoapp.table_grid_spacing_dialog.get_grid_spacing();
			cellautoapp.table_grid_spacing_dialog.setVisible(true);
		}

		if (actionCommand.equals("gridspacing_okbuttonclick")) {
			cellautoapp.table_grid_spacing_dialog.update_grid_spacing();
			cellautoapp.table_grid_spacing_dialog.setVisible(false);
			cellautoapp.edittablewindow.edittablepanel.repaint();
		}

		if (actionCommand.equals("gridspacing_cancelbuttonclick")) {
			cellautoapp.table_grid_spacing_dialog.setVisible(false);
		}

		if (actionCommand.equals("menushowedittablewindow")) {
			cellautoapp.edittablewindow.setVisible(true);
		}

		if (actionCommand.equals("menushowfilebrowser")) {
			// The file browser is made on first request with fixed bounds. Its load buttons above
			// expect it to exist.
			if (cellautoapp.filebrowser == null) {
				cellautoapp.filebrowser = new filebrowserc();
				cellautoapp.filebrowser.setBounds(0,0,200,400);
			}
			cellautoapp.filebrowser.setVisible(true);
		}

		if (actionCommand.equals("menushowrulefamilybrowser")) {
			cellautoapp.rulefamilybrowser.setVisible(true);
		}

		if (actionCommand.equals("menushowcolorbox")) {
			cellautoapp.colorbox.setVisible(true);
		}

		if (actionCommand.equals("menushowtoolbox")) {
			cellautoapp.toolbox.setVisible(true);
		}

		if (actionCommand.equals("menunew")) {
			cellautoapp.newgamedialog.setVisible(true);
		}

		if (actionCommand.equals("menuopen")) {
			cellautoapp.open2();
		}

		if (actionCommand.equals("menusave")) {
			cellautoapp.save2();
		}

		if (actionCommand.equals("menuexit")) {
			// System.exit throws SecurityException when a security manager forbids it, and the
			// program then keeps running after printing a message.
			try {
				System.exit(0);
			} catch (SecurityException e) {
				System.out.println("can not exit");
			}
		}

		// These buttons belong to the randomize dialog, which the menurandtable command opens
		// through cellautoapp.
		if (actionCommand.equals("rule_table_randomize_buttonclick")) {
			cellautoapp.randomize_rule_table_dialog.randomize_buttonclick();
		}

		if (actionCommand.equals("rule_table_close_buttonclick")) {
			cellautoapp.randomize_rule_table_dialog.setVisible(false);
		}

		if (actionCommand.equals("rule_table_new_seed_buttonclick")) {
			cellautoapp.randomize_rule_table_dialog.new_seed_buttonclick();
		}

		if (actionCommand.equals("menurandtable")) {
			cellautoapp.show_randomize_rule_table_dialog();
		}


		if (actionCommand.equals("menufilltable")) {
			// After the used entries are filled, both the board and the table views are repainted.
			cellautoapp.cellautorule.filllookuptableused();
			cellautoapp.cellautomainwindow.repaint();
			cellautoapp.edittablewindow.repaint();
		}

		if (actionCommand.equals("menucleartable")) {
			String s;
			int age;

			s = "";

			 try {
				// The number is parsed before anything is cleared, so invalid text leaves the used
				// marks as they were.
				s = JOptionPane.showInputDialog("how many generations to calculate?");
				if (s != null) {
					age = Integer.valueOf(s.trim());
					// All used marks are cleared, and with a rule family present entry (0,0) is
					// marked before the requested number of generations is run through calc.
					cellautoapp.cellautorule.clearlookuptableused();
					if (cellautoapp.cellautorule.rulefamily != null)
						cellautoapp.cellautorule.setlookuptableused(0,0,1);
					cellautoapp.calc(age,false);
					cellautoapp.cellautomainwindow.repaint();
					cellautoapp.edittablewindow.repaint();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (actionCommand.equals("menucut")) {
			cellautoapp.cuttoclipboard();
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menucopy")) {
			cellautoapp.copytoclipboard();
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menupaste")) {
			cellautoapp.pastefromclipboard();
			cellautoapp.cellautomainwindow.repaint();
		}
		
		if (actionCommand.equals("menurandom")) {
			cellautoapp.randomize_selection();
			cellautoapp.cellautomainwindow.repaint();
		}

		if (actionCommand.equals("menutableoffset")) {
			String s;
			int tableoffset;

			s = "";

			try {
				s = JOptionPane.showInputDialog(
					"what should the table offset be?",
					Integer.toString(cellautoapp.cellautorule.tableoffset)
				);
				
				if (s != null) {
					// Any integer is stored as the offset, with no range check here. An open info
					// window is then refreshed.
					tableoffset = Integer.valueOf(s.trim());
					
					cellautoapp.cellautorule.tableoffset = tableoffset;

					if (cellautoapp.infowindow != null) {
						cellautoapp.infowindow.updateinfo();
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("invalid number"), "error", JOptionPane.ERROR_MESSAGE);
			}

		}

		if (actionCommand.equals("menuflipx")) {
			// Flips and rotations are passed straight to cellautoapp, which is responsible for any
			// repainting.
			cellautoapp.flipx();
		}
		
		if (actionCommand.equals("menuflipy")) {
			cellautoapp.flipy();
		}

		if (actionCommand.equals("menurotatec")) {
			cellautoapp.rotatec();
		}

		if (actionCommand.equals("menurotatecc")) {
			cellautoapp.rotatecc();
		}
	}
}
