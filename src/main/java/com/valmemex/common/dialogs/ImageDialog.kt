/*
 * Shows an image from a URL in a title-less dialog that a MotionLayout animates away. Picasso
 * loads the picture into the layout's ImageView. A tap on the image, or a touch anywhere in the
 * dialog, runs the transition to its end. When that transition settles on the dismissState
 * constraint set, the listener dismisses the dialog. Each call to showImage builds a new dialog
 * and replaces the stored one.
 */
package com.valmemex.common.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.valmemex.common.R
import com.squareup.picasso.Picasso

class ImageDialog(private val context: Context) {
    /**
     * Holds the latest dialog so the transition listener can dismiss it; showImage reassigns it on
     * each call.
     */
    private var dialog: Dialog? = null

    fun showImage(url: String) {
        // Declared before the dialog so the touch override can capture it; it stays null until the
        // content view is set below.
        var motionLayout: MotionLayout? = null
        dialog = object : Dialog(context) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // Every down and up touch calls transitionToEnd after normal dispatch.
                super.dispatchTouchEvent(ev)
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    motionLayout?.transitionToEnd()
                }
                if (MotionEvent.ACTION_UP == ev.action) {
                    motionLayout?.transitionToEnd()
                }
                return false
            }
        }

        with(dialog) {
            this?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this?.window?.setBackgroundDrawableResource(R.drawable.drawable_one)
            this?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this?.setCanceledOnTouchOutside(false)
            // The window feature is requested before setContentView, as Dialog requires.
            this?.setContentView(R.layout.layout_image_dialog)
            motionLayout = this?.findViewById(R.id.motionLayout)
        }

        motionLayout?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (currentId == R.id.dismissState) {
                    dialog?.dismiss()
                }
            }
        })

        // Throws if the layout has no view with the id imageView.
        val imageView = dialog?.findViewById<ImageView>(R.id.imageView)!!
        imageView.setOnClickListener(DismissClickListener(motionLayout))

        val picasso = Picasso.get()
        picasso.load(url).fit().into(imageView)
        dialog?.show()
    }

    private class DismissClickListener(private val motionLayout: MotionLayout?) : View.OnClickListener {
        override fun onClick(view: View) {
            motionLayout?.transitionToEnd()
        }
    }
}
