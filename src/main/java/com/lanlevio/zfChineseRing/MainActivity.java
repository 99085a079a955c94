/*
 * Builds the start screen of a ringtone catalog. It scans numbers 1 to 100 and counts each number
 * that has both an "sr" image resource and an "r" audio resource, showing a toast for any number
 * that has only one of the two. For each counted entry it adds a tile with the image, the resource
 * name and the audio length. Tapping a tile opens PlayActivity with that tile's zero-based
 * position and the total count. A button opens a store search, an ad banner is loaded, and Back
 * opens a quit dialog.
 */
package com.lanlevio.zfChineseRing;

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

public class MainActivity extends Activity{
	private static final String TAG = "MainActivity";
	private TableRow tableRow;
	private Button btnMore;
	/**
	 * Holds the count of complete pairs. init overwrites the starting 20 before the tiles are
	 * built, and the count is passed to PlayActivity as "total".
	 */
	private int NUM = 20;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        init();
    }
    
	private void init()
	{
		NUM = 0;
		// getIdentifier returns 0 when no resource has that name, so a positive id means the
		// resource exists. For example, if sr3 and r3 both exist, number 3 adds one to NUM. A
		// number with neither resource matches no branch and is passed over without a message.
		for(int i=1; i<=100; i++)
		{
	      int iDraw = getResources().getIdentifier("sr"+i,"raw",getPackageName());
	      int iMp3 = getResources().getIdentifier("r"+i,"raw",getPackageName());
	      
	      if(iDraw > 0 && iMp3 > 0)
	      {
	    	  NUM++;
	    	  Log.v("ringtone","i = "+i 
	    			  +"iDraw =  "+iDraw
	    			  +" iMp3 = "+iMp3
	    			  );
	      }
	      else if(iDraw ==0 && iMp3 > 0)
	      {
	    	  String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
	    	  Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
	    	  Log.v("ringtone",strTmp);
	      }
	      else if(iDraw > 0 && iMp3 ==0)
	      {
	    	  String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
	    	  Log.v("ringtone",strTmp);
	    	  Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
	      }
		}
		
		Log.v("ringtone","NUM = "+NUM);

		btnMore = (Button)findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String myName = "SamplePublisher"; 
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+myName));
				startActivity(installIntent);
			}
		});
		
		tableRow = (TableRow)findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i=1; i<=NUM; i++)
		{
		  // iPos is final so the click listener below can capture it. The tile for i=1 carries
		  // position 0, which PlayActivity receives as "cur_pos".
		  final int iPos = i-1;
		  int iNum = Definition.PairNumber(this, iPos);
		  
		  View v = getLayoutInflater().inflate(R.layout.desc_view, null);
		  ImageView iv = (ImageView)v.findViewById(R.id.iv);
		  TextView tv = (TextView)v.findViewById(R.id.tv_desc);
		  
		  
		  String name = "sr"+iNum;
	      int iDraw = getResources().getIdentifier(name,"raw",getPackageName());
	      iv.setBackgroundResource(iDraw);
		  
	      int iMp3 = getResources().getIdentifier("r"+iNum,"raw",getPackageName());
	      // The player is created only to read the clip length in milliseconds. It is released at
	      // once, so no player stays open for each tile.
	      MediaPlayer mp = MediaPlayer.create(this, iMp3);
	      int iDuration = mp.getDuration();
	      mp.release();
		  
		  String descStr = name +" ( "+Definition.FormatTime(iDuration) + " s )";  
		  tv.setText(descStr);
		  
		  tableRow.addView(v);
		  
		  iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PlayActivity.class);
				intent.putExtra("cur_pos", iPos);
				// NUM is read when the tile is tapped, so the value sent is the count from the
				// scan.
				intent.putExtra("total",NUM);
				startActivity(intent);
			}
		  });
		}
		  
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

		 // Create the adView
		AdView mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		   
		  // Add the adView to it
		  adLayout.addView(mAdView);
		  
		  // Initiate a generic request to load it with an ad
		  AdRequest mAdRequest = new AdRequest();
		  mAdView.loadAd(mAdRequest);
	}
    

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only Back is consumed here; every other key goes to the default Activity handling.
    	boolean bResult = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			quitSystem(this);
			bResult = true;
			break;
		}
		
		if (!bResult)
			bResult = super.onKeyDown(keyCode, event);
		
		return bResult;
	}
    
    /**
	 * 退出提示
	 * 
	 * @param context
	 */
	public void quitSystem(Context context) {
		final String packagename = context.getPackageName();

		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Both buttons end the whole process with System.exit. The rating
								// button first opens the store page for this package name and then
								// exits.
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
								context.startActivity(localIntent);
								System.exit(0);
							}
						}).show();
	}
}
