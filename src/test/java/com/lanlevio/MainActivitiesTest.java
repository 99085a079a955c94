/*
 * Loads each home screen activity by name as com.lanlevio.<app>.MainActivity in Robolectric, with
 * every clip's length registered in advance. It checks the tiles, More, a tile tap, both Back
 * dialog buttons and the banner slot. Its static helpers for registering clips and building
 * activities are shared with the other tests.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each of the 25 home screens, through its own MainActivity: tiles, More, a tile tap, Back's
 * dialog and the banner slot.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MainActivitiesTest {
	/**
	 * Each name is a package under com.lanlevio holding its own MainActivity, and this order sets
	 * the parameter list and each run's name.
	 */
	static final String[] APPS = { "Christian", "Fartass", "Featuredringtones", "JapaneseTone",
			"Roaringsounds", "SMStt", "birdSounds3D", "doomsday", "halloweenTone", "newyear",
			"superring", "thunderSnd", "valentinedayringtone", "yyringtone", "zfChineseRing",
			"zfDance", "zfEffects", "zfFunnyNew", "zfKOF", "zfNewYear", "zfReggae", "zfSiren",
			"zfSleep", "zfSpeed", "zfVlntnLove" };

	@Parameters(name = "{0}")
	public static List<Object[]> apps() {
		List<Object[]> apps = new ArrayList<Object[]>();
		for (String app : APPS) {
			apps.add(new Object[] { app });
		}
		return apps;
	}

	private final String app;

	public MainActivitiesTest(String app) {
		this.app = app;
	}

	@Before
	public void registerClips() {
		registerClipLengths();
	}

	/** Tells Robolectric's player that clip r<i> lasts (10 + i) tenths of a second. */
	static void registerClipLengths() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (int i = 1; i <= 22; i++) {
			// For i from 1 to 22 the lengths run from 1100 ms to 3200 ms, so each label differs
			// and shows which clip it belongs to.
			registerClipLength(res.getIdentifier("r" + i, "raw", "com.lanlevio"), 1000 + 100 * i);
		}
	}

	/** Robolectric decodes no audio: its player answers the length registered for the clip. */
	static void registerClipLength(int rawId, int ms) {
		// The info is keyed by the clip's android.resource URI built from its numeric id. The
		// second MediaInfo argument, 0, is the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanlevio/" + rawId),
				new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	static ActivityController<? extends Activity> build(String app) throws ClassNotFoundException {
		// The class is found by name, so a missing app package fails here with
		// ClassNotFoundException rather than at compile time.
		return Robolectric.buildActivity(Class.forName("com.lanlevio." + app + ".MainActivity").asSubclass(Activity.class));
	}

	static Activity start(String app) throws ClassNotFoundException {
		return build(app).setup().get();
	}

	/** Sets the activity up with clip r2 hidden from its resources, so sr2 is a half pair. */
	static <T extends Activity> T setUpWithoutClip2(ActivityController<T> controller) {
		final Resources res = controller.get().getResources();
		// The resources field is replaced before setup runs, so lookups made while the activity is
		// created already miss r2. Only the name "r2" answers 0, the value getIdentifier gives for
		// a missing resource.
		ReflectionHelpers.setField(ContextThemeWrapper.class, controller.get(), "mResources",
				new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public int getIdentifier(String name, String defType, String defPackage) {
						return name.equals("r2") ? 0 : super.getIdentifier(name, defType, defPackage);
					}
				});
		return controller.setup().get();
	}

	@Test
	public void homeScreenListsTheClipsAndAnswersItsButtons() throws Exception {
		Activity activity = start(app);

		TableRow row = (TableRow) activity.findViewById(R.id.row);
		assertEquals(22, row.getChildCount());
		for (int i = 1; i <= 22; i++) {
			TextView label = (TextView) row.getChildAt(i - 1).findViewById(R.id.tv_desc);
			// For i = 3 the expected label is "sr3 ( 1.3 s )": in integer arithmetic (10 + 3) / 10
			// = 1 and (10 + 3) % 10 = 3, matching FormatTime of 1300 ms.
			assertEquals("sr" + i + " ( " + (10 + i) / 10 + "." + (10 + i) % 10 + " s )", label.getText().toString());
		}
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.adlayout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);

		activity.findViewById(R.id.btn_more).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().startsWith("http://market.android.com/search?q=pub:"));

		// The third tile is tapped, so the intent carries 0-based position 2 and the full count of
		// 22.
		row.getChildAt(2).findViewById(R.id.iv).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("cur_pos", -1));
		assertEquals(22, play.getIntExtra("total", -1));

		// Back must be consumed, with onKeyDown returning true, and must open the dialog that the
		// next call clicks.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The negative button is expected both to exit and to start the rating page, so the intent
		// is still read after the exit check.
		clickAndExpectExit(DialogInterface.BUTTON_NEGATIVE);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.lanlevio", rate.getDataString());

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		clickAndExpectExit(DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** Clicks a button of the latest dialog and checks that its listener calls System.exit. */
	@SuppressWarnings("removal")
	private static void clickAndExpectExit(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// The listener's work runs while the main looper idles under a security manager whose
		// checkExit throws ExitCalled, so an exit call ends the idle instead of the JVM. The
		// permission checks are left empty so that everything else is allowed.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		try {
			shadowOf(Looper.getMainLooper()).idle();
			fail("the button did not end the process");
		} catch (ExitCalled expected) {
		} finally {
			// Restoring the previous manager in finally keeps exit working for later tests even
			// when the assertion fails.
			System.setSecurityManager(old);
		}
	}

	/**
	 * Extending SecurityException lets it leave checkExit unchecked and be told apart from other
	 * security errors.
	 */
	private static class ExitCalled extends SecurityException {
	}
}
