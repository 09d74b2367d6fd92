/*
 * Starts the program with -movestep 7, -bgcolor 2, -fgcolor 3 and a trailing -timestep, then
 * checks the colours the board and window take and the step values that result. testapp.start
 * returns at once if the program was already started in this JVM, so these options only take
 * effect when this class is the first to start it.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/** Start options of main: colors, a step, and a value option given last without its value. */
public class startargstest {
	@Before
	public void start() throws Exception {
		// -timestep comes last with no value after it; valueoptiongivenlastisignored expects
		// timestep to stay 5, while -movestep 7 before it still applies.
		testapp.start("-movestep", "7", "-bgcolor", "2", "-fgcolor", "3", "-timestep");
	}

	@Test
	public void bgcolorfillstheboardandfgcolorisdrawn() throws Exception {
		assertEquals(2, cellautoapp.board.dfcolor);
		assertEquals(2, cellautoapp.board.getsq(100, 100));
		assertEquals(2, cellautoapp.board2.getsq(100, 100));
		// Pixel coordinates of the top-left corner of on-screen square (5, 5); the board cell
		// under it is (5 + offsetx, 5 + offsety).
		final int x = 5 * cellautomainwindowc.sqsize, y = 5 * cellautomainwindowc.sqsize;
		final BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		// Paints first so the image shows the background before the press and release draw on the
		// square.
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.cellautomainwindow.paint(img.getGraphics());
			MouseEvent e = new MouseEvent(cellautoapp.cellautomainwindow, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
			cellautoapp.mouselis.mousePressed(e);
			cellautoapp.mouselis.mouseReleased(e);
		}});
		// the window shows the state 2 background (red)
		assertEquals(0xff0000, img.getRGB(x + 2, y + 2) & 0xffffff);
		assertEquals(3, cellautoapp.board.getsq(5 + cellautoapp.offsetx, 5 + cellautoapp.offsety));
		assertEquals(3, cellautoapp.colorbox.colorboxpanel.selcolor);
	}

	@Test
	public void valueoptiongivenlastisignored() throws Exception {
		assertTrue(cellautoapp.cellautowindowframe.isVisible());
		assertEquals(7, cellautoapp.movestep);
		assertEquals(5, cellautoapp.timestep);
	}
}
