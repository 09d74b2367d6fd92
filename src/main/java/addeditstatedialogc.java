import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Window that edits the value and color of the state chosen by cellautoapp.colorlistindex. Its
 * buttons report to cellautoapp.actlis by action command, so those strings must match what that
 * listener checks.
 */
class addeditstatedialogc extends JFrame{
JLabel statevaluelabel; /* state x value */
JTextField statevalueedit; /* number value of the state */

JLabel statecolorlabel; /* state x color */
JButton statecolorbutton; /* color of the state */

JButton okbutton; /* button to have variables changed */
JButton cancelbutton; /* button to close this window */



void update(){ /* update button (for statevalue and statecolor) clicked */
int co=cellautoapp.colorlistindex;

// parseInt throws NumberFormatException on text that is not a whole number. It runs before the
// color write, so a bad entry changes neither array.
cellautoapp.cellautorule.cellvalue[co]=Integer.parseInt(statevalueedit.getText().trim());
cellautoapp.cellautorule.cellvaluecolor[co]=statecolorbutton.getBackground();

/* update everything */
cellautoapp.updatestatusbar();
cellautoapp.colorbox.colorboxpanel.repaint();
cellautoapp.edittablewindow.edittablepanel.repaint();
cellautoapp.cellautomainwindow.repaint();
}

void addstate() { /* add state button was clicked */
int tempint=cellautoapp.cellautorule.addnewstate();
/* if we could not add more states */
if(tempint==-1){
JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("can not add more states, the limit is 256 states "),"error",JOptionPane.ERROR_MESSAGE);
return;
}
/* selected state droplet is the new color */
cellautoapp.colorlistindex=tempint;
colorboxpanelc.selcolor=cellautoapp.colorlistindex;
/* new tables height has one more so update vscroll */
cellautoapp.edittablewindow.vscroll.setMaximum(cellautoapp.cellautorule.tableheight-2);
/* show this frame and refresh it for the new state */
setVisible(true);

// Loads the new state's value and color into the fields, so pressing update right away writes back
// what is already stored.
selectstate(cellautoapp.colorlistindex);
if(cellautoapp.randomize_rule_table_dialog!=null){ cellautoapp.randomize_rule_table_dialog.update_dialog(); }

/* update everything */
cellautoapp.updatestatusbar();
cellautoapp.colorbox.colorboxpanel.repaint();
cellautoapp.edittablewindow.edittablepanel.repaint();
cellautoapp.cellautomainwindow.repaint();
}



/**
 * ds indexes cellvalue and cellvaluecolor directly, so it must be a valid state index.
 */
void selectstate(int ds) {      /* function to select the state (droplet color) to edit */
if(cellautoapp.verbose==true){System.out.println("select state "+ds);}
statevaluelabel.setText("state "+ds+" value");
statevalueedit.setText(Integer.toString(cellautoapp.cellautorule.cellvalue[ds]));
statecolorlabel.setText("state "+ds+" color");
statecolorbutton.setBackground(cellautoapp.cellautorule.cellvaluecolor[ds]);

}



void selectcolor() {
Color newcolor=JColorChooser.showDialog(this,"state color",statecolorbutton.getBackground());
// showDialog returns null when the chooser is cancelled, and the old color is kept. A new color
// stays only on the button until update is pressed.
if(newcolor!=null){
statecolorbutton.setBackground(newcolor);
}

}




addeditstatedialogc(String windowname){  /* add/edit state window */
super(windowname);
GridBagLayout d5gbl = new GridBagLayout();
getContentPane().setLayout(d5gbl);

GridBagConstraints d5gbc=new GridBagConstraints();
d5gbc.fill=GridBagConstraints.BOTH;
d5gbc.weightx=1.0;
d5gbc.weighty=1.0;


statevaluelabel=new JLabel();
statevaluelabel.setText("state 0 value");
d5gbc.gridwidth =2;
d5gbl.setConstraints(statevaluelabel,d5gbc);
getContentPane().add(statevaluelabel);

statevalueedit=new JTextField();
statevalueedit.setText("0");
// REMAINDER ends the row. Each label, at width 2, shares one row with its control.
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(statevalueedit,d5gbc);
getContentPane().add(statevalueedit);

statecolorlabel=new JLabel();
statecolorlabel.setText("state 0 color");
d5gbc.gridwidth =2;
d5gbl.setConstraints(statecolorlabel,d5gbc);
getContentPane().add(statecolorlabel);

statecolorbutton=new JButton();
statecolorbutton.setText("");
statecolorbutton.setBackground(new Color(0,255,0));
statecolorbutton.setActionCommand("statecolorbuttonclick");
statecolorbutton.addActionListener(cellautoapp.actlis);
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(statecolorbutton,d5gbc);
getContentPane().add(statecolorbutton);

okbutton=new JButton();
okbutton.setText("update");
okbutton.setActionCommand("stateupdatebuttonclick");
okbutton.addActionListener(cellautoapp.actlis);
d5gbc.gridwidth =2;
d5gbl.setConstraints(okbutton,d5gbc);
getContentPane().add(okbutton);

cancelbutton=new JButton();
cancelbutton.setText("close");
cancelbutton.setActionCommand("stateclosebuttonclick");
cancelbutton.addActionListener(cellautoapp.actlis);
d5gbc.gridwidth =GridBagConstraints.REMAINDER;
d5gbl.setConstraints(cancelbutton,d5gbc);
getContentPane().add(cancelbutton);

pack();
}/* end constructor */


}
