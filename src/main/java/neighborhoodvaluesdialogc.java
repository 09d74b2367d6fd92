import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SpringLayout;

class neighborhoodvaluesdialogc extends JFrame {
   JButton cancelbutton;
   JButton okbutton;
   neighborhoodvaluespanelc neighborhoodvaluespanel;
   /**
    * Edge length of the square grid of value fields, taken as odd so that it has a centre cell.
    */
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

	sl.putConstraint("West", cancelbutton,0, "East", okbutton);
	sl.putConstraint("West", okbutton,0, "West", getContentPane());

	sl.putConstraint("South", okbutton,0, "South", getContentPane());
	sl.putConstraint("South", cancelbutton,0, "South", getContentPane());

        sl.putConstraint("East", neighborhoodvaluespanel,0, "East", getContentPane());
        sl.putConstraint("West", neighborhoodvaluespanel,0, "West", getContentPane());
        sl.putConstraint("South", neighborhoodvaluespanel,0, "North", okbutton);
        sl.putConstraint("North", neighborhoodvaluespanel,0, "North", getContentPane());

	pack();
    }
    void getbordervalues(){
        int j,i;
        // Grid index i maps to the offset i-neighbors, so with size 5 the offsets run from -2 to 2
        // and the centre is 0.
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
            // parseInt throws on empty or non-numeric text. Cells before the bad one in row-major
            // order are already stored by then, and those after it are left unchanged.
            int val = Integer.parseInt(neighborhoodvaluespanel.edit[i][j].getText().trim());
            cellautoapp.cellautorule.setbordervalue(i-neighbors,j-neighbors,val);
          }
        }
    }
}
