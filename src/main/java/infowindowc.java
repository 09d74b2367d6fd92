/*
 * Shows a 7x2 grid of fourteen labels that updateinfo refreshes from cellautoapp's shared state.
 * It covers undo and redo counts, generation, population, color, tool, pan and selection-drop
 * modes, board, neighborhood and rule-table sizes, the selection, the rule family and the table
 * offset. The window only reads these values.
 */
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

class infowindowc extends JFrame {
   JLabel label[];
   int numlabels;

   infowindowc(String title){
      super(title);
      GridLayout layout = new GridLayout(7,2);  
      getContentPane().setLayout(layout);
      numlabels =14;
      label = new JLabel[numlabels];
      for(int i=0;i<numlabels;i++){
         label[i] = new JLabel();
         getContentPane().add(label[i]);
      }
   }

   void updateinfo(){
      // Adds boardstate.undopending to the stored undo entries to give the shown undo count.
      int undo = cellautoapp.undodata.size() + boardstate.undopending;
      int redo = cellautoapp.redodata.size();
      
      label[0].setText("undo: "+undo);
      label[1].setText("redo: "+redo);
      label[2].setText("generation: "+cellautoapp.generation);
      label[3].setText("pop count: "+cellautoapp.board.popcount);
      label[4].setText("color: "+cellautoapp.colorlistindex);
      label[5].setText("tool: "+cellautoapp.toolname[cellautoapp.toollistindex]);
	  
	  if (cellautoapp.panmode)
	      label[6].setText("pan mode is on ");
	  else 
		  label[6].setText("pan mode is off ");

	  if (cellautoapp.dropselectionbeforerunning)
	      label[7].setText("drop selection ");
	  else 
		  label[7].setText("keep selection ");


	  label[8].setText("board size: "+cellautoapp.board.width+"x"+cellautoapp.board.height);
	  // bordersize is the reach from the centre cell, so 1 gives "3x3" and 2 gives "5x5".
	  int n = (cellautoapp.cellautorule.bordersize * 2) + 1;
	  label[9].setText("neighborhood size: "+n+"x"+n);
	  label[10].setText("rule table size: "+cellautoapp.cellautorule.tablewidth+"x"+cellautoapp.cellautorule.tableheight);
	  
	  // The selection is shown only when both its width and height are positive; otherwise it
	  // reads NA.
	  if ( ((cellautoapp.selw>0) & (cellautoapp.selh>0) ) )
          label[11].setText("selection: ("+cellautoapp.selx+","+cellautoapp.sely+","+cellautoapp.selw+","+cellautoapp.selh+")");
      else
		  label[11].setText("selection: NA");
	  // A rule with no family object is reported as using the default family.
	  if (cellautoapp.cellautorule.rulefamily == null)
	      label[12].setText("rule family: default");
	  else{
	      String n1 = cellautoapp.cellautorule.rulefamily.getname();
	      label[12].setText("rule family: "+n1);
	  }
	  label[13].setText("table offset: "+cellautoapp.cellautorule.tableoffset);
	  
	  

   }
}
