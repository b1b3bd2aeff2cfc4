/*
 * Gives typed access to seven views of the activity_home layout, among them a RecyclerView and
 * several RelativeLayout containers, and to the root through getRoot. Either inflate overload
 * inflates the layout and forwards the root to bind. bind resolves six children by ID, takes the
 * root itself as rlHome, and throws NullPointerException naming the first ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telrivex.fantatracking.R;

public final class HomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bNuovaAsta;

  @NonNull
  public final ImageView ivSmartApp;

  @NonNull
  public final LinearLayout llSalvataggiTable;

  @NonNull
  public final RelativeLayout rlDataUpdateLimited;

  /**
   * Refers to the same object as the private root returned by getRoot, since bind supplies the
   * root for both.
   */
  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlImportaAsta;

  @NonNull
  public final RecyclerView rvFantaContainer;

  private HomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView bNuovaAsta,
      @NonNull ImageView ivSmartApp, @NonNull LinearLayout llSalvataggiTable,
      @NonNull RelativeLayout rlDataUpdateLimited, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlImportaAsta, @NonNull RecyclerView rvFantaContainer) {
    this.rootView = rootView;
    this.bNuovaAsta = bNuovaAsta;
    this.ivSmartApp = ivSmartApp;
    this.llSalvataggiTable = llSalvataggiTable;
    this.rlDataUpdateLimited = rlDataUpdateLimited;
    this.rlHome = rlHome;
    this.rlImportaAsta = rlImportaAsta;
    this.rvFantaContainer = rvFantaContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is set to false so that inflate returns the layout's own root. With true, the
    // inflater would return parent instead and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bNuovaAsta;
      TextView bNuovaAsta = rootView.findViewById(id);
      if (bNuovaAsta == null) {
        break missingId;
      }

      id = R.id.ivSmartApp;
      ImageView ivSmartApp = rootView.findViewById(id);
      if (ivSmartApp == null) {
        break missingId;
      }

      id = R.id.llSalvataggiTable;
      LinearLayout llSalvataggiTable = rootView.findViewById(id);
      if (llSalvataggiTable == null) {
        break missingId;
      }

      id = R.id.rlDataUpdateLimited;
      RelativeLayout rlDataUpdateLimited = rootView.findViewById(id);
      if (rlDataUpdateLimited == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused as rlHome, and the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlHome = (RelativeLayout) rootView;

      id = R.id.rlImportaAsta;
      RelativeLayout rlImportaAsta = rootView.findViewById(id);
      if (rlImportaAsta == null) {
        break missingId;
      }

      id = R.id.rvFantaContainer;
      RecyclerView rvFantaContainer = rootView.findViewById(id);
      if (rvFantaContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups passed. rootView appears twice, as the private root and,
      // through rlHome, as a public field.
      return new HomeBinding((RelativeLayout) rootView, bNuovaAsta, ivSmartApp, llSalvataggiTable,
          rlDataUpdateLimited, rlHome, rlImportaAsta, rvFantaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
