import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Implements a rule with cell states 0 to 8: each cell counts its eight neighbors by state and
 * checks the counts against 8 by 8 threshold matrices, birth for empty cells and survive for live
 * ones. Row i covers state i+1, column j neighbor state j+1, and a zero entry sets no condition.
 * Each matrix has an operator string choosing whether any or all set entries must hold, and
 * whether counts must reach or equal them. showoptions edits these settings; writelines and
 * readline store them as one comma-separated line.
 */
class InteractingStatesRule extends abstractcellautorulefamily {
  private static final int rows = 8;
  private static final int columns = 8;
  private InteractingStatesDialog interactingStatesDialog;

  private int[][] birth;
  private int[][] survive;
  private int birthRandomLimit;
  private int surviveRandomLimit;
  private String birthOperatorSelector;
  private String surviveOperatorSelector;

  public InteractingStatesRule(String s) {
    super(s);
    birth = new int[rows][columns];
    survive = new int[rows][columns];
    birthRandomLimit = 3;
    surviveRandomLimit = 1;
    birthOperatorSelector = "OR >=";
    surviveOperatorSelector = "OR =";
  }

  int getbordersize() { return NEIGHBORHOOD_3X3;  }

  public int getBirth(int i, int j) { return birth[i][j]; }
  public int getSurvive(int i, int j) { return survive[i][j]; }
  public int getBirthRandomLimit() { return birthRandomLimit; }
  public int getSurviveRandomLimit() { return surviveRandomLimit; }
  public String getBirthOperatorSelector(){ return birthOperatorSelector; }
  public String getSurviveOperatorSelector(){ return surviveOperatorSelector; }
  public void setBirth(int i, int j, int v) { birth[i][j] = v; }
  public void setSurvive(int i, int j, int v) { survive[i][j] = v; }
  public void setBirthRandomLimit(int l) { birthRandomLimit = l; }
  public void setSurviveRandomLimit(int l) { surviveRandomLimit = l; }
  public void setBirthOperatorSelector(String s){ birthOperatorSelector = s; }
  public void setSurviveOperatorSelector(String s){ surviveOperatorSelector = s; }

