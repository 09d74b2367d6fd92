/*
 * Modal dialog that edits an InteractingStatesRule through two grids, one for birth and one for
 * survival. The caller fills the grids with setData and shows the dialog, which blocks until Ok or
 * Cancel hides it, then checks hasChanged and only on Ok copies the grids back with getData. Row 0
 * and column 0 of each grid are header labels, so grid cell (i, j) maps to rule entry (i-1, j-1).
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

class InteractingStatesDialog extends JDialog implements ActionListener
{
  /**
   * Static, so each constructor call overwrites them for every instance; a 9 by 9 dialog covers
   * rule entries 0 to 7.
   */
  private static int rows = 9;
  private static int columns = 9;
  private InteractingStatesGrid da, db;
  private JButton okButt, cancelButt;
  /**
   * Stays false unless Ok was pressed, so closing the window another way reads as no change.
   */
  private boolean isOk;
  public InteractingStatesDialog(JFrame f, int r, int c)
  {
    super(f, "Interacting States", true);
    rows = r;
    columns = c;
    JPanel pan = new JPanel();
    JPanel panG;
    pan.setLayout(new BorderLayout());
    panG = new JPanel();
    da = new InteractingStatesGrid(rows, columns, "Birth Control");
    panG.add(da);
    db = new InteractingStatesGrid(rows, columns, "Survival Control");
    panG.add(db);
    pan.add(panG, BorderLayout.CENTER); ///add this row of grids to the show
    panG = new JPanel(); ///new panel
    panG.setLayout(new FlowLayout(FlowLayout.LEFT));
    okButt = new JButton("Ok");
    okButt.addActionListener(this);
    panG.add(okButt);
    cancelButt = new JButton("Cancel");
    cancelButt.addActionListener(this);
    panG.add(cancelButt);
    pan.add(panG, BorderLayout.SOUTH);
    getContentPane().add(pan);
    pack();
    setResizable(false);
    da.requestFocus(); //give focus to the birth grid
  }
  public void getData(InteractingStatesRule n)
  {
    // Starts at 1 to skip the header labels.
    for(int i=1; i < rows; ++i)
      for(int j=1; j < columns; ++j)
      {
        n.setBirth(i-1, j-1, da.getValue(i,j));
        n.setSurvive(i-1, j-1, db.getValue(i,j));
      }
    n.setBirthRandomLimit(da.getRandomLimit());
    n.setSurviveRandomLimit(db.getRandomLimit());
    n.setBirthOperatorSelector(da.getOperatorSelector());
    n.setSurviveOperatorSelector(db.getOperatorSelector());
  }
  public void setData(InteractingStatesRule n)
  {
    for(int i=1; i < rows; ++i)
      for(int j=1; j < columns; ++j)
      {
        da.setValue(i,j,n.getBirth(i-1, j-1));
        db.setValue(i,j,n.getSurvive(i-1, j-1));
      }
    da.setRandomLimit(n.getBirthRandomLimit());
    db.setRandomLimit(n.getSurviveRandomLimit());
    da.setOperatorSelector(n.getBirthOperatorSelector());
    db.setOperatorSelector(n.getSurviveOperatorSelector());
  }
  public boolean hasChanged(){ return isOk; }
  public void actionPerformed(ActionEvent a)
  {
    if(a.getSource() == okButt)
    {
      setVisible(false);
      isOk = true;
    }
    else if(a.getSource() == cancelButt)
    {
      setVisible(false);
      isOk = false;
    }
  }
}
