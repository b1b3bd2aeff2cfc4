/*
 * Holds typed references to the views of the activity_storico layout, so callers reach them
 * without their own lookups. inflate builds the layout and passes its root to bind, and bind can
 * also be called on a view that already exists. bind resolves each child by ID, wraps the header
 * view in its own binding and passes everything to the private constructor, so an instance exists
 * only once every lookup has succeeded.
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

public final class ActivityStoricoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root rather than looking up a child, so container and
   * getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView storicoRecycler;

  @NonNull
  public final TextView noStoricoText;

  @NonNull
  public final HeaderListaStoricoBinding headerBinding;

  private ActivityStoricoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView storicoRecycler, @NonNull TextView noStoricoText,
      @NonNull HeaderListaStoricoBinding headerBinding) {
    this.rootView = rootView;
    this.container = container;
    this.storicoRecycler = storicoRecycler;
    this.noStoricoText = noStoricoText;
    this.headerBinding = headerBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoricoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoricoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params for the root, while the method still returns the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_storico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoricoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      // Needs a LinearLayout root; any other type fails here with ClassCastException before any
      // lookup, not with the missing-view error below.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rvStoricoContainer;
      RecyclerView storicoRecycler = rootView.findViewById(id);
      if (storicoRecycler == null) {
        break missingId;
      }

      id = R.id.tvNoStorico;
      TextView noStoricoText = rootView.findViewById(id);
      if (noStoricoText == null) {
        break missingId;
      }

      id = R.id.vHeaderListaStorico;
      View vHeaderListaStorico = rootView.findViewById(id);
      if (vHeaderListaStorico == null) {
        break missingId;
      }
      HeaderListaStoricoBinding headerBinding = HeaderListaStoricoBinding.bind(vHeaderListaStorico);

      return new ActivityStoricoBinding((LinearLayout) rootView, container, storicoRecycler,
          noStoricoText, headerBinding);
    }
    // id still holds the ID that was being checked when the break ran, so a missing tvNoStorico
    // puts that ID's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
