/*
 * Builds a loading indicator from two layout attributes: an integer that picks one of two
 * indicator styles, and a colour that falls back to the primary colour. The chosen indicator and
 * colour are applied, and the view is shown, as soon as it is constructed.
 */
package com.telrivex.fantatracking.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.wang.avi.AVLoadingIndicatorView
import com.wang.avi.Indicator
import com.wang.avi.indicators.BallPulseIndicator
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator

class FALoadingIndicatorView(context: Context, attrs: AttributeSet?) : AVLoadingIndicatorView(context, attrs) {
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FALoadingIndicatorView, 0, 0)
        val indicatorNameId = attributes.getInt(R.styleable.FALoadingIndicatorView_faIndicatorName, 200)
        val indicatorColor = attributes.getInt(R.styleable.FALoadingIndicatorView_faIndicatorColor, 0)
        attributes.recycle()

        // An explicit colour of 0 can't be told apart from the unset default, so it also falls
        // back to the primary colour.
        val color = if (indicatorColor == 0) ContextCompat.getColor(context, R.color.colorPrimary) else indicatorColor
        // 201 selects the alternative indicator, every other value the default one
        val indicator = when (indicatorNameId) {
            200 -> BallPulseIndicator()
            201 -> BallSpinFadeLoaderIndicator()
            else -> BallPulseIndicator()
        }

        initIndicator(indicator, color)
    }

    /**
     * Shows the view right away, so it is visible without the caller ever calling show.
     */
    private fun initIndicator(indicator: Indicator, color: Int) {
        setIndicator(indicator)
        setIndicatorColor(color)
        show()
    }
}
