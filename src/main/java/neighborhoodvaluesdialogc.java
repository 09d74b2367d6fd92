/*
 * Window for editing a square grid of per-offset border values of the current rule. The grid panel
 * fills the area above an apply and a close button, whose clicks reach the shared action listener
 * by command string. getbordervalues loads the rule's values into the text fields, and
 * updatebordervalues writes the fields back.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SpringLayout;

class neighborhoodvaluesdialogc extends JFrame {
   JButton cancelbutton;
   JButton okbutton;
   neighborhoodvaluespanelc neighborhoodvaluespanel;
   int size;

   neighborhoodvaluesdialogc(String title, int _size){
	super(title);
        size = _size;
	SpringLayout sl = new SpringLayout();
	getContentPane().setLayout(sl);

        neighborhoodvaluespanel = new neighborhoodvaluespanelc(size);
        getContentPane().add(neighborhoodvaluespanel);

	okbutton = new JButton("apply");
	okbutton.setActionCommand("neighborhoodvalues_applybuttonclick");
	okbutton.addActionListener(cellautoapp.actlis);
	getContentPane().add(okbutton);

	cancelbutton = new JButton("close");
	cancelbutton.setActionCommand("neighborhoodvalues_closebuttonclick");
	cancelbutton.addActionListener(cellautoapp.actlis);
	getContentPane().add(cancelbutton);

	// Buttons sit side by side at the bottom left; the panel stretches from the top down to the
	// buttons' top edge.
	sl.putConstraint(SpringLayout.WEST, cancelbutton,0, SpringLayout.EAST, okbutton);
	sl.putConstraint(SpringLayout.WEST, okbutton,0, SpringLayout.WEST, getContentPane());

	sl.putConstraint(SpringLayout.SOUTH, okbutton,0, SpringLayout.SOUTH, getContentPane());
	sl.putConstraint(SpringLayout.SOUTH, cancelbutton,0, SpringLayout.SOUTH, getContentPane());

        sl.putConstraint(SpringLayout.EAST, neighborhoodvaluespanel,0, SpringLayout.EAST, getContentPane());
        sl.putConstraint(SpringLayout.WEST, neighborhoodvaluespanel,0, SpringLayout.WEST, getContentPane());
        sl.putConstraint(SpringLayout.SOUTH, neighborhoodvaluespanel,0, SpringLayout.NORTH, okbutton);
        sl.putConstraint(SpringLayout.NORTH, neighborhoodvaluespanel,0, SpringLayout.NORTH, getContentPane());

	pack();
    }
    void getbordervalues(){
        int j,i;
        // Grid index maps to a centered offset; with size 5, neighbors is 2, so indices 0..4
        // become offsets -2..2.
        int neighbors = (size-1)/2;
        for(i=0;i<size;i++) {
          for(j=0;j<size;j++){
            neighborhoodvaluespanel.edit[i][j].setText(Integer.toString(cellautoapp.cellautorule.getbordervalue(i-neighbors,j-neighbors)));
          }
        }
    }
    void updatebordervalues(){
        int j,i;
        int neighbors = (size-1)/2;
        for(i=0;i<size;i++) {
          for(j=0;j<size;j++){
            // Integer.parseInt throws NumberFormatException on a non-numeric field, which stops
            // the loop with earlier cells already written.
            int val = Integer.parseInt(neighborhoodvaluespanel.edit[i][j].getText().trim());
            cellautoapp.cellautorule.setbordervalue(i-neighbors,j-neighbors,val);
          }
        }
    }
}
