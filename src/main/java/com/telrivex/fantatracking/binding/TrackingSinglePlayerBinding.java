/*
 * Inflates tracking_single_player and binds its eleven child views: four role text views, their
 * four LinearLayouts, a credits text view, a name EditText and a counting LinearLayout. bind finds
 * each by id in a fixed order and keeps them in locals. It builds the binding only after the last
 * lookup, so a partially bound object is never returned. The first id that finds nothing is turned
 * into a NullPointerException naming that resource.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class TrackingSinglePlayerBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, so the layout's top element must be a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView attackers;

  public final LinearLayout attackersLayout;

  public final TextView creditsLeft;

  public final TextView defenders;

  public final LinearLayout defendersLayout;

  public final TextView midfielders;

  public final LinearLayout midfieldersLayout;

  public final EditText playerName;

  public final LinearLayout playerCountingLayout;

  public final TextView goalkeepers;

  public final LinearLayout goalkeepersLayout;

  /**
   * Parameter order differs from field declaration order, and the list holds several TextViews and
   * LinearLayouts; bind must pass arguments in exactly this order, because a swap of two
   * same-typed views still compiles.
   */
  private TrackingSinglePlayerBinding(LinearLayout rootView, TextView attackers,
      TextView midfielders, TextView creditsLeft, TextView defenders,
      LinearLayout attackersLayout, LinearLayout midfieldersLayout,
      LinearLayout defendersLayout, LinearLayout goalkeepersLayout,
      EditText playerName, LinearLayout playerCountingLayout, TextView goalkeepers) {
    this.rootView = rootView;
    this.attackers = attackers;
    this.midfielders = midfielders;
    this.creditsLeft = creditsLeft;
    this.defenders = defenders;
    this.attackersLayout = attackersLayout;
    this.midfieldersLayout = midfieldersLayout;
    this.defendersLayout = defendersLayout;
    this.goalkeepersLayout = goalkeepersLayout;
    this.playerName = playerName;
    this.playerCountingLayout = playerCountingLayout;
    this.goalkeepers = goalkeepers;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TrackingSinglePlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent params, then added only if attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tracking_single_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrackingSinglePlayerBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and only the first missing view is reported; if both
    // llPortieri and portieri are absent, the message names llPortieri.
    missingId: {
      id = R.id.attaccanti;
      TextView attackers = rootView.findViewById(id);
      if (attackers == null) {
        break missingId;
      }

      id = R.id.centrocampisti;
      TextView midfielders = rootView.findViewById(id);
      if (midfielders == null) {
        break missingId;
      }

      id = R.id.crediti_rimasti;
      TextView creditsLeft = rootView.findViewById(id);
      if (creditsLeft == null) {
        break missingId;
      }

      id = R.id.difensori;
      TextView defenders = rootView.findViewById(id);
      if (defenders == null) {
        break missingId;
      }

      id = R.id.llAttaccanti;
      LinearLayout attackersLayout = rootView.findViewById(id);
      if (attackersLayout == null) {
        break missingId;
      }

      id = R.id.llCentrocampisti;
      LinearLayout midfieldersLayout = rootView.findViewById(id);
      if (midfieldersLayout == null) {
        break missingId;
      }

      id = R.id.llDifensori;
      LinearLayout defendersLayout = rootView.findViewById(id);
      if (defendersLayout == null) {
        break missingId;
      }

      id = R.id.llPortieri;
      LinearLayout goalkeepersLayout = rootView.findViewById(id);
      if (goalkeepersLayout == null) {
        break missingId;
      }

      id = R.id.nome_partecipante;
      // findViewById is generic, so if this id exists but is not an EditText, the assignment
      // throws ClassCastException rather than taking the missing-id path.
      EditText playerName = rootView.findViewById(id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.player_counting_layout;
      LinearLayout playerCountingLayout = rootView.findViewById(id);
      if (playerCountingLayout == null) {
        break missingId;
      }

      id = R.id.portieri;
      TextView goalkeepers = rootView.findViewById(id);
      if (goalkeepers == null) {
        break missingId;
      }

      // The RelativeLayout-style cast here is to LinearLayout; it runs only after all eleven
      // lookups pass.
      return new TrackingSinglePlayerBinding((LinearLayout) rootView, attackers, midfielders,
          creditsLeft, defenders, attackersLayout, midfieldersLayout, defendersLayout,
          goalkeepersLayout, playerName, playerCountingLayout, goalkeepers);
    }
    // id still holds the lookup that broke out, so the message names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
