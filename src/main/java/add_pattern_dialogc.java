/*
 * Modal dialog that takes a name and a description for a Library_pattern and stores the pattern in
 * the owning Library_dialog. The pattern object arrives through the public field pat. Clicking ok
 * copies the name field and the text area into pat, appends the name to ld.list and the pattern to
 * ld.patlist, then hands it to ld.log_pattern. Both buttons only hide the dialog, so its fields
 * keep their contents.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

class add_pattern_dialogc extends JDialog implements ActionListener{
public JLabel name_label;
public JTextField name_field;
public JLabel desc_label;
public JScrollPane text2;
public JTextArea text;
public JButton okbutton,cancelbutton;
public Library_pattern pat;
public Library_dialog ld;
add_pattern_dialogc(Library_dialog lib,String dialog_title){
// The true flag makes the dialog modal, so setVisible(true) blocks the caller until ok or cancel
// hides it.
super(lib,dialog_title,true);
ld=lib;
SpringLayout layout= new SpringLayout();
getContentPane().setLayout(layout);




name_label=new JLabel("name: ");
name_field=new JTextField();

desc_label=new JLabel("description: ");
text=new JTextArea();
text2=new JScrollPane(text);



okbutton=new JButton();
okbutton.setText("ok");

cancelbutton=new JButton();
cancelbutton.setText("cancel");

layout.putConstraint(SpringLayout.SOUTH,okbutton,-5,SpringLayout.SOUTH,getContentPane());
layout.putConstraint(SpringLayout.SOUTH,cancelbutton,-5,SpringLayout.SOUTH,getContentPane());
// The scroll pane's bottom is held 5 pixels above the ok button and its top sits under the
// description label, so it takes any height the dialog gains.
layout.putConstraint(SpringLayout.SOUTH,text2,-5,SpringLayout.NORTH,okbutton);
layout.putConstraint(SpringLayout.WEST,cancelbutton,5,SpringLayout.EAST,okbutton);
layout.putConstraint(SpringLayout.WEST,okbutton,5,SpringLayout.WEST,getContentPane());

layout.putConstraint(SpringLayout.NORTH,name_label,5,SpringLayout.NORTH,getContentPane());
layout.putConstraint(SpringLayout.WEST,name_label,5,SpringLayout.WEST,getContentPane());
layout.putConstraint(SpringLayout.NORTH,name_field,5,SpringLayout.NORTH,getContentPane());
layout.putConstraint(SpringLayout.EAST,name_field,-5,SpringLayout.EAST,getContentPane());
// The name field spans from the label's right edge to the pane's right edge, so it widens with the
// dialog.
layout.putConstraint(SpringLayout.WEST,name_field,5,SpringLayout.EAST,name_label);

layout.putConstraint(SpringLayout.NORTH,desc_label,5,SpringLayout.SOUTH,name_label);
layout.putConstraint(SpringLayout.WEST,desc_label,5,SpringLayout.WEST,getContentPane());
layout.putConstraint(SpringLayout.NORTH,text2,5,SpringLayout.SOUTH,desc_label);
layout.putConstraint(SpringLayout.EAST,text2,-5,SpringLayout.EAST,getContentPane());
layout.putConstraint(SpringLayout.WEST,text2,5,SpringLayout.WEST,getContentPane());

okbutton.setActionCommand("okbuttonclick");
okbutton.addActionListener(this);
cancelbutton.setActionCommand("cancelbuttonclick");
cancelbutton.addActionListener(this);

getContentPane().add(name_label);
getContentPane().add(name_field);
getContentPane().add(desc_label);
getContentPane().add(text2);
getContentPane().add(okbutton);
getContentPane().add(cancelbutton);

pack();

}

public void actionPerformed(ActionEvent e){
String s=e.getActionCommand();
System.out.println("action: "+s);
if(s.equals("okbuttonclick")) {
// pat is never assigned in this class; when it is null, ok only hides the dialog and nothing is
// added.
if(pat!=null){
pat.name=name_field.getText();
pat.description=text.getText();
// The name goes to the visible list and the pattern to patlist in the same step, so this add puts
// both at matching positions.
ld.list.addElement(pat.name);
ld.patlist.add(pat);
ld.log_pattern(pat);
}
setVisible(false);
}

if(s.equals("cancelbuttonclick")) { setVisible(false); }

}



}
