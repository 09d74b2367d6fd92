/*
 * Shows a help window that lists the current key bindings in a scrollable text area, with ok and
 * cancel buttons. Button clicks go to the shared listener cellautoapp.actlis and are told apart by
 * their action command. The constructor only builds and lays out the window, so show_keys must be
 * called to fill in the text. It reads the bindings from cellautokeys each time it runs, so
 * calling it again after the keys are edited shows the new values.
 */
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

class keylistdescriptionwindowc extends JFrame {
	public JTextArea text;
	public JScrollPane text2;
	public JButton okbutton;
	public JButton cancelbutton;
	
	keylistdescriptionwindowc(String title) {
		super(title);

		// SpringLayout places each component by its edges. Both buttons sit 5 pixels above the
		// bottom, and cancel starts 5 pixels right of ok. The text area runs from 5 below the top
		// to 5 above ok, inset 5 on each side, so it grows with the window.
		SpringLayout sp = new SpringLayout();
		getContentPane().setLayout(sp);
		text = new JTextArea();
		text2 = new JScrollPane(text);
		okbutton = new JButton();
		okbutton.setText("ok");
		cancelbutton = new JButton();
		cancelbutton.setText("cancel");
		sp.putConstraint(SpringLayout.SOUTH,okbutton,-5,SpringLayout.SOUTH,getContentPane());
		sp.putConstraint(SpringLayout.SOUTH,cancelbutton,-5,SpringLayout.SOUTH,getContentPane());
		sp.putConstraint(SpringLayout.SOUTH,text2,-5,SpringLayout.NORTH,okbutton);
		sp.putConstraint(SpringLayout.WEST,cancelbutton,5,SpringLayout.EAST,okbutton);
		sp.putConstraint(SpringLayout.WEST,okbutton,5,SpringLayout.WEST,getContentPane());
		sp.putConstraint(SpringLayout.NORTH,text2,5,SpringLayout.NORTH,getContentPane());
		sp.putConstraint(SpringLayout.EAST,text2,-5,SpringLayout.EAST,getContentPane());
		sp.putConstraint(SpringLayout.WEST,text2,5,SpringLayout.WEST,getContentPane());
		// Both buttons share one listener object, so these command strings are the only way it can
		// tell the clicks apart and must match what it tests for.
		okbutton.setActionCommand("keylistokbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		cancelbutton.setActionCommand("keylistcancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		getContentPane().add(text2);
		getContentPane().add(okbutton);
		getContentPane().add(cancelbutton);
		// pack runs before any text is set, so the first window size comes from an empty text
		// area.
		pack();
	}
	/**
	 * Rebuilds the whole help text and replaces what the area holds. Each binding is the key value
	 * followed by its field name, then a description line and a blank line.
	 */
	void show_keys() {
		String out = "";
		out += "you can change the keys by selecting\n";
		out += "edit->edit the keys from the menu \n";
		out += "here are the keys \n";
		out += "space bar \n";
		out += "calculates the next generation\n";
		out += cellautokeys.pencil_tool_key+": pencil_tool_key \n";
		out += "selects the pencil tool"+"\n\n";
		out += cellautokeys.select_tool_key+": select_tool_key \n";
		out += "selects the selection tool \n\n";
		out += cellautokeys.move_tool_key+": move_tool_key \n";
		out += "selects the move tool \n\n";
		out += cellautokeys.random_entry_stack_key+": random_entry_stack_key \n";
		out += "changes random entries in the rule table \n\n";
		out += cellautokeys.save_and_clear_key+": save_and_clear_key \n";
		out += "saves a generation on the stack and clears the board \n\n";
		out += cellautokeys.save_to_stack_key+": save_to_stack_key \n";
		out += "saves a generation on the stack \n\n";
		out += cellautokeys.undo_key+": undo_key\n";
		out += "goes back to the last generation saved \n\n";
		out += cellautokeys.redo_key+": redo_key \n";
		out += "goes back to the current generation \n\n";
		out += cellautokeys.find_selection_key+": find_selection_key \n";
		out += "finds the selection \n\n";
		out += cellautokeys.pan_mode_key+": pan_mode_key \n";
		out += "switches pan mode on or off \n\n";
		out += cellautokeys.xor_mode_key+": xor_mode_key\n";
		out += "switches xor mode on or off  \n\n";
		out += cellautokeys.prev_color_key+": prev_color_key \n";
		out += "selects the previous state \n\n";
		out += cellautokeys.next_color_key+": next_color_key \n";
		out += "selects the next state \n\n";
		out += cellautokeys.prev_tool_key+": prev_tool_key \n";
		out += "selects the previous tool \n\n";
		out += cellautokeys.next_tool_key+": next_tool_key \n";
		out += "selects the next tool \n\n";
		out += cellautokeys.calc_key+": calc_key \n";
		out += "calculates the next generations \n\n";
		out += cellautokeys.calc_key2+": calc_key2 \n";
		out += "calculates the next generations \n\n";
		text.setText(out);
	}
}
