/*
 * Holds the views of the dialog_import_asta layout: the root RelativeLayout and the TextView with
 * ID bImportFantaOk. It gets them either by inflating the layout or by binding a view that is
 * already inflated, and bind throws if the TextView is absent.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class ImportAstaDialogBinding {

  private final RelativeLayout rootView;

  public final TextView importFantaOk;

  private ImportAstaDialogBinding(RelativeLayout rootView, TextView importFantaOk) {
    this.rootView = rootView;
    this.importFantaOk = importFantaOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportAstaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportAstaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself rather than the
    // parent. Attaching then happens by hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_import_asta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportAstaDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bImportFantaOk;
      TextView importFantaOk = rootView.findViewById(id);
      if (importFantaOk == null) {
        break missingId;
      }

      return new ImportAstaDialogBinding((RelativeLayout) rootView, importFantaOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
