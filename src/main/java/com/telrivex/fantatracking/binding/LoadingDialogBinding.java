/*
 * Binds the dialog_loading layout to its root RelativeLayout and the message TextView with ID
 * tvDialogLoadingMessage. Unlike the dialog bindings around it, it offers only the inflate that
 * takes a parent and an attach flag, so callers wanting a detached view pass null and false.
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

public final class LoadingDialogBinding {

  private final RelativeLayout rootView;

  public final TextView loadingMessage;

  private LoadingDialogBinding(RelativeLayout rootView, TextView loadingMessage) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDialogLoadingMessage;
      TextView loadingMessage = rootView.findViewById(id);
      if (loadingMessage == null) {
        break missingId;
      }

      return new LoadingDialogBinding((RelativeLayout) rootView, loadingMessage);
    }
    // Reached only when the lookup broke out of the block; getResourceName turns the numeric ID
    // into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
