/*
 * Builds an UpdateAppBinding for the update_app layout, whose only required child is bUpdateAppOk.
 * inflate produces the views, and bind looks that button up. bind then either returns the binding
 * or throws a NullPointerException naming the ID.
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
 * Holds typed references to the views of the update_app layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class UpdateAppBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bUpdateAppOk;

  private UpdateAppBinding(@NonNull RelativeLayout rootView, @NonNull TextView bUpdateAppOk) {
    this.rootView = rootView;
    this.bUpdateAppOk = bUpdateAppOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for LayoutParams. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAppBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bUpdateAppOk;
      TextView bUpdateAppOk = rootView.findViewById(id);
      if (bUpdateAppOk == null) {
        break missingId;
      }

      // The root cast runs last here. A root that is not a RelativeLayout fails with
      // ClassCastException only after the button was found.
      return new UpdateAppBinding((RelativeLayout) rootView, bUpdateAppOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
