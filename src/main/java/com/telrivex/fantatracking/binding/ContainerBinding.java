/*
 * Wraps the container layout, which has no child views to look up, so bind only checks the root
 * and casts it to FASnackbarView.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;
import com.telrivex.fantatracking.customViews.FASnackbarView;

/**
 * Binds the container layout, whose root is the FASnackbarView.
 */
public final class ContainerBinding {
  @NonNull
  private final FASnackbarView rootView;

  private ContainerBinding(@NonNull FASnackbarView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FASnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, when requested, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named NullPointerException; a root of another type fails the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContainerBinding((FASnackbarView) rootView);
  }
}
