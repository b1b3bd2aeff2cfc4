/*
 * Builds a ListItemTransferBinding for the list_item_transfer layout. Both inflate overloads end
 * in bind, which casts the root LinearLayout and keeps it as llTrasferimento. bind then checks
 * tvNomeGiocatoreTrasferimento, ivVersoTrasferimento, tvSquadraDaTrasferimento,
 * tvSquadraATrasferimento and tvTipoTrasferimento in order. The first ID not found becomes a
 * NullPointerException carrying its resource name. Otherwise all six views go to the private
 * constructor.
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
 * Holds typed references to the views of the list_item_transfer layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class ListItemTransferBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout llTrasferimento;

  @NonNull
  public final TextView tvNomeGiocatoreTrasferimento;

  @NonNull
  public final ImageView ivVersoTrasferimento;

  @NonNull
  public final TextView tvSquadraDaTrasferimento;

  @NonNull
  public final TextView tvSquadraATrasferimento;

  @NonNull
  public final TextView tvTipoTrasferimento;

  private ListItemTransferBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTrasferimento, @NonNull TextView tvNomeGiocatoreTrasferimento,
      @NonNull ImageView ivVersoTrasferimento, @NonNull TextView tvSquadraDaTrasferimento,
      @NonNull TextView tvSquadraATrasferimento, @NonNull TextView tvTipoTrasferimento) {
    this.rootView = rootView;
    this.llTrasferimento = llTrasferimento;
    this.tvNomeGiocatoreTrasferimento = tvNomeGiocatoreTrasferimento;
    this.ivVersoTrasferimento = ivVersoTrasferimento;
    this.tvSquadraDaTrasferimento = tvSquadraDaTrasferimento;
    this.tvSquadraATrasferimento = tvSquadraATrasferimento;
    this.tvTipoTrasferimento = tvTipoTrasferimento;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies LayoutParams.
    // attachToParent true needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransferBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup leaves id set and breaks out. For example, with tvSquadraDaTrasferimento
    // missing, the two lookups after it never run.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      LinearLayout llTrasferimento = (LinearLayout) rootView;

      // A root that is not a LinearLayout has already failed above with ClassCastException before
      // any ID is checked, so the message below never covers it.
      id = R.id.tvNomeGiocatoreTrasferimento;
      TextView tvNomeGiocatoreTrasferimento = rootView.findViewById(id);
      if (tvNomeGiocatoreTrasferimento == null) {
        break missingId;
      }

      id = R.id.ivVersoTrasferimento;
      ImageView ivVersoTrasferimento = rootView.findViewById(id);
      if (ivVersoTrasferimento == null) {
        break missingId;
      }

      id = R.id.tvSquadraDaTrasferimento;
      TextView tvSquadraDaTrasferimento = rootView.findViewById(id);
      if (tvSquadraDaTrasferimento == null) {
        break missingId;
      }

      id = R.id.tvSquadraATrasferimento;
      TextView tvSquadraATrasferimento = rootView.findViewById(id);
      if (tvSquadraATrasferimento == null) {
        break missingId;
      }

      id = R.id.tvTipoTrasferimento;
      TextView tvTipoTrasferimento = rootView.findViewById(id);
      if (tvTipoTrasferimento == null) {
        break missingId;
      }

      return new ListItemTransferBinding((LinearLayout) rootView, llTrasferimento,
          tvNomeGiocatoreTrasferimento, ivVersoTrasferimento, tvSquadraDaTrasferimento,
          tvSquadraATrasferimento, tvTipoTrasferimento);
    }
    // Runs only after a break, so id is always the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
