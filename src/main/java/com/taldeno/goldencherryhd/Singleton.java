/*
 * Holds the shared state of a three-reel slot machine in one Application object and runs each spin
 * from bet to payout. loadimages must run first: it derives a scale from the screen size, then
 * sets every position and bitmap size from it, and initSprites uses those values to lay 13 symbols
 * on each reel. startAnimation takes the bet and locks the spin and bet buttons. stopAnimation
 * reads the payline symbol of each reel, prices the result and schedules either the payout or a
 * delayed unlock. countit and winanim then re-post themselves on Handlers, moving the win into the
 * credits step by step and unlocking the buttons when the count ends.
 */
package com.taldeno.goldencherryhd;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

public class Singleton extends Application {
	
	public boolean amazon = false;
	public String platform = "Gplay";
	/**
	 * Sprites per reel; the strip of one reel is this many symbol heights long.
	 */
	public static final int ns = 13;
	public static final int nr  = 3;
	public static final int framerate = 22;
	/**
	 * Indexed [reel][slot]; entries stay null until initSprites runs.
	 */
	public Sprite sp[][] = new Sprite[nr][ns];
	/**
	 * loadimages fills only entries 0 to 6, one bitmap per symbol type 1 to 7.
	 */
	public Bitmap slike[] = new Bitmap[ns]; 
	public Bitmap winbmp[] = new Bitmap[3];
	public boolean winsc = false;
	public boolean govers = false;
	public Bitmap wall[] = new Bitmap[24];
	public Typeface tf;
	public int brojniti = 0;
	
	public boolean anim = false;
	public boolean stopanim = true;
	public boolean startanim = false;
	/**
	 * Per-reel speed: initSprites sets 1, while stopAnimation and restartgame set 0.
	 */
	public float speed[] = new float[nr];
	public float dstep = 1;
	public int speedtick = 0;
	public int stoptick[] = new int[nr];
	public boolean usporavanje[] = new boolean[nr];
	public boolean reel[] = new boolean[nr];
	public int reelstep[] = new int[nr];
	
	/**
	 * Symbol height in layout units. loadimages multiplies it by scale in place, so it expects 360
	 * on entry.
	 */
	public float visina = 360;
	public float maximum = 0;
	public float visinabanera = 80;
	Random rnd = new Random();
	/**
	 * Symbol type found on the payline of each reel, written by stopAnimation and read for the
	 * payout.
	 */
	int score[] = new int[nr];
	
	public int sirina = 0;
	public int duzinatrake = 0;
	public float scale = 0;
	
	public Bitmap maska;
	public Bitmap pozadina;
	public Bitmap wins;
	public Bitmap gover;
	public Bitmap info;
	
	public Paint painter = new Paint();
	
	int fromtop, minrender;
	int mspeed = 30;
	public float pz1, pz2, pz3;
	public boolean played[] = new boolean[nr];
	
	Taster spin, bone, mutet, bmax;
	WallTaster fgame;
	Taster wboard;	
	
	public int bet = 1; public int maxbet = 10;
	/**
	 * cache is the player's credits, starting and resetting at 200; win is the part of a payout
	 * not yet counted into cache.
	 */
	public int win = 0;	public int cache = 200;
	boolean done = false;
	
	boolean triling = false;
	int sirmask, vismask;
	int visinaekrana;
	int offset, leftoff;
	public Rect rectd, rectg, rectl;
	Rect rectmaska;
	
	int max1, max2, max3;
	int i, o;
	/**
	 * Top edge of the payline band; a sprite whose y lies in [sbp, sbp + visina - 1] is the one
	 * scored.
	 */
	float sbp;
	Tekst bettext, cachetext, wintext;
	/**
	 * Delay in milliseconds between payout ticks.
	 */
	long pauza = 0;
	boolean winloop = false;
	/**
	 * moneycounts is the number of payout ticks left; coinsound is the sound id played on each
	 * tick.
	 */
	int moneycounts = 0; int coinsound = 4;
	/**
	 * umanji is the number of credits moved per tick; poz holds the slot index of the payline
	 * sprite of each reel.
	 */
	int umanji, poz[] = new int[nr];
	int winanimsek = 0;
	/**
	 * While true, the next countit call cancels the pending count instead of paying a tick.
	 */
	boolean prekiniodbrojavanj = false;
	boolean infoon = true;
	
