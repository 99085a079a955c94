/*
 * Builds the launcher screen for a set of numbered image and sound pairs stored as raw resources.
 * On creation it counts the complete pairs and warns about half pairs. It then fills a table row
 * with one tile per pair, showing the image, name and sound length. Tapping a tile opens
 * PlayActivity at that position with the total count. It also adds a banner ad and a button that
 * opens a store search, and turns the back key into a dialog whose two buttons both end the
 * process.
 */
package com.lanlevio.zfDance;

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
	 * After init, holds the number of complete pairs: it bounds the tile loop and is sent as the
	 * "total" extra.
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
		NUM = 0;
		// Count image/music resource pairs and report any resource missing its partner
		for (int i = 1; i<=100; i++) {
			// getIdentifier returns 0 when no resource of that name exists, so a zero id marks an
			// absent half; only numbers 1 to 100 are checked.
			int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
			// For example, with sr3 and r3 both present NUM grows by one; with only r3 a toast is
			// shown; with neither, nothing happens.
			if(iDraw > 0 && iMp3 > 0){
				NUM++;
				Log.v("ming", "i = "+i + "iDraw =  "+iDraw+ " iMp3 = "+iMp3);
			}else if(iDraw == 0 && iMp3 > 0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i +" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			}else if(iDraw > 0 && iMp3 == 0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i +" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("ming", "NUM = "+NUM);
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent("android.intent.action.VIEW");
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
				startActivity(installIntent);
			}
		});
		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// Zero-based position handed to PlayActivity as "cur_pos", so tile i=1 gives position
			// 0.
			final int iPos = i - 1;
			// The number returned here, not i, is used to build the sr and r resource names below.
			int iNum = Definition.PairNumber(this, iPos);
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv_desc);
			 String name = "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			int iMp3 = getResources().getIdentifier("r" + iNum, "raw", getPackageName());
			// A player is created only to read the sound's length in milliseconds and is released
			// at once, so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(MainActivity.this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					// NUM is read when the tile is tapped, by which time init has finished
					// counting.
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});			
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// The banner is created in code, added to the adlayout container, and then an ad is
		// requested for it.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by default and the
		// dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void quitSystem(final Context context) {
		
	    // Made final so the store listener below can build the details link from it.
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

								// The positive button ends the whole process, not just this
								// activity.
								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Opens this app's store page, then ends the process like the
								// other button.
								Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+packagename));
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();

	}
}
