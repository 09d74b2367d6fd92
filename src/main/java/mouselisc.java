/*
 * Turns mouse presses and releases on the board into cell coordinates and acts on them through
 * cellautoapp. A press stores its cell and whether it lies inside the selection. The release then
 * moves that selection, builds a control-drag selection, or runs the tool chosen by toollistindex
 * on the press and release cells. The static selection fields are shared with the drag listener. A
 * release while the simulation thread runs only stops it.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class mouselisc implements MouseListener { // MouseListener

	/**
	 * Set on each press and read by mouseReleased and by the drag listener.
	 */
	static boolean mouse_in_selection;
	/**
	 * Offset of the pressed cell from the selection's corner, so a dragged selection keeps its
	 * grip point under the pointer.
	 */
	static int mouse_selection_offsetx;
        static int mouse_selection_offsety;
	int x1,y1,x2,y2;

  /**
   * Pixel to cell by integer division plus the scroll offset; x=45 with sqsize 10 and offsetx 3
   * gives column 7.
   */
  int getsqx(int x) {
    return((x-0)/cellautomainwindowc.sqsize + cellautoapp.offsetx);
  }

  int getsqy(int y) {
    return((y-0)/cellautomainwindowc.sqsize + cellautoapp.offsety);
  }

  public void mousePressed(MouseEvent event) {
    if(cellautoapp.verbose) System.out.println("pressed");
    mouse_in_selection = false;

    x1 = getsqx(event.getX());
    y1 = getsqy(event.getY());
    boolean x_in_sel = (x1>=cellautoapp.selx) & (x1<cellautoapp.selx+cellautoapp.selw);
    boolean y_in_sel = (y1>=cellautoapp.sely) & (y1<cellautoapp.sely+cellautoapp.selh);
    if(x_in_sel & y_in_sel){
       if(event.isControlDown()) cellautoapp.pasteseldata();
       mouse_in_selection = true;
       mouse_selection_offsetx = x1-cellautoapp.selx;
       mouse_selection_offsety = y1-cellautoapp.sely;
    } 

  }

  public void mouseReleased(MouseEvent event) {
    // No tool acts on a release that stops the simulation.
    if(cellautoapp.cellautothread.running){
      cellautoapp.stop();
      return;
    }
    if(cellautoapp.verbose) System.out.println("release");
    x2 = getsqx(event.getX());
    y2 = getsqy(event.getY());

    if(cellautoapp.verbose) System.out.println(" x1 "+x1+" y1 "+y1+" x2 "+x2+" y2 "+y2);
    if(mouse_in_selection){
       cellautoapp.selx1 = x2-mouse_selection_offsetx; cellautoapp.sely1 = y2-mouse_selection_offsety;
       cellautoapp.selx2 = x2-mouse_selection_offsetx+cellautoapp.selw; cellautoapp.sely2 = y2-mouse_selection_offsety+cellautoapp.selh;
       cellautoapp.setupsel();
       return;
    }
    if(event.isControlDown()){
        // A click without movement sets an empty 0,0,0,0 selection. A drag spans press to release
        // inclusive, hence the +1 on the far corner; e.g. 2,2 to 4,3 gives a 3 by 2 selection.
        boolean different = (x1!=x2) | (y1!=y2);
        if(different){
            cellautoapp.selx1 = x1; cellautoapp.sely1 = y1;
            cellautoapp.selx2 = x2+1; cellautoapp.sely2 = y2+1;
         }else{
            cellautoapp.selx1 = 0; cellautoapp.sely1 = 0;
            cellautoapp.selx2 = 0; cellautoapp.sely2 = 0;
       }
       // pasteseldata runs before setupsel applies the new corners, and cutseldata runs after it;
       // the select tool below repeats this order.
       cellautoapp.pasteseldata();
       cellautoapp.setupsel();

       cellautoapp.cutseldata();
       cellautoapp.cellautomainwindow.repaint();
       return;
    }
    // Makes the state under the release cell the drawing state and syncs the palette, state dialog
    // and status bar.
    if(cellautoapp.toollistindex==cellautoapp.COLOR_PICKER_TOOL){
         int sq = cellautoapp.board.getsq(x2,y2);
         colorboxpanelc.selcolor = sq;
         cellautoapp.colorlistindex = sq;
         if(cellautoapp.addeditstatedialog.isVisible()){
            cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
         }
         cellautoapp.updatestatusbar();
	 cellautoapp.colorbox.colorboxpanel.repaint();
    }
    if(cellautoapp.toollistindex==cellautoapp.TABLE_TOOL){
	int curstatevalue = cellautoapp.colorlistindex;
	int mouseoverval = cellautoapp.board.getsq(x2,y2);
	int neighborvalue = cellautoapp.cellautorule.getneighborvalue(cellautoapp.board, x2,y2);
	int prev_used = cellautoapp.cellautorule.getlookuptableused(neighborvalue, mouseoverval);
	// Writes the rule entry for this neighbor value and cell state only when it has no prior use
	// count, so existing entries are kept.
	if(!(prev_used>0)) cellautoapp.cellautorule.setlookuptable(neighborvalue, mouseoverval, curstatevalue);
        cellautoapp.edittablewindow.repaint();
        cellautoapp.cellautomainwindow.repaint();
    }
    if(cellautoapp.toollistindex==cellautoapp.LINE_TOOL) cellautoapp.drawline(x1,y1,x2,y2);
    if(cellautoapp.toollistindex==cellautoapp.CIRCLE_TOOL) cellautoapp.drawcircle(x1,y1,x2,y2);
    if(cellautoapp.toollistindex==cellautoapp.FILLEDCIRCLE_TOOL) cellautoapp.fillcircle(x1,y1,x2,y2);
    if(cellautoapp.toollistindex==cellautoapp.RECTANGLE_TOOL) cellautoapp.drawrectangle(x1,y1,x2,y2);
    if(cellautoapp.toollistindex==cellautoapp.FILL_TOOL){
         int newvalue = cellautoapp.colorlistindex;
         int clickedcolor = cellautoapp.board.getsq(x2,y2);
         int queuesize = 10000;
         cellautoapp.bucketfill(x2,y2,newvalue,clickedcolor,queuesize);
         cellautoapp.cellautomainwindow.repaint();
    }

    if(cellautoapp.toollistindex==cellautoapp.PENCIL_TOOL){
          Graphics g = cellautoapp.cellautomainwindow.getGraphics();
          cellautoapp.draw_cell(x2, y2, cellautoapp.colorlistindex);
          // Paints just this square, in screen cells relative to the scroll offset, instead of
          // repainting the whole window.
          cellautoapp.cellautomainwindow.paintsquare(g,x2-cellautoapp.offsetx,y2-cellautoapp.offsety,cellautoapp.colorlistindex);
          g.dispose();
    }
    if(cellautoapp.toollistindex==cellautoapp.ZOOMIN_TOOL){
        cellautoapp.zoom(x2,y2,cellautoapp.ZOOM_IN);
	cellautoapp.cellautomainwindow.repaint();
    }
    if(cellautoapp.toollistindex==cellautoapp.ZOOMOUT_TOOL){
	int old_offsetx = cellautoapp.offsetx;
	int old_offsety = cellautoapp.offsety;
        cellautoapp.zoom(x2,y2,cellautoapp.ZOOM_OUT);
	cellautoapp.cellautomainwindow.repaint();
    }
    if(cellautoapp.toollistindex==cellautoapp.FILLEDRECTANGLE_TOOL) cellautoapp.fillrectangle(x1, y1, x2, y2);
    if (cellautoapp.toollistindex==cellautoapp.SELECT_TOOL){
        boolean different = (x1!=x2) | (y1!=y2);
        if(different){
            cellautoapp.selx1 = x1; cellautoapp.sely1 = y1;
            cellautoapp.selx2 = x2+1; cellautoapp.sely2 = y2+1;
        }else{
            cellautoapp.selx1 = 0; cellautoapp.sely1 = 0;
            cellautoapp.selx2 = 0; cellautoapp.sely2 = 0;
        }
        cellautoapp.pasteseldata();
        cellautoapp.setupsel();

        cellautoapp.cutseldata();
        cellautoapp.cellautomainwindow.repaint();
    }
    if (cellautoapp.toollistindex==cellautoapp.MOVE_TOOL){
      int movex = x2-x1; int movey = y2-y1;
      boolean x_in_sel = (x1>=cellautoapp.selx) & (x1<cellautoapp.selx+cellautoapp.selw);
      boolean y_in_sel = (y1>=cellautoapp.sely) & (y1<cellautoapp.sely+cellautoapp.selh);
      // From inside the selection, shift it by the press-to-release delta; e.g. press 5,5 and
      // release 8,6 moves it by 3,1. Otherwise paste it and leave an empty selection at the
      // release cell.
      if(x_in_sel & y_in_sel){
         cellautoapp.selx1+=movex; cellautoapp.sely1+=movey;
         cellautoapp.selx2+=movex; cellautoapp.sely2+=movey;
         cellautoapp.setupsel();
      } else {
        cellautoapp.pasteseldata();
        cellautoapp.selx1 = x2; cellautoapp.sely1 = y2;
        cellautoapp.selx2 = x2; cellautoapp.sely2 = y2;
        cellautoapp.setupsel();
      }
      cellautoapp.cellautomainwindow.repaint();
    }

    // Reached by every tool path: moves the window's selx/sely cell to the release cell and passes
    // the change to updateselsq.
    int mouse_movex = x2-cellautomainwindowc.selx;
    int mouse_movey = y2-cellautomainwindowc.sely;
    cellautomainwindowc.selx = x2;
    cellautomainwindowc.sely = y2;
    cellautoapp.cellautomainwindow.updateselsq(mouse_movex,mouse_movey);
    cellautoapp.cellautowindowframe.requestFocusInWindow();
  }
        public void mouseClicked(MouseEvent event) {
        }
        public void mouseEntered(MouseEvent event) {
        }
        public void mouseExited(MouseEvent event) {
        }
}
