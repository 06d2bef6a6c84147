/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a plain blue strip of the banner's size once an ad has loaded. */
public class AdView extends View implements Ad {
	private final AdSize size;
	private AdListener listener;
	private boolean loaded;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		setBackgroundColor(Color.BLUE);
		requestLayout();
		if (listener != null) listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(loaded ? (int) (size.width * density) : 0, loaded ? (int) (size.height * density) : 0);
	}
}
