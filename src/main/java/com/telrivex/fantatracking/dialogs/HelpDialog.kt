/*
 * Builds a plain full-screen Dialog on the given activity that offers a YouTube channel, an
 * Instagram profile and a prefilled support email, plus a continue button. All setup happens in
 * the constructor, and show() only displays the dialog. setCancelable(false) stops back and
 * outside taps from closing it, so the continue button is the only way to dismiss it. Each link
 * starts an external activity from the stored activity.
 */
package com.telrivex.fantatracking.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.HelpDialogBinding
import com.telrivex.fantatracking.customViews.FASnackbar

class HelpDialog(private val activity: Activity) : View.OnClickListener {

    // region Members
    private val binding = HelpDialogBinding.inflate(activity.layoutInflater)
    private val dialog : Dialog = Dialog(activity, R.style.FullScreenDialogStyle)
    // endregion

    // region Init
    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        // The full-screen style is also used as the window animation style.
        window.attributes.windowAnimations = R.style.FullScreenDialogStyle
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)

        binding.ivYouTubeTutorial.setOnClickListener(this)
        binding.ivInstagramTutorial.setOnClickListener(this)
        binding.llEmailHelp.setOnClickListener(this)
        binding.tvContinuaHelp.setOnClickListener(this)
    }
    // endregion

    // region On Click
    override fun onClick(v: View) {

        when (v.id) {
            R.id.ivInstagramTutorial -> openInstagram()
            R.id.ivYouTubeTutorial -> openYouTube()
            R.id.llEmailHelp -> sendEmail(activity)
            R.id.tvContinuaHelp -> dialog.dismiss()
        }
    }
    // endregion

    // region Private
    private fun openInstagram() {

        val uri = Uri.parse("http://instagram.com/_u/" + "example_profile")
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

        // Pinning the package opens the link in the Instagram app; if that app is missing,
        // startActivity throws and the catch opens the web profile in any app that handles the
        // link. That second call has no catch of its own.
        instagramIntent.setPackage("com.instagram.android")

        try {
            activity.startActivity(instagramIntent)
        } catch (e: Exception) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/" + "example_profile")))
        }
    }

    private fun openYouTube() {
        val myWebLink = Intent(Intent.ACTION_VIEW)
        myWebLink.data = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
        try {
            // No package is set, so any app that handles the link may open it; if none does, a
            // snackbar reports the error and the dialog stays open.
            activity.startActivity(myWebLink)
        } catch (e: java.lang.Exception) {
            val errorMessage = activity.getString(R.string.error_on_opening_youtube)
            FASnackbar.make(binding.llContinua, errorMessage).show()
        }
    }
    // endregion

    // region Public
    fun show() {
        dialog.show()
    }

    companion object {
        /**
         * Uses App.instance for the version name and the passed context for the string and the
         * chooser.
         */
        private fun sendEmail(context: Context) {
            val app = App.instance

            // The device and app details go below a dashed line after two blank lines, which
            // leaves room at the top of the body for the user's text.
            val bodyHelper = ("\n\n-----------------------------\n"
                    + "Please don't remove this information\n Device OS: Android \n Device OS version: "
                    + Build.VERSION.RELEASE + "\n App Version: "
                    + app.versionName + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: "
                    + Build.MANUFACTURER)

            val emailIntent = Intent(Intent.ACTION_SEND)
            // The rfc822 type asks for apps that send mail messages, and the chooser lets the user
            // pick one of them.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support-mail.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Fanta Aste] User feedback")
            emailIntent.putExtra(Intent.EXTRA_TEXT, bodyHelper)

            val chooserTitle = context.getString(R.string.choose_email_client)
            context.startActivity(Intent.createChooser(emailIntent, chooserTitle))
        }
    }
    // endregion
}
