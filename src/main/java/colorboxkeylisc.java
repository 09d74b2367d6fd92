/*
 * Steps the selected color back or forward with wraparound, on the typed key character. It keeps
 * the app's colorlistindex equal to the selection, then repaints and refreshes the status bar.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class colorboxkeylisc implements KeyListener {
	public void keyPressed(KeyEvent e) {
		char c;
		int d=e.getKeyCode();
		c=e.getKeyChar();
		// Adding numcolors before the modulo keeps the result positive: with 5 colors, selcolor 0
		// goes to (−1+5)%5=4.
		if (c==cellautokeys.prev_color_key) {cellautoapp.colorbox.colorboxpanel.selcolor=((cellautoapp.colorbox.colorboxpanel.selcolor-1)+cellautoapp.cellautorule.numcolors)%cellautoapp.cellautorule.numcolors; cellautoapp.colorlistindex=cellautoapp.colorbox.colorboxpanel.selcolor; cellautoapp.colorbox.colorboxpanel.repaint();cellautoapp.updatestatusbar();}
		if (c==cellautokeys.next_color_key) {cellautoapp.colorbox.colorboxpanel.selcolor=(cellautoapp.colorbox.colorboxpanel.selcolor+1)%cellautoapp.cellautorule.numcolors; cellautoapp.colorlistindex=cellautoapp.colorbox.colorboxpanel.selcolor; cellautoapp.colorbox.colorboxpanel.repaint();cellautoapp.updatestatusbar();}
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
}
