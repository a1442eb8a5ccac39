/*
 * Draws one randomly chosen wall bitmap at a scaled, shifted screen rectangle and reports touches
 * inside it. The constructor fixes the rectangle and starts a handler loop that swaps the image
 * index every 15 seconds, and draw reads that index.
 */
package com.taldeno.goldencherryhd;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.Random;

public class WallTaster {
 
    public boolean enabled = true; 
    public boolean pressed = false;
    Random rnd = new Random();
    int img = rnd.nextInt(24);
  
    float scale;
    float left;
    float right;
    float top;
    float buttom;
    public int width;
    public int height;
    Singleton stn = Singleton.getInstance();
    
    public WallTaster(float l, float t, float b, float r, float s){      	
    	 scale = s; 
         left = l*scale + stn.leftoff ;
         right = r*scale + stn.leftoff ;
         top = t*scale + stn.offset;
         buttom = b*scale+ stn.offset; 
         width = (int) ((r - l)*s);
         height = (int) ((b - t)*s);
        
    	// okidac and promena are field initializers, so they already exist here. new Handler()
    	// binds to the calling thread's Looper.
    	okidac.postDelayed(promena,  15000);
    }
    
    
 
   

    public boolean isColision(MotionEvent mot){	
    	// The bounds are strict, so a touch exactly on an edge is not a hit.
    	if (mot.getY()>top && mot.getY()<buttom   && mot.getX() > left && mot.getX() < right){
    		return true;
    	}else{
    		return false;
    	}
    }	 
	 
    private Handler okidac = new Handler();
    // picks a new random wall image every 15 seconds
    private Runnable promena = new Runnable(){ 
            // Reposts itself, so the swap repeats while the looper runs, and img stays within 0 to
            // 23.
            public void run()   {   	
            	img = rnd.nextInt(24);        	
                okidac.postDelayed(promena,  15000); }   };
        
    public void draw(Canvas c){ 	  	    	  	  	    	      	
    // Every state draws the same bitmap, and only one of the three branches matches.
    if (enabled && !pressed){
    	c.drawBitmap(stn.wall[img], left ,top , null);
    }
    
   if (enabled && pressed){
   	c.drawBitmap(stn.wall[img], left ,top , null);
   }
  
   if (!enabled){
   	c.drawBitmap(stn.wall[img], left ,top , null);
   }
 
   
    }

   }
