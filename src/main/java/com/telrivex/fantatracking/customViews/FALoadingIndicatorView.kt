package com.telrivex.fantatracking.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import d.c.a.a

class FALoadingIndicatorView(context: Context, attrs: AttributeSet?) : a(context, attrs) {
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FALoadingIndicatorView, 0, 0)
        val indicatorNameId = attributes.getInt(1, 200)
        // A colour of 0, the default when the attribute is absent, falls back to colorPrimary, so
        // fully transparent black cannot be set here.
        val indicatorColor = attributes.getInt(0, 0)
        // Both values are read before recycle(); the TypedArray must not be used after it.
        attributes.recycle()

        val color = if (indicatorColor == 0) ContextCompat.getColor(context, R.color.colorPrimary) else indicatorColor
        // 201 selects the alternative indicator, every other value the default one
        val indicator = when (indicatorNameId) {
            200 -> d.c.a.e.a()
            201 -> d.c.a.e.c_2()
            else -> d.c.a.e.a()
        }

        initIndicator(indicator, color)
    }

    private fun initIndicator(indicator: d.c.a.b_2, color: Int) {
        setIndicator(indicator)
        setIndicatorColor(color)
        h()
    }
}
