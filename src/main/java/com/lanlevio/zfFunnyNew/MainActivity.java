/*
 * Builds a gallery of sound clips by probing raw resources r1 to r100 and sr1 to sr100, counting
 * numbers that have both files and warning by toast and log when only one half exists. It then
 * adds one tile per counted pair to a horizontal row, showing the sr image and the clip's length,
 * and each tile opens PlayActivity with its position and the count. A button opens a store
 * publisher search, a banner ad is loaded, and the back key brings up a quit-or-rate dialog.
 */
package com.lanlevio.zfFunnyNew;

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

public class MainActivity extends Activity 
{

 	private static final String TAG = "MainActivity";
	//水平布局for图标
	private TableRow tableRow ;
	private Button btnMore;
	/**
	 * The 20 is overwritten, because init resets this to 0 and counts complete pairs; the count
	 * sizes the tile loop and is sent to PlayActivity as total.
	 */
	private int NUM = 20;//加载数量
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        init();
    }
    
    //加载图片和声音，
    private void init()
    {
		// Reset so the count starts fresh; if only r3, sr3, r7 and sr7 exist, NUM ends as 2.
		NUM = 0;
    	for(int i = 1 ; i <= 100 ;i++)
    	{
    		
    		// getIdentifier returns 0 when no resource has that name, which is what the branches
    		// below test; both the sound and the image are looked up under the raw type.
    		int iMp3 = getResources().getIdentifier("r"+i, "raw", getPackageName());     		
    		int iDraw = getResources().getIdentifier("sr"+i, "raw", getPackageName());
    		
    		// When neither resource exists for i, no branch runs and the number is passed over
    		// silently.
    		if( iDraw > 0 && iMp3 > 0 )//R.raw 下面有此声音，且有相应图片
    		{
    			NUM++;
    			Log.v("appdev", "i = " + i + "iDraw =  " + iDraw + " iMp3 = " + iMp3 );
    		}
    		else if( iDraw == 0 && iMp3 > 0 )//raw下面有声音但找不到相应图片
    		{
				String strTmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
				Toast.makeText(this, strTmp, Toast.LENGTH_SHORT).show();
				Log.v("appdev", strTmp);
    		}
    		else if(  iDraw > 0 && iMp3 == 0 )//raw下面有图片但找不到对应的声音
    		{
    			String strtmp = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
    			Log.v("appdev", strtmp);
    			Toast.makeText(this, strtmp, Toast.LENGTH_SHORT).show();
    		}
    	}
    	
    	Log.v("appdev", "NUM = " + NUM);

		btnMore = (Button) findViewById(R.id.btn_more);  
		btnMore.setOnClickListener(new View.OnClickListener()
		{  
		  @Override  
		  public void onClick(View v) 
		  {  
		    String myName = "SamplePub";  
	        Intent installIntent = new Intent(Intent.ACTION_VIEW);
	        // Opens a store search for apps by the publisher named in myName.
	        installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
	        startActivity(installIntent);//跳转到你的Google软件列表
		  }
		}); 

		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(int i = 1; i <= NUM;i++)
		{
			// Zero-based position, captured as final so each tile's listener sends its own index;
			// Definition.PairNumber turns it into the number used in the sr and r names.
			final int iPos = i - 1;
			int iNum = Definition.PairNumber(this, iPos);
			View view = getLayoutInflater().inflate(R.layout.desc_view, null);
			ImageView iv =  (ImageView) view.findViewById(R.id.iv);
			TextView tv =  (TextView) view.findViewById(R.id.tv_desc);
			
			String sr = "sr"+iNum; 
			int iDraw = getResources().getIdentifier(sr, "raw", getPackageName());
			iv.setBackgroundResource(iDraw);
			
			int iMp3 = getResources().getIdentifier("r"+iNum, "raw", getPackageName());
			// A player is created only to read the clip length and is released at once, so no
			// playback resources stay held per tile.
			MediaPlayer tmpPlayer = MediaPlayer.create(this, iMp3);//加载并获取mp3时间，然后RELEASE，
			// getDuration gives milliseconds, which Definition.FormatTime turns into the label
			// text.
			int iDuration = tmpPlayer.getDuration();
			tmpPlayer.release();
			
			tv.setText(sr+ " ( " + Definition.FormatTime(iDuration) + " s )");
			tableRow.addView(view);

			iv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Intent in = new Intent(MainActivity.this ,PlayActivity.class); 
					in.putExtra("cur_pos", iPos );
					in.putExtra("total", NUM);
					startActivity(in);
				}
			});
			
		}

		LinearLayout adLayout=(LinearLayout)findViewById(R.id.adlayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// Add the adView to it
		adLayout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {    
        // Returning true consumes the back key, so the activity does not finish on its own and the
        // dialog decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK )//返回键
        {
        	quitSystem(this);
        	return true;    
        }
        else//其他按键进行其他操作
        {    
        return super.onKeyDown(keyCode, event);    
        }    
    }

	
	public void quitSystem(final Context context)
	{
		final String packagename = context.getPackageName(); 
        new AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.alert_tip_title))
        .setMessage( context.getString(R.string.txt_rate))
        .setIcon(R.drawable.ic_launcher)
		
		.setPositiveButton(context.getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// Ends the whole process, not only this activity.
				System.exit(0);	
			}
			
		})
		
		.setNegativeButton(context.getString(R.string.btn_rate), new DialogInterface.OnClickListener() 
        {   
        	public void onClick(DialogInterface dialog, int whichButton) 
        	{   
        		//先打开google play
        	    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+ packagename));
        		context.startActivity(localIntent);	
        		
        	    // The store page is launched first, then the process exits.
        	    System.exit(0);	
        	}
        })
		.show();
	} 
	
}
