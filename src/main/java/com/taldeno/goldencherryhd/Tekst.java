/*
 * Draws a value right-aligned over a dim row of 8s in a scaled box. The constructor scales the
 * box, sizes the font from its height and measures the pattern once. draw paints the dim pattern,
 * then the value at full alpha on the same baseline and right edge.
 */
package com.taldeno.goldencherryhd;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

public class Tekst {
	
	
	public Typeface tf = null;
	
 	public int width;  
 	public int height; 
	float left;
	float right;
	float top;
	float buttom;
 	float scale;
 	float fontsize;
 	Paint paintt = new Paint(); 
  	Rect r = new Rect();  
 	float bmargin;
 	float leftmargin;
 	int bgfs = 0; 	
	int fs = 0;
	String pattern = "888888888888";
    Singleton stn = Singleton.getInstance();

    public Tekst(float l, float t, float b, float rt, float s, int brojslova,Typeface tft){     
        tf = tft;
        scale = s;
     
        left = l*scale;
        right = rt*scale;
        top = t*scale;
        buttom = b*scale;
        width = (int) ((rt - l)*s);
        height = (int) ((b - t)*s);

         // The font is 80% of the height and the rest is split evenly above and below: height 50
         // gives size 40 and margin 5.
         fontsize = height *0.8f;       
         bmargin = (height - fontsize)/2; 

        paintt = new Paint();
        paintt.setStyle(Paint.Style.FILL);
        paintt.setAntiAlias(true); 
        paintt.setTypeface(tf); 
        paintt.setTextSize(fontsize);  
        paintt.getTextBounds(pattern, 0, brojslova, r);
        bgfs =r.right - r.left;
        
        // Centers the pattern in the box: width 200 and bgfs 160 give meltaw 20, and with right
        // 300, bgfp is 120.
        meltaw = (width-bgfs)/2;
        bgfp = (int)right - bgfs - meltaw;
        pattern = "888888888888888".substring(0, brojslova);
        
        buttom = buttom+ stn.offset;
        Log.i("Tag", String.valueOf(rt) +  "  "+ String.valueOf(bgfs)+"   " + String.valueOf(meltaw)+ "   "+ String.valueOf( s));
   }
 
   
      /**
       * These initializers run before the constructor body, so the values the constructor assigns
       * stand.
       */
      int deltaw = 0;  
      int meltaw = 0;
      int bgfp = 0;
 
    
    public void draw(Canvas c,String vrednost)  {

    paintt.setColor(Color.argb(30, 245,191,40));
         c.drawText(pattern, stn.leftoff + bgfp , buttom - bmargin, paintt);
         paintt.setColor(Color.argb(255, 245,191,40));
         r = new Rect();         
         // Measures 8s of the value's length, not the value itself, so its x depends only on
         // length and it stays aligned with the pattern's right edge.
         paintt.getTextBounds("888888888888888", 0, vrednost.length(), r);
         fs =r.right - r.left;
         c.drawText(vrednost, stn.leftoff +((int)right - fs - meltaw), buttom - bmargin, paintt);
    } 
  

}
