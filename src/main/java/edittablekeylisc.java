/*
 * Keyboard shortcuts for the edit table. Each character is lower-cased and compared with the keys
 * in cellautokeys, and the matching key runs the automaton, steps the selected colour back or
 * forward, undoes a board change, or flags a save. The selected colour is kept in two places,
 * colorboxpanel.selcolor and cellautoapp.colorlistindex, and both are always set together.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class edittablekeylisc  implements KeyListener
 {
  public void keyPressed(KeyEvent e)
   {
    System.out.println("key press");
    int keycode = e.getKeyCode(); 
    char ch = e.getKeyChar(); 
    ch = Character.toLowerCase(ch);
    // The second key runs cellautoapp.timestep steps instead of one.
    if((ch == cellautokeys.calc_key) | (ch == cellautokeys.calc_key2))
     {
      int numsteps = 1;
      if(ch == cellautokeys.calc_key2)
       numsteps = cellautoapp.timestep;
      cellautoapp.calc(numsteps, false);
     }
    if(ch == cellautokeys.prev_color_key)
     {
      // Adding numcolors before the % keeps the result non-negative; with 4 colours, stepping back
      // from 0 gives 3.
      cellautoapp.colorbox.colorboxpanel.selcolor = (cellautoapp.colorbox.colorboxpanel.selcolor - 1 + cellautoapp.cellautorule.numcolors) % cellautoapp.cellautorule.numcolors;
      cellautoapp.colorlistindex = cellautoapp.colorbox.colorboxpanel.selcolor;
      cellautoapp.colorbox.colorboxpanel.repaint();
      cellautoapp.updatestatusbar();
     }
    if(ch == cellautokeys.next_color_key)
     {
      // This wraps at numcolors; with 4 colours, stepping forward from 3 gives 0.
      cellautoapp.colorbox.colorboxpanel.selcolor = (cellautoapp.colorbox.colorboxpanel.selcolor + 1) % cellautoapp.cellautorule.numcolors;
      cellautoapp.colorlistindex = cellautoapp.colorbox.colorboxpanel.selcolor;
      cellautoapp.colorbox.colorboxpanel.repaint();
      cellautoapp.updatestatusbar();
     }
    if(ch == cellautokeys.undo_key)
     {
      // Both the main window and the table are redrawn because the restored board can change
      // either one.
      cellautoapp.restoreboard();
      cellautoapp.updatestatusbar();
      cellautoapp.cellautomainwindow.repaint();
      cellautoapp.edittablewindow.edittablepanel.repaint();
     }
    if(ch == cellautokeys.save_to_stack_key)
     {
      // This only sets the flag; the status bar is refreshed so the pending save shows.
      boardstate.undopending = 1;
      cellautoapp.updatestatusbar();
     }
   }
  public void keyReleased(KeyEvent e)
   {
    System.out.println("key release");
   }
  public void keyTyped(KeyEvent e)
   {
    System.out.println("key type");
   }
 }
