/*
 * Routes the OK and Cancel button commands of five rule-family dialogs to the matching static
 * dialog object's okbuttonclick or cancelbuttonclick handler. After any command, matched or not,
 * it refreshes the status bar and repaints the main window, so a dialog's changes show at once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class rulefamilyactlisc implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Each test stands alone with no else, so an unknown command falls through to the refresh
        // below; getActionCommand must not give null here, since equals is called on it.
        if (cmd.equals("ca1Dokbuttonclick")) {
            ca1drulefamilyc.ca1dneighborhooddailogbox.okbuttonclick();
        }
        if (cmd.equals("ca1Dcancelbuttonclick")) {
            ca1drulefamilyc.ca1dneighborhooddailogbox.cancelbuttonclick();
        }
        if (cmd.equals("margolus2_okbuttonclick")) {
            margolus2_rulefamilyc.margolus2_dailogbox.okbuttonclick();
        }
        if (cmd.equals("margolus2_cancelbuttonclick")) {
            margolus2_rulefamilyc.margolus2_dailogbox.cancelbuttonclick();
        }
        if (cmd.equals("margolus_ant_okbuttonclick")) {
            margolus_ant_rulefamilyc.margolus_ant_dailogbox.okbuttonclick();
        }
        if (cmd.equals("margolus_ant_cancelbuttonclick")) {
            margolus_ant_rulefamilyc.margolus_ant_dailogbox.cancelbuttonclick();
        }
        if (cmd.equals("margolus_ant43_okbuttonclick")) {
            margolus_ant43_rulefamilyc.margolus_ant43_dailogbox.okbuttonclick();
        }
        if (cmd.equals("margolus_ant43_cancelbuttonclick")) {
            margolus_ant43_rulefamilyc.margolus_ant43_dailogbox.cancelbuttonclick();
        }
        if (cmd.equals("margolus_ant_sum_okbuttonclick")) {
            margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox.okbuttonclick();
        }
        if (cmd.equals("margolus_ant_sum_cancelbuttonclick")) {
            margolus_ant_sum_rulefamilyc.margolus_ant_sum_dailogbox.cancelbuttonclick();
        }
        cellautoapp.updatestatusbar();
        cellautoapp.cellautomainwindow.repaint();
    }
}
