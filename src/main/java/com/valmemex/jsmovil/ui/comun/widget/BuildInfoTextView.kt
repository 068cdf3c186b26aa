/*
 * Text view that shows BuildUtil's string form followed by a fixed version label, and hides itself
 * in release builds.
 */
package com.valmemex.jsmovil.ui.comun.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valmemex.jsmovil.domain.BuildUtil

/**
 * Textview que muestra información sobre el Build de la app cuando es Debug.
 */
@SuppressLint("SetTextI18n")
class BuildInfoTextView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        text = "${BuildUtil} - 11.1.3 (31673)"
        // GONE rather than INVISIBLE, so release layouts keep no space for the label.
        visibility = if (BuildUtil.isReleaseBuild) View.GONE else View.VISIBLE
    }
}
