/*
 * Builds an AdapterAutocompleteGiocatoriBinding for the adapter_autocomplete_giocatori layout. The
 * root LinearLayout doubles as layoutGiocatoreAutocomplete, so bind casts it first. bind then
 * looks up the four children in order. It throws a NullPointerException with the resource name of
 * the first missing ID. inflate creates new views, while bind alone works on a view tree that
 * already exists.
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
 * Holds typed references to the views of the adapter_autocomplete_giocatori layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class AdapterAutocompleteGiocatoriBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind passes the root for both, so this field and getRoot return one
   * view.
   */
  @NonNull
  public final LinearLayout layoutGiocatoreAutocomplete;

  @NonNull
  public final TextView tvIdGiocatoreAutocomplete;

  @NonNull
  public final LinearLayout llRuoliGiocatoreAutocomplete;

  @NonNull
  public final TextView tvNomeGiocatoreAutocomplete;

  @NonNull
  public final ImageView ivSquadraGiocatoreAutocomplete;

  private AdapterAutocompleteGiocatoriBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutGiocatoreAutocomplete,
      @NonNull TextView tvIdGiocatoreAutocomplete,
      @NonNull LinearLayout llRuoliGiocatoreAutocomplete,
      @NonNull TextView tvNomeGiocatoreAutocomplete,
      @NonNull ImageView ivSquadraGiocatoreAutocomplete) {
    this.rootView = rootView;
    this.layoutGiocatoreAutocomplete = layoutGiocatoreAutocomplete;
    this.tvIdGiocatoreAutocomplete = tvIdGiocatoreAutocomplete;
    this.llRuoliGiocatoreAutocomplete = llRuoliGiocatoreAutocomplete;
    this.tvNomeGiocatoreAutocomplete = tvNomeGiocatoreAutocomplete;
    this.ivSquadraGiocatoreAutocomplete = ivSquadraGiocatoreAutocomplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAutocompleteGiocatoriBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root is built with no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAutocompleteGiocatoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and parent only shapes the LayoutParams. The addView
    // below attaches when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_autocomplete_giocatori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAutocompleteGiocatoriBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout layoutGiocatoreAutocomplete = (LinearLayout) rootView;

      // Only the four lookups below can reach the NullPointerException. A root of the wrong type
      // has already failed above with ClassCastException.
      id = R.id.tvIdGiocatoreAutocomplete;
      TextView tvIdGiocatoreAutocomplete = rootView.findViewById(id);
      if (tvIdGiocatoreAutocomplete == null) {
        break missingId;
      }

      id = R.id.llRuoliGiocatoreAutocomplete;
      LinearLayout llRuoliGiocatoreAutocomplete = rootView.findViewById(id);
      if (llRuoliGiocatoreAutocomplete == null) {
        break missingId;
      }

      id = R.id.tvNomeGiocatoreAutocomplete;
      TextView tvNomeGiocatoreAutocomplete = rootView.findViewById(id);
      if (tvNomeGiocatoreAutocomplete == null) {
        break missingId;
      }

      id = R.id.ivSquadraGiocatoreAutocomplete;
      ImageView ivSquadraGiocatoreAutocomplete = rootView.findViewById(id);
      if (ivSquadraGiocatoreAutocomplete == null) {
        break missingId;
      }

      return new AdapterAutocompleteGiocatoriBinding((LinearLayout) rootView,
          layoutGiocatoreAutocomplete, tvIdGiocatoreAutocomplete, llRuoliGiocatoreAutocomplete,
          tvNomeGiocatoreAutocomplete, ivSquadraGiocatoreAutocomplete);
    }
    // id still holds the lookup that came back null. For example, with only
    // ivSquadraGiocatoreAutocomplete absent, the first three lookups succeed and the error names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
