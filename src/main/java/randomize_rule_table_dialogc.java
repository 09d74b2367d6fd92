/*
 * Provides a form for a seed, a row range and a state range used to randomize the rule table.
 * randomize_buttonclick parses all the fields first, moves the shown seed on by one, seeds the
 * shared cellautoapp.rand and calls cellautoapp.randomizeruletable with the ranges. It then
 * repaints the table editor. update_dialog resets both upper bounds after the rule's number of
 * colors changes.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class randomize_rule_table_dialogc extends JFrame
{
	JLabel seedlabel;
	JTextField seededit;
	JButton new_seed_button;
	JLabel from_row_label;
	JTextField from_row_edit;
	JLabel to_row_label;
	JTextField to_row_edit;
	JLabel from_state_label;
	JTextField from_state_edit;
	JLabel to_state_label;
	JTextField to_state_edit;
	JButton randomize_button;
	JButton close_button;

	/**
	 * Reads cellautoapp.cellautorule.numcolors while building the form, so a rule must already
	 * exist when the frame is constructed.
	 */
	randomize_rule_table_dialogc( String title )
	{
		super( title );

		GridBagLayout layout = new GridBagLayout();
		getContentPane().setLayout( layout );

		GridBagConstraints constla = new GridBagConstraints();

		constla.fill = GridBagConstraints.BOTH;
		constla.weightx = 1.0;
		constla.weighty = 1.0;

		seedlabel = new JLabel( "seed: " );
		constla.gridwidth = 2;
		layout.setConstraints( seedlabel, constla );
		getContentPane().add( seedlabel );

		// The "8" is replaced at the end of the constructor by a time-based seed.
		seededit = new JTextField( "8" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( seededit, constla );
		getContentPane().add( seededit );

		new_seed_button = new JButton( "new seed" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( new_seed_button, constla );
		new_seed_button.setActionCommand( "rule_table_new_seed_buttonclick" );
		new_seed_button.addActionListener( cellautoapp.actlis );
		getContentPane().add( new_seed_button );

		from_row_label = new JLabel( "from row: " );
		constla.gridwidth = 2;
		layout.setConstraints( from_row_label, constla );
		getContentPane().add( from_row_label );

		from_row_edit = new JTextField( "0" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( from_row_edit, constla );
		getContentPane().add( from_row_edit );

		to_row_label = new JLabel( "to row: " );
		constla.gridwidth = 2;
		layout.setConstraints( to_row_label, constla );
		getContentPane().add( to_row_label );

		// The upper bound defaults to the highest color index, so with 4 colors the field shows 3.
		to_row_edit = new JTextField( Integer.toString( cellautoapp.cellautorule.numcolors - 1 ) );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( to_row_edit, constla );
		getContentPane().add( to_row_edit );

		from_state_label = new JLabel( "from state: " );
		constla.gridwidth = 2;
		layout.setConstraints( from_state_label, constla );
		getContentPane().add( from_state_label );

		from_state_edit = new JTextField( "0" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( from_state_edit, constla );
		getContentPane().add( from_state_edit );

		to_state_label = new JLabel( "to state: " );
		constla.gridwidth = 2;
		layout.setConstraints( to_state_label, constla );
		getContentPane().add( to_state_label );

		to_state_edit = new JTextField( Integer.toString( cellautoapp.cellautorule.numcolors - 1 ) );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( to_state_edit, constla );
		getContentPane().add( to_state_edit );

		randomize_button = new JButton( "randomize" );
		constla.gridwidth = 2;
		layout.setConstraints( randomize_button, constla );
		randomize_button.setActionCommand( "rule_table_randomize_buttonclick" );
		randomize_button.addActionListener( cellautoapp.actlis );
		getContentPane().add( randomize_button );

		close_button = new JButton( "close" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( close_button, constla );
		close_button.setActionCommand( "rule_table_close_buttonclick" );
		close_button.addActionListener( cellautoapp.actlis );
		getContentPane().add( close_button );

		// The start-up seed is the current milliseconds modulo 10000, so it is always between 0
		// and 9999.
		long t = System.currentTimeMillis()%10000;
		seededit.setText( Long.toString(t) );

		pack();
	}

	/**
	 * Writes to the form stored in cellautoapp.randomize_rule_table_dialog rather than to this
	 * object's own fields, and leaves the lower bounds as they are.
	 */
	void update_dialog()
	{
		int n = cellautoapp.cellautorule.getnumcolors();
		cellautoapp.randomize_rule_table_dialog.to_row_edit.setText( Integer.toString( n - 1 ) );
		cellautoapp.randomize_rule_table_dialog.to_state_edit.setText( Integer.toString( n - 1 ) );
	}

	void randomize_buttonclick()
	{
		// No trim is done here, so a leading or trailing space causes a NumberFormatException.
		// Because all five parses come before any state changes, a bad field leaves both the seed
		// text and the table unchanged.
		long seed = Long.valueOf( seededit.getText() );
		int from_row = Integer.parseInt( from_row_edit.getText() );
		int to_row = Integer.parseInt( to_row_edit.getText() );
		int from_state = Integer.parseInt( from_state_edit.getText() );
		int to_state = Integer.parseInt( to_state_edit.getText() );
		// The field shows the next seed, so clicking twice uses 8 and then 9; to repeat the
		// earlier result, type the old seed back in.
		seededit.setText( Long.toString( seed + 1 ) );
		cellautoapp.rand.setSeed( seed );
		cellautoapp.randomizeruletable( from_row, to_row, from_state, to_state );
		System.out.println( "randomize rule table" );
		cellautoapp.edittablewindow.repaint();
	}

	void new_seed_buttonclick()
	{
		// Unlike the constructor, this uses the full millisecond count, with no modulo.
		long t = System.currentTimeMillis();
		seededit.setText( Long.toString( t ) );
		System.out.println( "randomize rule table" );
	}
}
