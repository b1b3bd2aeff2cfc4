/*
 * Sums a view's left or top positions up its parent chain to get its offset inside an ancestor,
 * which defaults to the top of the view hierarchy when rootView is null.
 */
package com.telrivex.fantatracking.billing

import android.view.View

/**
 * Util - ViewOffsets
 *
 * Usato per calcolare gli offset orizzontali e verticali di una View
 */

object ViewOffsets {

    fun getLeftOffset(myView: View, rootView: View?): Int {
        val root = rootView ?: myView.rootView
        // Stops once the parent is the root, so the root's own position is never added.
        return if (myView.parent === root) {
            myView.left
        } else {
            myView.left + getLeftOffset(myView.parent as View, root)
        }
    }

    fun getTopOffset(myView: View, rootView: View?): Int {
        val root = rootView ?: myView.rootView
        return if (myView.parent === root) {
            myView.top
        } else {
            myView.top + getTopOffset(myView.parent as View, root)
        }
    }
}
