/*
 * Drives Audio, Data, Encryption, IO and PuzzleOutline directly on the Robolectric application
 * context, with no activity running. The encryption test reads through io what Encryption wrote,
 * so both use the same storage.
 */
package com.appspot.mobile_results.bugsplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The library parts: sound, data, the alpha store and puzzles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

	private Context context;
	private IO io;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		io = new IO(context);
	}

	@Test
	public void sounds_past_ten_and_unreadable_paths_let_their_players_go() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ArrayList<ShadowMediaPlayer> made = new ArrayList<ShadowMediaPlayer>();
		// Shadows are kept in creation order, so made.get(i) belongs to the i-th play_sound here.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
		// Opening this path throws, and the END state shows the failed player was released.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/no/such.ogg"), new IOException("unreadable"));
		Audio audio = new Audio(context);
		audio.play_sound("/no/such.ogg");
		assertEquals(ShadowMediaPlayer.State.END, made.get(0).getState());
		made.clear();
		// With no time passing, the test expects the tenth sound started and the eleventh
		// released, so at most ten play at once.
		for (int i = 0; i < 11; i++) audio.play_sound("splat");
		assertEquals(ShadowMediaPlayer.State.STARTED, made.get(9).getState());
		assertEquals(ShadowMediaPlayer.State.END, made.get(10).getState());
	}

	@Test
	public void data_keeps_what_it_is_given() {
		Data data = new Data();
		float most = 0;
		// The largest of a hundred draws from both forms of rfloat must lie above 5 and below 10.
		for (int i = 0; i < 50; i++) most = Math.max(most, Math.max(data.rfloat("0:10"), data.rfloat(0, 10)));
		assertTrue(most > 5 && most < 10);

		FrameLayout parent = new FrameLayout(context);
		View leaf = new View(context);
		leaf.setTag("leaf");
		parent.addView(leaf);
		ConcurrentHashMap<String, ArrayList<View>> lists = new ConcurrentHashMap<String, ArrayList<View>>();
		lists.put("none", new ArrayList<View>());
		lists.put("one", new ArrayList<View>(Arrays.asList(leaf)));
		// When read back, the views are found again in parent, so leaf comes back as the same
		// object and the empty list stays empty.
		ConcurrentHashMap<String, ArrayList<View>> back = data.hmalvFromString(data.hmalvToString(lists), parent);
		assertTrue(back.get("none").isEmpty());
		assertEquals(Arrays.asList(leaf), back.get("one"));
		assertEquals(data.hmalvToString(lists), data.hmalvToString(back));
	}

	@Test
	public void encryption_keeps_letters_in_the_alpha_of_t_launcher() {
		Encryption encryption = new Encryption(context);
		assertNull(encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(1)));
		encryption.initializeEncryption(new ArrayList<String>(Arrays.asList("1:a", "145:t", "300:z")));
		assertTrue(io.isBitmapFile("t_launcher"));
		assertEquals(144, io.openBitmap("t_launcher", "high").getWidth());
		assertEquals(253, encryption.encryptedAlpha(1));
		assertEquals("a", encryption.interpretEncryptedAlpha(253));
		assertEquals("t", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(145)));
		assertEquals("z", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(300)));
		// A second initialization leaves the stored a for index 1 in place.
		encryption.initializeEncryption(new ArrayList<String>(Arrays.asList("1:b")));
		assertEquals("a", encryption.interpretEncryptedAlpha(encryption.encryptedAlpha(1)));

		encryption.enc_saveTrue(300);
		encryption.enc_saveVal(1, "e");
		// A new Encryption sees the flag saved for 300 and the letter e for 1, so these values
		// live in storage rather than in the object.
		Encryption reopened = new Encryption(context);
		assertEquals(254, reopened.encryptedAlpha(300));
		assertEquals("e", reopened.interpretEncryptedAlpha(reopened.encryptedAlpha(1)));

		HashMap<String, ArrayList<String>> boards = new HashMap<String, ArrayList<String>>();
		boards.put("b", new ArrayList<String>(Arrays.asList(
				"iv,b,p1,x,0,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,5:a", "iv,b,p2,x,0,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n,n")));
		// Field 21 is 5:a in the first row and n in the second, and only 5:a comes back.
		assertEquals("5:a", encryption.initialEncryptedValues_from_boards(boards, 21));
	}

	private boolean opaque(Bitmap bm, int x, int y) {
		return Color.alpha(bm.getPixel(x, y)) > 128;
	}

	@Test
	public void puzzle_pieces_interlock_and_the_outline_follows_them() {
		Bitmap scene = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		scene.eraseColor(Color.RED);
		// Cells are 100 by 100 in 2 rows and 3 columns, and bounds reach 25 pixels past a seam:
		// row 2 tops at 100 - 25 = 75, column 3 starts at 200 - 25 = 175, and picture edges get no
		// margin.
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
		// The point (120, 2) lies in the margin beside the cell's top corner, where no tab
		// reaches.
		assertFalse(opaque(first, 120, 2));
		int clashes = 0;
		// Pixels 76 to 124 of the first piece are 1 to 49 of the second, since left(1, 2) is 75.
		// Each point should be opaque in exactly one piece, and the seam at x = 100 is skipped.
		for (int y = 10; y < 95; y++) {
			for (int x = 76; x < 125; x++) {
				if (x == 100) continue;
				if (opaque(first, x, y) == opaque(second, x - puzzle.left(1, 2), y)) clashes++;
			}
		}
		assertTrue("pieces overlap or leave gaps at " + clashes + " points", clashes < 40);

		// A cell's inside is clear, while a stroke lies within five pixels of the seam at x = 100.
		Bitmap outline = puzzle.puzzle_outline();
		assertEquals(300, outline.getWidth());
		assertFalse(opaque(outline, 50, 50));
		boolean stroke = false;
		for (int x = 95; x <= 105; x++) stroke |= opaque(outline, x, 3);
		assertTrue(stroke);
	}
}
