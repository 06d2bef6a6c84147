/* Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a plain grey strip of the banner's size once an ad has loaded. */
public class AdView extends View {
	private AdListener listener;
	private AdSize size = AdSize.BANNER;
	private boolean loaded, paused;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.GRAY);
		requestLayout();
		if (listener != null) listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		loaded = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(loaded ? (int) (size.width * density) : 0, loaded ? (int) (size.height * density) : 0);
	}
}
