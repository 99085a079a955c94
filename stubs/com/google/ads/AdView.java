// Stand-in for the legacy AdMob SDK's AdView, which no registry serves: a plain grey box of the
// ad's size that marks the banner slot; it shows and requests no ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final int widthPx;
	private final int heightPx;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		widthPx = (int) (adSize.width * density);
		heightPx = (int) (adSize.height * density);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(widthPx, widthMeasureSpec), resolveSize(heightPx, heightMeasureSpec));
	}
}
