/*
 * Runs the MIDlet lifecycle, passing each start, destroy and exit request to MobileRated first and
 * acting on its answer. old_sa creates the Display and the SplashCanvas. It must run before
 * setDisplayable or setScreen, which both use that Display. initEngine sets up AdManager with this
 * MIDlet and SplashCanvas.menuScreen.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AdManager;
import unnamed.MobileRated;

//
//  This launches your app and handles start, pause, destroy, etc. events through app control flow.
//
public class StartMidlet extends MIDlet {
	private Display display;
	private SplashCanvas mainScreen;
	private AdManager engine;
	
	public void old_sa(){
		System.out.println("Trace111");
		System.gc();
		display =Display.getDisplay(this);
		mainScreen= new SplashCanvas(this);
		setDisplayable(mainScreen);
		System.out.println("Trace222");
	}
	
	public final void initEngine(){
		engine=new AdManager(	StartMidlet.this  ,  SplashCanvas.menuScreen);

		// Lays out ads for a fixed 240 by 320 screen; HelpCanvas lays them out again at its real
		// size each time it paints.
		AdManager.layoutAds(240, 320, 3,300 );
		AdManager.refreshAds();
	}
	

		public final void setDisplayable(Displayable d) {
			display.setCurrent(d);
		}
	
	public void pauseApp() {
	}

	public void old_da(boolean unconditional) {
		try{

			System.gc();
			notifyDestroyed2();

		}catch(Exception e){;}
	}


	public final void setScreen(Displayable d) {

		display.setCurrent(d);
	}
	public void old_con(){
		System.out.println("Trace1112");
	}



	protected final void startApp() throws MIDletStateChangeException {
		int startReturn = MobileRated.mr_startApp(this);

		// A return of 0 runs old_con and then old_sa, a return of 2 runs old_sa alone, and any
		// other value shows nothing.
		if (startReturn == 0){
			old_con();
			old_sa();
		}else if (startReturn == 2){
			old_sa();
		}
	}

	protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		old_da(unconditional);
		// When MobileRated answers true, the exception signals that the MIDlet does not want to be
		// destroyed.
		if(MobileRated.mr_destroyApp(unconditional)){
			throw new MIDletStateChangeException();
		}
	}

	public final void destroyApp2(boolean unconditional)  {
		try
		{
			old_da(unconditional);
		}
		catch(Exception ex){	}

	}

	public final void notifyDestroyed2() {
		// The platform is told the MIDlet has ended only when MobileRated returns false.
		if (!MobileRated.mr_notifyDestroyed()) {
			notifyDestroyed();
		}
	}

}
