/*
 * Builds a titled panel holding a rows by columns grid of GridSpinners whose first row and column
 * are index labels and whose other cells each cycle through 0 to 8, plus an operator choice, Reset
 * and Random buttons and a spinner for the random limit. The owning dialog reads and writes cells,
 * the limit and the operator through the accessors; the buttons only change the grid itself.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

class InteractingStatesGrid extends JPanel implements ActionListener
{
  private static final String[] operatorSelectorStrings =
  {
      "OR >=", "OR =", "AND >=", "AND ="
  };
  private int rows, columns;
  private GridSpinner[][] grid;
  private TextSpinner operatorSelectorSpinner;
  private JButton resetButt, randomButt;
  private GridSpinner randomLimit;
  private String operatorSelector;
  public InteractingStatesGrid(int r, int c, String title)
  {
    super();
    JPanel panG, pan2;
    rows = r;
    columns = c;
    pan2 = new JPanel(); ///get a sub panel, for the gridspinners
    pan2.setLayout(new BorderLayout());
    panG = new JPanel();
    panG.setLayout(new GridLayout(rows, columns)); ///create the spinner grid
    grid = new GridSpinner[rows][columns];
    for(int i = 0; i < rows; ++i)
      for(int j = 0; j < columns; ++j)
      {
        boolean isLabel = true;
        String str = "";
        if(i == 0 && j == 0) ///top left corner stays blank
        {
        }
        else if(i == 0 && j != 0) ///top row, numbers
        {
          str += ""+j;
        }
        else if(i != 0 && j == 0) ///left column, numbers
        {
          str += ""+i;
        }
        else
        {
          isLabel = false;
        }
        // Every cell spins within 0 to 8, which keeps each value one digit for the rule's text
        // format.
        grid[i][j] = new GridSpinner(20, 20, str, 0, 0, 8, isLabel);
        panG.add(grid[i][j]);
      }
    JPanel panW = new JPanel();
    panW.add(panG);
    pan2.add(panW, BorderLayout.CENTER);
    JPanel panG2 = new JPanel();
    operatorSelectorSpinner = new TextSpinner(60, 20, operatorSelectorStrings);
    panG2.add(operatorSelectorSpinner);
    resetButt = new JButton("Reset");
    resetButt.addActionListener(this);
    panG2.add(resetButt);
    randomButt = new JButton("Random");
    randomButt.addActionListener(this);
    panG2.add(randomButt);
    randomLimit = new GridSpinner(20, 20, "", 0, 0, 8, false);
    panG2.add(randomLimit);
    pan2.add(panG2, BorderLayout.SOUTH);
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
    add(pan2);
  }
  public int getValue(int i, int j){ return grid[i][j].getValue(); }
  public void setValue(int i, int j, int v){ grid[i][j].setValue(v); }
  public int getRandomLimit(){ return randomLimit.getValue(); }
  public void setRandomLimit(int l){ randomLimit.setValue(l); }
  public String getOperatorSelector(){ return operatorSelectorSpinner.getText(); }
  /**
   * Only a string from operatorSelectorStrings changes the spinner; any other leaves its previous
   * choice showing.
   */
  public void setOperatorSelector(String s) {
    for(int i = 0; i < operatorSelectorStrings.length; ++i) {
      if(operatorSelectorStrings[i].equals(s)) {
        operatorSelectorSpinner.setText(s);
        operatorSelectorSpinner.setSelectedIndex(i);
      }
    }
  }
  public void actionPerformed(ActionEvent event)
  {
    if(event.getSource() == resetButt)
    {
      for(int i=1; i < rows; ++i)
        for(int j=1; j < columns; ++j)
        {
            grid[i][j].setValue(0);
        }
    }
    else if(event.getSource() == randomButt)
    {
      // Each row below the header gets two draws of a column from 1 to columns-1, possibly the
      // same one, each set to a value from 0 to the random limit; other cells keep their values.
      // With 9 columns and limit 3, a Math.random() of 0.5 picks column 5 and value 2.
      for(int i=1; i < rows; ++i)
      {
        grid[i][(int)(Math.random()*(columns-1)) + 1].setValue((int)(Math.random()*(randomLimit.getValue() + 1)));
        grid[i][(int)(Math.random()*(columns-1)) + 1].setValue((int)(Math.random()*(randomLimit.getValue() + 1)));
      }
    }
    operatorSelectorSpinner.requestFocus();
  }
}
