/*
 * Builds a gallery screen from numbered raw resources: it scans r1 to r100 (sound) and sr1 to
 * sr100 (image), counts the numbers where both exist, and warns by toast and log about numbers
 * where only one exists. For each counted pair it then inflates a tile showing the image and the
 * sound's length, and tapping a tile starts PlayActivity with the tile's position and the pair
 * count. A button opens a publisher search, a banner ad is added, and the back key asks the user
 * before the process exits.
 */
package com.lanlevio.zfSpeed;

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
	 * The starting value is never read, because init resets NUM to zero before counting; tile
	 * listeners read it when clicked, after counting is done.
	 */
	private int NUM = 20;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);		
		
		init();
		
}
	
	private void init(){
		
		
        NUM = 0;
        int iMp3 ;
        int iDraw ;
        String strTmp;
        
		// Count the numbered image/sound resource pairs and report unmatched ones
		for(int i=1;i<=100;i++){
			iMp3 = getResources().getIdentifier("r"+i, "raw", getPackageName());
			iDraw = getResources().getIdentifier("sr"+i, "raw", getPackageName());
			
 
			// Example: with r1 and sr1, only r2, and only sr3, NUM ends at 1 and two warnings are
			// shown.
			if (iDraw>0 && iMp3 >0)
			{
				NUM ++;
				Log.v("ming", "i = "+i+"iDraw =  "+iDraw +" iMp3 = "+iMp3);
				
			}else if (iDraw == 0 && iMp3 > 0)
			{
				 strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				 Toast.makeText(MainActivity.this, strTmp, Toast.LENGTH_SHORT).show();
				 Log.v("ming", strTmp);

			}else if (iDraw > 0 && iMp3 == 0){
				 strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				 Log.v("ming", strTmp);
				 Toast.makeText(MainActivity.this, strTmp, Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
		Log.v("ming", "NUM = "+NUM);
		
		 
		
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				String myName = "SamplePublisher";
				Intent installIntent = new Intent (Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+myName));
				MainActivity.this.startActivity(installIntent);
			}
		});
		
		tableRow = (TableRow) findViewById(R.id.row);
		
		
		 
		
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i=1;i<=NUM;i++){
			// Zero-based and final so the click listener can capture it; the resource number for
			// the tile comes from Definition.PairNumber given this position.
			final int iPos  = i-1;
			int iNum = Definition.PairNumber(this, iPos);
			View iView = getLayoutInflater().inflate(R.layout.desc_view, null);
			
			final ImageView iv = (ImageView) iView.findViewById(R.id.iv);
			TextView tv = (TextView) iView.findViewById(R.id.tv_desc);
						
			//Set ImageView
			String name = "sr" + iNum;
			iDraw = getResources().getIdentifier(name, "raw", getPackageName());
			
			iv.setBackgroundResource(iDraw);
			// Get audio duration
			iMp3 = getResources().getIdentifier("r"+iNum, "raw", getPackageName());
			// The player is created only to read the duration in milliseconds and is released at
			// once so no player stays open per tile.
			MediaPlayer mp = MediaPlayer.create(MainActivity.this, iMp3);
			int iDuration = mp.getDuration();
			mp.release();
			
			
			
			// The label joins the image resource name with the duration formatted by
			// Definition.FormatTime, e.g. "sr3 ( ... s )".
			tv.setText(name + " ( "+  Definition.FormatTime(iDuration)+" s )");
			
			tableRow.addView(iView);
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
						Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                        // PlayActivity receives the zero-based position and the pair count, so it
                        // can move between pairs in the same order as the tiles.
                        intent.putExtra("cur_pos", iPos);
						intent.putExtra("total", NUM);
						
						startActivity(intent);
				 
					
				}
			});
			
			
		}
		
		
		
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// The view is built in code and added to the layout's container before the request is
		// sent.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		boolean result;
        // Returning true after showing the dialog keeps the default back handling from closing the
        // activity; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	quitSystem(MainActivity.this);
        	result = true;
        }
        else
        {
        	result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
	
	
   public void quitSystem(final Context context)
   {
       // Read once and made final so the negative button's listener can build the store link from
       // it.
       final String packagename = context.getPackageName();
       new AlertDialog.Builder(context)
           .setTitle(context.getString(R.string.alert_tip_title))
           .setMessage(context.getString(R.string.txt_rate))
           .setIcon(R.drawable.ic_launcher)
           .setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener()
           {
                @Override
				public void onClick(DialogInterface dialog, int whichButton)
                {
                    // System.exit stops the whole process, not just this activity.
                    System.exit(0);
                }
            })  
           .setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener()
           {
                @Override
				public void onClick(DialogInterface dialog, int whichButton)
                {
                	// The store page is started before the process exits, so the rating screen
                	// opens in the store app.
                	Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packagename));
					context.startActivity(localIntent);
	                System.exit(0);
                }
            })
           .show();
   }
}
