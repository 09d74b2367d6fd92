//used to run the simulation without locking up the main GUI
class cellautothreadc extends Thread {
	public boolean running=false;
	public boolean done=false;
	public int numgenerations;
	public boolean repaint_every_generation=true;
	public long delay=1000;//how many milliseconds to wait between generations
	static boolean undoevent=false;
	cellautothreadc(int _numgenerations,boolean _repaint_every_generation,long _delay) {
		numgenerations=_numgenerations;
		repaint_every_generation=_repaint_every_generation;
		delay=_delay;
		done=false;
		running=false;
	}

	
	//this is my new run command that does all the calling to the runtime routines in the program  this runs in the cellautothreadc thread

	public void run() {
		// Never exits; when idle it sleeps 1 ms per pass instead of blocking.
		while(true) {
			try {
				if (numgenerations>0) {
					// run2 is called only on the first pass of a run, and stop2 only once when the
					// run ends, because running tracks which side of that edge we are on.
					if (running==false) {
						cellautoapp.run2();
						running=true;
					}
					boolean repaint=repaint_every_generation;
					// Forces a repaint whenever the remaining count is a multiple of 64, e.g. 128
					// or 64, even when per-generation repaint is off.
					if ((numgenerations&63)==0) repaint=true;
					cellautoapp.redodata.clear();//not sure if this is useful
					long timenow=System.currentTimeMillis();
					long tt;
					while (numgenerations>0) {
						long t=System.currentTimeMillis();
						cellautoapp.calc1();
						numgenerations--;
						long t2=System.currentTimeMillis();
						// Sleeps whatever is left of delay after the generation's own compute
						// time, with a floor of 1 ms, e.g. delay 1000 and 300 ms of work gives a
						// 700 ms sleep.
						tt=delay-(t2-t);
						if (tt<1) tt=1;
						sleep(tt);
						// Leaves the inner loop once one frame interval has passed, so the window
						// and status bar get refreshed about frames_per_second times a second
						// during long runs.
						if ((System.currentTimeMillis()-timenow)>(long)(1000.0/cellautoapp.frames_per_second)) break;
					}
					cellautoapp.cellautomainwindow.repaint();
					cellautoapp.updatestatusbar();
					if (cellautoapp.cellautorule.lookuptableallused==false) cellautoapp.edittablewindow.repaint();
				} else {
					if (running==true) {
						// A pending undo is applied only here, after the run has stopped and
						// before stop2.
						if (undoevent==true) {cellautoapp.undo();undoevent=false;}
						cellautoapp.stop2();
						running=false;
					}
					sleep(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
		


	//this routine isn't really used that much and isn't involed in the main "run" routine
	public void runqqq() {
		if (cellautoapp.verbose) System.out.println("start");
		done=false;
		running=true;
		long timenow=System.currentTimeMillis();
		long tt=0;
		while (numgenerations>0) {
			try {
				cellautoapp.calc(1,repaint_every_generation);
				long t=System.currentTimeMillis();
				tt=delay-(t-timenow);
				if (tt<1) tt=1;
				sleep(tt);
				timenow=System.currentTimeMillis();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (done==true) break;
			numgenerations--;
		}
		running=false;
		if (undoevent==true) {cellautoapp.undo();undoevent=false;}
		cellautoapp.cellautomainwindow.repaint();
		if (cellautoapp.cellautorule.lookuptableallused==false) cellautoapp.edittablewindow.repaint();
		if (cellautoapp.verbose) System.out.println("done");
	}
}
