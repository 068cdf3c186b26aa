/*
 * Sizes and places the scan frame from the whole display's metrics instead of the container or
 * preview sizes passed in. Every value is a fraction of the screen size, recomputed on each
 * access.
 */
package com.valmemex.qr.scanner

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet

import com.journeyapps.barcodescanner.BarcodeView

import com.journeyapps.barcodescanner.Size

class TopRectBarcodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BarcodeView(context, attrs, defStyle) {

    private val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
    private val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Truncates toward zero, e.g. a 2000 px height at 0.3 gives 600.
     */
    private fun scaleHeight(ratio: Double): Int = (screenHeight * ratio).toInt()
    private fun scaleWidth(ratio: Double): Int = (screenWidth * ratio).toInt()

    /** Framing rect size: full screen width, 30% of the screen height. */
    override fun getFramingRectSize(): Size = Size(screenWidth, scaleHeight(ratio = 0.3))

    /**
     * Places the scan frame using fractions of the screen size.
     */
    override fun calculateFramingRect(containerSize: Rect, previewSize: Rect): Rect = Rect(containerSize).apply {
        // Only the Rect copy of containerSize is kept and all four edges are overwritten; on a
        // 1080×2000 screen the frame is left 108, top 400, right 972, bottom 1200.
        left = scaleWidth(ratio = 0.1)
        top = scaleHeight(ratio = 0.2)
        right = scaleWidth(ratio = 0.9)
        bottom = scaleHeight(ratio = 0.6)
    }
}
