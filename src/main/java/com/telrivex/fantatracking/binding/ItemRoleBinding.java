/*
 * Binds a layout with no child lookups: inflate inflates detached, optionally adds the root to the
 * parent, and bind only null-checks and casts it.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

/**
 * Binds item_role, whose root TextView is also roleText.
 */
public final class ItemRoleBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView roleText;

  private ItemRoleBinding(@NonNull TextView rootView, @NonNull TextView roleText) {
    this.rootView = rootView;
    this.roleText = roleText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming rootView; a root that is not a TextView
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view itself carries this ID, so it is cast rather than looked up.
    TextView roleText = (TextView) rootView;
    // Both fields hold the same instance, so setting text on roleText changes the root view.
    return new ItemRoleBinding((TextView) rootView, roleText);
  }
}
