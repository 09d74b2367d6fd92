import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

class infowindowc extends JFrame {
   JLabel label[];
   int numlabels;

   infowindowc(String title){
      super(title);
      // A 7x2 grid holds exactly the 14 labels in pairs per row.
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
      
      label[0].setText(new StringBuffer().append("undo: ").append(undo).toString());
      label[1].setText(new StringBuffer().append("redo: ").append(redo).toString());
      label[2].setText(new StringBuffer().append("generation: ").append(cellautoapp.generation).toString());
      label[3].setText(new StringBuffer().append("pop count: ").append(cellautoapp.board.popcount).toString());
      label[4].setText(new StringBuffer().append("color: ").append(cellautoapp.colorlistindex).toString());
      label[5].setText(new StringBuffer().append("tool: ").append(cellautoapp.toolname[cellautoapp.toollistindex]).toString());
	  
	  if (cellautoapp.panmode)
	      label[6].setText("pan mode is on ");
	  else 
		  label[6].setText("pan mode is off ");

	  if (cellautoapp.dropselectionbeforerunning)
	      label[7].setText("drop selection ");
	  else 
		  label[7].setText("keep selection ");


	  label[8].setText(new StringBuffer().append("board size: ").append(cellautoapp.board.width).append("x").append(cellautoapp.board.height).toString());
	  // A border size of b gives a (2b+1) square; for example, b=1 gives 3x3.
	  int n = (cellautoapp.cellautorule.bordersize * 2) + 1;
	  label[9].setText(new StringBuffer().append("neighborhood size: ").append(n).append("x").append(n).toString());
	  label[10].setText(new StringBuffer().append("rule table size: ").append(cellautoapp.cellautorule.tablewidth).append("x").append(cellautoapp.cellautorule.tableheight).toString());
	  
	  // Position and size are shown only when the selection has both width and height greater than
	  // zero.
	  if ( ((cellautoapp.selw>0) & (cellautoapp.selh>0) ) )
          label[11].setText(new StringBuffer().append("selection: (").append(cellautoapp.selx).append(",").append(cellautoapp.sely).append(",").append(cellautoapp.selw).append(",").append(cellautoapp.selh).append(")").toString());
      else
		  label[11].setText("selection: NA");
	  if (cellautoapp.cellautorule.rulefamily == null)
	      label[12].setText("rule family: default");
	  else{
	      String n1 = cellautoapp.cellautorule.rulefamily.getname();
	      label[12].setText(new StringBuffer().append("rule family: ").append(n1).toString());
	  }
	  label[13].setText(new StringBuffer().append("table offset: ").append(cellautoapp.cellautorule.tableoffset).toString());
	  
	  

   }
}
