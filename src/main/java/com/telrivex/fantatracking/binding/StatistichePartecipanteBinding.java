/*
 * Binds the activity_statistiche_partecipante layout, rooted at a ScrollView, to its child views:
 * a bar chart and a pie chart from MPAndroidChart, a CardView, three help ImageViews, a
 * LinearLayout and two TextViews. inflate creates the layout and hands it to bind, which resolves
 * nine child views by ID and throws a NullPointerException naming the first absent one. Unlike the
 * bindings above, field names repeat their IDs exactly, and every field and constructor parameter
 * carries @NonNull.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.telrivex.fantatracking.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public final class StatistichePartecipanteBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BarChart bcPartecipanteRuoli;

  @NonNull
  public final CardView cvPartecipanteCrediti;

  @NonNull
  public final ImageView ivHelpAcquistiRuoloPartecipante;

  @NonNull
  public final ImageView ivHelpAcquistiSquadraPartecipante;

  @NonNull
  public final ImageView ivHelpCreditiPartecipante;

  @NonNull
  public final LinearLayout llPartecipanteSquadreStats;

  @NonNull
  public final PieChart pcPartecipanteCrediti;

  /**
   * Same object as rootView, filled by casting the root in bind rather than by looking up an ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvNoPartecipanteSquadreStats;

  @NonNull
  public final TextView tvPartecipanteRuoliMantraLegenda;

  /**
   * Stores the references only; bind passes the root twice, as rootView and as scrollView.
   */
  private StatistichePartecipanteBinding(@NonNull ScrollView rootView,
      @NonNull BarChart bcPartecipanteRuoli, @NonNull CardView cvPartecipanteCrediti,
      @NonNull ImageView ivHelpAcquistiRuoloPartecipante,
      @NonNull ImageView ivHelpAcquistiSquadraPartecipante,
      @NonNull ImageView ivHelpCreditiPartecipante,
      @NonNull LinearLayout llPartecipanteSquadreStats,
      @NonNull PieChart pcPartecipanteCrediti, @NonNull ScrollView scrollView,
      @NonNull TextView tvNoPartecipanteSquadreStats,
      @NonNull TextView tvPartecipanteRuoliMantraLegenda) {
    this.rootView = rootView;
    this.bcPartecipanteRuoli = bcPartecipanteRuoli;
    this.cvPartecipanteCrediti = cvPartecipanteCrediti;
    this.ivHelpAcquistiRuoloPartecipante = ivHelpAcquistiRuoloPartecipante;
    this.ivHelpAcquistiSquadraPartecipante = ivHelpAcquistiSquadraPartecipante;
    this.ivHelpCreditiPartecipante = ivHelpCreditiPartecipante;
    this.llPartecipanteSquadreStats = llPartecipanteSquadreStats;
    this.pcPartecipanteCrediti = pcPartecipanteCrediti;
    this.scrollView = scrollView;
    this.tvNoPartecipanteSquadreStats = tvNoPartecipanteSquadreStats;
    this.tvPartecipanteRuoliMantraLegenda = tvPartecipanteRuoliMantraLegenda;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatistichePartecipanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatistichePartecipanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root. Attaching is done afterwards with
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_statistiche_partecipante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatistichePartecipanteBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and a missing view breaks out with id still holding its ID. For
    // example, if ivHelpCreditiPartecipante is absent, the first four checks pass, the message
    // names that ID, and the later views are never looked up.
    missingId: {
      id = R.id.bcPartecipanteRuoli;
      BarChart bcPartecipanteRuoli = rootView.findViewById(id);
      if (bcPartecipanteRuoli == null) {
        break missingId;
      }

      id = R.id.cvPartecipanteCrediti;
      CardView cvPartecipanteCrediti = rootView.findViewById(id);
      if (cvPartecipanteCrediti == null) {
        break missingId;
      }

      id = R.id.ivHelpAcquistiRuoloPartecipante;
      ImageView ivHelpAcquistiRuoloPartecipante = rootView.findViewById(id);
      if (ivHelpAcquistiRuoloPartecipante == null) {
        break missingId;
      }

      id = R.id.ivHelpAcquistiSquadraPartecipante;
      ImageView ivHelpAcquistiSquadraPartecipante = rootView.findViewById(id);
      if (ivHelpAcquistiSquadraPartecipante == null) {
        break missingId;
      }

      id = R.id.ivHelpCreditiPartecipante;
      ImageView ivHelpCreditiPartecipante = rootView.findViewById(id);
      if (ivHelpCreditiPartecipante == null) {
        break missingId;
      }

      id = R.id.llPartecipanteSquadreStats;
      LinearLayout llPartecipanteSquadreStats = rootView.findViewById(id);
      if (llPartecipanteSquadreStats == null) {
        break missingId;
      }

      id = R.id.pcPartecipanteCrediti;
      PieChart pcPartecipanteCrediti = rootView.findViewById(id);
      if (pcPartecipanteCrediti == null) {
        break missingId;
      }

      // Taken by cast, not lookup, so it cannot break out of the block. A root that is not a
      // ScrollView throws ClassCastException here instead of the NullPointerException below.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvNoPartecipanteSquadreStats;
      TextView tvNoPartecipanteSquadreStats = rootView.findViewById(id);
      if (tvNoPartecipanteSquadreStats == null) {
        break missingId;
      }

      id = R.id.tvPartecipanteRuoliMantraLegenda;
      TextView tvPartecipanteRuoliMantraLegenda = rootView.findViewById(id);
      if (tvPartecipanteRuoliMantraLegenda == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so getRoot() and scrollView
      // return the same view.
      return new StatistichePartecipanteBinding((ScrollView) rootView, bcPartecipanteRuoli,
          cvPartecipanteCrediti, ivHelpAcquistiRuoloPartecipante,
          ivHelpAcquistiSquadraPartecipante, ivHelpCreditiPartecipante,
          llPartecipanteSquadreStats, pcPartecipanteCrediti, scrollView,
          tvNoPartecipanteSquadreStats, tvPartecipanteRuoliMantraLegenda);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
