/*
 * Pure helpers such as Data's parsers, eval and IO are checked directly. Creation is checked
 * through a running app: menu starts a Host and runs 3500 ms, then scripts go to play_script and
 * time is advanced so posted steps run before the asserts. Scripts split fields on Ü and steps on
 * Ò, and a pre_act condition splits its parts on ë. outcome turns a pre_act result into a readable
 * "true" or "false" string through two helper scripts.
 */
package com.appspot.mobile_results.dropinbucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the jobs rest on: Data's parsers and eval, IO's strings and bitmaps, Creation's scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	/**
	 * Data needs no context, so one instance serves the parser and number tests.
	 */
	private final Data data = new Data();

	@Test
	public void data_parses_maps_and_lists() {
		// Fields after the second are ignored, so "b:2:3" gives "2". An empty string, "null" and
		// ";;" all give null rather than an empty map.
		HashMap<String, String> hm = data.hmFromString("a:1;b:2:3");
		assertEquals("1", hm.get("a"));
		assertEquals("2", hm.get("b"));
		assertNull(data.hmFromString(""));
		assertNull(data.hmFromString("null"));
		assertNull(data.hmFromString(";;"));
		assertEquals("x", data.hmFromString("k:::x", ":::").get("k"));
		assertEquals(7, (int) data.hmsiFromString("2-1:7;n:0", ";", ":").get("2-1"));
		// With duplicate values, the later key wins: t maps to 234, not 254.
		assertEquals(234, (int) data.hmInvertedFromString("254:t;253:a;234:t").get("t"));
		assertEquals("t", data.hmisFromString("254:t").get(254));
		// A trailing separator adds no item, yet "" still yields one empty item.
		assertEquals(Arrays.asList("a", "b"), data.arraylistFromString("a,b,", ","));
		assertEquals(Arrays.asList(""), data.arraylistFromString("", ","));
		HashMap<String, Integer> ints = new HashMap<String, Integer>();
		ints.put("k", 5);
		// Both writers end every entry with its separator.
		assertEquals("k:5;", data.hmToString(ints));
		assertEquals("a,b,", data.arrayToString(new String[] {"a", "b"}, ","));

		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View leaf = new View(RuntimeEnvironment.getApplication());
		leaf.setTag("leaf");
		parent.addView(leaf);
		assertEquals(Arrays.asList("leaf"), new Vew(RuntimeEnvironment.getApplication()).getAllViewTagsContaining(parent, "lea"));
		HashMap<String, ArrayList<View>> lists = new HashMap<String, ArrayList<View>>();
		lists.put("none", new ArrayList<View>());
		lists.put("one", new ArrayList<View>(Arrays.asList(leaf)));
		// Views are written by tag and found again under parent. An empty list survives the round
		// trip, and writing the result again gives the same string.
		HashMap<String, ArrayList<View>> back = data.hmalvFromString(data.hmalvToString(lists), parent);
		assertTrue(back.get("none").isEmpty());
		assertEquals(Arrays.asList(leaf), back.get("one"));
		assertEquals(data.hmalvToString(lists), data.hmalvToString(back));
	}

	@Test
	public void data_checks_numbers_and_draws_in_range() {
		// isInt rejects a sign, isNumeric needs a digit before the point, and isFloat accepts an
		// exponent.
		assertTrue(data.isInt("42"));
		assertFalse(data.isInt("-4"));
		assertTrue(data.isNumeric("-2.5"));
		assertFalse(data.isNumeric(".5"));
		assertTrue(data.isFloat("1e3"));
		assertFalse(data.isFloat("x"));
		assertNull(data.intFromString("x"));
		assertTrue(data.boolFromString("TRUE"));
		assertFalse(data.boolFromString("f"));
		// 17 lies 2 from 15 and 3 from 20.
		assertEquals(15, data.nearestMultiple(17, 5));
		// The result 5 shows that 3 is paired with the first 0 and 4 with the second: the two legs
		// of a 3-4-5 triangle.
		assertEquals(5, data.pointDistance(3, 0, 4, 0));
		for (int i = 0; i < 50; i++) {
			// The upper bound is exclusive: "2:5" yields 2, 3 or 4.
			int r = data.rint("2:5");
			assertTrue(r >= 2 && r < 5);
			float f = data.rfloat("3:4");
			assertTrue(f >= 3 && f < 4);
		}
		// The maximum over 100 draws must pass 5 yet stay below 10, so the full range is used and
		// the top is never reached.
		float most = 0;
		for (int i = 0; i < 50; i++) most = Math.max(most, Math.max(data.rfloat("0:10"), data.rfloat(0, 10)));
		assertTrue(most > 5 && most < 10);
		assertEquals("only", data.rstring(data.arraylistFromString("only", ",")));
	}

	@Test
	public void eval_follows_precedence_and_rejects_leftovers() {
		// ^ binds right, so 2^3^2 = 2^9 = 512. Unary minus binds looser, so -3^2 = -9. A missing
		// ")" is accepted, "2(3)" multiplies, and 2000000/1051 is about 1902.95. Leftover input
		// such as "1 2" throws.
		assertEquals(14.0, Data.eval("2+3*4"), 0);
		assertEquals(512.0, Data.eval("2^3^2"), 0);
		assertEquals(-9.0, Data.eval("-3^2"), 0);
		assertEquals(3.0, Data.eval("(1+2"), 0);
		assertEquals(6.0, Data.eval("2(3)"), 0);
		assertEquals(1903.0, Data.eval("1000*2000/1051"), 0.5);
		try {
			Data.eval("1 2");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void io_keeps_strings_and_opens_bitmaps_by_quality() {
		IO io = new IO(RuntimeEnvironment.getApplication());
		// A stored "null" counts as missing and returns the default.
		assertEquals("none", io.openString("missing", "none"));
		io.saveString("k", "null");
		assertEquals("none", io.openString("k", "none"));
		io.saveString("k", "v");
		assertEquals("v", io.openString("k", "none"));

		// "high" gives ARGB_8888, "low" gives RGB_565, and a number scales the width.
		Bitmap high = io.openBitmap("garden4_s", "high");
		assertEquals(Bitmap.Config.ARGB_8888, high.getConfig());
		assertEquals(Bitmap.Config.RGB_565, io.openBitmap("garden4_s", "low").getConfig());
		assertEquals(high.getWidth() / 2, io.openBitmap("garden4_s", "0.5").getWidth());
		// "conserve" halves only what is wider than 480: garden4_s is 360 wide on this screen.
		assertEquals(high.getWidth(), io.openBitmap("garden4_s", "conserve").getWidth());
		Bitmap small = io.openBitmap("drop1", "high");
		assertNull(io.openBitmap("nothing", "high"));
		assertFalse(io.isBitmapResource("nothing"));

		// A cached bitmap is a file, not a resource, and "2" doubles its width.
		io.saveBitmapToCache(small, "png", "saved", "drawable");
		assertTrue(io.isBitmapFile("saved"));
		assertFalse(io.isBitmapResource("saved"));
		assertEquals(small.getWidth(), io.openBitmap("saved", "low").getWidth());
		assertEquals(small.getWidth() * 2, io.openBitmap("saved", "2").getWidth());
		// garden4_s at scale 2 is 720 wide, over 480, so "conserve" halves it back to 360.
		io.saveBitmapToCache(io.openBitmap("garden4_s", "2"), "png", "wide", "drawable");
		assertEquals(high.getWidth(), io.openBitmap("wide", "conserve").getWidth());
		// The combined bitmap keeps the first bitmap's width; a null first bitmap gives null.
		Bitmap combo = io.comboBitmap(high, small);
		assertEquals(high.getWidth(), combo.getWidth());
		assertNull(io.comboBitmap(null, small));
	}

	/** The app at its main menu, with its own Creation. */
	private Host menu() {
		// After 3500 ms the start sequence has played, and the pre_act checks rely on mainmenu
		// being on screen.
		Host host = new Host();
		host.run(3500);
		return host;
	}

	/** Plays a pre_act step whose success and failure scripts record the outcome. */
	private String outcome(Host host, String condition) {
		// outcome is cleared first so a result left from the previous call cannot pass. The last
		// pre_act field names the success and failure scripts, split by ë.
		host.creation().hm_strings.remove("outcome");
		host.creation().hm_scripts.put("_yes", "1ÜhmsÜoutcomeÜtrue");
		host.creation().hm_scripts.put("_no", "1ÜhmsÜoutcomeÜfalse");
		host.creation().play_script("1Üpre_actÜnÜ" + condition + "ë_yesë_no");
		host.run(20);
		return host.creation().hm_strings.get("outcome");
	}

	@Test
	public void pre_act_kinds_pick_the_success_or_failure_script() {
		Host host = menu();
		Creation c = host.creation();
		assertEquals("true", outcome(host, "existenceëmainmenuënënën"));
		assertEquals("false", outcome(host, "existenceënowhereënënën"));
		// alpha holds at full opacity and fails at 0.5.
		assertEquals("true", outcome(host, "alphaëmainmenuënënën"));
		host.find("mainmenu").setAlpha(0.5f);
		assertEquals("false", outcome(host, "alphaëmainmenuënënën"));
		float y = host.find("mainmenu").getY();
		// y + 1 checks "<", y itself checks "=", and ">" fails against the view's own y.
		assertEquals("true", outcome(host, "yValueëmainmenuë<ë" + (y + 1) + "ën"));
		assertEquals("true", outcome(host, "yValueëmainmenuë=ë" + y + "ën"));
		assertEquals("false", outcome(host, "yValueëmainmenuë>ë" + y + "ën"));
		c.hm_strings.put("word", "drizzle");
		assertEquals("true", outcome(host, "hmStringValueëwordë=ëdrizzleën"));
		assertEquals("true", outcome(host, "hmStringValueëwordëhasëzzën"));
		assertEquals("false", outcome(host, "hmStringValueëwordë=ërainën"));
		c.hm_ints.put("level", 4);
		assertEquals("true", outcome(host, "hmIntValueëlevelë=ë4ën"));
		assertEquals("true", outcome(host, "hmIntValueëlevelë<ë5ën"));
		assertEquals("false", outcome(host, "hmIntValueëlevelë>ë5ën"));
		// "exists" checks that the key is present; its compared value is ignored.
		assertEquals("true", outcome(host, "hmIntValueëlevelëexistsë0ën"));
		assertEquals("false", outcome(host, "hmIntValueënoneëexistsë0ën"));
		for (String tag : new String[] {"a", "b"}) {
			View v = new View(RuntimeEnvironment.getApplication());
			v.setTag(tag);
			c.mParent.addView(v, new android.widget.FrameLayout.LayoutParams(tag.equals("a") ? 40 : 20, 20));
		}
		// Layout must run before setX so both views have their sizes.
		host.run(20);
		host.find("a").setX(100);
		host.find("b").setX(150);
		// a is 40 wide at x 100 and b is 20 wide at x 150, so their centres are 120 and 160, 40
		// apart: "< 50" holds and "< 40" fails. A missing view fails even with a large limit.
		assertEquals("true", outcome(host, "proxXëaëbë<ë50"));
		assertEquals("false", outcome(host, "proxXëaëbë<ë40"));
		assertEquals("false", outcome(host, "proxXëaënowhereë<ë999"));
	}

	@Test
	public void scripts_expand_markers_and_set_values() {
		Host host = menu();
		Creation c = host.creation();
		c.hm_ints.put("count", 7);
		c.hm_strings.put("name", "val");
		c.hm_strings.put("opts", "only");
		// Markers expand in place: count gives 7 and name gives val. <rint>5:6 can only give 5,
		// and <rfint>3:4 gives "3.0". An absent hms key gives an empty string, which is why the
		// result ends in "-.".
		c.play_script("1ÜhmsÜkÜ<hmi>count<hmi>-<hms>name<hms>-<rint>5:6<rint>-<rstring>opts<rstring>-<rfint>3:4<rfint>-<hms>gone<hms>.");
		// += adds to 7 to give 12, and on a missing key it starts from 0 to give 2. "abc" leaves
		// set at 9.
		c.play_script("1ÜhmiÜcountÜ+=5Ò1ÜhmiÜfreshÜ+=2Ò1ÜhmiÜsetÜ9Ò1ÜhmiÜsetÜabc");
		// @hmicount shows 12 because the earlier script has already run. An absent string key
		// shows the name after the prefix, "missing".
		c.play_script("1ÜtextÜfreeplayÜ@hmicountÒ1ÜtextÜtv_titleÜ@hmsmissing");
		host.run(50);
		assertEquals("7-val-5-only-3.0-.", c.hm_strings.get("k"));
		assertEquals(12, (int) c.hm_ints.get("count"));
		assertEquals(2, (int) c.hm_ints.get("fresh"));
		assertEquals(9, (int) c.hm_ints.get("set"));
		assertEquals("12", ((TextView) host.find("freeplay")).getText().toString());
		assertEquals("missing", ((TextView) host.find("tv_title")).getText().toString());
	}

	@Test
	public void create_numbers_each_instance_and_fills_the_substitutions() {
		Host host = menu();
		Creation c = host.creation();
		c.hm_individuals.put("*blob", "tv,parent,*blob,*substitution1_20_black_Orbitron.ttf,0,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n");
		c.hm_scripts.put("_*blob", "1ÜhmsÜlastÜ*blob-*substitution2-*substitution4");
		// The values evaluate in order: 2+3 = 5, 5*2 = 10, then 1, then 10 - 5 = 5. *blob becomes
		// *blob1, and the numbered instance fills the text and the _*blob script.
		c.play_script("1ÜcreateÜ*blobÜ2+3,@solution0*2,1,@solution1-@solution0");
		host.run(20);
		assertEquals("5 ", ((TextView) host.find("*blob1")).getText().toString());
		assertEquals("*blob1-10-5", c.hm_strings.get("last"));
		// The next create numbers the instance 2. With a two-value list, the substitutions come
		// out empty.
		c.play_script("1ÜcreateÜ*blobÜ4,4");
		host.run(20);
		assertEquals(" ", ((TextView) host.find("*blob2")).getText().toString());
		assertEquals("*blob2--", c.hm_strings.get("last"));
	}

	@Test
	public void pieces_and_scripts_get_by_with_what_is_missing() {
		Host host = menu();
		Creation c = host.creation();
		// An image that cannot be found leaves the piece GONE. "x0.5" takes half the 480-pixel
		// screen width, 240, and the height follows with a positive value.
		c.embody("iv,parent,ghost,nosuchimage,0,n,n,n,c,c,0.1,n,n,f,f,n,n,n,n,n,n,n", c.mParent);
		assertEquals(View.GONE, host.find("ghost").getVisibility());
		c.embody("iv,parent,wide,drop1,0,n,n,n,c,c,x0.5,n,n,f,f,n,n,n,n,n,n,n", c.mParent);
		assertEquals(240, host.find("wide").getLayoutParams().width);
		assertTrue(host.find("wide").getLayoutParams().height > 0);

		// An unknown script name plays nothing. killhandlers stops the later step of the same
		// chain, while a fresh play_script still runs.
		c.play_script("_nosuchscript");
		c.play_script("1ÜkillhandlersÜnÜnÒ1ÜhmsÜafterÜyes");
		host.run(100);
		assertNull(c.hm_strings.get("after"));
		c.play_script("1ÜhmsÜafterÜyes");
		host.run(20);
		assertEquals("yes", c.hm_strings.get("after"));
	}
}
