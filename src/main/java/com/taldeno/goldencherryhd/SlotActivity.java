package com.taldeno.goldencherryhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import ads.Interstitial;

public class SlotActivity extends Activity {

	Singleton stn;
	Ekran ekran;
	Interstitial interstitial = new Interstitial();
	int brojspinova = 0;
	Handler okidac = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stn = Singleton.getInstance();
		stn.act = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		stn.sirina = dm.widthPixels;
		stn.visinaekrana = dm.heightPixels;
		if (stn.firstload){
			stn.firstload = false;
			stn.loadimages(getResources());
			stn.loadZvuk(this);
			stn.initSprites();
		}
		ekran = new Ekran(this);
		setContentView(ekran);
		okidac.post(korak);
	}

	@Override
	protected void onDestroy() {
		okidac.removeCallbacks(korak);
		super.onDestroy();
	}

	// Steps the reels and redraws the game framerate times a second.
	Runnable korak = new Runnable(){

		@Override
		public void run() {
			ekran.korak();
			ekran.invalidate();
			okidac.postDelayed(korak, 1000 / Singleton.framerate);
		}

	};

	/**
	 * Counts the spins and readies an interstitial on every tenth.
	 */
	public void testShouldShowInterstital(){
		brojspinova++;
		if (brojspinova % 10 == 0) interstitial.load();
	}

	public void showInterstital(){
		if (interstitial.isLoaded()) interstitial.show();
	}

	class Ekran extends View {

		public Ekran(Context c){
			super(c);
		}

		/**
		 * Moves each running reel down by its speed, wrapping a sprite that passes the strip's
		 * end back by duzinatrake. Past its max tick a reel slows by dstep a tick down to dstep,
		 * then stops on the first grid line (fromtop + k * visina) it reaches.
		 */
		void korak(){
			if (stn.startanim){
				stn.startanim = false;
				stn.anim = true;
				stn.speedtick = 0;
				stn.speed[0] = stn.speed[1] = stn.speed[2] = stn.mspeed;
			}
			if (!stn.anim) return;
			stn.speedtick++;
			int max[] = {stn.max1, stn.max2, stn.max3};
			for (int i = 0; i < Singleton.nr; i++){
				if (stn.reelstep[i] == 0) continue;
				if (stn.speedtick > max[i]) stn.usporavanje[i] = true;
				if (stn.usporavanje[i]) stn.speed[i] = Math.max(stn.speed[i] - stn.dstep, stn.dstep);
				int pomak = (int)stn.speed[i];
				int dogrida = (int)(((stn.fromtop - stn.sp[i][0].y) % stn.visina + stn.visina) % stn.visina);
				if (stn.speed[i] == stn.dstep && dogrida <= pomak){
					pomak = dogrida;
					stn.reelstep[i] = 0;
				}
				for (Sprite s : stn.sp[i]){
					s.y += pomak;
					if (s.y >= stn.fromtop - 2 * stn.visina + stn.duzinatrake) s.y -= stn.duzinatrake;
				}
				if (stn.reelstep[i] == 0 && !stn.played[i]){
					stn.played[i] = true;
					stn.sviraj(1);
				}
			}
			stn.stopanim = stn.reelstep[0] + stn.reelstep[1] + stn.reelstep[2] == 0;
			if (stn.stopanim) stn.stopAnimation();
		}

		@Override
		protected void onDraw(Canvas c){
			c.drawBitmap(stn.pozadina, stn.leftoff, 0, null);
			for (Sprite[] traka : stn.sp)
				for (Sprite s : traka)
					if (s.y > stn.minrender && s.y < stn.maximum) s.draw(c);
			c.drawBitmap(stn.maska, stn.leftoff, stn.offset, null);
			stn.spin.draw(c);
			stn.bone.draw(c);
			stn.bmax.draw(c);
			stn.mutet.draw(c);
			stn.wboard.draw(c);
			stn.fgame.draw(c);
			stn.bettext.draw(c, String.valueOf(stn.bet));
			stn.wintext.draw(c, String.valueOf(stn.win));
			stn.cachetext.draw(c, String.valueOf(stn.cache));
			c.drawRect(stn.rectd, stn.painter);
			c.drawRect(stn.rectl, stn.painter);
			c.drawRect(stn.rectg, stn.painter);
			if (stn.infoon) c.drawBitmap(stn.info, stn.leftoff, stn.offset, null);
			if (stn.govers) c.drawBitmap(stn.gover, stn.leftoff, stn.offset, null);
		}

		/**
		 * A key shows pressed while the finger is down on it and acts when it lifts. While the
		 * info or game-over screen is up, a tap only closes it.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent e){
			for (Taster t : new Taster[]{stn.spin, stn.bone, stn.bmax, stn.mutet, stn.wboard})
				t.pressed = e.getAction() == MotionEvent.ACTION_DOWN && t.isColision(e);
			if (e.getAction() != MotionEvent.ACTION_UP) return true;
			if (stn.infoon) stn.infoon = false;
			else if (stn.govers){
				stn.govers = false;
				stn.restartgame();
			}
			else if (stn.spin.enabled && stn.spin.isColision(e)) stn.startAnimation();
			else if (stn.bone.enabled && stn.bone.isColision(e)) stn.addBet();
			else if (stn.bmax.enabled && stn.bmax.isColision(e)) stn.maxBet();
			else if (stn.mutet.isColision(e)){
				stn.mutet.enabled = !stn.mutet.enabled;
				stn.muteS(!stn.mutet.enabled);
			}
			else if (stn.wboard.isColision(e)) stn.infoon = true;
			else if (stn.fgame.isColision(e))
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stn.amazon
						? "amzn://apps/android?s=Taldeno" : "market://search?q=pub:Taldeno")));
			return true;
		}
	}
}
