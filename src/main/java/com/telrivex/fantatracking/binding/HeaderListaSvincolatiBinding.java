/*
 * Wraps the header_lista_svincolati layout, whose RelativeLayout root carries the rlGiocatore ID
 * and is stored both as rootView and rlGiocatore. inflate inflates detached, attaches to the
 * parent only when asked, and passes the root to bind. bind looks up seven child views and returns
 * a binding only if all exist; otherwise it throws naming the first missing ID.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

/**
 * Holds typed references to the views of the header_lista_svincolati layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class HeaderListaSvincolatiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlGiocatore;

  @NonNull
  public final LinearLayout llRuoloGiocatoreSvincolato;

  @NonNull
  public final LinearLayout llRuoliMantraGiocatoreSvincolato;

  @NonNull
  public final TextView tvNomeGiocatore;

  @NonNull
  public final ImageView ivSquadra;

  @NonNull
  public final TextView tvQuotazioneIniziale;

  @NonNull
  public final TextView tvQuotazioneAttuale;

  @NonNull
  public final ImageView ivStatisticheGiocatore;

  /**
   * Reached only from bind after all lookups succeed, which is what keeps every field non-null.
   */
  private HeaderListaSvincolatiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlGiocatore, @NonNull LinearLayout llRuoloGiocatoreSvincolato,
      @NonNull LinearLayout llRuoliMantraGiocatoreSvincolato, @NonNull TextView tvNomeGiocatore,
      @NonNull ImageView ivSquadra, @NonNull TextView tvQuotazioneIniziale,
      @NonNull TextView tvQuotazioneAttuale, @NonNull ImageView ivStatisticheGiocatore) {
    this.rootView = rootView;
    this.rlGiocatore = rlGiocatore;
    this.llRuoloGiocatoreSvincolato = llRuoloGiocatoreSvincolato;
    this.llRuoliMantraGiocatoreSvincolato = llRuoliMantraGiocatoreSvincolato;
    this.tvNomeGiocatore = tvNomeGiocatore;
    this.ivSquadra = ivSquadra;
    this.tvQuotazioneIniziale = tvQuotazioneIniziale;
    this.tvQuotazioneAttuale = tvQuotazioneAttuale;
    this.ivStatisticheGiocatore = ivStatisticheGiocatore;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListaSvincolatiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListaSvincolatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the optional attach happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_lista_svincolati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListaSvincolatiBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after this block with id holding the failing ID; the
    // return inside is reached only when all seven views were found.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      RelativeLayout rlGiocatore = (RelativeLayout) rootView;

      id = R.id.llRuoloGiocatoreSvincolato;
      LinearLayout llRuoloGiocatoreSvincolato = rootView.findViewById(id);
      if (llRuoloGiocatoreSvincolato == null) {
        break missingId;
      }

      id = R.id.llRuoliMantraGiocatoreSvincolato;
      LinearLayout llRuoliMantraGiocatoreSvincolato = rootView.findViewById(id);
      if (llRuoliMantraGiocatoreSvincolato == null) {
        break missingId;
      }

      id = R.id.tvNomeGiocatore;
      TextView tvNomeGiocatore = rootView.findViewById(id);
      if (tvNomeGiocatore == null) {
        break missingId;
      }

      id = R.id.ivSquadra;
      ImageView ivSquadra = rootView.findViewById(id);
      if (ivSquadra == null) {
        break missingId;
      }

      id = R.id.tvQuotazioneIniziale;
      TextView tvQuotazioneIniziale = rootView.findViewById(id);
      if (tvQuotazioneIniziale == null) {
        break missingId;
      }

      // Unlike AdapterGiocatoreAcquistatoBinding, this layout has tvQuotazioneAttuale in place of
      // tvQuotazioneAcquisto and no ivSvincolaGiocatore, so code written for one binding cannot
      // take the other.
      id = R.id.tvQuotazioneAttuale;
      TextView tvQuotazioneAttuale = rootView.findViewById(id);
      if (tvQuotazioneAttuale == null) {
        break missingId;
      }

      id = R.id.ivStatisticheGiocatore;
      ImageView ivStatisticheGiocatore = rootView.findViewById(id);
      if (ivStatisticheGiocatore == null) {
        break missingId;
      }

      // rootView and rlGiocatore get the same RelativeLayout; a root of another type already threw
      // ClassCastException at the first cast.
      return new HeaderListaSvincolatiBinding((RelativeLayout) rootView, rlGiocatore,
          llRuoloGiocatoreSvincolato, llRuoliMantraGiocatoreSvincolato, tvNomeGiocatore, ivSquadra,
          tvQuotazioneIniziale, tvQuotazioneAttuale, ivStatisticheGiocatore);
    }
    // id is always assigned on this path since only a break reaches it; the message names the ID
    // as package:id/name, for example ending id/ivStatisticheGiocatore when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
