/*
 * Shows a number as a fixed-size label and steps it on each mouse press: a plain press raises it
 * and a shift press lowers it, wrapping between min and max. Built as a label, it shows only its
 * text and ignores presses.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class GridSpinner extends JLabel implements MouseListener
{
  private String label;
  private int value, min, max;
  private boolean isLabel;
  private boolean adjust;
  public GridSpinner(int width, int height, String l, int v, int min, int max, boolean lbl)
  {
    super();
    label = l;
    value = v;
    this.min = min;
    this.max = max;
    isLabel = lbl;
    adjust = adjust;
    addMouseListener(this);
    setPreferredSize(new Dimension(width, height));
    setFont(new Font("Monospaced", Font.PLAIN, 14));
    setHorizontalAlignment(CENTER);
    if(lbl)
      setText(label);
    else
    {
      adjustText(value);
      setBorder(BorderFactory.createEtchedBorder());
    }
  }
  public int getValue() { return value; }
  public void setValue(int i) { value = i; adjustText(value); }
  /**
   * Pads the label so values line up: after a nonempty label come one space, one more for a
   * non-negative n and one more when n has one digit; label "x" with 5 gives "x   5", and with -12
   * gives "x -12".
   */
  private void adjustText(int n)
  {
    String sp = label;
    if(sp != "")
    {
      sp += " "; ///give space behind label
      if(n >= 0) ///positive
        sp += " ";
      if(Math.abs(n) < 10) ///give one space for single digit, no spaces for two digits
        sp += " ";
    }
    setText(sp + n);
  }
  public void mouseClicked(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) {  }
  public void mouseExited(MouseEvent e) {   }
  public void mousePressed(MouseEvent e)
  {
    if(isLabel) return; ///if this is a label then ignore any mouse clicks
    if(e.isShiftDown()) ///decrement, wrapping to max
    {
      if(value == min) { adjustText(max); value = max; }
      else { --value; adjustText(value); }
    }
    else
    {
      if(value == max) { adjustText(min); value = min; }
      else { ++value; adjustText(value); }
    }
  }
  public void mouseReleased(MouseEvent e) { }
}
