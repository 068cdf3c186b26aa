/*
 * Renders a PDF page into a new white bitmap of the requested size, closing the page whether
 * rendering returns or throws.
 */
package com.valmemex.common.presentation.pdfviewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY

private fun createBitmap(width: Int, height: Int): Bitmap {
    val bitmapToRenderTo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val bitmapCanvas = Canvas(bitmapToRenderTo)
    // Filling with white first means areas the page leaves unpainted show white rather than
    // transparent.
    bitmapCanvas.drawColor(Color.WHITE)
    bitmapCanvas.drawBitmap(bitmapToRenderTo, 0f, 0f, null)
    return bitmapToRenderTo
}

fun renderAndClose(page: PdfRenderer.Page, width: Int, height: Int): Bitmap =
        page.use {
            val bitmapToRenderTo = createBitmap(width, height)
            // With a null clip and a null transform, the page is scaled to fit the whole bitmap,
            // so width and height set the output size and aspect.
            page.render(bitmapToRenderTo, null, null, RENDER_MODE_FOR_DISPLAY)
            bitmapToRenderTo
        }
