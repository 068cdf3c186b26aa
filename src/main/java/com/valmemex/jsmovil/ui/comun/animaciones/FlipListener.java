/*
 * Animation listener that, when an animation ends, posts a ViewSwapRunnable onto the first view's
 * message queue. It passes the same visibility flag and both views, so the swap and the second
 * half of the flip run after the end callback returns.
 */
package com.valmemex.jsmovil.ui.comun.animaciones;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class FlipListener implements Animation.AnimationListener {

    private boolean firstVisible;
    ImageView firstView;
    ImageView secondView;

    public FlipListener(boolean firstVisible, ImageView firstView, ImageView secondView) {
        this.firstVisible = firstVisible;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        firstView.post(new ViewSwapRunnable(firstVisible, firstView, secondView));
    }

}
