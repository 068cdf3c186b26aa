/*
 * Drives circle-based view animations: repeated ripple bursts, an expansion that shows pulsing
 * circles with a message, and a collapse that shrinks and hides them. startRipple posts one
 * RippleRunnable four times. Each run scales two images to 4x while fading them out, then resets
 * and hides them. showCircles and collapseCircles build AnimatorSets over the same four circle
 * views and message layout, and attach a listener that sets views to GONE when the set ends.
 */
package com.valmemex.common.helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Colección de animaciones basadas en círculos.
 * Incluye ondas expansivas y pulsos concéntricos.
 */

open class CircleAnimator {
    /** Crea el runnable lanzado en pulsos repetidos. */
    fun createRippleRunnable(imgAnim1: ImageView, imgAnim2: ImageView): Runnable {
        return RippleRunnable(imgAnim1, imgAnim2)
    }

    /** Inicia una secuencia de pulsos con retardos. */
    fun startRipple(imgAnim1: ImageView, imgAnim2: ImageView) {
        val runnable = createRippleRunnable(imgAnim1, imgAnim2)
        // Runs at 100, 2000, 4000 and 6000 ms after the call. The no-argument Handler binds to the
        // calling thread's Looper, so this must be called on a thread that has one, such as the
        // main thread.
        Handler().postDelayed(runnable, 100)
        Handler().postDelayed(runnable, 2000)
        Handler().postDelayed(runnable, 4000)
        Handler().postDelayed(runnable, 6000)
    }

    /**
     * Contrae los círculos y oculta el mensaje.
     */
    fun collapseCircles(circuloP1: ImageView, circuloP2: ImageView, circuloFondo: ImageView, circuloBlanco: ImageView, layoutMensaje: LinearLayout) {
        // The message and the pulse circles disappear at once; only the background and white
        // circles animate.
        layoutMensaje.visibility = View.GONE
        circuloP1.visibility = View.GONE
        circuloP2.visibility = View.GONE

        // Shrinks to 0.1 from whatever scale the view has, such as 12 after showCircles, starting
        // 100 ms after the white circle.
        val expCirculoGrande = ObjectAnimator.ofPropertyValuesHolder(circuloFondo, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f))
        expCirculoGrande.duration = 450
        expCirculoGrande.startDelay = 100

