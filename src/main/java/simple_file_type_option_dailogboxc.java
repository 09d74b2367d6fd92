/*
 * Asks in which of two formats a named file should be saved, then writes it through the
 * application's save routines. show stores the file name, puts it into the second label and makes
 * the frame visible. The buttons send command strings to the application's shared listener, which
 * is expected to call okbuttonclick or cancelbuttonclick. The OK path refuses to write over an
 * existing file and reports either that refusal or a write failure in an error dialog.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class simple_file_type_option_dailogboxc extends JFrame {

    JLabel file_type_label, file_type_label2;
    JComboBox file_type_combo_box;
    JButton okbutton, cancelbutton;
    String filename;
    /**
     * The combo box index picks the writer: index 1 selects savesqc, any other index savetext.
     */
    String[] combo_box_strings = {"frank's java cellular automaton program", "java square cell"};
    simple_file_type_option_dailogboxc(String title) {
        super(title);

        GridBagLayout gridbag = new GridBagLayout();
        getContentPane().setLayout(gridbag);

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;

        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_label = new JLabel();
        file_type_label.setText("what format do you want to save");
        gridbag.setConstraints(file_type_label, c);
        getContentPane().add(file_type_label);

        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_label2 = new JLabel();
        // filename is still null while the constructor runs, so this label reads "null in?" until
        // show sets the real name.
        file_type_label2.setText(filename + " in?");
        gridbag.setConstraints(file_type_label2, c);
        getContentPane().add(file_type_label2);

        c.gridwidth = GridBagConstraints.REMAINDER;
        file_type_combo_box = new JComboBox(combo_box_strings);
        // The second format is preselected.
        file_type_combo_box.setSelectedIndex(1);
        gridbag.setConstraints(file_type_combo_box, c);
        getContentPane().add(file_type_combo_box);

        // A width of two cells puts OK on the last row, with cancel taking the rest of that row.
        c.gridwidth = 2;
        okbutton = new JButton("ok");
        gridbag.setConstraints(okbutton, c);
        getContentPane().add(okbutton);
        okbutton.setActionCommand("simple_file_type_ok_button");
        okbutton.addActionListener(cellautoapp.actlis);

        c.gridwidth = GridBagConstraints.REMAINDER;
        cancelbutton = new JButton("cancel");
        gridbag.setConstraints(cancelbutton, c);
        getContentPane().add(cancelbutton);
        cancelbutton.setActionCommand("simple_file_type_cancel_button");
        cancelbutton.addActionListener(cellautoapp.actlis);
    }
    /**
     * Must run before okbuttonclick, which opens the file by this stored name.
     */
    void show(String filename) {
        this.filename = filename;
        file_type_label2.setText(this.filename + " in?");
        setVisible(true);
    }
    void okbuttonclick() {
        int combo_box_index = file_type_combo_box.getSelectedIndex();

        File outfile = new File(filename);
        // Only a name with no existing file is written; an existing file is never opened here.
        if (!outfile.exists()) {
            try {
                if (combo_box_index == 1) {
                    // The append flag changes nothing in practice, since the file was just found
                    // not to exist.
                    BufferedWriter out = new BufferedWriter(new FileWriter(filename, true));
                    cellautoapp.savesqc(out);
                } else {
                    BufferedWriter out = new BufferedWriter(new FileWriter(filename, true));
                    cellautoapp.savetext(out);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,
                        new JLabel("the file could not be saved"),
                        "error",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,
                    new JLabel("file already exists"),
                    "error",
                    JOptionPane.ERROR_MESSAGE);
        }
        // The dialog closes whether the save worked, failed (after an error dialog), or was refused.
        setVisible(false);
    }
    void cancelbuttonclick() {
        setVisible(false);
    }
}
