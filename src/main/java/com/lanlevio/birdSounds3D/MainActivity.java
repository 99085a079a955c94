/*
 * Builds the start screen by counting numbered sound and picture resource pairs, then inflating
 * one clickable tile per pair that shows the picture name and the sound length. Tapping a tile
 * opens PlayActivity with the tapped position and the pair count. A banner ad and a button that
 * searches the store for the publisher sit below the tiles. The back key is intercepted to show a
 * rate-or-quit dialog, and both of its buttons end the process.
 */
package com.lanlevio.birdSounds3D;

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
	private TableRow tableRow;
	private static final String TAG = "MainActivity";
	/**
	 * The initial 20 is overwritten in init before any use; afterwards this holds the number of
	 * complete pairs and is sent to PlayActivity as "total".
	 */
	private int NUM=20;
	private Button  btnMore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
		
	}
	private void init(){
		
		NUM = 0;//计算个数
		
		// getIdentifier returns 0 for a missing name, so an index counts only when both "r" and
		// "sr" exist. For example, with r1–r5, sr1–sr5 and a lone r6, NUM becomes 5 and a toast
		// names sr6.
		for (int i = 1; i <= 100; i++) {
			int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
			int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			if(iDraw>0 && iMp3>0){
				NUM ++;
				Log.v("ming", "i = "+i+"iDraw =  "+iDraw+" iMp3 = "+iMp3);
			}else if(iDraw==0 && iMp3>0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			}else if(iDraw > 0 && iMp3==0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}	
		}
		Log.v("ming", "NUM = "+NUM);
		
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW); 
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+myName)); 
				startActivity(installIntent);
			}
		});
		
		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for (int i = 1; i <= NUM; i++) {
			// The zero-based position goes to PlayActivity; the number used in the resource names
			// comes from Definition.PairNumber, not directly from i.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv_desc);
			final String name = "sr" + iNum;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			int iMp3 = getResources().getIdentifier("r" + iNum, "raw", getPackageName());
			
			// The player is created only to read the sound's length in milliseconds. It is
			// released at once, so one player per tile is never held.
			MediaPlayer mp = MediaPlayer.create(MainActivity.this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(v);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					// The tapped position and the pair count travel under these extra keys.
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					MainActivity.this.startActivity(intent);	
				}
			});
		}
		
		// admob
		LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adlayout);
		// Created in code and added to the layout before loadAd, so the banner has a parent when
		// the request finishes.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adLayout.addView(adView);
        adView.loadAd(new AdRequest());
        
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet = true;
		// Returning true consumes the back key, so the activity isn't finished by default and the
		// dialog decides what happens.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			quitSystem(this);
		}else{
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	public void quitSystem(Context context)
	{
		// Captured as final so the rating listener can build the store link for this app's own
		// package.
		final String packagename = context.getPackageName();
		new AlertDialog.Builder(context)
		.setTitle(context.getString(R.string.alert_tip_title))
		.setMessage(context.getString(R.string.txt_rate)).setIcon(R.drawable.ic_launcher)
		.setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
			   System.exit(0);
			}
		})
		.setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{ 
				// Opens the store page, then exits just as the other button does.
				Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+packagename));
				context.startActivity(localIntent);
				
				System.exit(0);
			}
		}).show();
	}

}
