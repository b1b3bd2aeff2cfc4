/*
 * Builds a ShareDialogBinding for the share_dialog layout. Both inflate overloads end in bind,
 * which looks up confirmText, bShareCancel and bShareOk in that order. bind then either returns
 * the binding or throws a NullPointerException naming the first ID it could not find. A binding
 * holds only the views it was given, so the class serves any number of inflated copies.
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

/**
 * Holds typed references to the views of the share_dialog layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class ShareDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView bShareCancel;

  @NonNull
  public final TextView bShareOk;

  private ShareDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView confirmText,
      @NonNull TextView bShareCancel, @NonNull TextView bShareOk) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.bShareCancel = bShareCancel;
    this.bShareOk = bShareOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which uses parent only to build
    // LayoutParams. The addView below does the attaching when asked, so passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // The first null breaks out of the block with id still set, so when both buttons are absent
    // the error names bShareCancel.
    missingId: {
      id = R.id.confirmText;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.bShareCancel;
      TextView bShareCancel = rootView.findViewById(id);
      if (bShareCancel == null) {
        break missingId;
      }

      id = R.id.bShareOk;
      TextView bShareOk = rootView.findViewById(id);
      if (bShareOk == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Any other type makes this cast throw
      // ClassCastException, even though every lookup succeeded.
      return new ShareDialogBinding((RelativeLayout) rootView, confirmText, bShareCancel, bShareOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
