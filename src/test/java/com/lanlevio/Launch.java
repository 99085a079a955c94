package com.lanlevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts one app in Robolectric, the host, and prints what its home screen shows:
 * {@code mvn test -Dtest=Launch -Dapp=zfSiren}. With {@code -Dtap=<n>} it also taps tile n, opens
 * the play screen that the tap asks for and presses Next through all the clips.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		String app = System.getProperty("app", "zfSiren");
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Robolectric decodes no audio: its player is told each clip's length, read from the WAV.
		int id;
		for (int i = 1; (id = res.getIdentifier("r" + i, "raw", "com.lanlevio")) != 0; i++) {
			AudioInputStream wav = AudioSystem.getAudioInputStream(new BufferedInputStream(res.openRawResource(id)));
			MainActivitiesTest.registerClipLength(id, (int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate()));
		}

		Activity home = MainActivitiesTest.start(app);
		System.out.println("== " + app);
		System.out.println("[" + ((Button) home.findViewById(R.id.btn_more)).getText() + "]");
		ViewGroup row = (ViewGroup) home.findViewById(R.id.row);
		for (int i = 0; i < row.getChildCount(); i++) {
			System.out.println("tile: " + ((TextView) row.getChildAt(i).findViewById(R.id.tv_desc)).getText());
		}
		ViewGroup ad = (ViewGroup) home.findViewById(R.id.adlayout);
		System.out.println("ad slot: " + ad.getChildAt(0).getClass().getName());

		String tap = System.getProperty("tap");
		if (tap == null) {
			return;
		}
		row.getChildAt(Integer.parseInt(tap) - 1).findViewById(R.id.iv).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		for (int i = 0; i <= intent.getIntExtra("total", 0); i++) {
			MediaPlayer mp = ReflectionHelpers.getField(play, "mp");
			System.out.println("play screen: " + ((TextView) play.findViewById(R.id.tv_desc)).getText() + ", "
					+ res.getResourceEntryName(shadowOf(mp).getSourceResId()) + " " + shadowOf(mp).getState());
			play.findViewById(R.id.btn_next).performClick();
		}
	}
}
