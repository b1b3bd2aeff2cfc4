/*
 * Wraps the adapter_fanta layout: inflate builds the view tree and hands its root to bind, which
 * looks up each child by ID and either returns a binding holding all of them or throws naming the
 * first ID it could not find. The root LinearLayout is held twice, as rootView and as
 * llAstaSalvata, since the layout's root carries that ID.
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
 * Holds typed references to the views of the adapter_fanta layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class AdapterFantaBinding {
  /**
   * Private root returned by getRoot; the same object as llAstaSalvata.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAstaSalvata;

  @NonNull
  public final TextView tvSalvataggioNome;

  @NonNull
  public final TextView tvPartecipantiAsta;

  @NonNull
  public final ImageView ivPartecipantiAsta;

  @NonNull
  public final TextView tvCreditiAsta;

  @NonNull
  public final ImageView ivCreditiAsta;

  @NonNull
  public final TextView tvFantaType;

  @NonNull
  public final ImageView ivShareFanta;

  @NonNull
  public final ImageView ivDeleteFanta;

  private AdapterFantaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAstaSalvata,
      @NonNull TextView tvSalvataggioNome, @NonNull TextView tvPartecipantiAsta,
      @NonNull ImageView ivPartecipantiAsta, @NonNull TextView tvCreditiAsta,
      @NonNull ImageView ivCreditiAsta, @NonNull TextView tvFantaType,
      @NonNull ImageView ivShareFanta, @NonNull ImageView ivDeleteFanta) {
    this.rootView = rootView;
    this.llAstaSalvata = llAstaSalvata;
    this.tvSalvataggioNome = tvSalvataggioNome;
    this.tvPartecipantiAsta = tvPartecipantiAsta;
    this.ivPartecipantiAsta = ivPartecipantiAsta;
    this.tvCreditiAsta = tvCreditiAsta;
    this.ivCreditiAsta = ivCreditiAsta;
    this.tvFantaType = tvFantaType;
    this.ivShareFanta = ivShareFanta;
    this.ivDeleteFanta = ivDeleteFanta;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFantaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFantaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and the branch below adds it afterwards, so bind
    // always receives the new root; a given parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.adapter_fanta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFantaBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Every lookup must succeed before the constructor is reached; the first null result breaks
    // out of this block with id still holding that view's ID, skipping all later lookups.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout llAstaSalvata = (LinearLayout) rootView;

      id = R.id.tvSalvataggioNome;
      TextView tvSalvataggioNome = rootView.findViewById(id);
      if (tvSalvataggioNome == null) {
        break missingId;
      }

      id = R.id.tvPartecipantiAsta;
      TextView tvPartecipantiAsta = rootView.findViewById(id);
      if (tvPartecipantiAsta == null) {
        break missingId;
      }

      id = R.id.ivPartecipantiAsta;
      ImageView ivPartecipantiAsta = rootView.findViewById(id);
      if (ivPartecipantiAsta == null) {
        break missingId;
      }

      id = R.id.tvCreditiAsta;
      TextView tvCreditiAsta = rootView.findViewById(id);
      if (tvCreditiAsta == null) {
        break missingId;
      }

      id = R.id.ivCreditiAsta;
      ImageView ivCreditiAsta = rootView.findViewById(id);
      if (ivCreditiAsta == null) {
        break missingId;
      }

      id = R.id.tvFantaType;
      TextView tvFantaType = rootView.findViewById(id);
      if (tvFantaType == null) {
        break missingId;
      }

      id = R.id.ivShareFanta;
      ImageView ivShareFanta = rootView.findViewById(id);
      if (ivShareFanta == null) {
        break missingId;
      }

      id = R.id.ivDeleteFanta;
      ImageView ivDeleteFanta = rootView.findViewById(id);
      if (ivDeleteFanta == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, giving the same instance as llAstaSalvata.
      return new AdapterFantaBinding((LinearLayout) rootView, llAstaSalvata, tvSalvataggioNome,
          tvPartecipantiAsta, ivPartecipantiAsta, tvCreditiAsta, ivCreditiAsta, tvFantaType,
          ivShareFanta, ivDeleteFanta);
    }
    // getResourceName gives package:type/entry, so a missing tvFantaType yields a message ending
    // in id/tvFantaType; the exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
