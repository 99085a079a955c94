/*
 * Builds a start screen that counts numbered pairs of raw sound and picture resources and shows
 * one tappable tile per pair in a table row. Each tile's label carries its clip length, and
 * tapping it opens PlayActivity with the tile's zero-based position and the pair count. The screen
 * also has a button that opens a market search and a banner ad, and it intercepts the back key to
 * show a rate-or-quit dialog.
 */
package com.lanlevio.JapaneseTone;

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
	 * Pair count; init overwrites the starting 20 with the scanned count, and tile listeners read
	 * it when tapped.
	 */
	private int NUM = 20;

	private Button btnMore;

	private TableRow tableRow;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);
		
		init();
	}
	
	private void init(){
		
		NUM = 0;
		
		//check resources availability
		for(int i = 1; i <= 100; i ++){
			// getIdentifier returns 0 when no resource has that name, so each index is checked for
			// both an r and an sr entry of raw type; if r1..r12 and sr1..sr12 exist, NUM ends at
			// 12.
			int iMp3 = this.getResources().getIdentifier("r" + i, "raw", this.getPackageName());
			int iDraw = this.getResources().getIdentifier("sr" + i, "raw", this.getPackageName());
			
			if(iDraw > 0 && iMp3 > 0){
				NUM ++;
				Log.v("app", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
				
			}else if(iDraw == 0 && iMp3 > 0){
				// Half pair: only the sound exists, so it is reported by toast and log and not
				// counted.
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("app", strTmp);
				
			}else if(iDraw > 0 && iMp3 == 0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("app", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("app", "NUM = " + NUM);
		
		//install from market
		btnMore = (Button)this.findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// Opens a market search for every app by the named publisher through whatever
				// handles the view intent.
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
				startActivity(installIntent);
			}
		});
		
		//create the dynamic view interface
		tableRow = (TableRow)this.findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i = 1; i <= NUM; i ++){
			// Zero-based position, final so the click listener below can capture it.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			final View v2 = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView)v2.findViewById(R.id.iv);
			TextView tv = (TextView)v2.findViewById(R.id.tv_desc);
			String name = "sr" + iNum;
			// The picture is looked up under the raw type, matching the scan above.
			int iDraw = this.getResources().getIdentifier(name, "raw", this.getPackageName());
			iv.setBackgroundResource(iDraw);
			int iMp3 = this.getResources().getIdentifier("r" + iNum, "raw", this.getPackageName());
			// A player is created only to read the clip duration in milliseconds, then released at
			// once so no media resources stay held per tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v2);
			
			//process the interactive
			iv.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					// PlayActivity receives the tapped position and the total pair count as
					// extras.
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});
		}
		
		
		//advert的数据接口
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);

		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	
	//过滤按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Back is consumed (true is returned) so the activity is not finished; the dialog decides
		// instead, and other keys go to the default handling.
		switch (keyCode) { // 过滤键的处理
		case KeyEvent.KEYCODE_BACK: // 返回键
			quitSystem(MainActivity.this);
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;
	}
	
	/** 退出提示 */
	public void quitSystem(final Context context) {
		// Captured for the store link built in the negative button's handler.
		final String packagename = context.getPackageName();
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Ends the whole process, not just this activity.
								System.exit(0);
							}
						})
				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent localIntent = new Intent(
										"android.intent.action.VIEW",
										Uri.parse("market://details?id="
												+ packagename));
								// The store details page for this package is started before the
								// process exits.
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}
}
