/*
 * Builds the home screen as a row of clip thumbnails. init scans raw resources r1..r100 and
 * sr1..sr100 and counts the indices where both exist into NUM. For each position up to NUM it
 * inflates a view with the image and the clip's duration, and a tap opens PlayActivity with that
 * position and NUM. init also wires the more button to a store search and adds a banner ad. Back
 * is intercepted to show a dialog whose buttons end the process, one of them after opening this
 * app's store page.
 */
package com.lanlevio.SMStt;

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
    private Button btnMore;
    private TableRow tableRow;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        init();
    }
	
	/**
	 * The initial 20 is overwritten at the start of init; afterwards NUM holds the pair count,
	 * which the tap listeners read at click time.
	 */
	private int NUM = 20;
	/**
	 *  初始化 
	 */
	private void init() {
	
		NUM = 0;
		// Pairs need not be contiguous: if r1..r5 and r7 each have both resources, NUM becomes 6.
		for(int i = 1; i <= 100; ++ i){
			int iMp3 = getResources().getIdentifier("r"+i, "raw", getPackageName());
			int iDraw = getResources().getIdentifier("sr"+i, "raw", getPackageName());
			// getIdentifier returns 0 when no resource matches. An index with only one of the two
			// resources is logged and toasted, and an index with neither is skipped silently.
			if(iDraw > 0 && iMp3 > 0) {
				NUM ++;
				Log.v("ming", "i = " + i + "iDraw =  "+iDraw + " iMp3 = " + iMp3);
			} else if(iDraw == 0 && iMp3 > 0) {
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			} else if( iDraw > 0 && iMp3 == 0) {
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
						+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("ming", "NUM = " + NUM);
		
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    		String myName = "ExamplePublisher";
	        	
	    		/* Run the "Market" application with a search query to show applications
	    		 * from our publisher. */
	        	Intent installIntent = new Intent(Intent.ACTION_VIEW);
	        	// The publisher name is appended as a pub: query to the store's web search URL.
	        	installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
	        	startActivity(installIntent);
			}
		});
		
		tableRow = (TableRow) findViewById(R.id.row);  
	    for(int i = 1; i <= NUM; ++ i){
	    	
	    	// iPos is zero-based and final so the anonymous listener below can capture it.
	    	final int iPos = i-1;
	    	// Definition.PairNumber maps the position to the resource index used to build both
	    	// names.
	    	int iNum = Definition.PairNumber(this, iPos);
			View v = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView)v.findViewById(R.id.iv);
			TextView tv = (TextView)v.findViewById(R.id.tv_desc);
			
			
			String name = "sr"+iNum;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			// 设值图片的描述，
			int iMp3 = getResources().getIdentifier("r"+iNum, "raw", getPackageName());
			// A player is created only to read the duration in milliseconds and is released at
			// once, so no player is kept per row.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration)+" s )" );
			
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
		
		/**
		 * 设置广告
		 */
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		AdRequest re = new AdRequest();
		adView.loadAd(re);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean flag = false;
		// Returning true consumes Back, so the activity is not finished by default and the dialog
		// decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			flag = true;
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
		@Override
		public void onClick(DialogInterface dialog,
		int whichButton) {
		// The positive button ends the whole process, not just this activity.
		System.exit(0);
		}
														
		})
		.setNegativeButton(
		context.getString(R.string.btn_rate),
		new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,
		int whichButton) {
	
		Intent localIntent = new Intent(
		Intent.ACTION_VIEW,
		Uri
		.parse("market://details?id="
		+ packagename));
		context.startActivity(localIntent);
		// The store page is launched first, then the process is ended.
		System.exit(0);
		}
	
		})
		.show();
	}
	
}
