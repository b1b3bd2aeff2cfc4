/*
 * Builds a SvincolaBinding for the svincola layout. inflate turns the layout into views and calls
 * bind. bind finds llSvincolaGiocatore, tvSvincolaMessage, etCreditiRecuperati, bSvincolaCancel
 * and bSvincolaOk in that order. The first missing one stops the search and is named in a
 * NullPointerException. Nothing is shared between bindings.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import com.telrivex.fantatracking.R;

/**
 * Holds typed references to the views of the svincola layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class SvincolaBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llSvincolaGiocatore;

  @NonNull
  public final TextView tvSvincolaMessage;

  /**
   * Typed as the TextInputLayout wrapper, so the text field inside is reached through it rather
   * than held here.
   */
  @NonNull
  public final TextInputLayout etCreditiRecuperati;

  @NonNull
  public final TextView bSvincolaCancel;

  @NonNull
  public final TextView bSvincolaOk;

  private SvincolaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llSvincolaGiocatore, @NonNull TextView tvSvincolaMessage,
      @NonNull TextInputLayout etCreditiRecuperati, @NonNull TextView bSvincolaCancel,
      @NonNull TextView bSvincolaOk) {
    this.rootView = rootView;
    this.llSvincolaGiocatore = llSvincolaGiocatore;
    this.tvSvincolaMessage = tvSvincolaMessage;
    this.etCreditiRecuperati = etCreditiRecuperati;
    this.bSvincolaCancel = bSvincolaCancel;
    this.bSvincolaOk = bSvincolaOk;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvincolaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvincolaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies LayoutParams. The addView
    // below attaches, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.svincola, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvincolaBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Lookups search rootView and its descendants. When all five are present the block returns,
    // and the throw below is never reached.
    missingId: {
      id = R.id.llSvincolaGiocatore;
      LinearLayout llSvincolaGiocatore = rootView.findViewById(id);
      if (llSvincolaGiocatore == null) {
        break missingId;
      }

      id = R.id.tvSvincolaMessage;
      TextView tvSvincolaMessage = rootView.findViewById(id);
      if (tvSvincolaMessage == null) {
        break missingId;
      }

      id = R.id.etCreditiRecuperati;
      // findViewById's result is cast to the variable's type. A view of another class under this
      // ID therefore throws ClassCastException instead of breaking out.
      TextInputLayout etCreditiRecuperati = rootView.findViewById(id);
      if (etCreditiRecuperati == null) {
        break missingId;
      }

      id = R.id.bSvincolaCancel;
      TextView bSvincolaCancel = rootView.findViewById(id);
      if (bSvincolaCancel == null) {
        break missingId;
      }

      id = R.id.bSvincolaOk;
      TextView bSvincolaOk = rootView.findViewById(id);
      if (bSvincolaOk == null) {
        break missingId;
      }

      return new SvincolaBinding((RelativeLayout) rootView, llSvincolaGiocatore, tvSvincolaMessage,
          etCreditiRecuperati, bSvincolaCancel, bSvincolaOk);
    }
    // getResourceName gives the full package:id/name form of the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
