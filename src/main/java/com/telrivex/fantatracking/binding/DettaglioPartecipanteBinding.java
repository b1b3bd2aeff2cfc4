/*
 * Collects the views of the activity_dettaglio_partecipante layout that callers use: action icons
 * with their containers, the purchase list with its empty-state text, the ad container, and a
 * header row that has its own binding class. bind walks the IDs in a fixed order and treats the
 * root itself as rlDettaglioPartecipante. It delegates the header to
 * AdapterGiocatoreAcquistatoBinding.bind. The first absent ID ends the walk with a
 * NullPointerException, and only a complete walk reaches the constructor. inflate and bind are the
 * only ways to obtain an instance.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivex.fantatracking.R;

public final class DettaglioPartecipanteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAcquistaGiocatore;

  @NonNull
  public final ImageView ivGestioneCreditiPartecipante;

  @NonNull
  public final ImageView ivListaSvincolati;

  @NonNull
  public final ImageView ivStatsPartecipante;

  @NonNull
  public final ImageView ivStorico;

  @NonNull
  public final RelativeLayout llListaAcquisti;

  @NonNull
  public final RelativeLayout rlAcquistaGiocatore;

  @NonNull
  public final RelativeLayout rlAdView;

  @NonNull
  public final RelativeLayout rlDettaglioAzioni;

  @NonNull
  public final RelativeLayout rlDettaglioPartecipante;

  @NonNull
  public final RelativeLayout rlGestioneCreditiPartecipante;

  @NonNull
  public final RelativeLayout rlListaSvincolati;

  @NonNull
  public final RelativeLayout rlStatsPartecipante;

  @NonNull
  public final RelativeLayout rlStorico;

  @NonNull
  public final RecyclerView rvAcquistiContainer;

  @NonNull
  public final TextView tvNoAcquisti;

  @NonNull
  public final TextView tvQaSignificato;

  @NonNull
  public final TextView tvQiSignificato;

  /**
   * Holds the binding object built from the header view rather than the view itself, which makes
   * the header's contents available through that binding.
   */
  @NonNull
  public final AdapterGiocatoreAcquistatoBinding vHeaderListaAcquisti;

  /**
   * Typed as plain View, so any widget carrying the vSeparator ID satisfies the lookup.
   */
  @NonNull
  public final View vSeparator;

  private DettaglioPartecipanteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAcquistaGiocatore,
      @NonNull ImageView ivGestioneCreditiPartecipante, @NonNull ImageView ivListaSvincolati,
      @NonNull ImageView ivStatsPartecipante, @NonNull ImageView ivStorico,
      @NonNull RelativeLayout llListaAcquisti, @NonNull RelativeLayout rlAcquistaGiocatore,
      @NonNull RelativeLayout rlAdView, @NonNull RelativeLayout rlDettaglioAzioni,
      @NonNull RelativeLayout rlDettaglioPartecipante,
      @NonNull RelativeLayout rlGestioneCreditiPartecipante,
      @NonNull RelativeLayout rlListaSvincolati, @NonNull RelativeLayout rlStatsPartecipante,
      @NonNull RelativeLayout rlStorico, @NonNull RecyclerView rvAcquistiContainer,
      @NonNull TextView tvNoAcquisti, @NonNull TextView tvQaSignificato,
      @NonNull TextView tvQiSignificato,
      @NonNull AdapterGiocatoreAcquistatoBinding vHeaderListaAcquisti, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.ivAcquistaGiocatore = ivAcquistaGiocatore;
    this.ivGestioneCreditiPartecipante = ivGestioneCreditiPartecipante;
    this.ivListaSvincolati = ivListaSvincolati;
    this.ivStatsPartecipante = ivStatsPartecipante;
    this.ivStorico = ivStorico;
    this.llListaAcquisti = llListaAcquisti;
    this.rlAcquistaGiocatore = rlAcquistaGiocatore;
    this.rlAdView = rlAdView;
    this.rlDettaglioAzioni = rlDettaglioAzioni;
    this.rlDettaglioPartecipante = rlDettaglioPartecipante;
    this.rlGestioneCreditiPartecipante = rlGestioneCreditiPartecipante;
    this.rlListaSvincolati = rlListaSvincolati;
    this.rlStatsPartecipante = rlStatsPartecipante;
    this.rlStorico = rlStorico;
    this.rvAcquistiContainer = rvAcquistiContainer;
    this.tvNoAcquisti = tvNoAcquisti;
    this.tvQaSignificato = tvQaSignificato;
    this.tvQiSignificato = tvQiSignificato;
    this.vHeaderListaAcquisti = vHeaderListaAcquisti;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DettaglioPartecipanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DettaglioPartecipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both inflate overloads inflate the layout detached and then bind it. Passing attachToParent
    // true with a null parent therefore throws when addView is called.
    View root = inflater.inflate(R.layout.activity_dettaglio_partecipante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DettaglioPartecipanteBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Order matters for error reporting: if, say, ivStorico and rlAdView are both absent, the walk
    // stops at ivStorico and only that ID appears in the message.
    missingId: {
      id = R.id.ivAcquistaGiocatore;
      ImageView ivAcquistaGiocatore = rootView.findViewById(id);
      if (ivAcquistaGiocatore == null) {
        break missingId;
      }

      id = R.id.ivGestioneCreditiPartecipante;
      ImageView ivGestioneCreditiPartecipante = rootView.findViewById(id);
      if (ivGestioneCreditiPartecipante == null) {
        break missingId;
      }

      id = R.id.ivListaSvincolati;
      ImageView ivListaSvincolati = rootView.findViewById(id);
      if (ivListaSvincolati == null) {
        break missingId;
      }

      id = R.id.ivStatsPartecipante;
      ImageView ivStatsPartecipante = rootView.findViewById(id);
      if (ivStatsPartecipante == null) {
        break missingId;
      }

      id = R.id.ivStorico;
      ImageView ivStorico = rootView.findViewById(id);
      if (ivStorico == null) {
        break missingId;
      }

      id = R.id.llListaAcquisti;
      // The view at llListaAcquisti is fetched as a RelativeLayout, so the layout must declare it
      // as one; otherwise this assignment throws ClassCastException.
      RelativeLayout llListaAcquisti = rootView.findViewById(id);
      if (llListaAcquisti == null) {
        break missingId;
      }

      id = R.id.rlAcquistaGiocatore;
      RelativeLayout rlAcquistaGiocatore = rootView.findViewById(id);
      if (rlAcquistaGiocatore == null) {
        break missingId;
      }

      id = R.id.rlAdView;
      RelativeLayout rlAdView = rootView.findViewById(id);
      if (rlAdView == null) {
        break missingId;
      }

      id = R.id.rlDettaglioAzioni;
      RelativeLayout rlDettaglioAzioni = rootView.findViewById(id);
      if (rlDettaglioAzioni == null) {
        break missingId;
      }

      // No lookup or null check: the root doubles as rlDettaglioPartecipante, so this field and
      // getRoot return the same object.
      RelativeLayout rlDettaglioPartecipante = (RelativeLayout) rootView;

      id = R.id.rlGestioneCreditiPartecipante;
      RelativeLayout rlGestioneCreditiPartecipante = rootView.findViewById(id);
      if (rlGestioneCreditiPartecipante == null) {
        break missingId;
      }

      id = R.id.rlListaSvincolati;
      RelativeLayout rlListaSvincolati = rootView.findViewById(id);
      if (rlListaSvincolati == null) {
        break missingId;
      }

      id = R.id.rlStatsPartecipante;
      RelativeLayout rlStatsPartecipante = rootView.findViewById(id);
      if (rlStatsPartecipante == null) {
        break missingId;
      }

      id = R.id.rlStorico;
      RelativeLayout rlStorico = rootView.findViewById(id);
      if (rlStorico == null) {
        break missingId;
      }

      id = R.id.rvAcquistiContainer;
      RecyclerView rvAcquistiContainer = rootView.findViewById(id);
      if (rvAcquistiContainer == null) {
        break missingId;
      }

      id = R.id.tvNoAcquisti;
      TextView tvNoAcquisti = rootView.findViewById(id);
      if (tvNoAcquisti == null) {
        break missingId;
      }

      id = R.id.tvQaSignificato;
      TextView tvQaSignificato = rootView.findViewById(id);
      if (tvQaSignificato == null) {
        break missingId;
      }

      id = R.id.tvQiSignificato;
      TextView tvQiSignificato = rootView.findViewById(id);
      if (tvQiSignificato == null) {
        break missingId;
      }

      id = R.id.vHeaderListaAcquisti;
      // The header is first found as a plain View, so its absence is reported with this layout's
      // ID before any nested binding is attempted.
      View vHeaderListaAcquisti = rootView.findViewById(id);
      if (vHeaderListaAcquisti == null) {
        break missingId;
      }
      // Builds the nested binding from the header view. Anything that call throws is not caught
      // here and leaves this bind without a result.
      AdapterGiocatoreAcquistatoBinding binding_vHeaderListaAcquisti = AdapterGiocatoreAcquistatoBinding.bind(vHeaderListaAcquisti);

      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      // Ten RelativeLayout and five ImageView parameters sit side by side, so arguments swapped
      // within one type still compile. The order here must follow the constructor's parameter list
      // exactly.
      return new DettaglioPartecipanteBinding((RelativeLayout) rootView, ivAcquistaGiocatore,
          ivGestioneCreditiPartecipante, ivListaSvincolati, ivStatsPartecipante, ivStorico,
          llListaAcquisti, rlAcquistaGiocatore, rlAdView, rlDettaglioAzioni,
          rlDettaglioPartecipante, rlGestioneCreditiPartecipante, rlListaSvincolati,
          rlStatsPartecipante, rlStorico, rvAcquistiContainer, tvNoAcquisti, tvQaSignificato,
          tvQiSignificato, binding_vHeaderListaAcquisti, vSeparator);
    }
    // Example: if only tvQiSignificato is missing, the fifteen lookups before it succeed, the
    // break lands here, and the message ends with the full resource name of tvQiSignificato.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
