/*
 * Binds the dialog_import_personal_notes layout to its root RelativeLayout, a cancel TextView, a
 * confirm TextView and a RadioGroup. Either inflate overload leads to bind, which resolves the
 * three views in a fixed order and refuses to build the binding if any is absent. Every public
 * field is therefore non-null afterwards.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class ImportPersonalNotesDialogBinding {

  private final RelativeLayout rootView;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final RadioGroup notesRadioGroup;

  private ImportPersonalNotesDialogBinding(RelativeLayout rootView, TextView cancelButton,
      TextView confirmButton, RadioGroup notesRadioGroup) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.notesRadioGroup = notesRadioGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPersonalNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportPersonalNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than passed to the inflater, so the
    // returned root is the inflated layout itself. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_import_personal_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportPersonalNotesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view just
    // sought. The exception below therefore names the first missing ID, checked in the order
    // cancel, confirm, radio group.
    missingId: {
      id = R.id.bImportPersonalNotesCancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bImportPersonalNotesConfirm;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.rgImportPersonalNotes;
      RadioGroup notesRadioGroup = rootView.findViewById(id);
      if (notesRadioGroup == null) {
        break missingId;
      }

      return new ImportPersonalNotesDialogBinding((RelativeLayout) rootView, cancelButton,
          confirmButton, notesRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
