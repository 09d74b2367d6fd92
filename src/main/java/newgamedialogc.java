/*
 * Builds and drives a window for starting a new cellular-automaton game: board size fields, a
 * seeded random rectangle (position, size, color count, circle mask, mirror options) and a
 * symmetry choice. The constructor lays the widgets out in a GridBagLayout as label/field rows and
 * routes every button's action command to cellautoapp.actlis, so the dialog's methods are reached
 * through that listener rather than from here. newgame reads all fields, may replace
 * cellautoapp.board and board2, fills the rectangle from cellautoapp.rand seeded by the seed
 * field, and then recenters the view and stores the symmetry bits. clear rebuilds an empty board
 * the same way without filling it, useselection copies the current selection into the rectangle
 * fields, and update_symmetrycombobox maps symmetry bits back onto the combo box.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class newgamedialogc extends JFrame {
	/**
	 * Instance field initializers, including seed and symmetryStrings, run right after
	 * super(title) and before the rest of this body, which is why the seed field and the combo box
	 * below can read them.
	 */
	newgamedialogc(String title)
	{
		super(title);
		
		GridBagLayout gridbag = new GridBagLayout();
		getContentPane().setLayout(gridbag);
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// changing gridwidth afterwards does not alter components already configured.
		GridBagConstraints c = new GridBagConstraints();
		 
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
 
		c.gridwidth = GridBagConstraints.REMAINDER; 
		boardlabel = new JLabel();
		boardlabel.setText("board size");
		gridbag.setConstraints(boardlabel, c);
		
		// A gridwidth of 3 followed by REMAINDER puts a label and its text field on one row, while
		// REMAINDER alone gives a full-width row, as used for headings, check boxes and the combo
		// box.
		c.gridwidth = 3; 
		widthlabel = new JLabel();
		widthlabel.setText("width");
		gridbag.setConstraints(widthlabel, c);
		widthedit = new JTextField();
		// The board size fields start from the current board's size, so pressing ok without
		// editing them keeps the dimensions.
		widthedit.setText(String.valueOf(cellautoapp.board.width));
		c.gridwidth = GridBagConstraints.REMAINDER; 
		gridbag.setConstraints(widthedit, c);
				
		heightlabel = new JLabel();
		heightlabel.setText("height");
		c.gridwidth = 3; 
		gridbag.setConstraints(heightlabel, c);
		heightedit = new JTextField();
		heightedit.setText(String.valueOf(cellautoapp.board.height));
		c.gridwidth = GridBagConstraints.REMAINDER; 
		gridbag.setConstraints(heightedit, c);
						
		c.gridwidth = GridBagConstraints.REMAINDER; 
		rectanglelabel = new JLabel();
		rectanglelabel.setText("rectangle of random cells");
		gridbag.setConstraints(rectanglelabel, c);
		
		c.gridwidth = 3; 
		seedlabel = new JLabel();
		seedlabel.setText("seed");
		gridbag.setConstraints(seedlabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		seededit = new JTextField();
		seededit.setText(Integer.toString(seed));
		gridbag.setConstraints(seededit, c);
		
		c.gridwidth = 3; 
		numcolorslabel = new JLabel();
		numcolorslabel.setText("colors");
		gridbag.setConstraints(numcolorslabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		numcolorsedit = new JTextField();
		numcolorsedit.setText("0");
		gridbag.setConstraints(numcolorsedit, c);
								
		c.gridwidth = 3; 
		rectoffsetxlabel = new JLabel();
		rectoffsetxlabel.setText("offset x");
		gridbag.setConstraints(rectoffsetxlabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		rectoffsetxedit = new JTextField();
		rectoffsetxedit.setText("0");
		gridbag.setConstraints(rectoffsetxedit, c);
				
		c.gridwidth = 3; 
		rectoffsetylabel = new JLabel();
		rectoffsetylabel.setText("offset y");
		gridbag.setConstraints(rectoffsetylabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		rectoffsetyedit = new JTextField();
		rectoffsetyedit.setText("0");
		gridbag.setConstraints(rectoffsetyedit, c);

		c.gridwidth = 3; 
		rectwidthlabel = new JLabel();
		rectwidthlabel.setText("width");
		gridbag.setConstraints(rectwidthlabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		rectwidthedit = new JTextField();
		rectwidthedit.setText("0");
		gridbag.setConstraints(rectwidthedit, c);
				
		c.gridwidth = 3; 
		rectheightlabel = new JLabel();
		rectheightlabel.setText("height");
		gridbag.setConstraints(rectheightlabel, c);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		rectheightedit = new JTextField();
		rectheightedit.setText("0");
		gridbag.setConstraints(rectheightedit, c);

		selectionbutton = new JButton();
		selectionbutton.setText("use selection");
		selectionbutton.setActionCommand("useselectionbuttonclick");
		selectionbutton.addActionListener(cellautoapp.actlis);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		gridbag.setConstraints(selectionbutton, c);

		c.gridwidth = GridBagConstraints.REMAINDER; 
		horizontalsymmetrycheckBox = new JCheckBox();
		horizontalsymmetrycheckBox.setText("horizontal symmetry");
		gridbag.setConstraints(horizontalsymmetrycheckBox, c);
	
		c.gridwidth = GridBagConstraints.REMAINDER; 
		verticalsymmetrycheckBox = new JCheckBox();
		verticalsymmetrycheckBox.setText("vertical symmetry");
		gridbag.setConstraints(verticalsymmetrycheckBox, c);
	
		c.gridwidth = GridBagConstraints.REMAINDER; 
		addcellscheckBox = new JCheckBox();
		addcellscheckBox.setText("add cells");
		gridbag.setConstraints(addcellscheckBox, c);
	
		c.gridwidth = GridBagConstraints.REMAINDER; 
		iscirclecheckBox = new JCheckBox();
		iscirclecheckBox.setText("is circle");
		gridbag.setConstraints(iscirclecheckBox, c);
	
		c.gridwidth = GridBagConstraints.REMAINDER; 
		symmetrylabel = new JLabel();
		symmetrylabel.setText("symmetry");
		gridbag.setConstraints(symmetrylabel, c);
	
		c.gridwidth = GridBagConstraints.REMAINDER; 
		symmetrycombobox  = new JComboBox(symmetryStrings);
		symmetrycombobox.setSelectedIndex(0);
		gridbag.setConstraints(symmetrycombobox, c);
				
		okbutton = new JButton();
		okbutton.setText("ok");
		okbutton.setActionCommand("newgameokbuttonclick");
		okbutton.addActionListener(cellautoapp.actlis);
		// ok and apply share one row, and cancel and clear form the next one the same way.
		c.gridwidth = 2; // leave 1 on the line
		gridbag.setConstraints(okbutton, c);
	
		applybutton = new JButton();
		applybutton.setText("apply");
		applybutton.setActionCommand("newgameapplybuttonclick");
		applybutton.addActionListener(cellautoapp.actlis);
		c.gridwidth = GridBagConstraints.REMAINDER; // finish line
		gridbag.setConstraints(applybutton, c);

		cancelbutton = new JButton();
		cancelbutton.setText("cancel");
		cancelbutton.setActionCommand("newgamecancelbuttonclick");
		cancelbutton.addActionListener(cellautoapp.actlis);
		c.gridwidth = 2; // leave 1 on the line
		gridbag.setConstraints(cancelbutton, c);
	
		clearbutton = new JButton();
		clearbutton.setText("clear");
		clearbutton.setActionCommand("newgameclearbuttonclick");
		clearbutton.addActionListener(cellautoapp.actlis);
		c.gridwidth = GridBagConstraints.REMAINDER; // finish line
		gridbag.setConstraints(clearbutton, c);

		// GridBagLayout places relatively positioned components in the order they are added, so
		// this sequence must follow the row order set up above; reordering these adds would
		// shuffle the rows.
		getContentPane().add(boardlabel);
		getContentPane().add(widthlabel);
		getContentPane().add(widthedit);
		getContentPane().add(heightlabel);
		getContentPane().add(heightedit);
		getContentPane().add(rectanglelabel);
		getContentPane().add(seedlabel);
		getContentPane().add(seededit);
		getContentPane().add(numcolorslabel);
		getContentPane().add(numcolorsedit);
		getContentPane().add(rectoffsetxlabel);
		getContentPane().add(rectoffsetxedit);
		getContentPane().add(rectoffsetylabel);
		getContentPane().add(rectoffsetyedit);
		getContentPane().add(rectwidthlabel);
		getContentPane().add(rectwidthedit);
		getContentPane().add(rectheightlabel);
		getContentPane().add(rectheightedit);
		getContentPane().add(selectionbutton);
		getContentPane().add(horizontalsymmetrycheckBox);
		getContentPane().add(verticalsymmetrycheckBox);
		getContentPane().add(addcellscheckBox);
		getContentPane().add(iscirclecheckBox);
		getContentPane().add(symmetrylabel);
		getContentPane().add(symmetrycombobox);
		getContentPane().add(okbutton);
		getContentPane().add(applybutton);
		getContentPane().add(cancelbutton);
		getContentPane().add(clearbutton);
 
		// pack sizes the frame to its components' preferred sizes; it does not make the window
		// visible.
		pack();
	}

	JLabel boardlabel;
	JLabel widthlabel;
	JTextField widthedit;
	JLabel heightlabel;
	JTextField heightedit;
	JLabel rectanglelabel;
	JLabel seedlabel;
	JTextField seededit;
	JLabel rectoffsetxlabel;
	JTextField rectoffsetxedit;
	JLabel rectoffsetylabel;
	JTextField rectoffsetyedit;
	JLabel rectwidthlabel;
	JTextField rectwidthedit;
	JLabel rectheightlabel;
	JTextField rectheightedit;
	JLabel numcolorslabel;
	JTextField numcolorsedit;

	JButton selectionbutton;
	JButton okbutton;
	JButton applybutton;
	JButton cancelbutton;
	JButton clearbutton;
	
	JLabel horizontalsymmetrylabel;
	JCheckBox horizontalsymmetrycheckBox;
	JLabel verticalsymmetrylabel;
	JCheckBox verticalsymmetrycheckBox;
	JCheckBox addcellscheckBox;
	JCheckBox iscirclecheckBox;
	JLabel symmetrylabel;
	JComboBox  symmetrycombobox;
	
	/**
	 * Copied from cellautoapp when the class is initialized; symmetryindex below combines them
	 * with bitwise OR.
	 */
	static int HORIZONTAL_SYMMETRY = cellautoapp.HORIZONTAL_SYMMETRY;
	static int VERTICAL_SYMMETRY = cellautoapp.VERTICAL_SYMMETRY;
	static int INCLUDE_HORIZONTAL_LINE = cellautoapp.INCLUDE_HORIZONTAL_LINE;
	static int INCLUDE_VERTICAL_LINE = cellautoapp.INCLUDE_VERTICAL_LINE;
	
	/**
	 * symmetryStrings and symmetryindex are parallel: combo entry k stands for the bit set at
	 * symmetryindex[k], so both arrays must be edited together and kept in the same order.
	 */
	String[] symmetryStrings =
	{
		"no symmetry",
		"horizontal symmetry 1",
		"horizontal symmetry 2",
		"vertical symmetry 1",
		"vertical symmetry 2",
		"horizontal and vertical symmetry 1",
		"horizontal and vertical symmetry 2",
		"horizontal and vertical symmetry 3",
		"horizontal and vertical symmetry 4",
	};
	
	int[] symmetryindex =
	{
		0,
		HORIZONTAL_SYMMETRY,
		HORIZONTAL_SYMMETRY|INCLUDE_VERTICAL_LINE,
		VERTICAL_SYMMETRY,
		VERTICAL_SYMMETRY|INCLUDE_HORIZONTAL_LINE,
		VERTICAL_SYMMETRY|HORIZONTAL_SYMMETRY,
		VERTICAL_SYMMETRY|HORIZONTAL_SYMMETRY|INCLUDE_VERTICAL_LINE,
		VERTICAL_SYMMETRY|HORIZONTAL_SYMMETRY|INCLUDE_HORIZONTAL_LINE,
		VERTICAL_SYMMETRY|HORIZONTAL_SYMMETRY|INCLUDE_VERTICAL_LINE|INCLUDE_HORIZONTAL_LINE,
	};
	
	/**
	 * Seed shown when the dialog is built; newgame later sets it, and the field, to the seed it
	 * used plus one.
	 */
	int seed = 1;
	
	/**
	 * Copies the selection rectangle into the four rectangle fields as text; nothing changes on
	 * the board until newgame runs.
	 */
	void useselection()
	{
		rectoffsetxedit.setText(Integer.toString(cellautoapp.selx));
		rectoffsetyedit.setText(Integer.toString(cellautoapp.sely));
		rectwidthedit.setText(Integer.toString(cellautoapp.selw));
		rectheightedit.setText(Integer.toString(cellautoapp.selh));
	}
	
	
	/**
	 * Starts an empty board of the size typed in the width and height fields, keeping the old
	 * board's wrap flags. A non-numeric size makes parseInt throw NumberFormatException before
	 * anything in cellautoapp changes.
	 */
	void clear()
	{
		int width, height;
		width = Integer.parseInt(widthedit.getText().trim());
		height = Integer.parseInt(heightedit.getText().trim());

		cellautoapp.cellautorule.filename = null;
		
		boardc old_board = cellautoapp.board;
		cellautoapp.board = new boardc(width, height);
		cellautoapp.board.wrapx = old_board.wrapx;
		cellautoapp.board.wrapy = old_board.wrapy;
		
		// The background tile sub-board takes its size from the rule family when one is set, and
		// is 1 by 1 otherwise.
		if (cellautoapp.cellautorule.rulefamily != null)
		{
			cellautoapp.board.background_tile_sub_board = new simpleboardc(
				cellautoapp.cellautorule.rulefamily.get_background_tile_width(),
				cellautoapp.cellautorule.rulefamily.get_background_tile_height());
		}
		else
			cellautoapp.board.background_tile_sub_board = new simpleboardc(1, 1);
		// board2 is rebuilt from the new board rather than kept from the old one.
		cellautoapp.board2 = new boardc(cellautoapp.board);
				
		cellautoapp.generation = 0;
				
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
	}
	

	/**
	 * seednumcolors is stored before the other fields are parsed, so a bad value in a later field
	 * throws NumberFormatException after that store but before the board, seed field or filename
	 * change.
	 */
	void newgame()
	{
		cellautoapp.seednumcolors = Integer.parseInt(numcolorsedit.getText().trim());
		int numcolors = cellautoapp.seednumcolors;
		// numcolors is clamped: 1 or less uses the rule's color count and larger values are capped
		// at it. With a 4-color rule, 0 gives 4, 2 gives 2 and 9 gives 4.
		if (numcolors <= 1)
			numcolors = cellautoapp.cellautorule.numcolors;
		if (numcolors > cellautoapp.cellautorule.numcolors)
			numcolors = cellautoapp.cellautorule.numcolors;
		
		int width, height;
		width = Integer.parseInt(widthedit.getText().trim());
		height = Integer.parseInt(heightedit.getText().trim());
		
		int seed1;
		seed1 = Integer.parseInt(seededit.getText().trim());
		
		int offsetx, offsety;
		offsetx = Integer.parseInt(rectoffsetxedit.getText().trim());
		offsety = Integer.parseInt(rectoffsetyedit.getText().trim());
		
		int rectwidth, rectheight, orectwidth, orectheight;
		rectwidth = Integer.parseInt(rectwidthedit.getText().trim());
		rectheight = Integer.parseInt(rectheightedit.getText().trim());
		orectwidth = rectwidth;
		orectheight = rectheight;
		
		boolean horizontalsymmetry, verticalsymmetry;
		horizontalsymmetry = horizontalsymmetrycheckBox.isSelected();
		verticalsymmetry = verticalsymmetrycheckBox.isSelected();
		
		boolean addcells, iscircle;
		addcells = addcellscheckBox.isSelected();
		iscircle = iscirclecheckBox.isSelected();
		
		cellautoapp.cellautorule.filename = null;
				
		// The seed field advances by one, so applying twice gives two different patterns: typing 7
		// and pressing apply fills with seed 7 and leaves 8 in the field.
		seededit.setText(Integer.toString(seed1 + 1));
		seed = seed1 + 1;
		
		// Without add cells the old board is replaced by an empty one, as in clear; with it, the
		// new cells go onto the existing board and the generation counter is kept.
		if (!addcells)
		{
			boardc old_board = cellautoapp.board;
			cellautoapp.board = new boardc(width, height);
			cellautoapp.board.wrapx = old_board.wrapx;
			cellautoapp.board.wrapy = old_board.wrapy;
			if (cellautoapp.cellautorule.rulefamily != null)
				cellautoapp.board.background_tile_sub_board = new simpleboardc(
					cellautoapp.cellautorule.rulefamily.get_background_tile_width(),
					cellautoapp.cellautorule.rulefamily.get_background_tile_height());
			else
				cellautoapp.board.background_tile_sub_board = new simpleboardc(1, 1);
				
			cellautoapp.board2 = new boardc(cellautoapp.board);
			cellautoapp.cell_mask = 0xff;
		}
		// Seeding here, after any board replacement, makes the same seed, rectangle and color
		// count reproduce the same pattern.
		cellautoapp.rand.setSeed(seed1);
		
		// half sizes are computed but the whole rectangle is still filled
		if (horizontalsymmetry)
		{
			int halfwidth = (rectwidth >> 1) + (rectwidth & 1);
		}
		if (verticalsymmetry)
		{
			int halfheight = (rectheight >> 1) + (rectheight & 1);
		}
		
		// x is the outer loop, so cells are visited column by column and rand is drawn once per
		// cell in that order.
		for (int x = 0; x < rectwidth; x++)
		for (int y = 0; y < rectheight; y++)
		{
			// The color is drawn before the circle test, so every cell consumes one random value
			// whether or not it is masked, and cells inside the circle get the same colors with
			// and without is circle.
			int clr = cellautoapp.rand.nextInt(numcolors);
				
			if (iscircle)
			{
				// Cell coordinates map onto [-1, 1): with rectwidth 4, x = 0, 1, 2, 3 give -1,
				// -0.5, 0, 0.5. Cells farther than 1 from that center get color 0; the corner x=0,
				// y=0 gives sqrt(2) and is cleared, while x=2, y=2 gives 0 and keeps its color.
				double fx = (double)x/(double)rectwidth;
				double fy = (double)y/(double)rectheight;
				fx = 2*fx - 1;
				fy = 2*fy - 1;
				if (Math.sqrt(fx*fx + fy*fy) > 1)
					clr = 0;
			}
		
			if (addcells)
			{
				cellautoapp.draw_cell(x+offsetx, y+offsety, clr);
				// The mirrored column is orectwidth - x - 1 + offsetx: with width 5 and offset 10,
				// x=0 also draws at column 14.
				if (horizontalsymmetry)
					cellautoapp.draw_cell(orectwidth - x - 1+offsetx, y+offsety, clr);
				if (verticalsymmetry)
					cellautoapp.draw_cell(x+offsetx, orectheight - y - 1+offsety, clr);
				if (horizontalsymmetry && verticalsymmetry)
					cellautoapp.draw_cell(orectwidth - x - 1+offsetx, orectheight - y - 1+offsety, clr);
			}
			else
			{
				cellautoapp.board.setsq(x+offsetx, y+offsety, clr);
				// The whole rectangle is still iterated, so the later, larger x of each mirrored
				// pair writes both cells last with one color, which leaves the pair matching.
				if (horizontalsymmetry)
					cellautoapp.board.setsq(orectwidth - x - 1+offsetx, y+offsety, clr);
				if (verticalsymmetry)
					cellautoapp.board.setsq(x+offsetx, orectheight - y - 1+offsety, clr);
				// With both boxes checked, this fourth write covers the diagonally opposite cell
				// so all four quadrants receive the same color.
				if (horizontalsymmetry && verticalsymmetry)
					cellautoapp.board.setsq(orectwidth - x - 1+offsetx, orectheight - y - 1+offsety, clr);
			}
		}
		
		// Only a fresh board resets the generation; adding cells keeps counting.
		if (!addcells)
			cellautoapp.generation = 0;
		
		cellautoapp.updatestatusbar();
		cellautoapp.cellautomainwindow.repaint();
		
		// center random pattern on window
		int win_squares_horizontally = cellautoapp.cellautomainwindow.getWidth()/cellautomainwindowc.sqsize;
		int win_squares_vertically = cellautoapp.cellautomainwindow.getHeight()/cellautomainwindowc.sqsize;
		cellautoapp.offsetx = offsetx - (win_squares_horizontally - orectwidth)/2;
		cellautoapp.offsety = offsety - (win_squares_vertically - orectheight)/2;
		
		// The symmetry choice is stored after the fill, as the bit set that symmetryindex holds at
		// the combo box's selected index.
		cellautoapp.symmetrybits = symmetryindex[symmetrycombobox.getSelectedIndex()];
	}
	
		
	/**
	 * Reverse lookup: selects the combo entry whose bit set equals symmetrybits exactly. If no
	 * entry matches, the current selection is left as it was; if several matched, the last one
	 * would win.
	 */
	void update_symmetrycombobox(int symmetrybits)
	{
		if (symmetrybits == 0)
			symmetrycombobox.setSelectedIndex(0);
		else
		for (int k = 0; k < symmetryindex.length; k++)
		{
			if (symmetrybits == symmetryindex[k])
				symmetrycombobox.setSelectedIndex(k);
		}
	}
}
