/*
 * Shows a Swing window that lists pattern file names, filled either from a plain list file or from
 * the entries of a zip archive, and opens the chosen one. The "load list" and "load pattern"
 * buttons send action commands to the shared listener cellautoapp.actlis, while a double-click in
 * the list calls loadfile directly. The zip field sets the mode. When it is non-null, loadfile
 * reads the selected entry from the open archive. When it is null, loadfile puts the stored
 * directory in front of the name and hands the path to cellautoapp.open. loadlist and loadzipfile
 * switch between these modes and replace the list contents.
 */
import java.awt.FileDialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

class filebrowserc extends JFrame implements MouseListener {
   JList  listbox;
   JButton button1;
   JButton button2;
   JScrollPane listboxscroller;
   /**
    * Folder of the last list file that had a valid header. It is set only in loadlist and is put
    * in front of list names when zip is null.
    */
   String directory;
   DefaultListModel list;
   /**
    * Archive whose entry names fill the list, or null when the list came from a list file.
    * loadfile branches on this, and each replacement closes the previous archive first.
    */
   ZipFile zip = null;
   

   //this is the file browser window
   filebrowserc(){
      super("file browser");
      list = new DefaultListModel();
      listbox = new JList(list);
      listboxscroller = new JScrollPane(listbox);
	  button1 = new JButton("load list");
	  button1.setActionCommand("file_browser_load_list");
	  button1.addActionListener(cellautoapp.actlis);
	  button2 = new JButton("load pattern");
	  button2.setActionCommand("file_browser_load_file");
	  button2.addActionListener(cellautoapp.actlis);

      SpringLayout layout = new SpringLayout();
      getContentPane().setLayout(layout);

      // The scroller fills the content pane with a 2-pixel margin at the top, left and right, and
      // leaves 32 pixels at the bottom for the buttons.
      layout.putConstraint(SpringLayout.EAST, listboxscroller,-2,SpringLayout.EAST, 
	     getContentPane());
      layout.putConstraint(SpringLayout.WEST, listboxscroller,2,SpringLayout.WEST, 
	     getContentPane());
      layout.putConstraint(SpringLayout.SOUTH, listboxscroller,-32,SpringLayout.SOUTH, 
	     getContentPane());
      layout.putConstraint(SpringLayout.NORTH, listboxscroller,2,SpringLayout.NORTH, 
	     getContentPane());

      // Both buttons sit in the strip below the scroller, with button1 against the left edge and
      // button2 directly to its right.
      layout.putConstraint(SpringLayout.NORTH, button1,0,SpringLayout.SOUTH, listboxscroller);
      layout.putConstraint(SpringLayout.NORTH, button2,0,SpringLayout.SOUTH, listboxscroller);
      layout.putConstraint(SpringLayout.SOUTH, button1,0,SpringLayout.SOUTH, getContentPane());
      layout.putConstraint(SpringLayout.SOUTH, button2,0,SpringLayout.SOUTH, getContentPane());
      layout.putConstraint(SpringLayout.WEST, button1,0,SpringLayout.WEST, getContentPane());
      layout.putConstraint(SpringLayout.WEST, button2,0,SpringLayout.EAST, button1);


      getContentPane().add(listboxscroller);
      getContentPane().add(button1);
      getContentPane().add(button2);
	 
	  // Needed for double-click loading; see mouseClicked.
	  listbox.addMouseListener(this);
  	  pack();
   }


	/**
	 * Opens the new archive before closing the old one, so a failed open throws before anything
	 * changes and keeps the previous archive and list. On success the list is cleared and refilled
	 * with every entry name in enumeration order, including directory entries.
	 */
	void loadzipfile(String filename){
      try{
	     ZipFile newzip = new ZipFile(filename);
	     if (zip != null) zip.close();
	     zip = newzip;
		 Enumeration entries = zip.entries();
		 list.clear();
		 while (entries.hasMoreElements()){
		    ZipEntry ent = (ZipEntry) entries.nextElement();
		    list.addElement(ent.getName());
		 }
	  }
	  catch(IOException e){
	     e.printStackTrace();
	  }
	}

