import static org.junit.Assert.*;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Genes go into the text file and come back in a program whose genes window was never opened. */
public class genefilestest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		testapp.start();
	}

	@Test
	public void genesroundtripwithoutthegeneswindow() throws Exception {
		final String path = new File(dir.getRoot(), "g.txt").getPath();
		final genewindowc[] saved = new genewindowc[1];
		testapp.edt(() -> {
			// No genes window exists before the save and open.
			assertNull(cellautoapp.genewindow);
			cellautoapp.cellautorule.setnumcolors(4);
			cellautoapp.cellautorule.cleartable(6, 4);
			cellautoapp.board = new boardc(20, 20);
			cellautoapp.board.setsq(7, 9, 3);
			saved[0] = new genewindowc("genes");
			// 4 genes; their width and height come from the 6 by 4 table.
			saved[0].newrandomgenes(100, 4);
			saved[0].selgene = 2;
			cellautoapp.genewindow = saved[0];
			cellautoapp.save(path);
			// Cleared so that opening has to create the window itself.
			cellautoapp.genewindow = null;
			cellautoapp.board = new boardc(8, 8);
			cellautoapp.open(path);
		});
		genewindowc g = cellautoapp.genewindow;
		assertNotNull(g);
		// The window made by opening stays hidden.
		assertFalse(g.isVisible());
		assertEquals(4, g.numgenes);
		assertEquals(6, g.genewidth);
		assertEquals(4, g.geneheight);
		assertEquals(2, g.selgene);
		for (int i = 0; i < 4; i++)
			for (int x = 0; x < 6; x++)
				for (int y = 0; y < 4; y++)
					assertEquals(i + " " + x + " " + y, saved[0].ruletablegene[i][x][y], g.ruletablegene[i][x][y]);
		// the lines after the genes are read too
		assertEquals(20, cellautoapp.board.width);
		assertEquals(3, cellautoapp.board.getsq(7, 9));
		// keep marks the loaded gene as a parent and moves on
		assertEquals("selected gene: 2 genes: 4", g.numgeneslabel.getText());
		// The command goes straight to the action listener with the genes window as source.
		testapp.edt(() -> cellautoapp.actlis.actionPerformed(new java.awt.event.ActionEvent(g, 0, "genekeepbuttonclick")));
		cellautoapp.stop();
		assertEquals(1, g.is_gene_parent[2]);
		// The selection moves on from gene 2 to 3.
		assertEquals(3, g.selgene);
	}
}
