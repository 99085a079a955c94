/*
 * Builds a start screen of sound tiles from raw resources named r<n> (sound) and sr<n> (image),
 * and hands taps on a tile to PlayActivity. onCreate sets the layout, then init counts complete
 * pairs into NUM and adds one tile per pair to the row, showing its name and play time. It also
 * wires a store-search button and a banner ad. NUM is shared by the counting pass, the tile loop
 * and every tile's click, so counting must finish before the tiles are built. The back key opens a
 * dialog whose two buttons both end the process, one after opening the app's store page.
 */
package com.lanlevio.zfSiren;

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
import android.view.LayoutInflater;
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
	private int NUM = 20;
	private Button btnMore;
	private TableRow tableRow = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		
		init();
	}
	private void init(){
		// NUM is reset here so the 20 from the field initializer never reaches the tile loop. Only
		// numbers 1 to 100 are checked, so pairs numbered above 100 are not counted.
		NUM=0;
		// Count the entries that have both a sound (r<i>) and an image (sr<i>) resource
		for(int i=1;i<=100;i++){
			int iMp3 = getResources().getIdentifier("r"+i, "raw", this.getPackageName());
    		int iDraw = getResources().getIdentifier("sr"+i, "raw", this.getPackageName());
    		
    		// getIdentifier returns 0 when no resource has the name. With r1, sr1, r2, sr2 and r3
    		// only, NUM ends at 2, and number 3 falls into the sound-only branch below.
    		if(iDraw>0&&iMp3>0){
    			NUM++;
    			Log.v("ming","i = "+i+"iDraw =  "+iDraw + " iMp3 = "+iMp3);
    		}else if(iDraw==0&&iMp3>0){
    			// A lone sound is reported both on screen and in the log, with a message naming
    			// the missing image. Numbers where both resources are missing are passed over
    			// silently.
    			String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			Toast.makeText(this, strTmp,Toast.LENGTH_SHORT).show();
    			Log.v("ming", strTmp);
    		}else if(iDraw>0&&iMp3==0){
    			String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			Log.v("ming", strTmp);
    			Toast.makeText(this, strTmp,Toast.LENGTH_SHORT).show();
    		}
		}
		Log.v("ming", "NUM = "+NUM);
		
		btnMore = (Button)findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View view) {
            	String myName = "SamplePub";
            	Intent installIntent = new Intent(Intent.ACTION_VIEW);
            	installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+myName));
            	startActivity(installIntent); 
			 }
						
		});
		tableRow = (TableRow)findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i=1;i<=NUM;i++){
			final int iPos = i-1;
			// The position 0..NUM-1 is turned into a resource number by Definition.PairNumber, so
			// the tile's name and files come from that result, not from i.
			int iNum = Definition.PairNumber(this, iPos);
			LayoutInflater inflater = getLayoutInflater();
			View v2 = inflater.inflate(R.layout.desc_view, null);
			ImageView iv =(ImageView)v2.findViewById(R.id.iv);
			TextView tv =(TextView)v2.findViewById(R.id.tv_desc);
			String name= "sr"+iNum;
			int iDraw = getResources().getIdentifier(name, "raw", this.getPackageName());
			 iv.setBackgroundResource(iDraw);
			 
			 int iMp3 = getResources().getIdentifier("r"+iNum, "raw", this.getPackageName());
    		 // The player is made only to read the length in milliseconds and is released at once,
    		 // so no tile keeps a player open.
    		 MediaPlayer mp = MediaPlayer.create(this, iMp3);
    		 int iDuration = mp.getDuration();
    		 mp.release();
			 
    	    tv.setText(name+" ( "+Definition.FormatTime(iDuration)+" s )");
			tableRow.addView(v2);
			
			iv.setOnClickListener(new View.OnClickListener() {
	            @Override
	           public void onClick(View view) {
					Intent intent = new Intent(MainActivity.this,PlayActivity.class);
					// PlayActivity receives the zero-based position and the pair count. iPos is
					// final, so each listener keeps its own copy.
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
					
				}
			});
		}
		
		//===Comment out the following code can disable ad===
    	LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout); 
		//Create the ad
    	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    	adLayout.addView(adView);
		adView.loadAd(new AdRequest());
		//===Comment out the above code can disable ad===

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean returnFlag = false;
		// Back is consumed and never closes the activity directly; leaving always goes through the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitSystem(this);
			returnFlag = true;
		}else{
			returnFlag = super.onKeyDown(keyCode, event);
		}
		return(returnFlag);
	}
	
	public void quitSystem(final Context context) {
        final String packagename = context.getPackageName();
		
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// System.exit ends the whole process rather than only finishing this
						// activity.
						System.exit(0);
					}
				}).setNegativeButton(
						context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
								// The store page is started before the exit call, so the rating
								// screen opens as this app's process ends.
								Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+packagename) );  
								context.startActivity(localIntent);  
								System.exit(0);
							}
						}
				).show();
		
	}
}
