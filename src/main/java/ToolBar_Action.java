/*
 * Toolbar actions that dispatch on their NAME value to application operations: file handling, tool
 * choice, simulation control, undo, zoom and selection editing. Each action adds itself to the
 * shared toolbar_list when constructed. set_name changes both the stored name and the NAME
 * property, so renaming an action changes which branch runs. After any command, keyboard focus
 * returns to the main window frame.
 */
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

class ToolBar_Action
extends AbstractAction
{
	/**
	 * Created by the first constructor call; it holds every action built so far, in construction
	 * order.
	 */
	static Vector toolbar_list = null;
	String name;
	ToolBar_Action(String aname,Icon image,String description)
	{
		if (toolbar_list == null)
		{
			toolbar_list = new Vector();
		}
		name = aname;
		putValue(Action.NAME,aname);
		putValue(Action.SMALL_ICON,image);
		putValue(Action.SHORT_DESCRIPTION,description);
		toolbar_list.add(this);
	}
	
	String get_name()
	{
		return name;
	}
	
	void set_name(String aname)
	{
		putValue(Action.NAME,aname);
		name = aname;
	}
	
	public void actionPerformed(ActionEvent ev) 
	{
		// The branch is chosen from the NAME property, not the name field; the two stay equal only
		// while names are changed through set_name.
		String name = (String)(getValue(Action.NAME));
		System.out.println(name);
		if (name.equals("new"))
		{
			cellautoapp.newgamedialog.setVisible(true);
		}
		if (name.equals("open"))
		{
			cellautoapp.open2();
		}
		if (name.equals("save"))
		{
			cellautoapp.save2();
		}
		
		//tools
		if (name.equals("pencil"))
		{
			cellautoapp.toollistindex = cellautoapp.PENCIL_TOOL;
			cellautoapp.toolbox.pencilbutton.setSelected(true);
			cellautoapp.updatestatusbar();
		}
		if (name.equals("selection"))
		{
			cellautoapp.toollistindex = cellautoapp.SELECT_TOOL;
			cellautoapp.toolbox.selectbutton.setSelected(true);
			cellautoapp.updatestatusbar();
		}
		//simulation
		
		if (name.equals("stop"))
		{
			cellautoapp.stop();
		}
		
		if (name.equals("run"))
		{
			cellautoapp.run();
		}		
		
		if (name.equals("step"))
		{
			cellautoapp.calc(1,true);
		}
		if (name.equals("undo"))
		{
			// While the simulation thread is running, the simulation is stopped and undoevent is
			// set instead of calling undo directly.
			if (cellautoapp.cellautothread.running)
			{
				cellautoapp.stop();
				cellautothreadc.undoevent = true;
			}
			else
			{
				cellautoapp.undo();
			}
		}
		if (name.equals("redo"))
		{
			cellautoapp.redo();
		}
		if (name.equals("addundo"))
		{
			boardstate.undopending = 1;
			cellautoapp.updatestatusbar();
		}
		
		// zoom
		
		if (name.equals("zoomin"))
		{
			// Zoom centres on the board cell in the middle of the window, which is the offset plus
			// half the window size in cells; for example, offsetx 10, width 800 and sqsize 4 give
			// 10 + 800/8 = 110.
			cellautoapp.zoom(cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(cellautomainwindowc.sqsize*2),
							cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(cellautomainwindowc.sqsize*2),
							cellautoapp.ZOOM_IN);
			cellautoapp.cellautomainwindow.repaint();
		}
		
		if (name.equals("zoomout"))
		{
			cellautoapp.zoom(cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(cellautomainwindowc.sqsize*2),
							cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(cellautomainwindowc.sqsize*2),
							cellautoapp.ZOOM_OUT);
			cellautoapp.cellautomainwindow.repaint();
		}
		
		//select operations
		
		if (name.equals("select_all"))
		{
			cellautoapp.select_all();
		}
		if (name.equals("select_center"))
		{
			cellautoapp.find_selection();
		}
		if (name.equals("select_rand"))
		{
			cellautoapp.randomize_selection();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("select_fill"))
		{
			for (int i=0;i<cellautoapp.selw;i++)
			{
				for (int j=0;j<cellautoapp.selh;j++)
				{
					// Every selection cell gets the currently chosen colour index.
					cellautoapp.seldata[i][j] = cellautoapp.colorlistindex;
				}
			}
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("flipy"))
		{
			cellautoapp.flipy();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("flipx"))
		{
			cellautoapp.flipx();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("rotatecc"))
		{
			cellautoapp.rotatec();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("rotatec"))
		{
			cellautoapp.rotatecc();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("clear_selection"))
		{
			for (int i=0;i<cellautoapp.selw;i++)
			{
				for (int j=0;j<cellautoapp.selh;j++)
				{
					cellautoapp.seldata[i][j] = 0;
				}
			}
			cellautoapp.cellautomainwindow.repaint();
		}
		if (name.equals("clear_outside_selection"))
		{
			// not very fast!
			// creates entire new universe board
			// and a temp board
			
			// don't retain old board, only its wrapping
			boardc old_board = cellautoapp.board;
			// A fresh board of the same size replaces the old one while seldata is left untouched,
			// so the selection's cells are kept and everything else on the board is dropped.
			cellautoapp.board = new boardc(cellautoapp.board.width,cellautoapp.board.height);
			cellautoapp.board.wrapx = old_board.wrapx;
			cellautoapp.board.wrapy = old_board.wrapy;
			
			// then create the second board from the new one
			cellautoapp.board2 = new boardc(cellautoapp.board);
			
			if (cellautoapp.cellautorule.rulefamily != null)
			{
				// The background tile size comes from the rule family when one is set.
				cellautoapp.board.background_tile_sub_board =  
					new simpleboardc(cellautoapp.cellautorule.rulefamily.get_background_tile_width(),
										cellautoapp.cellautorule.rulefamily.get_background_tile_height());
			}
			else
			{
				// default, use generic 1x1 background tile
				cellautoapp.board.background_tile_sub_board = new simpleboardc(1,1);
			}
			
			cellautoapp.updatestatusbar();
			cellautoapp.cellautomainwindow.repaint();
		}
		// This runs after every command, whether or not any name matched.
		cellautoapp.cellautowindowframe.requestFocusInWindow();
		
	}
}
