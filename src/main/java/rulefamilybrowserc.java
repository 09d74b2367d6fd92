/*
 * Lists the rule family names in a scrolling list box with a select button and a close button, and
 * applies the chosen family to the shared rule. The buttons do not act themselves: they send
 * command strings to the application's shared listener, which is expected to call
 * select_rule_family. Selecting installs the family, adds colors and widens the table up to the
 * family's minimums, refills the used-lookup data and repaints the main, table and color views.
 */
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

class rulefamilybrowserc extends JFrame {

    JList listbox;
    JButton button1, button2;
    JScrollPane listboxscroller;
    /**
     * Fetched once when the frame is built; select_rule_family reads names from this same vector
     * by the list box index, so both stay in step.
     */
    Vector list = abstractcellautorulefamily.getrulefamilylist();
    rulefamilybrowserc(String title) {
        super(title);

        listbox = new JList(list);

        listboxscroller = new JScrollPane(listbox);

        button1 = new JButton("select rule family");
        button1.setActionCommand("rule_family_browser_select_rule_family");
        button1.addActionListener(cellautoapp.actlis);

        button2 = new JButton("close");
        button2.setActionCommand("rule_family_browser_close");
        button2.addActionListener(cellautoapp.actlis);

        SpringLayout layout = new SpringLayout();

        getContentPane().setLayout(layout);

        layout.putConstraint(SpringLayout.EAST, listboxscroller, -2, SpringLayout.EAST, getContentPane()); //right edge
        layout.putConstraint(SpringLayout.WEST, listboxscroller, 2, SpringLayout.WEST, getContentPane()); //left edge
        // The 32-pixel gap below the list is where the two buttons sit, pinned between the list's
        // bottom and the frame's bottom.
        layout.putConstraint(SpringLayout.SOUTH, listboxscroller, -32, SpringLayout.SOUTH, getContentPane()); //bottom edge leaves room for the buttons
        layout.putConstraint(SpringLayout.NORTH, listboxscroller, 2, SpringLayout.NORTH, getContentPane()); //top margin

        layout.putConstraint(SpringLayout.NORTH, button1, 0, SpringLayout.SOUTH, listboxscroller);
        layout.putConstraint(SpringLayout.NORTH, button2, 0, SpringLayout.SOUTH, listboxscroller);

        layout.putConstraint(SpringLayout.SOUTH, button1, 0, SpringLayout.SOUTH, getContentPane());
        layout.putConstraint(SpringLayout.SOUTH, button2, 0, SpringLayout.SOUTH, getContentPane());

        layout.putConstraint(SpringLayout.WEST, button1, 0, SpringLayout.WEST, getContentPane());
        layout.putConstraint(SpringLayout.WEST, button2, 0, SpringLayout.EAST, button1);

        getContentPane().add(listboxscroller);
        getContentPane().add(button1);
        getContentPane().add(button2);

        this.pack();
    }
    void select_rule_family() {

        // Cleared before the selection check, so the flag is reset even when nothing is selected.
        cellautoapp.calc_one_row = false;
        int index = listbox.getSelectedIndex();
        // getSelectedIndex gives -1 with no selection, and the current family is then left
        // unchanged.
        if (index < 0) {
            return;
        }
        String name = (String) list.get(index);
        // If no family is found for the name, the rule is left with a null family and the resizing
        // and repainting below are skipped.
        cellautoapp.cellautorule.rulefamily = abstractcellautorulefamily.getrulefamily(name);
        abstractcellautorulefamily rulefamily = cellautoapp.cellautorule.rulefamily;

        if (rulefamily != null) {
            // Each added state is passed to the family to set up; e.g. with 2 colors and a minimum
            // of 4, two states are added.
            while (cellautoapp.cellautorule.numcolors < rulefamily.get_min_colors()) {
                int color = cellautoapp.cellautorule.addnewstate();
                rulefamily.update_new_color(cellautoapp.cellautorule, color);
            }

            int mintablewidth = rulefamily.get_min_table_width();
            int tablewidth = cellautoapp.cellautorule.tablewidth;
            int tableheight = cellautoapp.cellautorule.tableheight;

            // The table only grows: a table already wider than the minimum keeps its width, and
            // the height is never changed here.
            if (mintablewidth > tablewidth) {
                cellautoapp.cellautorule.resizetable(mintablewidth, tableheight);
            }
        }

        // Re-reads the family from the shared rule, so this block runs under the same condition as
        // the one above.
        if (cellautoapp.cellautorule.rulefamily != null) {
            cellautoapp.cellautorule.filllookuptableused();

            cellautoapp.cellautomainwindow.repaint();
            cellautoapp.edittablewindow.repaint();
            cellautoapp.colorbox.repaint();
        }
    }
}
