/*
 * Builds a size by size grid of text fields, each starting at 0, laid out row by row and reached
 * through edit[row][column].
 */
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

class neighborhoodvaluespanelc extends JPanel {
   JTextField [][]edit;

   neighborhoodvaluespanelc(int size){
        int j,i;
        setLayout(new GridLayout(size, size));

        edit = new JTextField[size][size];

        for(i=0;i<size;i++) {
          for(j=0;j<size;j++){
            edit[i][j] = new JTextField("0");
            add(edit[i][j]);
          }
        }
   }
}
