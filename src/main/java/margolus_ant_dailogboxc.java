/*
 * Builds the options dialog for the margolus ant rule family: margolus weight boxes, an ant code
 * field, a trail weights field, a neighborhood weights checkbox and the base class's buttons.
 * set_margolus_ant_rulefamily must be called before ok is pressed, because okbuttonclick sends
 * every field to that family. Cancel only hides the window.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus_ant_dailogboxc  extends abstract_margolus_ant_dailogboxc {
	String[] weight_box_names={"margolus weights"};
	
	JCheckBox neighborhood_weights_checkbox;
	JLabel antcode_label;
	JTextField antcode_edit;
	JLabel trail_weights_label;
	JTextField trail_weights_edit;

	margolus_ant_dailogboxc(){
	}
	margolus_ant_dailogboxc(String title){
		this.setTitle(title);
		GridBagLayout gbl=new GridBagLayout();
		getContentPane().setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1;
		gbc.weighty=1;

		create_weight_boxes(weight_box_names,gbl,gbc);
	
		
		antcode_label=new JLabel("ant code");
		// REMAINDER closes the grid row at each component, so every label, field and the checkbox
		// sits on its own row.
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(antcode_label,gbc);
		getContentPane().add(antcode_label);
		
		// The ant code and trail weights fields start with the fixed text 0101 and 0,1. No method
		// here loads them from a rule family, so ok sends whatever they hold.
		antcode_edit=new JTextField("0101");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(antcode_edit,gbc);
		getContentPane().add(antcode_edit);
		
		
		trail_weights_label=new JLabel("trail weights");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(trail_weights_label,gbc);
		getContentPane().add(trail_weights_label);
		
		trail_weights_edit=new JTextField("0,1");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(trail_weights_edit,gbc);
		getContentPane().add(trail_weights_edit);
		
		neighborhood_weights_checkbox=new JCheckBox("use neighborhood weights");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(neighborhood_weights_checkbox,gbc);
		getContentPane().add(neighborhood_weights_checkbox);
		
		
		create_buttons(gbl,gbc,"margolus_ant");
		pack();
	}
	
	
	

	/**
	 * Reads every field into the rule family set by set_margolus_ant_rulefamily; the fields are
	 * passed on as typed, with no checks here. The trail weights go first, so a bad entry there
	 * throws before anything is changed.
	 */
	void okbuttonclick(){
		margolus_ant_rulefamilyc rulefamilyptr=get_margolus_ant_rulefamily();
		
		// The trail_weights tag is put in front of the typed text so it is passed as a stored line
		// would be; typing 0,1 sends trail_weights,0,1.
		rulefamilyptr.set_trail_weights(
				"trail_weights"+","+trail_weights_edit.getText());
		update_weights(rulefamilyptr);
		rulefamilyptr.set_antcode(antcode_edit.getText());
		rulefamilyptr.use_neighborhood_weights=neighborhood_weights_checkbox.isSelected();
		this.setVisible(false);
	}

	void cancelbuttonclick(){
		this.setVisible(false);
	}

}
