import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Run/stop, step, the calc keys and random bits per generation. */
public class simulationtest {
	@Before
	public void start() throws Exception {
		testapp.start();
		simui.blinker();
	}

	@Test
	public void runandstopfromtoolbarandenter() throws Exception {
		simui.toolbar("run");
		simui.waitfor(() -> cellautoapp.generation >= 3 && cellautoapp.run_action.get_name().equals("stop"));
		assertFalse(simui.action("new").isEnabled());
		assertFalse(simui.action("step").isEnabled());
		simui.toolbar("stop");
		simui.waitfor(() -> cellautoapp.run_action.get_name().equals("run"));
		assertTrue(simui.action("step").isEnabled());
		int g = cellautoapp.generation;
		Thread.sleep(100);
		assertEquals(g, cellautoapp.generation);
		assertTrue(simui.blinkeris(g % 2 == 1));
		// Enter starts a run and a second Enter stops it
		simui.key(10, '\n');
		simui.waitfor(() -> cellautoapp.generation >= g + 3);
		simui.key(10, '\n');
		simui.waitfor(() -> cellautoapp.run_action.get_name().equals("run"));
		assertTrue(simui.blinkeris(cellautoapp.generation % 2 == 1));
	}

	@Test
	public void stepfromtoolbarandthecalckeys() throws Exception {
		simui.toolbar("step");
		assertEquals(1, cellautoapp.generation);
		assertTrue(simui.blinkeris(true));
		// the calc key (n) steps timestep2 generations and calc key 2 (c) timestep, on the runner thread
		final int n = cellautoapp.timestep2, m = cellautoapp.timestep;
		simui.key(0, cellautokeys.calc_key);
		simui.waitfor(() -> cellautoapp.generation == 1 + n && !cellautoapp.cellautothread.running);
		simui.key(0, cellautokeys.calc_key2);
		simui.waitfor(() -> cellautoapp.generation == 1 + n + m && !cellautoapp.cellautothread.running);
		assertTrue(simui.blinkeris((1 + n + m) % 2 == 1));
		assertTrue(simui.action("new").isEnabled());
	}

	@Test
	public void randombitsaresetaftereachgeneration() throws Exception {
		cellautoapp.randb = 1;
		cellautoapp.randn = 1;
		try {
			simui.toolbar("step");
		} finally {
			cellautoapp.randn = 0;
		}
		// bit 0 follows the rule, bit 1 is random, higher bits stay 0
		int set = 0;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) {
				int v = cellautoapp.board.getsq(x, y);
				assertEquals((x == 3 && y >= 2 && y <= 4) ? 1 : 0, v & 1);
				assertEquals(0, v & ~3);
				if ((v & 2) != 0) set++;
			}
		assertTrue("random bit never or always set: " + set, set > 0 && set < 64);
	}
}
