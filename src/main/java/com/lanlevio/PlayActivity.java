/*
 * Plays one r<n> clip and shows its sr<n> image and name, where n is the pair found at a 0-based
 * position among the complete pairs. The position and the count come from the starting intent.
 * Each play call releases the previous player before creating the next, so at most one player is
 * held until onDestroy releases it.
 */
package com.lanlevio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows and plays the clip at "cur_pos" (0-based) of "total", counting the complete pairs as the
 * home screens list them; Previous and Next walk the clips, wrapping at both ends.
 */
public class PlayActivity extends Activity {
	private int curPos;
	private int total;
	private MediaPlayer mp;
	private ImageView iv;
	private TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		curPos = getIntent().getIntExtra("cur_pos", 0);
		total = getIntent().getIntExtra("total", 0);
		iv = (ImageView) findViewById(R.id.iv);
		tv = (TextView) findViewById(R.id.tv_desc);
		findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding total before subtracting keeps the result non-negative, so from position
				// 0 of 22, Previous goes to (0 + 22 - 1) % 22 = 21.
				play((curPos + total - 1) % total);
			}
		});
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play((curPos + 1) % total);
			}
		});
		play(curPos);
	}

	private void play(int pos) {
		if (mp != null) {
			mp.release();
		}
		curPos = pos;
		int num = Definition.PairNumber(this, pos);
		String name = "sr" + num;
		iv.setBackgroundResource(getResources().getIdentifier(name, "raw", getPackageName()));
		tv.setText(name);
		mp = MediaPlayer.create(this, getResources().getIdentifier("r" + num, "raw", getPackageName()));
		mp.start();
	}

	@Override
	protected void onDestroy() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}
}
