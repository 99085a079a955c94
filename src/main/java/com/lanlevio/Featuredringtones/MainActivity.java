/*
 * Builds the ringtone list screen by counting numbered raw resource pairs, one sound r<n> and one
 * image sr<n>. It adds one tile per counted pair, showing the image and the sound's length.
 * Tapping a tile opens PlayActivity at that position, a button opens a publisher search, and a
 * banner ad loads below. Back is intercepted to show a rate-or-quit dialog.
 */
package com.lanlevio.Featuredringtones;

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
	private static final String TAG="MainActivity";
	/**
	 * The start value is overwritten in init; the final count bounds the tile loop and is sent to
	 * PlayActivity as "total".
	 */
	private int  NUM = 20;
	private Button btnMore;
	private TableRow tableRow;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);        
        
        init();
    }
    
    private void init(){
    	
    	//check number, to avoid num > real number
    	NUM = 0;
    	// getIdentifier returns 0 for a missing name, so only an index with both r<i> and sr<i>
    	// counts. For example, with r1, sr1 and r2 present, NUM ends at 1 and index 2 raises a
    	// toast.
    	for(int i= 1; i<=100; i++){
    		int iMp3 = getResources().getIdentifier("r"+ i, "raw", getPackageName());
    		int iDraw = getResources().getIdentifier("sr"+ i, "raw", getPackageName());
    		
    		String strTmp;
    		if(iDraw > 0 && iMp3 > 0 ){
    			//normal
    			NUM ++;
    			Log.v("devlog", "i = "+ i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
    		}else if (iDraw == 0 && iMp3 > 0){
    			strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
    			Log.v("devlog", strTmp);
    		}else if (iDraw > 0 && iMp3 == 0){
    			strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			Log.v("devlog", strTmp);
    			Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
    		}
    	}
		Log.v("devlog", "NUM = "+ NUM);
		
		btnMore = (Button)findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String myName = "SamplePublisher";
				
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				// Opens a web market search for the publisher named above.
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
				startActivity(installIntent);				
			}});
		
		//init view
		tableRow = (TableRow)findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i= 1; i<=NUM; i++){

			// Tiles use zero-based positions, so tile 1 gets position 0, which is also what
			// PlayActivity receives.
			final int iPos = i -1;
			int iNum = Definition.PairNumber(this, iPos);
			
			final View itemView = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv = (ImageView)itemView.findViewById(R.id.iv);
			TextView tv = (TextView)itemView.findViewById(R.id.tv_desc);
			
			// Resource names are built from the number Definition.PairNumber gives for this
			// position, not from the loop counter.
			String name = "sr"+ iNum ;
			int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			int iMp3 = getResources().getIdentifier("r"+ iNum, "raw", getPackageName());
			// The player is created only to read the clip length in milliseconds and is released
			// at once, so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )" );
			
			tableRow.addView(itemView);
			
			iv.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					intent.putExtra("cur_pos", iPos);
					// iPos and NUM are captured when the listener is built, so a tap always opens
					// its own tile's position.
					intent.putExtra("total", NUM);
					startActivity(intent);
				}});
		}
		
		 // Look up the ad layout and load a request.
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);
        // Create an ad.
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // Add the ad to an existing layout.
        adLayout.addView(adView);
        
        // Initiate a generic request to load it with an ad.
        adView.loadAd(new AdRequest());
        
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Returning true consumes Back, so the activity does not finish here; the dialog decides
		// instead.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			quitSystem(this);
			bRet = true;
		}else
			bRet = super.onKeyDown(keyCode, event);
		
		return bRet;
	}
    
    /**
     * Either button ends the whole process with System.exit(0); the rate button first starts the
     * market details page for this package.
     */
    public void quitSystem(final Context mContext) {
		final String packagename=mContext.getPackageName();
		new AlertDialog.Builder(mContext)
		.setTitle(mContext.getString(R.string.alert_tip_title))
		.setMessage(mContext.getString(R.string.txt_rate))
		.setIcon(R.drawable.ic_launcher)
		.setPositiveButton(mContext.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				System.exit(0);
			}})
		.setNegativeButton(mContext.getString(R.string.btn_rate), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent localIntent = new Intent(
						"android.intent.action.VIEW", Uri
						.parse("market://details?id=" + packagename));
				// The context passed in must be able to start activities; here it is this
				// activity.
				mContext.startActivity(localIntent);
				System.exit(0);
			}
		}).show();
		
	}
}
