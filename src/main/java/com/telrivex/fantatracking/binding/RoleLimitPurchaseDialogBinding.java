/*
 * Binds the cancel and OK TextViews of the dialog_confirm_role_limit_purchase layout, with its
 * RelativeLayout root returned by getRoot. bind is the only path to an instance. It checks both
 * IDs in order and throws NullPointerException naming the first one missing, so a returned binding
 * always holds both views.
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

public final class RoleLimitPurchaseDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bRoleLimitPurchaseCancel;

  @NonNull
  public final TextView bRoleLimitPurchaseOk;

  private RoleLimitPurchaseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bRoleLimitPurchaseCancel, @NonNull TextView bRoleLimitPurchaseOk) {
    this.rootView = rootView;
    this.bRoleLimitPurchaseCancel = bRoleLimitPurchaseCancel;
    this.bRoleLimitPurchaseOk = bRoleLimitPurchaseOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleLimitPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleLimitPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate passes a null parent and false, giving a detached root without
    // parent layout parameters that the caller must attach itself.
    View root = inflater.inflate(R.layout.dialog_confirm_role_limit_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleLimitPurchaseDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bRoleLimitPurchaseCancel;
      TextView bRoleLimitPurchaseCancel = rootView.findViewById(id);
      if (bRoleLimitPurchaseCancel == null) {
        break missingId;
      }

      id = R.id.bRoleLimitPurchaseOk;
      TextView bRoleLimitPurchaseOk = rootView.findViewById(id);
      if (bRoleLimitPurchaseOk == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a missing view is reported before a wrong
      // root type would surface as ClassCastException.
      return new RoleLimitPurchaseDialogBinding((RelativeLayout) rootView,
          bRoleLimitPurchaseCancel, bRoleLimitPurchaseOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
