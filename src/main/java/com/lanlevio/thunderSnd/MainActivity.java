/*
 * Builds the start screen. It scans raw resources r1..r100 and sr1..sr100 for complete pairs, adds
 * one image tile per pair to a table row, and captions each tile with its sound's duration.
 * Tapping a tile opens PlayActivity. The pair count in NUM is set before any tile is built and is
 * sent along as the total. A Back press is held back to show a dialog whose buttons both end the
 * process, one of them after opening the app's market page.
 */
package com.lanlevio.thunderSnd;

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
	/**
	 * Its initial value is overwritten in init, where it becomes the number of complete pairs
	 * found.
	 */
	private int     NUM = 20;
	private TableRow tableRow;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        init();
    }
    private void init(){
    	// Reset so the count starts from zero. For example, with r1, sr1, r2 and sr3 present, i=1
    	// counts, i=2 and i=3 each raise a toast, and NUM ends at 1.
    	NUM = 0;
		// Count sound/picture pairs r<i>/sr<i>; report any half-missing pair
		for (int i = 1; i <= 100; ++i) {
			int iMp3 =  getResources().getIdentifier("r" + i, "raw", getPackageName());
			// Both halves are looked up as raw resources; getIdentifier returns 0 when a name is
			// absent, which is what the branches below test.
			int iDraw = getResources().getIdentifier("sr" + i, "raw", getPackageName());
			if(iDraw > 0 && iMp3 > 0){
				NUM += 1;
				Log.v("ming","i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3);
			}else if(iDraw == 0 && iMp3 > 0){
				String  strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr" + i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("ming", strTmp);
			}else if(iDraw > 0 && iMp3 == 0){
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r" + i + " \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Log.v("ming", strTmp);
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
			}
		}
		Log.v("ming", "NUM = " + NUM);
        btnMore = (Button)this.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener(){
              public void onClick(View v){
                      String myName = "SamplePub";
                      // The search link is handed to whatever app handles ACTION_VIEW for it.
                      Intent installIntent = new Intent(Intent.ACTION_VIEW);
                      installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
                      startActivity(installIntent);
              }
          });
        tableRow = (TableRow)findViewById(R.id.row);
        // One tile per complete pair, in number order: a half pair or a gap is skipped.
        for(int i = 1; i <= NUM; ++i){
        	// Zero-based position of this tile; Definition.PairNumber maps it to the number used
        	// in the r and sr resource names.
        	final int iPos = i - 1;
        	int iNum = Definition.PairNumber(this, iPos);
        	View descView = getLayoutInflater().inflate(R.layout.desc_view, null);
        	ImageView iv = (ImageView)descView.findViewById(R.id.iv);
        	TextView tv = (TextView)descView.findViewById(R.id.tv_desc);
        	
        	String name = "sr"+iNum;
        	int iDraw = this.getResources().getIdentifier(name, "raw", getPackageName());
        	iv.setBackgroundResource(iDraw);
        	int iMp3 =  this.getResources().getIdentifier("r"+iNum, "raw", getPackageName());
        	// The player is created only to read the sound's length in milliseconds and is
        	// released at once, so no audio plays while the screen is built.
        	MediaPlayer mp = MediaPlayer.create(MainActivity.this,iMp3);
        	int iDuration = mp.getDuration();
        	mp.release();
        	tv.setText(name + " ( " + Definition.FormatTime(iDuration) + " s )" );
        	tableRow.addView(descView);
        	
        	iv.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			Intent intent = new Intent(MainActivity.this, PlayActivity.class);
        			// PlayActivity receives the tapped tile's zero-based position and the pair
        			// count as total.
        			intent.putExtra("cur_pos", iPos);
        			intent.putExtra("total", NUM);
        			startActivity(intent);
        		}
        	});
        }
        
        LinearLayout   adLayout = (LinearLayout)findViewById(R.id.adlayout);
  	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// 将广告添加到广告布局中  
		adLayout.addView(adView);
		// 发起广告请求，加载广告  
		adView.loadAd(new AdRequest());

    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Returning true consumes Back, so the activity is not finished by default; the exit
        // dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            this.quitSystem(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

   public void quitSystem(final Context context) {  
        final String packagename=context.getPackageName();  
        // Only the two buttons end the process; cancelling the dialog, for example with Back,
        // leaves the activity running.
        new AlertDialog.Builder(context)  
       .setTitle(context.getString(R.string.alert_tip_title))   
       .setMessage(context.getString(R.string.txt_rate))   
       .setIcon(R.drawable.ic_launcher)   
       .setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {   
        @Override  
        public void onClick(DialogInterface dialog, int whichButton) {  
             System.exit(0);  
         }  
       })   
       .setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener() {   
        @Override  
        public void onClick(DialogInterface dialog, int whichButton) {   
            // The market page for this package is opened first, then System.exit stops the process
            // right after startActivity returns.
            Intent localIntent = new Intent("android.intent.action.VIEW",  
            Uri.parse("market://details?id=" + packagename));   
            context.startActivity(localIntent);   
            System.exit(0);  
         }   
       })   
       .show();  
    } 
}
