/*
 * Inflates the custom_action_bar layout and binds its eight child views: four image buttons or
 * icons, two text views and a LinearLayout. Both inflate overloads lead to bind, which looks up
 * each id in turn. It constructs the binding only when every lookup succeeds. Otherwise it throws
 * a NullPointerException that names the first id it could not find.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class CustomActionBarBinding {
  /**
   * Set from the view passed to bind after a cast to RelativeLayout, so a different top element
   * fails with ClassCastException before the missing-id check can report it.
   */
  private final RelativeLayout rootView;

  public final ImageView backButton;

  public final ImageView creditsIcon;

  public final TextView creditsText;

  public final ImageView noteIcon;

  public final TextView playerNameText;

  public final ImageView settingsButton;

  public final ImageView statisticsButton;

  public final LinearLayout moreInfoLayout;

  private CustomActionBarBinding(RelativeLayout rootView, ImageView backButton,
      ImageView creditsIcon, ImageView noteIcon,
      ImageView settingsButton, ImageView statisticsButton,
      LinearLayout moreInfoLayout, TextView creditsText,
      TextView playerNameText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.creditsIcon = creditsIcon;
    this.noteIcon = noteIcon;
    this.settingsButton = settingsButton;
    this.statisticsButton = statisticsButton;
    this.moreInfoLayout = moreInfoLayout;
    this.creditsText = creditsText;
    this.playerNameText = playerNameText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: no parent params are applied and nothing is added to a view tree.
   */
  public static CustomActionBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomActionBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, so a null parent is allowed only
    // with false.
    View root = inflater.inflate(R.layout.custom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomActionBarBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // When several views are missing, only the first in this lookup order is named; if both ivNote
    // and ivSettings are absent, the error names ivNote.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCreditiRimasti;
      ImageView creditsIcon = rootView.findViewById(id);
      if (creditsIcon == null) {
        break missingId;
      }

      id = R.id.ivNote;
      ImageView noteIcon = rootView.findViewById(id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.ivStatistiche;
      ImageView statisticsButton = rootView.findViewById(id);
      if (statisticsButton == null) {
        break missingId;
      }

      id = R.id.llMoreInfo;
      LinearLayout moreInfoLayout = rootView.findViewById(id);
      if (moreInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvCreditiRimasti;
      TextView creditsText = rootView.findViewById(id);
      if (creditsText == null) {
        break missingId;
      }

      id = R.id.tvNomePartecipante;
      TextView playerNameText = rootView.findViewById(id);
      if (playerNameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order; five are
      // ImageViews, so swapping any two of those still compiles but binds the wrong view to a
      // field.
      return new CustomActionBarBinding((RelativeLayout) rootView, backButton, creditsIcon,
          noteIcon, settingsButton, statisticsButton, moreInfoLayout, creditsText, playerNameText);
    }
    // getResourceName turns the int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
