/*
 * A plain window whose only content is a scrollable text area, exposed as the public text field.
 */
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class lib_description_winc extends JFrame {
	public JTextArea text;
	public JScrollPane text2;
	
	lib_description_winc(String title) {
		super(title);
		text = new JTextArea();
		text2 = new JScrollPane(text);
		getContentPane().add(text2);
		pack();
	}
}
