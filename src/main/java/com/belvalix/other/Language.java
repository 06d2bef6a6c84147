/*
 * Turns the device language into the index the server uses. A language missing from the list gives
 * -1 from indexOf, which max lifts to 0; e.g. "ja" gives 2 and "nl" gives 0.
 */
package com.belvalix.other;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class Language {
	//服务器使用的语言编号,英语为0.
	private static final List<String> languages = Arrays.asList("en", "zh", "ja", "ko", "fr", "de", "es", "ru", "pt", "it");
	private static int languageId = 0;

	public static void init(Activity activity) {
		languageId = Math.max(0, languages.indexOf(activity.getResources().getConfiguration().locale.getLanguage()));
	}
	public static int getLanguageId() {
		return languageId;
	}
}
