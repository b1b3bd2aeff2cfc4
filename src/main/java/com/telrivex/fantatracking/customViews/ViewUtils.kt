/*
 * Offers findSuitableParent, which climbs the view hierarchy once and keeps no state.
 */
package com.telrivex.fantatracking.customViews

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

object ViewUtils {
    /**
     * Walks up from view to the first CoordinatorLayout, else to the window's content frame
     * (android.R.id.content), else the outermost FrameLayout met on the way; null when none.
     */
    fun findSuitableParent(view: View?): ViewGroup? {
        var current = view
        var fallback: ViewGroup? = null
        while (current != null) {
            if (current is CoordinatorLayout) return current
            if (current is FrameLayout) {
                if (current.id == android.R.id.content) return current
                // Overwritten at every FrameLayout passed, so with FrameLayout A nested inside
                // FrameLayout B the fallback ends as B, the outer one.
                fallback = current
            }
            // A parent that is not a View, as at the top of the hierarchy, gives null and ends the
            // loop.
            current = current.parent as? View
        }
        return fallback
    }
}
