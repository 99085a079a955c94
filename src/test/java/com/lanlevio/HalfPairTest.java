/*
 * Runs every home screen of MainActivitiesTest except those in FIXED with clip r2 hidden, so sr2
 * has no partner. Each run expects a toast naming r2 and 21 tiles, with sr3 in the second slot. A
 * tap on that tile must start the play screen at position 1 of 21, as PairNumber counts.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowToast;

/**
 * The 20 home screens that count their r/sr pairs, with clip r2 missing: sr2 is reported and left
 * out, and the later pairs keep their tiles.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HalfPairTest {
	/** These five list a fixed 22 clips instead of counting the pairs. */
	private static final List<String> FIXED = Arrays.asList("doomsday", "newyear", "valentinedayringtone",
			"yyringtone", "zfKOF");

	@Parameters(name = "{0}")
	public static List<Object[]> apps() {
		List<Object[]> apps = MainActivitiesTest.apps();
		// MainActivitiesTest.apps builds a new list on each call, so removing entries here leaves
		// that test's own parameters intact.
		apps.removeIf(app -> FIXED.contains(app[0]));
		return apps;
	}

	private final String app;

	public HalfPairTest(String app) {
		this.app = app;
	}

	@Before
	public void registerClips() {
		MainActivitiesTest.registerClipLengths();
	}

	@Test
	public void aHalfPairIsReportedAndSkipped() throws Exception {
		Activity activity = MainActivitiesTest.setUpWithoutClip2(MainActivitiesTest.build(app));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(" r2 "));

		TableRow row = (TableRow) activity.findViewById(R.id.row);
		assertEquals(21, row.getChildCount());
		assertEquals("sr1 ( 1.1 s )", label(row, 0));
		// Labels show the registered lengths: r3 lasts 1000 + 100 * 3 = 1300 ms, shown as 1.3 s.
		assertEquals("sr3 ( 1.3 s )", label(row, 1));
		// The gap at r2 shifts every later pair down one place, so tile index 20 holds sr22, whose
		// clip lasts 3200 ms.
		assertEquals("sr22 ( 3.2 s )", label(row, 20));

		row.getChildAt(1).findViewById(R.id.iv).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, play.getIntExtra("cur_pos", -1));
		assertEquals(21, play.getIntExtra("total", -1));
	}

	private static String label(TableRow row, int index) {
		return ((TextView) row.getChildAt(index).findViewById(R.id.tv_desc)).getText().toString();
	}
}
