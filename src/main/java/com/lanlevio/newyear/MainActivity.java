/*
 * Builds a horizontal row of 22 tiles, each showing a raw image labelled with the length of a
 * matching raw audio clip, and opens PlayActivity at the tapped tile's index. It also adds a
 * banner ad and links a button to a market publisher search. It overrides Back to show a dialog
 * whose two buttons both end the process, one after opening this app's market page.
 */
package com.lanlevio.newyear;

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

public class MainActivity extends Activity
{
	private final static String TAG = "MainActivity";
	
	/**
	 * Must equal the number of raw resource pairs named sr1..srN and r1..rN, since names are built
	 * from the 1-based loop counter.
	 */
	private final int NUM = 22;	
	private Button btnMore;
	private TableRow tableRow;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}
	
	/**
	 * init
	 */
	private void init(){
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				String myName = "SamplePub";
				Intent i = new Intent(Intent.ACTION_VIEW);

	            i.setData(Uri.parse("http://market.android.com/search?q=pub:"+ myName));
	            startActivity(i);
			}
		});

		tableRow = (TableRow) findViewById(R.id.row);
		for (int i = 1; i <= NUM; i++) {
			// Zero-based index captured for the listener: tile i=1 sends cur_pos 0, tile i=22
			// sends 21, with total 22.
			final int iPos = (i-1);
			View view = getLayoutInflater().inflate(R.layout.desc_view, null);
			final ImageView iv = (ImageView)view.findViewById(R.id.iv);
			TextView tv = (TextView)view.findViewById(R.id.tv_desc);
			
			String sr = "sr" + i;
			// Resolves the name at runtime, e.g. i=3 looks up "sr3" in the raw folder, not in
			// drawables.
			int iDraw = getResources().getIdentifier(sr, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			String r = "r" + i;
			int iMp3 = getResources().getIdentifier(r, "raw", getPackageName());
			// The player exists only to read the clip length in milliseconds and is released at
			// once, so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(sr + " ( " + Definition.FormatTime(iDuration) + " s )");

			tableRow.addView(view);
			
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
				}
			});	
		}
		
		//admob
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back returns true so the default finish is skipped; other keys keep the superclass
	    // result.
	    boolean bKey = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				quitSystem(MainActivity.this);
			break;
			
			default:
				bKey = super.onKeyDown(keyCode, event);	
			break;
		}
		return bKey;
	}
	
	public void quitSystem(final Context context) {
		// Final so the negative button's listener can build the market URI from it.
		final String packagename = context.getPackageName();

		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Ends the whole process rather than just finishing this activity.
								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent localIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse("market://details?id="
														+ packagename));
								context.startActivity(localIntent);
								// Exits right after handing the market intent to the system.
								System.exit(0);
							}
						}).show();
	}	
}
