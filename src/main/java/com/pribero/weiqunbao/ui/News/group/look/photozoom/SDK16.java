/*
 * Calls View.postOnAnimation, an API that exists only from Jelly Bean (API 16) onward.
 */
package com.pribero.weiqunbao.ui.News.group.look.photozoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}

}
