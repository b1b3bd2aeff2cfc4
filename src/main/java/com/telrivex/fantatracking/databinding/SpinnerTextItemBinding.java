/*
 * Builds a SpinnerTextItemBinding for the spinner_text_item layout, whose root LinearLayout is
 * also rowLayout. inflate creates the views, and bind checks nameView, creditsView and iconView in
 * that order. bind returns a binding, or throws a NullPointerException named after the first
 * missing ID.
 */
package com.telrivex.fantatracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

/**
 * Holds typed references to the views of the spinner_text_item layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class SpinnerTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView creditsView;

  @NonNull
  public final ImageView iconView;

  private SpinnerTextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowLayout,
      @NonNull TextView nameView, @NonNull TextView creditsView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.nameView = nameView;
    this.creditsView = creditsView;
    this.iconView = iconView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only lends LayoutParams. addView attaches when
    // attachToParent is true, which then requires a parent.
    View root = inflater.inflate(R.layout.spinner_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextItemBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout rowLayout = (LinearLayout) rootView;

      // With nameView missing the search stops at once, so a layout lacking all three views
      // reports nameView.
      id = R.id.nameView;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.creditsView;
      TextView creditsView = rootView.findViewById(id);
      if (creditsView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      return new SpinnerTextItemBinding((LinearLayout) rootView, rowLayout, nameView, creditsView,
          iconView);
    }
    // id is the ID of the lookup that broke out, turned into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
