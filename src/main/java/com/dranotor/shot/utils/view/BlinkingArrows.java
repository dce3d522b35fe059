/*
 * Makes two arrow views visible, blinks them, and hides them again after five seconds.
 */
package com.dranotor.shot.utils.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public final class BlinkingArrows {

	private static final int ANIM_DURATION = 500;

	private static final int ANIM_DELAY = 5000;

	private BlinkingArrows() {
	}

	public static void showBlinkingArrows(final View arrowLeft,
			final View arrowRight) {

		arrowLeft.setVisibility(View.VISIBLE);
		arrowRight.setVisibility(View.VISIBLE);

		// Bound to the calling thread's Looper, so this must be called from a thread that has one,
		// such as the UI thread.
		Handler handlerAnimateArrows = new Handler();

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				arrowLeft.clearAnimation();
				arrowRight.clearAnimation();
				arrowLeft.setVisibility(View.INVISIBLE);
				arrowRight.setVisibility(View.INVISIBLE);
			}
		};

		// Both views share one animation; with REVERSE, one 500 ms pass fades from 1 to 0 and the
		// next fades back, until the delayed runnable clears it after 5000 ms.
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(ANIM_DURATION);
		fadeOut.setInterpolator(new LinearInterpolator());
		fadeOut.setRepeatCount(Animation.INFINITE); 															
		fadeOut.setRepeatMode(Animation.REVERSE);
		handlerAnimateArrows.postDelayed(runnable, ANIM_DELAY);
		arrowLeft.startAnimation(fadeOut);
		arrowRight.startAnimation(fadeOut);
	}

}
