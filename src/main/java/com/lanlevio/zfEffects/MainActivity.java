/*
 * Builds a grid of sound tiles from numbered raw resources and lets the user open one in
 * PlayActivity. init first scans for "r<i>" and "sr<i>" resource pairs to set NUM. It then adds
 * one tile per pair, each showing its image and its sound's length. A tile click passes its
 * zero-based position and NUM as extras. The back key opens a dialog that ends the process,
 * optionally after opening the app's store page.
 */
package com.lanlevio.zfEffects;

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
	/**
	 * Replaced in init by the count of complete pairs and read again on each tile click as the
	 * "total" extra.
	 */
	private int NUM = 20;

	private TableRow tableRow;
	private Button btnMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}

	private void init() {

		// Count the entries that have both an "r<i>" sound and an "sr<i>" image resource
		NUM=0;
		// getIdentifier returns 0 for a name that does not exist, so numbers above 100 are never
		// seen, and a number with neither resource is passed over silently.
		for (int i = 1; i <= 100; i++) {
			int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
			int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			if (iDraw >0 && iMp3 >0) {
				NUM++;
				
				Log.v("devlog", "i = "+i +"iDraw =  "+iDraw+" iMp3 = "+iMp3);
			}else if(iDraw == 0 && iMp3 >0){
				// Only the sound exists, so a toast and a log line name the missing "sr" resource.
				// The next branch does the same for a missing "r" sound.
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("devlog", strTmp);
			}else if(iDraw >0 && iMp3 == 0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("devlog", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}

		Log.v("devlog", "NUM = "+NUM);

		btnMore = (Button) findViewById(R.id.btn_more);
		// Opens a store search by publisher through a plain VIEW intent.
		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String myName ="SampleStudio";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+ myName));
				startActivity(installIntent);
			}
		});
		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// Zero-based position for PlayActivity: the third tile sends cur_pos 2.
			final int iPos = i-1;
			// The resource number comes from Definition.PairNumber for this position, so the
			// tile's names follow that value rather than i.
			int iNum = Definition.PairNumber(this, iPos);
			View view = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			TextView tv = (TextView) view.findViewById(R.id.tv_desc);
			String name = "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			int iMp3 = getResources().getIdentifier("r"+iNum, "raw", getPackageName());
			// The player is created only to read the length in milliseconds and is released at
			// once, so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release(); 
			tv.setText(name + " ( " + Definition.FormatTime(iDuration)+ " s )");

			tableRow.addView(view);
			// iPos is captured per tile, while NUM is read from the field when the click happens.
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);
					
				}
			});
		}

		LinearLayout ll = (LinearLayout) findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		ll.addView(adView);
		adView.loadAd(new AdRequest());

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		switch (keyCode) {
		// Returning true consumes Back, so the activity is not finished by default and the dialog
		// decides instead; all other keys go to the superclass.
		case KeyEvent.KEYCODE_BACK:
			quitSystem(this);
			break;

		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;

	}

	/**
	 * Both buttons end the process with System.exit(0). The rate button first starts a market
	 * intent for this package.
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
								Intent localIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse("market://details?id="+ packagename));
								// The store activity is started before exit, so it opens even
								// though this process ends right after.
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}

}
