/*
 * Turns key presses in the cellular automaton's windows into edits of the shared state reached
 * through cellautoapp and cellautomainwindowc, using the bindings held in cellautokeys. keyPressed
 * first deals with the calculate keys and with stopping a running generation thread, and both of
 * those cases return early. After that, a held Ctrl routes the key to the menu-style commands,
 * matched by key name. Otherwise the lowercased key char drives tools, colors, zoom, undo and
 * running, and the arrow keys move the cursor, the view or the selection. The remaining two
 * listener methods only log.
 */
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Has no fields of its own. Each handler reads and writes the static state of other classes, so
 * every effect shows up in the main window, the toolbox, the color box and the dialogs.
 */
class keylisc implements java.awt.event.KeyListener {

	public void keyPressed(java.awt.event.KeyEvent e){
	  if (cellautoapp.verbose){
	    System.out.println("key press");
		}
	  int keycode=e.getKeyCode();
		char keyc=e.getKeyChar();
	  String keytext = KeyEvent.getKeyText(keycode);
    // Lowercasing lets the Shift and Caps Lock forms of a letter match the same binding, so
    // bindings should be stored as lowercase chars.
    char keyc2=Character.toLowerCase(keyc);
	  int stoprun=0;
			  // The calculate keys always return here, whether or not the thread is running. They
			  // only retarget the thread: calc_key2 asks for timestep generations and calc_key for
			  // timestep2, with no delay between generations.
			  if (keyc2 == cellautokeys.calc_key | keyc2 == cellautokeys.calc_key2){
					cellautoapp.cellautothread.numgenerations = cellautoapp.timestep2;
					if (keyc2 == cellautokeys.calc_key2){
						cellautoapp.cellautothread.numgenerations = cellautoapp.timestep;
					}
					cellautoapp.cellautothread.delay = 0;
					cellautoapp.cellautothread.repaint_every_generation = cellautoapp.repaint_every_generation;
			    return;
			  }

			  // While the thread is running, most keys stop it by zeroing its remaining
			  // generations. The arrow keys and the zoom keys (+ = - _) are exempt, so the view
			  // can be panned or zoomed during a run. Holding Shift or Ctrl re-enables the stop
			  // even for those exempt keys, because stoprun is reset to 1 after them.
			  if (cellautoapp.cellautothread.running){
				  stoprun=1;
				  if (keycode==KeyEvent.VK_UP)stoprun=0;
				  if (keycode==KeyEvent.VK_DOWN)stoprun=0;
				  if (keycode==KeyEvent.VK_LEFT)stoprun=0;
				  if (keycode==KeyEvent.VK_RIGHT)stoprun=0;
				  // A '+' or '-' typed with Shift is still stopped further down, because the Shift
				  // check sets stoprun back to 1.
				  if (keyc2=='+' | keyc2=='='){
						stoprun=0;
					}
				  if (keyc2=='-' | keyc2=='_'){
						stoprun=0;
					}
			    if (e.isShiftDown()){
						stoprun =1;
					}
			    if (e.isControlDown()){
						stoprun =1;
					}
			    if (stoprun ==1){
					  cellautoapp.cellautothread.numgenerations =0;
				    return;
				  }
			  }

			  // Ctrl bindings are compared with the key's text name from getKeyText, not with the
			  // char, so they are stored as strings. The tests are separate ifs rather than
			  // else-ifs, so two commands bound to the same name would both run.
			  if (e.isControlDown()){
				  // Without a rule family an error dialog is shown instead. With one, rulechange
				  // is set to 2 before the family's options window opens.
				  if (keytext.equals(cellautokeys.rule_family_options_ctrl_key)){
					  if (cellautoapp.cellautorule.rulefamily !=null){
		        	cellautoapp.cellautorule.rulechange=2;
		        	cellautoapp.cellautorule.rulefamily.showoptions();
		        }
						else
							JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("this rule family does not have a options window") ,"error", JOptionPane.ERROR_MESSAGE);
		      }
			    if(keytext.equals(cellautokeys.table_tool_option_ctrl_key)){
					  // The toggle changes the picture drawn by the main window, so both the
					  // window and the status bar are refreshed.
					  cellautoapp.table_tool_show_a_generation_ahead = !cellautoapp.table_tool_show_a_generation_ahead;
						cellautoapp.cellautomainwindow.repaint();
					  cellautoapp.updatestatusbar();
				  }
			    if(keytext.equals(cellautokeys.random_table_ctrl_key)){
					  cellautoapp.show_randomize_rule_table_dialog();
				  }
			    if(keytext.equals(cellautokeys.random_selection_ctrl_key)){
					  cellautoapp.randomize_selection();
		        cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.open_ctrl_key)){
					  cellautoapp.open2();
				  }
			    if(keytext.equals(cellautokeys.save_ctrl_key)){
					  cellautoapp.save2();
				  }
			    if(keytext.equals(cellautokeys.add_state_ctrl_key)){
		        cellautoapp.addeditstatedialog.addstate();
		      }
			    if(keytext.equals(cellautokeys.edit_state_ctrl_key)){
						cellautoapp.addeditstatedialog.setVisible(true);
		        cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
				  }
			    if(keytext.equals(cellautokeys.cut_ctrl_key)){
					  cellautoapp.cuttoclipboard();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.copy_ctrl_key)){
					  cellautoapp.copytoclipboard();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.paste_ctrl_key)){
					  cellautoapp.pastefromclipboard();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.flipy_ctrl_key)){
					  cellautoapp.flipy();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.flipx_ctrl_key)){
					  cellautoapp.flipx();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.rotatec_ctrl_key)){
					  cellautoapp.rotatec();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.rotatecc_ctrl_key)){
					  cellautoapp.rotatecc();
						cellautoapp.cellautomainwindow.repaint();
				  }
			    if(keytext.equals(cellautokeys.seletionoption_ctrl_key)){
						// The options dialog's checkbox is set to match, so the dialog and the
						// flag stay in agreement after a keyboard toggle.
						cellautoapp.dropselectionbeforerunning = !cellautoapp.dropselectionbeforerunning;
						cellautoapp.optionsdialog.dropselectioncheckbox.setSelected(cellautoapp.dropselectionbeforerunning);
						cellautoapp.updatestatusbar();
				  }
			    if(keytext.equals(cellautokeys.options_ctrl_key)){
						cellautoapp.optionsdialog.getoptions();
						cellautoapp.optionsdialog.setVisible(true);
				  }
			    if(keytext.equals(cellautokeys.color_picker_tool_ctrl_key)){
			      cellautoapp.toollistindex = cellautoapp.COLOR_PICKER_TOOL;
				    cellautoapp.updatestatusbar();
				  }
			    if(keytext.equals(cellautokeys.random_entries_ctrl_key)){
			      cellautoapp.input_random_entries();
				  }
				}
				else{

			  // Plain keys are handled only when Ctrl is up. Ctrl plus a letter never reaches
			  // these bindings, the undo keys or the arrows.
			  if (keyc2==cellautokeys.find_selection_key){
			    cellautoapp.find_selection();
			  }
				// Before the rule table is edited, the board goes onto the undo stack, undopending
				// is flagged and redo is cleared. Then num_random_entries cells at random (x, y)
				// in the tablewidth by tableheight table each get a random state in
				// 0..numcolors-1. Positions can repeat, in which case the later value wins.
				// Random.nextInt throws if tablewidth, tableheight or numcolors is 0.
				if (keyc2==cellautokeys.random_entry_stack_key){
				  cellautoapp.saveboard(cellautoapp.SAVE_TO_UNDO_STACK);
	    		boardstate.undopending=1;
		      cellautoapp.redodata.clear();
					int width=cellautoapp.cellautorule.tablewidth  ;
	      	int height=cellautoapp.cellautorule.tableheight ;
	      	int numcolors=cellautoapp.cellautorule.numcolors;
		      for (int i=0;i<cellautoapp.num_random_entries;i++){
						int x=cellautoapp.rand.nextInt(width);
		      	int y=cellautoapp.rand.nextInt(height); ;
		      	int randomvalue=cellautoapp.rand.nextInt(numcolors);
		     		cellautoapp.cellautorule.setlookuptable(x, y,randomvalue);
					}
					cellautoapp.edittablewindow.repaint();
				}

        // Each tool key sets the index and also selects the matching toolbox button, so the
        // toolbox shows the keyboard choice.
        if(keyc2==cellautokeys.pencil_tool_key){
			    cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
					cellautoapp.toolbox.pencilbutton.setSelected(true);
					cellautoapp.updatestatusbar();
				}
        if(keyc2==cellautokeys.select_tool_key){
			    cellautoapp.toollistindex = cellautoapp.SELECT_TOOL;
					cellautoapp.toolbox.selectbutton.setSelected(true);
					cellautoapp.updatestatusbar();
				}
			  if(keyc2==cellautokeys.move_tool_key){
			    cellautoapp.toollistindex = cellautoapp.MOVE_TOOL;
					cellautoapp.toolbox.movebutton.setSelected(true);
					cellautoapp.updatestatusbar();
				}
        if (keyc2=='+' | keyc2=='='){
			    // Zooms about the board cell in the middle of the view. For example, offsetx 10, a
			    // width of 400 and sqsize 4 give 10 + 400/8 = 60.
			    cellautoapp.zoom(
							cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(2*cellautomainwindowc.sqsize),
							cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(2*cellautomainwindowc.sqsize),
							cellautoapp.ZOOM_IN);
					cellautoapp.cellautomainwindow.repaint();
				}
        if (keyc2=='-' | keyc2=='_'){
			    cellautoapp.zoom(
							cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(2*cellautomainwindowc.sqsize),
							cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(2*cellautomainwindowc.sqsize),
							cellautoapp.ZOOM_OUT);
					cellautoapp.cellautomainwindow.repaint();
				}
			  if(keyc2==cellautokeys.next_tool_key){
					// Both tool keys step the index and wrap with modulo. With numtools 12, next
					// from index 0 gives (0 - 1 + 12) % 12 = 11, and prev from 11 gives (11 + 1 +
					// 12) % 12 = 0. Adding numtools keeps the dividend non-negative.
					cellautoapp.toollistindex = (cellautoapp.toollistindex - 1+cellautoapp.numtools)%cellautoapp.numtools;
					cellautoapp.updatestatusbar();
				}
			  if(keyc2==cellautokeys.prev_tool_key){
					cellautoapp.toollistindex = (cellautoapp.toollistindex + 1+cellautoapp.numtools)%cellautoapp.numtools;
					cellautoapp.updatestatusbar();
				}
			  if(keyc2==cellautokeys.prev_color_key){
				  int c=cellautoapp.colorbox.colorboxpanel.selcolor;
          int offset=cellautoapp.colorbox.colorboxpanel.offset ;
          int numcolorsperrow = colorboxpanelc.numcolorsperrow;
          // numcolors is added so that going back from 0 wraps to the last state. With 8 states, 0
          // becomes (0 - 1 + 8) % 8 = 7.
          c = (c-1 + cellautoapp.cellautorule.numcolors)%(cellautoapp.cellautorule.numcolors);
          cellautoapp.colorlistindex = c;
          if (cellautoapp.addeditstatedialog.isVisible()){
            // update fill color selector on addeditstatediaolog
            cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
          }
          // r is c's position counted from the first color on screen, since offset is the scrolled
          // row count. A negative r means c lies above the view, so the scrollbar jumps to c's
          // row.
          int r=c-offset*numcolorsperrow;
          if (r<0) cellautoapp.colorbox.scrollbar.setValue(c/numcolorsperrow);

          // With autoscroll on, a color two or more rows below the top is brought to the second
          // visible row. With 8 per row, offset 0 and c = 17, r is 17 ≥ 16, so the value becomes
          // 17/8 - 1 = 1. Colors in the first row scroll to 0.
          if (colorboxc.colorboxautoscroll &&
              r>=numcolorsperrow*2){
            if (c>=numcolorsperrow)cellautoapp.colorbox.scrollbar.setValue(c/numcolorsperrow-1);
            else
            cellautoapp.colorbox.scrollbar.setValue(0);
          }
          cellautoapp.colorbox.colorboxpanel.selcolor=c;
          cellautoapp.colorbox.colorboxpanel.repaint();
					cellautoapp.updatestatusbar();
				}
			  if(keyc2==cellautokeys.next_color_key){
				  int c=cellautoapp.colorbox.colorboxpanel.selcolor;
          int offset=cellautoapp.colorbox.colorboxpanel.offset ;
          int numcolorsperrow = colorboxpanelc.numcolorsperrow;
          // Wraps forward, so the last state moves on to 0. The scrolling below uses the same row
          // arithmetic as the previous-color key.
          c = (c+1)%cellautoapp.cellautorule.numcolors;
          cellautoapp.colorlistindex = c;
          if (cellautoapp.addeditstatedialog.isVisible()){
            // update fill color selector on addeditstatediaolog
            cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
          }
          cellautoapp.colorbox.colorboxpanel.repaint();

          int r=c-offset*numcolorsperrow;
          if (r<0)cellautoapp.colorbox.scrollbar.setValue(c/numcolorsperrow);
          if (colorboxc.colorboxautoscroll &&
              r>=numcolorsperrow*2){
            if (c>=numcolorsperrow)cellautoapp.colorbox.scrollbar.setValue(c/numcolorsperrow-1);
            else
            cellautoapp.colorbox.scrollbar.setValue(0);
          }
          // next color tool updates the global selected color index colorlistindex
          // use that to make the next current color and update GUI elements
          cellautoapp.colorbox.colorboxpanel.selcolor=c;
					cellautoapp.updatestatusbar();
				}
        if(keyc2==cellautokeys.xor_mode_key){
			    cellautoapp.xor_mode = ! cellautoapp.xor_mode;
					cellautoapp.updatestatusbar();
				}
			  // The cursor cell is redrawn straight away through getGraphics instead of a full
			  // repaint. The small cursor marker is drawn only when pan mode is off, so it
			  // disappears on entering pan mode. The Graphics object is disposed after use.
			  if(keyc2==cellautokeys.pan_mode_key){
			    cellautoapp.panmode = ! cellautoapp.panmode;
					cellautoapp.updatestatusbar();

		      Graphics g=cellautoapp.cellautomainwindow.getGraphics();
					int sx=cellautomainwindowc.selx-cellautoapp.offsetx;
					int sy=cellautomainwindowc.sely-cellautoapp.offsety;
					int c=cellautoapp.board.getsq(cellautomainwindowc.selx,cellautomainwindowc.sely);
					cellautoapp.cellautomainwindow.paintsquare(g,sx,sy,c);
					if (!cellautoapp.panmode)
					cellautoapp.cellautomainwindow.paintsmallsquare(g,sx,sy,c,java.awt.Color.black,java.awt.Color.white);
					g.dispose();
				}
			  // Space applies the current tool at the cursor cell (selx, sely), but only outside
			  // pan mode. In pan mode space is handled in the arrow-key block below.
			  if(keyc2==' ' && !cellautoapp.panmode){
			    if (cellautoapp.toollistindex==cellautoapp.ZOOMIN_TOOL){
			      cellautoapp.zoom(cellautomainwindowc.selx,cellautomainwindowc.sely,cellautoapp.ZOOM_IN);
		      }
		        if (cellautoapp.toollistindex==cellautoapp.ZOOMOUT_TOOL){
		      cellautoapp.zoom(cellautomainwindowc.selx,cellautomainwindowc.sely,cellautoapp.ZOOM_OUT);
		        }
		        if (cellautoapp.toollistindex==cellautoapp.FILL_TOOL){
							int x=cellautomainwindowc.selx;
			        int y=cellautomainwindowc.sely;
			        // The state now under the cursor is passed as the state to be replaced by the
			        // selected color.
			        cellautoapp.bucketfill(x,y,cellautoapp.colorlistindex,cellautoapp.board.getsq(x,y),10000);
							cellautoapp.cellautomainwindow.repaint();
						}

			    // The selected color is written into the rule table entry indexed by the cell's
			    // neighbor value and its current state.
			    if (cellautoapp.toollistindex==cellautoapp.TABLE_TOOL){
						int c=cellautoapp.colorlistindex;
						int x=cellautomainwindowc.selx;
						int y=cellautomainwindowc.sely;
						int col=cellautoapp.board.getsq(x,y);
						int nsq=cellautoapp.cellautorule.getneighborvalue(cellautoapp.board,x,y);
              cellautoapp.cellautorule.setlookuptable(nsq,col,c);
						cellautoapp.cellautomainwindow.repaint();
					}

					if (cellautoapp.toollistindex==cellautoapp.PENCIL_TOOL){
						int c=cellautoapp.colorlistindex;
						int x=cellautomainwindowc.selx;
						int y=cellautomainwindowc.sely;
						// After drawing, only this one square and its cursor marker are repainted,
						// avoiding a full window repaint.
						cellautoapp.draw_cell(x,y,c);
	          //-----------draw small square
			      Graphics g=cellautoapp.cellautomainwindow.getGraphics();
						int sx=x-cellautoapp.offsetx;
						int sy=y-cellautoapp.offsety;
						cellautoapp.cellautomainwindow.paintsquare(g,sx,sy,c);
						cellautoapp.cellautomainwindow.paintsmallsquare(g,sx,sy,c,java.awt.Color.black,java.awt.Color.white);
						g.dispose();
					}


			    if (cellautoapp.toollistindex==cellautoapp.FILLEDRECTANGLE_TOOL |
			 			cellautoapp.toollistindex==cellautoapp.RECTANGLE_TOOL |
			 			cellautoapp.toollistindex==cellautoapp.FILLEDCIRCLE_TOOL |
			 			cellautoapp.toollistindex==cellautoapp.CIRCLE_TOOL |
			 			cellautoapp.toollistindex==cellautoapp.LINE_TOOL){
				    // Shapes take two presses, and selnum records which press this is. Press 1
				    // stores the cursor as the far corner (selx2, sely2). Press 2 draws between
				    // the cursor and that corner.
				    if (cellautomainwindowc.selnum==1){
			        cellautomainwindowc.selx2=cellautomainwindowc.selx;
			        cellautomainwindowc.sely2=cellautomainwindowc.sely;
				      }
				    else {
			        int x1=cellautomainwindowc.selx;
			        int y1=cellautomainwindowc.sely;
							int x2=cellautomainwindowc.selx2;
							int y2=cellautomainwindowc.sely2;

			 	   	  if (cellautoapp.toollistindex==cellautoapp.FILLEDRECTANGLE_TOOL){
	              cellautoapp.fillrectangle(x1,y1,x2,y2);
			        	}
			 	   	  if (cellautoapp.toollistindex==cellautoapp.RECTANGLE_TOOL){
				          cellautoapp.drawrectangle(x1,y1,x2,y2);
				        }
			 	   	  if (cellautoapp.toollistindex==cellautoapp.FILLEDCIRCLE_TOOL){
				          cellautoapp.fillcircle(x1,y1,x2,y2);
				    		}
			 	   	  if (cellautoapp.toollistindex==cellautoapp.CIRCLE_TOOL){
				          cellautoapp.drawcircle(x1,y1,x2,y2);
				    		}
			 	   	  if (cellautoapp.toollistindex==cellautoapp.LINE_TOOL){
									cellautoapp.drawline(x1,y1,x2,y2);
								}
								// draw the small square
				        Graphics g=cellautoapp.cellautomainwindow.getGraphics();
								// The marker is drawn in the state the shape left at the cursor
								// cell, so it reflects the new drawing.
								int c=cellautoapp.board.getsq(cellautomainwindowc.selx,cellautomainwindowc.sely);
				        cellautoapp.cellautomainwindow.paintsmallsquare(g,x1-cellautoapp.offsetx,y1-cellautoapp.offsety,c,java.awt.Color.black,java.awt.Color.white);
				        g.dispose();
				      }

			      // Alternates selnum between 1 and 2: 1 % 2 + 1 = 2 and 2 % 2 + 1 = 1.
			      cellautomainwindowc.selnum=cellautomainwindowc.selnum %2+1;
			    }

			    if (cellautoapp.toollistindex==cellautoapp.MOVE_TOOL){
			   		// Same call as space in pan mode: calc with 1 generation and true.
			   		cellautoapp.calc(1,true);
					}
			    if (cellautoapp.toollistindex==cellautoapp.SELECT_TOOL){
				    // Uses the same two-press scheme as the shapes. On the second press the
				    // corners are copied into cellautoapp first, then pasteseldata, setupsel and
				    // cutseldata run in that order before the repaint.
				    if (cellautomainwindowc.selnum==1){
			        cellautomainwindowc.selx2=cellautomainwindowc.selx;
			        cellautomainwindowc.sely2=cellautomainwindowc.sely;
				    }
				    else {
			        cellautoapp.selx1=cellautomainwindowc.selx ;
			        cellautoapp.sely1=cellautomainwindowc.sely ;
				      cellautoapp.selx2=cellautomainwindowc.selx2;
				      cellautoapp.sely2=cellautomainwindowc.sely2;
				      cellautoapp.pasteseldata();
				      cellautoapp.setupsel();
				      cellautoapp.cutseldata();
							cellautoapp.cellautomainwindow.repaint();
				    }
			      cellautomainwindowc.selnum=cellautomainwindowc.selnum %2+1;
			    }
				}

        if (keyc2==cellautokeys.redo_key){
				  cellautoapp.redo();
				}
			  if(keyc2==cellautokeys.undo_key){
					cellautoapp.undo();
				}
			  // The board is pushed to the undo stack before it is replaced, so the clear can be
			  // undone. Whether random cells are added depends on
			  // save_and_clear_key_adds_random_cells.
			  if(keyc2==cellautokeys.save_and_clear_key){
			    cellautoapp.saveboard(cellautoapp.SAVE_TO_UNDO_STACK);
			    if (cellautoapp.save_and_clear_key_adds_random_cells){
          	cellautoapp.newgamedialog.newgame();
					}
         	else{
        		// When random cells are not wanted, the board is replaced by a blank one of the
        		// same size and wrapping, and board2 is built from the new board. The saved copy on
        		// the undo stack keeps the old board.
        		boardc old_board=cellautoapp.board;
        		// A new board of the same size is built and its wrapx and wrapy copied across.
        		// board2 is then rebuilt from it, so both boards share dimensions.
        		cellautoapp.board=new boardc(cellautoapp.board.width,cellautoapp.board.height);
        		cellautoapp.board.wrapx=old_board.wrapx;
        		cellautoapp.board.wrapy=old_board.wrapy;
						cellautoapp.board2=new boardc( cellautoapp.board);
          }
				  cellautoapp.updatestatusbar();
				 	cellautoapp.cellautomainwindow.repaint();
				}
			  if(keyc2==cellautokeys.save_to_stack_key){
		    	// Only flags boardstate.undopending and updates the status bar. Nothing is pushed
		    	// to the stack here.
		    	boardstate.undopending=1;

			 	  cellautoapp.updatestatusbar();
				}
			  if (keyc2==cellautokeys.calc_key | keyc2==cellautokeys.calc_key2){
					int g=cellautoapp.timestep2;
	      	if (keyc2 ==cellautokeys.calc_key2 )g=cellautoapp.timestep;
		       cellautoapp.calc(g,false);
				}
			  // Enter toggles between running and stopped.
			  if (keycode==KeyEvent.VK_ENTER){
						if (cellautoapp.cellautothread.running){
					    cellautoapp.stop();
				  	}
					  else
			     	cellautoapp.run();
				}
				// Shift with a non-empty selection (width and height both positive) moves the
				// whole selection one cell. Otherwise the arrow keys move the cursor, or pan by
				// movestep when pan mode is on.
				if (!(e.isShiftDown() & cellautoapp.selw>0 & cellautoapp.selh>0)) {
					if (keycode==KeyEvent.VK_UP){
				    if (cellautoapp.panmode) cellautoapp.offsety-=cellautoapp.movestep;
				    else
				    cellautomainwindowc.sely--;
						cellautoapp.cellautomainwindow.updateselsq(0,-1);
			    }
			    if (keycode==KeyEvent.VK_DOWN){
				    if (cellautoapp.panmode) cellautoapp.offsety+=cellautoapp.movestep;
				    else
				    cellautomainwindowc.sely++;
						cellautoapp.cellautomainwindow.updateselsq(0,1);
			    }
			    if (keycode==KeyEvent.VK_LEFT){
				    if (cellautoapp.panmode) cellautoapp.offsetx-=cellautoapp.movestep;
				    else
				    cellautomainwindowc.selx--;
				    cellautoapp.cellautomainwindow.updateselsq(-1,0);
			    }
			    if (keycode==KeyEvent.VK_RIGHT){
				    if (cellautoapp.panmode) cellautoapp.offsetx+=cellautoapp.movestep;
				    else
				    cellautomainwindowc.selx++;
						cellautoapp.cellautomainwindow.updateselsq(1,0);
			    }
				  if (keycode==KeyEvent.VK_SPACE){
				   	if (cellautoapp.panmode)  cellautoapp.calc(1,true);
					}
				}	else {
			    // Both corners move together, so the selection keeps its size. setupsel then
			    // recomputes it from the moved corners before the repaint.
			    if (keycode==KeyEvent.VK_UP){
				    cellautoapp.sely1--;
				    cellautoapp.sely2--;
			    }
			    if (keycode==KeyEvent.VK_DOWN){
				    cellautoapp.sely1++;
				    cellautoapp.sely2++;
			    }
			    if (keycode==KeyEvent.VK_LEFT){
				    cellautoapp.selx1--;
				    cellautoapp.selx2--;
			    }
			    if (keycode==KeyEvent.VK_RIGHT){
				    cellautoapp.selx1++;
				    cellautoapp.selx2++;
			    }
		      cellautoapp.setupsel();
						cellautoapp.cellautomainwindow.repaint();
				}
			}
		
    // Not reached when a calculate key or a stopping key returned early above.
    if (cellautoapp.verbose){
      System.out.println(" key "+keytext+"  key code "+keycode+"  key char "+keyc2);
    }
	}

	/**
	 * Releases are only logged, and only when verbose is on. All commands act on key press.
	 */
	public void keyReleased(java.awt.event.KeyEvent e){
    if (cellautoapp.verbose){
      System.out.println("key release");
    }
	}
	
	/**
	 * Typed events are only logged in verbose mode, so no command runs twice for one key.
	 */
	public void keyTyped(java.awt.event.KeyEvent e){
    if (cellautoapp.verbose){
      System.out.println("key type");
    }
   
	}
}
