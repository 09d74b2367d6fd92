/*
 * Builds a settings form for the cellular automaton program and moves values between its controls
 * and the static fields of cellautoapp. getoptions copies the current settings into the checkboxes
 * and text fields, so it should run each time before the form is shown. updateoptions parses the
 * controls and writes the values back. The ok and cancel buttons only carry action commands to the
 * shared cellautoapp.actlis listener, which decides when either copy runs.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class optionsdialogc extends JFrame
{
	/**
	 * Each control is read by getoptions and updateoptions, and each maps to one cellautoapp
	 * setting.
	 */
	JCheckBox showgridcheckbox;
	JCheckBox transparentselectioncheckbox;
	JCheckBox selectionsavexycheckbox;
	JCheckBox dropselectioncheckbox;
	JCheckBox saveandclearcheckbox;
	JLabel timesteplabel;
	JTextField timestepedit;
	JLabel timestep2label;
	JTextField timestep2edit;
	JLabel sparsenesslabel;
	JTextField sparsenessedit;
	JCheckBox sparsenesscheckbox;
	JLabel simulator_delay_label;
	JTextField simulator_delay_edit;
	JLabel frames_per_second_label;
	JTextField frames_per_second_edit;
	JCheckBox wrapxcheckbox,wrapycheckbox;
	JCheckBox unused_entries_checkbox;

	JButton okbutton, cancelbutton;

	/**
	 * Lays out every control in a GridBagLayout, giving each row either one full-width control or
	 * a two-column label or checkbox followed by a control that ends the row.
	 */
	optionsdialogc( String title )
	{
		super( title );

		GridBagLayout layout = new GridBagLayout();
		getContentPane().setLayout( layout );

		// One constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so changing gridwidth afterwards does not affect components already
		// added.
		GridBagConstraints constla = new GridBagConstraints();

		// With fill BOTH and both weights at 1.0, every cell stretches to share any extra space
		// when the frame is resized.
		constla.fill = GridBagConstraints.BOTH;
		constla.weightx = 1.0;
		constla.weighty = 1.0;

		showgridcheckbox = new JCheckBox();
		showgridcheckbox.setText( "show grid" );
		// REMAINDER makes this the last cell of its row, so the next component starts a new row.
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( showgridcheckbox, constla );
		getContentPane().add( showgridcheckbox );

		transparentselectioncheckbox = new JCheckBox();
		transparentselectioncheckbox.setText( "selection is transparent" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( transparentselectioncheckbox, constla );
		getContentPane().add( transparentselectioncheckbox );

		selectionsavexycheckbox = new JCheckBox();
		selectionsavexycheckbox.setText( "save x and y offsets of selection" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( selectionsavexycheckbox, constla );
		getContentPane().add( selectionsavexycheckbox );

		dropselectioncheckbox = new JCheckBox();
		dropselectioncheckbox.setText(
			"drop selection before running ctrl-" + cellautokeys.seletionoption_ctrl_key.toLowerCase() );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( dropselectioncheckbox, constla );
		getContentPane().add( dropselectioncheckbox );

		saveandclearcheckbox = new JCheckBox();
		saveandclearcheckbox.setText( "save_and_clear_key adds random cells" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( saveandclearcheckbox, constla );
		getContentPane().add( saveandclearcheckbox );

		wrapxcheckbox = new JCheckBox();
		wrapxcheckbox.setText("warp x edges");
		// A width of 2 leaves the rest of the row free, so the y-wrap checkbox (REMAINDER) sits
		// beside it on the same row.
		constla.gridwidth = 2;
		layout.setConstraints( wrapxcheckbox, constla );
		getContentPane().add( wrapxcheckbox );

		wrapycheckbox = new JCheckBox();
		wrapycheckbox.setText("warp y edges");
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( wrapycheckbox, constla );
		getContentPane().add( wrapycheckbox );

		timesteplabel = new JLabel();
		timesteplabel.setText("generation step");
		constla.gridwidth = 2;
		layout.setConstraints( timesteplabel, constla );
		getContentPane().add( timesteplabel );		

		timestepedit = new JTextField();
		// These start-up texts are replaced as soon as getoptions runs.
		timestepedit.setText("1"); 
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( timestepedit, constla );
		getContentPane().add( timestepedit );

		timestep2label = new JLabel();
		timestep2label.setText("generation step 2");
		constla.gridwidth = 2;
		layout.setConstraints( timestep2label, constla );
		getContentPane().add( timestep2label );		

		timestep2edit = new JTextField();
		timestep2edit.setText("1"); 
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( timestep2edit, constla );
		getContentPane().add( timestep2edit );

		sparsenesslabel = new JLabel();
		sparsenesslabel.setText("random rule table sparseness percent 0..100");
		// This label takes a whole row, unlike the other labels, so its edit field appears on the
		// row below it.
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( sparsenesslabel, constla );
		getContentPane().add( sparsenesslabel );		

		sparsenessedit = new JTextField();
		sparsenessedit.setText("0"); 
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( sparsenessedit, constla );
		getContentPane().add( sparsenessedit );		

		sparsenesscheckbox = new JCheckBox();
		sparsenesscheckbox.setText( "clear rule table first" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( sparsenesscheckbox, constla );
		getContentPane().add( sparsenesscheckbox );

		unused_entries_checkbox = new JCheckBox();
		unused_entries_checkbox.setText( "randomize only unused table entries" );
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( unused_entries_checkbox, constla );
		getContentPane().add( unused_entries_checkbox );

		simulator_delay_label = new JLabel();
		simulator_delay_label.setText("simulator delay");
		constla.gridwidth = 2;
		layout.setConstraints( simulator_delay_label, constla );
		getContentPane().add( simulator_delay_label );		

		simulator_delay_edit = new JTextField();
		simulator_delay_edit.setText("0"); 
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( simulator_delay_edit, constla );
		getContentPane().add( simulator_delay_edit );		

		frames_per_second_label = new JLabel();
		frames_per_second_label.setText("frames per second");
		constla.gridwidth = 2;
		layout.setConstraints( frames_per_second_label, constla );
		getContentPane().add( frames_per_second_label );		

		frames_per_second_edit = new JTextField();
		frames_per_second_edit.setText("0"); 
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( frames_per_second_edit, constla );
		getContentPane().add( frames_per_second_edit );		

		okbutton = new JButton();
		okbutton.setText("ok");
		okbutton.setActionCommand("optionsokbuttonclick");
		// The button only sets a command string; the shared listener matches it and decides
		// whether the settings are applied.
		okbutton.addActionListener(cellautoapp.actlis);
		constla.gridwidth = 2;
		layout.setConstraints( okbutton, constla );
		getContentPane().add( okbutton );		

		cancelbutton = new JButton();
		cancelbutton.setText("cancel");
		cancelbutton.setActionCommand("optionscancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		constla.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints( cancelbutton, constla );
		getContentPane().add( cancelbutton );		

		// Sizes the frame to its components' preferred sizes; it has to come after all the add
		// calls.
		pack();

	}

	/**
	 * Each control reflects the matching cellautoapp value, and the x and y wrap settings come
	 * from board only.
	 */
	void getoptions()
	{
		unused_entries_checkbox.setSelected( cellautoapp.randomize_only_unused_entries );
		wrapxcheckbox.setSelected( cellautoapp.board.wrapx );
		wrapycheckbox.setSelected( cellautoapp.board.wrapy );
		showgridcheckbox.setSelected( cellautoapp.gridon );
		transparentselectioncheckbox.setSelected( cellautoapp.transparentselection );
		selectionsavexycheckbox.setSelected( cellautoapp.selectionsavexy );
		dropselectioncheckbox.setSelected( cellautoapp.dropselectionbeforerunning );
		saveandclearcheckbox.setSelected( cellautoapp.save_and_clear_key_adds_random_cells );
		timestepedit.setText( Integer.toString( cellautoapp.timestep ) );
		timestep2edit.setText( Integer.toString( cellautoapp.timestep2 ) );
		simulator_delay_edit.setText( Integer.toString( cellautoapp.simulator_delay ) );
		// Double.toString shows a whole number with a decimal point, so 30 appears as "30.0";
		// updateoptions parses that text back with parseDouble.
		frames_per_second_edit.setText( Double.toString( cellautoapp.frames_per_second ) );
		// The shown sparseness is clamped to the 0..100 range: 150 displays "100", -5 displays
		// "0", and 42.5 displays "42.5". The stored value itself is not changed.
		if( cellautoapp.random_rule_table_sparseness > 0.0 )
		{
			if( cellautoapp.random_rule_table_sparseness < 100.0 )
			{
				sparsenessedit.setText( Double.toString( cellautoapp.random_rule_table_sparseness ) );
			}
			else sparsenessedit.setText( "100" );
		}
		else sparsenessedit.setText( "0" );
		sparsenesscheckbox.setSelected( cellautoapp.random_rule_table_clear );
	}

	/**
	 * The fields are assigned in order, and a NumberFormatException from any parse stops the
	 * method. For example, if the generation step text is "abc", the unused-entries flag and the
	 * sparseness are already written, but the wrap, grid and later settings keep their old values.
	 */
	void updateoptions()
	{
		cellautoapp.randomize_only_unused_entries = unused_entries_checkbox.isSelected();
		// The sparseness is stored as typed, without clamping, so 150 is kept as 150.0 even though
		// the form only ever shows values up to 100.
		cellautoapp.random_rule_table_sparseness = Double.valueOf(sparsenessedit.getText().trim());
		cellautoapp.timestep = Integer.parseInt( timestepedit.getText().trim() );
		cellautoapp.timestep2 = Integer.parseInt( timestep2edit.getText().trim() );
		cellautoapp.board.wrapx = wrapxcheckbox.isSelected();
		cellautoapp.board.wrapy = wrapycheckbox.isSelected();
		// board2 gets the same wrap flags as board, so both boards handle their edges the same
		// way.
		cellautoapp.board2.wrapx = cellautoapp.board.wrapx;
		cellautoapp.board2.wrapy = cellautoapp.board.wrapy;
		cellautoapp.gridon = showgridcheckbox.isSelected();
		cellautoapp.transparentselection = transparentselectioncheckbox.isSelected();
		cellautoapp.selectionsavexy = selectionsavexycheckbox.isSelected();
		cellautoapp.dropselectionbeforerunning = dropselectioncheckbox.isSelected();
		cellautoapp.save_and_clear_key_adds_random_cells = saveandclearcheckbox.isSelected();
		cellautoapp.random_rule_table_clear = sparsenesscheckbox.isSelected();
		cellautoapp.simulator_delay = Integer.parseInt( simulator_delay_edit.getText().trim() );
		// Accepts any text parseDouble takes, including fractions such as "12.5".
		cellautoapp.frames_per_second = Double.parseDouble( frames_per_second_edit.getText().trim() );
	}

}
