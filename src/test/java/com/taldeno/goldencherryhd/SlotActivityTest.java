/*
 * Robolectric tests that drive SlotActivity through Start.tap in 1430x800 layout points and check
 * the shared Singleton, pixels of the drawn screen and sounds counted by the SoundPool shadow.
 * Many tests first tap (700, 200), where a tap closes an info or game-over screen if one is up.
 */
package com.taldeno.goldencherryhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotActivityTest {

	SlotActivity act;
	Singleton stn;
	ShadowSoundPool zvuk;

	@Before
	public void start() throws Exception {
		act = Robolectric.buildActivity(SlotActivity.class).setup().get();
		stn = Singleton.getInstance();
		Field pool = Zvuk.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		// Zvuk holds its SoundPool in a private field, so reflection fetches it to count playbacks
		// per raw resource.
		zvuk = shadowOf((SoundPool) pool.get(stn.player));
	}

	void idle(long ms){
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	int pixel(float x, float y){
		// Same conversion as Start.tap: layout units times scale, plus leftoff and offset, so test
		// points and screen pixels line up.
		return Start.screen(act).getPixel((int)(x * stn.scale + stn.leftoff), (int)(y * stn.scale + stn.offset));
	}

	/** Puts tips a, b, c in the payline, scores it at bet 2 and returns the win. */
	int plati(int a, int b, int c){
		stn.bet = 2;
		stn.sp[0][1].tip = a;
		stn.sp[1][1].tip = b;
		stn.sp[2][1].tip = c;
		// stopAnimation is called straight away, without spinning, so win reflects only the three
		// tips set above.
		stn.stopAnimation();
		return stn.win;
	}

	@Test
	public void startsAsTheManifestJoinsItAndDraws(){
		assertSame(RuntimeEnvironment.getApplication(), stn);
		assertSame(act, stn.act);
		assertEquals(1280, stn.sirina);
		assertEquals(288, stn.visina, 0);
		assertEquals(Color.rgb(20, 40, 110), pixel(700, 200));
		Start.tap(act, 700, 200);
		assertFalse(stn.infoon);
		// the payline symbol of reel 1, tip 2, through the mask
		assertEquals(Color.rgb(235, 180, 0), pixel(225, 200));
	}

	@Test
	public void spinTurnsTheReelsStopsThemOnTheGridAndPays(){
		Start.tap(act, 700, 200);
		// A fixed seed makes whatever stn.rnd draws repeat from run to run.
		stn.rnd = new Random(3);
		Start.tap(act, 1297, 453);
		assertEquals(199, stn.cache);
		assertFalse(stn.spin.enabled);
		// Steps the looper 10 ms at a time, at most 10 s, while a spin is pending or running.
		for (int t = 0; t < 1000 && (stn.startanim || stn.anim); t++) idle(10);
		int isplata = stn.win;
		for (Sprite[] traka : stn.sp){
			HashSet<Float> redovi = new HashSet<>();
			for (Sprite s : traka){
				// Each stopped sprite sits exactly on a grid line fromtop + k * visina, the rule
				// korak's stop step keeps.
				assertEquals(0, (s.y - stn.fromtop) % stn.visina, 0);
				redovi.add(s.y);
			}
			assertEquals(13, redovi.size());
		}
		for (int t = 0; t < 200 && !stn.spin.enabled; t++) idle(100);
		assertTrue(stn.spin.enabled);
		assertEquals(199 + isplata, stn.cache);
		assertEquals(1, zvuk.getResourcePlaybacks(R.raw.spin).size());
		// One klaka per reel, since korak's played flags allow one stop sound each.
		assertEquals(3, zvuk.getResourcePlaybacks(R.raw.klaka).size());
	}

	@Test
	public void payTable(){
		assertEquals(0, plati(1, 4, 5));
		assertEquals(2, plati(3, 1, 4));
		assertEquals(10, plati(4, 3, 3));
		assertEquals(40, plati(3, 3, 3));
	}

	@Test
	public void threeOfAKindFlashesAndCountsIntoTheCredits(){
		stn.spin.enabled = false;
		stn.cache = 0;
		plati(7, 7, 7);
		assertEquals(2, stn.bet);
		idle(350);
		assertTrue(stn.sp[0][1].win);
		idle(5000);
		assertFalse(stn.sp[2][1].win);
		// By 5 s the win is counted into the credits from 0 and the flashing has ended.
		assertEquals(150, stn.cache);
		assertTrue(stn.spin.enabled);
		assertTrue(zvuk.wasResourcePlayed(R.raw.dobitak));
		assertEquals(30, zvuk.getResourcePlaybacks(R.raw.nb).size());
	}

	@Test
	public void everyTenthSpinReadiesAnAdThatALossShows(){
		for (int i = 0; i < 9; i++) act.testShouldShowInterstital();
		assertFalse(act.interstitial.isLoaded());
		stn.startAnimation();
		// startAnimation counts the tenth spin, which loads the ad; the loss below shows it.
		assertTrue(act.interstitial.isLoaded());
		plati(1, 4, 5);
		assertFalse(act.interstitial.isLoaded());
		idle(600);
		assertFalse(stn.spin.enabled);
		idle(100);
		assertTrue(stn.bone.enabled);
	}

	@Test
	public void betKeysWorkOnlyWhileEnabled(){
		Start.tap(act, 700, 200);
		Start.tap(act, 1297, 90);
		assertEquals(2, stn.bet);
		Start.tap(act, 1297, 248);
		assertEquals(10, stn.bet);
		stn.bone.enabled = false;
		// onTouchEvent ignores a disabled bet key, so the bet stays 10.
		Start.tap(act, 1297, 90);
		assertEquals(10, stn.bet);
	}

	@Test
	public void betRules(){
		// addBet wraps 10 to 1, and 3 to 1 with only 3 credits; maxBet goes to the credits, then
		// back to 1.
		stn.bet = 10;
		stn.addBet();
		assertEquals(1, stn.bet);
		stn.cache = 3;
		stn.bet = 3;
		stn.addBet();
		assertEquals(1, stn.bet);
		stn.maxBet();
		assertEquals(3, stn.bet);
		stn.maxBet();
		assertEquals(1, stn.bet);
	}

	@Test
	public void noteKeyMutesAndShowsIt(){
		Start.tap(act, 700, 200);
		Start.tap(act, 1360, 715);
		assertTrue(stn.player.mute);
		// The key now draws its disabled bitmap, since muting clears enabled.
		assertEquals(Color.rgb(95, 95, 95), pixel(1395, 750));
		stn.sviraj(6);
		assertFalse(zvuk.wasResourcePlayed(R.raw.spin));
		Start.tap(act, 1360, 715);
		assertFalse(stn.player.mute);
	}

	@Test
	public void winBoardOpensThePayTableAndATapOnlyClosesIt(){
		Start.tap(act, 700, 200);
		Start.tap(act, 1235, 715);
		assertTrue(stn.infoon);
		// This tap lands on the spin key but only closes the pay table, so no spin starts.
		Start.tap(act, 1297, 453);
		assertFalse(stn.infoon);
		assertTrue(stn.spin.enabled);
	}

	@Test
	public void gameOverAtNoCreditsAfterALossAndATapRestarts(){
		Start.tap(act, 700, 200);
		stn.cache = 1;
		stn.startAnimation();
		plati(1, 4, 5);
		assertTrue(stn.govers);
		assertEquals(Color.rgb(150, 0, 0), pixel(700, 200));
		plati(7, 7, 7);
		idle(1300);
		// A win scored during game over is not carried into the restarted game, which begins at
		// 200 credits and bet 1.
		Start.tap(act, 700, 200);
		assertFalse(stn.govers);
		assertEquals(1, stn.bet);
		idle(5000);
		assertEquals(0, stn.win);
		assertEquals(200, stn.cache);
		assertTrue(stn.spin.enabled);
	}

	@Test
	public void wallOpensTheStore(){
		Start.tap(act, 700, 200);
		// (1283, 598) is the wall key; amazon picks which store URL it opens.
		Start.tap(act, 1283, 598);
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:Taldeno", i.getDataString());
		stn.amazon = true;
		Start.tap(act, 1283, 598);
		assertEquals("amzn://apps/android?s=Taldeno", shadowOf(act).getNextStartedActivity().getDataString());
	}
}
