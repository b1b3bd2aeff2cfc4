/*
 * Binds the dialog_modifica_crediti layout to a root RelativeLayout, cancel and OK TextViews, a
 * Material TextInputLayout and a LinearLayout. Inflation goes through bind, which checks the four
 * views in turn and throws a NullPointerException naming the first absent one. A binding that is
 * returned therefore has all four views set.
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
import com.google.android.material.textfield.TextInputLayout;

public final class ModificaCreditiDialogBinding {

  private final RelativeLayout rootView;

  public final TextView cancelButton;

  public final TextView okButton;

  public final TextInputLayout creditiInputLayout;

  public final LinearLayout creditiContainer;

  /**
   * Only stores the references; bind is its caller and has already null-checked every argument.
   */
  private ModificaCreditiDialogBinding(RelativeLayout rootView, TextView cancelButton,
      TextView okButton, TextInputLayout creditiInputLayout, LinearLayout creditiContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.creditiInputLayout = creditiInputLayout;
    this.creditiContainer = creditiContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModificaCreditiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModificaCreditiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modifica_crediti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModificaCreditiDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bModificaCreditiCancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bModificaCreditiOk;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // Field names differ from the IDs here: creditiInputLayout comes from
      // etModificaCreditiPartecipante and creditiContainer from llModificaCreditiPartecipante.
      // Search by ID when matching the layout.
      id = R.id.etModificaCreditiPartecipante;
      TextInputLayout creditiInputLayout = rootView.findViewById(id);
      if (creditiInputLayout == null) {
        break missingId;
      }

      id = R.id.llModificaCreditiPartecipante;
      LinearLayout creditiContainer = rootView.findViewById(id);
      if (creditiContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException, and it
      // does so only after all four lookups have succeeded.
      return new ModificaCreditiDialogBinding((RelativeLayout) rootView, cancelButton, okButton,
          creditiInputLayout, creditiContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
