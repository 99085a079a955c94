/*
 * Builds the main screen: a button that opens a store search for a publisher, a horizontal row of
 * 22 clip entries, and a banner ad. Each entry takes its image from raw resource "sr<i>" and its
 * label from that name plus the length of the audio resource "r<i>". Tapping an image starts
 * PlayActivity with the entry's zero-based position and the total count. The Back key is taken
 * over to show a rate-or-quit dialog instead of closing the activity.
 */
package com.lanlevio.doomsday;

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
	 * The number of entries, which is also the highest suffix used for the "sr" and "r" resource
	 * names; it is passed to PlayActivity as "total".
	 */
	private final int NUM = 22;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String myName="ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+  myName));
				startActivity(installIntent);
				
			}
		});
		
		tableRow = (TableRow) findViewById(R.id.row);
		for (int i=1; i<=NUM; i++) {
			// Converts the 1-based resource suffix to a 0-based position, for example i=1 gives 0
			// and i=22 gives 21. It is final so the click listener can capture it.
			final int iPos = i-1;
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv_desc);
			String name = "sr" + i;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName()); 
			iv.setBackgroundResource(iDraw);
			int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName()); 
			// A player is created only to read the clip's duration in milliseconds and is released
			// at once, so one player is created per entry while the screen is set up.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v);
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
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
	
	/**
	 * Returning true consumes Back so that the default behaviour of finishing the activity does
	 * not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(MainActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void quitSystem(final Context context) {
		final String packagename = context.getPackageName();
		// Both dialog buttons end the whole process with System.exit(0); the negative button first
		// starts the store page for this package.
		new AlertDialog.Builder(context)
		.setTitle(context.getString(R.string.alert_tip_title))
		.setMessage(context.getString(R.string.txt_rate))
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				System.exit(0);
			}
		})
		.setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent localIntent = new Intent("android.intent.action.VIEW", 
								Uri.parse("market://details?id=" + packagename));
				context.startActivity(localIntent);
				System.exit(0);
			}
		}).show();
	}
}
