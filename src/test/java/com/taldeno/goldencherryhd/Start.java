package com.taldeno.goldencherryhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, not a test: runs SlotActivity as Android launches it on a landscape 1280x720
 * screen, lets the game run 3 s, plays the taps in -Dtaps ("x,y x,y", 1430x800 layout units)
 * 5 s apart, and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		SlotActivity act = Robolectric.buildActivity(SlotActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		for (String t : System.getProperty("taps", "").trim().split("\\s+")){
			if (t.isEmpty()) continue;
			String xy[] = t.split(",");
			tap(act, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")){
			screen(act).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Touches the game view at a point of the 1430x800 layout. */
	static void tap(SlotActivity act, float x, float y){
		Singleton stn = act.stn;
		float sx = x * stn.scale + stn.leftoff, sy = y * stn.scale + stn.offset;
		long t = SystemClock.uptimeMillis();
		act.ekran.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
		act.ekran.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, sx, sy, 0));
	}

	static Bitmap screen(SlotActivity act){
		View v = act.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
