/*
 * Exposes the nine child views of the dialog_help layout as public final fields: three ImageViews,
 * three LinearLayouts and three TextViews. The root is kept private and returned by getRoot.
 * inflate creates the root and always calls bind. bind looks up the nine IDs in a fixed order,
 * stops with a NullPointerException at the first absent one, and passes them to the private
 * constructor only when all were found.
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

import com.telrivex.fantatracking.R;

public final class HelpDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivInstagramTutorial;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final ImageView ivYouTubeTutorial;

  @NonNull
  public final LinearLayout llContinua;

  @NonNull
  public final LinearLayout llEmailHelp;

  @NonNull
  public final LinearLayout llTutorial;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvContinuaHelp;

  @NonNull
  public final TextView tvNews;

  private HelpDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivInstagramTutorial, @NonNull ImageView ivTutorial,
      @NonNull ImageView ivYouTubeTutorial, @NonNull LinearLayout llContinua,
      @NonNull LinearLayout llEmailHelp, @NonNull LinearLayout llTutorial,
      @NonNull TextView tvContactUs, @NonNull TextView tvContinuaHelp, @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.ivInstagramTutorial = ivInstagramTutorial;
    this.ivTutorial = ivTutorial;
    this.ivYouTubeTutorial = ivYouTubeTutorial;
    this.llContinua = llContinua;
    this.llEmailHelp = llEmailHelp;
    this.llTutorial = llTutorial;
    this.tvContactUs = tvContactUs;
    this.tvContinuaHelp = tvContinuaHelp;
    this.tvNews = tvNews;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. The root joins parent's
    // children only when attachToParent is true, and the returned binding wraps the root either
    // way.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Each lookup runs inside the labeled block, so a miss jumps straight past the constructor
    // call to the error code with the failing ID still in id.
    missingId: {
      id = R.id.ivInstagramTutorial;
      ImageView ivInstagramTutorial = rootView.findViewById(id);
      if (ivInstagramTutorial == null) {
        break missingId;
      }

      id = R.id.ivTutorial;
      ImageView ivTutorial = rootView.findViewById(id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.ivYouTubeTutorial;
      ImageView ivYouTubeTutorial = rootView.findViewById(id);
      if (ivYouTubeTutorial == null) {
        break missingId;
      }

      id = R.id.llContinua;
      LinearLayout llContinua = rootView.findViewById(id);
      if (llContinua == null) {
        break missingId;
      }

      id = R.id.llEmailHelp;
      LinearLayout llEmailHelp = rootView.findViewById(id);
      if (llEmailHelp == null) {
        break missingId;
      }

      id = R.id.llTutorial;
      LinearLayout llTutorial = rootView.findViewById(id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvContinuaHelp;
      TextView tvContinuaHelp = rootView.findViewById(id);
      if (tvContinuaHelp == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = rootView.findViewById(id);
      if (tvNews == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The views come in three groups of the same type,
      // so swapping, say, llContinua and llEmailHelp would compile yet wire each field to the
      // other view.
      return new HelpDialogBinding((RelativeLayout) rootView, ivInstagramTutorial, ivTutorial,
          ivYouTubeTutorial, llContinua, llEmailHelp, llTutorial, tvContactUs, tvContinuaHelp,
          tvNews);
    }
    // Example: if only tvNews is missing, eight lookups succeed, the ninth breaks out, and the
    // message ends with the full resource name of tvNews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
