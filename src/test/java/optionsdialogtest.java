/*
 * Tests that the options dialog copies the current timestep, grid and wrap settings into its
 * fields when it opens, and writes them back only on OK. It is opened by sending the "menuoptions"
 * command straight to cellautoapp.actlis, or a ctrl-P press to cellautoapp.keylis, inside
 * testapp.edt.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import org.junit.Before;
import org.junit.Test;

/** File > options (optionsdialogc) from the menu and from its ctrl key. */
public class optionsdialogtest {
	@Before
	public void start() throws Exception {
		testapp.start();
	}

	@Test
	public void menuokappliesandcanceldoesnot() throws Exception {
		final optionsdialogc d = cellautoapp.optionsdialog;
		final int before = cellautoapp.timestep;
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.gridon = true;
			// Calls the action listener directly with the menu's command, without going through a
			// menu item.
			cellautoapp.actlis.actionPerformed(new ActionEvent(cellautoapp.cellautowindowframe, 0, "menuoptions"));
			d.timestepedit.setText("" + (before + 3));
			d.showgridcheckbox.setSelected(false);
			d.cancelbutton.doClick();
		}});
		assertFalse(d.isVisible());
		assertEquals(before, cellautoapp.timestep);
		assertTrue(cellautoapp.gridon);
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.actlis.actionPerformed(new ActionEvent(cellautoapp.cellautowindowframe, 0, "menuoptions"));
		}});
		// Reopening reloads the field from timestep, so the cancelled +3 is gone.
		assertEquals("" + before, d.timestepedit.getText());
		testapp.edt(new Runnable() { public void run() {
			d.timestepedit.setText("" + (before + 3));
			d.showgridcheckbox.setSelected(false);
			d.okbutton.doClick();
		}});
		assertFalse(d.isVisible());
		assertEquals(before + 3, cellautoapp.timestep);
		assertFalse(cellautoapp.gridon);
	}

	@Test
	public void ctrlkeyshowsthecurrentoptions() throws Exception {
		final optionsdialogc d = cellautoapp.optionsdialog;
		testapp.edt(new Runnable() { public void run() {
			cellautoapp.timestep = 4;
			cellautoapp.board.wrapx = false;
			// (char) 16 is the control character that ctrl+P yields; it goes with VK_P and the
			// ctrl mask.
			cellautoapp.keylis.keyPressed(new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED, 0,
				KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_P, (char) 16));
		}});
		assertTrue(d.isVisible());
		assertEquals("4", d.timestepedit.getText());
		assertFalse(d.wrapxcheckbox.isSelected());
		testapp.edt(new Runnable() { public void run() { d.okbutton.doClick(); } });
		// OK with nothing edited writes back the same values the dialog showed.
		assertEquals(4, cellautoapp.timestep);
		assertFalse(cellautoapp.board.wrapx);
	}
}
