package com.lanlevio;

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
}
