/*
 * Encodes a text as a QR code with ZXing and paints it into an ARGB bitmap, with blue modules on
 * white by default. Validity is decided once, in the constructor, by parseText. toBitmap returns
 * null for invalid text. Otherwise it encodes with a UTF-8 character set hint and maps each matrix
 * cell to one pixel.
 */
package com.valmemex.common.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/**
 * Builds a square QR code bitmap of the given size from a text.
 */
class QrCodeGenerator(input: String?, size: Int) {
    private val format: BarcodeFormat = BarcodeFormat.QR_CODE
    private var whiteColor = 0xFFFFFFFF.toInt()
    private var blueColor = Color.rgb(15, 92, 196)
    private var backgroundColor = whiteColor
    private var foregroundColor = blueColor
    private var size = Int.MIN_VALUE
    private var text: String? = null
    private var valid = false

    init {
        this.size = size
        valid = parseText(input!!)
    }

    /**
     * Stores the trimmed text. Trimming happens before the empty check, so whitespace-only input
     * counts as invalid.
     */
    private fun parseText(value: String?): Boolean {
        return if (value != null && value.trim().isNotEmpty()) {
            text = value.trim()
            value.trim()
            true
        } else {
            // The dash is never encoded, because valid is false and toBitmap returns early.
            text = "-"
            false
        }
    }

    fun toBitmap(): Bitmap? {
        if (!valid) return null
        val hints: MutableMap<EncodeHintType, String> = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"

        val writer = MultiFormatWriter()
        val matrix: BitMatrix = writer.encode(text, format, size, size, hints)
        // The pixel buffer and the bitmap use the matrix's own dimensions, not size.
        val width: Int = matrix.getWidth()
        val height: Int = matrix.getHeight()
        val pixels = IntArray(width * height)

        // Set modules use the foreground color, the rest the background color
        for (y in 0 until height) {
            // Pixels are stored row by row: with width 200, module (3, 2) lands at index 2 * 200 +
            // 3 = 403.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) foregroundColor else backgroundColor
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * The new color affects only later toBitmap calls; the foreground color has no setter.
     */
    fun setBackgroundColor(c: Int) {
        backgroundColor = c
    }
}
