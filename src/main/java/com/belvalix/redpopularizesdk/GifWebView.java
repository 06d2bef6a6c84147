package com.belvalix.redpopularizesdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;

import com.belvalix.other.Constant;

/**
 * The promotion page: a tap on the page opens the app's store page through Popularize, a tap in
 * the close corner (top right) closes the page as back does.
 */
public class GifWebView extends WebView {
	private boolean isFirstClick = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GifWebView(Context context, String urlHtml, String direction) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		loadUrl(urlHtml);
	}

	// The page's entrance once it has loaded.
	public void onStartAnim() {
		ScaleAnimation anim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(300);
		startAnimation(anim);
	}

	// The close corner: the page fills the screen, so it is the screen's top right square.
	private float getCloseSize() {
		return 48 * getResources().getDisplayMetrics().density;
	}

	private float getCloseLeft() {
		return getResources().getDisplayMetrics().widthPixels - getCloseSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = getCloseSize();
		float left = getScrollX() + getCloseLeft(), top = getScrollY();
		paint.setColor(Color.DKGRAY);
		paint.setAlpha(Constant.viewCloseButton);
		canvas.drawRect(left, top, left + size, top + size, paint);
		paint.setColor(Color.WHITE);
		paint.setAlpha(Constant.viewCloseButton);
		paint.setStrokeWidth(size / 10);
		canvas.drawLine(left + size / 4, top + size / 4, left + size * 3 / 4, top + size * 3 / 4, paint);
		canvas.drawLine(left + size * 3 / 4, top + size / 4, left + size / 4, top + size * 3 / 4, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(event.getX() >= getCloseLeft() && event.getY() <= getCloseSize()) {
				((Activity) getContext()).onBackPressed();
			} else {
				Popularize.clickPopularize(isFirstClick);
				isFirstClick = false;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
