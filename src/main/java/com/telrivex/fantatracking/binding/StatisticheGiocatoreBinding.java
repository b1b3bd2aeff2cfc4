/*
 * Binds the activity_statistiche_giocatore layout, rooted at a RelativeLayout, to the views of a
 * player statistics screen. These are an MPAndroidChart LineChart, two ImageViews, four
 * LinearLayouts, eleven RadioButtons with a RadioGroup, a Spinner, a ScrollView and three
 * TextViews. inflate creates the layout and passes it to bind, which resolves twenty-four child
 * views by ID in a fixed order and stops at the first missing one with a NullPointerException
 * naming it. The root also fills the container field, so a returned binding has all twenty-six
 * fields non-null.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;
import com.github.mikephil.charting.charts.LineChart;

public final class StatisticheGiocatoreBinding {

  /**
   * The same object is exposed publicly as container; getRoot returns this private reference.
   */
  private final RelativeLayout rootView;

  /**
   * Field names drop the type prefix of their IDs: andamentoStats is read from ivAndamentoStats,
   * seasonChart from lcSeasonChart, and so on down to quotazioneIniziale from
   * tvQuotazioneInizialeStats.
   */
  public final ImageView andamentoStats;

  public final ImageView squadraStats;

  /**
   * A LineChart from MPAndroidChart bound under lcSeasonChart; like the other views, it is only
   * referenced here, with no data or styling set.
   */
  public final LineChart seasonChart;

  public final LinearLayout noPastSeason;

  public final LinearLayout noStats;

  public final LinearLayout ruoliGiocatoreStats;

  public final LinearLayout stagioniStats;

  /**
   * The eleven RadioButtons are each looked up from the root by their own rb ID, not from
   * statisticheStagioneGroup, so each is found wherever it sits under the root.
   */
  public final RadioButton ammonizioniRadio;

  public final RadioButton assistRadio;

  public final RadioButton autogolRadio;

  public final RadioButton espulsioniRadio;

  public final RadioButton golFattiRadio;

  public final RadioButton golSubitiRadio;

  public final RadioButton rigoriParatiRadio;

  public final RadioButton rigoriSbagliatiRadio;

  public final RadioButton rigoriSegnatiRadio;

  public final RadioButton votoBaseRadio;

  public final RadioButton votoFantaRadio;

  /**
   * Looked up by its own ID after all eleven RadioButtons have been found; bind does not tie the
   * buttons to this group.
   */
  public final RadioGroup statisticheStagioneGroup;

  /**
   * Not a separate view: bind sets it to the root cast to RelativeLayout, so container and
   * getRoot() are one object.
   */
  public final RelativeLayout container;

  public final Spinner stagioneSpinner;

  /**
   * Taken from R.id.svStats inside the root; it cannot be the root itself, which is a
   * RelativeLayout.
   */
  public final ScrollView statsScrollView;

  public final TextView nomeGiocatore;

  public final TextView quotazioneAttuale;

  public final TextView quotazioneIniziale;

  /**
   * Only copies references. Its caller is bind, after every argument has passed its null check,
   * and rootView and container arrive as the same object.
   */
  private StatisticheGiocatoreBinding(RelativeLayout rootView, ImageView andamentoStats,
      ImageView squadraStats, LineChart seasonChart, LinearLayout noPastSeason,
      LinearLayout noStats, LinearLayout ruoliGiocatoreStats, LinearLayout stagioniStats,
      RadioButton ammonizioniRadio, RadioButton assistRadio, RadioButton autogolRadio,
      RadioButton espulsioniRadio, RadioButton golFattiRadio, RadioButton golSubitiRadio,
      RadioButton rigoriParatiRadio, RadioButton rigoriSbagliatiRadio,
      RadioButton rigoriSegnatiRadio, RadioButton votoBaseRadio, RadioButton votoFantaRadio,
      RadioGroup statisticheStagioneGroup, RelativeLayout container, Spinner stagioneSpinner,
      ScrollView statsScrollView, TextView nomeGiocatore, TextView quotazioneAttuale,
      TextView quotazioneIniziale) {
    this.rootView = rootView;
    this.andamentoStats = andamentoStats;
    this.squadraStats = squadraStats;
    this.seasonChart = seasonChart;
    this.noPastSeason = noPastSeason;
    this.noStats = noStats;
    this.ruoliGiocatoreStats = ruoliGiocatoreStats;
    this.stagioniStats = stagioniStats;
    this.ammonizioniRadio = ammonizioniRadio;
    this.assistRadio = assistRadio;
    this.autogolRadio = autogolRadio;
    this.espulsioniRadio = espulsioniRadio;
    this.golFattiRadio = golFattiRadio;
    this.golSubitiRadio = golSubitiRadio;
    this.rigoriParatiRadio = rigoriParatiRadio;
    this.rigoriSbagliatiRadio = rigoriSbagliatiRadio;
    this.rigoriSegnatiRadio = rigoriSegnatiRadio;
    this.votoBaseRadio = votoBaseRadio;
    this.votoFantaRadio = votoFantaRadio;
    this.statisticheStagioneGroup = statisticheStagioneGroup;
    this.container = container;
    this.stagioneSpinner = stagioneSpinner;
    this.statsScrollView = statsScrollView;
    this.nomeGiocatore = nomeGiocatore;
    this.quotazioneAttuale = quotazioneAttuale;
    this.quotazioneIniziale = quotazioneIniziale;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticheGiocatoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticheGiocatoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, comes back; attachToParent true
    // then adds it with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_statistiche_giocatore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticheGiocatoreBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before calling findViewById, so a break always leaves id naming the
    // view that failed. For example, with rbGolSubiti absent, the seven layout, chart and image
    // checks and the first five radio checks pass, and id becomes R.id.rbGolSubiti. The message
    // names that entry, and the views after it go unchecked.
    missingId: {
      id = R.id.ivAndamentoStats;
      ImageView andamentoStats = rootView.findViewById(id);
      if (andamentoStats == null) {
        break missingId;
      }

      id = R.id.ivSquadraStats;
      ImageView squadraStats = rootView.findViewById(id);
      if (squadraStats == null) {
        break missingId;
      }

      id = R.id.lcSeasonChart;
      LineChart seasonChart = rootView.findViewById(id);
      if (seasonChart == null) {
        break missingId;
      }

      id = R.id.llNoPastSeason;
      LinearLayout noPastSeason = rootView.findViewById(id);
      if (noPastSeason == null) {
        break missingId;
      }

      id = R.id.llNoStats;
      LinearLayout noStats = rootView.findViewById(id);
      if (noStats == null) {
        break missingId;
      }

      id = R.id.llRuoliGiocatoreStats;
      LinearLayout ruoliGiocatoreStats = rootView.findViewById(id);
      if (ruoliGiocatoreStats == null) {
        break missingId;
      }

      id = R.id.llStagioniStats;
      LinearLayout stagioniStats = rootView.findViewById(id);
      if (stagioniStats == null) {
        break missingId;
      }

      id = R.id.rbAmmonizioni;
      RadioButton ammonizioniRadio = rootView.findViewById(id);
      if (ammonizioniRadio == null) {
        break missingId;
      }

      id = R.id.rbAssist;
      RadioButton assistRadio = rootView.findViewById(id);
      if (assistRadio == null) {
        break missingId;
      }

      id = R.id.rbAutogol;
      RadioButton autogolRadio = rootView.findViewById(id);
      if (autogolRadio == null) {
        break missingId;
      }

      id = R.id.rbEspulsioni;
      RadioButton espulsioniRadio = rootView.findViewById(id);
      if (espulsioniRadio == null) {
        break missingId;
      }

      id = R.id.rbGolFatti;
      RadioButton golFattiRadio = rootView.findViewById(id);
      if (golFattiRadio == null) {
        break missingId;
      }

      id = R.id.rbGolSubiti;
      RadioButton golSubitiRadio = rootView.findViewById(id);
      if (golSubitiRadio == null) {
        break missingId;
      }

      id = R.id.rbRigoriParati;
      RadioButton rigoriParatiRadio = rootView.findViewById(id);
      if (rigoriParatiRadio == null) {
        break missingId;
      }

      id = R.id.rbRigoriSbagliati;
      RadioButton rigoriSbagliatiRadio = rootView.findViewById(id);
      if (rigoriSbagliatiRadio == null) {
        break missingId;
      }

      id = R.id.rbRigoriSegnati;
      RadioButton rigoriSegnatiRadio = rootView.findViewById(id);
      if (rigoriSegnatiRadio == null) {
        break missingId;
      }

      id = R.id.rbVotoBase;
      RadioButton votoBaseRadio = rootView.findViewById(id);
      if (votoBaseRadio == null) {
        break missingId;
      }

      id = R.id.rbVotoFanta;
      RadioButton votoFantaRadio = rootView.findViewById(id);
      if (votoFantaRadio == null) {
        break missingId;
      }

      id = R.id.rgStatisticheStagione;
      RadioGroup statisticheStagioneGroup = rootView.findViewById(id);
      if (statisticheStagioneGroup == null) {
        break missingId;
      }

      // Taken from the root by cast instead of lookup, so it cannot trigger the break. A root that
      // is not a RelativeLayout throws ClassCastException here, before the spinner lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.sStagioneStatistiche;
      Spinner stagioneSpinner = rootView.findViewById(id);
      if (stagioneSpinner == null) {
        break missingId;
      }

      id = R.id.svStats;
      ScrollView statsScrollView = rootView.findViewById(id);
      if (statsScrollView == null) {
        break missingId;
      }

      id = R.id.tvNomeGiocatoreStats;
      TextView nomeGiocatore = rootView.findViewById(id);
      if (nomeGiocatore == null) {
        break missingId;
      }

      id = R.id.tvQuotazioneAttualeStats;
      TextView quotazioneAttuale = rootView.findViewById(id);
      if (quotazioneAttuale == null) {
        break missingId;
      }

      id = R.id.tvQuotazioneInizialeStats;
      TextView quotazioneIniziale = rootView.findViewById(id);
      if (quotazioneIniziale == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and container refer to one
      // RelativeLayout.
      return new StatisticheGiocatoreBinding((RelativeLayout) rootView, andamentoStats, squadraStats,
          seasonChart, noPastSeason, noStats, ruoliGiocatoreStats, stagioniStats, ammonizioniRadio,
          assistRadio, autogolRadio, espulsioniRadio, golFattiRadio, golSubitiRadio,
          rigoriParatiRadio, rigoriSbagliatiRadio, rigoriSegnatiRadio, votoBaseRadio, votoFantaRadio,
          statisticheStagioneGroup, container, stagioneSpinner, statsScrollView, nomeGiocatore,
          quotazioneAttuale, quotazioneIniziale);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