	void loadlist(){
	   //loads a list of filenames to choose from
	   String line;

       System.out.println("load list \n");
	   try{
		  FileDialog opendlog = new FileDialog(this, "open list", 
		                        FileDialog.LOAD);
		  opendlog.show();
		  // getFile is null when the dialog is cancelled, and then nothing changes.
		  if (opendlog.getFile()!=null){
		     String filename = opendlog.getDirectory()+opendlog.getFile();
			 // The type is checked on the full path, so a zip path and a list path share the same
			 // dialog; directory is stored only when a list with its header replaces the entries.
			 String type = cellautoapp.getfiletype(filename);
			 if (type.equals("zip")){
			    loadzipfile(filename);
			 } else{
			    BufferedReader listreader = new BufferedReader(new FileReader(filename));

                // The first line must read cell_auto_list, ignoring case and surrounding spaces.
                // An empty file or any other first line shows an error and keeps the current list
                // and mode.
                boolean hasheader = true;
			    String header = listreader.readLine();

			    if (header == null)
				   hasheader = false;
			    else if (header.trim().toLowerCase().equals("cell_auto_list"))
				   hasheader = true;
			    else
				   hasheader = false;


			   if (hasheader == true){
				  // Dropping the archive switches loadfile to the directory-plus-name path. Each
				  // remaining line, blank ones included, becomes one list entry.
				  if (zip != null) zip.close();
				  zip = null;
				  directory = opendlog.getDirectory();
				  line = listreader.readLine();
				  list.clear();
				  while (line!=null){
					list.addElement(line);
				    line = listreader.readLine();
				  }
			   }
			   else
				  JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe, new JLabel("the first line that says cell_auto_list is not found"), "error", JOptionPane.ERROR_MESSAGE);
		   

			   listreader.close();

			 }
          }
	   } catch(IOException e){
	       e.printStackTrace();
	   }
	}

	void loadfile(){
	   //loads the selected filename

       try{
          System.out.println("load file \n");
          // This is -1 when nothing is selected, and there is nothing to load.
          int filenameindex = listbox.getSelectedIndex();
          if (filenameindex == -1) return;
		  String filename,type;
		  // Without an archive the path is plain concatenation: directory "/pats/" and entry
		  // "glider.txt" give "/pats/glider.txt".
		  if (zip == null){
		     String filename2 = directory + list.get(filenameindex);
		     cellautoapp.open(filename2);
		  }else{
		     filename = (String) list.get(filenameindex);
		     // The entry name's type picks the reader. "sqc" entries go to opensqc first, and if
		     // it returns -1 a fresh stream on the same entry is passed to opentext, so that
		     // reading starts again from the beginning.
		     type = cellautoapp.getfiletype(filename);
		     ZipEntry ent = zip.getEntry(filename);
		     if (type.equals("sqc")){
		        if (cellautoapp.opensqc(  new BufferedReader(new InputStreamReader(
                  zip.getInputStream(ent)))) == -1)
			    
					cellautoapp.opentext(new BufferedReader(new InputStreamReader(
                    zip.getInputStream(ent))));
			 }
		     else
		        cellautoapp.opentext( new BufferedReader(new InputStreamReader(zip.getInputStream(ent))));


		  }
		  // After loading, focus goes back to the main window and the views are repainted. board2
		  // is rebuilt from the new board, and the rule's filename is set to the list text rather
		  // than the full path.
		  cellautoapp.cellautowindowframe.requestFocusInWindow();
          cellautoapp.cellautomainwindow.repaint();
	      cellautoapp.board2 = new boardc(cellautoapp.board);
          cellautoapp.colorbox.colorboxpanel.repaint();
          cellautoapp.edittablewindow.edittablepanel.repaint();
	      cellautoapp.cellautorule.filename = (String) list.get(filenameindex);
          cellautoapp.updatestatusbar();

      }
       catch(IOException e){
              e.printStackTrace();
       }

	}
	/**
	 * Only a double-click loads; a single click just changes the selection. The other four mouse
	 * methods are empty because MouseListener requires them.
	 */
	public void mouseClicked(MouseEvent e){
	   if (e.getClickCount()==2)
		   loadfile();
	}

	public void mouseEntered(MouseEvent e){

	}

	public void mouseExited(MouseEvent e){

	}

	public void mousePressed(MouseEvent e){

	}

	public void mouseReleased(MouseEvent e){

	}
}
