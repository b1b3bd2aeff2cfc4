/*
 * Inflates cell_statistiche_generali and binds five text views, plus the root LinearLayout. bind
 * takes the root itself as the layout field without a lookup. Each text view is then found by id,
 * and the first missing one is reported by name through a NullPointerException.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class GeneralStatsCellBinding {
  private final LinearLayout rootView;

  public final TextView attackers;

  public final TextView defenders;

  public final LinearLayout layout;

  public final TextView midfielders;

  public final TextView goalkeepers;

  public final TextView total;

  private GeneralStatsCellBinding(LinearLayout rootView, LinearLayout layout,
      TextView attackers, TextView midfielders, TextView defenders,
      TextView goalkeepers, TextView total) {
    this.rootView = rootView;
    this.layout = layout;
    this.attackers = attackers;
    this.midfielders = midfielders;
    this.defenders = defenders;
    this.goalkeepers = goalkeepers;
    this.total = total;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GeneralStatsCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_statistiche_generali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GeneralStatsCellBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken by a cast, not by lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once instead of reporting a missing id.
      LinearLayout layout = (LinearLayout) rootView;
      id = R.id.tvCellaGenAttaccanti;
      TextView attackers = rootView.findViewById(id);
      if (attackers == null) {
        break missingId;
      }

      id = R.id.tvCellaGenCentrocampisti;
      TextView midfielders = rootView.findViewById(id);
      if (midfielders == null) {
        break missingId;
      }

      id = R.id.tvCellaGenDifensori;
      TextView defenders = rootView.findViewById(id);
      if (defenders == null) {
        break missingId;
      }

      id = R.id.tvCellaGenPortieri;
      TextView goalkeepers = rootView.findViewById(id);
      if (goalkeepers == null) {
        break missingId;
      }

      id = R.id.tvCellaGenTotali;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // rootView and layout end up as the same object, so getRoot() and layout are the same view.
      return new GeneralStatsCellBinding((LinearLayout) rootView, layout, attackers, midfielders,
          defenders, goalkeepers, total);
    }
    // id holds whichever of the five lookups failed first, tvCellaGenAttaccanti being checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
