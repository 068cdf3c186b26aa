/*
 * Draws the image inside a circle. On each draw, one reused path is rebuilt from the view's
 * current size and clipped before the normal image drawing.
 */
package com.valmemex.jsmovil.ui.comun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its picture clipped to the largest circle that fits in it.
 */
public class ImagenCircular extends AppCompatImageView {

    private final Path circulo = new Path();

    public ImagenCircular(Context context) {
        super(context);
    }

    public ImagenCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circulo.reset();
        // A 200×100 view gives a centre of (100, 50) and a radius of 50, so the circle touches the
        // top and bottom edges and leaves the sides blank.
        circulo.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circulo);
        super.onDraw(canvas);
    }
}
