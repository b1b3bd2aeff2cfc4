/*
 * Binds the dialog_help_charts layout, an OK TextView and a message TextView under a
 * RelativeLayout root. Instances come only from bind, which both inflate overloads call. It throws
 * NullPointerException naming the first of the two IDs it fails to find, so the fields of a
 * returned object are never null.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class HelpChartsDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bHelpChartsOk;

  @NonNull
  public final TextView tvMessageInfo;

  private HelpChartsDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView bHelpChartsOk,
      @NonNull TextView tvMessageInfo) {
    this.rootView = rootView;
    this.bHelpChartsOk = bHelpChartsOk;
    this.tvMessageInfo = tvMessageInfo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpChartsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpChartsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_help_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpChartsDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // bHelpChartsOk is checked before tvMessageInfo, so when both are absent the error names
    // bHelpChartsOk.
    missingId: {
      id = R.id.bHelpChartsOk;
      TextView bHelpChartsOk = rootView.findViewById(id);
      if (bHelpChartsOk == null) {
        break missingId;
      }

      id = R.id.tvMessageInfo;
      TextView tvMessageInfo = rootView.findViewById(id);
      if (tvMessageInfo == null) {
        break missingId;
      }

      return new HelpChartsDialogBinding((RelativeLayout) rootView, bHelpChartsOk, tvMessageInfo);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID is unknown to the root's
    // Resources; that exception would then replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
