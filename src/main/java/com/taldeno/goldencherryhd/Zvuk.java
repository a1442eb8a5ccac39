/*
 * Wraps a SoundPool. inicijalizacija creates the pool, the lookup map and the vibrator, and must
 * run before any other call. dodajZvuk loads resources under caller-chosen indices, and the play
 * methods look those indices up. mute gates one-shot sounds and vmute gates vibration.
 */
package com.taldeno.goldencherryhd;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class Zvuk {
     
	
	private SoundPool mSoundPool;
	private AudioManager  mAudioManager;
	private Context       mContext;
     int BROJTNX ;
	   int trenutno=0;  
	   boolean mute = false;
	   boolean vmute = false;
	   int BROJZVUKOVA  ;
	   private HashMap<Integer, Integer> mSoundPoolMap;

	   Vibrator vib ;
	   float volume;
	   
	    public Zvuk(int brojZvukova )   {    
         BROJZVUKOVA = brojZvukova;	                                        
	    }

	    public void inicijalizacija(Context theContext,int brojSimultanihZvukova)  { 
   	   
	                 mContext = theContext;
	                 mSoundPool = new SoundPool(brojSimultanihZvukova, AudioManager.STREAM_MUSIC, 0);
	                 mSoundPoolMap = new HashMap<Integer, Integer>();
	                 mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	          
	                 vib = (Vibrator) theContext.getSystemService(Context.VIBRATOR_SERVICE); 
   	    	                 
	         // Blocks the calling thread for 300 ms before setting full volume.
	         try {
         		Thread.sleep(300);
             } catch (InterruptedException e) {
	                     e.printStackTrace();
             }           
	              
	         efektiVolume(1f); 
	                   
	    
	 
	    }    
	             
	    public void dodajZvuk(int index, int SoundID) {
	   	        // Maps the index to the pool's sound id, so reusing an index replaces the earlier
	   	        // mapping.
	   	        mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));  } 
	        
	    public int svirajR(int index )   {  
	    	  // When muted, nothing plays and the previous stream id is returned, or 0 before any
	    	  // play.
	    	  if (mute == false) sviraj(index);  
   
	      return trenutno;
	    }
		     
	    public void sviraj(int index) {  
	    	if (mute  == false){
		               // An index never passed to dodajZvuk yields null, which throws on unboxing.
		               // Loop 0 plays the sound once, and the stream id is kept in trenutno.
		               trenutno = mSoundPool.play(mSoundPoolMap.get(index), volume,volume, 1, 0,  1f);
	    	}
	      } 
	 
	    public int svirajloop(int index)  {        	         
	               // Loop -1 repeats until stop is called with the returned id. mute is not
	               // checked here.
	               return mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, -1, 1f);
	    }
	    
	    public void stop(int streamId) {
	            mSoundPool.stop(streamId); }
	    
	    
	    public void kill() {
	    	mSoundPool.release();
	    } 
	     
	   public  void efektiVolume(float v)  {
		volume = v;
	   }
	   public  void setMute(boolean v)  {
	 		mute =v;
	   }
	   public  void setVmute(boolean v)  {
	 		vmute =v;
	   }
	   
	    public void vibrate(int milliseconds)   {
	    	  if (vmute == false)  { vib.vibrate(milliseconds); } 
	       }

	    	

}
