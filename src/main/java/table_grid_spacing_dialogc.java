/*
 * Builds a small form of four labelled integer fields plus ok and cancel buttons for grid spacing
 * values held in static fields of edittablepanelc. get_grid_spacing copies those statics into the
 * fields and update_grid_spacing parses the fields back into them. The buttons only send their
 * command strings to the listener cellautoapp.actlis; nothing here hides the window or reads the
 * fields on its own.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class table_grid_spacing_dialogc extends JFrame
{
	JLabel grid_x_spacing_label;
	JTextField grid_x_spacing_edit;
	
	JLabel grid_y_spacing_label;
	JTextField grid_y_spacing_edit;

	JLabel grid_x_spacing2_label;
	JTextField grid_x_spacing2_edit;
	
	JLabel grid_y_spacing2_label;
	JTextField grid_y_spacing2_edit;
		
	JButton okbutton;
	JButton cancelbutton;
	
	table_grid_spacing_dialogc(String title)// constructor
	{
		// Set the title
		setTitle(title);
		
		// first: create grid bag layout
		GridBagLayout gbag = new GridBagLayout();
	
		// set the layout manager for this container
		getContentPane().setLayout(gbag);
	
		// Instantiate GridBagConstraints object
		GridBagConstraints c = new GridBagConstraints();

		// One constraints object serves every component: fill BOTH with weights of 1.0 makes every
		// cell grow with the window, and only gridwidth changes from one component to the next.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		
		grid_x_spacing_label = new JLabel("x spacing");
		// A width of 1 on the label followed by REMAINDER on its text field ends the row, so each
		// label and field pair forms one row, and ok and cancel share the last row the same way.
		c.gridwidth = 1;
		gbag.setConstraints(grid_x_spacing_label,c);
		getContentPane().add(grid_x_spacing_label);

		// The text "5" is only a default; get_grid_spacing replaces it with the current value.
		grid_x_spacing_edit = new JTextField("5");
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(grid_x_spacing_edit,c);
		getContentPane().add(grid_x_spacing_edit);

		grid_y_spacing_label = new JLabel("y spacing");
		c.gridwidth = 1;
		gbag.setConstraints(grid_y_spacing_label,c);
		getContentPane().add(grid_y_spacing_label);

		grid_y_spacing_edit = new JTextField("5");
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(grid_y_spacing_edit,c);
		getContentPane().add(grid_y_spacing_edit);
	
		grid_x_spacing2_label = new JLabel("x spacing 2");
		c.gridwidth = 1;
		gbag.setConstraints(grid_x_spacing2_label,c);
		getContentPane().add(grid_x_spacing2_label);

		grid_x_spacing2_edit = new JTextField("5");
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(grid_x_spacing2_edit,c);
		getContentPane().add(grid_x_spacing2_edit);

		grid_y_spacing2_label = new JLabel("y spacing 2");
		c.gridwidth = 1;
		gbag.setConstraints(grid_y_spacing2_label,c);
		getContentPane().add(grid_y_spacing2_label);

		grid_y_spacing2_edit = new JTextField("5");
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(grid_y_spacing2_edit,c);
		getContentPane().add(grid_y_spacing2_edit);

		okbutton = new JButton("ok");
		okbutton.setActionCommand("gridspacing_okbuttonclick");        // set the ActionCommand for this button
		okbutton.addActionListener(cellautoapp.actlis);     // add its ActionListener
		c.gridwidth = 1;
		gbag.setConstraints(okbutton,c);
		getContentPane().add(okbutton);

		cancelbutton = new JButton("cancel");
		cancelbutton.setActionCommand("gridspacing_cancelbuttonclick");        // set the ActionCommand for this button
		cancelbutton.addActionListener(cellautoapp.actlis);     // add its ActionListener
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(cancelbutton,c);
		getContentPane().add(cancelbutton);

		// set the window to its minimum size
		pack();
	}

	/**
	 * Writes the four current spacings into the fields as strings, overwriting anything the user
	 * typed.
	 */
	void get_grid_spacing()
	{	
		grid_x_spacing_edit.setText(Integer.toString(edittablepanelc.grid_x_spacing));
		grid_y_spacing_edit.setText(Integer.toString(edittablepanelc.grid_y_spacing));
		grid_x_spacing2_edit.setText(Integer.toString(edittablepanelc.grid_x_spacing2));
		grid_y_spacing2_edit.setText(Integer.toString(edittablepanelc.grid_y_spacing2));
	}

	/**
	 * Parses the fields with Integer.valueOf in field order and stores each result at once. Empty
	 * or non-integer text throws NumberFormatException, and fields parsed before the failing one
	 * have already been stored. There is no range check, so zero or negative spacings are stored
	 * as typed.
	 */
	void update_grid_spacing()
	{	
		edittablepanelc.grid_x_spacing = (Integer.valueOf(grid_x_spacing_edit.getText()).intValue()); 
		edittablepanelc.grid_y_spacing = (Integer.valueOf(grid_y_spacing_edit.getText()).intValue()); 
		edittablepanelc.grid_x_spacing2 = (Integer.valueOf(grid_x_spacing2_edit.getText()).intValue()); 
		edittablepanelc.grid_y_spacing2 = (Integer.valueOf(grid_y_spacing2_edit.getText()).intValue()); 
	}
}
