/*
 * Drives one StartActivity run from the command line: Host starts the activity, then each action
 * from the actions property is split into a verb and its colon-separated arguments and handed to
 * Host in order. Print is the only output besides the echo of each action; it walks the view tree
 * and saves a numbered screenshot.
 */
package com.appspot.mobile_results.popcorn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app as Android would, on a phone-sized screen, in Robolectric (the
 * host), and plays the user's steps from -Dactions, split on ";": wait:MS, print, tap:TAG,
 * drag:TAG:DX, back, focus:true or focus:false. Each print lists the views on screen and writes
 * target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	private Host host;
	/**
	 * Counts prints so screenshots are numbered 01, 02 and on in the order they are taken.
	 */
	private int shots = 0;

	@Test
	public void launch() throws Exception {
		host = new Host();
		// Without the property, the run waits 1500 ms, prints, waits 4500 ms more and prints
		// again.
		String actions = System.getProperty("actions", "wait:1500;print;wait:4500;print");
		for (String action : actions.split(";")) {
			// For example drag:TAG:-80 gives [drag, TAG, -80]; an action missing its argument
			// throws here and ends the test.
			String[] a = action.trim().split(":");
			System.out.println("== " + action.trim());
			switch (a[0]) {
				case "wait": host.run(Long.parseLong(a[1])); break;
				case "print": print(); break;
				// A missing view is reported rather than failed, so the remaining actions still
				// run.
				case "tap": report(host.tap(a[1]), a[1]); break;
				case "drag": report(host.drag(a[1], Integer.parseInt(a[2])), a[1]); break;
				case "back": host.back(); break;
				case "focus": host.focus(Boolean.parseBoolean(a[1])); break;
				default: throw new IllegalArgumentException(action);
			}
		}
	}

	private void report(boolean found, String tag) {
		if (!found) System.out.println("   no view tagged " + tag);
	}

	private void print() throws Exception {
		View root = host.root();
		dump(root, "");
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, String.format("%02d.png", ++shots));
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot " + f.getAbsolutePath());
	}

	private void dump(View v, String indent) {
		// Only tagged views and TextViews get a line and deepen the indent; other groups are
		// walked silently, so their children keep the parent's indent.
		if (v.getTag() != null || v instanceof TextView) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			System.out.println(indent + v.getClass().getSimpleName() + " tag=" + v.getTag()
					+ (v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "")
					+ (v.isShown() && v.getAlpha() > 0 ? " visible" : " hidden")
					+ " alpha=" + v.getAlpha() + " at=" + at[0] + "," + at[1]
					+ " size=" + v.getWidth() + "x" + v.getHeight());
			indent += "  ";
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
		}
	}
}
