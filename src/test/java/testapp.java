import javax.swing.SwingUtilities;

/** Test helper: starts the program as main does and waits until init's windows are built. */
class testapp {
	static boolean started = false;

	static void start(String... args) throws Exception {
		if (started) return;
		started = true;
		cellautoapp.main(args);
		edt(new Runnable() { public void run() {} });
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
