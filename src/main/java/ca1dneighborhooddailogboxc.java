/*
 * A Swing window that edits a one-dimensional rule family's neighbourhood weights as a
 * comma-separated list, plus the one-row-at-a-time flag. Its buttons send the action commands
 * "ca1Dokbuttonclick" and "ca1Dcancelbuttonclick" to the shared listener
 * abstractcellautorulefamily.actlis. The owning rule family fills the text field and checkbox,
 * sets c, and shows the window. okbuttonclick then parses the list back into that family, so c
 * must be set before ok is pressed.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class ca1dneighborhooddailogboxc extends JFrame
{
    /**
     * The rule family that okbuttonclick writes into; it stays null until the owner assigns it.
     */
    ca1drulefamilyc c = null;

    JLabel neighborhoodlabel;
    JTextField neighborhoodedit;
    JCheckBox calc_one_row_checkbox;
    JButton okbutton, cancelbutton;

    ca1dneighborhooddailogboxc(String title)
    {
        super(title);
        GridBagLayout gridbag = new GridBagLayout();
        getContentPane().setLayout(gridbag);
        // This local c is the layout constraints and shadows the rule-family field inside the
        // constructor; one instance is reused for every component, changing only gridwidth.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        neighborhoodlabel = new JLabel();
        neighborhoodlabel.setText("neighborhood weights");
        // REMAINDER ends the row, so the label, the text field and the checkbox each take a whole
        // row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(neighborhoodlabel, c);
        getContentPane().add(neighborhoodlabel);
        neighborhoodedit = new JTextField();
        neighborhoodedit.setText("0");
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(neighborhoodedit, c);
        getContentPane().add(neighborhoodedit);

        calc_one_row_checkbox = new JCheckBox();
        calc_one_row_checkbox.setText("calculate one row at a time");
        calc_one_row_checkbox.setSelected(false);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(calc_one_row_checkbox, c);
        getContentPane().add(calc_one_row_checkbox);

        okbutton = new JButton();
        okbutton.setText("ok");
        okbutton.setActionCommand("ca1Dokbuttonclick");
        okbutton.addActionListener(abstractcellautorulefamily.actlis);
        // A width of 2 leaves the rest of the row for cancel, whose REMAINDER puts both buttons on
        // the last row.
        c.gridwidth = 2;
        gridbag.setConstraints(okbutton, c);
        getContentPane().add(okbutton);

        cancelbutton = new JButton();
        cancelbutton.setText("cancel");
        cancelbutton.setActionCommand("ca1Dcancelbuttonclick");
        cancelbutton.addActionListener(abstractcellautorulefamily.actlis);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(cancelbutton, c);
        getContentPane().add(cancelbutton);

        pack();
    }

    void okbuttonclick()
    {
        // The half-width is the entry count rounded down to even, halved, with a minimum of 1:
        // "1,0,1" gives 3, then 2, then 1 (3 slots); "1,2" gives 1 (3 slots, the last weight 0);
        // "5" gives 0, raised to 1.
        String[] valuestrings = neighborhoodedit.getText().split(",");
        for(int i = 0;i < valuestrings.length;i++) valuestrings[i] = valuestrings[i].trim();
        int vs = valuestrings.length;
        if((vs & 1) == 1) vs--;
        vs = vs / 2;
        if(vs == 0) vs = 1;
        // Parses every entry before the old array is replaced, so an empty or non-numeric entry
        // throws NumberFormatException with the old weights kept.
        int[] values = new int[valuestrings.length];
        for(int i = 0;i < valuestrings.length;i++) values[i] = Integer.valueOf(valuestrings[i]);
        // The 2*vs+1 slots always hold every parsed entry, because vs is at least half the count.
        // The reset zeroes the sum, so the calls below rebuild it.
        c.clear_neighborhood(vs);
        for(int i = 0;i < valuestrings.length;i++)
            c.set_neighborhood_value(i,values[i]);
        // This flag is static on cellautoapp, so it affects calculation globally, not just this
        // family.
        cellautoapp.calc_one_row = calc_one_row_checkbox.isSelected();
        // The window is hidden rather than disposed, so the static instance can be shown again
        // with new values.
        setVisible(false);
    }

    void cancelbuttonclick()
    {
        setVisible(false);
    }
}
