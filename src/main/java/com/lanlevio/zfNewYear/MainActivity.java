/*
 * Lists the paired audio and image raw resources as a row of tiles and opens a player on the one
 * tapped. init first counts the indices 1 to 100 that have both an r and an sr resource, and then
 * builds one tile per pair from that count. Each tile shows the sr image and the r clip's
 * duration, and passes its zero-based position and the total NUM to PlayActivity. The back key is
 * replaced by a dialog whose two choices both end the process.
 */
package com.lanlevio.zfNewYear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.lanlevio.Definition;
import com.lanlevio.PlayActivity;
import com.lanlevio.R;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";
	/**
	 * The initial 20 is overwritten in init before any use, so NUM ends up holding the count of
	 * complete pairs, from 0 to 100.
	 */
	private int NUM = 20;
	private Button btnMore;
	private TableRow tableRow;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		init();
	}

	private void init() {

		NUM = 0;
		for (int i = 1; i <= 100; i++) {
			// getIdentifier returns 0 when no resource has that name, so the checks below tell
			// complete pairs, half pairs and gaps apart.
			int iMp3 = getResources().getIdentifier("r" + i, "raw",
					getPackageName());
			int iDraw = getResources().getIdentifier("sr" + i, "raw",
					getPackageName());
			// Only complete pairs raise NUM. For example, if r5 exists but sr5 does not, index 5
			// takes the next branch, shows a toast and is not counted, while an index with neither
			// resource is passed over silently.
			if (iDraw > 0 && iMp3 > 0) {
				NUM++;
				Log.v("ming", "i = " + i + "iDraw =  " + iDraw + " iMp3 = "
						+ iMp3);
			} else if (iDraw == 0 && iMp3 > 0) {
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			} else if (iDraw > 0 && iMp3 == 0) {
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}

		}
		Log.v("ming", "NUM = " + NUM);
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String myName = "ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri
						.parse("http://market.android.com/search?q=pub:"
								+ myName));
				startActivity(installIntent);
			}
		});

		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// The position is zero-based (i = 1 gives 0) and final so the click listener below can
			// capture it.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			View descView = getLayoutInflater()
					.inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) descView.findViewById(R.id.iv);
			TextView tv = (TextView) descView.findViewById(R.id.tv_desc);
			// The image and audio names are built from iNum, the value returned for this position,
			// and not from i.
			String name = "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw",
					getPackageName());
			iv.setBackgroundResource(iDraw);
			// 播放时长计算
			int iMp3 = getResources().getIdentifier("r" + iNum, "raw",
					getPackageName());
			// The player exists only to read the clip's length in milliseconds and is released at
			// once, so tiles hold no open players.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");

			tableRow.addView(descView);

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(MainActivity.this,
							PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					// Each tile passes the same total, so PlayActivity receives the pair count
					// along with the tapped position.
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
				}
			});

		}

		/** Add AdMob banner */
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		AdRequest re = new AdRequest();
		adView.loadAd(re);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity does not finish on its own and the
		// dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both buttons call System.exit(0), so either choice kills the whole process. Closing the
	 * dialog any other way leaves the app running.
	 */
	public void quitSystem(final Context context) {

		final String packagename = context.getPackageName();
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The market page for this app's own package is started before the
								// exit, so the view request is sent before the process ends.
								Intent localIntent = new Intent(
										"android.intent.action.VIEW",
										Uri.parse("market://details?id="
												+ packagename)); // packagename为你应用的包名
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();

	}
}
