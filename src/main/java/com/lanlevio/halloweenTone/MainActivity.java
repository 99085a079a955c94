/*
 * Builds a list of tone tiles by scanning raw resources numbered 1 to 100 for a sound named r plus
 * the number and an image named sr plus the number. The count of complete pairs sets NUM. Each
 * tile shows its image and its duration, and tapping it opens PlayActivity at that position. A
 * banner ad sits below, and the back key opens a rate-or-quit dialog.
 */
package com.lanlevio.halloweenTone;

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
	 * Holds the number of complete pairs. init resets it to 0 before counting, and it is sent to
	 * PlayActivity as "total".
	 */
	private int NUM = 20;
	private Button btnMore;
	private TableRow tableRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		init();
	}

	private void init() {
		///// 初始化文件数 r = sr 
		NUM = 0;

		int i;

		// getIdentifier returns 0 for a missing name, so a gap in the numbering does not stop the
		// scan. For example, pairs at 1, 2 and 4 give NUM = 3.
		for (i = 1; i <= 100; i++) {
			int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
			int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			// Only a number with both files counts. A number with just one of the two shows a
			// toast and a log line naming the file that exists, and is not counted.
			if (iDraw > 0 && iMp3 > 0) {
				NUM++;
				Log.v("ming", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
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
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				/**
				 * in market search page, there shall find a entry named 'pub' from
				 * parameters in uri
				 */
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
				startActivity(installIntent);
			}
		});

		tableRow = (TableRow) findViewById(R.id.row);

		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (i = 1; i <= NUM; i++) {
			final int iPos = i - 1;
			// The zero-based position is turned into the resource number by Definition.PairNumber,
			// and that number names both the image and the sound.
			int iNum = Definition.PairNumber(this, iPos);
			final View v2 = getLayoutInflater().inflate(R.layout.desc_view, null);
			final ImageView iv = (ImageView) v2.findViewById(R.id.iv);
			TextView tv = (TextView) v2.findViewById(R.id.tv_desc);

			int duration;

			String name = "sr" + iNum;
			final int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);

			// r = the music file
			int iMp3 = getResources().getIdentifier("r" + iNum, "raw", getPackageName());
			// The player is created only to read the sound's length in milliseconds and is
			// released at once, so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			duration = mp.getDuration();
			mp.release();

			tv.setText(name + " ( " + Definition.FormatTime(duration) + " s )");

			tableRow.addView(v2);

			// iPos is final so the listener captures this tile's zero-based position. Tapping the
			// third tile sends cur_pos 2.
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos); /* 当前播放 */
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
				}
			});

		}

		// 创建 banner 广告
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());

	}

	// 返回键弹出评分/退出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity does not finish and the dialog
		// decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void quitSystem(final Context context) {
		final String packagename = context.getPackageName();

		new AlertDialog.Builder(context).setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate)).setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// This button ends the process without opening anything.
						System.exit(0);
					}
				}).setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// This button opens the store details page for this app's own package,
						// then ends the process.
						Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ packagename));
						context.startActivity(localIntent);
						System.exit(0);
					}
				}).show();

	}

}
