/*
 * Gives typed access to the activity_trasferimenti layout: the LinearLayout root, a recycler and a
 * text view. inflate builds the layout and forwards the root to bind, which finds both children by
 * ID and throws with the resource name of the first missing ID if either is absent.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivex.fantatracking.R;

public final class ActivityTrasferimentiBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root instead of by a lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView transfersRecycler;

  @NonNull
  public final TextView noTransfersText;

  private ActivityTrasferimentiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView transfersRecycler,
      @NonNull TextView noTransfersText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.transfersRecycler = transfersRecycler;
    this.noTransfersText = noTransfersText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrasferimentiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrasferimentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView does the
    // attaching, and the inflated root, not the parent, is what gets returned.
    View root = inflater.inflate(R.layout.activity_trasferimenti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrasferimentiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before the missing-view checks.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rvTrasferimentiContainer;
      RecyclerView transfersRecycler = rootView.findViewById(id);
      if (transfersRecycler == null) {
        break missingId;
      }

      id = R.id.tvNoTrasferimenti;
      TextView noTransfersText = rootView.findViewById(id);
      if (noTransfersText == null) {
        break missingId;
      }

      return new ActivityTrasferimentiBinding((LinearLayout) rootView, contentLayout,
          transfersRecycler, noTransfersText);
    }
    // Example: if tvNoTrasferimenti is absent, id still holds R.id.tvNoTrasferimenti, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
