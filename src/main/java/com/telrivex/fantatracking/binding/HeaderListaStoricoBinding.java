/*
 * Wraps the header_lista_storico layout, whose LinearLayout root also carries the llGiocatore ID
 * and so is stored twice. inflate inflates detached, adds the root to the parent when asked, then
 * calls bind; bind returns a binding only if all eight child lookups succeed and otherwise throws
 * with the first missing ID. Callers read views through the public fields, which are final and set
 * once.
 */
package com.telrivex.fantatracking.binding;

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
 * Holds typed references to the views of the header_lista_storico layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class HeaderListaStoricoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGiocatore;

  @NonNull
  public final LinearLayout llRuoloStorico;

  @NonNull
  public final LinearLayout llRuoliMantraStorico;

  @NonNull
  public final TextView tvNomeGiocatore;

  @NonNull
  public final ImageView ivSquadra;

  @NonNull
  public final ImageView ivStoricoCredito;

  @NonNull
  public final TextView tvStoricoCredito;

  @NonNull
  public final ImageView ivStorico;

  @NonNull
  public final TextView tvStoricoData;

  /**
   * Called only from bind after every lookup succeeded; rootView and llGiocatore receive the same
   * instance.
   */
  private HeaderListaStoricoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGiocatore, @NonNull LinearLayout llRuoloStorico,
      @NonNull LinearLayout llRuoliMantraStorico, @NonNull TextView tvNomeGiocatore,
      @NonNull ImageView ivSquadra, @NonNull ImageView ivStoricoCredito,
      @NonNull TextView tvStoricoCredito, @NonNull ImageView ivStorico,
      @NonNull TextView tvStoricoData) {
    this.rootView = rootView;
    this.llGiocatore = llGiocatore;
    this.llRuoloStorico = llRuoloStorico;
    this.llRuoliMantraStorico = llRuoliMantraStorico;
    this.tvNomeGiocatore = tvNomeGiocatore;
    this.ivSquadra = ivSquadra;
    this.ivStoricoCredito = ivStoricoCredito;
    this.tvStoricoCredito = tvStoricoCredito;
    this.ivStorico = ivStorico;
    this.tvStoricoData = tvStoricoData;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListaStoricoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListaStoricoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the view comes back detached; the branch below
    // attaches it, and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.header_lista_storico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListaStoricoBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // The first null lookup breaks out with id set to that ID; later lookups are then skipped, so
    // only one missing view is ever reported even if several are absent.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout llGiocatore = (LinearLayout) rootView;

      id = R.id.llRuoloStorico;
      LinearLayout llRuoloStorico = rootView.findViewById(id);
      if (llRuoloStorico == null) {
        break missingId;
      }

      id = R.id.llRuoliMantraStorico;
      LinearLayout llRuoliMantraStorico = rootView.findViewById(id);
      if (llRuoliMantraStorico == null) {
        break missingId;
      }

      // tvNomeGiocatore and ivSquadra use the same ID names as the other player layouts;
      // findViewById searches only this root and its descendants, so those views do not clash.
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

      id = R.id.ivStoricoCredito;
      ImageView ivStoricoCredito = rootView.findViewById(id);
      if (ivStoricoCredito == null) {
        break missingId;
      }

      id = R.id.tvStoricoCredito;
      TextView tvStoricoCredito = rootView.findViewById(id);
      if (tvStoricoCredito == null) {
        break missingId;
      }

      id = R.id.ivStorico;
      ImageView ivStorico = rootView.findViewById(id);
      if (ivStorico == null) {
        break missingId;
      }

      id = R.id.tvStoricoData;
      TextView tvStoricoData = rootView.findViewById(id);
      if (tvStoricoData == null) {
        break missingId;
      }

      // The root is cast once more for rootView, the same object as llGiocatore.
      return new HeaderListaStoricoBinding((LinearLayout) rootView, llGiocatore, llRuoloStorico,
          llRuoliMantraStorico, tvNomeGiocatore, ivSquadra, ivStoricoCredito, tvStoricoCredito,
          ivStorico, tvStoricoData);
    }
    // getResourceName formats the ID as package:id/name; for a missing tvStoricoData the message
    // ends with id/tvStoricoData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
