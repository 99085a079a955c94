/*
 * Builds a launcher screen of numbered track pairs. init scans raw resources named r1..r100
 * (audio) and sr1..sr100 (image) and counts the complete pairs into NUM. It then inflates one tile
 * per counted pair, showing an image and the track length, and a click opens PlayActivity with the
 * tile's zero-based position and NUM. It also wires a publisher search button and a banner ad. The
 * back key is intercepted to show a quit dialog whose buttons end the process, one of them after
 * opening the store page.
 */
package com.lanlevio.zfReggae;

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
	//布局
	private TableRow tableRow;
	//更多应用
	private Button btnMore;
	
	private static final String TAG = "MainActivity";
	/**
	 * The initial 20 is reset to 0 and recounted in init before anything reads it.
	 */
	private int NUM = 20;//总曲数
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        init();
    }

	private void init(){
		 //用于初始化总曲目数
		 NUM = 0;
		 int i=0;
		// getIdentifier returns 0 for an absent name, so only numbers with both resources are
		// counted; e.g. with r1, sr1, r2 and sr3 present, NUM is 1, and numbers 2 and 3 each raise
		// a toast about their missing half.
		for(i=1;i<=100;i++){//遍历100条资源，播放的mp3名为：r1..r100,播放的图片为sr1...sr100
			 		   int iMp3= getResources().getIdentifier("r"+i, "raw", getPackageName());
					   int iDraw= getResources().getIdentifier("sr"+i, "raw", getPackageName());
					   	   // The non-short-circuit & still evaluates both sides, but both are
					   	   // plain comparisons, so the result matches &&.
					   	   if(iDraw>0&iMp3>0){
					   		   NUM++;
					   		   Log.v("ming","i = "+i+"iDraw =  "+iDraw+" iMp3 = "+iMp3);
					   	   }else if (iDraw==0&iMp3>0){
							   String strTmp="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd sr"+i
									   +" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
					   		   Toast.makeText(this, strTmp	, Toast.LENGTH_SHORT).show();
					   		   Log.v("ming", strTmp);
					   	   }else if(iDraw>0&iMp3==0){
					   		   String strTmp="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd r"+i
					   				   +" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ";
					   		   Log.v("ming", strTmp);
					   		   Toast.makeText(this, strTmp	, Toast.LENGTH_SHORT).show();
					   	   }
		}
		 Log.v("ming", "NUM = "+NUM);
		//更多应用
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				   String myName="ExamplePublisher";
				   Intent installIntent = new Intent(Intent.ACTION_VIEW);
				   installIntent.setData(Uri.parse("http://market.android.com/search?q=pub:" + myName));
				   startActivity(installIntent);
			}
		});
		
		//装载每首歌的条目
		tableRow = (TableRow) findViewById(R.id.row);
		// One tile per complete pair, in number order: a half pair or a gap is skipped.
		for(i=1;i<=NUM;i++){			
				// This zero-based position goes to PairNumber and to PlayActivity; the tile's
				// resource number comes from PairNumber, not directly from i.
				final int iPos=i-1;
				int iNum = Definition.PairNumber(this, iPos);
			   final View item = getLayoutInflater().inflate(R.layout.desc_view, null);
			   ImageView iv = (ImageView)item.findViewById(R.id.iv);
			   TextView tv = (TextView)item.findViewById(R.id.tv_desc);
			   String name = "sr"+iNum;
			   int iDraw= getResources().getIdentifier(name, "raw", getPackageName());
			   iv.setBackgroundResource(iDraw);	
			   
			   //准备计算播放时间			  
			   int iMp3= getResources().getIdentifier("r"+iNum, "raw", getPackageName());//打开每首歌计算盘片时间
			   // Each track is opened only to read its length in milliseconds, then released at
			   // once so no player stays held.
			   MediaPlayer mp=MediaPlayer.create(this, iMp3);
			   int iDuration=mp.getDuration();
			   mp.release();			   
			   tv.setText(name+" ( "+Definition.FormatTime(iDuration)+" s )");
			   
			   tableRow.addView(item);
			   iv.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this, PlayActivity.class);
						// PlayActivity receives the position and the total count as the extras
						// "cur_pos" and "total".
						intent.putExtra("cur_pos", iPos);
						intent.putExtra("total", NUM);//总曲数
	                    startActivity(intent);    
					}
			});
		}
		
		//广告
	    LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);//广告位置
	    // The banner is created in code and added to the adlayout container, then an empty request
	    // starts loading it.
	    AdView adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");//广告ID
	    adLayout.addView(adView);
	    AdRequest request = new AdRequest(); 
	    adView.loadAd(request);
	}
	
	
	//按返回键时提示退出
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true for back consumes the key, so the activity is not finished by default
			// handling and only the dialog decides.
			boolean bRet = true;
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					quitSystem(this);
				}
					break;

				default:
					bRet = super.onKeyDown(keyCode, event);
					break;
		}

			return bRet;
	 }
	 /* 退出系统时的提示对话框 传一个context */
	 public void quitSystem(Context context) {
			// The package name is captured here so the rate button's listener can build the store
			// URI for this app.
			String packagename = context.getPackageName();
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.alert_tip_title))
					.setMessage(context.getString(R.string.txt_rate))
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton(context.getString(R.string.btn_rate_quit),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Ends the whole process rather than just finishing this
									// activity.
									System.exit(0);

								}
							});
			builder.setNegativeButton(context.getString(R.string.btn_rate),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent localIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packagename));
							context.startActivity(localIntent);
							// The process exits right after the store intent is handed off.
							System.exit(0);
						}
					});

			builder.show();
	 }

    
}
