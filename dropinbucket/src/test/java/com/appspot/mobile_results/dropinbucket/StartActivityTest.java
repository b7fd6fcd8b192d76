package com.appspot.mobile_results.dropinbucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class StartActivityTest {

	@Test
	public void opening_then_main_menu() {
		Host host = new Host();
		host.run(500);
		assertEquals("Stellar", ((TextView) host.find("tv_logo")).getText().toString());
		host.run(3000);
		assertNull(host.find("tv_logo"));
		assertNotNull(host.find("mainmenu"));
		assertEquals("Free Play", ((TextView) host.find("freeplay")).getText().toString());
	}
}
