/*
 * Each test builds a part from the Robolectric application context, drives it through its public
 * calls, and reads private players and handlers by reflection. idle moves main-looper time
 * forward, so handler-posted work runs when the test chooses. That work includes sound release,
 * Web's queue polls and ad schedules. setUp gives every media source a 200 ms duration, which lets
 * finished sounds clear within a 300 ms idle. The IO instance writes the string settings each test
 * changes: sound, music, priority_next_task, secondary_async_on and spartan.
 */
package com.appspot.mobile_results.dropinbucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The parts the game reaches through their public calls: sound, the alpha store, puzzles, web, ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

	private Context context;
	private IO io;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		io = new IO(context);
		// MediaInfo(200, 0) is a 200 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/**
	 * getDeclaredField only searches the object's own class, and a renamed field throws
	 * NoSuchFieldException.
	 */
	private Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The clock moves in a single step, and every task due inside that window runs.
	 */
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void sounds_follow_the_sound_and_music_settings() throws Exception {
		Audio audio = new Audio(context);
		audio.play_sound("waterdrop1");
		assertEquals(1, audio.hm_mp.size());
		assertTrue(audio.hm_mp.get(0).isPlaying());
		// With sound "off", neither call starts a player: hm_mp stays at one and mp0 stays null.
		io.saveString("sound", "off");
		audio.play_sound("waterdrop1");
		audio.play_1_sound(R.raw.drums);
		assertEquals(1, audio.hm_mp.size());
		assertNull(field(audio, "mp0"));
		io.saveString("sound", "on");
		// play_1_sound keeps a single player: a second call while the first is playing leaves mp0
		// unchanged. Idling 300 ms, past the 200 ms duration, clears it.
		audio.play_1_sound(R.raw.drums);
		Object first = field(audio, "mp0");
		audio.play_1_sound(R.raw.success);
		assertSame(first, field(audio, "mp0"));
		idle(300);
		assertNull(field(audio, "mp0"));

		// No music setting has been saved yet, so the first call makes no player. After "on", the
		// ambient player loops, and kill_music nulls it.
		audio.play_ambient(R.raw.waterpour);
		assertNull(field(audio, "mp_ambient"));
		io.saveString("music", "on");
		audio.play_ambient(R.raw.waterpour);
		MediaPlayer music = (MediaPlayer) field(audio, "mp_ambient");
		assertTrue(music.isLooping() && music.isPlaying());
		audio.kill_music();
		assertNull(field(audio, "mp_ambient"));

		// A path that can't be read plays nothing and takes no slot; past ten sounds, a player is let go.
		ArrayList<ShadowMediaPlayer> made = new ArrayList<ShadowMediaPlayer>();
		// The listener records shadows in creation order, so made's indexes follow the play calls.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
		ShadowMediaPlayer.addException(DataSource.toDataSource("/no/such.ogg"), new IOException("unreadable"));
		audio.play_sound("/no/such.ogg");
		assertEquals(ShadowMediaPlayer.State.END, made.get(0).getState());
		made.clear();
		// made was cleared first, so indexes 0 to 10 are the eleven calls in order.
		for (int i = 0; i < 11; i++) audio.play_sound("waterdrop1");
		assertEquals(ShadowMediaPlayer.State.STARTED, made.get(9).getState());
		assertEquals(ShadowMediaPlayer.State.END, made.get(10).getState());
	}

	@Test
	public void encryption_keeps_letters_in_the_alpha_of_t_launcher() {
		Encryption encryption = new Encryption(context);
		// Before initializeEncryption, the round trip yields null.
		assertNull(encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(1)));
		// Initializing writes the 144-pixel-wide t_launcher bitmap, and each number then maps to
		// an alpha and back to its letter.
		encryption.initializeEncryption(new ArrayList<String>(Arrays.asList("1:a", "145:t", "300:z")));
		assertTrue(io.isBitmapFile("t_launcher"));
		assertEquals(144, io.openBitmap("t_launcher", "high").getWidth());
		assertEquals(253, encryption.encryptedAlpha(1));
		assertEquals("a", encryption.interpretEncryptedAlpha(253));
		assertEquals("t", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(145)));
		assertEquals("z", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(300)));
		// A second initialization leaves the letter already stored for 1.
		encryption.initializeEncryption(new ArrayList<String>(Arrays.asList("1:b")));
		assertEquals("a", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(1)));

		// A fresh Encryption reads both changes, so they are kept in storage, not only in this
		// instance.
		encryption.enc_saveTrue(300);
		encryption.enc_saveVal(1, "e");
		Encryption reopened = new Encryption(context);
		assertEquals(254, reopened.encryptedAlpha(300));
		assertEquals("e", reopened.interpretEncryptedAlpha(reopened.encryptedAlpha(1)));

		HashMap<String, ArrayList<String>> boards = new HashMap<String, ArrayList<String>>();
		// The first row's field 21 is "5:a" and the second's is "n", so only "5:a" comes back.
		boards.put("b", new ArrayList<String>(Arrays.asList(
				"iv,b,p1,x,0,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,5:a", "iv,b,p2,x,0,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n")));
		assertEquals("5:a", encryption.initialEncryptedValues_from_boards(boards, 21));
	}

	private boolean opaque(Bitmap bm, int x, int y) {
		return Color.alpha(bm.getPixel(x, y)) > 128;
	}

	@Test
	public void puzzle_pieces_interlock_and_the_outline_follows_them() {
		Bitmap scene = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		scene.eraseColor(Color.RED);
		// Two rows of three 100 by 100 cells; each bound reaches 25 px into the neighbour, so
		// top(2,3) = 100 - 25 = 75 and bottom(1,3) = 100 + 25 = 125. At the scene's edges a bound
		// stops at 0, 200 or 300.
		PuzzleOutline puzzle = new PuzzleOutline(context, 300, 200, 2, 3, scene);
		assertEquals(75, puzzle.top(2, 3));
		assertEquals(75, puzzle.top("2_3"));
		assertEquals(200, puzzle.bottom(2, 3));
		assertEquals(125, puzzle.bottom(1, 3));
		assertEquals(175, puzzle.left(2, 3));
		assertEquals(175, puzzle.left("2_3"));
		assertEquals(300, puzzle.right(2, 3));
		assertEquals(0, puzzle.left(1, 1));

		Bitmap first = puzzle.draw_piece(1, 1), second = puzzle.draw_piece(1, 2);
		assertEquals(125, first.getWidth());
		assertEquals(125, first.getHeight());
		assertEquals(Color.RED, first.getPixel(50, 50));
		// The point (120, 2) lies in the margin beside the tab, so it stays clear.
		assertFalse(opaque(first, 120, 2));
		// x - left(1,2) maps a point in the first piece's overlap strip into the second piece's
		// own pixels. A point that is opaque in both or in neither is a clash. The cell boundary x
		// = 100 is skipped, and under 40 clashes allows for antialiased edges.
		int clashes = 0;
		for (int y = 10; y < 95; y++) {
			for (int x = 76; x < 125; x++) {
				if (x == 100) continue;
				if (opaque(first, x, y) == opaque(second, x - puzzle.left(1, 2), y)) clashes++;
			}
		}
		assertTrue("pieces overlap or leave gaps at " + clashes + " points", clashes < 40);

		// The outline covers the whole scene. It is clear inside a cell, and a stroke within 5 px
		// of x = 100 marks the column boundary.
		Bitmap outline = puzzle.puzzle_outline();
		assertEquals(300, outline.getWidth());
		assertFalse(opaque(outline, 50, 50));
		boolean stroke = false;
		for (int x = 95; x <= 105; x++) stroke |= opaque(outline, x, 3);
		assertTrue(stroke);
	}

	/**
	 * The download runs on AsyncTask's worker thread over a real socket. The loop sleeps in real
	 * time and then idles the looper so onPostExecute is delivered. It stops after 500 rounds,
	 * about 5 s, and leaves any failure to the assertions that follow.
	 */
	private void awaitQueue(Web web) throws Exception {
		for (int i = 0; i < 500 && !web.async_queue.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void web_downloads_queued_bitmaps_into_the_cache() throws Exception {
		Bitmap served = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		served.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		served.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port; every path serves the same PNG.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
			Web web = new Web(context);
			web.re_source = new HashMap<String, String>();
			// The queued names are photo and other_thumb, so the keys Web reads are photo_s and
			// other_thumb, with the URL as field 3.
			web.re_source.put("photo_s", "bitmap,photo,1," + url);
			web.re_source.put("other_thumb", "bitmap,other_thumb,1," + url);

			// While paused, run only reposts itself after 6 s: the queue keeps its entry and
			// AsyncHandler is set.
			io.saveString("secondary_async_on", "true");
			web.async_queue = new ArrayList<String>(Arrays.asList("bitmap,photo,1"));
			web.AsyncRunnable.run();
			assertEquals(1, web.async_queue.size());
			assertNotNull(web.AsyncHandler);
			io.saveString("secondary_async_on", "false");

			// The stored task goes to the head of the queue and the key is reset before the queue
			// is worked.
			io.saveString("priority_next_task", "bitmap,sphere,1");
			web.AsyncRunnable.run();
			assertEquals("null", io.openString("priority_next_task", "null"));
			awaitQueue(web);
			assertTrue(io.isBitmapFile("photo"));
			assertEquals(30, io.openBitmap("photo", "low").getWidth());

			// Once the queue is empty, Web polls every 3 s, so idling 3000 ms picks up the new
			// entry without calling run.
			web.async_queue.add("bitmap,other_thumb,1");
			idle(3000);
			awaitQueue(web);
			assertTrue(io.isBitmapFile("other_thumb"));

			// An entry that is not a bitmap task is dropped; offline, the queue waits for the network.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo online = cm.getActiveNetworkInfo();
			shadowOf(cm).setActiveNetworkInfo(null);
			web.re_source.put("late_thumb", "bitmap,late_thumb,1," + url);
			// "" splits to [""], whose first field is not "bitmap", so it is dropped. Offline,
			// late_thumb stays queued and is rechecked every 3 s until the network returns.
			web.async_queue.addAll(Arrays.asList("", "bitmap,late_thumb,1"));
			idle(3000);
			assertEquals(Arrays.asList("bitmap,late_thumb,1"), web.async_queue);
			shadowOf(cm).setActiveNetworkInfo(online);
			idle(3000);
			awaitQueue(web);
			assertTrue(io.isBitmapFile("late_thumb"));
		} finally {
			// The server stops in finally, so its port is released even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void ads_show_the_banner_once_and_schedule_interstitials_for_spartan_only() throws Exception {
		// Ads works on the activity's adView and ad_container, so a full Host is needed.
		Host host = new Host();
		Ads ads = new Ads(context, host.activity());
		AdView adView = (AdView) host.activity().findViewById(R.id.adView);
		ads.loadBannerAd();
		AdRequest request = adView.getLastRequest();
		assertNotNull(request);
		assertEquals(View.VISIBLE, host.activity().findViewById(R.id.ad_container).getVisibility());
		// The same last request means the second call loaded nothing new.
		ads.loadBannerAd();
		assertSame(request, adView.getLastRequest());
		ads.hideBannerAd();
		assertEquals(View.GONE, adView.getVisibility());
		ads.showBannerAd();
		assertEquals(View.VISIBLE, adView.getVisibility());

		// kill_handlers nulls the handler. Idling 2500 ms passes both the 1000 and 2000 ms delays,
		// yet no interstitial appears; with spartan "f", do_ad_in schedules nothing.
		ads.do_ad_in(1000, 2000);
		ads.do_ad_in(1000, 2000);
		assertNotNull(ads.AdHandler);
		ads.kill_handlers();
		assertNull(ads.AdHandler);
		idle(2500);
		assertNull(field(ads, "interstitial"));
		io.saveString("spartan", "f");
		ads.do_ad_in(1000, 2000);
		assertNull(ads.AdHandler);
	}
}
