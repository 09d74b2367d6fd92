import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Dragging with Control held paints every cell passed over, using the same masked or XOR rule as a
 * click.
 */
class edittablemousemotionlisc implements MouseMotionListener
   {
    public void mouseDragged(MouseEvent e)
     {
      int xx = e.getX();
      int yy = e.getY();
      xx /= edittablepanelc.sqsize;
      yy /= edittablepanelc.sqsize;
      int offsetx = cellautoapp.edittablewindow.edittablepanel.offsetx;
      int offsety = cellautoapp.edittablewindow.edittablepanel.offsety;

      int cell_mask = cellautoapp.cell_mask;

      if(e.isControlDown())
       {
        int newvalue = cellautoapp.colorlistindex & cell_mask;
        int oldvalue = cellautoapp.cellauto131.getlookuptable(xx+offsetx, yy+offsety);
        if(cellautoapp.xor_mode)
         {
          int combinedvalue = oldvalue ^ newvalue;
          if(combinedvalue < cellautoapp.cellauto131.numcolors)
           cellautoapp.cellauto131.setlookuptable(xx+offsetx, yy+offsety, combinedvalue);
         }
        else
         {
          cellautoapp.cellauto131.setlookuptable(xx+offsetx, yy+offsety, newvalue | (oldvalue & (~cell_mask)));
         }
        // Repaints only when the cell value actually changed, so dragging within one cell does not
        // repaint again.
        if(oldvalue != cellautoapp.cellauto131.getlookuptable(xx+offsetx, yy+offsety))
         cellautoapp.edittablewindow.edittablepanel.repaint();
       }
     }
    public void mouseMoved(MouseEvent e) {}
   }
