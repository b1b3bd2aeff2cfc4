/*
 * Builds a snackbar whose content is an inflated custom view carrying a message. The bar is laid
 * out full width with a transparent, unpadded background, so only the custom content shows. The
 * factory finds a parent from any given view, inflates the container against it and wraps the
 * root. Showing first hides the soft keyboard.
 */
package com.telrivex.fantatracking.customViews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.ContainerBinding
import com.google.android.material.snackbar.BaseTransientBottomBar

class FASnackbar private constructor(parent: ViewGroup, view: FASnackbarView) :
    BaseTransientBottomBar<FASnackbar?>(parent, view, view) {

    init {
        getView().setBackgroundColor(ContextCompat.getColor(view.context, R.color.transparent))
        getView().setPadding(0, 0, 0, 0)
        getView().layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun show() {
        val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the snackbar view's window token, so the keyboard is hidden before the bar appears.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        super.show()
    }

    companion object {
        fun make(view: View, message: String): FASnackbar {
            // A null parent raises IllegalArgumentException, so make never returns a snackbar
            // without a host.
            val parent = ViewUtils.findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            // Inflated with the parent for layout params but not attached; attachment is left to
            // the snackbar base class.
            val container = ContainerBinding.inflate(
                LayoutInflater.from(view.context), parent, false
            )
            container.root.snackbarMessage.text = message

            return FASnackbar(parent, container.root)
        }
    }
}