  private void centerDialog(JDialog sd)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    sd.setLocation((int)(screen.getWidth() - sd.getWidth())/2, (int)(screen.getHeight() - sd.getHeight())/2);
  }

  
  public int calcsq(cellautorulec r, boardc b, int x, int y, int phase) {
	  int[] neighbors = new int[8];
	  neighbors[0] = b.getsq(x-1,y-1); neighbors[1] = b.getsq(x,y-1); neighbors[2] = b.getsq(x+1,y-1);
	  neighbors[3] = b.getsq(x-1,y); neighbors[4] = b.getsq(x+1,y); 
	  neighbors[5] = b.getsq(x-1,y+1); neighbors[6] = b.getsq(x,y+1); neighbors[7] = b.getsq(x+1,y+1);
	  int center = b.getsq(x,y);
	  // count[k-1] holds how many neighbors are in state k; states must stay within 0 to 8, as a
	  // larger value would index past count.
	  int[] count = new int[8];
	  for (int j = 0; j < 8; j++ ) {
	      if ( neighbors[j] > 0 ) {
	        count[neighbors[j]-1]++;
	      }
	  }
	  // Every birth test needs a positive entry met by a count, and a count of 0 never meets one,
	  // so an empty cell with no live neighbors stays 0, which keeps the background-tile
	  // optimization valid.
	  if (center == 0) {
	    if (birthOperatorSelector.equals("OR >=")) {
	      // Rows are tried from state 1 up, so the lowest passing state is born. With birth[2][0]
	      // = 3 and three neighbors in state 1, count[0] is 3 and the cell becomes 3.
	      for (int i = 0; i < rows; i++ ) {
	        for (int j = 0; j < columns; j++ ) {
	          if (birth[i][j]>0 && count[j] >= birth[i][j]) return i+1;
	        }
	      }
	      return 0;
	    } else if (birthOperatorSelector.equals("OR =")) {
	      for (int i = 0; i < rows; i++ ) {
	        for (int j = 0; j < columns; j++ ) {
	          if (birth[i][j]>0 && count[j] == birth[i][j]) return i+1;
	        }
	      }
	      return 0;
	    } else if (birthOperatorSelector.equals("AND >=")) {
	      for (int i = 0; i < rows; i++ ) {
	        int result = 0;
	        for (int j = 0; j < columns; j++ ) {
	          // A row with no entries is skipped, and the next row is tried.
	          if (birth[i][j] > 0) { result = i+1; break; }
	        }
	        if (result == 0) continue;
	        // All set entries of the row must be met; one failing count rejects the row and the
	        // next is tried.
	        for (int j = 0; j < columns; j++) {
	          if (birth[i][j]>0 && count[j] < birth[i][j]) {
	              result = 0; break;
	          }
	        }
	        if (result > 0) {
	          return result;
	        }
	      }
	      return 0;
	    } else if (birthOperatorSelector.equals("AND =")) {
	      for (int i = 0; i < rows; i++ ) {
	        int result = 0;
	        for (int j = 0; j < columns; j++ ) {
	          if (birth[i][j] > 0) { result = i+1; break; }
	        }
	        if (result == 0) continue;
	        for (int j = 0; j < columns; j++) {
	          if (birth[i][j]>0 && count[j] != birth[i][j]) {
	              result = 0; break;
	          }
	        }
	        if (result > 0) {
	          return result;
	        }
	      }
	      return 0;
	    }
	    return 0;
	  } else {
	    // A live cell is tested only against its own survive row, so it keeps its state or dies,
	    // never changing to another state.
	    int i = center - 1;
	    if (surviveOperatorSelector.equals("OR >=")) {
	      for (int j = 0; j < columns; j++ ) {
	        if (survive[i][j]>0 && count[j] >= survive[i][j]) return center;
	      }
	    } else if (surviveOperatorSelector.equals("OR =")) {
	      for (int j = 0; j < columns; j++ ) {
	        if (survive[i][j]>0 && count[j] == survive[i][j]) return center;
	      }
	    } else if (surviveOperatorSelector.equals("AND >=")) {
	        int result = 0;
	        for (int j = 0; j < columns; j++ ) {
	          if (survive[i][j] > 0) { result = center; break; }
	        }
	        if (result == 0) return 0;
	        for (int j = 0; j < columns; j++) {
	          if (survive[i][j]>0 && count[j] < survive[i][j]) {
	              return 0;
	          }
	        }
	        return result;
	    } else if (surviveOperatorSelector.equals("AND =")) {
	        int result = 0;
	        for (int j = 0; j < columns; j++ ) {
	          if (survive[i][j] > 0) { result = center; break; }
	        }
	        if (result == 0) return 0;
	        for (int j = 0; j < columns; j++) {
	          if (survive[i][j]>0 && count[j] != survive[i][j]) {
	              return 0;
	          }
	        }
	        return result;
	    }
	    // Reached when an OR test finds no met entry or the operator string is unknown; a row with
	    // no set entries therefore always kills the cell.
	    return 0;
	  }
  }

  public void showoptions() {
    // 9 by 9 gives the dialog a header row and column over the 8 by 8 matrices; setVisible blocks
    // because the dialog is modal, and Cancel leaves the rule as it was.
    interactingStatesDialog = new InteractingStatesDialog(null, 9, 9);
    interactingStatesDialog.setData(this);
    centerDialog(interactingStatesDialog);
    interactingStatesDialog.setVisible(true);
    if(interactingStatesDialog.hasChanged()) {
      interactingStatesDialog.getData(this);
    }
  }

  int get_min_colors() { return 9; } //number of colors 9
  void update_new_color(cellautorulec r,int choice)
  {
	   r.setcellvaluecolor(choice,new Color(255,128,0)); //default initial color for new colors
	   r.setcellvalue(choice,0); // Initially new colors are inactive
  }
  //dead tiles can be optimized away in this rule
  boolean is_background_tile_optimization_on(){return true;}

  /**
   * Writes each of the 8 rows as its digits run together followed by a comma, then the random
   * limit and operator; row {0,0,3,0,0,0,0,0} becomes "00300000,". Values are read back one
   * character each, so entries and the limit must stay 0 to 9.
   */
  private String makeDataString(int[][] m, int r, String s) {
    String ds = "";
    for(int i = 0; i < rows; ++i) {
      for(int j = 0; j < columns; ++j) {
        ds += "" + m[i][j];
      }
      ds += ",";
    }
    return ds + r + "," + s;
  }
  
  private void setRule(String[] dal, int s, int[][] m) {
    for(int i = 0; i < rows; ++i) {
      for(int j = 0; j < columns; ++j) {
        int c = dal[i + s].charAt(j) - '0';
        m[i][j] = c;
      }
    }
  }

  public void writelines(Vector dal) {
    String ds = makeDataString(birth, birthRandomLimit, birthOperatorSelector);
    String dd = makeDataString(survive, surviveRandomLimit, surviveOperatorSelector);
    dal.add(ds + "," + dd);
  }
  /**
   * Expects the 20 fields writelines produces: birth rows at 0 to 7, its limit at 8 and operator
   * at 9, then survive rows at 10 to 17, limit at 18 and operator at 19. The operator strings hold
   * no commas, so the split keeps them whole.
   */
  public void readline(String s)
  {
    String[] dal = s.split(",");
    setRule(dal, 0, birth);
    birthRandomLimit = dal[8].charAt(0) - '0';
    birthOperatorSelector = dal[9];
    setRule(dal, 10, survive);
    surviveRandomLimit = dal[18].charAt(0) - '0';
    surviveOperatorSelector = dal[19];
  }
}
