/*
 * Draws the cellular automaton board in a Swing panel and keeps the view and cursors in step with
 * shared state held in static fields of cellautoapp: board, rule, offsets, selection, tool and
 * flags. paintComponent redraws everything: background fill, non-background cells with any
 * floating selection merged in, grid lines, board edges, the next-row marker, cursor marks and the
 * selection rectangle. updateselsq is the cheap path after a cursor step and falls back to repaint
 * when the view scrolls. adjustpattern picks a 32-cell-aligned offset, and getsq2 reads cells with
 * wrapping forced on both axes.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class cellautomainwindowc extends JPanel {
/* main window, panel component.
*/
  static int sqsize=20;
  winlisc winlis=new winlisc();
  static int selx=0, sely=0; //cursor coordinates
  static int selx2=0, sely2=0; //coordinates for second cursor
  /**
   * A value of 2 makes the paint code also draw the mark at selx2, sely2.
   */
  static int selnum=1; //number of cursors currently in window
  static boolean debugmode=false;
/* When debugmode is on, cells whose block the board reports as used
are marked with a small square.
*/
  static Color gridcolor=Color.blue; //grid 1
  static Color gridcolor2=Color.cyan; //sep-4
  static Color gridcolor3=Color.green; //sep-16
  static Color gridcolor4=Color.orange; //sep-64
  static Color gridcolor5=Color.red; //sep-256
  static Color nextrow_linecolor=Color.white;
  cellautomainwindowc() {
    // Starting size only; later painting always reads getWidth and getHeight.
    setBounds(0, 0, 400, 400);
  }
  void paintsquare(Graphics graphics, int x, int y, int value) {
    int w=0;
    // When grid lines are drawn, the fill starts one pixel in, so the line on the left and top
    // edge stays visible.
    if (cellautoapp.gridon & sqsize>=cellautoapp.gridminsize)
      w=1;
    graphics.setColor(cellautoapp.cellautorule.getcellvaluecolor(value));
    // With sqsize 20 and w 1, cell (3, 2) fills a 19-pixel square from pixel (61, 41).
    graphics.fillRect(x*sqsize+w, y*sqsize+w, sqsize-w, sqsize-w);
  }
  void paintsmallsquare(Graphics graphics, int x, int y, int value, Color positivecolor, Color negativecolor) {
//positive color used if the channel sum of the value color is at least 384, otherwise negative color.
    Color color=cellautoapp.cellautorule.getcellvaluecolor(value);
    // For example, white (765) takes positivecolor and dark blue (0, 0, 128) takes negativecolor;
    // callers pass black and white, so the mark contrasts with the cell.
    if (color.getRed()+color.getGreen()+color.getBlue()>=256+128)
      graphics.setColor(positivecolor); //light background
    else
      graphics.setColor(negativecolor);
    // Centred square of half the cell size: with sqsize 20 it covers pixels 5 to 15 of the cell.
    graphics.fillRect(x*sqsize+sqsize/4, y*sqsize+sqsize/4, sqsize/2, sqsize/2);
  }
  /**
   * selx and sely already hold the new position, so selx-oldx and sely-oldy name the cell the
   * cursor just left.
   */
  void updateselsq(int oldx, int oldy) { //cursor has moved by oldx, oldy to where it is already.
    int numx, numy;
    numx=getWidth()/sqsize;
    numy=getHeight()/sqsize;
    boolean reloadscreen=false;
    Color whitecolor=new Color(255, 255, 255);
    Color blackcolor=new Color(0, 0, 0);
    if (!cellautoapp.panmode) {
      if (cellautoapp.toollistindex==cellautoapp.MOVE_TOOL) {
        // With the move tool, a non-empty selection travels with the cursor: both corners shift by
        // the step, and setupsel recomputes the rectangle from them.
        if (cellautoapp.selw>0 && cellautoapp.selh>0) {
          cellautoapp.selx1+=oldx;
          cellautoapp.sely1+=oldy;
          cellautoapp.selx2+=oldx;
          cellautoapp.sely2+=oldy;
          cellautoapp.setupsel();
        }
        cellautoapp.cellautomainwindow.repaint();      
      }
      // Scrolls the view just far enough to keep the cursor among the numx by numy whole cells
      // shown. With numx 20, offsetx 0 and selx 20, offsetx becomes 1.
      if (selx<cellautoapp.offsetx) {
        cellautoapp.offsetx=selx;
        reloadscreen=true;
      }
      if (sely<cellautoapp.offsety) {
        cellautoapp.offsety=sely;
        reloadscreen=true;
      }
      if (selx>cellautoapp.offsetx+numx-1) {
        cellautoapp.offsetx=selx-numx+1;
        reloadscreen=true;
      }
      if (sely>cellautoapp.offsety+numy-1) {
        cellautoapp.offsety=sely-numy+1;
        reloadscreen=true;
      }
      Graphics graphics;
      graphics=cellautoapp.cellautomainwindow.getGraphics();
      // The old cell shows the board value unless the floating selection covers it.
      int colornum=cellautoapp.board.getsq(selx-oldx, sely-oldy);
      if ((selx-oldx)>=cellautoapp.selx & (selx-oldx)<(cellautoapp.selx+cellautoapp.selw) &
        (sely-oldy)>=cellautoapp.sely & (sely-oldy)<(cellautoapp.sely+cellautoapp.selh)) {
          int selcolornum=cellautoapp.seldata[selx-oldx-cellautoapp.selx][sely-oldy-cellautoapp.sely];
          // A transparent selection shows the board where it holds the background.
          if (!cellautoapp.transparentselection ||
            selcolornum!=cellautoapp.board.get_background_color(selx-oldx, sely-oldy))
            colornum=selcolornum;
      }
      // Repaint the old cursor cell with its board or selection value to erase the cursor mark. This
      // happens before the new mark is drawn, so a one-cell step does not wipe out the new mark.
      paintsquare(graphics, selx-oldx-cellautoapp.offsetx, sely-oldy-cellautoapp.offsety,colornum);
      // If the second cursor sits on the cell just erased, its mark is drawn again.
      if (selnum==2) {
        if (selx-oldx==selx2 && sely-oldy==sely2) //cursor outlines
          paintsmallsquare(graphics, selx-oldx-cellautoapp.offsetx, sely-oldy-cellautoapp.offsety,
            colornum, blackcolor, whitecolor);
      }
      // The new mark takes its contrast from the board value, not from any selection cell there.
      paintsmallsquare(graphics, selx-cellautoapp.offsetx, sely-cellautoapp.offsety,
        cellautoapp.board.getsq(selx, sely), blackcolor, whitecolor);
      graphics.dispose();
      // After a scroll the cells just drawn are at stale positions, so a full repaint replaces
      // them.
      if (reloadscreen==true)
        cellautoapp.cellautomainwindow.repaint();
    }
    else {
      // In pan mode no cursor is drawn, so the whole window is simply repainted.
      cellautoapp.cellautomainwindow.repaint();
    }
  }
  void adjustpattern() { //move so that window onscreen contains most live cells.
    int x, y, x2, y2, count;
    int maxcount=0, max_x=0, max_y=0, w2, h2;
    // The searched extent grows with the symmetry flags: doubled for mirrored halves, plus one for
    // an included centre line.
    w2=cellautoapp.board.width;
    h2=cellautoapp.board.height;
    // A window smaller than a block still counts as one block column and one block row.
    int numx=Math.max(16, getWidth()/sqsize), numy=Math.max(32, getHeight()/sqsize);
    if ((cellautoapp.symmetrybits & cellautoapp.HORIZONTAL_SYMMETRY)==cellautoapp.HORIZONTAL_SYMMETRY)
      w2<<=1;
    if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_VERTICAL_LINE)==cellautoapp.INCLUDE_VERTICAL_LINE)
      w2+=1;
    if ((cellautoapp.symmetrybits & cellautoapp.VERTICAL_SYMMETRY)==cellautoapp.VERTICAL_SYMMETRY)
      h2<<=1;
    if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_HORIZONTAL_LINE)==cellautoapp.INCLUDE_HORIZONTAL_LINE)
      h2+=1;
    //number of occupied 32x32 blocks per block row within the current window column span
    int counts[]=new int[(h2>>5)+8];

    for (x2=0;x2<(numx+16)>>5;x2++) {
      for (y2=0;y2<(h2>>5)+1;y2++) {
        if ((cellautoapp.board.getpopcountofblock(x2<<5, y2<<5))!=0) {
          counts[y2]++;
        }
      }
    }
    count=0;
    // count is the running total for a window of numy>>5 block rows starting at row 0.
    for (y2=0;y2<numy>>5;y2++) {
      count+=counts[y2];
    }
    // Sliding-window search over block positions. At each step the current count is compared with
    // the best, then row y leaves the running total and row y+numy/32 joins it, wrapping modulo
    // the block row count. Before the next column pass, counts[y] loses block column x and gains
    // the column just past the window.
    for (x=0;x<=w2>>5;x++) {
      for (y=0; y<=h2>>5; y++) {
        // Only a strictly larger count replaces the best, so ties keep the earliest position. If
        // no block is occupied, the offset becomes (0, 0).
        if (count>maxcount) {
          maxcount=count;
          max_x=x<<5;
          max_y=y<<5;
        }
        count-=counts[y];
        if ((cellautoapp.board.getpopcountofblock(x<<5, y<<5))!=0)
          counts[y]--;
        if (cellautoapp.board.getpopcountofblock((x+((numx+16)>>5))<<5, y<<5)!=0)
          counts[y]++;
        count+=(counts[(y+(numy>>5))%((h2>>5)+1)]);
      }
    }
    // Offsets found here are always multiples of 32.
    cellautoapp.offsetx=max_x;
    cellautoapp.offsety=max_y;
  }
  /**
   * Reads one cell with wrapping forced on both axes and then restores the board's own flags, so
   * painting can show any coordinate, including negative ones and those past the board.
   */
  int getsq2(int x, int y) {
    boolean savedwrapx, savedwrapy;
    savedwrapx=cellautoapp.board.wrapx;
    savedwrapy=cellautoapp.board.wrapy;
    cellautoapp.board.wrapx=true;
    cellautoapp.board.wrapy=true;
    int output=cellautoapp.board.getsq(x, y);
    cellautoapp.board.wrapx=savedwrapx;
    cellautoapp.board.wrapy=savedwrapy;
    return output;
  }
  protected void paintComponent(Graphics g) {
    Color blackc=new Color(0, 0, 0);
    Color whitec=new Color(255, 255, 255);
    int x, y, data, i1, i2;
    int numx=getWidth()/sqsize;
    int numy=getHeight()/sqsize;
    int bkgc;
    int boardwidth=cellautoapp.board.width;
    int boardheight=cellautoapp.board.height;
    int bkgheight=cellautoapp.board.background_tile_sub_board.height;
    int bkgwidth=cellautoapp.board.background_tile_sub_board.width;
    bkgc=cellautoapp.board.background_tile_sub_board.get_background_color4();
    int major_mask=cellautoapp.cell_mask;
    int minor_mask=~cellautoapp.cell_mask;
    // The whole panel is first filled with the background colour, so cells equal to the background
    // can be skipped below.
    g.setColor(cellautoapp.cellautorule.getcellvaluecolor(bkgc));
    g.fillRect(0, 0, getWidth(), getHeight());
    // Table entries marked -1 by the previous paint go back to 0, so this paint marks only cells
    // that are currently shown.
    if (cellautoapp.toollistindex==cellautoapp.TABLE_TOOL &&
      !cellautoapp.cellautorule.lookuptableallused) //clear table marks left from the previous paint
      for (x=0; x<cellautoapp.cellautorule.tablewidth; x++)
        for (y=0; y<cellautoapp.cellautorule.tableheight; y++)
          if (cellautoapp.cellautorule.getlookuptableused(x, y)==-1)
            cellautoapp.cellautorule.setlookuptableused(x, y, 0);
    // The inclusive bound also covers the partial cell at the right and bottom edges.
    for (x=0; x<=numx>>0; x++) {
      int x2=x+cellautoapp.offsetx;
      for (y=0; y<=numy>>0; y++) {
        int y2=y+cellautoapp.offsety;
        int i3=0;
        if ((x2>=cellautoapp.selx & x2<(cellautoapp.selx+cellautoapp.selw)) &
          y2>=cellautoapp.sely & y2<(cellautoapp.sely+cellautoapp.selh))
          i3=1;
        if (cellautoapp.toollistindex!=cellautoapp.TABLE_TOOL) {
          if (i3==1) {
            // Inside the selection, the bits in cell_mask come from the selection and the other
            // bits from the board.
            data=(cellautoapp.seldata[(x2-cellautoapp.selx)%cellautoapp.selw]
              [(y2-cellautoapp.sely)%cellautoapp.selh] & major_mask)
              |(getsq2(x2, y2) & minor_mask);
            // A transparent selection whose masked value is the background lets the full board
            // value show through.
            if (cellautoapp.transparentselection &&
              data==(cellautoapp.board.get_background_color(x2, y2) & major_mask)) {
              data=getsq2(x2, y2);
            }
            if (data!=(cellautoapp.board.get_background_color(x2,y2)&major_mask)) //don't draw background
              paintsquare(g, x, y, data);
          }
          else {
            data=getsq2(x2, y2);
            if (data!=cellautoapp.board.get_background_color(x2, y2)) //don't draw background
              paintsquare(g, x, y, data);
            
            if (debugmode==true) { //debug detection routines
              // Coordinates are halved and wrapped into half the board size, then doubled, so the
              // query lands on the even corner of the 2x2 group. With width 64 and x2 = -3, i1
              // goes from -2 to 30 and reads column 60.
              i1=x2>>1;
              i2=y2>>1;
              int halfboardheight=boardheight>>1;
              int halfboardwidth=boardwidth>>1;
              while (i1<0||i1>=halfboardwidth) {
                if (i1<0)
                  i1+=halfboardwidth;
                if (i1>=halfboardwidth)
                  i1-=halfboardwidth;
              }
              while (i2<0||i2>=halfboardheight) {
                if (i2<0)
                  i2+=halfboardheight;
                if (i2>=halfboardheight)
                  i2-=halfboardheight;
              }
              if (cellautoapp.board.readused2x2(i1<<1, i2<<1)==1) {
                paintsmallsquare(g, x, y, data, blackc, whitec);
              }
            }
          }
        }
        else {
          i2=0;
          int data2=getsq2(x2, y2);
          // In table mode each cell shows the rule table's result for its neighbourhood and
          // current value, which is the next generation, unless the show-ahead flag is off.
          int table_index=cellautoapp.cellautorule.getneighborvalue(cellautoapp.board,
            x2, y2);
          int showndata=cellautoapp.cellautorule.getlookuptable(table_index, data2);
          if (!cellautoapp.table_tool_show_a_generation_ahead)
            showndata=data2;
          if (i3==1) {
            data=cellautoapp.seldata[(x2-cellautoapp.selx)%cellautoapp.selw]
               [(y2-cellautoapp.sely)%cellautoapp.selh];
            if (!cellautoapp.transparentselection ||
              data!=cellautoapp.board.get_background_color(x2, y2)) {
              showndata=data;
            }
          }
          if (showndata!=cellautoapp.board.get_background_color(x2, y2))
            paintsquare(g, x, y, showndata);
          if (!cellautoapp.cellautorule.lookuptableallused) {
            // Cells whose table entry has not yet been used get a mark, and the entry is set to -1
            // so the clearing pass at the next paint resets it.
            if (cellautoapp.cellautorule.getlookuptableused(table_index, data2)<=0) {
              paintsmallsquare(g, x, y, showndata, blackc, whitec);
              cellautoapp.cellautorule.setlookuptableused(table_index, data2, -1);
            }
          }
        }
      }
    }
    if (cellautoapp.gridon & sqsize>=cellautoapp.gridminsize) {
      for (x=0; x<=numx; x++) {
        int gridx=cellautoapp.offsetx+x;
        // Grid colours follow absolute board coordinates, so highlighted lines stay fixed to the
        // board while scrolling. For gridx 320, the powers-of-4 scheme picks orange (320 & 0x3f is
        // 0) and the decimal scheme picks green (320 % 20 is 0).
        if (cellautoapp.grid_highlighting_use_powers_of_4) {
          if ((gridx&0xff)==0) g.setColor(gridcolor5);
          else
          if ((gridx&0x3f)==0) g.setColor(gridcolor4);
          else
          if ((gridx&0xf)==0) g.setColor(gridcolor3);
          else
          if ((gridx&0x3)==0) g.setColor(gridcolor2);
          else
            g.setColor(gridcolor);
        }
        else {
          if (gridx%500==0) g.setColor(gridcolor5);
          else
          if (gridx%100==0) g.setColor(gridcolor4);
          else
          if (gridx%20==0) g.setColor(gridcolor3);
          else
          if ((gridx&0x3)==0) g.setColor(gridcolor2);
          else
            g.setColor(gridcolor);
        }
        g.drawLine(x*sqsize, 0, x*sqsize, getHeight());
      }
      for (y=0; y<=numy; y++) {
        int gridy=cellautoapp.offsety+y;
        if (cellautoapp.grid_highlighting_use_powers_of_4) {
          if ((gridy&0xff)==0) g.setColor(gridcolor5);
          else
          if ((gridy&0x3f)==0) g.setColor(gridcolor4);
          else
          if ((gridy&0xf)==0) g.setColor(gridcolor3);
          else
          if ((gridy&0x3)==0) g.setColor(gridcolor2);
          else
            g.setColor(gridcolor);
        }
        else {
          if (gridy%500==0) g.setColor(gridcolor5);
          else
          if (gridy%100==0) g.setColor(gridcolor4);
          else
          if (gridy%20==0) g.setColor(gridcolor3);
          else
          if ((gridy&0x3)==0) g.setColor(gridcolor2);
          else
            g.setColor(gridcolor);
        }
        g.drawLine(0, y*sqsize, getWidth(), y*sqsize);
      }
    }
    // Without horizontal wrap, a white band one cell wide is centred on every column that is a
    // multiple of the board width, marking where the board ends.
    if (!cellautoapp.board.wrapx) {
      for (x=0;x<=numx;x++) {
        if ((cellautoapp.offsetx+x)%boardwidth==0) {
          g.setColor(Color.white);
          g.fillRect(x*sqsize-sqsize/2,0,sqsize,getHeight());
        }
      }
    }
    if (!cellautoapp.board.wrapy) {
      for (y=0;y<=numy;y++) {
        if ((cellautoapp.offsety+y)%boardheight==0) {
          g.setColor(Color.white);
          g.fillRect(0,y*sqsize-sqsize/2,getWidth(),sqsize);
        }
      }
    }
    // Marks the row after the current generation, row (generation mod height) + 1. With vertical
    // wrap, i steps by the board height across every wrapped copy in view. With height 100,
    // generation 250 and offsety 150, i starts at 0 (screen row -99, skipped) and then reaches 100
    // (screen row 1).
    if (cellautoapp.calc_one_row) {
      int i=0;
      if (cellautoapp.board.wrapy)
        i=cellautoapp.offsety-(cellautoapp.offsety%cellautoapp.board.height)-cellautoapp.board.height;
      for (;i<=cellautoapp.offsety+numy+(cellautoapp.offsety+numy)%cellautoapp.board.height+
        cellautoapp.board.height;i+=cellautoapp.board.height) {
        if ((cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i>=0 &
            (cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i<=boardheight) {
          g.setColor(this.nextrow_linecolor);
          // One pixel line from sqsize 2 up, and a second line beneath it from sqsize 6 up, for a
          // thicker marker.
          if (sqsize>=2)
            g.drawLine(0, ((cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i)*sqsize,
              (numx+2)*sqsize, ((cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i)*sqsize);
          if (sqsize>=6)
            g.drawLine(0, ((cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i)*sqsize+1,
              (numx+2)*sqsize, ((cellautoapp.generation%cellautoapp.board.height)-cellautoapp.offsety+1+i)*sqsize+1);
        }
        // Without vertical wrap, only the i = 0 copy is drawn.
        if (!cellautoapp.board.wrapy) {
          break;
        }
      }
    }
    if (!cellautoapp.panmode) {
      paintsmallsquare(g, selx-cellautoapp.offsetx, sely-cellautoapp.offsety,
        getsq2(selx, sely), blackc, whitec);
      if (selnum==2)
        paintsmallsquare(g, selx2-cellautoapp.offsetx, sely2-cellautoapp.offsety,
          getsq2(selx2, sely2), blackc, whitec);
    }
    // setupsel runs before the outline is drawn, so the rectangle matches the current selection
    // corners.
    cellautoapp.setupsel();
    if (cellautoapp.selw>0 && cellautoapp.selh>0) {
      g.setColor(Color.red);
      g.drawRect((cellautoapp.selx-cellautoapp.offsetx)*sqsize, (cellautoapp.sely-cellautoapp.offsety)*sqsize,
        cellautoapp.selw*sqsize, cellautoapp.selh*sqsize);
    }
    // The table editor is repainted so it shows the -1 marks this paint has just set.
    if (cellautoapp.toollistindex==cellautoapp.TABLE_TOOL &&
      !cellautoapp.cellautorule.lookuptableallused)
      cellautoapp.edittablewindow.repaint();
    cellautoapp.updatestatusbar();
  }
}
