/*
 * Builds a frame that gives, for each name passed in, a heading and four integer weight fields
 * (opp, ccw, cw, center), plus ok and cancel buttons. It moves those weights between the fields
 * and a margolus_ant_rulefamilyc. create_weight_boxes must run before enter_weights_into_boxes or
 * update_weights, because it allocates the field arrays and sets num_weight_boxes. The ok button
 * writes every field into the rule family held in c and then hides the frame; cancel only hides
 * it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class abstract_margolus_ant_dailogboxc
	extends JFrame
{
	JLabel trail_weights_label[];
	
	JLabel opp_weight_label[];
	JTextField opp_weight_edit[];
	JLabel ccw_weight_label[];
	JTextField ccw_weight_edit[];
	JLabel cw_weight_label[];
	JTextField cw_weight_edit[];
	JLabel center_weight_label[];
	JTextField center_weight_edit[];
	
	/**
	 * Stays 0 until create_weight_boxes runs, so update_weights does nothing before then.
	 */
	int num_weight_boxes = 0;
	
	JButton okbutton;
	JButton cancelbutton;
	/**
	 * The rule family that okbuttonclick writes into; the parameter named c in the layout methods
	 * is a GridBagConstraints and hides this field.
	 */
	margolus_ant_rulefamilyc c = null;
	
	margolus_ant_rulefamilyc get_margolus_ant_rulefamily()
	{
		return c;
	}
	void set_margolus_ant_rulefamily(margolus_ant_rulefamilyc arg)
	{
		c = arg;
	}
	
	
	
	void create_weight_boxes(String array[],GridBagLayout gridbaglayout,GridBagConstraints c)
	{
		int array_length = array.length;
		num_weight_boxes = array_length;
		
		trail_weights_label = new JLabel[array_length];
		opp_weight_label = new JLabel[array_length];
		ccw_weight_label = new JLabel[array_length];
		opp_weight_edit = new JTextField[array_length];
		ccw_weight_edit = new JTextField[array_length];
		cw_weight_label = new JLabel[array_length];
		center_weight_label = new JLabel[array_length];
		cw_weight_edit = new JTextField[array_length];
		center_weight_edit = new JTextField[array_length];
		
		for (int i=0;i<array_length;i++)
		{
			trail_weights_label[i] = new JLabel(array[i]);
			// Each block lays out as the heading on its own row, then the opp and ccw labels,
			// their fields, the cw and center labels, and their fields; alternating gridwidth
			// between 1 and REMAINDER puts two widgets on each row.
			c.gridwidth  = GridBagConstraints.REMAINDER;
			gridbaglayout.setConstraints(trail_weights_label[i],c);
			getContentPane().add(trail_weights_label[i]);
			opp_weight_label[i] = new JLabel("opp");
			c.gridwidth = 1;
			gridbaglayout.setConstraints(opp_weight_label[i],c);
			getContentPane().add(opp_weight_label[i]);
			
			ccw_weight_label[i] = new JLabel("ccw");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbaglayout.setConstraints(ccw_weight_label[i],c);
			getContentPane().add(ccw_weight_label[i]);
			// The fields start at 4, 2, 1 and 0 for opp, ccw, cw and center.
			opp_weight_edit[i] = new JTextField("4");
			c.gridwidth = 1;
			gridbaglayout.setConstraints(opp_weight_edit[i],c);
			getContentPane().add(opp_weight_edit[i]);
			
			ccw_weight_edit[i] = new JTextField("2");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbaglayout.setConstraints(ccw_weight_edit[i],c);
			getContentPane().add(ccw_weight_edit[i]);
			cw_weight_label[i] = new JLabel("cw");
			c.gridwidth = 1;
			gridbaglayout.setConstraints(cw_weight_label[i],c);
			getContentPane().add(cw_weight_label[i]);
			
			center_weight_label[i] = new JLabel("center");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbaglayout.setConstraints(center_weight_label[i],c);
			getContentPane().add(center_weight_label[i]);
			
			cw_weight_edit[i] = new JTextField("1");
			c.gridwidth = 1;
			gridbaglayout.setConstraints(cw_weight_edit[i],c);
			getContentPane().add(cw_weight_edit[i]);
			
			center_weight_edit[i] = new JTextField("0");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbaglayout.setConstraints(center_weight_edit[i],c);
			getContentPane().add(center_weight_edit[i]);
		}
		
		
		
	}
	
	void create_buttons(GridBagLayout gridbaglayout,GridBagConstraints c,String rulename)
	{
		okbutton = new JButton("ok");
		// Each command carries the rule name as a prefix, so the shared listener actlis can tell
		// which rule's dialog sent it.
		okbutton.setActionCommand(rulename + "_okbuttonclick");
		okbutton.addActionListener(abstractcellautorulefamily.actlis);
		c.gridwidth = 1;
		gridbaglayout.setConstraints(okbutton,c);
		getContentPane().add(okbutton);
		
		cancelbutton = new JButton("cancel");
		cancelbutton.setActionCommand(rulename + "_cancelbuttonclick");
		cancelbutton.addActionListener(abstractcellautorulefamily.actlis);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbaglayout.setConstraints(cancelbutton,c);
		getContentPane().add(cancelbutton);
	}
	
	
	/**
	 * The arguments come in the order opp, cw, ccw, center, which differs from the on-screen
	 * order; index must be below num_weight_boxes.
	 */
	void enter_weights_into_boxes(int index,int aopp_weight,int acw_weight, int accw_weight,int acenter_weight)
	{
		opp_weight_edit[index].setText(Integer.toString(aopp_weight));
		cw_weight_edit[index].setText(Integer.toString(acw_weight));
		ccw_weight_edit[index].setText(Integer.toString(accw_weight));
		center_weight_edit[index].setText(Integer.toString(acenter_weight));
	}
	
	
	
	
	

	void update_weights(margolus_ant_rulefamilyc af)
	{
		for (int i=0;i<num_weight_boxes;i++)
		{
			// Integer.valueOf throws NumberFormatException on text that is not an integer; weights
			// for earlier indexes are already set by then, and okbuttonclick does not reach
			// setVisible.
			af.set_center_weight(i,(Integer.valueOf(center_weight_edit[i].getText())).intValue());
			af.set_cw_weight(i,(Integer.valueOf(cw_weight_edit[i].getText())).intValue());
			af.set_ccw_weight(i,(Integer.valueOf(ccw_weight_edit[i].getText())).intValue());
			af.set_opp_weight(i,(Integer.valueOf(opp_weight_edit[i].getText())).intValue());
		}
	}
	/**
	 * Hiding rather than disposing keeps the field values for the next showing.
	 */
	void okbuttonclick()
	{
		update_weights(c);
		setVisible(false);
	}
	
	void cancelbuttonclick()
	{
		setVisible(false);
	}


}
