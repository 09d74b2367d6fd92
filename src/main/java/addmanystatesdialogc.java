/*
 * Window for adding several cellular automaton states in one go, each coloured along a hue ramp.
 * The constructor builds three label and edit rows (count, hue offset, hue step) plus add and
 * close buttons. The buttons report to the shared cellautoapp.actlis listener. addstates reads the
 * edits, calls cellautoapp.cellautorule.addnewstate once per requested state and sets each new
 * state's value and colour. It then patches one lookup table row and refreshes the dependent
 * windows.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class addmanystatesdialogc extends JFrame{
JLabel numstateslabel;    /* "number of states to add: " */
JTextField numstatesedit; /* edit for the number of states */

JLabel coloroffsetlabel;  /* "color offset: " */
JTextField coloroffsetedit; /* edit for the color offset */

JLabel colorsteplabel;    /* "color step: " */
JTextField colorstepedit; /* edit for the color step */

JButton addbutton;        /* button to add the states */
JButton closebutton;      /* button to close this window */



/**
 * GridBag rows pair a width-2 label with a REMAINDER edit, which ends the row; add and close form
 * the last row.
 */
addmanystatesdialogc (String windowname) {  /* constructor for the window */
super(windowname);
GridBagLayout d5gbl = new GridBagLayout();
getContentPane().setLayout(d5gbl);

GridBagConstraints d5gbc=new GridBagConstraints();
d5gbc.fill=GridBagConstraints.BOTH;
d5gbc.weightx=1.0;
d5gbc.weighty=1.0;

numstateslabel=new JLabel();
numstateslabel.setText("number of states to add: ");
d5gbc.gridwidth =2;
d5gbl.setConstraints(numstateslabel,d5gbc);
getContentPane().add(numstateslabel);

numstatesedit=new JTextField();
// The default edits add 8 states, with hue starting at 512 and changing by -6 for each state
// index.
numstatesedit.setText("8");
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(numstatesedit,d5gbc);
getContentPane().add(numstatesedit);

coloroffsetlabel=new JLabel();
coloroffsetlabel.setText("color offset: ");
d5gbc.gridwidth =2;
d5gbl.setConstraints(coloroffsetlabel,d5gbc);
getContentPane().add(coloroffsetlabel);

coloroffsetedit=new JTextField();
coloroffsetedit.setText("512");
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(coloroffsetedit,d5gbc);
getContentPane().add(coloroffsetedit);

colorsteplabel=new JLabel();
colorsteplabel.setText("color step: ");
d5gbc.gridwidth =2;
d5gbl.setConstraints(colorsteplabel,d5gbc);
getContentPane().add(colorsteplabel);

colorstepedit=new JTextField();
colorstepedit.setText("-6");
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(colorstepedit,d5gbc);
getContentPane().add(colorstepedit);

addbutton=new JButton();
addbutton.setText("add");
d5gbc.gridwidth =2;
d5gbl.setConstraints(addbutton,d5gbc);
addbutton.setActionCommand("manystatesaddbuttonclick");
addbutton.addActionListener(cellautoapp.actlis);
getContentPane().add(addbutton);

closebutton=new JButton();
closebutton.setText("close");
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(closebutton,d5gbc);
closebutton.setActionCommand("manystatesclosebuttonclick");
closebutton.addActionListener(cellautoapp.actlis);
getContentPane().add(closebutton);


}/* end constructor */


void addstates() {
double offset,step;
int num;
Color newcol;
int newdroplet;
// All three fields are parsed before the loop, so non-numeric text throws NumberFormatException
// and no state is added.
step=Double.valueOf(colorstepedit.getText()).doubleValue();
offset=Double.valueOf(coloroffsetedit.getText()).doubleValue();

num=Integer.valueOf(numstatesedit.getText()).intValue();
// A zero or negative count skips the loop, but the refresh steps after it still run.
for(int i=0;i<num;i++) {
newdroplet=cellautoapp.cellautorule.addnewstate();
// addnewstate returns -1 at the limit; break keeps the states already added in this run and still
// reaches the refreshes.
if(newdroplet==-1) {  /* error */
JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("can not add more states, the limit is 256 states "),"error",JOptionPane.ERROR_MESSAGE);
break;
}
/* new state added */
newcol=cellautoapp.getcolorfromhue(offset+newdroplet*step);
// The hue uses the new state's index, not the loop counter. With offset 512 and step -6, state 10
// gets hue 512+10*(-6)=452, so repeated runs continue one ramp.
cellautoapp.cellautorule.cellvalue[newdroplet]=0;
cellautoapp.cellautorule.cellvaluecolor[newdroplet]=newcol;
/* turn survivors into new state */
for(int x=0;x<cellautoapp.cellautorule.tablewidth;x++) {
 // Only entries equal to 0 in row tableheight-2 change, and they become tableheight-1. With
 // tableheight 6, zeros in row 4 become 5. tableheight is read inside the loop, so each pass uses
 // the height after that pass's addnewstate.
 if(cellautoapp.cellautorule.getlookuptable(x,cellautoapp.cellautorule.tableheight-2)==0) {
   cellautoapp.cellautorule.setlookuptable(x,cellautoapp.cellautorule.tableheight-2,cellautoapp.cellautorule.tableheight-1);
 }
}

} /* end for */
if(cellautoapp.randomize_rule_table_dialog!=null){ cellautoapp.randomize_rule_table_dialog.update_dialog(); }

/* update stuff */
cellautoapp.updatestatusbar();
cellautoapp.colorbox.colorboxpanel.repaint();
cellautoapp.edittablewindow.edittablepanel.repaint();
cellautoapp.cellautomainwindow.repaint();
// The scroll maximum depends on the final table height, so it is set once after all additions.
cellautoapp.edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight-2);
}




}
