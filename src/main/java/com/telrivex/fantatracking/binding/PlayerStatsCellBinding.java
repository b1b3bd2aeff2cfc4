/*
 * Inflates cell_statistiche_partecipante and binds its image and text views. The root LinearLayout
 * is exposed twice, as the root and as container. bind finds ivCellaPartecipante, casts the root,
 * and then finds tvCellaPartecipante. A missing id ends in a NullPointerException naming it.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class PlayerStatsCellBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView tvCellaPartecipante;

  public final ImageView ivCellaPartecipante;

  private PlayerStatsCellBinding(LinearLayout rootView, ImageView ivCellaPartecipante,
      LinearLayout container, TextView tvCellaPartecipante) {
    this.rootView = rootView;
    this.ivCellaPartecipante = ivCellaPartecipante;
    this.container = container;
    this.tvCellaPartecipante = tvCellaPartecipante;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlayerStatsCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a manual addView, which needs a non-null parent.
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
      ImageView ivCellaPartecipante = rootView.findViewById(id);
      if (ivCellaPartecipante == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a non-LinearLayout root throws
      // ClassCastException only after the image lookup has succeeded.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.tvCellaPartecipante;
      TextView tvCellaPartecipante = rootView.findViewById(id);
      if (tvCellaPartecipante == null) {
        break missingId;
      }

      // container is passed as both rootView and container, so getRoot() and container return the
      // same view.
      return new PlayerStatsCellBinding(container, ivCellaPartecipante, container, tvCellaPartecipante);
    }
    // id names the first failed lookup: ivCellaPartecipante if the image is missing, otherwise
    // tvCellaPartecipante.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
