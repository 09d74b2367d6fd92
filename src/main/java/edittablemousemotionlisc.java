/*
 * Control-drag painting of the lookup table. Each drag event maps the pointer to a table cell and
 * writes the selected colour through cell_mask, either overwriting the masked bits or XORing them.
 * x2 and y2 are shared with edittablemouselisc, which resets them on each press and reads them on
 * release so that the final cell is not toggled twice.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class edittablemousemotionlisc implements MouseMotionListener
   {
    // table cell painted by the previous Control-drag event; the press resets it to -1
    int x2 = -1, y2 = -1;
    public void mouseDragged(MouseEvent e)
     {
      int xx = e.getX();
      int yy = e.getY();
      xx /= edittablepanelc.sqsize;
      yy /= edittablepanelc.sqsize;
      int offsetx = cellautoapp.edittablewindow.edittablepanel.offsetx;
      int offsety = cellautoapp.edittablewindow.edittablepanel.offsety;

      int cell_mask = cellautoapp.cell_mask;

      // Without Control nothing changes during a drag; the release handler swaps the pressed and
      // released cells instead.
      if(e.isControlDown())
       {
        int newvalue = cellautoapp.colorlistindex & cell_mask;
        int oldvalue = cellautoapp.cellautorule.getlookuptable(xx+offsetx, yy+offsety);
        if(cellautoapp.xor_mode)
         {
          int combinedvalue = oldvalue ^ newvalue;
          // Each cell passed over is toggled once, not again on every event inside it.
          if((combinedvalue < cellautoapp.cellautorule.numcolors) & ((xx+offsetx != x2) | (yy+offsety != y2)))
           cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, combinedvalue);
         }
        else
         {
          // Bits outside the mask keep their old value; with mask 3, old 5 and new 2 the result is
          // 6.
          cellautoapp.cellautorule.setlookuptable(xx+offsetx, yy+offsety, newvalue | (oldvalue & (~cell_mask)));
         }
        // The marker is updated even when an XOR result was dropped, so the same cell is not
        // retried until the pointer leaves it.
        x2 = xx+offsetx;
        y2 = yy+offsety;
        // The panel is redrawn only when the cell actually changed, so moving inside one cell
        // causes no redraw.
        if(oldvalue != cellautoapp.cellautorule.getlookuptable(xx+offsetx, yy+offsety))
         cellautoapp.edittablewindow.edittablepanel.repaint();
       }
     }
    public void mouseMoved(MouseEvent e) {}
   }
