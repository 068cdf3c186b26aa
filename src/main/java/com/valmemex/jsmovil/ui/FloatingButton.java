/*
 * Draws a round, shadowed, single-color button with a bitmap icon centered on it, and dims it
 * while pressed. Builder gathers color, icon and margins; build then creates the button and adds
 * it to the activity's root content view, 72 dp square in the bottom-right corner by default.
 * setup must run before drawing to create the paints, and the icon must be set, since onDraw uses
 * both without checks.
 */
package com.valmemex.jsmovil.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class FloatingButton extends View
{
    static
    {
        new OvershootInterpolator();
        new AccelerateInterpolator();
    }

    Paint fillPaint, iconPaint;
    Bitmap icon;

    public FloatingButton(Context context)
    {
        super(context);
        setup(Color.WHITE);
    }

    public void setup(int color)
    {
        setWillNotDraw(false);
        // Software layer so the shadow layer set on fillPaint is drawn around the circle, which
        // older platform versions skip for shapes under hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        // Shadow is a 10 px blur shifted 3.5 px down, black at alpha 100 of 255.
        fillPaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        setClickable(true);

        // At 144 px wide (72 dp at density 2) the radius is about 55 px around center (72, 72),
        // leaving about 17 px on each side for the shadow.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2.6), fillPaint);
        // Throws if no icon was set; centering offsets the bitmap by half the spare width and
        // height.
        canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2, (getHeight() - icon.getHeight()) / 2, iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.setAlpha(1.0f);
        }
        else if(event.getAction() ==  MotionEvent.ACTION_DOWN) {
            // Pressing dims to 60% opacity and release or cancel restores it; super still handles
            // the event so clicks fire.
            this.setAlpha(0.6f);
        }
        return super.onTouchEvent(event);
    }

    public void setFloatingActionButtonColor(int color) {
        setup(color);
    }

    public void setFloatingActionButtonDrawable(Drawable drawable)
    {
        // Only a BitmapDrawable works: any other Drawable type throws ClassCastException and null
        // throws NullPointerException.
        icon = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    public static class Builder
    {

        //activity whose content view receives the button on build()
        private final Activity activity;
        //initialize a LayoutParams for the Button; these will be passed into the Button we create on build()
        private FrameLayout.LayoutParams layoutParams;
        //sets default parameters for the button
        int gravity=Gravity.BOTTOM | Gravity.RIGHT;
        int color=Color.WHITE;
        Drawable drawable;
        int size=0;
        float density=0;

        //constructor for the builder
        public Builder(Activity activity)
        {
            density=activity.getResources().getDisplayMetrics().density;
            // 72 dp at density 2.0 gives a 144 px square.
            size=dpToPx(72, density);
            layoutParams=new FrameLayout.LayoutParams(size,size);
            layoutParams.gravity=gravity;
            this.activity=activity;
        }

        /**
         * call when customization of the floatingactionbutton is finished;
         * creates the actual FAB and adds it to the activity's content view
         * @return created FAB
         */
        public FloatingButton build()
        {
            // Each call creates a new button but reuses this builder's single layoutParams
            // instance, and setDrawable must have been called first or the cast below fails on
            // null.
            FloatingButton button = new FloatingButton(activity);
            button.setFloatingActionButtonColor(color);
            button.setFloatingActionButtonDrawable(drawable);
            this.layoutParams.gravity = gravity;

            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, layoutParams);
            return button;
        }

        public Builder setColor2(int color)
        {
            this.color=color;
            return this;
        }

        public Builder setDrawable(Drawable drawable)
        {
            this.drawable=drawable;
            return this;
        }
        public Builder setMargins(int left, int top, int right, int bottom)
        {
            layoutParams.setMargins(dpToPx(left, density), dpToPx(top, density), dpToPx(right, density), dpToPx(bottom, density));
            return this;
        }
        private int dpToPx(int dp, float density)
        {
            // Adding 0.5 before truncating rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5
            // = 8 px.
            return(int)(dp * density + 0.5f);
        }
    }

}
