/*
 * Keeps the edit table panel's scroll offsets in step with its two scroll bars. The bar that fired
 * sets offsetx or offsety, counted in table cells rather than pixels, and the panel is then
 * redrawn.
 */
import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class edittableadjlisc implements AdjustmentListener
 {
  public void adjustmentValueChanged(AdjustmentEvent e)
   {
    Adjustable obj = e.getAdjustable();
    int newval = e.getValue();
    
    if(obj == cellautoapp.edittablewindow.hscroll)
     {
      cellautoapp.edittablewindow.edittablepanel.offsetx = newval;
     }
    if(obj == cellautoapp.edittablewindow.vscroll)
     {
      cellautoapp.edittablewindow.edittablepanel.offsety = newval;
     }
    cellautoapp.edittablewindow.edittablepanel.repaint();
   }
 }
