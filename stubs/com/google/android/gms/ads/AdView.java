// Stand-in for the ad SDK's banner AdView: a plain view that serves no ad. loadAd reports a load
// to the attached listener; pause, resume and destroy only keep the view's state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	private boolean paused, destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports a load at once; the SDK fetches an ad before calling back.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null && !destroyed) {
			listener.onAdLoaded();
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
