/*
 * Gives typed access to the views of the activity_tracking layout: six image icons, three table
 * rows, a table and the root. inflate builds R.layout.activity_tracking and forwards the root to
 * bind, which resolves each child by ID. bind stops at the first child that is absent and reports
 * its resource name; otherwise it hands every view to the private constructor. contentLayout and
 * getRoot return the same LinearLayout.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class ActivityTrackingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six icon fields come from ivCercaGiocatore, ivChartGenerali, ivIniziaAsta,
   * ivLastTrasferimenti, ivListaSvincolati and ivSettings, declared in the same order that bind
   * checks them.
   */
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView chartIcon;

  @NonNull
  public final ImageView startAuctionIcon;

  @NonNull
  public final ImageView lastTransfersIcon;

  @NonNull
  public final ImageView freeAgentsIcon;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * Not looked up: bind casts the root itself, so this field and getRoot refer to one object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * row0, row1 and row2 come from R.id.row_0, row_1 and row_2; findViewById searches the whole
   * tree under the root, so these rows need not be direct children.
   */
  @NonNull
  public final TableRow row0;

  @NonNull
  public final TableRow row1;

  @NonNull
  public final TableRow row2;

  /**
   * Bound to R.id.tracking_layout and checked after the rows, so a missing row is reported ahead
   * of a missing table.
   */
  @NonNull
  public final TableLayout trackingTable;

  private ActivityTrackingBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull ImageView chartIcon, @NonNull ImageView startAuctionIcon,
      @NonNull ImageView lastTransfersIcon, @NonNull ImageView freeAgentsIcon,
      @NonNull ImageView settingsIcon, @NonNull LinearLayout contentLayout, @NonNull TableRow row0,
      @NonNull TableRow row1, @NonNull TableRow row2, @NonNull TableLayout trackingTable) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.chartIcon = chartIcon;
    this.startAuctionIcon = startAuctionIcon;
    this.lastTransfersIcon = lastTransfersIcon;
    this.freeAgentsIcon = freeAgentsIcon;
    this.settingsIcon = settingsIcon;
    this.contentLayout = contentLayout;
    this.row0 = row0;
    this.row1 = row1;
    this.row2 = row2;
    this.trackingTable = trackingTable;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand lets the parent provide layout
    // params, while the method returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.ivCercaGiocatore;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivChartGenerali;
      ImageView chartIcon = rootView.findViewById(id);
      if (chartIcon == null) {
        break missingId;
      }

      id = R.id.ivIniziaAsta;
      ImageView startAuctionIcon = rootView.findViewById(id);
      if (startAuctionIcon == null) {
        break missingId;
      }

      id = R.id.ivLastTrasferimenti;
      ImageView lastTransfersIcon = rootView.findViewById(id);
      if (lastTransfersIcon == null) {
        break missingId;
      }

      id = R.id.ivListaSvincolati;
      ImageView freeAgentsIcon = rootView.findViewById(id);
      if (freeAgentsIcon == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a LinearLayout raises ClassCastException
      // here, after the six icon lookups, instead of the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.row_0;
      TableRow row0 = rootView.findViewById(id);
      if (row0 == null) {
        break missingId;
      }

      id = R.id.row_1;
      TableRow row1 = rootView.findViewById(id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      TableRow row2 = rootView.findViewById(id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      TableLayout trackingTable = rootView.findViewById(id);
      if (trackingTable == null) {
        break missingId;
      }

      return new ActivityTrackingBinding((LinearLayout) rootView, searchIcon, chartIcon,
          startAuctionIcon, lastTransfersIcon, freeAgentsIcon, settingsIcon, contentLayout, row0,
          row1, row2, trackingTable);
    }
    // Example: if row_1 is absent, id still equals R.id.row_1 when the break runs, so its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
