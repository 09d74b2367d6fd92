/*
 * A window holding the edit table panel, with a vertical scroll bar on the right and a horizontal
 * one along the bottom. Both bars count in table cells and report to one shared edittableadjlisc,
 * which copies their values into the panel's offsets. The bar ranges are read from
 * cellautoapp.cellautorule when the window is built, so that rule must exist first; nothing here
 * updates the ranges if the table size later changes.
 */
import java.awt.Adjustable;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SpringLayout;

class edittablewindowc extends JFrame
{
 public edittablepanelc edittablepanel;
 public JScrollBar hscroll;
 public JScrollBar vscroll;
 edittableadjlisc adjlis;
 edittablewindowc(String title)
  {
   super(title);
   adjlis = new edittableadjlisc();

   edittablepanel = new edittablepanelc();
   hscroll = new JScrollBar();
   vscroll = new JScrollBar();

   vscroll.setOrientation(Adjustable.VERTICAL);
   vscroll.setMinimum(0);
   // With a visible amount of 0 the value can reach the maximum, so up to tableheight - 2 rows can
   // be scrolled away; a table 16 high can scroll to offset 14.
   vscroll.setVisibleAmount(0);
   vscroll.setMaximum(cellautoapp.cellautorule.tableheight - 2);
   vscroll.addAdjustmentListener(adjlis);

   hscroll.setMinimum(0);
   hscroll.setVisibleAmount(0);
   // Horizontal scrolling stops at tablewidth - 4, so at least four columns stay in view.
   hscroll.setMaximum(cellautoapp.cellautorule.tablewidth - 4);
   hscroll.addAdjustmentListener(adjlis);
   hscroll.setOrientation(Adjustable.HORIZONTAL);

   SpringLayout layout = new SpringLayout();
   getContentPane().setLayout(layout);

   // The panel fills the space left of the vertical bar and above the horizontal bar, with no
   // margins.
   layout.putConstraint(SpringLayout.EAST, vscroll, 0, SpringLayout.EAST, getContentPane());
   layout.putConstraint(SpringLayout.EAST, edittablepanel, 0, SpringLayout.WEST, vscroll);
   layout.putConstraint(SpringLayout.WEST, edittablepanel, 0, SpringLayout.WEST, getContentPane());
   layout.putConstraint(SpringLayout.SOUTH, hscroll, 0, SpringLayout.SOUTH, getContentPane());
   layout.putConstraint(SpringLayout.SOUTH, edittablepanel, 0, SpringLayout.NORTH, hscroll);
   layout.putConstraint(SpringLayout.NORTH, edittablepanel, 0, SpringLayout.NORTH, getContentPane());
   layout.putConstraint(SpringLayout.SOUTH, vscroll, 0, SpringLayout.NORTH, hscroll);
   layout.putConstraint(SpringLayout.NORTH, vscroll, 0, SpringLayout.NORTH, getContentPane());
   layout.putConstraint(SpringLayout.EAST, hscroll, 0, SpringLayout.WEST, vscroll);
   layout.putConstraint(SpringLayout.WEST, hscroll, 0, SpringLayout.WEST, getContentPane());

   getContentPane().add(edittablepanel);
   getContentPane().add(vscroll);
   getContentPane().add(hscroll);
   pack();

   // The panel must be focusable for its key listener to receive key presses.
   edittablepanel.setFocusable(true);
  }
}
