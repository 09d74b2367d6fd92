/*
 * Turns a mouse press into a color index and selects it if it exists, keeping colorlistindex in
 * step. If the add/edit state dialog is showing, that state is selected in it. Otherwise a second
 * press on the same square within 1000 ms opens the dialog.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class colorboxpanelmouselisc implements MouseListener {
	long lasttime;
	int last_sq;

	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {
		long timenow=System.currentTimeMillis();
		int x=e.getX();
		int y=e.getY();
		int sq_x=x/cellautoapp.colorbox.colorboxpanel.sqsize;
		int sq_y=y/cellautoapp.colorbox.colorboxpanel.sqsize;
		// Pixel (70,40) with 32-pixel squares and offset 0 gives column 2, row 1, so sq=2+1*8=10.
		int sq=(sq_x+(sq_y+cellautoapp.colorbox.colorboxpanel.offset)*cellautoapp.colorbox.colorboxpanel.numcolorsperrow);
		// A press past the last color leaves the old selection, yet it is still recorded as
		// last_sq below.
		if (sq<cellautoapp.cellautorule.numcolors) {
			cellautoapp.colorbox.colorboxpanel.selcolor=sq;
		}
		cellautoapp.colorlistindex=cellautoapp.colorbox.colorboxpanel.selcolor;
		if (cellautoapp.addeditstatedialog.isVisible()) {//if it's open and visible, select the corresponding value and the color responding
			cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
		} else {
			int doubleclickdelay=1000;
			// lasttime starts at 0, so the first press can never count as a double click.
			boolean doubleclick=(((timenow-lasttime)<=doubleclickdelay)&(sq==last_sq));
			if (doubleclick) {
				cellautoapp.addeditstatedialog.setVisible(true);
				cellautoapp.addeditstatedialog.selectstate(cellautoapp.colorlistindex);
			}
		}
		lasttime=timenow;
		last_sq=sq;
		cellautoapp.colorbox.colorboxpanel.repaint();
		cellautoapp.updatestatusbar();
	}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
