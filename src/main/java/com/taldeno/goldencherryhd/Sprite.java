package com.taldeno.goldencherryhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite {

	public float x, y;
	public int reel, tip;
	public Bitmap bmp;
	boolean win = false;
	Singleton stn = Singleton.getInstance();

	public Sprite(float x, float y, int reel, int tip, Bitmap bmp){
		this.x = x;
		this.y = y;
		this.reel = reel;
		this.tip = tip;
		this.bmp = bmp;
	}

	/**
	 * Switches between the symbol and its reel's letter of W, I, N.
	 */
	public void setwin(){
		win = !win;
	}

	public void draw(Canvas c){
		c.drawBitmap(win ? stn.winbmp[reel] : bmp, x, y, null);
	}
}
