import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Options window of the "ant43" family: index 0 holds the trail weights, index 1 the ant weights.
 */
class margolus_ant43_dailogboxc extends abstract_margolus_ant_dailogboxc {

	String[] weight_box_names={"trail weights","ant weights"};


  margolus_ant43_dailogboxc(String title)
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
		create_buttons(gbl,gbc, "margolus_ant43");

		// pack sizes the window to the boxes and buttons added above, so it must come last.
		pack();
	}

  }
