/*
 * Image view drawn through its own matrix. fit resets the zoom to 1 and scales the drawable to fit
 * the view, centred; it runs on a new bitmap and on each size change. The scale detector
 * multiplies the zoom, kept between 1 and 4, around the fingers' focus. One finger moves the image
 * only while it is zoomed.
 */
package com.valmemex.jsmovil.ui.utils.TouchImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image to the view; two fingers zoom it (1x to 4x) and one finger
 * moves a zoomed image.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size; 1 means fitted.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so scale times factor stays within 1 to 4. Example: at scale 3
                // a gesture factor of 2 becomes 4/3, giving 4.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1, fit recentres the image and drops any panning offset.
                if (scale == 1f) fit();
                else setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        scale = 1f;
        // Scale still resets to 1. With no drawable or no width yet there is nothing to fit, and
        // onSizeChanged calls fit again once the view has a size.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        // CENTER scales uniformly so the whole image fits inside the view and centres it.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // When the first pointer lifts, the reference point is taken from index 1, the finger that
        // stays, so panning does not jump.
        int pointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // No panning while pinching or at the fitted size.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            setImageMatrix(matrix);
        }
        // Updated on every event, including the first touch, so each move is measured from the
        // previous position.
        last.set(event.getX(pointer), event.getY(pointer));
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
