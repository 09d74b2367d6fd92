/*
 * A small window of eight checkboxes, one per low bit, that edits the shared
 * cellautoapp.cell_mask. show() copies the current mask into the boxes, and update_cell_mask()
 * rebuilds the mask from them. Ok and Cancel only send action commands to cellautoapp.actlis, and
 * nothing in this class calls update_cell_mask itself.
 */
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

class edit_mask_windowc extends JFrame
 {
  JCheckBox [] bit_checkbox;
  JButton ok_button;
  JButton cancel_button;
  Container mainpanel;
  edit_mask_windowc(String title)
   {
    super(title);
    // Five rows by two columns hold the eight checkboxes followed by the Ok and Cancel buttons.
    GridLayout layout = new GridLayout(5, 2);
    mainpanel = getContentPane();
    mainpanel.setLayout(layout);
    int i;
    bit_checkbox = new JCheckBox[8];
    for(i=0;i<8;i++)
    {
     // The label gives the bit index and its value; for example, i = 3 gives "bit 3 (8): ".
     bit_checkbox[i] = new JCheckBox("bit "+i+" ("+(1 << i)+"): ");
     mainpanel.add(bit_checkbox[i]);
    }

    ok_button = new JButton("Ok");
    ok_button.setActionCommand("mask_ok_buttonclick");
    ok_button.addActionListener(cellautoapp.actlis);
    mainpanel.add(ok_button);
    cancel_button = new JButton("Cancel");
    cancel_button.setActionCommand("mask_cancel_buttonclick");
    cancel_button.addActionListener(cellautoapp.actlis);
    mainpanel.add(cancel_button);
    pack();
   }
  public void update_cell_mask()
   {
    // The mask is rebuilt from zero, so any bit above 7 is cleared; for example, ticking boxes 0
    // and 2 gives 1 | 4 = 5.
    cellautoapp.cell_mask = 0;
    int i;
    for(i=0;i<8;i++)
    {
      int bit = 1 << i;
      if(bit_checkbox[i].isSelected()) 
       cellautoapp.cell_mask |= bit;
    }
   }
  public void show()
   {
    super.show();
    System.out.println("show mask window");
    int i;
    // The boxes are reloaded from the mask on every show, so ticks left unsaved from an earlier
    // opening are discarded.
    for(i=0;i<8;i++)
    {
      int bit = 1 << i;
      if((cellautoapp.cell_mask & bit) == bit) 
       bit_checkbox[i].setSelected(true);
      else
       bit_checkbox[i].setSelected(false);
    }
   }
 }
