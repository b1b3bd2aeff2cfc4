/*
 * Binds the two TextViews of the dialog_delete_personal_notes layout, a cancel and a confirm
 * control, to final fields. bind checks that both exist under the given root and otherwise throws
 * NullPointerException naming the first absent ID. The inflate overloads only create the root and
 * hand it to bind.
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

public final class DeletePersonalNotesDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bDeletePersonalNotesCancel;

  @NonNull
  public final TextView bDeletePersonalNotesConfirm;

  private DeletePersonalNotesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bDeletePersonalNotesCancel,
      @NonNull TextView bDeletePersonalNotesConfirm) {
    this.rootView = rootView;
    this.bDeletePersonalNotesCancel = bDeletePersonalNotesCancel;
    this.bDeletePersonalNotesConfirm = bDeletePersonalNotesConfirm;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePersonalNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletePersonalNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the single-argument overload parent is null, so the root is inflated without parent
    // layout parameters and is never attached.
    View root = inflater.inflate(R.layout.dialog_delete_personal_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletePersonalNotesDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bDeletePersonalNotesCancel;
      TextView bDeletePersonalNotesCancel = rootView.findViewById(id);
      if (bDeletePersonalNotesCancel == null) {
        break missingId;
      }

      id = R.id.bDeletePersonalNotesConfirm;
      TextView bDeletePersonalNotesConfirm = rootView.findViewById(id);
      if (bDeletePersonalNotesConfirm == null) {
        break missingId;
      }

      // No field refers to the root here; it is reachable only through getRoot. The cast requires
      // the layout's root to be a RelativeLayout and throws ClassCastException otherwise.
      return new DeletePersonalNotesDialogBinding((RelativeLayout) rootView,
          bDeletePersonalNotesCancel, bDeletePersonalNotesConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
