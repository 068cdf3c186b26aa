/*
 * Shows text cut to a configured number of lines, ending in a colored expand link, and on click
 * animates to the full text ending in a collapse link. Construction reads the styled attributes,
 * applies the line limit and registers the view as its own click listener. After layout, once the
 * text reaches the limit, the full text is captured, a truncated prefix is computed and a gradient
 * overlay is laid over the bottom. Clicks flip the expanded flag and animate height and overlay
 * alpha together, and each draw reapplies the text for the current flag.
 */
package com.valmemex.common.expandlebletextview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.Styleables

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.expandableTextView
) :
    AppCompatTextView(
        context,
        attrs,
        defStyleAttr
    ), View.OnClickListener {
    private var expandLabel: CharSequence? = "Leer más"
    private var collapseLabel: CharSequence? = "Leer menos"
    /**
     * Collapsed line limit from the attributes, used in this class instead of TextView's own
     * getter; Int.MAX_VALUE means no limit, so the full text is shown.
     */
    private var maxLines: Int
    private var animationDuration: Int? = 0
    private var gradientColor: Int? = 0
    private var originalText: CharSequence? = ""
    /**
     * Captured after a qualifying layout; while it is blank, captureTextIfNeeded keeps retrying
     * and setEllipsizedText does nothing.
     */
    private var fullText: String? = ""
    /**
     * Truncated prefix used while collapsed, assigned by captureText.
     */
    private lateinit var visibleText: String
    private var underlineLink = true
    private var linkColor: Int? = 0
    private var expanded = false

    @SuppressLint("ObjectAnimatorBinding")
    private fun createToggleAnimator(start: Int, end: Int): AnimatorSet {
        val animation = AnimatorSet()
        // Both run together: maxHeight moves from the old to the new measured height while the
        // overlay alpha flips, for example from 255 to 0 when expanding.
        animation.playTogether(
            ObjectAnimator.ofInt(this, "maxHeight", start, end),
            ObjectAnimator.ofInt(foreground, "alpha", foreground.alpha, 255 - foreground.alpha)
        )
        return animation
    }

    private fun captureText() {
        fullText = text.toString()
        visibleText = computeVisibleText()
        setEllipsizedText(expanded)
        setForeground(expanded)
    }

    private fun captureTextIfNeeded() {
        if (fullText == null || fullText!!.isBlank()) {
            if (layout.lineCount >= maxLines) {
                captureText()
            }
        }
    }

    private fun isVisibleTextEqual(newText: String): Boolean {
        return newText == text
    }

    private fun buildLinkSpan(linkText: String): SpannableString {
        val spanString = SpannableString(linkText)
        spanString.setSpan(
            ForegroundColorSpan(linkColor!!),
            0,
            spanString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (underlineLink) {
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanString
    }

    private fun toggleExpanded() {
        // If the shown text already equals the collapsed prefix, the toggle does nothing.
        if (isVisibleTextEqual(visibleText)) {
            return
        }
        expanded = !expanded
        if (expanded) {
            setMaxLines(Int.MAX_VALUE)
        } else {
            setMaxLines(maxLines)
        }
        // The old height is read first, then the view is remeasured at its exact width with
        // unbounded height under the new line limit to get the target height.
        val startHeight = measuredHeight
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val endHeight = measuredHeight
        val animation = createToggleAnimator(startHeight, endHeight)
        animation.duration = animationDuration!!.toLong()
        animation.start()
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (!expanded) {
                    setEllipsizedText(expanded)
                }
            }
        })
        setEllipsizedText(expanded)
    }

    private fun computeVisibleText(): String {
        // With no limit or text that fits, everything is visible; otherwise endPos is the end
        // offset of the last of the first maxLines lines, minus the label length. For example,
        // with maxLines 3, a third line ending at 120 and the 8-character "Leer más", the first
        // 112 characters are kept.
        return if (maxLines == Int.MAX_VALUE || layout.lineCount <= maxLines) {
            fullText!!
        } else {
            var endPos = 0
            for (i in 0 until maxLines) {
                if (layout.getLineEnd(i) == 0) {
                    break
                }
                endPos = layout.getLineEnd(i)
            }
            if (fullText!!.length > expandLabel.toString().length)
                fullText!!.substring(0, endPos - expandLabel.toString().length)
            else fullText!!
        }
    }

    private fun setEllipsizedText(isExpanded: Boolean) {
        if(fullText?.isBlank()!!)
            return
        // Expanded, already showing the prefix, or unlimited: the full text gets the collapse
        // link. Otherwise the prefix loses the label length plus 4 more characters (the length of
        // "... "), which is 12 with "Leer más", before the expand link.
        if (isExpanded && fullText != ""
            || isVisibleTextEqual(visibleText)
            ||
            maxLines == Int.MAX_VALUE
        ) {
            val firstBuilder = SpannableStringBuilder(fullText.toString())
                .append("... ")
                .append(buildLinkSpan(collapseLabel.toString()))
            setText(firstBuilder)
        } else if (fullText != "") {
            val secondBuilder = SpannableStringBuilder(visibleText.substring(0, visibleText.length - (expandLabel.toString().length + 4) ))
                .append("... ")
                .append(buildLinkSpan(expandLabel.toString()))
            setText(secondBuilder)
        }
    }

    private fun setForeground(isExpanded: Boolean) {
        // Gradient from gradientColor at the bottom to transparent at the top; it is opaque while
        // collapsed and hidden while expanded, and the toggle animator reverses it.
        foreground = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(gradientColor!!, Color.TRANSPARENT)
        )
        foreground.alpha = if (!isExpanded) 0xFF else 0x00
    }

    override fun onClick(view: View?) {
        // Clicks toggle only when the layout has at least maxLines lines.
        if (layout.lineCount >= maxLines) {
            toggleExpanded()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setEllipsizedText(expanded)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        captureTextIfNeeded()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        originalText = text
        super.setText(text, type)
    }

    companion object {}

    init {
        // Read by index with these defaults: no line limit, 450 ms animation, transparent
        // gradient, no underline, collapsed, blue link, and the built-in labels. The typed array
        // is recycled even if a read throws.
        maxLines = context.obtainStyledAttributes(attrs, Styleables.expandableTextView).run {
            try {
                val maxLinesValue = getInt(
                    5,
                    Int.MAX_VALUE
                )
                animationDuration = getInt(
                    3,
                    450
                )
                expandLabel = getString(
                    14
                ) ?: expandLabel
                collapseLabel = getString(
                    13
                ) ?: collapseLabel
                gradientColor = getColor(
                    9,
                    Color.TRANSPARENT
                )
                underlineLink = getBoolean(
                    11,
                    false
                )
                expanded = getBoolean(
                    10,
                    false
                )
                linkColor = getColor(
                    7,
                    Color.BLUE
                )
                maxLinesValue
            } finally {
                recycle()
            }
        }
        if (!expanded) {
            setMaxLines(maxLines)
        }
        setOnClickListener(this)
    }
}
