/*
 * A window for editing the rule's description text. The constructor copies the description into
 * the text area once. okbuttonclick writes the edited text back and hides the window, and
 * cancelbuttonclick only hides it. Because the text area is not reloaded on cancel, reopening the
 * same window shows the discarded edits. The buttons only report command strings to
 * cellautoapp.actlis.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

/**
 * Editor for cellautoapp.cellautorule.description; the text only goes back to the model on Ok.
 */
class editdescriptionwindowc extends JFrame
{
 public JScrollPane text2;
 public JTextArea text;
 public JButton okbutton;
 public JButton cancelbutton;
 editdescriptionwindowc(String title)
  {
   super(title);
   SpringLayout layout = new SpringLayout();
   getContentPane().setLayout(layout);
   text = new JTextArea();
   text2 = new JScrollPane( text );
   okbutton = new JButton();
   okbutton.setText("ok");
   cancelbutton = new JButton();
   cancelbutton.setText("cancel");

   // Both buttons sit 5 px above the bottom edge, and the scroll pane ends 5 px above Ok. As a
   // result, the text area takes up all the height the buttons leave free.
   layout.putConstraint(SpringLayout.SOUTH, okbutton, -5, SpringLayout.SOUTH, getContentPane());
   layout.putConstraint(SpringLayout.SOUTH, cancelbutton, -5, SpringLayout.SOUTH, getContentPane());
   layout.putConstraint(SpringLayout.SOUTH, text2, -5, SpringLayout.NORTH, okbutton);
   // Cancel sits 5 px right of Ok, which is 5 px in from the left edge.
   layout.putConstraint(SpringLayout.WEST, cancelbutton, 5, SpringLayout.EAST, okbutton);

 layout.putConstraint(SpringLayout.WEST, okbutton, 5, SpringLayout.WEST, getContentPane());

   // The scroll pane keeps a 5 px margin on the top, left and right, so it stretches with the
   // window.
   layout.putConstraint(SpringLayout.NORTH, text2, 5, SpringLayout.NORTH, getContentPane());
   layout.putConstraint(SpringLayout.EAST, text2, -5, SpringLayout.EAST, getContentPane());
   layout.putConstraint(SpringLayout.WEST, text2, 5, SpringLayout.WEST, getContentPane());
   okbutton.setActionCommand("descriptionokbuttonclick");
   okbutton.addActionListener(cellautoapp.actlis);
   cancelbutton.setActionCommand("descriptioncancelbuttonclick");
   cancelbutton.addActionListener(cellautoapp.actlis);

   // This is read only here, so cellautoapp.cellautorule must exist before this window is built.
   text.setText(cellautoapp.cellautorule.description);

   getContentPane().add(text2);
   getContentPane().add(okbutton);
   getContentPane().add(cancelbutton);
   pack();
  }
 void okbuttonclick()
 {
  // This is the only point at which the edited text reaches the model.
  cellautoapp.cellautorule.description = text.getText();
  setVisible(false);
 }
 void cancelbuttonclick()
 {
  setVisible(false);
 }
}
