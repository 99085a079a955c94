/*
 * Builds a sound board: it scans raw resources named r1 to r100 and sr1 to sr100, counts the
 * indices where both exist, and then inflates one tile per counted index into a table row, each
 * with an image and a duration label. Tapping a tile opens PlayActivity with that tile's position
 * and the total count, and a banner ad loads in its own layout. The back key is intercepted to
 * show a dialog whose two buttons both end the process.
 */
package com.lanlevio.Roaringsounds;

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
import com.lanlevio.Definition;
import com.lanlevio.PlayActivity;
import com.lanlevio.R;

public class MainActivity extends Activity {

	private static final String TAG = "MainActivity";
	/** NUM = SR + R count **/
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
		String strTmp;
		int iDraw;
		int iMp3;

		// Only indices with both resources are counted; an index with just one of them logs and
		// shows a toast but is not counted. Counted indices need not be contiguous: pairs at 1 and
		// 3 give NUM = 2, and the tile loop then asks Definition.PairNumber for positions 0 and 1.
		NUM = 0;
		for (int i = 1; i <= 100; i++) {
			iMp3 = this.getResources().getIdentifier("r" + i, "raw", this.getPackageName());
			iDraw = this.getResources().getIdentifier("sr" + i, "raw", this.getPackageName());
			if (iDraw > 0 && iMp3 > 0) {
				NUM++;
				Log.v("dev", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
			} else if (iDraw == 0 && iMp3 > 0) {
				strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
				        + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("dev", strTmp);
			} else if (iDraw > 0 && iMp3 == 0) {
				strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
				        + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("dev", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("dev", "NUM = " + NUM);

		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String myName = "SamplePublisher";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://market.android.com/search?q=pub:"
				        + myName));
				MainActivity.this.startActivity(intent);

			}
		});

		tableRow = (TableRow) findViewById(R.id.row);
		for (int i = 1; i <= NUM; i++) {
			// The zero-based position goes to PairNumber and to PlayActivity as cur_pos, while the
			// image and the label use the number PairNumber returns.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			final View v2 = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v2.findViewById(R.id.iv);
			TextView tv = (TextView) v2.findViewById(R.id.tv_desc);

			String name = "sr" + iNum;
			iDraw = this.getResources().getIdentifier(name, "raw", this.getPackageName());
			iv.setBackgroundResource(iDraw);

			iMp3 = this.getResources().getIdentifier("r" + iNum, "raw", this.getPackageName());
			// The player is created only to read the clip length in milliseconds, and it is
			// released at once so no player stays held for each tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();

			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v2);

			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					// NUM is read when the tile is tapped, which is after init has finished
					// counting.
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
				}
			});

		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// 创建一个AdView，并设置ad unit ID
		com.google.ads.AdView adView = new com.google.ads.AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// 在viewGroup上添加adView
		adLayout.addView(adView);

		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}

	/**
	 * 点击程序的返回按钮，弹出退出提示框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns true so the default finish is skipped and the dialog stays up; every other
		// key goes to the superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Both buttons call System.exit(0), which ends the whole process instead of finishing the
	 * activity; the negative button first opens the store details page for this package name.
	 */
	public void quitSystem(final Context context) {
		final String packagename = context.getPackageName();
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.alert_tip_title)).setMessage(
		        context.getString(R.string.txt_rate)).setIcon(R.drawable.ic_launcher).setPositiveButton(
		        context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int whichButton) {
				        System.exit(0);
			        }
		        }).setNegativeButton(context.getString(R.string.btn_rate),
		        new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        Intent localIntent = new Intent("android.intent.action.VIEW", Uri
				                .parse("market://details?id=" + packagename));
				        context.startActivity(localIntent);

				        System.exit(0);
			        }
		        }).show();
	}
}
