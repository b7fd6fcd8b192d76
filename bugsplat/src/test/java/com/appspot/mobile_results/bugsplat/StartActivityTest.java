/*
 * Each test builds its own Host, advances its clock and touches views by tag, then checks the
 * screen and the maps of the current Creation. The round helper starts the game past the opening,
 * and io reads the values the activity saved.
 */
package com.appspot.mobile_results.bugsplat;

import static org.junit.Assert.assertEquals;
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

/** bugsplat's jobs, each run as a user runs it: through StartActivity, touches, back and focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

	private final IO io = new IO(RuntimeEnvironment.getApplication());

	private String text(Host host, String tag) {
		// A missing tag fails here as a NullPointerException, not as an assertion.
		return ((TextView) host.find(tag)).getText().toString();
	}

	private int hmi(Host host, String key) {
		return host.creation().hm_ints.get(key);
	}

	/** Starts the app, waits out the opening and taps play. */
	private Host round() {
		Host host = new Host();
		// 4000 ms outlasts the opening, which opening_then_main_menu shows is gone by then.
		host.run(4000);
		host.tap("tv_play");
		host.run(100);
		return host;
	}

	@Test
	public void opening_then_main_menu() {
		Host host = new Host();
		host.run(1000);
		assertEquals("Stellar", text(host, "tv_logo"));
		host.run(3000);
		assertNull(host.find("tv_logo"));
		assertEquals("Bug Splat", text(host, "tv_title"));
		assertNotNull(host.find("sb_speed"));
		assertEquals("Play", text(host, "tv_play"));
	}

	@Test
	public void pieces_and_scripts_get_by_with_what_is_missing() {
		Host host = new Host();
		host.run(4000);
		Creation c = host.creation();
		// The image field names no image, and the piece is left GONE instead of failing.
		c.embody("iváparentághostánosuchimageá0ánánánácácá0.1ánánáfáfánánánánánánán", c.mParent);
		assertEquals(View.GONE, host.find("ghost").getVisibility());
		c.embody("iváparentáwideábugá0ánánánácácáx0.5ánánáfáfánánánánánánán", c.mParent);
		// The x0.5 field yields half the screen width: 360 dp at xxhdpi is 1080 pixels, and half
		// of that is 540.
		assertEquals(540, host.find("wide").getLayoutParams().width);
		assertTrue(host.find("wide").getLayoutParams().height > 0);
		// The test expects both markers replaced by whole numbers, giving digits-dash-digits in
		// spot.
		c.play_script("1ìhmsìspotì<rx>40<rx>-<ry>50<ry>");
		host.run(20);
		assertTrue(c.hm_strings.get("spot"), c.hm_strings.get("spot").matches("\\d+-\\d+"));
		// With _start_round gone, tapping play leaves the main menu standing.
		c.hm_scripts.remove("_start_round");
		host.tap("tv_play");
		host.run(100);
		assertNotNull(host.find("tv_play"));
	}

	@Test
	public void sliders_are_saved_restored_and_set_the_dynamic_speed_and_frequency() {
		Host host = new Host();
		host.run(4000);
		int sounds = host.creation().audio.hm_mp.size();
		// A 300 pixel drag takes the speed slider to 3, saves it both in hm_ints and through io,
		// and plays sounds that add players to hm_mp.
		host.drag("sb_speed", 300);
		assertEquals(3, hmi(host, "sb_speed"));
		assertEquals("3", io.openString("sb_speed", ""));
		assertTrue(host.creation().audio.hm_mp.size() > sounds);
		host.focus(false);
		// Losing and regaining focus builds a new Creation from io, so speed keeps 3 and frequency
		// keeps its default of 2.
		host.focus(true);
		host.run(100);
		assertEquals(3, ((SeekBar) host.find("sb_speed")).getProgress());
		assertEquals(2, ((SeekBar) host.find("sb_frequency")).getProgress());
		host.tap("tv_play");
		host.run(100);
		int speed = hmi(host, "dynamic_speed"), frequency = hmi(host, "dynamic_frequency");
		assertTrue(speed >= 550 && speed < 800);
		assertTrue(frequency >= 800 && frequency < 1500);
	}

	@Test
	public void bugs_come_one_after_another_and_walk_to_their_targets() {
		Host host = round();
		assertNotNull(host.find("scene"));
		// The score starts as "0 " with a trailing space, and after splats it reads without one.
		assertEquals("0 ", text(host, "tv_score"));
		assertNotNull(((AdView) host.activity().findViewById(R.id.adView)).getLastRequest());
		View bug = host.find("*bug1");
		assertNotNull(bug);
		assertNull(host.find("*bug2"));
		host.run(hmi(host, "dynamic_frequency"));
		assertNotNull(host.find("*bug2"));
		int toX = hmi(host, "toX*bug1"), toY = hmi(host, "toY*bug1");
		for (int leg = 0; leg < 2; leg++) {
			// Wait up to 20 s for bug1 to get a new target; its position should then be within 15
			// pixels of the old one.
			for (int t = 0; t < 20000 && hmi(host, "toX*bug1") == toX && hmi(host, "toY*bug1") == toY; t++) {
				host.run(1);
			}
			// a new leg is set up where the last one ended
			assertEquals(toX, bug.getX(), 15);
			assertEquals(toY, bug.getY(), 15);
			toX = hmi(host, "toX*bug1");
			toY = hmi(host, "toY*bug1");
			host.run(250);
			// If no new leg began within 250 ms, the bug faces angle*bug1 to within a degree.
			if (hmi(host, "toX*bug1") == toX && hmi(host, "toY*bug1") == toY) {
				assertEquals(hmi(host, "angle*bug1"), bug.getRotation(), 1);
			}
		}
	}

	@Test
	public void tapping_a_bug_splats_it_for_a_point() {
		Host host = round();
		host.run(500);
		assertTrue(host.tap("*bug1"));
		host.run(50);
		assertNull(host.find("*bug1"));
		assertEquals(1, hmi(host, "score"));
		assertEquals("1", text(host, "tv_score"));
		host.run(3000);
		assertTrue(host.tap("*bug2"));
		host.run(50);
		assertEquals("2", text(host, "tv_score"));
	}

	@Test
	public void back_returns_to_the_main_menu_and_stops_the_bugs() {
		Host host = round();
		host.run(2000);
		host.back();
		host.run(100);
		assertNotNull(host.find("mainmenu"));
		assertNull(host.find("tv_score"));
		assertNull(host.find("*bug1"));
		host.run(1000);
		// hm_enumerated_species counts the bugs made, and a stopped round makes none over the next
		// 10 s.
		int made = host.creation().hm_enumerated_species.get("*bug");
		host.run(10000);
		assertEquals(made, (int) host.creation().hm_enumerated_species.get("*bug"));
	}

	@Test
	public void leaving_saves_the_maps_and_coming_back_restores_them_at_the_main_menu() {
		Host host = round();
		host.run(2000);
		host.tap("*bug1");
		host.run(50);
		host.creation().hm_strings.put("note", "kept");
		host.focus(false);
		// Losing focus discards the Creation after saving its maps as key:value; pairs.
		assertNull(host.activity().creation);
		assertTrue(io.openString("creation_strings", "").contains("note:kept;"));
		host.run(5000);
		// Coming back plays _main_menu, since app_state now reads running; score 1 is restored,
		// but no bug is.
		host.focus(true);
		host.run(100);
		assertEquals("kept", host.creation().hm_strings.get("note"));
		assertEquals(1, hmi(host, "score"));
		assertNotNull(host.find("mainmenu"));
		assertNull(host.find("*bug2"));
	}

	@Test
	public void a_delayed_touch_reads_the_fields_of_its_own_piece() {
		Host host = new Host();
		host.run(4000);
		Creation c = host.creation();
		c.hm_individuals.put("list", "llálistálistáverticalá0ánánánácácánánánáfáfánánánánánánán");
		// The piece's fields name delay and the script _slowed, which stores @tag under touched;
		// the delayed touch must read slow, its own tag.
		String slow = "tválistáslowáslow_30_black_Orbitron.ttfá5ánánánácácánánádelayáfáfáná_slowedánánánán";
		c.hm_families.put("list", new java.util.ArrayList<String>(java.util.Arrays.asList(slow)));
		c.hm_scripts.put("_slowed", "1ìhmsìtouchedì@tagÍ");
		c.play_script("1ìembodyìlistìn");
		host.run(50);
		host.tap("slow");
		host.run(300);
		assertEquals("slow", c.hm_strings.get("touched"));
	}
}
