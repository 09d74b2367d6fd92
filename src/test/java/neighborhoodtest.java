/*
 * Tests for the neighborhood size and values dialogs, after simui.blinker sets up the board. The
 * size goes through an input pane: menulater clicks the item later so that answer can fill the
 * pane and press OK. simui.waitfor then waits until bordersize changes, and an empty testapp.edt
 * call lets queued Swing work finish before the asserts.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** View > enter neighborhood size and View > edit neighborhood values. */
public class neighborhoodtest {
	@Before
	public void start() throws Exception {
		testapp.start();
		simui.blinker();
	}

	/**
	 * Gives a size whose result the caller then reads with simui.message or simui.waitfor.
	 */
	static void size(String text) throws Exception {
		simui.menulater("menuenterneighborhoodsize");
		simui.answer(text);
	}

	@Test
	public void sizekeepsthesumandrefusesbadsizes() throws Exception {
		simui.menulater("menuenterneighborhoodsize");
		// The pane offers "3"; answering "5" gives bordersize 2, since 5 = 2*2+1. The eight inner
		// weights of 1 stay, so bordersum stays 8, and the new outer ring, such as cell 2,2, gets
		// 0.
		assertEquals("3", simui.answer("5"));
		simui.waitfor(() -> cellautoapp.cellautorule.bordersize == 2);
		testapp.edt(() -> {});
		assertEquals(8, cellautoapp.cellautorule.bordersum);
		assertEquals(1, cellautoapp.cellautorule.getbordervalue(1, 1));
		assertEquals(0, cellautoapp.cellautorule.getbordervalue(2, 2));
		// An even size is refused, then a non-number; bordersize stays 2 for the next step.
		size("4");
		assertTrue(simui.message().contains("odd number"));
		size("x");
		assertEquals("invalid number", simui.message());
		size("3");
		simui.waitfor(() -> cellautoapp.cellautorule.bordersize == 1);
		testapp.edt(() -> {});
		assertEquals(8, cellautoapp.cellautorule.bordersum);
	}

	@Test
	public void valuesapplyandcloseafterthesizechanged() throws Exception {
		simui.menu("menuneighborhoodvalues");
		// Index 0 is the 3x3 dialog; edit[0][0] is a corner weight of 1 and edit[1][1] is the
		// center, 0.
		final neighborhoodvaluesdialogc small = cellautoapp.neighborhoodvaluesdialog[0];
		assertTrue(small.isVisible());
		assertEquals("1", small.neighborhoodvaluespanel.edit[0][0].getText());
		assertEquals("0", small.neighborhoodvaluespanel.edit[1][1].getText());
		size("5");
		simui.waitfor(() -> cellautoapp.cellautorule.bordersize == 2);
		testapp.edt(() -> {});
		// the 3x3 dialog still open sets the inner weights
		testapp.edt(() -> {
			// edit[i][j] maps to border value (i-1, j-1), so edit[2][1] sets value 1,0. The sum
			// goes from 8 to 8 - 1 + 2 = 9.
			small.neighborhoodvaluespanel.edit[2][1].setText("2");
			small.okbutton.doClick();
		});
		assertEquals(2, cellautoapp.cellautorule.getbordervalue(1, 0));
		assertEquals(9, cellautoapp.cellautorule.bordersum);
		testapp.edt(() -> small.cancelbutton.doClick());
		assertFalse(small.isVisible());
		// all 24 weights 1 in the 5x5 dialog: make rule table wider covers 24*3 (cellvalue 3)
		simui.menu("menuneighborhoodvalues");
		final neighborhoodvaluesdialogc big = cellautoapp.neighborhoodvaluesdialog[1];
		testapp.edt(() -> {
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++) big.neighborhoodvaluespanel.edit[i][j].setText(i == 2 && j == 2 ? "0" : "1");
			big.okbutton.doClick();
		});
		// Twenty-four outer and inner weights of 1 with center 0 give a sum of 24.
		assertEquals(24, cellautoapp.cellautorule.bordersum);
		simui.menu("menu_make_rule_table_wider");
		// 73 columns hold the sums 0..72, that is 24*3+1.
		assertEquals(73, cellautoapp.cellautorule.tablewidth);
		testapp.edt(() -> big.cancelbutton.doClick());
		assertFalse(big.isVisible());
	}
}
