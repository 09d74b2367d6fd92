/*
 * Builds the color box window, with the color square panel on the left and a vertical scrollbar on
 * its right. Both are pinned to the top of the content pane, and the scrollbar's bottom follows
 * the panel's bottom. The scrollbar's listener feeds its value to the panel as a row offset. One
 * key listener is shared by the panel and the scrollbar.
 */
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SpringLayout;

class colorboxc extends JFrame {//colorbox window
	colorboxpanelc colorboxpanel;
	JScrollBar scrollbar;
	colorboxadjlisc adjlis;
	static boolean colorboxautoscroll=true;
	colorboxc(String windowname) {//window used to display color value squares for each color in rule
		super(windowname);
		colorboxpanel=new colorboxpanelc();
		scrollbar=new JScrollBar(JScrollBar.VERTICAL);
		scrollbar.setMinimum(0);
		// With a visible amount of 0 the scrollbar's value spans 0 to 64, and each step is one row
		// of eight colors.
		scrollbar.setMaximum(64);
		scrollbar.setVisibleAmount(0);
		adjlis=new colorboxadjlisc();
		scrollbar.addAdjustmentListener(adjlis);

		SpringLayout springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);
		// The panel has no width constraint, so its preferred size sets how wide it is and where
		// the scrollbar starts.
		springLayout.putConstraint(SpringLayout.WEST,scrollbar,0,SpringLayout.EAST,colorboxpanel);
		springLayout.putConstraint(SpringLayout.SOUTH,colorboxpanel,0,SpringLayout.SOUTH,getContentPane());
		springLayout.putConstraint(SpringLayout.SOUTH,scrollbar,0,SpringLayout.SOUTH,colorboxpanel);
		springLayout.putConstraint(SpringLayout.NORTH,scrollbar,0,SpringLayout.NORTH,getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH,colorboxpanel,0,SpringLayout.NORTH,getContentPane());

		getContentPane().add(colorboxpanel);
		getContentPane().add(scrollbar);

		keylisc k=new keylisc();
		colorboxpanel.addKeyListener(k);
		scrollbar.addKeyListener(k);

		// The panel must be focusable or the shared key listener never gets key events from it.
		colorboxpanel.setFocusable(true);


	}
}
