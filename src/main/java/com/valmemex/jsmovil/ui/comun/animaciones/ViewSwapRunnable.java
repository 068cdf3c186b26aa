/*
 * Runnable that finishes a flip between two image views. It hides whichever view firstVisible
 * marks as shown, shows and focuses the other one, then plays a 3D rotation on the newly shown
 * view.
 */
package com.valmemex.jsmovil.ui.comun.animaciones;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class ViewSwapRunnable implements Runnable {

    private boolean firstVisible;
    ImageView firstView;
    ImageView secondView;

    public ViewSwapRunnable(boolean firstVisible, ImageView firstView, ImageView secondView) {
        this.firstVisible = firstVisible;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {

        Animation rotation;

        // The pivot is the center of firstView, read before the visibility change, so a 400x300
        // view turns around (200, 150).
        final float centerX = firstView.getWidth() / 2.0f;
        final float centerY = firstView.getHeight() / 2.0f;
        if (firstVisible) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
            secondView.requestFocus();

            // Starting at -90 degrees the view is edge-on, and it turns flat until it faces the
            // viewer.
            rotation = new Rotate3dAnimation(-90, 0, centerX, centerY);
        } else {
            secondView.setVisibility(View.GONE);
            firstView.setVisibility(View.VISIBLE);
            firstView.requestFocus();

            rotation = new Rotate3dAnimation(-90, 0, centerX, centerY);

        }

        rotation.setDuration(500);
        // Fill-after keeps the final 0-degree frame applied once the 500 ms decelerating rotation
        // ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());


        if (firstVisible) {
            secondView.startAnimation(rotation);

        } else {
            firstView.startAnimation(rotation);
        }
    }

}
