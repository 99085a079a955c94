/*
 * Builds a screen of numbered sound tiles from raw resources named "r" plus a number (audio) and
 * "sr" plus a number (image). init first scans numbers 1 to 100 to count complete pairs into NUM,
 * then adds one tile per counted index, each showing an image and the clip's length. Tapping a
 * tile starts PlayActivity with the tile's position and NUM. The back key is intercepted to show a
 * dialog whose two buttons either end the process or open this app's store page and then end it.
 */
package com.lanlevio.zfVlntnLove;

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
    
	/**
	 * Reset to 0 in init before counting, so the initial 20 is never read. The tile listeners read
	 * it when clicked.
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
    	// count the sounds that have both an image (sr + number) and an audio file (r + number)
    	NUM = 0;
    	int i;
        for(i = 1 ; i <= 100 ; i++)
        {
        	// getIdentifier returns 0 when no resource has that name, which the branches below
        	// test. The image is also looked up under the "raw" type.
        	int iMp3 = getResources().getIdentifier("r" + i, "raw", getPackageName());
            int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());

            // For example, if r3 and sr3 both exist, NUM grows. If only r3 exists, a toast is
            // shown. If neither exists, nothing happens.
            if (iDraw > 0 && iMp3 > 0)
            {
            	NUM ++;
            	Log.v("sounds", "i = " + i + "iDraw =  "+ iDraw + " iMp3 = " + iMp3);
            }    	
            else if (iDraw == 0 && iMp3 > 0)
            {
            	String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i
            			+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
            	Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
            	Log.v("sounds", strTmp);
            }
            else if (iDraw > 0 && iMp3 == 0)
            {
            	String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i
            			+ " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
            	Log.v("sounds", strTmp);
            	Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
            }        	
        }
        
        Log.v("sounds", "NUM = " + NUM);
        
        btnMore = (Button) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String myName = "ExamplePublisher";
			    Intent installIntent = new Intent(Intent.ACTION_VIEW);
			    installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+ myName));
			    startActivity(installIntent);
			}
		});

        //dynamic add views
        tableRow = (TableRow) findViewById(R.id.row);
        // One tile per complete pair, in number order: a half pair or a gap is skipped.
        for (i = 1; i <= NUM; i++) 
        {
        	// Zero-based: the first tile has iPos 0. It is final so the click listener can capture
        	// this iteration's value.
        	final int iPos = i-1;
        	// The resource number comes from Definition.PairNumber, not from i, so tile order
        	// follows that mapping.
        	int iNum = Definition.PairNumber(this, iPos);
    		View descView = getLayoutInflater().inflate(R.layout.desc_view,
    				null);

    		ImageView iv = (ImageView) descView.findViewById(R.id.iv);
    		TextView tv = (TextView) descView.findViewById(R.id.tv_desc);

    		String name = "sr" + iNum;
    		int iDraw = getResources().getIdentifier(name, "raw", getPackageName());
    		iv.setBackgroundResource(iDraw);
    		
    		int iMp3 = getResources().getIdentifier("r" + iNum, "raw", getPackageName());
    		// The player is created only to read the clip length in milliseconds and is released
    		// at once, so no player stays open per tile.
    		MediaPlayer mp = MediaPlayer.create(this, iMp3);
    		int iDuration = mp.getDuration();
    		mp.release();
    		tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )");
    		
    		tableRow.addView(descView);
    		
    		iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PlayActivity.class);
					// PlayActivity receives the zero-based position and the total count, read when
					// the tile is clicked.
					intent.putExtra("cur_pos", iPos);
					intent.putExtra("total", NUM);
					startActivity(intent);
				}
			});
    	}
        
        //Ad
        LinearLayout layout = (LinearLayout)findViewById(R.id.adlayout);
        // The banner is built in code and appended to the layout, then a request is sent to fill
        // it.
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        layout.addView(adView);
        adView.loadAd(new AdRequest());

    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		switch (keyCode)
		{
		// Returning true consumes the back key, so the activity does not close by default; the
		// dialog decides instead.
		case KeyEvent.KEYCODE_BACK:
			quitSystem(this);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}
	
	public void quitSystem(final Context context)
	{
		// Final so the anonymous button listener can use it.
		final String packagename = context.getPackageName();

		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.alert_tip_title))
				.setMessage(context.getString(R.string.txt_rate))
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(context.getString(R.string.btn_rate_quit),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Ends the whole process rather than only finishing this activity.
								System.exit(0);
							}
						})

				.setNegativeButton(context.getString(R.string.btn_rate),
						new DialogInterface.OnClickListener() {
							@Override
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
