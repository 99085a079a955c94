package com.lanlevio;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Shared helpers of the sound-list apps.
 */
public class Definition {
	/**
	 * A clip's length as seconds with one decimal, e.g. 1500 gives "1.5".
	 */
	public static String FormatTime(int milliseconds) {
		return String.format(Locale.US, "%.1f", milliseconds / 1000.0);
	}

	/**
	 * The number n of the complete "r<n>"/"sr<n>" pair in res/raw at 0-based position pos, counting
	 * the pairs of 1..100 in order as the home screens do, so a half pair or a gap is skipped; 0 when
	 * there are fewer pairs.
	 */
	public static int PairNumber(Context context, int pos) {
		Resources res = context.getResources();
		for (int i = 1; i <= 100; i++) {
			if (res.getIdentifier("r" + i, "raw", context.getPackageName()) > 0
					&& res.getIdentifier("sr" + i, "raw", context.getPackageName()) > 0 && pos-- == 0) {
				return i;
			}
		}
		return 0;
	}
}
