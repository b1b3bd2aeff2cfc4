/*
 * Inflates cell_statistiche_generali_partecipante and binds its team image and player name text.
 * bind finds both by id, image first. It builds the binding only if both exist, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class GeneralStatsPlayerCellBinding {
  private final LinearLayout rootView;

  public final TextView playerName;

  public final ImageView teamLogo;

  private GeneralStatsPlayerCellBinding(LinearLayout rootView,
      ImageView teamLogo, TextView playerName) {
    this.rootView = rootView;
    this.teamLogo = teamLogo;
    this.playerName = playerName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GeneralStatsPlayerCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.cell_statistiche_generali_partecipante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GeneralStatsPlayerCellBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCellaGenSquadra;
      ImageView teamLogo = rootView.findViewById(id);
      if (teamLogo == null) {
        break missingId;
      }

      id = R.id.tvCellaGenPartecipante;
      TextView playerName = rootView.findViewById(id);
      if (playerName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // surfaces last, as a ClassCastException.
      return new GeneralStatsPlayerCellBinding((LinearLayout) rootView, teamLogo, playerName);
    }
    // If both views are missing, only ivCellaGenSquadra is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
