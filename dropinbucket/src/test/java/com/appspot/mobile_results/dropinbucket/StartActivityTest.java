/*
 * Plays the game end to end under Robolectric on a fixed 480x854 portrait mdpi screen, driving
 * StartActivity through a Host helper that waits with run, taps, drags, presses back, changes
 * focus and finds views by tag. Tests seed stored strings through io before building a Host, so
 * the game starts from them, then check the outcome in the creation's hm_ints and hm_strings maps,
 * the views and the stored strings.
 */
package com.appspot.mobile_results.dropinbucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game's jobs, each run as a user runs it: through StartActivity, touches, back and focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

	/**
	 * Saved before a Host is built, values here are what the game reads at start, as the seeded
	 * sliders and counts below show.
	 */
	private final IO io = new IO(RuntimeEnvironment.getApplication());

	/**
	 * Throws ClassCastException if the tagged view is not a TextView, and NullPointerException if
	 * no view has that tag.
	 */
	private String text(Host host, String tag) {
		return ((TextView) host.find(tag)).getText().toString();
	}

	/** Starts the app, waits out the opening and taps freeplay, then play. */
	private Host round() {
		Host host = new Host();
		// 3500 outlasts the opening: the logo is still shown after 500 and gone after 3500 in
		// total.
		host.run(3500);
		host.tap("freeplay");
		host.run(100);
		host.tap("tv_play_freeplay");
		host.run(500);
		return host;
	}

	@Test
	public void opening_then_main_menu_with_clouds() {
		Host host = new Host();
		host.run(500);
		assertEquals("Stellar", text(host, "tv_logo"));
		host.run(3000);
		assertNull(host.find("tv_logo"));
		assertNotNull(host.find("mainmenu"));
		assertEquals("Free Play", text(host, "freeplay"));
		assertNotNull(host.find("*cloud1"));
	}

	@Test
	public void setup_shows_saved_sliders_and_keeps_a_change() {
		Host host = new Host();
		host.run(3500);
		host.tap("freeplay");
		host.run(100);
		assertNotNull(host.find("ll_setupgame"));
		// With nothing saved, frequency starts at 2 and speed at 1.
		assertEquals(2, ((SeekBar) host.find("sb_frequency")).getProgress());
		assertEquals(1, ((SeekBar) host.find("sb_speed")).getProgress());
		// A 300 pixel drag takes speed to its top value of 3, which lands in hm_ints and in
		// storage at once, so it is still there after back and a new setup.
		host.drag("sb_speed", 300);
		assertEquals(3, (int) host.creation().hm_ints.get("sb_speed"));
		assertEquals("3", io.openString("sb_speed", ""));
		host.back();
		host.run(100);
		host.tap("freeplay");
		host.run(100);
		assertEquals(3, ((SeekBar) host.find("sb_speed")).getProgress());
	}

	@Test
	public void a_round_plays_the_tutorial_then_drops_fall_and_the_banner_is_requested() {
		Host host = round();
		for (String tag : new String[] {"scene1", "waterlevel", "bucketback", "bucketfront", "bucketcount", "finger"}) {
			assertNotNull(tag, host.find(tag));
		}
		// No drop falls while the tutorial finger shows; after 4000 more the finger is gone and
		// drops fall.
		assertNull(host.find("*drop1"));
		host.run(4000);
		assertNull(host.find("finger"));
		assertNotNull(host.find("*drop1"));
		assertNotNull(((AdView) host.activity().findViewById(R.id.adView)).getLastRequest());
		assertEquals(View.VISIBLE, host.activity().findViewById(R.id.ad_container).getVisibility());
	}

	@Test
	public void top_speed_and_frequency_send_cats_and_dogs() {
		io.saveString("sb_speed", "3");
		io.saveString("sb_frequency", "3");
		// Saved maps use "key:value;" pairs.
		io.saveString("creation_ints", "gamesplayed:3;");
		Host host = round();
		assertNotNull(host.find("*catordog1"));
		assertNull(host.find("*drop1"));
	}

	@Test
	public void the_dragged_bucket_catches_a_drop() {
		io.saveString("creation_ints", "gamesplayed:3;");
		Host host = round();
		host.run(200);
		View drop = host.find("*drop1");
		View front = host.find("bucketfront");
		// Gap between the two centers: a drop at x 100, width 40 (center 120) and a bucket at x
		// 300, width 100 (center 350) give dx = -230.
		int dx = (int) (drop.getX() + drop.getWidth() / 2 - front.getX() - front.getWidth() / 2);
		host.drag("bucketfront", dx);
		// The back of the bucket follows the front to within half a pixel.
		assertEquals(host.find("bucketback").getX(), front.getX(), 0.5f);
		assertEquals(drop.getX() + drop.getWidth() / 2, front.getX() + front.getWidth() / 2, 42);
		host.run(7000);
		// The caught drop ends fully transparent.
		assertEquals(0f, drop.getAlpha(), 0f);
		int drops = host.creation().hm_ints.get("drops");
		assertTrue(drops >= 1);
		assertEquals(Integer.toString(drops), text(host, "bucketcount"));
	}

	@Test
	public void misses_raise_the_water_until_game_over() {
		io.saveString("creation_ints", "gamesplayed:3;2-1:3;highscore:3;");
		Host host = round();
		// Drops fall between x 0 and 444: the bucket waits right of them.
		host.drag("bucketfront", 250);
		// A smaller y means the water has risen.
		float water = host.find("waterlevel").getY();
		host.run(9000);
		assertTrue(host.find("waterlevel").getY() < water);
		host.run(60000);
		assertNotNull(host.find("gameover"));
		// The seeded gamesplayed of 3 goes up by one per finished round, while "2-1" and the high
		// score of 3 stay, since no drop was caught.
		assertEquals(4, (int) host.creation().hm_ints.get("gamesplayed"));
		assertEquals(3, (int) host.creation().hm_ints.get("2-1"));
		assertEquals("0 ", text(host, "totaldrops"));
		assertEquals("3 ", text(host, "highscore"));
		host.tap("restart");
		host.run(500);
		assertNull(host.find("gameover"));
		assertNotNull(host.find("bucketfront"));
		// Ends the round at once, without waiting for the water.
		host.creation().play_script0("_game_over");
		host.run(8000);
		host.tap("gotomain");
		host.run(100);
		assertNotNull(host.find("mainmenu"));
	}

	@Test
	public void back_does_nothing_in_a_round_and_returns_to_the_main_menu_elsewhere() {
		Host host = round();
		// Back is ignored mid-round: the bucket stays and no menu opens.
		host.back();
		host.run(100);
		assertNotNull(host.find("bucketfront"));
		assertNull(host.find("mainmenu"));
		host.creation().play_script0("_game_over");
		host.run(8000);
		host.back();
		host.run(100);
		assertNotNull(host.find("mainmenu"));
		host.tap("freeplay");
		host.run(100);
		host.back();
		host.run(100);
		assertNull(host.find("ll_setupgame"));
		assertNotNull(host.find("mainmenu"));
	}

	@Test
	public void leaving_saves_the_maps_and_coming_back_restores_them_at_the_main_menu() {
		Host host = round();
		host.creation().hm_strings.put("note", "kept");
		// Losing focus drops the creation, empties the container, stores the maps and marks
		// app_state as running.
		host.focus(false);
		assertNull(host.activity().creation);
		assertEquals(0, ((android.view.ViewGroup) host.activity().findViewById(R.id.fl_start_container)).getChildCount());
		assertTrue(io.openString("creation_strings", "").contains("note:kept;"));
		assertEquals("running", io.openString("app_state", ""));
		// Regaining focus restores the maps and skips the logo, going straight to the main menu
		// with back enabled.
		host.focus(true);
		host.run(100);
		assertEquals("kept", host.creation().hm_strings.get("note"));
		assertEquals(1, (int) host.creation().hm_ints.get("sb_speed"));
		assertNotNull(host.find("mainmenu"));
		assertNull(host.find("tv_logo"));
		assertFalse(host.creation().hm_ints.get("backdisabled") != 0);
	}
}
