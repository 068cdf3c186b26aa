package com.valmemex.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Swipe paging starts disabled, so pages change only from code until setSwipePagingEnabled(true)
 * is called.
 */
class StepperViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Estado booleano que almacena si el ViewPager puede ser movido a travez del deslizamiento.
     *
     */
    private var swipePagingEnabled = false

    /**
     * Indica si el [StepperViewPager] utilizara o no el deslizamiento para cambiar de pantalla.
     *
     * @param value inidica si se utilizara o no el dezlizamiento para cambiar de pantalla
     */
    fun setSwipePagingEnabled(value: Boolean) {
        swipePagingEnabled = value
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled means drags are never intercepted, so child views still
        // get them and no swipe starts.
        return if (swipePagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipePagingEnabled) super.onTouchEvent(event) else false
    }
}
