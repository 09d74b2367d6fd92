/*
 * Copies the scrollbar's value into the color panel's row offset and repaints, so scrolling shifts
 * the shown rows.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class colorboxadjlisc implements AdjustmentListener {
	public void adjustmentValueChanged(AdjustmentEvent e) {
		int scrollbarvalue=e.getValue();
		cellautoapp.colorbox.colorboxpanel.offset=scrollbarvalue;
		cellautoapp.colorbox.colorboxpanel.repaint();
	}
}
