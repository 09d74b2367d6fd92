/*
 * Window for editing 17 key bindings, with one label and text field per key. A combo box switches
 * between three stored key sets held in the static keysets table. save_keys copies the live
 * cellautokeys bindings into a set, and restore_keys makes a set live. Both use one index order,
 * which the labels follow as well. Buttons load or save options through a file dialog, apply the
 * shown set, or hide the window.
 */
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class edit_keys_dialogc extends JFrame implements ActionListener{
	public JLabel[] key_label;
	public JTextField[] key_edit;
	public JComboBox keys_combobox;
	JButton loadbutton;
	JButton savebutton;
	JButton applybutton;
	JButton closebutton;
	int numkeys=17;
	/**
	 * Three sets of 20 chars, of which only the first numkeys are used. Char 0 marks an unset key.
	 */
	static char[][] keysets=new char[3][20];
	String[] combo_box_strings={"old keys","new keys","custom keys"};
	/**
	 * This is the set the text fields currently show. It is static, so it outlives the dialog.
	 */
	static int  combo_box_index=2;//we currently default to "custom keys"
	edit_keys_dialogc(String title) {
		super(title);
		GridBagLayout gridbag=new GridBagLayout();
		getContentPane().setLayout(gridbag);
		GridBagConstraints c;
		c=new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.weightx=1.0;
		c.weighty=1.0;
		key_label=new JLabel[numkeys];
		key_edit=new JTextField[numkeys];
		for(int i=0;i<numkeys;i++) {
			c.gridwidth=3;
			key_label[i]=new JLabel("key " + i);
			gridbag.setConstraints(key_label[i],c);
			getContentPane().add(key_label[i]);
			// Fields are filled from keysets when the dialog is built, so the set must hold keys
			// by then or the fields show char 0.
			char a= keysets[combo_box_index][i];
			c.gridwidth=GridBagConstraints.REMAINDER;
			key_edit[i]=new JTextField(Character.toString(a));
			gridbag.setConstraints(key_edit[i],c);
			getContentPane().add(key_edit[i]);
		}
		// This order must match the indexes used in save_keys and restore_keys.
		key_label[0].setText("pencil_tool_key");
		key_label[1].setText("select_tool_key");
		key_label[2].setText("move_tool_key");
		key_label[3].setText("random_entry_stack_key");
		key_label[4].setText("save_and_clear_key");
		key_label[5].setText("save_to_stack_key");
		key_label[6].setText("undo_key");
		key_label[7].setText("redo_key");
		key_label[8].setText("find_selection_key");
		key_label[9].setText("pan_mode_key");
		key_label[10].setText("xor_mode_key");
		key_label[11].setText("prev_color_key");
		key_label[12].setText("next_color_key");
		key_label[13].setText("prev_tool_key");
		key_label[14].setText("next_tool_key");
		key_label[15].setText("calc_key");
		key_label[16].setText("calc_key2");
		//todo many more keys to write descriptions for
		c.gridwidth=GridBagConstraints.REMAINDER;
		keys_combobox=new JComboBox(combo_box_strings);
		gridbag.setConstraints(keys_combobox,c);
		getContentPane().add(keys_combobox);
		keys_combobox.setActionCommand("combobox");
		keys_combobox.addActionListener(this);
		keys_combobox.setSelectedIndex(combo_box_index);

		c.gridwidth=2;
		loadbutton=new JButton("load options and keys");
		gridbag.setConstraints(loadbutton,c);
		getContentPane().add(loadbutton);
		loadbutton.setActionCommand("load");
		loadbutton.addActionListener(this);

		c.gridwidth=GridBagConstraints.REMAINDER;
		savebutton=new JButton("save options and keys");
		gridbag.setConstraints(savebutton,c);
		getContentPane().add(savebutton);
		savebutton.setActionCommand("save");
		savebutton.addActionListener(this);

		c.gridwidth=2;
		applybutton=new JButton("apply");
		gridbag.setConstraints(applybutton,c);
		getContentPane().add(applybutton);
		applybutton.setActionCommand("apply");
		applybutton.addActionListener(this);

		c.gridwidth=GridBagConstraints.REMAINDER;
		closebutton=new JButton("close");
		gridbag.setConstraints(closebutton,c);
		getContentPane().add(closebutton);
		closebutton.setActionCommand("close");
		closebutton.addActionListener(this);
		pack();

	}
	/**
	 * Index i picks the set: 0, 1 or 2, as in the combo box strings.
	 */
	public static void save_keys(int i) {
		keysets[i][0]=cellautokeys.pencil_tool_key;
		keysets[i][1]=cellautokeys.select_tool_key;
		keysets[i][2]=cellautokeys.move_tool_key;
		keysets[i][3]=cellautokeys.random_entry_stack_key;
		keysets[i][4]=cellautokeys.save_and_clear_key;
		keysets[i][5]=cellautokeys.save_to_stack_key;
		keysets[i][6]=cellautokeys.undo_key;
		keysets[i][7]=cellautokeys.redo_key;
		keysets[i][8]=cellautokeys.find_selection_key;
		keysets[i][9]=cellautokeys.pan_mode_key;
		keysets[i][10]=cellautokeys.xor_mode_key;
		keysets[i][11]=cellautokeys.prev_color_key;
		keysets[i][12]=cellautokeys.next_color_key;
		keysets[i][13]=cellautokeys.prev_tool_key;
		keysets[i][14]=cellautokeys.next_tool_key;
		keysets[i][15]=cellautokeys.calc_key;
		keysets[i][16]=cellautokeys.calc_key2;//TODO add more keys to this
	}
	public static void restore_keys(int i) {
		cellautokeys.pencil_tool_key=keysets[i][0];
		cellautokeys.select_tool_key=keysets[i][1];
		cellautokeys.move_tool_key=keysets[i][2];
		cellautokeys.random_entry_stack_key=keysets[i][3];
		cellautokeys.save_and_clear_key=keysets[i][4];
		cellautokeys.save_to_stack_key=keysets[i][5];
		cellautokeys.undo_key=keysets[i][6];
		cellautokeys.redo_key=keysets[i][7];
		cellautokeys.find_selection_key=keysets[i][8];
		cellautokeys.pan_mode_key=keysets[i][9];
		cellautokeys.xor_mode_key=keysets[i][10];
		cellautokeys.prev_color_key=keysets[i][11];
		cellautokeys.next_color_key=keysets[i][12];
		cellautokeys.prev_tool_key=keysets[i][13];
		cellautokeys.next_tool_key=keysets[i][14];
		cellautokeys.calc_key=keysets[i][15];
		cellautokeys.calc_key2=keysets[i][16];//TODO add more keys to this
	}

	public void actionPerformed(ActionEvent e) {
		String s=e.getActionCommand();
		System.out.println(s);
		{
			// The field text is saved into the old set before the new set is shown, and only then
			// is combo_box_index changed. Done the other way, edits would land in the new set.
			// Only the first trimmed character is kept, so "ab" stores 'a' and an empty field
			// stores 0.
			if (s.equals("combobox")) {
				int a=keys_combobox.getSelectedIndex();//new index selected
				for(int i=0;i<numkeys;i++) {
					String aa=key_edit[i].getText().trim(); //get the current key settings so we can save them
					char c=0;
					if (aa.length()>0) {
						c=aa.charAt(0);

					}
					keysets[combo_box_index][i]=c;
					//get the keys for the new index
					c=keysets[a][i];
					if (c>0) key_edit[i].setText(Character.toString(c)); else	key_edit[i].setText("");

				}
				combo_box_index=a;
			}
			if (s.equals("load")) {
				// The file dialog blocks until closed. getFile is null when the user cancels.
				FileDialog fd = new FileDialog(cellautoapp.cellautowindowframe, "load options", FileDialog.LOAD);//LOAD FileDialog box
				fd.show();

				if (fd.getFile()!=null) {
					cellautoapp.readoptionsfromfile(fd.getDirectory() + fd.getFile());
					// The bindings that the options file just set are copied into set 2.
					save_keys(2);//store the loaded keys in the "custom keys" set of the combo box
					// The index is resynced to the displayed set, so switching below saves the
					// field edits into the set that was actually shown.
					combo_box_index=keys_combobox.getSelectedIndex();//readoptionsfromfile set it to 2 behind the combo box
					// If set 2 is already shown, selecting it again would not refresh the fields,
					// so they are rewritten here.
					if (keys_combobox.getSelectedIndex()==2) {
						for(int i=0;i<numkeys;i++) {//people are supposed to load up "options" then hit the "apply" button 
							char c=keysets[2][i];
							if (c>0)  key_edit[i].setText(Character.toString(c)); else key_edit[i].setText("");
						}
					} else {
						keys_combobox.setSelectedIndex(2);//this should call the "combobox" actionlistener and set all the buttons to the correct values 
					}
				}
			}
			if (s.equals("save")) {
				FileDialog fd = new FileDialog(cellautoapp.cellautowindowframe, "save options", FileDialog.SAVE);//SAVE FileDialog box
				fd.show();

				if (fd.getFile()!=null) {
					cellautoapp.save_options(fd.getDirectory() + fd.getFile());
				}
			}
			// Edits change the live bindings only here: the fields are stored into the current
			// set, then restore_keys makes it live.
			if (s.equals("apply")) {
				for(int i=0;i<numkeys;i++) {
					String a=key_edit[i].getText().trim();
					char c=0;
					if (a.length()>0) c=a.charAt(0);
					keysets[combo_box_index][i]=c;
				}
				restore_keys(combo_box_index);
			}
			if (s.equals("close")) {
				// The window is hidden, not disposed, so the fields keep their text for the next
				// time it is shown.
				setVisible(false);
			}
		}
	}

}
