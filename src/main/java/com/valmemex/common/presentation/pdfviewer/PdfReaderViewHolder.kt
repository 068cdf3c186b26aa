/*
 * Draws one PDF page into the row's view, which must be an ImageView or the cast throws. The page
 * is opened from the shared renderer and closed after rendering.
 */
package com.valmemex.common.presentation.pdfviewer

import android.graphics.pdf.PdfRenderer
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PdfReaderViewHolder(
    itemView: View,
    private val pdfRenderer: PdfRenderer,
    private val pageWidth: Int,
    private val pageHeight: Int
) : RecyclerView.ViewHolder(itemView) {

    fun setPdfPage() {
        val imageView = itemView as ImageView
        // Rendering runs later from the view's message queue. By then the holder may be detached,
        // so a NO_POSITION result skips the draw.
        imageView.post {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return@post
            pdfRenderer.openPage(position).apply {
                imageView.setImageBitmap(renderAndClose(this, pageWidth, pageHeight))
            }
        }
    }
}
