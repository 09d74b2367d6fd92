/*
 * Shows the patterns of a text library file in a list and lets the user paste one into the
 * cellular-automaton selection or add the current selection as a new entry. Choosing a library
 * clears the list, enables the other buttons and, if the file exists, parses it with
 * read_patterns. The names in list and the Library_pattern objects in patlist are kept at matching
 * indexes, so a list selection index picks its pattern in patlist. log_pattern appends an entry in
 * the same text format that read_patterns parses. Clicks and key releases on the list refresh the
 * description window, and a quick second click pastes.
 */
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

class Library_dialog extends JFrame
       implements ActionListener,MouseListener,KeyListener {
   JList listbox;
   JButton button1,button2,button3,button4;
   JScrollPane listboxscroller;
   DefaultListModel list;
   /**
    * Library_pattern objects in the same order as the names in list; every add and clear touches
    * both, so indexes stay matched.
    */
   Vector patlist;
   String filename;
   /**
    * Milliseconds of the previous list click, compared in mouseClicked to detect a double click;
    * it starts at 0, so the first click never counts as one.
    */
   long last_time;
   /**
    * Created on first use in actionPerformed and reused afterwards.
    */
   add_pattern_dialogc add_pattern_dialog;
   lib_description_winc lib_description_win;
   Library_dialog(String name) {
	  super(name);
	  System.out.println("library dialog init");
	  patlist=new Vector();
	  list = new DefaultListModel ();
	  listbox=new JList(list);
	  listboxscroller=new JScrollPane(listbox);
	  listbox.addMouseListener(this);
	  listbox.addKeyListener(this);
	  button1=new JButton("new/load library");
	  button1.setActionCommand("load_library");
	  button1.addActionListener(this);
	  button4=new JButton("show description");
	  button4.setActionCommand("description");
	  button4.addActionListener(this);
	  button2=new JButton("load pattern");
	  button2.setActionCommand("load_pattern");
	  button2.addActionListener(this);
	  button3=new JButton("add pattern");
	  button3.setActionCommand("add_pattern");
	  button3.addActionListener(this);
	  button2.setEnabled(false); // grey out until loads ok
	  button3.setEnabled(false); // grey out until loads ok
	  button4.setEnabled(false); // grey out until loads ok
	  SpringLayout layout = new SpringLayout();
		getContentPane().setLayout (layout);
		
			layout.putConstraint (SpringLayout.EAST,listboxscroller, -2 ,SpringLayout.EAST, getContentPane() );
			layout.putConstraint (SpringLayout.WEST, listboxscroller, 2, SpringLayout.WEST, getContentPane() );
		
			layout.putConstraint (SpringLayout.SOUTH, button2, 0, SpringLayout.SOUTH, getContentPane() );
			layout.putConstraint (SpringLayout.SOUTH, button3, 0, SpringLayout.SOUTH, getContentPane() );
			layout.putConstraint (SpringLayout.SOUTH, button1, 0, SpringLayout.SOUTH, getContentPane() );
			layout.putConstraint (SpringLayout.SOUTH, button4, 0, SpringLayout.SOUTH, getContentPane() );
			layout.putConstraint (SpringLayout.WEST, button1, 0, SpringLayout.WEST, getContentPane() );
			layout.putConstraint (SpringLayout.WEST, button2, 0, SpringLayout.EAST, button1);
			layout.putConstraint (SpringLayout.WEST, button3, 0, SpringLayout.EAST, button2);
			layout.putConstraint (SpringLayout.WEST, button4, 0, SpringLayout.EAST, button3);
			
			// The buttons sit in a row along the bottom, left to right, and the list fills the
			// space above them with a 2-pixel margin.
			layout.putConstraint (SpringLayout.SOUTH, listboxscroller, -2, SpringLayout.NORTH, button2 );
			layout.putConstraint (SpringLayout.NORTH, listboxscroller, 2, SpringLayout.NORTH,getContentPane() );
		
	  getContentPane().add(listboxscroller);
	  getContentPane().add(button1);
	  getContentPane().add(button2);
	  getContentPane().add(button3);
	  getContentPane().add(button4);
	  pack();
	  
   }

   /**
    * A negative index (no selection gives -1) does nothing; otherwise the pattern becomes the
    * selection and the main window is repainted.
    */
   void load_selected_pattern(int selitem) {
	   if (selitem>=0) {
	       Library_pattern pat;
	       pat=(Library_pattern)patlist.get(selitem);
		   pat.paste_pattern_to_selection();
		   cellautoapp.cellautomainwindow.repaint();
       }
   }
	/**
	 * Parses lines of the form "name,<text>", "#comment", "clipboardsize,0,0,w,h" and one
	 * "clipboarddata,<cells>" line per row; other lines are ignored.
	 */
	void read_patterns() {
		try {
		    int x,y=0;
		    int w=0,h=0;
			BufferedReader r = new BufferedReader(new FileReader(filename));
			String s;
			String namestr=null,descriptionstr;
			descriptionstr="";
			Library_pattern pat=null;
			s=r.readLine();
			while (s != null) {
			    // The -1 limit keeps trailing empty fields.
			    String fields[]=s.split(",",-1);
			    String key=fields[0];
	    	    if (key.equals("name")) {
				    // Everything after the first comma is kept, so a name may itself contain
				    // commas.
				    namestr=s.substring(s.indexOf(',')+1);
                }
				// A size line creates the pattern, attaching the latest name and the "#" lines
				// gathered since the previous pattern, and restarts rows at y=0.
				if (key.equals("clipboardsize")) {
					x=0;y=0;
					w=Integer.valueOf(fields[3]);
					h=Integer.valueOf(fields[4]);
					pat=new Library_pattern(w,h);

	    	        pat.name=namestr;
	    		    pat.description=descriptionstr;
            	    list.addElement(pat.name);
            	    patlist.add(pat);
            	    descriptionstr="";
				}
			    // Each data line fills one row. Before any size line, w and h are 0, so nothing is
			    // written.
			    if (key.equals("clipboarddata")) {
				    String line;
				    line=fields[1];
				    x=0;
				    // two characters per cell
				    for(int k=0;k<line.length()/2;k++) {
					    char c1,c2;
					    c1=line.charAt(k*2+0);
					    c2=line.charAt(k*2+1);
					    int val1,val2;
					    val1=c1-'a';
					    val2=c2-'a';
						// Columns past w and rows past h are dropped, and an odd trailing
						// character is skipped by the halved loop bound.
						if ((x<w)&&(y<h)) {
						    if (((c1==' ')&(c2==' '))|((c1=='.')&(c2=='.'))) {
								pat.write(x,y,0);
							}
							else {
						    // Example: "bc" gives 1*16+2 = 18; ".." or two spaces give 0; a pair
						    // outside 0..255 leaves the cell at its default.
						    val1=val1*16+val2;
						    if ((val1>=0)&(val1<256)) {
									pat.write(x,y,val1);
		    		                           }
		    		        	}
		    		                }
						x++;
	    		                }
	    	                y++;
	    		        }
	    		        // Comment lines keep their leading "#" and build the description of the
	    		        // next pattern.
	    		        if ((s.length()>0)&&(s.charAt(0)=='#')) {
                                descriptionstr=descriptionstr+s+"\n";
                                System.out.println("description: "+s);
               	          }

	            s=r.readLine();
	    	    }
	    	    r.close();
	   }
	   catch (Exception e) {
	        // On a read or number error, the patterns added so far stay in the list.
	        e.printStackTrace();
           }

	}

	/**
	 * Appends one entry to the end of filename in the format read_patterns parses.
	 */
	void log_pattern(Library_pattern pat) {
        try {
            System.out.println("log pattern");
            BufferedWriter bw =
            new BufferedWriter(new FileWriter(filename,true));
            PrintWriter pw = new PrintWriter(bw);
            pw.println("name,"+pat.name);
            {
			    String lines[];
			    // Each description line is written with a leading "#" so read_patterns gathers it
			    // again.
			    lines=pat.description.split("\n");
				for(int i2=0,lim=lines.length;i2<lim;i2++) {
				    pw.println("#"+lines[i2]);
                }
            }
            // read_patterns matches no key for this line, so it only marks the entry.
            pw.println("javacellautoruleclipboard,1");
            pw.println("clipboardsize,"+0+","+0+","+pat.width+","+
                                    pat.height);
            System.out.println("log pattern 2");

            for(int y=0;y<pat.height;y++) {
            	pw.print("clipboarddata,");
            	StringBuffer line=new StringBuffer();
            	for(int x=0;x<pat.width;x++) {
            	    int cell;
            	    cell=pat.read(x,y);
            	    char c1,c2;
            	    // High and low four bits become letters from 'a'; for example, 18 gives "bc",
            	    // and 0 is written as "..".
            	    c1=(char)((cell>>4)+'a');
            	    c2=(char)((cell&15)+'a');
            	    if (cell==0) {c1='.';c2='.';}
                    line.append(c1);
                    line.append(c2);
            	}
                pw.println(line.toString());
            }
            // Blank lines separate entries; their empty key matches nothing when read back.
            pw.println();
            pw.println();
            pw.println();

            pw.close();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

   public void actionPerformed(ActionEvent e) {
        String s;
	    FileDialog fd;
		s=e.getActionCommand();
        System.out.println("library action: "+s);
	    if (s.equals("load_library")) {
			fd=new FileDialog(this,
					"new/open library",
					FileDialog.LOAD);
			fd.show();
		    // A name that does not exist yet gives an empty library, and the first log_pattern
		    // append creates the file.
		    if (fd.getFile()!=null) {
			    filename=fd.getDirectory()+fd.getFile();
			    // Both lists are cleared together to keep their indexes matched.
			    list.clear();
			    patlist.clear();
			    button2.setEnabled(true); // enable now
			    button3.setEnabled(true); // enable now
			    button4.setEnabled(true); // enable now
			    // if this is an existing file
			    if (new File(filename).exists()) {
        	        read_patterns();
                }
		    }

	    }
	    if (s.equals("load_pattern")) {
            load_selected_pattern(listbox.getSelectedIndex());
        }
	    if (s.equals("add_pattern")) {
            Library_pattern pat;
            // This is null when there is no selection.
            pat=Library_pattern.new_pattern_from_selection();
            // The dialog is built once; its pattern and back-reference are reset before each
            // showing.
            if (add_pattern_dialog==null) {
                add_pattern_dialog=new add_pattern_dialogc(this,"add pattern");
           }
            add_pattern_dialog.pat=pat;
            add_pattern_dialog.ld=this;
            add_pattern_dialog.setBounds(0,0,400,400);
            add_pattern_dialog.setVisible(true);
        }

		if (s.equals("description")) {
		     int i2;
		     i2=listbox.getSelectedIndex();
		     // bring up the description text box
		     if (lib_description_win==null) {
		         lib_description_win=new lib_description_winc("description");
                 lib_description_win.setBounds(0,0,300,300);
             }
             lib_description_win.setVisible(true);
             // With no selection, the window keeps its previous text.
             if (i2!=-1) {
			     Library_pattern pat;
			     pat=(Library_pattern)patlist.get(i2);
		         if (pat!=null&(lib_description_win!=null)) {
		             lib_description_win.text.setText(pat.description);
                 }
             }
        }
} // actionperformed

    public void keyPressed(KeyEvent key) {
    }
    /**
     * Lets arrow keys that move the selection update the description, but only once the
     * description window exists.
     */
    public void keyReleased(KeyEvent key) {
        int i2;
        i2=listbox.getSelectedIndex();
        if (i2!=-1) {
		    Library_pattern pat;
	        pat=(Library_pattern)patlist.get(i2);
		    if (pat!=null&(lib_description_win!=null)) {
		        lib_description_win.text.setText(pat.description);
            }
        }
    }
    public void keyTyped(KeyEvent key) {
    }
    public void mouseClicked(MouseEvent mouse) {
      	System.out.println("clicked");
        long curr_time;
        int selitem;
        // Two clicks within 500 ms count as a double click and paste the selected pattern.
        curr_time=System.currentTimeMillis();
        selitem=listbox.getSelectedIndex();
        // double click paste section
        if ((curr_time-last_time)<=500) {
            load_selected_pattern(selitem);
        }
        last_time=curr_time;
        if (selitem!=-1) {
            Library_pattern pat;
            pat=(Library_pattern)patlist.get(selitem);
            if (pat!=null&(lib_description_win!=null)) {
                lib_description_win.text.setText(pat.description);
           }
       }
    }
    public void mouseEntered(MouseEvent mouse) {
    }
    public void mouseExited(MouseEvent mouse) {
    }
    public void mousePressed(MouseEvent mouse) {
    }
    public void mouseReleased(MouseEvent mouse) {
    }
}
