/*
 * Renders one of four regions into an ARGB int array and saves it as a PNG: the current selection,
 * the visible window area with its selection box, the whole board at one pixel per cell, or the
 * rule lookup table. actionPerformed reads the combobox index and the file name. It fills
 * pixelarray in row-major order, repeating each cell's colour over a sqsize-by-sqsize block. The
 * array is wrapped in a MemoryImageSource and copied onto a BufferedImage. The file is written
 * only when it does not yet exist, the path holds no "..", the name is non-empty and it ends with
 * ".png"; each failure shows an error dialog.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class SaveImage_dialog
	extends JFrame
	implements ActionListener
{
	JLabel cap_label;
	JComboBox cap_combobox;
	JLabel filename_label;
    JTextField filename_edit;
	JButton save_button;
	JButton close_button;
	
	
	/**
	 * These indexes must match the positions in combobox_strings, because the save code compares
	 * them with getSelectedIndex.
	 */
	static int THE_SELECTION = 0;
	static int THE_WINDOW = 1;
	static int THE_UNIVERSE = 2;
	static int THE_RULE_TABLE = 3;
	String combobox_strings[] = {"the selection","the window","the universe","the rule table"};
	
	
	// constructor
	SaveImage_dialog(String s)
	{
		super(s);
		
		GridBagLayout gridbaglayout = new GridBagLayout();
		getContentPane().setLayout(gridbaglayout);
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		
		c.gridwidth = 1;
		cap_label = new JLabel("capture");
		gridbaglayout.setConstraints(cap_label,c);
		getContentPane().add(cap_label);
		// REMAINDER ends the row, so each label shares a row with its control and the next pair
		// starts a new row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		cap_combobox = new JComboBox(combobox_strings);
		gridbaglayout.setConstraints(cap_combobox,c);
		getContentPane().add(cap_combobox);
		
		c.gridwidth = 1;
		filename_label = new JLabel("file name");
		gridbaglayout.setConstraints(filename_label,c);
		getContentPane().add(filename_label);
		c.gridwidth = GridBagConstraints.REMAINDER;
		filename_edit = new JTextField("img1.png");
		gridbaglayout.setConstraints(filename_edit,c);
		getContentPane().add(filename_edit);
		
		c.gridwidth = 1;
		save_button = new JButton("save");
		gridbaglayout.setConstraints(save_button,c);
		save_button.setActionCommand("savebuttonclick");
		save_button.addActionListener(this);
		getContentPane().add(save_button);
		c.gridwidth = GridBagConstraints.REMAINDER;
		close_button = new JButton("close");
		gridbaglayout.setConstraints(close_button,c);
		close_button.setActionCommand("closebuttonclick");
		close_button.addActionListener(this);
		getContentPane().add(close_button);
		
		
		
		pack();
	}

	
	//ActionListener
	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		
		
		if (command.equals("savebuttonclick"))
		{
			String str = filename_edit.getText();
			
			int index = cap_combobox.getSelectedIndex();
			
			
			
			int width = 0;
			int height = 0;
			int pixelarray[] = null;
			
			// save the selection
			if (index == THE_SELECTION)
			{
				// A zero width or height means nothing is selected; without this check the image
				// would have zero size.
				if ((cellautoapp.selw == 0) | (cellautoapp.selh == 0))
				{
					Showerror("error: there is no selection");
					return;
				}
				
				int sqsize = cellautomainwindowc.sqsize;
				
				// For example, a 3 by 2 cell selection with sqsize 4 gives a 12 by 8 image of 96
				// ints.
				width = cellautoapp.selw * sqsize;
				height = cellautoapp.selh * sqsize;
				pixelarray = new int[cellautoapp.selw*sqsize*cellautoapp.selh*sqsize];
				
				for (int x=0;x<cellautoapp.selw;x++)
				{
					for (int y=0;y<cellautoapp.selh;y++)
					{
						int colorvalue = cellautoapp.seldata[x][y];
						Color cellcolor = cellautoapp.cellautorule.cellvaluecolor[colorvalue];
						int pixelcolor = cellcolor.getRGB();
						
						for (int sq_x=0;sq_x<sqsize;sq_x++)
						{
							for (int sq_y=0;sq_y<sqsize;sq_y++)
							{
								// Row-major index with width as the scan stride, matching
								// MemoryImageSource(width,height,pixelarray,0,width); in the 3 by
								// 2 example, cell (1,1) sub-pixel (2,3) lands at (4+2)+(4+3)*12 =
								// 90.
								int pixel_index = (x*sqsize + sq_x) + (y*sqsize + sq_y)*width;
								pixelarray[pixel_index] = pixelcolor;
								
							}
						}
					}
				}
			}
			
			// save the window
			if (index == THE_WINDOW)
			{
				int sqsize = cellautomainwindowc.sqsize;
				
				// Adding one cell covers the partly visible cell at the right and bottom edges; a
				// 500 pixel wide window with sqsize 8 gives 500/8+1 = 63 cells, so the image is
				// 504 pixels wide.
				int board_width = (cellautoapp.cellautomainwindow.getWidth() / sqsize) + 1;
				int board_height = (cellautoapp.cellautomainwindow.getHeight() / sqsize) + 1;
				width = board_width * sqsize;
				height = board_height * sqsize;
				
				pixelarray = new int[board_width*sqsize*board_height*sqsize];
				
				for (int x=0;x<board_width;x++)
				{
					for (int y=0;y<board_height;y++)
					{
						// Window cell coordinates are shifted by the scroll offset into board
						// coordinates before the board and the selection are read.
						int true_x = x + cellautoapp.offsetx;
						int true_y = y + cellautoapp.offsety;
						
						// Non-short-circuit & evaluates all four bounds; the result is true only
						// inside the selection rectangle.
						boolean selected = true_x >= cellautoapp.selx & true_x < cellautoapp.selx + cellautoapp.selw &
												true_y >= cellautoapp.sely & true_y < cellautoapp.sely + cellautoapp.selh;
						
						int colorvalue = cellautoapp.board.getsq(true_x,true_y);
						if (selected)
						{
							// seldata is indexed relative to the selection's top-left corner, so
							// the board coordinate is shifted back by selx and sely.
							int newcolorvalue = cellautoapp.seldata[true_x-cellautoapp.selx][true_y-cellautoapp.sely];
							// A selection cell replaces the board value when transparentselection
							// is off or the cell differs from dfcolor.
							if (!cellautoapp.transparentselection | newcolorvalue != cellautoapp.board.dfcolor)
							{
								colorvalue = newcolorvalue;
							}
						}
						Color cellcolor = cellautoapp.cellautorule.cellvaluecolor[colorvalue];
						int pixelcolor = cellcolor.getRGB();
						for (int sq_x=0;sq_x<sqsize;sq_x++)
						{
							for (int sq_y=0;sq_y<sqsize;sq_y++)
							{
								int pixel_index = (x*sqsize + sq_x) + (y*sqsize + sq_y)*width;
								pixelarray[pixel_index] = pixelcolor;
								
							}
						}
					}
				}
				// paint the selection box
				{
					// Selection edges in window cells, scaled to pixels and drawn in red over the
					// cell image; only the box pixels that fall inside the image are written.
					int true_selx = cellautoapp.selx - cellautoapp.offsetx;
					int true_sely = cellautoapp.sely - cellautoapp.offsety;
					// The end edges are one past the last selected cell, so the right and bottom
					// lines are drawn just outside the selection.
					int true_selendx = cellautoapp.selx + cellautoapp.selw - cellautoapp.offsetx;
					int true_selendy = cellautoapp.sely + cellautoapp.selh - cellautoapp.offsety;
					
					int value = Color.red.getRGB();
					
					// For the horizontal edges, x is clamped to the image, and each edge row is
					// written only when its y lies within the image height.
					for (int x = Math.max(true_selx*sqsize,0);x < Math.min(true_selendx*sqsize,width);x++)
					{
						int index1 = x + true_sely*sqsize*width;
						int index2 = x + true_selendy*sqsize*width;
						if (true_sely*sqsize >= 0 & true_sely*sqsize < height) pixelarray[index1] = value;
						if (true_selendy*sqsize >= 0 & true_selendy*sqsize < height) pixelarray[index2] = value;
					}
					
					// The vertical edges are clamped the same way along y, and each column is
					// written only when its x lies within the image width.
					for (int y = Math.max(true_sely*sqsize,0);y < Math.min(true_selendy*sqsize,height);y++)
					{
						int index1 = true_selx*sqsize + y*width;
						int index2 = true_selendx*sqsize + y*width;
						if (true_selx*sqsize >= 0 & true_selx*sqsize < width) pixelarray[index1] = value;
						if (true_selendx*sqsize >= 0 & true_selendx*sqsize < width) pixelarray[index2] = value;
					}
					
				}
				
				
			}
			
			
			// save the universe
			if (index == THE_UNIVERSE)
			{
				// In this mode each cell becomes one pixel, so the image size equals the board
				// size.
				int sqsize = 1;
				
				int board_width = cellautoapp.board.width;
				int board_height = cellautoapp.board.height;
				width = board_width * sqsize;
				height = board_height * sqsize;
				
				pixelarray = new int[board_width*sqsize*board_height*sqsize];
				
				for (int x=0;x<board_width;x++)
				{
						for (int y=0;y<board_height;y++)
						{
							int true_x = x;
							int true_y = y;
							
							boolean selected = true_x >= cellautoapp.selx & true_x < cellautoapp.selx + cellautoapp.selw &
													true_y >= cellautoapp.sely & true_y < cellautoapp.sely + cellautoapp.selh;
							
							int colorvalue = cellautoapp.board.getsq(true_x,true_y);
							if (selected)
							{
								int newcolorvalue = cellautoapp.seldata[true_x - cellautoapp.selx][true_y-cellautoapp.sely];
								// This uses the same transparency rule as the window case, so the
								// saved board matches the board with the selection pasted over it.
								if (!cellautoapp.transparentselection | newcolorvalue != cellautoapp.board.dfcolor)
								{
										colorvalue = newcolorvalue;
								}
							}
							
							Color cellcolor = cellautoapp.cellautorule.cellvaluecolor[colorvalue];
							int pixelcolor = cellcolor.getRGB();
							
							int pixel_index = x + y*width;
										pixelarray[pixel_index] = pixelcolor;
												
					}
				}
			}		
			
			// save the rule table
			if (index == THE_RULE_TABLE)
			{
				int tablewidth = cellautoapp.cellautorule.tablewidth;
				int tableheight = cellautoapp.cellautorule.tableheight;
				int sqsize = edittablepanelc.sqsize;
				
				// This leaves one extra cell of room in each direction; the loops below fill only
				// tablewidth by tableheight cells, so the extra row and column keep their initial
				// zero until draw_rule_table paints onto the image.
				width = (tablewidth+1)*sqsize;
				height = (tableheight+1)*sqsize;
				pixelarray = new int[width*height];
				
				for (int x=0;x<tablewidth;x++)
				{
					for (int y=0;y<tableheight;y++)
					{
						int newvalue = cellautoapp.cellautorule.getlookuptable(x,y);
						
						Color cellcolor = cellautoapp.cellautorule.cellvaluecolor[newvalue];
						int pixelcolor = cellcolor.getRGB();
						
						for (int sq_x=0;sq_x<sqsize;sq_x++)
						{
							for (int sq_y=0;sq_y<sqsize;sq_y++)
							{
								int pixel_index = (x*sqsize + sq_x) + (y*sqsize + sq_y)*width;
								pixelarray[pixel_index] = pixelcolor;
								
							}
						}
					}
				}
			}
			
			// MemoryImageSource reads the ints with the default ARGB colour model, so any entry
			// left at zero is fully transparent.
			Image image = createImage(new MemoryImageSource(width,height,pixelarray,0,width)); 
			// The offscreen image is cast to BufferedImage so ImageIO can write it; the cell image
			// is drawn onto it first so that draw_rule_table can draw on top.
			BufferedImage image2 = (BufferedImage)createImage(width,height);
			Graphics2D gc2d = image2.createGraphics();
          	gc2d.drawImage(image,null,null);
          	
          	if (index == THE_RULE_TABLE)
          	{
          		int sqsize = edittablepanelc.sqsize;
          		// This passes tablewidth+2 and tableheight+2 as the cell counts, since
          		// width/sqsize equals tablewidth+1.
          		edittablepanelc.draw_rule_table(gc2d,0,0,(width/sqsize)+1,(height/sqsize)+1);
          	}
          	
          	File file = new File(str);
          	
			// The checks run from the outermost branch: existing file, then "..", then empty name,
			// then extension; only the innermost branch writes.
			if (!file.exists())
  			{
  				if (isfileinsidecurrentdirectory(str))
  				{
					
					if (str.length() > 0)
					{
						// allowed extensions
						if (str.endsWith(".png"))
						{
				  			try{
				  				// FileNotFoundException is a subtype of IOException, so it must be
				  				// caught first; both branches report the same message.
				  				ImageIO.write(image2,"png",file);
							}catch(FileNotFoundException e){
								e.printStackTrace();
								Showerror("error: the image could not be written");
							}catch(IOException e){
								e.printStackTrace();
								Showerror("error: the image could not be written");
							}
						}
						else
						{
							Showerror("error: filename does not end with .png");
						}
						
					}
					else
					{
						Showerror("error: no file name");
					}
					
  			    }
  			    else
  				{
  					Showerror("error: can not write a file outside the current directory");
  					
  				}
    	    }
      		else
		    {
  				Showerror("file already exists");			
		    }
		}
                                             
		
		if (command.equals("closebuttonclick"))
		{
			// Hiding rather than disposing keeps the frame and its field values for the next time
			// the menu item shows it.
			this.setVisible(false);
		}
	}
	
	// write out an error message
	static void Showerror(String str)
	{
		// The message goes to standard output and also to a modal dialog parented to the plugin's
		// shared dialog.
		System.out.println(str);
		JOptionPane.showMessageDialog(SaveImage_plugin.dialog, new JLabel(str),"error",JOptionPane.ERROR_MESSAGE);
	}
	
	// rejects any path containing ".."
	static boolean isfileinsidecurrentdirectory(String fullfilepath)
	{
		// Consecutive dots are counted and the count resets on any other character, so a second
		// dot in a row returns false: "a..b" fails at its second dot, while "a.b.png" passes.
		int stripdotscount = 0;
		for (int i=0;i<fullfilepath.length();i++)
		{
			char c = fullfilepath.charAt(i);
			if (c == '.')
			{
				stripdotscount++;
			}
			else
			{
				stripdotscount = 0;
			}
			if (stripdotscount == 2)
			{
				return false;
			}
		}
		return true;
	}
	
	
}
