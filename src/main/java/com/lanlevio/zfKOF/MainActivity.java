/*
 * Shows a home screen that lists 22 audio clips, each as a picture with its name and length, and
 * opens the player screen at whichever clip is tapped. init builds one item per index, looking up
 * raw resources "sr"+i for the picture and "r"+i for the audio. It also sets up a button that
 * opens a store search and adds a banner ad. The back key is intercepted to show a dialog whose
 * two choices both end the process.
 */
package com.lanlevio.zfKOF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
	 * NUM sets how many items are built and is sent to the player as the total, so it must match
	 * the count of numbered raw resources.
	 */
	private final int NUM = 22;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}

	private void init() {
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 需要根据自己的开发者名称修改myName
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri
						.parse("http://market.android.com/search?q=pub:"
								+ myName));
				startActivity(installIntent);
			}
		});

		tableRow = (TableRow) findViewById(R.id.row);
		// Indices start at 1 because resources are named sr1..sr22 and r1..r22.
		for (int i = 1; i <= NUM; i++) {
			// iPos is zero-based and final so the listener can capture it; for example, i = 3
			// sends cur_pos 2.
			final int iPos = i - 1;
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv_desc);
			String name = "sr" + (i);
			int iDraw = getResources().getIdentifier(name, "raw",
					getPackageName());
			iv.setBackgroundResource(iDraw);

			// 获取媒体文件的播放时长，并显示在描述里
			int iMp3 = getResources().getIdentifier("r" + i, "raw",
					getPackageName());
			// A player is created only to read the clip's duration, which is in milliseconds, and
			// is released at once so 22 players are not held open.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			// 释放播放器
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");

			tableRow.addView(v);

			// 为每一个图像设置单击事件
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							PlayActivity.class);
					intent.putExtra("cur_pos", iPos); // 点击的位置
					intent.putExtra("total", NUM); // 媒体文件总个数
					startActivity(intent);
				}
			});
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// The banner is created in code, then added to adlayout before its ad is requested.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the activity does not close by default and
		// the dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
								System.exit(0);
							}
						})
				.setNegativeButton(
						context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent localIntent = new Intent(
										"android.intent.action.VIEW",
										Uri.parse("market://details?id="
												+ packagename));
								// The store page is started first, then the process exits.
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();

	}

}
