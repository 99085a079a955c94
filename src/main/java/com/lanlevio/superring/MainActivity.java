/*
 * Builds a screen of ringtone tiles from numbered raw resources. init counts how many indices from
 * 1 to 100 have both an audio resource and an icon resource, then inflates one tile per counted
 * pair, showing its icon, name and duration. Tapping a tile opens PlayActivity with the tile's
 * zero-based position and the pair count. A button opens a market search, and the back key raises
 * a dialog whose two buttons both end the process.
 */
package com.lanlevio.superring;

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
	 * Holds the count of complete pairs once init has run. Tile click listeners read this field
	 * when they are clicked, so it must not change after the tiles are built.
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
		//判断所有数据都存在
		NUM = 0;
		// Both lookups use the "raw" type, so icons are expected among raw resources too. An index
		// missing both resources is skipped silently. For example, with r1–r5 and sr1–sr5 present
		// and only r6 also present, NUM becomes 5 and one toast is shown for index 6.
		for (int i = 1; i <= 100; i++) {
			int iMp3 = getResources().getIdentifier("r" + i, "raw",
					getPackageName());// 获取mp3资源
			int iDraw = getResources().getIdentifier("sr" + i, "raw",
					getPackageName());// 获取图标资源

			if (iDraw > 0 && iMp3 > 0) {
				NUM++;
				Log.v("ming", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
			} else if (iDraw == 0 && iMp3 > 0) {
				// The message includes the name of the missing icon resource.
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			} else if (iDraw > 0 && iMp3 == 0) {
				// The message includes the name of the missing audio resource.
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("ming", "NUM = " + NUM);

		btnMore = (Button) this.findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent();
				installIntent.setAction("android.intent.action.VIEW");
				installIntent.setData(Uri
						.parse("http://market.android.com/search?q=pub:"
								+ myName));
				startActivity(installIntent);
			}
		});
		tableRow = (TableRow) findViewById(R.id.row);

		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// The position starts at zero. Definition.PairNumber maps it to the resource number,
			// so tile names need not follow the loop counter.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv_desc);

			String name = "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw",
					getPackageName());// 获取图标资源
			iv.setBackgroundResource(iDraw);

			int iMp3 = getResources().getIdentifier("r" + iNum, "raw",
					getPackageName());// 获取mp3资源
			// A player is created only to read the clip length and is released at once, so no
			// audio stays loaded for the tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v);

			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							PlayActivity.class);
					// PlayActivity receives the zero-based position and the total, which lets it
					// work across the same set of pairs.
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});
		}

		// The version of ADMOB
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());

	}

	/**
	 * The back key is consumed and shows the exit dialog instead of finishing the activity. All
	 * other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			quitSystem(this);
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public void quitSystem(final Context context) {
		final String packagename = context.getPackageName();
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(
						context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The positive button ends the whole process immediately, not just
								// this activity.
								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The negative button opens this app's market details page, found
								// by package name, then ends the process as well.
								Intent localIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse("market://details?id="
														+ packagename));
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}

}
