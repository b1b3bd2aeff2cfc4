/*
 * Inflates custom_snackbar straight into a required parent and binds its image and message views.
 * Because inflation attaches to the parent, bind searches from the parent, so the stored root is
 * the parent rather than the inflated layout.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class CustomSnackbarBinding {
  private final View rootView;

  public final ImageView image;

  public final TextView message;

  private CustomSnackbarBinding(View rootView, ImageView image,
      TextView message) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
  }

  public static CustomSnackbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is required because the layout is inflated into it and then searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a non-null root attaches the new views to it, and bind then searches the whole
    // parent.
    inflater.inflate(R.layout.custom_snackbar, parent);
    return bind(parent);
  }

  public static CustomSnackbarBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.snackbar_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.snackbar_message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new CustomSnackbarBinding(rootView, image, message);
    }
    // Only the first missing id is reported: image before message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