	int nol = 0;
	
	Zvuk player;
	
	int kadpokazatirateno = 12;
	int kadpokazatiratedan = 345600000;
	boolean rate = true;
	
	long prvopokretanje = 0;
	boolean firstload = true;
	
	SlotActivity act = null;
	Handler handler = new Handler();
	/**
	 * Unlocks the three spin and bet buttons; stopAnimation posts it 650 ms after a losing spin.
	 */
	Runnable enableKey = new Runnable(){

		@Override
		public void run() {
			done = false;
			spin.enabled = true;
			bone.enabled = true;
			bmax.enabled = true;
		}
		
	};
	
	private static Singleton instance;
	
	/**
	 * Returns the object stored by onCreate, or creates a new one if none is stored yet.
	 */
	public static Singleton getInstance(){
	      if(instance == null)
	         instance = new Singleton();
	      return instance;
	}
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    // Stores the Application object that the platform created, so getInstance returns it from
	    // then on.
	    instance = this;
	}
	
	public void loadimages(Resources res){
		// Fits the 800-unit-high mask into the screen height below the banner; for example, a 1080
		// high screen with an 80 banner gives (1080 - 80) / 800 = 1.25, a 1787 by 1000 mask.
		scale = (visinaekrana - visinabanera)/800;
		sirmask = (int)(1430 * scale);
		vismask = (int)(800 * scale);
		// If the mask is then wider than the screen, the width decides the scale instead, so the
		// whole mask always fits.
		if (sirmask > sirina){
			scale = sirina/1430f;
			sirmask = (int)(1430 * scale);
			vismask = (int)(800 * scale);
		}
		// Centres the mask horizontally; at 1920 wide and 1787 mask width the left margin is 66.
		leftoff = (sirina - sirmask)/2;
		offset = (int)visinabanera;
		// The mask sits just under the banner unless spare height is left over, in which case it
		// is centred in that space; in the example 1080 - 1000 - 80 = 0, so offset stays 80.
		if (visinaekrana - vismask - visinabanera > 0)
			offset = (visinaekrana - (int)visinabanera - vismask) / 2 + (int)visinabanera;
		// Bands below, left of and above the mask, built from the same leftoff and offset.
		rectd = new Rect(leftoff, offset + vismask, leftoff + sirmask, visinaekrana);
		rectl = new Rect(0, offset, leftoff, visinaekrana);
		rectg = new Rect(0, 0, leftoff + sirmask, offset);
		painter.setColor(Color.rgb(20, 20, 20));
		// At scale 1.25 the symbol height becomes 450 and the strip 13 * 450 = 5850.
		visina = (int)(visina * scale);
		// Strip length for the ns sprites of one reel.
		duzinatrake = ns * (int)visina;
		pz1 = 45 * scale + leftoff;
		pz2 = 415 * scale + leftoff;
		pz3 = 785 * scale + leftoff;
		// A quarter symbol height, 112 in the example.
		mspeed = (int)(visina / 4);
		// Reel geometry in screen pixels: in the example fromtop = -300 + 80 = -220, minrender =
		// -670 and sbp = 150 - 220 = -70.
		fromtop = (int)(-240 * scale + offset);
		minrender = (int)(fromtop - visina);
		sbp = 120 * scale + fromtop;
		BitmapFactory.Options o = new BitmapFactory.Options();	
		maska = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.maska, o), 
				sirmask, vismask, true);
		info = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.info), 
				sirmask, vismask, true);
		pozadina = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.bga), sirmask, visinaekrana, true);
		slike[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.a), (int)visina, (int)visina, true);
		slike[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.b), (int)visina, (int)visina, true);
		slike[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.c), (int)visina, (int)visina, true);
		slike[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.d), (int)visina, (int)visina, true);
		slike[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.e), (int)visina, (int)visina, true);
		slike[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.f), (int)visina, (int)visina, true);
		slike[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.g), (int)visina, (int)visina, true);
		
		winbmp[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.winw), (int)visina, (int)visina, true);
		winbmp[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.wini), (int)visina, (int)visina, true);
		winbmp[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.winn), (int)visina, (int)visina, true);
		wins = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.wins), 
				sirmask, vismask, true);
		gover = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gameover), 
				sirmask, vismask, true);
		// Each button gets bmp, bmpd and bmpp bitmaps scaled to the width and height that its
		// Taster reports for this scale.
		spin = new Taster(1190, 357, 550, 1405, scale);
		spin.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.spin), spin.width, spin.height, true);
		spin.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.spind), spin.width, spin.height, true);
		spin.bmpp = spin.bmpd;
		bone = new Taster(1190, 50, 131, 1405, scale);
		bone.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.beta), bone.width, bone.height, true);
		bone.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.betad), bone.width, bone.height, true);
		bone.bmpp = bone.bmp;
		bmax = new Taster(1190, 208, 289, 1405, scale);
		bmax.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.betmax), bmax.width, bmax.height, true);
		bmax.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.betmaxd), bmax.width, bmax.height, true);
		bmax.bmpp = bmax.bmp;
		mutet = new Taster(1315, 670, 760, 1405, scale);
		mutet.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.nota), mutet.width, mutet.height, true);
		mutet.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.notad), mutet.width, mutet.height, true);
		mutet.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.nota), mutet.width, mutet.height, true);
		
		wboard = new Taster(1190, 670, 760, 1280, scale);
		wboard.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.winboard), wboard.width, wboard.height, true);
		wboard.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.winboard), wboard.width, wboard.height, true);
		wboard.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.winboard), wboard.width, wboard.height, true);
		
		
		// Each tile is 144 layout units square scaled, 180 pixels at scale 1.25.
		wall[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gaa), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gab), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gac), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gad), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gae), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gaf), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gah), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gai), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		
		wall[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gba), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbb), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbc), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[11] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbd), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[12] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbe), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[13] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbf), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[14] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbh), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[15] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gbi), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		
		wall[16] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gca), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[17] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gcb), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[18] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gcc), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[19] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gcd), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[20] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gce), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[21] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gcd), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[22] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gce), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		wall[23] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.gcf), (int)(72 * scale * 2), (int)(72 * scale * 2), true);
		
		fgame = new WallTaster(1229, 544, 652, 1338, scale);
		bettext = new Tekst(100, 670, 760, 351, scale, 2, tf);
		wintext = new Tekst(442, 670, 760, 694, scale, 5, tf);
		cachetext = new Tekst(785, 670, 760, 1145, scale, 8, tf);
		rectmaska = new Rect(0, offset, sirmask, vismask);
	}
	
	public void loadZvuk(Context c){
		// Sound ids used below: 6 at spin start, 3 for small wins, 2 for triples, and 4 or 5 as
		// the coin tick chosen by coinsound.
		player = new Zvuk(3);
		player.inicijalizacija(c, 10);
		player.dodajZvuk(1, R.raw.klaka);
		player.dodajZvuk(2, R.raw.dobitak);
		player.dodajZvuk(3, R.raw.smallwin);
		player.dodajZvuk(4, R.raw.na);
		player.dodajZvuk(5, R.raw.nb);
		player.dodajZvuk(6, R.raw.spin);
	}
	
	public void sviraj(int z){
		player.svirajR(z);
	}
	
	public void muteS(boolean m){
		player.setMute(m);
	}
	
	public void initSprites(){
		// nextInt(13) gives 0 to 12, so these fall in 18 to 30, 24 to 36 and 32 to 44.
		max1 = rnd.nextInt(13)+18;
		max2 = rnd.nextInt(13)+24;
		max3 = rnd.nextInt(13)+32;
		speed[0] = 1;
		speed[1] = 1;
		speed[2] = 1;
		// Every reel gets the same 13 sprites, one per slot from fromtop - 2 * visina to fromtop +
		// 10 * visina. Type 2 appears once per reel and types 1 and 3 to 7 twice each; type 2 also
		// pays the most.
		sp[0][0] = new Sprite(pz1, fromtop+2*visina, 0, 1, slike[0]);
		sp[1][0] = new Sprite(pz2, fromtop+2*visina, 1, 1, slike[0]);
		sp[2][0] = new Sprite(pz3, fromtop+2*visina, 2, 1, slike[0]);
		sp[0][1] = new Sprite(pz1, fromtop+visina, 0, 2, slike[1]);
		sp[1][1] = new Sprite(pz2, fromtop+visina, 1, 2, slike[1]);
		sp[2][1] = new Sprite(pz3, fromtop+visina, 2, 2, slike[1]);
		sp[0][2] = new Sprite(pz1, fromtop, 0, 3, slike[2]);
		sp[1][2] = new Sprite(pz2, fromtop, 1, 3, slike[2]);
		sp[2][2] = new Sprite(pz3, fromtop, 2, 3, slike[2]);
		sp[0][3] = new Sprite(pz1, fromtop-visina, 0, 4, slike[3]);
		sp[1][3] = new Sprite(pz2, fromtop-visina, 1, 4, slike[3]);
		sp[2][3] = new Sprite(pz3, fromtop-visina, 2, 4, slike[3]);
		sp[0][4] = new Sprite(pz1, fromtop-2*visina, 0, 5, slike[4]);
		sp[1][4] = new Sprite(pz2, fromtop-2*visina, 1, 5, slike[4]);
		sp[2][4] = new Sprite(pz3, fromtop-2*visina, 2, 5, slike[4]);
		sp[0][5] = new Sprite(pz1, fromtop+3*visina, 0, 6, slike[5]);
		sp[1][5] = new Sprite(pz2, fromtop+3*visina, 1, 6, slike[5]);
		sp[2][5] = new Sprite(pz3, fromtop+3*visina, 2, 6, slike[5]);
		sp[0][6] = new Sprite(pz1, fromtop+4*visina, 0, 7, slike[6]);
		sp[1][6] = new Sprite(pz2, fromtop+4*visina, 1, 7, slike[6]);
		sp[2][6] = new Sprite(pz3, fromtop+4*visina, 2, 7, slike[6]);
		sp[0][7] = new Sprite(pz1, fromtop+5*visina, 0, 1, slike[0]);
		sp[1][7] = new Sprite(pz2, fromtop+5*visina, 1, 1, slike[0]);
		sp[2][7] = new Sprite(pz3, fromtop+5*visina, 2, 1, slike[0]);
		sp[0][8] = new Sprite(pz1, fromtop+6*visina, 0, 3, slike[2]);
		sp[1][8] = new Sprite(pz2, fromtop+6*visina, 1, 3, slike[2]);
		sp[2][8] = new Sprite(pz3, fromtop+6*visina, 2, 3, slike[2]);
		sp[0][9] = new Sprite(pz1, fromtop+7*visina, 0, 4, slike[3]);
		sp[1][9] = new Sprite(pz2, fromtop+7*visina, 1, 4, slike[3]);
		sp[2][9] = new Sprite(pz3, fromtop+7*visina, 2, 4, slike[3]);
		sp[0][10] = new Sprite(pz1, fromtop+8*visina, 0, 5, slike[4]);
		sp[1][10] = new Sprite(pz2, fromtop+8*visina, 1, 5, slike[4]);
		sp[2][10] = new Sprite(pz3, fromtop+8*visina, 2, 5, slike[4]);
		sp[0][11] = new Sprite(pz1, fromtop+9*visina, 0, 6, slike[5]);
		sp[1][11] = new Sprite(pz2, fromtop+9*visina, 1, 6, slike[5]);
		sp[2][11] = new Sprite(pz3, fromtop+9*visina, 2, 6, slike[5]);
		sp[0][12] = new Sprite(pz1, fromtop+10*visina, 0, 7, slike[6]);
		sp[1][12] = new Sprite(pz2, fromtop+10*visina, 1, 7, slike[6]);
		sp[2][12] = new Sprite(pz3, fromtop+10*visina, 2, 7, slike[6]);
		// Equals fromtop + 4 * visina.
		maximum = fromtop+3*visina+visina;
		// One fifteenth of a symbol height, 30 pixels at visina 450.
		dstep = visina / 15;
	}
	
	public void startAnimation(){
		act.testShouldShowInterstital();
		// Same 0 to 12 spread as initSprites, but the later reels start higher: 18 to 30, 28 to 40
		// and 38 to 50.
		max1 = rnd.nextInt(13)+18;
		max2 = rnd.nextInt(13)+28;
		max3 = rnd.nextInt(13)+38;
		sviraj(6);
		stopanim = false;
		startanim = true;
		spin.pressed = false;
		bone.pressed = false;
		bmax.pressed = false;
		spin.enabled = false;
		bone.enabled = false;
		bmax.enabled = false;
		// The bet leaves the credits as the spin starts; any win is added back later, one tick at
		// a time, by countit.
		cache -= bet;
		win = 0;
		// Per-reel spin state is reset so each reel starts the new spin from the same step,
		// unslowed and unplayed.
		reelstep[0] = 1;
		reelstep[1] = 1;
		reelstep[2] = 1;
		usporavanje[0] = usporavanje[1] = usporavanje[2] = false;
		stoptick[0] = stoptick[1] = stoptick[2] = 0;
		played[0] = played[1] = played[2] = false;
	}
	
	public void restartgame(){
		// With the flag set, countit cancels any pending payout tick before the state is reset; it
		// is cleared at the end so later payouts count again.
		prekiniodbrojavanj = true;
		countit();
		win = 0;
		bet = 1;
		cache = 200;
		speedtick = 0;
		speed[0] = 0;speed[1] = 0;speed[2] = 0;
		speedtick = 0;
		startanim = false;
		stopanim = false;
		anim = false;
		initSprites();
		done = false;
		spin.enabled = true;
		bone.enabled = true;
		bmax.enabled = true;
		prekiniodbrojavanj = false;
	}
	
	public void stopAnimation(){
		// Sound id for the result; 0 means no win and selects the losing path below.
		int sviraj = 0;
		speedtick = 0;
		speed[0] = 0;speed[1] = 0;speed[2] = 0;
		speedtick = 0;
		startanim = false;
		stopanim = false;
		anim = false;
		
		// Finds, for each reel, the sprite inside the payline band; if none is inside, that reel
		// keeps its score and poz from the last spin.
		for (i = 0; i < nr; i++){
			for (o = 0; o < ns; o++){
				if (sp[i][o].y >= sbp && sp[i][o].y <= sbp + visina - 1){
					score[i] = sp[i][o].tip;
					poz[i] = o;
				}
			}
		}
		// Counts reels showing type 3: one pays the bet once and two pay it five times, each
		// credit counted as its own tick.
		int detelina = 0;
		for (i = 0; i < nr; i++){
			if (score[i] == 3) detelina++;
		}
		pauza = 180;
		
		if (detelina == 1){
			win = bet * 1;
			sviraj = 3;
			moneycounts = win; umanji = 1;
			coinsound = 4;
		}
		
		if (detelina == 2){
			win = bet * 5;
			sviraj = 3;
			moneycounts = win; umanji = 1;
			coinsound = 4;
		}
		// Three of a kind overrides the type 3 count, so three type 3 symbols pay 20 times the
		// bet, not 5. Every triple multiplier is divisible by 5, so win / 5 ticks of 5 credits pay
		// it exactly; for example bet 2 on type 7 gives 150, paid as 30 ticks 90 ms apart.
		if (score[0] == score[1] && score[1] == score[2]){
			sviraj = 2;
			moneycounts = win/(bet*2);
			switch (score[0]){
				case 1: 
					win = bet * 100;
					pauza = 80;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 2: 
					win = bet * 300;
					pauza = 60;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 3: 
					win = bet * 20; 
					pauza = 150;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 4: 
					win = bet * 30; 
					pauza = 120;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 5: 
					win = bet * 50; 
					pauza = 100;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 6: 
					win = bet * 40; 
					pauza = 100;
					moneycounts = win/5; umanji = 5;
					coinsound = 5;
					break;
				case 7: 
					win = bet * 75; 
					pauza = 90;
					moneycounts = win/5;
					umanji = 5;
					coinsound = 5;
					break;
			}
		}
		// A small win starts counting after one second; a triple first runs winanim at 300 ms and
		// starts the count at 1200 ms.
		if (sviraj != 0) {
			sviraj(sviraj);
			if (sviraj == 3) {
				winloop = true;
				okidac.postDelayed(r, 1000);
			} else { 
				winanimsek = 0;
				winloop = true;
				okidac.postDelayed(ra, 300);
				okidac.postDelayed(r, 1200);
			}
		}
		else {
			// A losing spin has no count to unlock the buttons, so enableKey does it after 650 ms.
			act.showInterstital();
			handler.postDelayed(enableKey, 650);
		}
		
		// Keeps the bet within the credits left after this spin. At 0 credits a winning spin keeps
		// its bet, which its count pays back.
		if (bet > cache && cache > 0) bet = cache;
		// Zero credits after a losing spin ends the game and resets credits, bet and reels.
		if (cache == 0 && sviraj == 0) {
			govers = true;
			win = 0;
			bet = 1;
			cache = 200;
			initSprites();
		}
	}
	
	/**
	 * Runs one payout step and re-posts itself through r every pauza ms until moneycounts reaches
	 * 0. For example, a bet of 1 with one type 3 symbol gives one tick (win 1 to 0, cache + 1),
	 * and the next call 180 ms later unlocks the buttons.
	 */
	void countit(){
		if (prekiniodbrojavanj){
			winloop = false;
			okidac.removeCallbacks(r);
		} else if (moneycounts > 0){
			sviraj(coinsound);
			moneycounts--;
			win -= umanji;
			cache += umanji;
			okidac.postDelayed(r, pauza);
		} else {
			okidac.removeCallbacks(r);
			winloop = false;
			done = false;
			spin.enabled = true;
			bone.enabled = true;
			bmax.enabled = true;
		}
	}
	
	/**
	 * Handler() binds to the thread that constructs this object, so the count callbacks run on
	 * that thread.
	 */
	private Handler okidac = new Handler();
	
	private Runnable r = new Runnable(){

		@Override
		public void run() {
			countit();
			
		}
		
	};
	
	void winanim(){
		// Calls setwin on the three payline sprites while winanimsek is 0 to 5, six times 300 ms
		// apart, and stops on the seventh call.
		if (winanimsek <= 5){
			winanimsek++;
			sp[0][poz[0]].setwin();
			sp[1][poz[1]].setwin();
			sp[2][poz[2]].setwin();
			okidaca.postDelayed(ra, 300);
			
			
		} else {
			okidaca.removeCallbacks(ra);
		}
	}
	
	private Handler okidaca = new Handler();
	
	private Runnable ra = new Runnable(){

		@Override
		public void run() {
			winanim();
		}
		
	};
	
	/**
	 * Steps the bet 1, 2, 3 and so on, wrapping to 1 on reaching maxbet or the credits; with 7
	 * credits it runs 1 to 7, then back to 1.
	 */
	public void addBet(){
		if (bet == maxbet || bet == cache)
			bet = 1;
		else
			bet++;
	}
	
	/**
	 * Toggles between 1 and the smaller of maxbet and the credits; with 7 credits it sets 7, and a
	 * second press sets 1.
	 */
	public void maxBet(){
		if (bet == maxbet || bet == cache){
			bet = 1;
		}
		else
		{
			if (maxbet > cache) bet = cache;
			else bet = maxbet;
		}
	}
	
	
	
	/**
	 * Writes b to the info log under tag s.
	 */
	void printit(String s, String b)
	{
		Log.i(s,b);
	}
}
