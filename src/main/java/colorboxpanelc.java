/*
 * Paints a window of two rows of eight color squares, starting at row offset. Squares for existing
 * colors get the rule's color and a digit label. Slots past numcolors are gray. The selected color
 * gets a red outline if its row is on screen, and blue lines mark the grid.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class colorboxpanelc extends JPanel {
	colorboxpanelmouselisc mouselis;
	int offset;
	static int selcolor;
	colorboxpanelc() {//panel used to display color value squares
		super();
		mouselis=new colorboxpanelmouselisc();
		addMouseListener(mouselis);
		selcolor=cellautoapp.colorlistindex;
		offset=0;
	}
	static int default_sqsize=32;
	static int sqsize=default_sqsize;

	static int numcolorsperrow=8;
	@Override
	public Dimension getPreferredSize() {
		// With the default 32-pixel squares this asks for 256x64 pixels: eight columns by two
		// rows.
		return new Dimension(sqsize*numcolorsperrow,sqsize*2);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Rectangle rect=getBounds();
		int width=rect.width;
		int height=rect.height;
		int squareofffsetx=0;
		int squareofffsety=0;

		int rows=2;
		int cols=numcolorsperrow;

		// The digit glyph image is loaded the first time it is needed.
		if (cellautoapp.digits_image==null) cellautoapp.load_digits_image();
		for(int i=0;i<rows;i++) {
			for(int j=0;j<cols;j++) {
				// The color index is row times eight plus column: offset 1, i=0, j=3 gives index
				// 11.
				if (((offset+i)*numcolorsperrow+j)<cellautoapp.cellautorule.numcolors) {//draw colorbox color value squares
					g.setColor(cellautoapp.cellautorule.getcellvaluecolor((offset+i)*numcolorsperrow+j));
					g.fillRect(squareofffsetx+j*sqsize,squareofffsety+i*sqsize,sqsize,sqsize);
					int n=cellautoapp.cellautorule.getcellvalue(((offset+i)*numcolorsperrow+j));
					int sx=sqsize/2;
					int x=squareofffsetx+j*sqsize+sx;
					int y=squareofffsety+i*sqsize+sx-8;
					// Values up to 99 are drawn as 8x16 glyphs whose source x is digit*8. The ones
					// digit sits right of the square's centre and the tens digit left of it. A
					// value of 0 gets no label, and 100 or more gets none either.
					if (n<100) {
						if (n>0) g.drawImage(cellautoapp.digits_image,x,y,x+8,y+16,((n%10)*8),0,(((n%10)*8)+8),16,null);
						if (n>=10) g.drawImage(cellautoapp.digits_image,x-8,y,x,y+16,((n/10)*8),0,(((n/10)*8)+8),16,null);
					}

				} else {
					//draw color list entries that don't have color value->color assigned to them
					g.setColor(Color.gray);
					g.fillRect(squareofffsetx+j*sqsize,squareofffsety+i*sqsize,sqsize,sqsize);
				}
			}
		}
		// Here i is the column and j the absolute row: selcolor 11 gives column 3, row 1. It is
		// outlined only when j-offset is 0 or 1.
		int i=selcolor%numcolorsperrow;
		int j=selcolor/numcolorsperrow;
		if ((j-offset>=0)&&((j-offset)<rows)) {
			g.setColor(new Color(255,0,0));
			int thickness=4;
			// Four rectangles, each inset one more pixel and two pixels smaller, make a
			// 4-pixel-thick border.
			for(int k=0;k<thickness;k++)
				g.drawRect(squareofffsetx+i*sqsize+k,squareofffsety+(j-offset)*sqsize+k,sqsize-k*2,sqsize-k*2);
		}


		g.setColor(Color.blue);
		for(int k=1;k<cols;k++)
			g.drawLine(k*sqsize,0,k*sqsize,rows*sqsize);
		for(int k=1;k<rows;k++)
			g.drawLine(0,k*sqsize,cols*sqsize,k*sqsize);
	}
}
