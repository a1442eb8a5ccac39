/*
 * A rectangular screen key: the constructor scales its layout box by s, isColision reports whether
 * a touch lies strictly inside it, and draw shows the disabled, pressed or normal bitmap.
 * Arguments come as l, t, b, r; with l 10, r 30 and s 2, width is 40.
 */
package com.taldeno.goldencherryhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class Taster {

	public boolean enabled = true;
	public boolean pressed = false;
	public Bitmap bmp, bmpd, bmpp;
	float left, right, top, buttom;
	public int width, height;
	Singleton stn = Singleton.getInstance();

	/**
	 * Bounds include the screen offsets, as in WallTaster; width and height do not.
	 */
	public Taster(float l, float t, float b, float r, float s){
		left = l*s + stn.leftoff;
		right = r*s + stn.leftoff;
		top = t*s + stn.offset;
		buttom = b*s + stn.offset;
		width = (int) ((r - l)*s);
		height = (int) ((b - t)*s);
	}

	public boolean isColision(MotionEvent mot){
		return mot.getY() > top && mot.getY() < buttom && mot.getX() > left && mot.getX() < right;
	}

	public void draw(Canvas c){
		// Disabled is checked first, so a disabled key never looks pressed.
		if (!enabled) c.drawBitmap(bmpd, left, top, null);
		else if (pressed) c.drawBitmap(bmpp, left, top, null);
		else c.drawBitmap(bmp, left, top, null);
	}
}
