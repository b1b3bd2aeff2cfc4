/*
 * Gives typed access to the views of the dialog_privacy_and_tac_acceptance layout: two TextView
 * actions, a LinearLayout, three more text views and the RelativeLayout root. inflate builds the
 * layout and forwards its root to bind, which checks six child IDs in order. When all are present,
 * bind calls the private constructor; otherwise it throws with the resource name of the first
 * missing ID.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class DialogPrivacyAndTacAcceptanceBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancelButton and okButton come from bPpAndTacCancel and bPpAndTacOk and are typed as TextView,
   * not Button.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * privacyPolicyText, tacText and titleText come from tvPrivacyPolicy, tvTac and tvTitlePAT.
   */
  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView tacText;

  @NonNull
  public final TextView titleText;

  private DialogPrivacyAndTacAcceptanceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView okButton,
      @NonNull LinearLayout actionsLayout, @NonNull TextView privacyPolicyText,
      @NonNull TextView tacText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.actionsLayout = actionsLayout;
    this.privacyPolicyText = privacyPolicyText;
    this.tacText = tacText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAndTacAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAndTacAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView does the
    // attaching, and the inflated root rather than the parent is bound and returned.
    View root = inflater.inflate(R.layout.dialog_privacy_and_tac_acceptance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAndTacAcceptanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.bPpAndTacCancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bPpAndTacOk;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // Checked after both actions, so if an action and this layout are both missing, the action's
      // ID is the one reported.
      id = R.id.llActionsPAT;
      LinearLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView privacyPolicyText = rootView.findViewById(id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tvTac;
      TextView tacText = rootView.findViewById(id);
      if (tacText == null) {
        break missingId;
      }

      id = R.id.tvTitlePAT;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a RelativeLayout
      // raises ClassCastException instead of the missing-view error.
      return new DialogPrivacyAndTacAcceptanceBinding((RelativeLayout) rootView, cancelButton,
          okButton, actionsLayout, privacyPolicyText, tacText, titleText);
    }
    // Example: if tvTac is absent, id still equals R.id.tvTac when the break runs, so its resource
    // name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
