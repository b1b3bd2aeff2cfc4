/*
 * Builds a ListItemPlayerSearchBinding for the list_item_player_search layout. inflate creates the
 * views and passes the root to bind. bind casts the root to LinearLayout and reuses it as
 * llGiocatoreCercato. It then looks up llRuoloGiocatoreCercato, ivSquadraGiocatoreCercato,
 * tvNomeGiocatoreCercato, tvNomePartecipanteAcquisto and ivStatisticheGiocatoreCercato in that
 * order. The first one missing ends the search with a NullPointerException carrying its resource
 * name.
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
 * Holds typed references to the views of the list_item_player_search layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class ListItemPlayerSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the very view that rootView holds, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llGiocatoreCercato;

  @NonNull
  public final LinearLayout llRuoloGiocatoreCercato;

  @NonNull
  public final ImageView ivSquadraGiocatoreCercato;

  @NonNull
  public final TextView tvNomeGiocatoreCercato;

  @NonNull
  public final TextView tvNomePartecipanteAcquisto;

  @NonNull
  public final ImageView ivStatisticheGiocatoreCercato;

  private ListItemPlayerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGiocatoreCercato, @NonNull LinearLayout llRuoloGiocatoreCercato,
      @NonNull ImageView ivSquadraGiocatoreCercato, @NonNull TextView tvNomeGiocatoreCercato,
      @NonNull TextView tvNomePartecipanteAcquisto,
      @NonNull ImageView ivStatisticheGiocatoreCercato) {
    this.rootView = rootView;
    this.llGiocatoreCercato = llGiocatoreCercato;
    this.llRuoloGiocatoreCercato = llRuoloGiocatoreCercato;
    this.ivSquadraGiocatoreCercato = ivSquadraGiocatoreCercato;
    this.tvNomeGiocatoreCercato = tvNomeGiocatoreCercato;
    this.tvNomePartecipanteAcquisto = tvNomePartecipanteAcquisto;
    this.ivStatisticheGiocatoreCercato = ivStatisticheGiocatoreCercato;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlayerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlayerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_player_search, parent, false);
    // Attaching happens here rather than in the inflater, so parent must not be null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlayerSearchBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout llGiocatoreCercato = (LinearLayout) rootView;

      // findViewById searches rootView and all its descendants and returns the first match. If an
      // ID is duplicated, the first view found is the one bound.
      id = R.id.llRuoloGiocatoreCercato;
      LinearLayout llRuoloGiocatoreCercato = rootView.findViewById(id);
      if (llRuoloGiocatoreCercato == null) {
        break missingId;
      }

      id = R.id.ivSquadraGiocatoreCercato;
      ImageView ivSquadraGiocatoreCercato = rootView.findViewById(id);
      if (ivSquadraGiocatoreCercato == null) {
        break missingId;
      }

      id = R.id.tvNomeGiocatoreCercato;
      TextView tvNomeGiocatoreCercato = rootView.findViewById(id);
      if (tvNomeGiocatoreCercato == null) {
        break missingId;
      }

      id = R.id.tvNomePartecipanteAcquisto;
      TextView tvNomePartecipanteAcquisto = rootView.findViewById(id);
      if (tvNomePartecipanteAcquisto == null) {
        break missingId;
      }

      id = R.id.ivStatisticheGiocatoreCercato;
      ImageView ivStatisticheGiocatoreCercato = rootView.findViewById(id);
      if (ivStatisticheGiocatoreCercato == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root is cast again here, but it is
      // the same object as llGiocatoreCercato.
      return new ListItemPlayerSearchBinding((LinearLayout) rootView, llGiocatoreCercato,
          llRuoloGiocatoreCercato, ivSquadraGiocatoreCercato, tvNomeGiocatoreCercato,
          tvNomePartecipanteAcquisto, ivStatisticheGiocatoreCercato);
    }
    // id names the lookup that failed. For example, with only tvNomePartecipanteAcquisto absent,
    // the three lookups before it succeed and the message gives its full package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
