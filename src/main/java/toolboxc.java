/*
 * Builds a floating tool palette of twelve icon toggle buttons in two rows of six. Each button
 * carries a command string and reports to a toolboxactlisc, which sets the application's current
 * tool from that string. A ButtonGroup keeps only one button pressed at a time. The command
 * strings set here must match the names toolboxactlisc tests for, or a click changes no tool.
 */
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

class toolboxc extends JFrame
{
	JToggleButton pencilbutton;
	JToggleButton linebutton;
	JToggleButton rectanglebutton;
	JToggleButton fillrectanglebutton;
	JToggleButton circlebutton;
	JToggleButton fillcirclebutton;
	JToggleButton zoominbutton;
	JToggleButton zoomoutbutton;
	JToggleButton selectbutton;
	JToggleButton movebutton;
	JToggleButton tablebutton;
	JToggleButton fillbutton;
	
	/**
	 * One listener serves all twelve buttons. It holds no fields and writes its result into
	 * cellautoapp, so a single instance per toolbox is enough.
	 */
	toolboxactlisc actlis = new toolboxactlisc();     // instantiate the action listener

	/**
	 * Grouping makes the toggle buttons exclusive, so pressing one releases the one pressed
	 * before.
	 */
	ButtonGroup b = new ButtonGroup();

	toolboxc(String title) 
	{
		super(title);

		// Two rows of six cells hold exactly the twelve buttons. GridLayout fills row by row in
		// add order, so the add calls at the end decide the positions, not the order in which the
		// buttons are created.
		GridLayout gl = new GridLayout(2,6);
		getContentPane().setLayout(gl);

		Object o = null;
		ImageIcon icon = null;

		// zooom in
		icon = cellautoapp.createImageIcon("toolbar/zoomin.png", "zooms in");
		// The button shows only the icon loaded by cellautoapp.createImageIcon from a path under
		// toolbar/, with no text.
		zoominbutton = new JToggleButton(icon);
		zoominbutton.addActionListener(actlis);     // add its ActionListener
		// toolboxactlisc compares this string with its tool names; "zoomin" selects ZOOMIN_TOOL.
		zoominbutton.setActionCommand("zoomin");
		b.add(zoominbutton);

		// zooom out
		icon = cellautoapp.createImageIcon("toolbar/zoomout.png", "zooms out");
		zoomoutbutton = new JToggleButton(icon);
		zoomoutbutton.addActionListener(actlis);     // add its ActionListener
		zoomoutbutton.setActionCommand("zoomout");
		b.add(zoomoutbutton);

		// line
		icon = cellautoapp.createImageIcon("toolbar/line.png", "draws a line");
		linebutton = new JToggleButton(icon);
		linebutton.addActionListener(actlis);     // add its ActionListener
		linebutton.setActionCommand("line");
		b.add(linebutton);
	
		// pencil
		icon = cellautoapp.createImageIcon("toolbar/pencil.png", "use pencil");
		pencilbutton = new JToggleButton(icon);
		pencilbutton.addActionListener(actlis);     // add its ActionListener
		pencilbutton.setActionCommand("pencil");
		b.add(pencilbutton);
				
		// circle
		icon = cellautoapp.createImageIcon("toolbar/circle.png", "draw a circle");
		circlebutton = new JToggleButton(icon);
		circlebutton.addActionListener(actlis);     // add its ActionListener
		circlebutton.setActionCommand("circle");
		b.add(circlebutton);
	
		// fillcircle
		icon = cellautoapp.createImageIcon("toolbar/filledcircle.png", "draw a filled circle");
		fillcirclebutton = new JToggleButton(icon);
		fillcirclebutton.addActionListener(actlis);     // add its ActionListener
		fillcirclebutton.setActionCommand("fillcircle");
		b.add(fillcirclebutton);

		// rectangle
		icon = cellautoapp.createImageIcon("toolbar/rectangle.png", "draw a rectangle");
		rectanglebutton = new JToggleButton(icon);
		rectanglebutton.addActionListener(actlis);     // add its ActionListener
		rectanglebutton.setActionCommand("rectangle");
		b.add(rectanglebutton);
	
		// fillrectangle
		icon = cellautoapp.createImageIcon("toolbar/filledrectangle.png", "draw a filled rectangle");
		fillrectanglebutton = new JToggleButton(icon);
		fillrectanglebutton.addActionListener(actlis);     // add its ActionListener
		fillrectanglebutton.setActionCommand("fillrectangle");
		b.add(fillrectanglebutton);
	
		// select
		icon = cellautoapp.createImageIcon("toolbar/select.png", "select cells");
		selectbutton = new JToggleButton(icon);
		selectbutton.addActionListener(actlis);     // add its ActionListener
		selectbutton.setActionCommand("select");
		b.add(selectbutton);
	
		// move
		icon = cellautoapp.createImageIcon("toolbar/move.png", "move cells");
		movebutton = new JToggleButton(icon);
		movebutton.addActionListener(actlis);     // add its ActionListener
		movebutton.setActionCommand("move");
		b.add(movebutton);
	
		// table
		icon = cellautoapp.createImageIcon("toolbar/table.png", "edit table");
		tablebutton = new JToggleButton(icon);
		tablebutton.addActionListener(actlis);     // add its ActionListener
		tablebutton.setActionCommand("table");
		b.add(tablebutton);

		// fill
		icon = cellautoapp.createImageIcon("toolbar/bucketfill.png", "bucket fill");
		fillbutton = new JToggleButton(icon);
		fillbutton.addActionListener(actlis);     // add its ActionListener
		fillbutton.setActionCommand("fill");
		b.add(fillbutton);
	
		// The first row holds zoom in, line, circle, rectangle, select and table. Each sits above
		// its partner in the second row: zoom out, pencil, filled circle, filled rectangle, move
		// and bucket fill.
		getContentPane().add(zoominbutton);
		getContentPane().add(linebutton);
		getContentPane().add(circlebutton);
		getContentPane().add(rectanglebutton);
		getContentPane().add(selectbutton);
		getContentPane().add(tablebutton);
		
		getContentPane().add(zoomoutbutton);
		getContentPane().add(pencilbutton);
		getContentPane().add(fillcirclebutton);
		getContentPane().add(fillrectanglebutton);
		getContentPane().add(movebutton);
		getContentPane().add(fillbutton);
	
		// set the window to its minimum size
		pack();
	}
}
