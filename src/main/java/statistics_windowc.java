/*
 * Shows, for each state of the current rule, how many cells hold it and what share of the counted
 * area that is, counting either the whole board or the current selection. The buttons send command
 * strings to the application's shared listener, which is expected to call refresh_button_click or
 * close_button_click. A refresh fills a count array, derives the total and the count of non-zero
 * cells, writes both to the info label and rebuilds the list model shown by the list box.
 */
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

class statistics_windowc extends JFrame {

    JList listbox;
    JButton button1, button2;
    JCheckBox selectionbox;
    JLabel infolabel;
    JScrollPane listboxscroller;
    /**
     * The list box is built on this model, so clearing it and adding to it in refresh_button_click
     * updates the visible list directly.
     */
    DefaultListModel list = new DefaultListModel();

    statistics_windowc(String title) {
        super(title);

        listbox = new JList(list);

        listboxscroller = new JScrollPane(listbox);

        selectionbox = new JCheckBox("get statistics from selection");
        infolabel = new JLabel("info");
        button1 = new JButton("refresh");
        button1.setActionCommand("statistics_window_refresh");
        button1.addActionListener(cellautoapp.actlis);

        button2 = new JButton("close");
        button2.setActionCommand("statistics_window_close");
        button2.addActionListener(cellautoapp.actlis);

        SpringLayout layout = new SpringLayout();

        getContentPane().setLayout(layout);

        layout.putConstraint(SpringLayout.EAST, listboxscroller, -2, SpringLayout.EAST, getContentPane()); //right edge
        layout.putConstraint(SpringLayout.WEST, listboxscroller, 2, SpringLayout.WEST, getContentPane()); //left edge
        // The 70-pixel gap below the list holds the checkbox, the info label and the button row,
        // stacked in that order.
        layout.putConstraint(SpringLayout.SOUTH, listboxscroller, -70, SpringLayout.SOUTH, getContentPane()); //bottom edge leaves room for the controls below
        layout.putConstraint(SpringLayout.NORTH, listboxscroller, 2, SpringLayout.NORTH, getContentPane()); //top margin

        layout.putConstraint(SpringLayout.NORTH, selectionbox, 0, SpringLayout.SOUTH, listboxscroller);
        layout.putConstraint(SpringLayout.NORTH, infolabel, 0, SpringLayout.SOUTH, selectionbox);
        layout.putConstraint(SpringLayout.NORTH, button1, 0, SpringLayout.SOUTH, infolabel);
        layout.putConstraint(SpringLayout.NORTH, button2, 0, SpringLayout.SOUTH, infolabel);

        layout.putConstraint(SpringLayout.WEST, button1, 0, SpringLayout.WEST, getContentPane());
        layout.putConstraint(SpringLayout.WEST, button2, 0, SpringLayout.EAST, button1);

        getContentPane().add(listboxscroller);
        getContentPane().add(selectionbox);
        getContentPane().add(infolabel);
        getContentPane().add(button1);
        getContentPane().add(button2);

        this.pack();
    }
    void refresh_button_click() {

        // One slot per state value from 0 to 255; the loop below lists only the first numcolors of
        // them.
        int countarray[] = new int[256];
        int screenw = 0;
        int screenh = 0;
        int numcolors = cellautoapp.cellautorule.getnumcolors();

        // The selection is used only when the box is ticked and the selection has a positive width
        // and height; otherwise the whole board is counted.
        if (selectionbox.isSelected() & (cellautoapp.selw > 0) & (cellautoapp.selh > 0)) {
            cellautoapp.count_seldata_into_array(countarray);
            screenw = cellautoapp.selw;
            screenh = cellautoapp.selh;
        } else {
            cellautoapp.board.count_states_into_array(countarray);
            screenw = cellautoapp.board.get_width();
            screenh = cellautoapp.board.get_height();
        }

        int alivestates = 0;
        int numstates = screenw * screenh;
        // Every state other than 0 counts as alive; e.g. a 10x10 board with 60 cells in state 0
        // reports 100 total and 40 alive.
        alivestates = numstates - countarray[0];;

        infolabel.setText("total states: " + numstates + "  alive states: " + alivestates);

        int perc = 0;
        list.clear();
        for (int i = 0; i < numcolors; i++) {
            perc = 0;
            float d1 = countarray[i] * 100.0f;
            // An empty area would divide by zero, so each state shows 100% instead.
            if (numstates == 0) {
                perc = 100;
            } else {
                // The share is truncated, not rounded: 1 cell of 3 gives 33%, so the listed
                // percentages can add up to less than 100.
                perc = (int) (d1 / numstates);
            }
            list.addElement("state " + i + ": " + countarray[i] + "  " + perc + "%");
        }
    }
    void close_button_click() {
        setVisible(false);
    }
}
