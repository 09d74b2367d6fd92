/*
 * Builds a Swing dialog on one GridBagLayout, holding two rows of weight boxes from the
 * superclass, two text fields for the sum bits and the move bits, then the buttons, all sized by
 * pack. enter_sumbits_into_boxes loads the fields from a rule family. OK parses them back into the
 * rule family attached to the dialog, which must be a margolus_ant_sum_rulefamilyc for the cast to
 * succeed.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

class margolus_ant_sum_dailogboxc extends abstract_margolus_ant_dailogboxc {

JLabel sum_bits_label;
JTextField sum_bits_edit;
JLabel sum_move_bits_label;
JTextField sum_move_bits_edit;



	/**
	 * Instance initialisers run after super() returns, so this array is set before the constructor
	 * body hands it to create_weight_boxes.
	 */
	String[] weight_box_names={"trail weights","ant weights"};


  margolus_ant_sum_dailogboxc(String title)
	{
		super();
		setTitle(title);

		GridBagLayout gbl= new GridBagLayout();
		getContentPane().setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;



		create_weight_boxes(weight_box_names,gbl,gbc);
		create_sum_bit_boxes(gbl,gbc);
		create_buttons(gbl,gbc, "margolus_ant_sum");

		pack();
	}


void enter_sumbits_into_boxes(int s,int ss)
	{
	sum_bits_edit.setText(Integer.toString(s));
	sum_move_bits_edit.setText(Integer.toString(ss));
	}


  /**
   * Each label takes one column and its field takes the rest of the row, so every pair sits on its
   * own row. The defaults 1 and 0 equal the rule family's initial sumbits and summovebits.
   */
  void create_sum_bit_boxes(GridBagLayout gbl,GridBagConstraints gbc)
	{


	sum_bits_label= new JLabel("number of sum bits");
	gbc.gridwidth=1;
	gbl.setConstraints(sum_bits_label,gbc);
	getContentPane().add(sum_bits_label);
	sum_bits_edit=new JTextField("1");
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	gbl.setConstraints(sum_bits_edit,gbc);
	getContentPane().add(sum_bits_edit);


     	sum_move_bits_label= new JLabel("how many bits to move");
	gbc.gridwidth=1;
	gbl.setConstraints(sum_move_bits_label,gbc);
	getContentPane().add(sum_move_bits_label);
	sum_move_bits_edit=new JTextField("0");
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	gbl.setConstraints(sum_move_bits_edit,gbc);
	getContentPane().add(sum_move_bits_edit);
	}




    /**
     * Integer.valueOf throws NumberFormatException on non-numeric text, so both fields must hold
     * whole numbers; both are parsed before either is stored.
     */
    void update_sumbits(margolus_ant_sum_rulefamilyc where)
	{
	int s=Integer.valueOf(sum_bits_edit.getText());
        where.set_summovebits(Integer.valueOf(sum_move_bits_edit.getText()));
	where.set_sumbits(s);
	}



    /**
     * The sum bits are stored before the weights, so a bad sum field changes nothing, and the
     * dialog hides itself only once both calls return.
     */
    void okbuttonclick()
        {
        margolus_ant_sum_rulefamilyc where=(margolus_ant_sum_rulefamilyc)get_margolus_ant_rulefamily();
	update_sumbits(where);
        update_weights(where);
	setVisible(false);
	}


    /**
     * Cancel reads no field, so the rule family keeps its values and the next showoptions
     * overwrites any edits.
     */
    void cancelbuttonclick()
        {
	setVisible(false);
	}


  }