        val expCirculoBlanco = ObjectAnimator.ofPropertyValuesHolder(circuloBlanco, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f))
        expCirculoBlanco.duration = 450

        val setExp = AnimatorSet()
        setExp.playTogether(expCirculoGrande, expCirculoBlanco)
        setExp.interpolator = AccelerateDecelerateInterpolator()
        // Hides both shrunk circles when the longer animator ends, at 550 ms (100 ms delay plus
        // 450 ms).
        setExp.addListener(HideViewsListener(circuloBlanco, circuloFondo))
        setExp.start()
    }

    /**
     * Muestra y anima los círculos de pulso con el mensaje proporcionado.
     */
    fun showCircles(circuloP1: ImageView, circuloP2: ImageView, circuloFondo: ImageView, circuloBlanco: ImageView, layoutMensaje: LinearLayout) {
        circuloBlanco.visibility = View.VISIBLE
        circuloFondo.visibility = View.VISIBLE
        circuloP1.visibility = View.VISIBLE
        circuloP2.visibility = View.VISIBLE
        layoutMensaje.visibility = View.VISIBLE

        // Grows the background circle from its current scale to 12x in 350 ms.
        val expCirculoGrande = ObjectAnimator.ofPropertyValuesHolder(circuloFondo, PropertyValuesHolder.ofFloat(View.SCALE_X, 12f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 12f))
        expCirculoGrande.duration = 350
        expCirculoGrande.interpolator = LinearInterpolator()

        // Both pulse animators share these holders; each pulse goes to 4x size and full
        // transparency.
        val alphaPulso = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
        val scaleXPulso = PropertyValuesHolder.ofFloat(View.SCALE_X, 4f)
        val scaleYPulso = PropertyValuesHolder.ofFloat(View.SCALE_Y, 4f)

        val expCirculoMediano = ObjectAnimator.ofPropertyValuesHolder(circuloP1, scaleXPulso, scaleYPulso, alphaPulso)
        expCirculoMediano.duration = 1000
        // A repeatCount of 3 means four one-second runs, 4000 ms in total, each restarting from
        // the start values.
        expCirculoMediano.repeatCount = 3
        expCirculoMediano.repeatMode = ValueAnimator.RESTART
        expCirculoMediano.interpolator = LinearInterpolator()

        val expCirculoPequeno = ObjectAnimator.ofPropertyValuesHolder(circuloP2, scaleXPulso, scaleYPulso, alphaPulso)
        expCirculoPequeno.duration = 1000
        expCirculoPequeno.repeatCount = 3
        expCirculoPequeno.repeatMode = ValueAnimator.RESTART
        expCirculoPequeno.interpolator = AnticipateOvershootInterpolator(.5f)

        val expCirculoBlanco = ObjectAnimator.ofPropertyValuesHolder(circuloBlanco, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.15f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.15f))
        expCirculoBlanco.duration = 500
        // With REVERSE and a repeatCount of 6, the white circle grows to 1.15 and back over seven
        // 500 ms legs (3500 ms), ending at 1.15.
        expCirculoBlanco.repeatCount = 6
        expCirculoBlanco.repeatMode = ValueAnimator.REVERSE
        expCirculoBlanco.interpolator = LinearInterpolator()

        val setExp = AnimatorSet()
        setExp.playTogether(expCirculoMediano, expCirculoPequeno, expCirculoGrande, expCirculoBlanco)
        // Hides the two pulse circles when the set ends, after the 4000 ms pulses, which are its
        // longest members; the background and white circles stay visible.
        setExp.addListener(PulseEndListener(circuloP1, circuloP2))
        setExp.start()
    }

    /**
     * Ejecuta animaciones de expansión y desvanecimiento sobre las imágenes.
     */
    private class RippleRunnable(private val imgAnim1: ImageView, private val imgAnim2: ImageView) : Runnable {
        override fun run() {
            imgAnim1.visibility = View.VISIBLE
            // Animates to 4x and alpha 0 over 1500 ms. The end action restores scale 1 and alpha
            // 1, so the next posted run starts from the same state.
            imgAnim1.animate()
                .scaleX(4f).scaleY(4f).alpha(0f).setDuration(1500)
                .withEndAction {
                    imgAnim1.scaleX = 1f
                    imgAnim1.scaleY = 1f
                    imgAnim1.alpha = 1f
                    imgAnim1.visibility = View.GONE
                }

            imgAnim2.visibility = View.VISIBLE
            // The second image finishes in 1000 ms, 500 ms before the first, so the two rings fade
            // at different speeds.
            imgAnim2.animate()
                .scaleX(4f).scaleY(4f).alpha(0f).setDuration(1000)
                .withEndAction {
                    imgAnim2.scaleX = 1f
                    imgAnim2.scaleY = 1f
                    imgAnim2.alpha = 1f
                    imgAnim2.visibility = View.GONE
                }
        }
    }

    /**
     * Oculta los círculos al terminar la animación.
     */
    class HideViewsListener(private val circuloBlanco: ImageView, private val circuloFondo: ImageView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Also runs after a cancel, since Animator calls onAnimationEnd after onAnimationCancel.
         */
        override fun onAnimationEnd(animation: Animator) {
            circuloBlanco.visibility = View.GONE
            circuloFondo.visibility = View.GONE
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Oculta los círculos de pulso al terminar la animación.
     */
    class PulseEndListener(private val circuloP1: ImageView, private val circuloP2: ImageView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            circuloP1.visibility = View.GONE
            circuloP2.visibility = View.GONE
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
