/*
 * Searches placements of the current selection by shifting it by an x and y offset, running the
 * automaton for a set number of generations and pasting the selection at generation t of that run.
 * Each try or move first saves the board to cellautoapp's undo stack, and take back and close
 * restore from that stack when it has entries. tryandmovebuttonclick steps the offset through the
 * box bounded by the min and max fields and then runs a try, so repeated clicks scan every (x, y,
 * t) combination. The buttons send command strings to cellautoapp.actlis, and the methods read the
 * text fields at call time.
 */
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class trydiffpositionswindowc extends JFrame
	{
		JLabel currentxlabel;
		JTextField currentxedit;

		JLabel currentylabel;
		JTextField currentyedit;

		JLabel currenttlabel;
		JTextField currenttedit;

		JLabel minxlabel;
		JTextField minxedit;

		JLabel minylabel;
		JTextField minyedit;

		JLabel mintlabel;
		JTextField mintedit;

		JLabel maxxlabel;
		JTextField maxxedit;

		JLabel maxylabel;
		JTextField maxyedit;

		JLabel maxtlabel;
		JTextField maxtedit;

		JLabel dummylabel1;
		JLabel dummylabel2;
		JLabel dummylabel3;
		JLabel dummylabel4;
		JLabel dummylabel5;
		JLabel dummylabel6;

		JLabel generationslabel;
		JTextField generationsedit;

		JButton trybutton;
		JButton tryandmovebutton;
		JButton tryandmovebutton2;
		JButton movebutton;
		JButton takebackbutton;
		JButton closebutton;
		
		Stack posstack;
		
		// tool window panel
		
		Container mainpanel;
		JLabel statusbar;
		
		/**
		 * Set to 0 by each try and back to 1 by popbuttonclick and pushbuttonclick.
		 */
		int state=1; // 1 edit 0 real time
		int undostackpos=-1;
		
		trydiffpositionswindowc(String title)
		{
			super(title);
						
			this.state=1; // start state
			
			// Six rows of five cells are filled row by row by the 30 components below. Each label
			// therefore sits directly above its edit field, and the empty labels take up spare
			// cells so that later components keep their places.
			GridLayout gl=new GridLayout(6,5);
			mainpanel=this.getContentPane();
			mainpanel.setLayout(gl);

			// status bar
			
			statusbar=new JLabel();
			statusbar.setText("status bar");
		
			// position label
			
			currentxlabel=new JLabel();
			currentxlabel.setText("current x");
			mainpanel.add(currentxlabel);

			currentylabel=new JLabel();
			currentylabel.setText("current y");
			mainpanel.add(currentylabel);

			currenttlabel=new JLabel();
			currenttlabel.setText("current t");
			mainpanel.add(currenttlabel);			

			generationslabel=new JLabel();
			generationslabel.setText("generations");
			mainpanel.add(generationslabel);			

			dummylabel1=new JLabel();
			mainpanel.add(dummylabel1);

			// position edit
			
			currentxedit=new JTextField();
			currentxedit.setText("0");
			mainpanel.add(currentxedit);
			
			currentyedit=new JTextField();
			currentyedit.setText("0");
			mainpanel.add(currentyedit);
			
			currenttedit=new JTextField();
			currenttedit.setText("0");
			mainpanel.add(currenttedit);
		
			generationsedit=new JTextField();
			generationsedit.setText("20");
			mainpanel.add(generationsedit);			
			
			dummylabel2=new JLabel();
			mainpanel.add(dummylabel2);

			minxlabel=new JLabel();
			minxlabel.setText("min x");
			mainpanel.add(minxlabel);

			minylabel=new JLabel();
			minylabel.setText("min y");
			mainpanel.add(minylabel);

			mintlabel=new JLabel();
			mintlabel.setText("min t");
			mainpanel.add(mintlabel);			

			tryandmovebutton2=new JButton();
			tryandmovebutton2.setText("try and move b");
			tryandmovebutton2.setActionCommand("trydiffpostryandmovebuttonclick2");
			tryandmovebutton2.addActionListener(cellautoapp.actlis);
			mainpanel.add(tryandmovebutton2);			

			trybutton=new JButton();
			trybutton.setText("try");
			trybutton.setActionCommand("trydiffpostrybuttonclick");			
			trybutton.addActionListener(cellautoapp.actlis);
			mainpanel.add(trybutton);
			
			minxedit=new JTextField();
			// The min and max fields bound the offsets that tryandmovebuttonclick steps through.
			// They all start at 0, so stepping with the defaults keeps every offset at 0.
			minxedit.setText("0");
			mainpanel.add(minxedit);

			minyedit=new JTextField();
			minyedit.setText("0");
			mainpanel.add(minyedit);

			mintedit=new JTextField();
			mintedit.setText("0");
			mainpanel.add(mintedit);

			tryandmovebutton=new JButton();
			tryandmovebutton.setText("try and move f");
			tryandmovebutton.setActionCommand("trydiffpostryandmovebuttonclick");
			tryandmovebutton.addActionListener(cellautoapp.actlis);
			mainpanel.add(tryandmovebutton);
			
			takebackbutton=new JButton();
			takebackbutton.setText("take back");
			takebackbutton.setActionCommand("trydiffpostakebackbuttonclick");
			takebackbutton.addActionListener(cellautoapp.actlis);
			mainpanel.add(takebackbutton);

			maxxlabel=new JLabel();
			maxxlabel.setText("max x");
			mainpanel.add(maxxlabel);

			maxylabel=new JLabel();
			maxylabel.setText("max y");
			mainpanel.add(maxylabel);

			maxtlabel=new JLabel();
			maxtlabel.setText("max t");
			mainpanel.add(maxtlabel);	

			closebutton=new JButton();
			closebutton.setText("close");
			closebutton.setActionCommand("trydiffposclosebuttonclick");
			closebutton.addActionListener(cellautoapp.actlis);
			mainpanel.add(closebutton);
			
			movebutton=new JButton();
			movebutton.setText("move");
			movebutton.setActionCommand("trydiffposmovebuttonclick");
			movebutton.addActionListener(cellautoapp.actlis);
			mainpanel.add(movebutton);

			// maximums

			maxxedit=new JTextField();
			maxxedit.setText("0");
			mainpanel.add(maxxedit);			

			maxyedit=new JTextField();
			maxyedit.setText("0");
			mainpanel.add(maxyedit);			

			maxtedit=new JTextField();
			maxtedit.setText("0");
			mainpanel.add(maxtedit);			
						
			dummylabel5=new JLabel();
			mainpanel.add(dummylabel5);
			
			dummylabel6=new JLabel();
			mainpanel.add(dummylabel6);																			

			pack();
		}
		
		void updatestatusbar()
		{
			switch(this.state)
			{
				case 1:				
				break;
				
				case 0:
				break;
			}
		}

		void popbuttonclick()
		{
			state=1;
			updatestatusbar();
		}

		void closebuttonclick()
		{
			if (cellautoapp.undodata.size()>0)
			{
				cellautoapp.restoreboard(cellautoapp.RESTORE_FROM_UNDO_STACK);
			}
			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
			updatestatusbar();
		}

		void pushbuttonclick()
		{
			state=1;
		}

		/**
		 * Makes one restoreboard call per click and only while the undo stack has entries. Extra
		 * clicks just refresh and repaint.
		 */
		void takebackbuttonclick()
		{
			if (cellautoapp.undodata.size()>0)
			{
				cellautoapp.restoreboard(cellautoapp.RESTORE_FROM_UNDO_STACK);
			}
			
			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
		}

		/**
		 * Shifts the selection by the x and y offsets without running any generations, saving the
		 * board first. Unlike a try, it leaves the redo stack as it is and ignores t and the
		 * generation count.
		 */
		void movebuttonclick()
		{
			// Both offsets are parsed before anything changes, so non-integer text throws
			// NumberFormatException and leaves the board and selection untouched.
			int xdisp=Integer.parseInt(currentxedit.getText());
			int ydisp=Integer.parseInt(currentyedit.getText());

			// save board to undo stack
			cellautoapp.saveboard(cellautoapp.SAVE_TO_UNDO_STACK);

			// While rulechange is positive, each try or move makes one usenonemptyblocks call and
			// lowers the count by one. A count of 3 is therefore used up by three such clicks.
			if(cellautoapp.cellautorule.rulechange>0)
			{
				cellautoapp.board.usenonemptyblocks();
				cellautoapp.cellautorule.rulechange--;
			}			
			
			// setup selected area
									
			cellautoapp.selx1+=xdisp;
			cellautoapp.sely1+=ydisp;
			
			cellautoapp.selx2+=xdisp;
			cellautoapp.sely2+=ydisp;
			
			// setupsel runs only after all four corners are shifted, so the selection keeps its
			// size. For example, (10,10)-(20,15) with x 3 and y -2 becomes (13,8)-(23,13).
			cellautoapp.setupsel();

			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();		
		}

		/**
		 * All four numbers are parsed before the state, board or selection change, so bad text
		 * changes nothing. After that the board is saved, the redo stack is emptied, the selection
		 * is shifted and the given number of generations is computed.
		 */
		void trybuttonclick()
		{
			int i;
			int generations=Integer.parseInt(generationsedit.getText());
			int xdisp=Integer.parseInt(currentxedit.getText());
			int ydisp=Integer.parseInt(currentyedit.getText());
			int tdisp=Integer.parseInt(currenttedit.getText());
		
			this.state=0; // play state
				
			// save board to undo stack
			
			cellautoapp.saveboard(cellautoapp.SAVE_TO_UNDO_STACK);
			cellautoapp.redodata.clear(); // clear the redo stack

			if(cellautoapp.cellautorule.rulechange>0)
			{
				cellautoapp.board.usenonemptyblocks();
				cellautoapp.cellautorule.rulechange--;
			}
						
			// setup selected area
									
			cellautoapp.selx1+=xdisp;
			cellautoapp.sely1+=ydisp;
			
			cellautoapp.selx2+=xdisp;
			cellautoapp.sely2+=ydisp;
			
			cellautoapp.setupsel();

			// The paste happens only when 0 <= t < generations. With 20 generations and t 0, it
			// goes in before the first step; with t of 20 or more it never happens. After the
			// paste the selection corners are zeroed for the rest of the run.
			for(i=0;i<generations;i++)
			{
				// at generation tdisp paste the selection and clear it
				if (i==tdisp) {cellautoapp.pasteseldata();cellautoapp.selx1=0;cellautoapp.sely1=0;cellautoapp.selx2=0;cellautoapp.sely2=0;cellautoapp.setupsel();}

				// The two boards are swapped each generation: calcnextgeneration reads the current board and
				// writes into the other, and the old current board becomes the next scratch board.
				boardc temp2=cellautoapp.board;
				boardc temp=cellautoapp.board2;
				cellautoapp.board=cellautoapp.cellautorule.calcnextgeneration(temp2,temp);
				cellautoapp.board2=temp2;
				
			}
			// Adds the entered count even when it is 0 or negative, in which case no steps ran.
			cellautoapp.generation+=generations;
	
			cellautoapp.updatestatusbar();				
			cellautoapp.cellautomainwindow.repaint();
		}

		// direction 0 forward, 1 backwards	
		
		void tryandmovebuttonclick(int direction)
		{
			// The values are read from the fields, stepped and written back, then read again by
			// trybuttonclick, so the fields always show the offset just tried.
			int xdisp=Integer.parseInt(currentxedit.getText());
			int ydisp=Integer.parseInt(currentyedit.getText());
			int tdisp=Integer.parseInt(currenttedit.getText());

			int minxdisp=Integer.parseInt(minxedit.getText());
			int minydisp=Integer.parseInt(minyedit.getText());
			int mintdisp=Integer.parseInt(mintedit.getText());

			int maxxdisp=Integer.parseInt(maxxedit.getText());
			int maxydisp=Integer.parseInt(maxyedit.getText());
			int maxtdisp=Integer.parseInt(maxtedit.getText());

			// Steps like an odometer with x changing fastest. With x and y in 0..2 and t in 0..1,
			// (2,2,0) becomes (0,0,1) and (2,2,1) wraps to (0,0,0).
			if (direction==0)
			{
				xdisp++;
				if (xdisp>maxxdisp)
				{
					xdisp=minxdisp;
					ydisp++;
					if (ydisp>maxydisp)
					{
						ydisp=minydisp;
						tdisp++;
						if (tdisp>maxtdisp)
						{
							tdisp=mintdisp;
						}
					}
				}
			}
			
			// Reverses the forward step, so (0,0,1) becomes (2,2,0). Any direction other than 0 or
			// 1 leaves the offsets unchanged and repeats the same try.
			if (direction==1)
			{
				xdisp--;
				if (xdisp<minxdisp)
				{
					xdisp=maxxdisp;
					ydisp--;
					if (ydisp<minydisp)
					{
						ydisp=maxydisp;
						tdisp--;
						if (tdisp<mintdisp)
						{
							tdisp=maxtdisp;
						}
					}
				}
			}

			currentxedit.setText(Integer.toString(xdisp));
			currentyedit.setText(Integer.toString(ydisp));
			currenttedit.setText(Integer.toString(tdisp));
			trybuttonclick();
		}
	}
