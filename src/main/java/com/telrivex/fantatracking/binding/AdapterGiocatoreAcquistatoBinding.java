/*
 * Wraps the adapter_giocatore_acquistato layout, whose RelativeLayout root carries the rlGiocatore
 * ID and is therefore stored both as rootView and as rlGiocatore. inflate always inflates detached
 * and, if asked, adds the root to the parent itself before passing it to bind. bind looks up the
 * eight child views in a fixed order and returns a binding only when all are present; otherwise it
 * throws, naming the first missing ID.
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
 * Holds typed references to the views of the adapter_giocatore_acquistato layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class AdapterGiocatoreAcquistatoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlGiocatore;

  @NonNull
  public final LinearLayout llRuoloGiocatoreAcquistato;

  @NonNull
  public final LinearLayout llRuoliMantraGiocatoreAcquistato;

  @NonNull
  public final TextView tvNomeGiocatore;

  @NonNull
  public final ImageView ivSquadra;

  @NonNull
  public final TextView tvQuotazioneIniziale;

  @NonNull
  public final TextView tvQuotazioneAcquisto;

  @NonNull
  public final ImageView ivStatisticheGiocatore;

  @NonNull
  public final ImageView ivSvincolaGiocatore;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so the non-null
   * annotations hold for each field.
   */
  private AdapterGiocatoreAcquistatoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlGiocatore, @NonNull LinearLayout llRuoloGiocatoreAcquistato,
      @NonNull LinearLayout llRuoliMantraGiocatoreAcquistato, @NonNull TextView tvNomeGiocatore,
      @NonNull ImageView ivSquadra, @NonNull TextView tvQuotazioneIniziale,
      @NonNull TextView tvQuotazioneAcquisto, @NonNull ImageView ivStatisticheGiocatore,
      @NonNull ImageView ivSvincolaGiocatore) {
    this.rootView = rootView;
    this.rlGiocatore = rlGiocatore;
    this.llRuoloGiocatoreAcquistato = llRuoloGiocatoreAcquistato;
    this.llRuoliMantraGiocatoreAcquistato = llRuoliMantraGiocatoreAcquistato;
    this.tvNomeGiocatore = tvNomeGiocatore;
    this.ivSquadra = ivSquadra;
    this.tvQuotazioneIniziale = tvQuotazioneIniziale;
    this.tvQuotazioneAcquisto = tvQuotazioneAcquisto;
    this.ivStatisticheGiocatore = ivStatisticheGiocatore;
    this.ivSvincolaGiocatore = ivSvincolaGiocatore;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGiocatoreAcquistatoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGiocatoreAcquistatoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is handled by the explicit
    // addView below, which throws if it is true and parent is null.
    View root = inflater.inflate(R.layout.adapter_giocatore_acquistato, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGiocatoreAcquistatoBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Labelled block: each failed lookup breaks to the throw below with id set to the failing ID,
    // so the constructor line is reached only when nothing is missing.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      RelativeLayout rlGiocatore = (RelativeLayout) rootView;

      id = R.id.llRuoloGiocatoreAcquistato;
      LinearLayout llRuoloGiocatoreAcquistato = rootView.findViewById(id);
      if (llRuoloGiocatoreAcquistato == null) {
        break missingId;
      }

      // Lookups run in this order, so if both role containers were absent the error would name
      // llRuoloGiocatoreAcquistato, the first one checked.
      id = R.id.llRuoliMantraGiocatoreAcquistato;
      LinearLayout llRuoliMantraGiocatoreAcquistato = rootView.findViewById(id);
      if (llRuoliMantraGiocatoreAcquistato == null) {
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

      id = R.id.tvQuotazioneAcquisto;
      TextView tvQuotazioneAcquisto = rootView.findViewById(id);
      if (tvQuotazioneAcquisto == null) {
        break missingId;
      }

      id = R.id.ivStatisticheGiocatore;
      ImageView ivStatisticheGiocatore = rootView.findViewById(id);
      if (ivStatisticheGiocatore == null) {
        break missingId;
      }

      id = R.id.ivSvincolaGiocatore;
      ImageView ivSvincolaGiocatore = rootView.findViewById(id);
      if (ivSvincolaGiocatore == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; a root that is not a RelativeLayout already
      // failed at the earlier cast with a ClassCastException.
      return new AdapterGiocatoreAcquistatoBinding((RelativeLayout) rootView, rlGiocatore,
          llRuoloGiocatoreAcquistato, llRuoliMantraGiocatoreAcquistato, tvNomeGiocatore, ivSquadra,
          tvQuotazioneIniziale, tvQuotazioneAcquisto, ivStatisticheGiocatore, ivSvincolaGiocatore);
    }
    // Reached only through a break, so id is always assigned here; getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
