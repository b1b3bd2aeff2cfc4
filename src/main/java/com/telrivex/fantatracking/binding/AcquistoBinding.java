/*
 * Holds typed references to the views of the activity_acquisto layout. Both inflate overloads end
 * in bind, which can also be called on a root inflated elsewhere. bind finds each required view
 * once and throws if one is absent, so an instance exists only when every field is non-null.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class AcquistoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAcquisto;

  @NonNull
  public final RelativeLayout rlAcquisto;

  @NonNull
  public final RelativeLayout rlAdView;

  private AcquistoBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAcquisto,
      @NonNull RelativeLayout rlAcquisto, @NonNull RelativeLayout rlAdView) {
    this.rootView = rootView;
    this.flAcquisto = flAcquisto;
    this.rlAcquisto = rlAcquisto;
    this.rlAdView = rlAdView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcquistoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcquistoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet it still receives parent so the root gets layout
    // parameters suited to it. Attaching happens just below, and asking for it with a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_acquisto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcquistoBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.flAcquisto;
      FrameLayout flAcquisto = rootView.findViewById(id);
      if (flAcquisto == null) {
        break missingId;
      }

      // rlAcquisto is the root itself, not a looked-up child, so this cast throws
      // ClassCastException when the layout's root is some other type.
      RelativeLayout rlAcquisto = (RelativeLayout) rootView;

      id = R.id.rlAdView;
      RelativeLayout rlAdView = rootView.findViewById(id);
      if (rlAdView == null) {
        break missingId;
      }

      return new AcquistoBinding((RelativeLayout) rootView, flAcquisto, rlAcquisto, rlAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
