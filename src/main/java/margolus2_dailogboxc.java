/*
 * Builds the options dialog for the margolus2 rule family: one group of margolus weight boxes, a
 * neighborhood weights checkbox and the buttons made by the base class.
 * set_margolus_ant_rulefamily must be called before ok is pressed, because okbuttonclick writes
 * the weights and the checkbox state back to that rule family.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus2_dailogboxc  extends abstract_margolus_ant_dailogboxc {
	String[] weight_box_names={"margolus weights"};
	
	JCheckBox neighborhood_weights_checkbox;
	JLabel antcode_label;
	JTextField antcode_edit;
	JLabel trail_weights_label;
	JTextField trail_weights_edit;

	margolus2_dailogboxc(){
	}
	margolus2_dailogboxc(String title){
		this.setTitle(title);
		GridBagLayout gbl=new GridBagLayout();
		getContentPane().setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1;
		gbc.weighty=1;

		create_weight_boxes(weight_box_names,gbl,gbc);
		
		
		neighborhood_weights_checkbox=new JCheckBox("use neighborhood weights");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(neighborhood_weights_checkbox,gbc);
		getContentPane().add(neighborhood_weights_checkbox);
		
		
		create_buttons(gbl,gbc,"margolus2");
		pack();
	}
	
	
	

	void okbuttonclick(){
		margolus_ant_rulefamilyc rulefamilyptr=get_margolus_ant_rulefamily();
		
		update_weights(rulefamilyptr);
		rulefamilyptr.use_neighborhood_weights=neighborhood_weights_checkbox.isSelected();
		
		this.setVisible(false);
	}

	/**
	 * Only hides the window and writes nothing back, so any typed values stay in the boxes until
	 * they are filled in again.
	 */
	void cancelbuttonclick(){
		this.setVisible(false);
	}

}
