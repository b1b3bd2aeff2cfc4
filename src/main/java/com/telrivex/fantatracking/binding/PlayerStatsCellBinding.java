package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

/**
 * Per-participant statistics cell with one image and one name; the root is also exposed as
 * container.
 */
public final class PlayerStatsCellBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView playerName;

  public final ImageView playerImage;

  private PlayerStatsCellBinding(LinearLayout rootView, ImageView playerImage,
      LinearLayout container, TextView playerName) {
    this.rootView = rootView;
    this.playerImage = playerImage;
    this.container = container;
    this.playerName = playerName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlayerStatsCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_statistiche_partecipante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerStatsCellBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCellaPartecipante;
      ImageView playerImage = rootView.findViewById(id);
      if (playerImage == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup, so container and getRoot() return the
      // same view. The cast runs after the first lookup, so a missing ivCellaPartecipante is
      // reported even when the root has the wrong type.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.tvCellaPartecipante;
      TextView playerName = rootView.findViewById(id);
      if (playerName == null) {
        break missingId;
      }

      return new PlayerStatsCellBinding(container, playerImage, container, playerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
