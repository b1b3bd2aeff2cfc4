/*
 * Binds the activity_statistiche_generali layout, rooted at a ScrollView, to its child views: a
 * BarChart from the MPAndroidChart library, two help ImageViews, three LinearLayouts, a
 * ProgressBar and a TextView. Both inflate overloads create the layout and pass it to bind, which
 * resolves the eight child views one by one and builds the binding only if all are found. Field
 * names drop the type prefixes of the IDs; for example, generalChart is read from bcGenerale and
 * noSquadreStats from tvNoSquadreStats.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;
import com.github.mikephil.charting.charts.BarChart;

public final class StatisticheGeneraliBinding {

  /**
   * Kept private and reached through getRoot; it is the same view handed to bind, cast to
   * ScrollView.
   */
  private final ScrollView rootView;

  public final BarChart generalChart;

  public final ImageView helpAcquistiSquadra;

  public final ImageView helpCrediti;

  public final LinearLayout squadrePartecipantiStats;

  public final LinearLayout squadreStats;

  public final LinearLayout squadreStatsBody;

  public final ProgressBar loadingCreditiGenerali;

  public final TextView noSquadreStats;

  private StatisticheGeneraliBinding(ScrollView rootView, BarChart generalChart,
      ImageView helpAcquistiSquadra, ImageView helpCrediti, LinearLayout squadrePartecipantiStats,
      LinearLayout squadreStats, LinearLayout squadreStatsBody, ProgressBar loadingCreditiGenerali,
      TextView noSquadreStats) {
    this.rootView = rootView;
    this.generalChart = generalChart;
    this.helpAcquistiSquadra = helpAcquistiSquadra;
    this.helpCrediti = helpCrediti;
    this.squadrePartecipantiStats = squadrePartecipantiStats;
    this.squadreStats = squadreStats;
    this.squadreStatsBody = squadreStatsBody;
    this.loadingCreditiGenerali = loadingCreditiGenerali;
    this.noSquadreStats = noSquadreStats;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticheGeneraliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticheGeneraliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation instead of by the inflater, so bind
    // receives the layout root rather than the parent. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_statistiche_generali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticheGeneraliBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and a null result makes the break leave id holding
    // that view's ID. For example, if llSquadreStats were absent, the message would name it, and
    // llSquadreStatsBody after it would never be checked.
    missingId: {
      id = R.id.bcGenerale;
      BarChart generalChart = rootView.findViewById(id);
      if (generalChart == null) {
        break missingId;
      }

      id = R.id.ivHelpAcquistiSquadraGen;
      ImageView helpAcquistiSquadra = rootView.findViewById(id);
      if (helpAcquistiSquadra == null) {
        break missingId;
      }

      id = R.id.ivHelpCreditiGen;
      ImageView helpCrediti = rootView.findViewById(id);
      if (helpCrediti == null) {
        break missingId;
      }

      id = R.id.llSquadrePartecipantiStats;
      LinearLayout squadrePartecipantiStats = rootView.findViewById(id);
      if (squadrePartecipantiStats == null) {
        break missingId;
      }

      id = R.id.llSquadreStats;
      LinearLayout squadreStats = rootView.findViewById(id);
      if (squadreStats == null) {
        break missingId;
      }

      id = R.id.llSquadreStatsBody;
      LinearLayout squadreStatsBody = rootView.findViewById(id);
      if (squadreStatsBody == null) {
        break missingId;
      }

      id = R.id.pbLoadingCreditiGenerali;
      ProgressBar loadingCreditiGenerali = rootView.findViewById(id);
      if (loadingCreditiGenerali == null) {
        break missingId;
      }

      id = R.id.tvNoSquadreStats;
      TextView noSquadreStats = rootView.findViewById(id);
      if (noSquadreStats == null) {
        break missingId;
      }

      return new StatisticheGeneraliBinding((ScrollView) rootView, generalChart,
          helpAcquistiSquadra, helpCrediti, squadrePartecipantiStats, squadreStats,
          squadreStatsBody, loadingCreditiGenerali, noSquadreStats);
    }
    // getResourceName converts the failed numeric ID into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
