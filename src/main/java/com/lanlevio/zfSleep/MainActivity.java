/*
 * Builds the home screen from paired raw resources: it counts the numbers 1 to 100 that have both
 * an r and an sr resource, then adds one tile per counted pair to a table row, showing the sr
 * resource as the tile image and the r sound's duration. Tapping a tile opens PlayActivity with
 * the tile's zero-based position and the pair count. A button opens a store search, a banner ad is
 * loaded, and Back shows a dialog that exits, optionally after opening the store page.
 */
package com.lanlevio.zfSleep;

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
	private Button btnMore;
	private TableRow tableRow;
	
	/**
	 * Holds the number of complete r/sr pairs once init runs, and is sent to PlayActivity as
	 * "total"; the starting value is overwritten before any use.
	 */
	private int NUM = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		init();
	}

	private void init() {
		int id_raw_mp3 = 0;
		int id_raw_mp3_desc = 0;
		
		// Reset first so only pairs found by the scan are counted; getIdentifier returns 0 for a
		// missing name, so a number counts only when both ids are nonzero, e.g. r1, sr1 and r2
		// present gives NUM = 1 and a toast for 2.
		NUM = 0;
		// The scan does not stop at a gap, so NUM counts pairs anywhere in 1 to 100, while tiles
		// use positions 0 to NUM-1.
		for(int i = 1; i <= 100; i++) {
			id_raw_mp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
			id_raw_mp3_desc = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			
			if(id_raw_mp3_desc > 0 && id_raw_mp3 > 0) 
			{
				NUM += 1;
				Log.v("ming", "i = " + i + "iDraw =  " + id_raw_mp3_desc + " iMp3 = " + id_raw_mp3);
			}
			else if(id_raw_mp3_desc == 0 && id_raw_mp3 > 0)
			{
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			}
			else if(id_raw_mp3_desc > 0 && id_raw_mp3 == 0)
			{
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("ming", "NUM = " + NUM);

		// 發現更多
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String myName = "SamplePublisher"; // Developer Name;
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent
						.setData(Uri
								.parse("http://market.android.com/search?q=pub:"
										+ myName));
				startActivity(installIntent);
			}
		});

		tableRow = (TableRow)findViewById(R.id.row);
		
		// 首頁插圖
		for (int idx = 1; idx <= NUM; ++idx) 
		{
			// Final copy so the click listener captures this tile's zero-based position.
			final int iPos = idx - 1;
			// Each tile's resources are looked up by the number Definition.PairNumber gives for
			// the position, not by idx itself.
			int iNum = Definition.PairNumber(this, iPos);
			View view = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			TextView tv = (TextView) view.findViewById(R.id.tv_desc);
			String name= "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			{// 獲取插圖音效時長
				int iMp3 = getResources().getIdentifier("r" + iNum, "raw", getPackageName());
				// A player is created only to read the sound's duration and is released at once,
				// so no player stays open per tile.
				MediaPlayer mp = MediaPlayer.create(this, iMp3);
				int iDuration = mp.getDuration();
				mp.release();
				tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			}			
			tableRow.addView(view);
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					// NUM is read when the tile is clicked; it does not change after init.
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
				}
			});
		}
		
		// Init ads
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the activity is not finished directly; the dialog decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.quitSystem(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 提示評分和退出資訊
	 * */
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
								// Ends the whole process rather than finishing the activity.
								System.exit(0);
								return;
							}
						})
				.setNegativeButton(
						context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Opens the store details page for this app's own package, then
								// exits the process the same way.
								Intent localIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse("market://details?id="
														+ packagename));
								context.startActivity(localIntent);
								System.exit(0);
								return;
							}
						}).show();
	}

}
