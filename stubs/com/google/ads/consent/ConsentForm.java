/*
 * Stand-in for ConsentForm of the Google Mobile Ads Consent SDK: a plain dialog (over the activity it is built
 * with) that names the privacy policy and offers the ad options the builder asked for. The user's choice is stored
 * through ConsentInformation and reported to the listener as the form closes.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final List<ConsentStatus> options;
    private boolean loaded;
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        options = builder.options;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds on the next main-loop turn here; the SDK loads a web form and
                // can report a load error.
                loaded = true;
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not loaded");
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i) == ConsentStatus.PERSONALIZED
                    ? "Show me relevant (personalized) ads" : "Show me less relevant (non-personalized) ads";
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("Ads and your data" + (privacyUrl != null ? " (privacy policy: " + privacyUrl + ")" : ""))
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ConsentStatus choice = options.get(which);
                        ConsentInformation.getInstance(context).setConsentStatus(choice);
                        // userPrefersAdFree is always false here, as there is no ad-free option;
                        // the SDK passes true when the user picks ad-free.
                        listener.onConsentFormClosed(choice, false);
                    }
                })
                .setCancelable(options.isEmpty())
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private final List<ConsentStatus> options = new ArrayList<>();

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            // A null URL is accepted here; the SDK's builder throws IllegalArgumentException.
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
