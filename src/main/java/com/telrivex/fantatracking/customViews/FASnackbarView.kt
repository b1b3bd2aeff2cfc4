/*
 * Holds the snackbar's content, an image and a message text inflated into this layout. It also
 * supplies the entry animation the snackbar calls when the bar appears. The message field is
 * public so the factory can set its text after inflation; the image is only touched by the
 * animation.
 */
package com.telrivex.fantatracking.customViews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrivex.fantatracking.binding.CustomSnackbarBinding
import com.google.android.material.snackbar.ContentViewCallback

class FASnackbarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), ContentViewCallback {
    private lateinit var snackbarImage: ImageView
    lateinit var snackbarMessage: TextView

    init {
        inflate(context, null)
    }

    private fun inflate(context: Context, attrs: AttributeSet?) {
        // Inflates with this as the parent, so the layout's views become children here. Both
        // fields must be set before any animation callback reads them.
        val binding = CustomSnackbarBinding.inflate(LayoutInflater.from(context), this)
        // The overshooting scale can briefly grow the image past its bounds, and turning off
        // padding clipping lets it draw into the padding area.
        clipToPadding = false
        snackbarImage = binding.image
        snackbarMessage = binding.message
    }

    /**
     * Ignores the given delay and duration: the image scales from 0 to full size over a fixed 500
     * ms, overshooting past 1.0 before settling.
     */
    override fun animateContentIn(delay: Int, durationMs: Int) {
        val snackbarImageAnimationX = ObjectAnimator.ofFloat(snackbarImage, View.SCALE_X, *floatArrayOf(0.0f, 1.0f))
        val snackbarImageAnimationY = ObjectAnimator.ofFloat(snackbarImage, View.SCALE_Y, *floatArrayOf(0.0f, 1.0f))
        val scaleUp = AnimatorSet()
        scaleUp.apply {
            interpolator = OvershootInterpolator()
            duration = 500L
            playTogether(snackbarImageAnimationX, snackbarImageAnimationY)
            start()
        }
    }

    /**
     * No exit animation is played for the content.
     */
    override fun animateContentOut(delay: Int, durationMs: Int) {}
}
