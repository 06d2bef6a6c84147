/*
 * Shows a promotion page full screen in a GifWebView, with a centred ProgressBar drawn over it
 * until the page finishes loading. The "direction" extra sets the requested orientation ("heng"
 * means landscape, anything else portrait) and is also passed to the view. A 20-second timer on
 * the handler closes the page through onBackPressed unless onPageFinished cancels it first.
 * Closing the page stores the close time under "onCreateShow" and tells Popularize's close
 * listener after a click. onDestroy asks Popularize to fetch the next app.
 */
package com.belvalix.redpopularizesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belvalix.other.HttpRequest;
import com.belvalix.other.NativeData;
import com.belvalix.other.Tool;

public class GifWebActivity extends Activity {
	public Handler handler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String direction = intent.getStringExtra("direction");
		if(direction.equals("heng")) {
			Log.v("tao", "isLandscape");
			// Orientation is requested only when the current configuration differs from the wanted
			// one.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Log.v("tao", "SCREEN_ORIENTATION_LANDSCAPE");
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			Log.v("tao", "isPORTRAIT");
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Log.v("tao", "SCREEN_ORIENTATION_PORTRAIT");
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		String urlHtml = intent.getStringExtra("urlHtml");
        // The log shows the URL that Popularize.show stored just before starting this activity;
        // the view itself loads the urlHtml extra.
        Tool.log_v("tao", "网页请求地址：:" + HttpRequest.getUrlHtml());
        final ProgressBar bar= new ProgressBar(this);
        final LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        handler = new Handler();
        // close the page automatically if it hasn't finished loading in 20 seconds
        handler.postDelayed(runnable, 20000);
		final GifWebView gifView =  new GifWebView(this, urlHtml, direction);
		gifView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Cancelling here keeps the 20-second timeout from closing a page that has already
				// loaded.
				handler.removeCallbacks(runnable);
				bar.setVisibility(View.INVISIBLE);
				gifView.onStartAnim();
			}
		});
		layout.addView(bar);
		this.setContentView(gifView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// The layout is added after the content view, so the bar draws above the web view.
		this.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			GifWebActivity.this.onBackPressed();
		}
	};
	
	@Override
    public void onBackPressed(){
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        // Popularize.show reads this time to decide whether a show started from an onCreate is
        // allowed yet.
        NativeData.putTimeForString("onCreateShow");
        //添加关闭事件
        if(Popularize.isClickPopularize) {
        	// The flag is reset before notifying, so each click gives at most one popularizeClose.
        	Popularize.isClickPopularize = false;
        	if(Popularize.mPopularizeCloseListener != null) {
            	Popularize.mPopularizeCloseListener.popularizeClose();
            }
        }
    }
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("tao", "destroy");
		handler.removeCallbacks(runnable);
		// With an empty position this only refills the prefetched app, unless a show is already
		// waiting on isShow.
		Popularize.sendRequest("");
	}
}
