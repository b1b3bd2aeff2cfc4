/*
 * Wraps the season_stats layout, thirteen TextViews under a LinearLayout root. Unlike the other
 * bindings, the root carries none of the bound IDs, so bind looks up every field and casts the
 * root only when building the result. inflate inflates detached, attaches to the parent when asked
 * and calls bind; bind returns a binding only if all thirteen lookups succeed and otherwise throws
 * naming the first missing ID.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

/**
 * Holds typed references to the views of the season_stats layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class SeasonStatsBinding {
  /**
   * The root is kept only for getRoot; no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeasonLabel;

  @NonNull
  public final TextView tvSeasonPartiteGiocate;

  @NonNull
  public final TextView tvSeasonMediaVoto;

  @NonNull
  public final TextView tvSeasonFantaMedia;

  @NonNull
  public final TextView tvSeasonGolFatti;

  @NonNull
  public final TextView tvSeasonGolSubiti;

  @NonNull
  public final TextView tvSeasonRigoriParati;

  @NonNull
  public final TextView tvSeasonRigoriSegnati;

  @NonNull
  public final TextView tvSeasonRigoriSbagliati;

  @NonNull
  public final TextView tvSeasonAssist;

  @NonNull
  public final TextView tvSeasonAmmonizioni;

  @NonNull
  public final TextView tvSeasonEspulsioni;

  @NonNull
  public final TextView tvSeasonAutogol;

  /**
   * Called only by bind after all thirteen lookups succeeded, so every field is non-null. All view
   * parameters share the TextView type, so passing two of them in swapped order would still
   * compile and bind the wrong views.
   */
  private SeasonStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSeasonLabel,
      @NonNull TextView tvSeasonPartiteGiocate, @NonNull TextView tvSeasonMediaVoto,
      @NonNull TextView tvSeasonFantaMedia, @NonNull TextView tvSeasonGolFatti,
      @NonNull TextView tvSeasonGolSubiti, @NonNull TextView tvSeasonRigoriParati,
      @NonNull TextView tvSeasonRigoriSegnati, @NonNull TextView tvSeasonRigoriSbagliati,
      @NonNull TextView tvSeasonAssist, @NonNull TextView tvSeasonAmmonizioni,
      @NonNull TextView tvSeasonEspulsioni, @NonNull TextView tvSeasonAutogol) {
    this.rootView = rootView;
    this.tvSeasonLabel = tvSeasonLabel;
    this.tvSeasonPartiteGiocate = tvSeasonPartiteGiocate;
    this.tvSeasonMediaVoto = tvSeasonMediaVoto;
    this.tvSeasonFantaMedia = tvSeasonFantaMedia;
    this.tvSeasonGolFatti = tvSeasonGolFatti;
    this.tvSeasonGolSubiti = tvSeasonGolSubiti;
    this.tvSeasonRigoriParati = tvSeasonRigoriParati;
    this.tvSeasonRigoriSegnati = tvSeasonRigoriSegnati;
    this.tvSeasonRigoriSbagliati = tvSeasonRigoriSbagliati;
    this.tvSeasonAssist = tvSeasonAssist;
    this.tvSeasonAmmonizioni = tvSeasonAmmonizioni;
    this.tvSeasonEspulsioni = tvSeasonEspulsioni;
    this.tvSeasonAutogol = tvSeasonAutogol;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.season_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonStatsBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks to the throw below with id set to the failing ID, so the return
    // inside the block runs only when all thirteen views exist.
    missingId: {
      // No cast of the root comes first here, since no bound view carries the root's ID; the first
      // check is a real lookup.
      id = R.id.tvSeasonLabel;
      TextView tvSeasonLabel = rootView.findViewById(id);
      if (tvSeasonLabel == null) {
        break missingId;
      }

      // The lookup order fixes which ID is reported: with both tvSeasonLabel and
      // tvSeasonPartiteGiocate missing, the error names tvSeasonLabel.
      id = R.id.tvSeasonPartiteGiocate;
      TextView tvSeasonPartiteGiocate = rootView.findViewById(id);
      if (tvSeasonPartiteGiocate == null) {
        break missingId;
      }

      id = R.id.tvSeasonMediaVoto;
      TextView tvSeasonMediaVoto = rootView.findViewById(id);
      if (tvSeasonMediaVoto == null) {
        break missingId;
      }

      id = R.id.tvSeasonFantaMedia;
      TextView tvSeasonFantaMedia = rootView.findViewById(id);
      if (tvSeasonFantaMedia == null) {
        break missingId;
      }

      id = R.id.tvSeasonGolFatti;
      TextView tvSeasonGolFatti = rootView.findViewById(id);
      if (tvSeasonGolFatti == null) {
        break missingId;
      }

      id = R.id.tvSeasonGolSubiti;
      TextView tvSeasonGolSubiti = rootView.findViewById(id);
      if (tvSeasonGolSubiti == null) {
        break missingId;
      }

      id = R.id.tvSeasonRigoriParati;
      TextView tvSeasonRigoriParati = rootView.findViewById(id);
      if (tvSeasonRigoriParati == null) {
        break missingId;
      }

      id = R.id.tvSeasonRigoriSegnati;
      TextView tvSeasonRigoriSegnati = rootView.findViewById(id);
      if (tvSeasonRigoriSegnati == null) {
        break missingId;
      }

      id = R.id.tvSeasonRigoriSbagliati;
      TextView tvSeasonRigoriSbagliati = rootView.findViewById(id);
      if (tvSeasonRigoriSbagliati == null) {
        break missingId;
      }

      id = R.id.tvSeasonAssist;
      TextView tvSeasonAssist = rootView.findViewById(id);
      if (tvSeasonAssist == null) {
        break missingId;
      }

      id = R.id.tvSeasonAmmonizioni;
      TextView tvSeasonAmmonizioni = rootView.findViewById(id);
      if (tvSeasonAmmonizioni == null) {
        break missingId;
      }

      id = R.id.tvSeasonEspulsioni;
      TextView tvSeasonEspulsioni = rootView.findViewById(id);
      if (tvSeasonEspulsioni == null) {
        break missingId;
      }

      id = R.id.tvSeasonAutogol;
      TextView tvSeasonAutogol = rootView.findViewById(id);
      if (tvSeasonAutogol == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup; a root that is not a LinearLayout passes
      // all lookups and then fails here with ClassCastException.
      return new SeasonStatsBinding((LinearLayout) rootView, tvSeasonLabel, tvSeasonPartiteGiocate,
          tvSeasonMediaVoto, tvSeasonFantaMedia, tvSeasonGolFatti, tvSeasonGolSubiti,
          tvSeasonRigoriParati, tvSeasonRigoriSegnati, tvSeasonRigoriSbagliati, tvSeasonAssist,
          tvSeasonAmmonizioni, tvSeasonEspulsioni, tvSeasonAutogol);
    }
    // Only a break reaches this line, so id is always set; getResourceName formats it as
    // package:id/name, for example ending id/tvSeasonAutogol when that last view is missing, and
    // that name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
