/*
 * Click-and-release editing of the rule lookup table. mousePressed records the table cell under
 * the pointer and clears the drag marker in the motion listener. mouseReleased then compares the
 * release cell with the pressed cell. A release on the same cell, or any release with Control
 * held, paints or picks a colour; a release on a different cell swaps the masked bits of the two
 * cells. Each write is limited by cellautoapp.cell_mask, and the panel is redrawn afterwards.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class edittablemouselisc  implements MouseListener
 {
  /**
   * This is the table cell, not the pixel, of the last press, with the scroll offsets already
   * added.
   */
  int lx = 0;
  int ly = 0;
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mousePressed(MouseEvent e)
   {
    int xx = e.getX();
    int yy = e.getY();
    // Pixels become cells; with sqsize 16, x = 40 gives column 2, and the scroll offset is added
    // after that.
    xx /= edittablepanelc.sqsize;
    yy /= edittablepanelc.sqsize;
    int offsetx = cellautoapp.edittablewindow.edittablepanel.offsetx;
    int offsety = cellautoapp.edittablewindow.edittablepanel.offsety;
 
    lx = xx + offsetx;
    ly = yy + offsety;
    // Clearing the marker stops a release after a plain click from being treated as the last cell
    // of an earlier Control-drag.
    cellautoapp.edittablewindow.edittablepanel.mousemotionlis.x2 = -1;
   }
  public void mouseReleased(MouseEvent e)
   {
    int xx = e.getX();
    int yy = e.getY();
    xx /= edittablepanelc.sqsize;
    yy /= edittablepanelc.sqsize;
    int offsetx = cellautoapp.edittablewindow.edittablepanel.offsetx;
    int offsety = cellautoapp.edittablewindow.edittablepanel.offsety;

    int cell_mask = cellautoapp.cell_mask;

    // A release past the table's last row or column, such as on the colour key column, changes
    // nothing.
    if(xx + offsetx  < cellautoapp.cellautorule.tablewidth)
     if(yy + offsety  < cellautoapp.cellautorule.tableheight)
      {

       
       // The & and | here are non-short-circuit, so both comparisons are evaluated.
       if(((lx==(xx+offsetx))&(ly==(yy+offsety))) | e.isControlDown())
        {
         if(cellautoapp.toollistindex == cellautoapp.COLOR_PICKER_TOOL)
          {
           // The picker copies the cell's value into the selected colour, and also into the state
           // dialog when that dialog is open.
           int newvalue = cellautoapp.cellautorule.getlookuptable(xx+offsetx, yy+offsety);
           cellautoapp.colorbox.colorboxpanel.selcolor = newvalue;
           cellautoapp.colorlistindex = newvalue;
           if(cellautoapp.addeditstatedialog.isVisible())
            cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
           cellautoapp.updatestatusbar();
           cellautoapp.colorbox.colorboxpanel.repaint();
          }
         else
          {
           // Only the masked bits of the selected colour are written; for example, colour 6 with
           // mask 3 gives 2.
           int newvalue = cellautoapp.colorlistindex & cell_mask;
           int oldvalue = cellautoapp.cellautorule.getlookuptable(xx+offsetx, yy+offsety);
           if(cellautoapp.xor_mode)
            {
             // XOR results that are not valid colours (>= numcolors) are dropped, leaving the cell
             // unchanged; so is the cell a Control-drag ended on, which that drag toggled already.
             edittablemousemotionlisc m = cellautoapp.edittablewindow.edittablepanel.mousemotionlis;
             int combinedvalue = oldvalue ^ newvalue;
             if((combinedvalue < cellautoapp.cellautorule.numcolors) & ((xx+offsetx != m.x2) | (yy+offsety != m.y2)))
              cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, combinedvalue);
            }
           else
            {
             // Bits outside the mask keep their old value; for example, old 5, new 2 and mask 3
             // give 2 | (5 & ~3) = 6.
             cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, newvalue | (oldvalue & (~cell_mask)));
            }
           // With the shortcut enabled, Shift also fills the cells below in the same column with
           // successive values that wrap to 0 at numcolors. With 3 colours and a painted value of
           // 1, the cells below get 2, 0, 1 and so on, written without the mask or XOR.
           if(cellautoapp.usetableshortcut)
            if(e.isShiftDown())
             while(yy < cellautoapp.cellautorule.tableheight)
              {
               yy++;
               newvalue++;
               if(newvalue == cellautoapp.cellautorule.numcolors)
                newvalue = 0;
               cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, newvalue);
              }
          }
        }
       else if((lx < cellautoapp.cellautorule.tablewidth) & (ly < cellautoapp.cellautorule.tableheight))
        {
         // dragged from one cell to another inside the table: swap the masked bits of both cells
         int l_val = cellautoapp.cellautorule.getlookuptable(lx, ly);
         int c_val = cellautoapp.cellautorule.getlookuptable(xx+offsetx, yy+offsety);
       
         // With mask 1, l_val 2 and c_val 5, the pressed cell becomes 1 | 2 = 3 and the released
         // cell becomes 0 | 4 = 4.
         cellautoapp.cellautorule.setlookuptable(lx, ly, (c_val & cell_mask) | (l_val & (~cell_mask)));
         cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, (l_val & cell_mask) | (c_val & (~cell_mask)));
        }
       cellautoapp.edittablewindow.edittablepanel.repaint();
      }
   }
 }
