package ads;

import android.util.Log;

/**
 * Stand-in for the ad network's interstitial, which this project does not rebuild: load only
 * readies it and show only logs.
 */
public class Interstitial {

	boolean loaded = false;

	public void load(){
		loaded = true;
		Log.i("ads", "interstitial loaded");
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void show(){
		loaded = false;
		Log.i("ads", "interstitial shown");
	}
}
