import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Random;
import java.util.Stack;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

class cellautoapp {

    static cellautothreadc cellautothread = null;
    static periodcheckerdialogc periodcheckerdialog;
    static optionsdialogc optionsdialog = null;
    static int menubarheight = 0;

    static Rectangle toolboxrectangle = null;
    static Rectangle colorboxrectangle = null;
    static Rectangle mainwindowrectangle = new Rectangle(0, 0, 600, 400);
    static Rectangle ruletablewindowrectangle = null;

    static String programname = "sam's java cellular automaton program ";
    static String programversion = " v 1.81 ";
    static String programversion2 = "1.81";
    static double savefileversion = 1.81;
    static boolean panmode = true;

    static JLabel cellautostatusbar;

    /**
     * Step sizes are set here by default. The options file and the "-timestep", "-timestep2" and
     * "-movestep" arguments can replace them.
     */
    static int timestep = 5;
    static int timestep2 = 1;
    static int movestep = 5;

    static boolean gridon = true;
    static boolean transparentselection = true;

    static newgamedialogc newgamedialog = null;

    /**
     * The undo and redo stacks are created in main, before any edit can push to them.
     */
    static Stack undodata;
    static Stack redodata;

    static addeditstatedialogc addeditstatedialog;

    static JMenu filemenu = null;
    static JMenu editmenu = null;
    static JMenu tablemenu = null;
    static JMenu viewmenu = null;

    static JMenuBar mainmenu = null;
    static cellautorulec cellauto131;

    static boardc board = null;
    static boardc board2 = null;

    static JPanel cellautomainpanel = null;
    static JFrame cellautowindowframe = null;

    static edittablewindowc edittablewindow = null;
    static cellautomainwindowc cellautomainwindow = null;
    static colorboxc colorbox = null;
    static toolboxc toolbox = null;
    static keylisc keylis;
    static mouselisc mouselis;
    static mousemotionlisc mousemotionlis;
    static actlisc actlis;

    static boolean selectionsavexy = false;
    static Random rand;
    static String filename = null;
    static editdescriptionwindowc editdescriptionwindow = null;
    static keylistdescriptionwindowc keylistdescriptionwindow = null;
    static TextTransferc TextTransfer;
    static rulefamilybrowserc rulefamilybrowser;
    static boolean verbose = false;

