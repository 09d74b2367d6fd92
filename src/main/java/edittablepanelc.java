/*
 * Draws the rule lookup table as coloured squares, starting at the scroll offsets. A colour key
 * column is drawn to the right of the table, and either the rule family's neighbourhood image or a
 * row of column numbers below it, followed by the grid lines. The panel owns the listeners that
 * edit the table. The drawing methods are static and use only their arguments, the static settings
 * here and cellautoapp state. The size, spacing and colour settings are static, so every panel
 * shares them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class edittablepanelc extends JPanel
{
 int offsetx;
 int offsety;
 edittablemouselisc mouselis;
 edittablemousemotionlisc mousemotionlis;
 keylisc keylis;

 /**
  * A value of 1 turns on the digit row and the key column; any other value hides both.
  */
 static int show_numbers = 1;
 static int show_colors = 1;
 static int default_sqsize = 16;
 /**
  * This is the pixel size of one table cell; the listeners divide pointer coordinates by it.
  */
 static int sqsize = default_sqsize;
 static int grid_x_spacing = 5;
 static int grid_y_spacing = 5;
 static int grid_x_spacing2 = 10;
 static int grid_y_spacing2 = 10;
 static Color gridcolor1 = Color.blue;
 static Color gridcolor2 = Color.cyan;
 static Color gridcolor3 = Color.white;

 edittablepanelc()
  {
   mouselis = new edittablemouselisc();
   addMouseListener(mouselis);
   mousemotionlis = new edittablemousemotionlisc();
   addMouseMotionListener(mousemotionlis);
   keylis = new keylisc();
   addKeyListener(keylis);
   offsetx = 0;
   offsety = 0;
  }
 // draws a marker on a table cell, in a colour that contrasts with the cell's colour
 static void paintsmallsquare(Graphics g, int xx, int yy, int value, Color onlightcolor, Color ondarkcolor, int mark)
  {
   Color c = cellautoapp.cellautorule.getcellvaluecolor(value);
   // A colour counts as light when R + G + B is at least 384 out of 765, so mid-grey (128, 128,
   // 128) gets the light-background mark colour.
   if(c.getRed() + c.getGreen() + c.getBlue() >= 384)
    g.setColor(onlightcolor);
   else
    g.setColor(ondarkcolor);
   // With sqsize 16, a mark of -1 draws a centred 8x8 square at offset 4, and 0 draws a 4x4 square
   // at offset 6. Any other value, such as 1, draws nothing.
   if(mark == -1)
    g.fillRect(xx * sqsize + sqsize / 4, yy * sqsize + sqsize / 4, sqsize / 2, sqsize / 2);
   if(mark == 0)
    g.fillRect(xx * sqsize + 3 * sqsize / 8, yy * sqsize + 3 * sqsize / 8, sqsize / 4, sqsize / 4);
  }


 protected void paintComponent(Graphics g) {
     super.paintComponent(g);

     // The +1 includes a partly visible last row and column; a height of 100 with sqsize 16 gives
     // 7 rows.
     int numverticalcells = (getHeight()/sqsize)+1;
     int numhorizontalcells = (getWidth()/sqsize)+1;
     
     draw_rule_table(g, offsetx, offsety, numhorizontalcells, numverticalcells);
 }
 static void draw_rule_table(Graphics g, int offsetx, int offsety, int numhorizontalcells, int numverticalcells)
 {
     int i, j;
     int           i2, j2;
     Color    tempcolor;
     int mark = 1;
     int tablewidth = cellautoapp.cellautorule.tablewidth;
     int tableheight = cellautoapp.cellautorule.tableheight;

     int tx1 = 0;
     int ty1 = 0;


     // The digit strip is loaded lazily, on the first draw that needs numbers.
     if(cellautoapp.digits_image == null)
      if(show_numbers == 1)
       cellautoapp.load_digits_image();

     for(i=ty1;i<numverticalcells;i++)
     {
      for(j=tx1;j<numhorizontalcells;j++)
      {
       // Cells past the end of the table are skipped and keep the panel background.
       if(j+offsetx<cellautoapp.cellautorule.tablewidth)
        if(i+offsety<cellautoapp.cellautorule.tableheight)
        {
         int tablevalue = cellautoapp.cellautorule.getlookuptable(j+offsetx, i+offsety);

         tempcolor = cellautoapp.cellautorule.getcellvaluecolor(tablevalue);
         g.setColor(tempcolor);
         g.fillRect(j2=((j-tx1)*sqsize), i2=((i-ty1)*sqsize), sqsize, sqsize );
         // Usage marks are drawn only when not every table entry is in use.
         if(!cellautoapp.cellautorule.lookuptableallused)
         {
             mark = cellautoapp.cellautorule.getlookuptableused(j+offsetx, i+ offsety);
             paintsmallsquare(g, j-tx1, i-ty1, tablevalue, Color.black, Color.white, mark);
         }
        }
      }
     }


     int twidth2 = numhorizontalcells;
     int theight2 = numverticalcells;

     // This clips to the table columns actually on screen; tablewidth 20, offset 15 and 10 visible
     // columns give 5.
     if(twidth2 >= (tablewidth - offsetx))
      twidth2 = tablewidth - offsetx;

     if(theight2 >= (tableheight - offsety))
      theight2 = tableheight - offsety;

     if(show_colors == 1)
      if(twidth2 >= (tablewidth - offsetx))
       {
        int ii;
        g.setColor(Color.black);
        g.fillRect(twidth2*sqsize, 0, sqsize, theight2*sqsize);

        int offset1 = sqsize >> 2;
        int offset1_2 = sqsize >> 1;
        for(ii=0;ii<theight2;ii++)
       {
        // Row ii shows the colour of value ii + offsety, drawn as a centred square half a cell
        // wide.
        g.setColor(cellautoapp.cellautorule.getcellvaluecolor(ty1 + ii + offsety));
        g.fillRect(offset1 + (twidth2)*sqsize, offset1+ii*sqsize, offset1_2, offset1_2);
       }

        
        // The key column is counted so that the grid lines and the number row extend over it.
        twidth2++;
       }

    Image i3 = null;
        if(cellautoapp.cellautorule.rulefamily != null)
         i3 = cellautoapp.cellautorule.rulefamily.get_neighborhood_image();
    
        if(i3!=null)
         {
           // The image or the numbers appear only when the table's bottom edge is visible. The
           // image is shifted by -offsetx cells so that it scrolls sideways with the table.
           if((theight2 >= (tableheight - offsety)))
           {
             g.drawImage(i3, -offsetx*sqsize, theight2*sqsize, null);
             theight2++;

           }

        
         }
       else
        {
        if((theight2 >= (tableheight - offsety)))
         if(show_numbers == 1)
        {
         g.setColor(Color.black);
         g.fillRect(0, theight2*sqsize, twidth2*sqsize, sqsize);
         // Numbers skip the colour key column, so only the table's own columns get one.
         for(i=0;i<Math.min(twidth2, tablewidth - offsetx);i++)
         {
          int ii = i + offsetx;
          // Only two digits fit, so columns from 100 up get no number. Digit d is cut from the
          // 8-px-wide slot at x = 8*d; for column 42, the tens digit comes from x 32 and the ones
          // digit from x 16.
          if(ii < 100)
           {
            if(ii >= 10)
             g.drawImage(cellautoapp.digits_image, i*sqsize+1, theight2*sqsize, i*sqsize+1+8, theight2*sqsize+16, 8* (ii / 10), 0, 8* (ii / 10)+8, 16, null);
            g.drawImage(cellautoapp.digits_image, i*sqsize+8, theight2*sqsize, i*sqsize+8+8, theight2*sqsize+16, 8* (ii % 10), 0, 8* (ii % 10)+8, 16, null);
           }
         }
         theight2 ++;
        }
       }



     // Lines follow absolute column numbers: every 5th is cyan and every 10th is white, because
     // that check comes last; all others are blue. With offset 3, the line at i2 = 7 is column 10
     // and so is white.
     for(i2=1;i2<=twidth2;i2++)
      {
       g.setColor(gridcolor1);
       if((i2+offsetx)%grid_x_spacing==0)
        g.setColor(gridcolor2);
       if((i2+offsetx)%grid_x_spacing2==0)
        g.setColor(gridcolor3);
       g.drawLine(i2*sqsize, 0, i2*sqsize, theight2*sqsize );
      }

     // Row lines use the same colour rules with offsety and the y spacings.
     for(i2=1;i2<=theight2;i2++)
      {
       g.setColor(gridcolor1);
       if((i2+offsety)%grid_y_spacing==0)
        g.setColor(gridcolor2);
       if((i2+offsety)%grid_y_spacing2==0)
        g.setColor(gridcolor3);
       g.drawLine(0, i2*sqsize, twidth2*sqsize, i2*sqsize );
      }
 }

}
