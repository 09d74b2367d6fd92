/*
 * Handles dragging on the board. While a press that started inside the selection is held, the
 * selection follows the pointer cell by cell. Otherwise, without control held, the pencil tool
 * draws each cell the events land on.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class mousemotionlisc implements MouseMotionListener { // MouseMotionListener
  // cell reached by the previous drag event
  int x2,y2;
  int getsqx(int x) {
    return((x-0)/cellautomainwindowc.sqsize + cellautoapp.offsetx);
  }
  int getsqy(int y) {
    return((y-0)/cellautomainwindowc.sqsize + cellautoapp.offsety);
  }
  public void mouseMoved(MouseEvent event) {
  }
  public void mouseDragged(MouseEvent event) {
    Graphics g = cellautoapp.cellautomainwindow.getGraphics();
    int sqx = getsqx(event.getX());
    int sqy = getsqy(event.getY());
    if(mouselisc.mouse_in_selection){
       // Only recompute and repaint when the pointer has entered a new cell, since a drag fires
       // many events within one square.
       if((sqx!=x2) | (sqy!=y2)){
          cellautoapp.selx1 = sqx-mouselisc.mouse_selection_offsetx; cellautoapp.sely1 = sqy-mouselisc.mouse_selection_offsety;
          cellautoapp.selx2 = sqx-mouselisc.mouse_selection_offsetx+cellautoapp.selw; cellautoapp.sely2 = sqy-mouselisc.mouse_selection_offsety+cellautoapp.selh;
          cellautoapp.setupsel();
          cellautoapp.cellautomainwindow.repaint();
       }
    } else if(!event.isControlDown()){
      if(cellautoapp.toollistindex==cellautoapp.PENCIL_TOOL){
         cellautoapp.draw_cell(sqx, sqy, cellautoapp.colorlistindex);
         cellautoapp.cellautomainwindow.paintsquare(g, sqx-cellautoapp.offsetx,sqy-cellautoapp.offsety,cellautoapp.colorlistindex);
      }
    }
    x2 = sqx;
    y2 = sqy;
    g.dispose();
  }
}
