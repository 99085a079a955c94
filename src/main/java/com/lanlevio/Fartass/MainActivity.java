/*
 * Shows a grid row of tiles, one for each numbered sound and image pair found among the raw
 * resources, and starts PlayActivity for the tapped tile. init first scans r1 to r100 and sr1 to
 * sr100 to count complete pairs into NUM, reporting half pairs by toast and log. It then builds
 * NUM tiles, each with its image and the sound's length, and each tile passes its zero-based
 * position and NUM to PlayActivity. The screen also carries a market search button and a banner
 * ad, and Back opens a dialog whose two buttons both end the process.
 */
package com.lanlevio.Fartass;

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
	 * The 20 is never used, since init overwrites it with the pair count before any tile exists;
	 * click listeners read the field when tapped.
	 */
	private int NUM = 20;
	private TableRow tableRow;

	private  Button btnMore;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        init();
        
    }
    
    private void init(){
    	
        // Reset before counting, because the loop below only increments.
        NUM = 0;
    	int i = 0;
   		
    	// Count the items that have both a sound and an image resource
    	for(i = 1; i <= 100; i++){
    		
    		// getIdentifier returns 0 when no resource has that name, so 0 means missing; both
    		// names are looked up as raw, so images live in raw too.
    		int iMp3 = getResources().getIdentifier("r" + i , "raw", getPackageName());
    		int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
    		
    		// For example, if r3 and sr3 both exist, NUM goes up by one; if only r3 exists, the
    		// next branch reports it instead.
    		if((iDraw > 0) && (iMp3 > 0)){
    			
    			NUM++;
    			
    			Log.v("devlog", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
    			
    		}else if(iDraw == 0 && iMp3 > 0){
    			
    			// Sound present but image missing: the message names the absent sr resource with
    			// its number.
    			String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
    					+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			
    			Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
    			
    			Log.v("devlog", strTmp);    			
    			
    		} else if(iDraw > 0 && iMp3 == 0){   
    			
    			// Image present but sound missing: the message names the absent r resource.
    			String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
    					+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			
    			Log.v("devlog", strTmp);

    			Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
    		}
    		
    	}
    	
    	Log.v("devlog", "NUM = " + NUM);
    	
    	
        btnMore = (Button)findViewById(R.id.btn_more);
        
        btnMore.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String myName = "ExamplePublisher";
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse
						("http://market.android.com/search?q=pub:" + myName));
				startActivity(installIntent);
				
			}
		});
    	
        tableRow = (TableRow)findViewById(R.id.row);
        
        // One tile per complete pair, in number order: a half pair or a gap is skipped.
        for(i = 1; i <= NUM; i ++){

        	// Zero-based position, final so the tile's click listener can capture it.
        	final int iPos = i - 1;
        	// The shown tile number comes from Definition.PairNumber for this position, not from i
        	// itself.
        	int iNum = Definition.PairNumber(this, iPos);
        	
            View v = getLayoutInflater().inflate(R.layout.desc_view, null);
                       
            ImageView iv = (ImageView)v.findViewById(R.id.iv);
            TextView tv = (TextView)v.findViewById(R.id.tv_desc);
            
            String name = "sr" + iNum;
            
            int	iDraw = getResources().getIdentifier(name, "raw",
            		getPackageName());
            
            iv.setBackgroundResource(iDraw);
            
            int iMp3 = getResources().getIdentifier("r" + iNum, "raw",
                    getPackageName());

            // The player exists only to read the duration in milliseconds, and is released at once
            // so no player stays open per tile.
            MediaPlayer mp = MediaPlayer.create(this, iMp3);
            int iDuration = mp.getDuration();
            mp.release();	
            
            // Produces a label such as "sr5 ( ... s )", with the time text from
            // Definition.FormatTime.
            tv.setText( name + " ( " + Definition.FormatTime(iDuration) + " s )");
            
            tableRow.addView(v);
            
            iv.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Intent intent = new Intent(MainActivity.this ,
    						PlayActivity.class);
    				
    				intent.putExtra("cur_pos", iPos);
    				// PlayActivity gets the tapped position and the pair total, so it can move
    				// among all the tiles.
    				intent.putExtra("total", NUM);
    	    	
    				startActivity(intent);					
    			}
    		});
        } 
        
        // 加广告
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);
	    // A banner is created in code, added to the adlayout container, and loaded with a default
	    // request.
	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");  
	    adLayout.addView(adView);  
	    AdRequest request = new AdRequest();  
	     adView.loadAd(request);      

    }
    
    /**
     * Back returns true so the default finish is skipped and the quit dialog shows instead; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean ret = false;
    	
    	switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_BACK:
            quitSystem(this);
            ret = true;
			break;
	
		default:

			ret = super.onKeyDown(keyCode, event);
			   
			break;     
		}
        
        return ret;    	
        
    }
    
	/**
	 * Both buttons call System.exit(0), which ends the whole process rather than just finishing
	 * this activity.
	 */
	public void quitSystem(final Context mContext) {
		final String packagename = mContext.getPackageName();
	     new AlertDialog.Builder(mContext)
	        .setTitle(mContext.getString(R.string.alert_tip_title))
	        .setMessage(mContext.getString(R.string.txt_rate))
	        .setIcon(R.drawable.ic_launcher)
	        .setPositiveButton(mContext.getString(R.string.btn_rate_quit), 
	        		new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					System.exit(0);
				}
			})
			.setNegativeButton(mContext.getString(R.string.btn_rate), 
					new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Opens this app's own store page by its package name; the intent is sent just
					// before the process exits.
					Intent localIntent = new Intent("android.intent.action.VIEW", 
							Uri.parse("market://details?id="+packagename));
					mContext.startActivity(localIntent);
					System.exit(0);
				}
			})
	        .show();
	}
}
