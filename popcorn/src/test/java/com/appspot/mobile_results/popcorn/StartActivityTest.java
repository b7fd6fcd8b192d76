/*
 * Runs popcorn as a user would, through a Host that starts StartActivity, lets time pass in
 * milliseconds, taps, drags, presses back and changes focus, each step finding views by tag.
 * Checks cover view state, Creation's maps and audio, strings saved through IO, "play_script" log
 * entries and the banner's last ad request. A test that needs a starting state writes it with io
 * before making its Host, so the app reads those values when it starts. round() is the shared path
 * from the opening to a running round.
 */
package com.appspot.mobile_results.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** popcorn's jobs, each run as a user runs it: through StartActivity, touches, back and focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

	/**
	 * Built on the application context, so a test can preset saved strings and read back what the
	 * app saved.
	 */
	private final IO io = new IO(RuntimeEnvironment.getApplication());

	/**
	 * Casts to TextView, so the tag must name a text view that is currently shown.
	 */
	private String text(Host host, String tag) {
		return ((TextView) host.find(tag)).getText().toString();
	}

	/**
	 * The container whose background the opening swaps and whose children are cleared when focus
	 * is lost.
	 */
	private View parent(Host host) {
		return host.activity().findViewById(R.id.fl_start_container);
	}

	/** Starts the app, waits out the opening, taps play on the menu and on the set-up. */
	private Host round() {
		Host host = new Host();
		// 7000 ms covers the 2500 + 4000 ms opening checked in the first test, after which
		// "freeplay" can be tapped.
		host.run(7000);
		host.tap("freeplay");
		// The 300 ms pauses let each tap's screen change finish before the next find.
		host.run(300);
		host.tap("tv_play_freeplay");
		host.run(300);
		return host;
	}

	@Test
	public void opening_turns_the_background_red_then_movies_grow_on_the_main_menu() {
		Host host = new Host();
		host.run(2500);
		assertTrue(parent(host).getBackground() instanceof TransitionDrawable);
		assertEquals("Stellar", text(host, "tv_logo"));
		host.run(4000);
		assertNull(host.find("tv_logo"));
		assertEquals("Play", text(host, "freeplay"));
		assertTrue(parent(host).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		// The view is kept in a variable because its tag is gone once it is removed; scale and
		// alpha are then read from that same view.
		View movie = host.find("*movie1");
		host.run(2500);
		assertTrue(movie.getScaleX() > 0.5f);
		host.run(3000);
		assertTrue(movie.getAlpha() < 1f);
		host.run(2000);
		assertNull(host.find("*movie1"));
		assertNotNull(host.find("*movie2"));
	}

	@Test
	public void setup_shows_saved_sliders_and_keeps_a_change() {
		Host host = new Host();
		host.run(7000);
		host.tap("freeplay");
		host.run(300);
		assertNull(host.find("mainmenu"));
		assertEquals(2, ((SeekBar) host.find("sb_frequency")).getProgress());
		assertEquals(1, ((SeekBar) host.find("sb_speed")).getProgress());
		// Dragging 300 px left pins the bar at 0; the change must reach both the live map and the
		// saved string.
		host.drag("sb_frequency", -300);
		assertEquals(0, (int) host.creation().hm_ints.get("sb_frequency"));
		assertEquals("0", io.openString("sb_frequency", ""));
		host.back();
		host.run(300);
		host.tap("freeplay");
		host.run(300);
		assertEquals(0, ((SeekBar) host.find("sb_frequency")).getProgress());
	}

	@Test
	public void a_round_counts_down_shows_the_tutorial_then_pieces_fall() {
		Host host = round();
		assertNull(host.find("ll_setupgame"));
		assertNotNull(host.find("scene1"));
		assertEquals("2-1", io.openString("levelnumber", ""));
		int sounds = host.creation().audio.hm_mp.size();
		StringBuilder counted = new StringBuilder();
		// Six one-second samples give "43321": one digit is seen twice, and by the last sample the
		// countdown view is gone.
		for (int i = 0; i < 6; i++) {
			host.run(1000);
			if (host.find("tv_countdown") != null) counted.append(text(host, "tv_countdown"));
		}
		assertEquals("43321", counted.toString());
		// The countdown adds four sounds to the audio map.
		assertEquals(sounds + 4, host.creation().audio.hm_mp.size());
		assertNull(host.find("tv_countdown"));
		for (String tag : new String[] {"waterlevel", "bucketback", "bucketfront", "bucketcount", "finger"}) {
			assertNotNull(tag, host.find(tag));
		}
		host.run(4000);
		assertNull(host.find("finger"));
		assertNotNull(host.find("*drop1"));
		assertNotNull(((AdView) host.activity().findViewById(R.id.adView)).getLastRequest());
	}

	@Test
	public void frequency_one_keeps_its_own_pace_after_the_first_piece() {
		io.saveString("creation_ints", "gamesplayed:3;");
		io.saveString("sb_frequency", "1");
		Host host = round();
		host.run(10000);
		List<String> played = new ArrayList<String>();
		// The messages logged under "play_script"; an indexOf below lastIndexOf proves that script
		// ran at least twice.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("play_script")) played.add(item.msg);
		assertTrue(played.contains("script: _re_s1_f1"));
		assertTrue(played.indexOf("script: _speed1_freq1") < played.lastIndexOf("script: _speed1_freq1"));
		assertFalse(played.contains("script: _speed1_freq0"));
	}

	@Test
	public void pieces_and_scripts_get_by_with_what_is_missing() {
		Host host = new Host();
		host.run(7000);
		Creation c = host.creation();
		// At 360dp and xxhdpi the parent is 1080 px wide, so "x0.5" gives 540 px.
		c.embody("iv,parent,wide,popcorn1,0,n,n,n,c,c,x0.5,n,n,f,f,n,n,n,n,n,n,n", c.mParent);
		assertEquals(540, host.find("wide").getLayoutParams().width);
		assertTrue(host.find("wide").getLayoutParams().height > 0);
		// A script name with no match must not throw.
		c.play_script("_nosuchscript");
		// Here killhandlers runs first, so the step after it never stores "after"; the same step
		// alone does.
		c.play_script("1ÜkillhandlersÜnÜnÒ1ÜhmsÜafterÜyes");
		host.run(100);
		assertNull(c.hm_strings.get("after"));
		c.play_script("1ÜhmsÜafterÜyes");
		host.run(100);
		assertEquals("yes", c.hm_strings.get("after"));
	}

	@Test
	public void the_dragged_bucket_catches_a_piece() {
		io.saveString("creation_ints", "gamesplayed:3;");
		Host host = round();
		host.run(6500);
		View drop = host.find("*drop1");
		View front = host.find("bucketfront");
		// Horizontal distance between the two views' centres, so the drag lines the bucket up
		// under the piece.
		int dx = (int) (drop.getX() + drop.getWidth() / 2 - front.getX() - front.getWidth() / 2);
		host.drag("bucketfront", dx);
		// The centres must match within 42 px.
		assertEquals(drop.getX() + drop.getWidth() / 2, front.getX() + front.getWidth() / 2, 42);
		host.run(4000);
		assertEquals(0f, drop.getAlpha(), 0f);
		int drops = host.creation().hm_ints.get("drops");
		assertTrue(drops >= 1);
		assertEquals(Integer.toString(drops), text(host, "bucketcount"));
	}

	@Test
	public void misses_raise_the_level_until_game_over() {
		// A saved best of 3 for "2-1" means the end screen shows the larger of 3 and this round's
		// drops.
		io.saveString("creation_ints", "gamesplayed:3;2-1:3;highscore:3;");
		Host host = round();
		host.run(6500);
		// A smaller Y later means the water level has moved up the screen.
		float level = host.find("waterlevel").getY();
		host.run(9000);
		assertTrue(host.find("waterlevel").getY() < level);
		host.run(110000);
		assertNotNull(host.find("gameover"));
		assertEquals(4, (int) host.creation().hm_ints.get("gamesplayed"));
		// The end screen's number texts each carry a trailing space.
		assertEquals("2-1 ", text(host, "levelnumber"));
		int drops = host.creation().hm_ints.get("drops");
		assertEquals(drops + " ", text(host, "totaldrops"));
		assertEquals(Math.max(3, drops), (int) host.creation().hm_ints.get("2-1"));
		assertEquals(Math.max(3, drops) + " ", text(host, "highscore"));
		host.tap("restart");
		host.run(300);
		assertNull(host.find("gameover"));
		assertNotNull(host.find("tv_countdown"));
		host.run(7000);
		// Ends the second round at once instead of waiting for misses.
		host.creation().play_script0("_game_over");
		host.run(8000);
		host.tap("gotomain");
		host.run(300);
		assertNotNull(host.find("mainmenu"));
	}

	@Test
	public void back_does_nothing_in_a_round_and_returns_to_the_main_menu_elsewhere() {
		Host host = round();
		// Back during the countdown leaves the round on screen.
		host.back();
		host.run(300);
		assertNotNull(host.find("tv_countdown"));
		assertNull(host.find("mainmenu"));
		host.run(6500);
		assertNotNull(host.find("bucketfront"));
		assertNull(host.find("mainmenu"));
		host.creation().play_script0("_game_over");
		host.run(8000);
		host.back();
		host.run(300);
		assertNotNull(host.find("mainmenu"));
		host.tap("freeplay");
		host.run(300);
		host.back();
		host.run(300);
		assertNull(host.find("ll_setupgame"));
		assertNotNull(host.find("mainmenu"));
	}

	@Test
	public void leaving_saves_the_maps_and_coming_back_restores_them_at_the_main_menu() {
		Host host = round();
		host.creation().hm_strings.put("note", "kept");
		// Losing focus drops the Creation, empties the container and saves the maps, including the
		// added note.
		host.focus(false);
		assertNull(host.activity().creation);
		assertEquals(0, ((ViewGroup) parent(host)).getChildCount());
		assertTrue(io.openString("creation_strings", "").contains("note:kept;"));
		host.focus(true);
		host.run(300);
		assertEquals("kept", host.creation().hm_strings.get("note"));
		// The slider is back to its starting value of 2, and the restored screen is the main menu
		// without the logo.
		assertEquals(2, (int) host.creation().hm_ints.get("sb_frequency"));
		assertNotNull(host.find("mainmenu"));
		assertNull(host.find("tv_logo"));
		assertEquals(0, (int) host.creation().hm_ints.get("backdisabled"));
	}
}
