/*
 * Builds a launcher screen that lists numbered ringtones in one table row, each cell showing an
 * image and the sound's length, and opens PlayActivity at the tapped ringtone's index. onCreate
 * sets the layout and then init wires the publisher-search button, fills the row and attaches a
 * banner ad. The back key is intercepted to show a dialog whose two buttons both end the process,
 * one after first opening this package's store page.
 */
package com.lanlevio.yyringtone;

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
import android.view.View.OnClickListener;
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
	@SuppressWarnings("unused")
	private static final String TAG = "MainActivity";

	
	private Button btnMore;
	private TableRow tableRow;
	
	private final int NUM = 22;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.main);

		init();
		

	}
	

	private void init() {
		btnMore = (Button)findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String myName = "ExampleStudio";
	            // Opens the store's web search filtered to the publisher name in myName.
	            Intent installIntent = new Intent(Intent.ACTION_VIEW);
	            installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+ myName));
	            startActivity(installIntent);
			}
		});
		
		tableRow = (TableRow) findViewById(R.id.row);
		// Resources are numbered from 1: pass i shows image sr<i> and measures sound r<i> from
		// res/raw, so i=1 uses sr1 and r1. NUM, which PlayActivity also receives as the total,
		// must match the resources shipped.
		for (int i = 1; i <= NUM; i++) {
			// Zero-based index sent as cur_pos: pass i=1 sends 0 and pass i=22 sends 21.
			final int iPos = i - 1;
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			TextView tv;
			ImageView iv;

			iv = (ImageView)v.findViewById(R.id.iv);
			tv = (TextView)v.findViewById(R.id.tv_desc);

			// The resource name is also reused as the visible label text.
			String name = "sr" + i;

			// getIdentifier returns 0 when no resource of that name and type exists.
			int iDraw = getResources().
					getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);

			int iMp3 = getResources().
					getIdentifier("r" + i, "raw", getPackageName());

			// Load the ringtone only to read its duration
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();

			// Label reads like "sr1 ( <formatted duration> s )".
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");

			
			// Cells are appended in loop order, so the n-th cell in the row carries iPos n-1.
			tableRow.addView(v);
			
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);	
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});
		} 
		
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);

	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

	    adLayout.addView(adView);

	    // The banner is loaded only after it has been attached to the layout.
	    adView.loadAd(new AdRequest());       
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for back marks the key as handled, so the activity is not finished by
		// default and stays open until a dialog button is chosen.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key asks whether to rate the app or quit
			quitSystem(MainActivity.this);
		} else {
			flag = super.onKeyDown(keyCode, event);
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
								// System.exit(0) ends the whole process at once instead of
								// finishing the activity.
								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent localIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ packagename));
								// The store page intent is dispatched before the process exits.
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}
	
	

}
