/*
 * Turns a toolbox click into the current tool by comparing the event's command string with each
 * tool name and storing the matching constant in cellautoapp.toollistindex. It then refreshes the
 * status bar and repaints the main window.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class toolboxactlisc implements ActionListener
{
	public void actionPerformed(ActionEvent x)
	{
		String actcommand;
	
		actcommand = x.getActionCommand();
		// Every command is printed to standard output, with no verbose check.
		System.out.println("action" + actcommand);

		// The names are all distinct, so at most one test matches. An unknown command leaves the
		// tool unchanged but still reaches the refresh below.
		if (actcommand.equals("rectangle")) cellautoapp.toollistindex = cellautoapp.RECTANGLE_TOOL;
		if (actcommand.equals("fillrectangle")) cellautoapp.toollistindex = cellautoapp.FILLEDRECTANGLE_TOOL;
		if (actcommand.equals("select")) cellautoapp.toollistindex = cellautoapp.SELECT_TOOL;
		if (actcommand.equals("move")) cellautoapp.toollistindex = cellautoapp.MOVE_TOOL;
		if (actcommand.equals("table")) cellautoapp.toollistindex = cellautoapp.TABLE_TOOL;
		if (actcommand.equals("circle")) cellautoapp.toollistindex = cellautoapp.CIRCLE_TOOL;
		if (actcommand.equals("fillcircle")) cellautoapp.toollistindex = cellautoapp.FILLEDCIRCLE_TOOL;
		if (actcommand.equals("zoomin")) cellautoapp.toollistindex = cellautoapp.ZOOMIN_TOOL;
		if (actcommand.equals("zoomout")) cellautoapp.toollistindex = cellautoapp.ZOOMOUT_TOOL;
		if (actcommand.equals("line")) cellautoapp.toollistindex = cellautoapp.LINE_TOOL;
		if (actcommand.equals("pencil")) cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
		if (actcommand.equals("fill")) cellautoapp.toollistindex = cellautoapp.FILL_TOOL;

		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
	}
}
