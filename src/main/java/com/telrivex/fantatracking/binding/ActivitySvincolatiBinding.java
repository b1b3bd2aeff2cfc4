/*
 * Gives typed access to the views of the activity_svincolati layout: its containers, three radio
 * buttons, a set of toggle buttons, a recycler, three text views, a nested header binding and a
 * separator. inflate builds R.layout.activity_svincolati and forwards the root to bind, which
 * looks up every child by ID in a fixed order and stops at the first one that is absent. When all
 * are present, bind passes them to the private constructor, so an instance exists only after every
 * lookup has succeeded. The root is reachable through both getRoot and contentLayout.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivex.fantatracking.R;

public final class ActivitySvincolatiBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four LinearLayout fields come from llDettaglioAzioni, llListaSvincolati, llSvincolatiRuoli
   * and llSvincolatiRuoliMantra, in declaration order, and bind checks them in that same order.
   */
  @NonNull
  public final LinearLayout detailActionsLayout;

  @NonNull
  public final LinearLayout svincolatiListLayout;

  @NonNull
  public final LinearLayout roleLayout;

  @NonNull
  public final LinearLayout mantraRoleLayout;

  /**
   * nameRadio, priceRadio and teamRadio are bound to rbNome, rbQuotazione and rbSquadra; bind only
   * finds them and sets no grouping or checked state.
   */
  @NonNull
  public final RadioButton nameRadio;

  @NonNull
  public final RadioButton priceRadio;

  @NonNull
  public final RadioButton teamRadio;

  /**
   * Bound to R.id.rlDettaglioAzioni, a child found by ID, unlike contentLayout.
   */
  @NonNull
  public final RelativeLayout detailActionsContainer;

  /**
   * Not looked up: bind casts the root itself, so this is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView svincolatiRecycler;

  /**
   * The toggle fields are declared in the same order that bind looks them up, from toggleAlaMantra
   * through toggleTrequartistaMantra; for example, attackerToggle comes from toggleAttaccante and
   * goalkeeperToggle from togglePortiere.
   */
  @NonNull
  public final ToggleButton alaMantraToggle;

  @NonNull
  public final ToggleButton attackerToggle;

  @NonNull
  public final ToggleButton attackerMantraToggle;

  @NonNull
  public final ToggleButton midfielderToggle;

  /**
   * centralMidfielderMantraToggle comes from toggleCentrocampistaCentraleMantra, and
   * midfielderMantraToggle comes from toggleMedianoMantra; the similar field names point to
   * different IDs.
   */
  @NonNull
  public final ToggleButton centralMidfielderMantraToggle;

  @NonNull
  public final ToggleButton defenderToggle;

  @NonNull
  public final ToggleButton centralDefenderMantraToggle;

  /**
   * rightDefenderMantraToggle and leftDefenderMantraToggle come from toggleDifensoreDestroMantra
   * and toggleDifensoreSinistroMantra respectively.
   */
  @NonNull
  public final ToggleButton rightDefenderMantraToggle;

  @NonNull
  public final ToggleButton leftDefenderMantraToggle;

  @NonNull
  public final ToggleButton esternoMantraToggle;

  @NonNull
  public final ToggleButton midfielderMantraToggle;

  @NonNull
  public final ToggleButton goalkeeperToggle;

  @NonNull
  public final ToggleButton goalkeeperMantraToggle;

  @NonNull
  public final ToggleButton centralForwardMantraToggle;

  /**
   * Bound to R.id.toggleTrequartistaMantra, the last toggle that bind checks.
   */
  @NonNull
  public final ToggleButton playmakerMantraToggle;

  /**
   * noSvincolatiText, qaMeaningText and qiMeaningText come from tvNoSvincolati, tvQaSignificato
   * and tvQiSignificato.
   */
  @NonNull
  public final TextView noSvincolatiText;

  @NonNull
  public final TextView qaMeaningText;

  @NonNull
  public final TextView qiMeaningText;

  /**
   * Created by passing the view found at R.id.vHeaderListaSvincolati to
   * HeaderListaSvincolatiBinding.bind; the header's children are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final HeaderListaSvincolatiBinding headerBinding;

  /**
   * Bound to R.id.vSeparator and typed only as View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View separatorView;

  /**
   * Only bind calls this, after each lookup has returned a non-null view; the constructor stores
   * its arguments and checks nothing itself.
   */
  private ActivitySvincolatiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailActionsLayout, @NonNull LinearLayout svincolatiListLayout,
      @NonNull LinearLayout roleLayout, @NonNull LinearLayout mantraRoleLayout,
      @NonNull RadioButton nameRadio, @NonNull RadioButton priceRadio,
      @NonNull RadioButton teamRadio, @NonNull RelativeLayout detailActionsContainer,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView svincolatiRecycler,
      @NonNull ToggleButton alaMantraToggle, @NonNull ToggleButton attackerToggle,
      @NonNull ToggleButton attackerMantraToggle, @NonNull ToggleButton midfielderToggle,
      @NonNull ToggleButton centralMidfielderMantraToggle, @NonNull ToggleButton defenderToggle,
      @NonNull ToggleButton centralDefenderMantraToggle,
      @NonNull ToggleButton rightDefenderMantraToggle,
      @NonNull ToggleButton leftDefenderMantraToggle, @NonNull ToggleButton esternoMantraToggle,
      @NonNull ToggleButton midfielderMantraToggle, @NonNull ToggleButton goalkeeperToggle,
      @NonNull ToggleButton goalkeeperMantraToggle,
      @NonNull ToggleButton centralForwardMantraToggle,
      @NonNull ToggleButton playmakerMantraToggle, @NonNull TextView noSvincolatiText,
      @NonNull TextView qaMeaningText, @NonNull TextView qiMeaningText,
      @NonNull HeaderListaSvincolatiBinding headerBinding, @NonNull View separatorView) {
    this.rootView = rootView;
    this.detailActionsLayout = detailActionsLayout;
    this.svincolatiListLayout = svincolatiListLayout;
    this.roleLayout = roleLayout;
    this.mantraRoleLayout = mantraRoleLayout;
    this.nameRadio = nameRadio;
    this.priceRadio = priceRadio;
    this.teamRadio = teamRadio;
    this.detailActionsContainer = detailActionsContainer;
    this.contentLayout = contentLayout;
    this.svincolatiRecycler = svincolatiRecycler;
    this.alaMantraToggle = alaMantraToggle;
    this.attackerToggle = attackerToggle;
    this.attackerMantraToggle = attackerMantraToggle;
    this.midfielderToggle = midfielderToggle;
    this.centralMidfielderMantraToggle = centralMidfielderMantraToggle;
    this.defenderToggle = defenderToggle;
    this.centralDefenderMantraToggle = centralDefenderMantraToggle;
    this.rightDefenderMantraToggle = rightDefenderMantraToggle;
    this.leftDefenderMantraToggle = leftDefenderMantraToggle;
    this.esternoMantraToggle = esternoMantraToggle;
    this.midfielderMantraToggle = midfielderMantraToggle;
    this.goalkeeperToggle = goalkeeperToggle;
    this.goalkeeperMantraToggle = goalkeeperMantraToggle;
    this.centralForwardMantraToggle = centralForwardMantraToggle;
    this.playmakerMantraToggle = playmakerMantraToggle;
    this.noSvincolatiText = noSvincolatiText;
    this.qaMeaningText = qaMeaningText;
    this.qiMeaningText = qiMeaningText;
    this.headerBinding = headerBinding;
    this.separatorView = separatorView;
  }

  /**
   * Returns the inflated layout root, not the parent given to inflate, even when the root was
   * attached to that parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static ActivitySvincolatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySvincolatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand lets the parent supply layout
    // params, while the method still returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_svincolati, parent, false);
    // A true flag relies on parent being non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySvincolatiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // Each failed check breaks to the lines after this block, skipping the constructor call; id is
    // assigned before every lookup so that the throw below names the view that was missing.
    missingId: {
      id = R.id.llDettaglioAzioni;
      LinearLayout detailActionsLayout = rootView.findViewById(id);
      if (detailActionsLayout == null) {
        break missingId;
      }

      id = R.id.llListaSvincolati;
      LinearLayout svincolatiListLayout = rootView.findViewById(id);
      if (svincolatiListLayout == null) {
        break missingId;
      }

      id = R.id.llSvincolatiRuoli;
      LinearLayout roleLayout = rootView.findViewById(id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.llSvincolatiRuoliMantra;
      LinearLayout mantraRoleLayout = rootView.findViewById(id);
      if (mantraRoleLayout == null) {
        break missingId;
      }

      id = R.id.rbNome;
      RadioButton nameRadio = rootView.findViewById(id);
      if (nameRadio == null) {
        break missingId;
      }

      id = R.id.rbQuotazione;
      RadioButton priceRadio = rootView.findViewById(id);
      if (priceRadio == null) {
        break missingId;
      }

      id = R.id.rbSquadra;
      RadioButton teamRadio = rootView.findViewById(id);
      if (teamRadio == null) {
        break missingId;
      }

      id = R.id.rlDettaglioAzioni;
      RelativeLayout detailActionsContainer = rootView.findViewById(id);
      if (detailActionsContainer == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout raises
      // ClassCastException here only if the eight lookups above all succeeded; that failure does
      // not go through the missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rvSvincolatiContainer;
      RecyclerView svincolatiRecycler = rootView.findViewById(id);
      if (svincolatiRecycler == null) {
        break missingId;
      }

      id = R.id.toggleAlaMantra;
      ToggleButton alaMantraToggle = rootView.findViewById(id);
      if (alaMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleAttaccante;
      ToggleButton attackerToggle = rootView.findViewById(id);
      if (attackerToggle == null) {
        break missingId;
      }

      id = R.id.toggleAttaccanteMantra;
      ToggleButton attackerMantraToggle = rootView.findViewById(id);
      if (attackerMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleCentrocampista;
      ToggleButton midfielderToggle = rootView.findViewById(id);
      if (midfielderToggle == null) {
        break missingId;
      }

      id = R.id.toggleCentrocampistaCentraleMantra;
      ToggleButton centralMidfielderMantraToggle = rootView.findViewById(id);
      if (centralMidfielderMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleDifensore;
      ToggleButton defenderToggle = rootView.findViewById(id);
      if (defenderToggle == null) {
        break missingId;
      }

      id = R.id.toggleDifensoreCentraleMantra;
      ToggleButton centralDefenderMantraToggle = rootView.findViewById(id);
      if (centralDefenderMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleDifensoreDestroMantra;
      ToggleButton rightDefenderMantraToggle = rootView.findViewById(id);
      if (rightDefenderMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleDifensoreSinistroMantra;
      ToggleButton leftDefenderMantraToggle = rootView.findViewById(id);
      if (leftDefenderMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleEsternoMantra;
      ToggleButton esternoMantraToggle = rootView.findViewById(id);
      if (esternoMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleMedianoMantra;
      ToggleButton midfielderMantraToggle = rootView.findViewById(id);
      if (midfielderMantraToggle == null) {
        break missingId;
      }

      id = R.id.togglePortiere;
      ToggleButton goalkeeperToggle = rootView.findViewById(id);
      if (goalkeeperToggle == null) {
        break missingId;
      }

      id = R.id.togglePortiereMantra;
      ToggleButton goalkeeperMantraToggle = rootView.findViewById(id);
      if (goalkeeperMantraToggle == null) {
        break missingId;
      }

      id = R.id.togglePuntaCentraleMantra;
      ToggleButton centralForwardMantraToggle = rootView.findViewById(id);
      if (centralForwardMantraToggle == null) {
        break missingId;
      }

      id = R.id.toggleTrequartistaMantra;
      ToggleButton playmakerMantraToggle = rootView.findViewById(id);
      if (playmakerMantraToggle == null) {
        break missingId;
      }

      id = R.id.tvNoSvincolati;
      TextView noSvincolatiText = rootView.findViewById(id);
      if (noSvincolatiText == null) {
        break missingId;
      }

      id = R.id.tvQaSignificato;
      TextView qaMeaningText = rootView.findViewById(id);
      if (qaMeaningText == null) {
        break missingId;
      }

      id = R.id.tvQiSignificato;
      TextView qiMeaningText = rootView.findViewById(id);
      if (qiMeaningText == null) {
        break missingId;
      }

      id = R.id.vHeaderListaSvincolati;
      View vHeaderListaSvincolati = rootView.findViewById(id);
      if (vHeaderListaSvincolati == null) {
        break missingId;
      }
      // Reached only after the header view has been found non-null, so
      // HeaderListaSvincolatiBinding.bind does not get null from this call.
      HeaderListaSvincolatiBinding headerBinding = HeaderListaSvincolatiBinding.bind(vHeaderListaSvincolati);

      // Checked last, so a missing separator is reported only when every earlier lookup has
      // succeeded.
      id = R.id.vSeparator;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      return new ActivitySvincolatiBinding((RelativeLayout) rootView, detailActionsLayout,
          svincolatiListLayout, roleLayout, mantraRoleLayout, nameRadio, priceRadio, teamRadio,
          detailActionsContainer, contentLayout, svincolatiRecycler, alaMantraToggle,
          attackerToggle, attackerMantraToggle, midfielderToggle, centralMidfielderMantraToggle,
          defenderToggle, centralDefenderMantraToggle, rightDefenderMantraToggle,
          leftDefenderMantraToggle, esternoMantraToggle, midfielderMantraToggle, goalkeeperToggle,
          goalkeeperMantraToggle, centralForwardMantraToggle, playmakerMantraToggle,
          noSvincolatiText, qaMeaningText, qiMeaningText, headerBinding, separatorView);
    }
    // Example: if tvQaSignificato is absent, id still equals R.id.tvQaSignificato when the break
    // runs, and getResourceName turns that integer into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though nothing was dereferenced, so
    // callers that want to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
