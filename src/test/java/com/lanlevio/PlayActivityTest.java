/*
 * Opens the play screen the way a home screen does: it taps a tile of zfSiren's home screen and
 * builds PlayActivity from the intent that tap starts. It then checks the shown name, the
 * background image, the player's source and the player's state. Further tests cover wrapping at
 * both ends, releasing the old player on each change and on destruction, and skipping a missing r2
 * the same way as the home screen.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/**
 * The play screen as a tile of a home screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	@Before
	public void registerClips() {
		MainActivitiesTest.registerClipLengths();
	}

	/** Taps tile number n (1-based) of a home screen and opens the play screen it asks for. */
	private static ActivityController<PlayActivity> tapTile(int n) throws Exception {
		Activity home = MainActivitiesTest.start("zfSiren");
		((TableRow) home.findViewById(R.id.row)).getChildAt(n - 1).findViewById(R.id.iv).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(PlayActivity.class, intent).setup();
	}

	private static MediaPlayer player(Activity play) {
		// The player is private, so it is read by field name, and renaming mp breaks these tests.
		return ReflectionHelpers.getField(play, "mp");
	}

	private static void assertPlaying(Activity play, int n) {
		assertEquals("sr" + n, ((TextView) play.findViewById(R.id.tv_desc)).getText().toString());
		assertEquals(play.getResources().getIdentifier("sr" + n, "raw", "com.lanlevio"),
				shadowOf(play.findViewById(R.id.iv).getBackground()).getCreatedFromResId());
		MediaPlayer mp = player(play);
		assertEquals(play.getResources().getIdentifier("r" + n, "raw", "com.lanlevio"), shadowOf(mp).getSourceResId());
		assertEquals(State.STARTED, shadowOf(mp).getState());
	}

	@Test
	public void opensAndPlaysTheTappedClip() throws Exception {
		assertPlaying(tapTile(3).get(), 3);
	}

	@Test
	public void nextAndPreviousWrapAroundReleasingTheOldPlayer() throws Exception {
		// Tile 22 holds the last pair, so Next wraps to clip 1 and Previous from there wraps back
		// to 22.
		PlayActivity play = tapTile(22).get();
		MediaPlayer old = player(play);
		play.findViewById(R.id.btn_next).performClick();
		// END is the released state, so the replaced player was released.
		assertEquals(State.END, shadowOf(old).getState());
		assertPlaying(play, 1);

		old = player(play);
		play.findViewById(R.id.btn_prev).performClick();
		assertEquals(State.END, shadowOf(old).getState());
		assertPlaying(play, 22);
	}

	@Test
	public void aHalfPairIsSkippedAsOnTheHomeScreen() throws Exception {
		Activity home = MainActivitiesTest.setUpWithoutClip2(MainActivitiesTest.build("zfSiren"));
		((TableRow) home.findViewById(R.id.row)).getChildAt(1).findViewById(R.id.iv).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The play screen needs the same resources without r2; otherwise PairNumber would map
		// position 1 to sr2 instead of sr3.
		PlayActivity play = MainActivitiesTest.setUpWithoutClip2(Robolectric.buildActivity(PlayActivity.class, intent));
		assertPlaying(play, 3);
		play.findViewById(R.id.btn_prev).performClick();
		// From position 1, Previous moves to position 0, which is still sr1.
		assertPlaying(play, 1);
	}

	@Test
	public void destroyingTheScreenReleasesThePlayer() throws Exception {
		ActivityController<PlayActivity> controller = tapTile(1);
		MediaPlayer mp = player(controller.get());
		// Walking the controller through pause and stop to destroy reaches onDestroy, which
		// releases the player.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(mp).getState());
	}
}
