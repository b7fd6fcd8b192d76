package com.appspot.mobile_results.bugsplat;

import android.app.Activity;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds a new Creation each time the window gains focus and discards it when focus is lost; its
 * strings and ints survive in between through io.
 */
public class StartActivity extends Activity {

	Creation creation;

	private FrameLayout parent;

	Data data = new Data();
	IO io = new IO(this);
	Vew vew = new Vew(this);
	Intelligence intel = new Intelligence();

	int iFamily = 1,
	    iTag = 2;

	private ConcurrentHashMap<String, ArrayList<String>> hm_families = new ConcurrentHashMap<String, ArrayList<String>>();
	private ConcurrentHashMap<String, String> hm_individuals = new ConcurrentHashMap<String, String>();
	private ConcurrentHashMap<String, String> hm_scripts = new ConcurrentHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_start);
		parent = (FrameLayout) findViewById(R.id.fl_start_container);
		// Still "created" at the first focus plays _grand_opening; losing focus writes "running".
		io.saveString("app_state", "created");
	}

	@Override
	public void onBackPressed() {
		// Back does nothing unless "backdisabled" is 0, as renderWorld sets it.
		if (creation.hm_ints.containsKey("backdisabled") && creation.hm_ints.get("backdisabled") == 0) {
			creation.play_script("_back_pressed");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			creation = new Creation(this, this, size.x, size.y, parent);
			load_creation();
			renderWorld();
		} else {
			save_creation();
			creation.kill_handlers();
			creation = null;
			vew.ClearAllViews(parent, "");
			io.saveString("app_state", "running");
		}
	}

	private void load_creation() {
		creation.hm_strings = data.hmFromString(io.openString("creation_strings", ""));
		if (creation.hm_strings == null) { creation.hm_strings = new ConcurrentHashMap<String, String>(); }
		creation.hm_ints = data.hmsiFromString(io.openString("creation_ints", ""), ";", ":");
		if (creation.hm_ints == null) { creation.hm_ints = new ConcurrentHashMap<String, Integer>(); }
	}

	private void save_creation() {
		io.saveString("creation_strings", data.hmToString(creation.hm_strings));
		io.saveString("creation_ints", data.hmToString(creation.hm_ints));
	}

	/**
	 * Pieces split on ';' and fields on 'á'; a family holds its pieces in input order.
	 */
	private void parse_body_intel(String body_intel) {
		for (String body : body_intel.split(";")) {
			hm_individuals.put(body.split("á")[iTag], body);
			String family_tag = body.split("á")[iFamily];
			if (!hm_families.containsKey(family_tag)) {
				hm_families.put(family_tag, new ArrayList<String>());
			}
			hm_families.get(family_tag).add(body);
		}
		creation.hm_families = hm_families;
		creation.hm_individuals = hm_individuals;
	}

	/**
	 * Steps split on 'Í'; a step's first 'ì' field names its script, whose steps keep their order.
	 */
	private void parse_script_intel(String script_intel) {
		for (String step : script_intel.split("Í")) {
			String script_tag = step.split("ì")[0];
			String script = hm_scripts.containsKey(script_tag) ? hm_scripts.get(script_tag) : "";
			hm_scripts.put(script_tag, script + step.replace(script_tag + "ì", "") + "Í");
		}
		creation.hm_scripts = hm_scripts;
	}

	private void renderWorld() {
		parent.setTag("parent");
		vew.ClearAllViews(parent, "");
		hm_families.clear();
		hm_individuals.clear();
		hm_scripts.clear();
		// Every prepared string reads "tag", so it is set before anything is parsed or played.
		creation.hm_strings.put("tag", "n");
		parse_body_intel(intel.bodies);
		parse_script_intel(intel.scripts);

		// dynamic_speed and dynamic_frequency read the sliders, which the main menu shows.
		creation.hm_ints.put("sb_speed", Integer.parseInt(io.openString("sb_speed", "1")));
		creation.hm_ints.put("sb_frequency", Integer.parseInt(io.openString("sb_frequency", "2")));
		creation.hm_ints.put("backdisabled", 0);

		if (io.openString("app_state", "created").equals("created")) {
			creation.play_script("_grand_opening");
		} else {
			creation.play_script("_main_menu");
		}
	}
}
