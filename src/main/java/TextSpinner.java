import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/*
    Implements a JLabel that acts like a text spinner.
    Set a string array to fetch the text entries from.
    At any time in the program you can set the selected index.
*/


class TextSpinner
extends JLabel
implements MouseListener
{
  private String textArray[];
  private int selectedIndex;

  public TextSpinner(int width,int height,String[] array)
  {
    // Starts with empty text, not textArray[0].
    super("",JLabel.CENTER);
    textArray = array;
    addMouseListener(this);
    setPreferredSize(new Dimension(width,height));
    setBorder(BorderFactory.createEtchedBorder());
    selectedIndex = 0;
  }

  /*
      Set the selected index. Does not bound check.
  */
  public void setSelectedIndex(int index)
  {
    // The text is not changed here. The next press shows the entry after this index.
    selectedIndex = index;
  }

  // MouseListener Interface
  public void mousePressed(MouseEvent e)
  {
    // Each press advances and wraps, so length 3 cycles 0,1,2,0. An empty array throws
    // ArithmeticException here.
    selectedIndex = (selectedIndex + 1) % textArray.length;
    setText(textArray[selectedIndex]);
  }
  public void mouseExited(MouseEvent e){}
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}

}