    /**
     * The order in main matters: key sets are saved before they are changed, the options file is
     * read before the arguments, and arguments come before any windows are built. That way each
     * later step can override the one before.
     */
    public static void main(String[] args) {
        TextTransfer = new TextTransferc();
        undodata = new Stack();
        redodata = new Stack();
        
        cellauto131 = new cellautorulec();

        rand = new Random();
        // The save file version follows the version string. If parsing fails, the stack trace is
        // printed and the initial 1.81 is kept.
        try {
            savefileversion = Double.valueOf(programversion2).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slot 0 keeps the key bindings as they stand before the letters below are assigned.
        // "-oldkeys" restores this slot.
        edit_keys_dialogc.save_keys(0);
        cellautokeys.pencil_tool_key = 'a';
        cellautokeys.select_tool_key = 's';
        cellautokeys.move_tool_key = 'g';
        cellautokeys.find_selection_key = 'm';
        cellautokeys.prev_color_key = 'd';
        cellautokeys.next_color_key = 'f';

        // Together with the letters above, these make up the set saved in slot 1. "-newkeys" and
        // the default startup restore this set.
        cellautokeys.calc_key2 = 'c';
        edit_keys_dialogc.save_keys(1);
        
        
        // Start from slot 1 so that an options file only needs to list the keys it changes.
        // Whatever the file leaves out keeps its slot 1 value.
        edit_keys_dialogc.restore_keys(1);//restore default keys
        edit_keys_dialogc.combo_box_index = 1;
        readoptionsfromfile("options.txt");
        // Slot 2 holds the keys as the options file left them, on top of the defaults.
        edit_keys_dialogc.save_keys(2);
        
        int tempi;
        // Options that take a value advance tempi once to reach that value. The tempi++ at the
        // bottom of the loop then moves past it, so "-timestep 3" uses up two entries. When the
        // value is missing, the option is ignored and the loop ends.
        tempi = 0;
        while (tempi < args.length) {
            if (args[tempi].equals("-filename")) {
                tempi++;
                if (tempi < args.length) {
                    filename = args[tempi];
                }
            }
            // Any argument without a leading dash is taken as the file to open. The last one given
            // wins over earlier ones and over "-filename".
            if (args[tempi].charAt(0) != '-') {//might not be an option, so assume that it's a filename
                 filename = args[tempi];
            }
            if (args[tempi].equals("-selectionsavexy")) {
                selectionsavexy = true;
                System.out.println("saving the x and y offsets of any selection");
            }

            if (args[tempi].equals("-oldkeys")) {
                edit_keys_dialogc.combo_box_index = 0;//change the choice of the combo box
                edit_keys_dialogc.restore_keys(0);
            }
            if (args[tempi].equals("-newkeys")) {
                edit_keys_dialogc.combo_box_index = 1;//change the choice of the combo box
                edit_keys_dialogc.restore_keys(1);
            }
            // Both comparisons are always evaluated. The options file named here is read after the
            // startup one, so its settings override it. It is also read in argument order, so
            // later arguments can override it in turn.
            if(args[tempi].equals("-o")|args[tempi].equals("-options")){
                tempi++;
                if(tempi<args.length){
                    readoptionsfromfile(args[tempi]);
                    // Slot 2 is refreshed so that it follows the options file read most recently.
                    edit_keys_dialogc.save_keys(2);//save the new settings
                }
            }
            
            if(args[tempi].equals("-v")|args[tempi].equals("-verbose")){
                verbose=true;
            }
            
            if (args[tempi].equals("-sqsize")) {
                tempi++;
                if (tempi < args.length) {
                    // Number options are parsed with Integer.valueOf, so a value that is not a
                    // number throws instead of being skipped.
                    cellautomainwindowc.sqsize = Integer.valueOf(args[tempi]).intValue();
                }
            }

            if (args[tempi].equals("-colorboxsqsize")) {
                tempi++;
                if (tempi < args.length) {
                    colorboxpanelc.sqsize = Integer.valueOf(args[tempi]).intValue();
                }
            }

            if (args[tempi].equals("-edittablesqsize")) {
                tempi++;
                if (tempi < args.length) {
                    edittablepanelc.sqsize = Integer.valueOf(args[tempi]).intValue();
                }
            }


            if (args[tempi].equals("-timestep")) {
                tempi++;
                if (tempi < args.length) {
                    timestep = Integer.valueOf(args[tempi]).intValue();
                }
            }
            if (args[tempi].equals("-timestep2")) {
                tempi++;
                if (tempi < args.length) {
                    timestep2 = Integer.valueOf(args[tempi]).intValue();
                }
            }
            if (args[tempi].equals("-movestep")) {
                tempi++;
                if (tempi < args.length) {
                    movestep = Integer.valueOf(args[tempi]).intValue();
                }
            }

            if (args[tempi].equals("-panmodeon")) {
                panmode = true;
            }
            if (args[tempi].equals("-panmodeoff")) {
                panmode = false;
            }
            if (args[tempi].equals("-gridon")) {
                gridon = true;
            }
            if (args[tempi].equals("-gridoff")) {
                gridon = false;
            }
            // "-transparentselection" and "-transparentselectionon" have the same effect.
            if (args[tempi].equals("-transparentselection")) {
                transparentselection = true;
            }
            if (args[tempi].equals("-transparentselectionon")) {
                transparentselection = true;
            }
            if (args[tempi].equals("-transparentselectionoff")) {
                transparentselection = false;
            }
            // The background color is written both to the board and to square (0,0) of its
            // background tile sub board, so the two stay in step.
            if (args[tempi].equals("-bgcolor")) {
                tempi++;
                if (tempi < args.length) {
                    board.dfcolor = Integer.valueOf(args[tempi]).intValue();
                    board.background_tile_sub_board.setsq(0, 0, board.dfcolor);
                }
            }
            if (args[tempi].equals("-fgcolor")) {
                tempi++;
                if (tempi < args.length) {
                    colorboxpanelc.selcolor = Integer.valueOf(args[tempi]).intValue();
                }
            }
            tempi++;
        }

        // A default 1024 by 1024 board is made only if nothing during startup created one.
        if (board == null) {//if no board has been created yet
            board = new boardc(1024, 1024);
        }
        // board2 is built from board, so it has to come after the default board is in place.
        board2 = new boardc(board);
        // The action listener has to exist before setup_menu, because each menu item registers it
        // when the item is created.
        actlis = new actlisc();

        setup_menu();
        init();
    }

    /**
     * Builds the menu bar and stores it in mainmenu. Each item sends its action command string to
     * actlis, so the strings must match what actlis handles. The ctrl key shown in a label is read
     * only once, when the menu is built, so it reflects the keys after the options and arguments
     * were applied.
     */
    static JMenuBar setup_menu() {
        JMenuBar menutemp;
        JMenu f, e, t, v;
        JMenuItem mi;
        menutemp = new JMenuBar();
        //add file menu
        filemenu = new JMenu("file");
        menutemp.add(filemenu);
        f = filemenu;
        //new option
        mi = new JMenuItem("new");
        f.add(mi);
        mi.setActionCommand("menunew");
        mi.addActionListener(actlis);
        //open file option
        mi = new JMenuItem("open ctrl-" + cellautokeys.open_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menuopen");
        mi.addActionListener(actlis);
        //save file option
        mi = new JMenuItem("save ctrl-" + cellautokeys.save_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menusave");
        mi.addActionListener(actlis);
        //options menu item
        mi = new JMenuItem("options ctrl-" + cellautokeys.options_ctrl_key.toLowerCase());
        f.add(mi);
        mi.setActionCommand("menuoptions");
        mi.addActionListener(actlis);
        //show description option
        mi = new JMenuItem("view description");
        f.add(mi);
        mi.setActionCommand("menudescription");
        mi.addActionListener(actlis);
        //exit option
        mi = new JMenuItem("exit");
        f.add(mi);
        mi.setActionCommand("menuexit");
        mi.addActionListener(actlis);

        //add edit menu, and set it equal to e for readability
        editmenu = new JMenu("edit");
        menutemp.add(editmenu);
        e = editmenu;


        //cut option
        mi = new JMenuItem("cut ctrl-" + cellautokeys.cut_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menucut");
        mi.addActionListener(actlis);
        //copy option
        mi = new JMenuItem("copy ctrl-" + cellautokeys.copy_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menucopy");
        mi.addActionListener(actlis);
        //paste option
        mi = new JMenuItem("paste ctrl-" + cellautokeys.paste_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menupaste");
        mi.addActionListener(actlis);
        //random option
        mi = new JMenuItem("random ctrl-" + cellautokeys.random_selection_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurandom");
        mi.addActionListener(actlis);


        //flip horizontal option
        mi = new JMenuItem("flip horizontal ctrl-" + cellautokeys.flipx_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuflipx");
        mi.addActionListener(actlis);
        //flip vertical option
        mi = new JMenuItem("flip vertical ctrl-" + cellautokeys.flipy_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuflipy");
        mi.addActionListener(actlis);
        //rotate clockwise option
        mi = new JMenuItem("rotate clockwise ctrl-" + cellautokeys.rotatec_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurotatec");
        mi.addActionListener(actlis);
        //rotate counterclockwise option
        mi = new JMenuItem("rotate counterclockwise ctrl-" + cellautokeys.rotatecc_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurotatecc");
        mi.addActionListener(actlis);

        //fill with selected color option
        mi = new JMenuItem("fill with the selected color");
        e.add(mi);
        mi.setActionCommand("menufillwithcolor");
        mi.addActionListener(actlis);


        //clear selection option
        mi = new JMenuItem("clear selection");
        e.add(mi);
        mi.setActionCommand("menuclearinsideselection");
        mi.addActionListener(actlis);
        //clear outside selection option
        mi = new JMenuItem("clear outside selection");
        e.add(mi);
        mi.setActionCommand("menuclearoutsideselection");
        mi.addActionListener(actlis);





        //rule family options
        mi = new JMenuItem("rule family options ctrl-" + cellautokeys.rule_family_options_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menurulefamilyoptions");
        mi.addActionListener(actlis);


        //add state menu item
        mi = new JMenuItem("add state ctrl-" + cellautokeys.add_state_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menuaddstate");
        mi.addActionListener(actlis);
        //add bunch of states menu item
        mi = new JMenuItem("add a bunch of states");
        e.add(mi);
        mi.setActionCommand("menuaddstates");
        mi.addActionListener(actlis);
        //edit state menu item
        mi = new JMenuItem("edit state ctrl-" + cellautokeys.edit_state_ctrl_key.toLowerCase());
        e.add(mi);
        mi.setActionCommand("menueditstate");
        mi.addActionListener(actlis);


        //edit keys menu items
        mi = new JMenuItem("edit the keys");
        e.add(mi);
        mi.setActionCommand("menu_edit_keys");
        mi.addActionListener(actlis);




        //add table menu for rule table
        tablemenu = new JMenu("table");
        menutemp.add(tablemenu);
        t = tablemenu;
        //clear used table option
        mi = new JMenuItem("clear used table");
        t.add(mi);
        mi.setActionCommand("menucleartable");
        mi.addActionListener(actlis);
        //fill used table option
        mi = new JMenuItem("fill used table");
        t.add(mi);
        mi.setActionCommand("menufilltable");
        mi.addActionListener(actlis);
        //table offset option
        mi = new JMenuItem("edit the table offset");
        t.add(mi);
        mi.setActionCommand("menutableoffset");
        mi.addActionListener(actlis);
        //randomize table option
        mi = new JMenuItem("randomize rule table ctrl-" + cellautokeys.random_table_ctrl_key.toLowerCase());
        t.add(mi);
        mi.setActionCommand("menurandtable");
        mi.addActionListener(actlis);
        //resize rule table option
        mi = new JMenuItem("resize rule table");
        t.add(mi);
        mi.setActionCommand("menuresizeruletable");
        mi.addActionListener(actlis);
        //copy rule table option
        mi = new JMenuItem("copy rule table");
        t.add(mi);
        mi.setActionCommand("menucopyruletable");
        mi.addActionListener(actlis);
        //paste rule table option
        mi = new JMenuItem("paste rule table");
        t.add(mi);
        mi.setActionCommand("menupasteruletable");
        mi.addActionListener(actlis);

        //make rule table wider option
        mi = new JMenuItem("make rule table wider");
        t.add(mi);
        mi.setActionCommand("menu_make_rule_table_wider");
        mi.addActionListener(actlis);


        //random entries option
        mi = new JMenuItem("random entries ctrl-" + cellautokeys.random_entries_ctrl_key.toLowerCase());
        t.add(mi);
        mi.setActionCommand("menu_random_entries");
        mi.addActionListener(actlis);


        //double table and colors option
        mi = new JMenuItem("double table and colors");
        t.add(mi);
        mi.setActionCommand("menu_double_table");
        mi.addActionListener(actlis);


        //edit the cell mask
        mi = new JMenuItem("edit cell mask");
        t.add(mi);
        mi.setActionCommand("menu_edit_mask");
        mi.addActionListener(actlis);






        //main menu for view options
        viewmenu = new JMenu("view");
        v = viewmenu;
        //edit table menu item
        mi = new JMenuItem("show rule table");
        v.add(mi);
        mi.setActionCommand("menushowedittablewindow");
        mi.addActionListener(actlis);
        //show color box menu item
        mi = new JMenuItem("show color box");
        v.add(mi);
        mi.setActionCommand("menushowcolorbox");
        mi.addActionListener(actlis);
        //show tool box menu item
        mi = new JMenuItem("show tool box");
        v.add(mi);
        mi.setActionCommand("menushowtoolbox");
        mi.addActionListener(actlis);

        //show file browser menu item
        mi = new JMenuItem("show file browser");
        v.add(mi);
        mi.setActionCommand("menushowfilebrowser");
        mi.addActionListener(actlis);


        //show keys menu item
        mi = new JMenuItem("show the keys");
        v.add(mi);
        mi.setActionCommand("menushowkeylist");
        mi.addActionListener(actlis);


        //show info window menu item
        mi = new JMenuItem("show info window");
        v.add(mi);
        mi.setActionCommand("menushowinfowindow");
        mi.addActionListener(actlis);

        //show statistics option
        mi = new JMenuItem("show statistics");
        v.add(mi);
        mi.setActionCommand("statistics_window_show");
        mi.addActionListener(actlis);


        //edit grid spacing option
        mi = new JMenuItem("edit rule table grid spacing");
        v.add(mi);
        mi.setActionCommand("menu_edit_table_grid_spacing");
        mi.addActionListener(actlis);


        //neighborhood values option
        mi = new JMenuItem("edit neighborhood values");
        v.add(mi);
        mi.setActionCommand("menuneighborhoodvalues");
        mi.addActionListener(actlis);

        //enter neighborhood size option
        mi = new JMenuItem("enter neighborhood size");
        v.add(mi);
        mi.setActionCommand("menuenterneighborhoodsize");
        mi.addActionListener(actlis);


        mi = new JMenuItem("show rule family browser");
        v.add(mi);
        mi.setActionCommand("menushowrulefamilybrowser");
        mi.addActionListener(actlis);

        //show period checker option
        mi = new JMenuItem("show period checker");
        v.add(mi);
        mi.setActionCommand("menushowperiodchecker");
        mi.addActionListener(actlis);



        //try different positions option
        mi = new JMenuItem("try different positions");
        v.add(mi);
        mi.setActionCommand("menutrydiffpositions");
        mi.addActionListener(actlis);



        //genes
        mi = new JMenuItem("genes");
        v.add(mi);
        mi.setActionCommand("menugenes");
        mi.addActionListener(actlis);



        menutemp.add(viewmenu);

        mainmenu = menutemp;
        return mainmenu;
    }

    /**
     * Builds every window on the Swing event thread, then opens the start file and starts the
     * automaton thread. Everything else in main runs before this, so options and arguments are
     * already applied.
     */
    public static void init() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                keylis = new keylisc();
                mouselis = new mouselisc();
                mousemotionlis = new mousemotionlisc();
                newgamedialog = new newgamedialogc("new universe");

                cellautowindowframe = new JFrame(programname + " " + programversion);
                cellautomainwindow = new cellautomainwindowc();
                cellautomainpanel = new JPanel();
                // The height is read before the menu bar is attached and before the frame is
                // packed or shown.
                menubarheight = (int) mainmenu.getHeight();
                cellautowindowframe.setJMenuBar(mainmenu);
                cellautowindowframe.addWindowListener(cellautomainwindow.winlis);
                cellautowindowframe.repaint();

                // The main view is pinned to the left, right and top edges of the panel, and its
                // bottom to the top of the status bar. The status bar sits at the bottom of the
                // panel, so the view fills everything above it.
                SpringLayout layout = new SpringLayout();
                cellautomainpanel.setLayout(layout);
                layout.putConstraint(SpringLayout.EAST, cellautomainwindow, 0, SpringLayout.EAST, cellautomainpanel);
                layout.putConstraint(SpringLayout.WEST, cellautomainwindow, 0, SpringLayout.WEST, cellautomainpanel);
                cellautostatusbar = new JLabel("status bar");
                layout.putConstraint(SpringLayout.SOUTH, cellautostatusbar, 0, SpringLayout.SOUTH, cellautomainpanel);
                layout.putConstraint(SpringLayout.SOUTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautostatusbar);
                layout.putConstraint(SpringLayout.NORTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautomainpanel);
                cellautowindowframe.getContentPane().add(cellautomainpanel, BorderLayout.CENTER);

                cellautomainpanel.add(cellautostatusbar);

                cellautomainpanel.add(cellautomainwindow);
                JToolBar mainwindowtoolbar = create_cellauto_toolbar();
                cellautowindowframe.getContentPane().add(mainwindowtoolbar, BorderLayout.NORTH);
                cellautowindowframe.pack();
                // These bounds are set after pack, so pack does not size the main view.
                cellautomainwindow.setBounds(0, 0, 400, 400);
                updatestatusbar();

                cellautowindowframe.setVisible(true);
                cellautowindowframe.setFocusable(true);
                cellautowindowframe.addKeyListener(keylis);
                cellautomainwindow.setFocusable(true);
                cellautomainwindow.addMouseListener(mouselis);
                cellautomainwindow.addMouseMotionListener(mousemotionlis);


                // The dialogs are created hidden with default bounds. The view menu only has to
                // show them.
                addeditstatedialog = new addeditstatedialogc("edit state");
                addeditstatedialog.setBounds(0, 0, 180, 100);
                colorbox = new colorboxc("color box");
                toolbox = new toolboxc("tool box");
                periodcheckerdialog = new periodcheckerdialogc("period checker");
                periodcheckerdialog.setBounds(0, 0, 400, 250);
                optionsdialog = new optionsdialogc("options");
                editdescriptionwindow = new editdescriptionwindowc("description");
                editdescriptionwindow.setBounds(0, 0, 300, 200);
                edittablewindow = new edittablewindowc("rule table window");



                // These default bounds are replaced below by any saved rectangle.
                // mainwindowrectangle starts as 0,0,600,400, so the 624 by 435 size only holds if
                // something has set it to null.
                cellautowindowframe.setBounds(0, 0, 624, 435);
                // The width fits one row of color squares plus 30 pixels of border. For example, a
                // square size of 10 with 16 colors per row gives 10*16+30 = 190. The height fits
                // two squares plus 40 pixels.
                colorbox.setBounds(0, 0, colorboxpanelc.sqsize * colorboxpanelc.numcolorsperrow + 30, 40 + (2 * colorboxpanelc.sqsize));
                edittablewindow.setBounds(324, 0, 300, 100);
                
                
                if (mainwindowrectangle != null) {
                    cellautowindowframe.setBounds(mainwindowrectangle);
                }
                // A saved rectangle both places the window and makes it visible. Without one, the
                // window stays hidden until it is opened from the menu.
                if (ruletablewindowrectangle != null) {
                    edittablewindow.setBounds(ruletablewindowrectangle);
                    edittablewindow.setVisible(true);
                }
                if (colorboxrectangle != null) {
                    colorbox.setBounds(colorboxrectangle);
                    colorbox.setVisible(true);
                }
                if (toolboxrectangle != null) {
                    toolbox.setBounds(toolboxrectangle);
                    toolbox.setVisible(true);
                }

                // Runs once the dialogs and windows exist, so the options dialog can read their
                // current values.
                optionsdialog.getoptions();

                cellautowindowframe.setVisible(true);
                rulefamilybrowser = new rulefamilybrowserc("rule families");
                rulefamilybrowser.setBounds(0, 0, 200, 400);

                
                keylistdescriptionwindow = new keylistdescriptionwindowc("the keys ");
                keylistdescriptionwindow.setBounds(0, 0, 500, 400);


                // Plugins start after all the standard windows exist and before any file is
                // opened.
                plugin_init();

            // The start file is opened only after all the windows exist, so loading it can update
            // them.
            if(filename!=null) {
                open(filename);
            }
                // The automaton thread is started last, once the board, windows and any opened
                // file are in place.
                cellautothread = new cellautothreadc(0, true, 0L);
                cellautothread.start();
            }
        });
    }
}
