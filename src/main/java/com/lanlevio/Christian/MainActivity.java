/*
 * Builds the start screen and the back-key exit prompt. On create, init scans raw resources named
 * r1 to r100 and sr1 to sr100, counts the numbers that have both, and warns about numbers that
 * have only one. It then inflates one tile per counted entry into a table row, each showing an sr
 * resource as its image and the length of the matching r resource. Tapping a tile starts
 * PlayActivity with that tile's position and the total count. The screen also adds a banner ad and
 * a button that opens a market publisher search.
 */
package com.lanlevio.Christian;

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
	private final static String TAG = "MainActivity";
	private Button btnMore;
	private TableRow tableRow;
	/**
	 * Count of complete pairs. init resets it to 0 before counting, so the initial 20 is never
	 * used; it bounds the tile loop and is sent to PlayActivity as "total".
	 */
	private int NUM = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}

	private void init() {
		NUM = 0;
		// Count the entries that have both an "r<i>" and an "sr<i>" raw resource
		for (int i = 1; i <= 100; i++) {
			// getIdentifier returns 0 when no resource has that name, so the branches below test
			// against 0; a number with neither resource is passed over silently.
			int iMp3 = this.getResources().getIdentifier("r" + i, "raw",
					this.getPackageName());
			int iDraw = this.getResources().getIdentifier("sr" + i, "raw",
					this.getPackageName());
			if (iDraw>0 && iMp3>0) {
				NUM += 1;
				Log.v("ming", "i = " + i + "iDraw =  " + iDraw
						+ " iMp3 = " + iMp3);
			}else if (iDraw==0 && iMp3>0) {
				// Only the r resource exists for this number, so it is reported by toast and log
				// but not counted.
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+ i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd " ;
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			}else if (iDraw>0 && iMp3==0) {
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+ i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd " ;
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}

		}
		Log.v("ming", "NUM = " + NUM );
		
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				// A plain VIEW intent on a market search URL, so whichever app handles that URL
				// opens it.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri
						.parse("http://market.android.com/search?q=pub:"
								+ myName));
				startActivity(intent);
			}
		});

		tableRow = (TableRow) findViewById(R.id.row);

		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// Zero-based and final so the click listener can capture it; the first tile (i = 1)
			// sends cur_pos 0.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			View v2 = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v2.findViewById(R.id.iv);
			TextView tv = (TextView) v2.findViewById(R.id.tv_desc);

			String name = "sr" +iNum;
			int iDraw = this.getResources().getIdentifier(name, "raw", this.getPackageName());
			iv.setBackgroundResource(iDraw);
			
			int iMp3 = this.getResources().getIdentifier("r" + iNum, "raw", this.getPackageName());
			// The player exists only to read the clip length and is released at once, so no
			// playback resources stay held per tile.
			MediaPlayer mp = MediaPlayer.create(MainActivity.this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			
			// getDuration gives milliseconds, which Definition.FormatTime turns into the label
			// text.
			tv.setText(name +" ( " + Definition.FormatTime(iDuration) + " s )");
			
			tableRow.addView(v2);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for Back consumes the key, so the activity is not finished by default;
		// the dialog decides instead. Other keys go to the superclass.
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;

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
								// Ends the whole process directly, without opening the market.
								System.exit(0);
							}
						})
				.setNegativeButton(
						context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								Intent localIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse("market://details?id="
														+ packagename));
								// The market details page for this package is started before
								// System.exit, so the intent is sent before the process ends.
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}

}
