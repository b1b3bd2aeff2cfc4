/*
 * Exposes the views of the activity_asta layout, including a TimerView and the image views beside
 * it, as public final fields. An instance comes only from bind, reached directly or through either
 * inflate overload. bind resolves the root and every child before the private constructor copies
 * them in, so callers never see a partly filled binding.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;
import com.telrivex.fantatracking.customViews.TimerView;

public final class AstaBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAstaAcquisto;

  @NonNull
  public final ImageView ivPauseTimer;

  @NonNull
  public final ImageView ivStartTimer;

  @NonNull
  public final ImageView ivStopTimer;

  @NonNull
  public final LinearLayout llAstaTimer;

  @NonNull
  public final RelativeLayout rlAsta;

  @NonNull
  public final TimerView timer;

  @NonNull
  public final TextView tvTimer;

  private AstaBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAstaAcquisto,
      @NonNull ImageView ivPauseTimer, @NonNull ImageView ivStartTimer,
      @NonNull ImageView ivStopTimer, @NonNull LinearLayout llAstaTimer,
      @NonNull RelativeLayout rlAsta, @NonNull TimerView timer, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.flAstaAcquisto = flAstaAcquisto;
    this.ivPauseTimer = ivPauseTimer;
    this.ivStartTimer = ivStartTimer;
    this.ivStopTimer = ivStopTimer;
    this.llAstaTimer = llAstaTimer;
    this.rlAsta = rlAsta;
    this.timer = timer;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AstaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AstaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives the same tree as
    // attaching during inflation. It also keeps bind working on the inflated root rather than on
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_asta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AstaBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so when several IDs are absent only
    // the earliest is reported, for example flAstaAcquisto before ivPauseTimer.
    missingId: {
      id = R.id.flAstaAcquisto;
      FrameLayout flAstaAcquisto = rootView.findViewById(id);
      if (flAstaAcquisto == null) {
        break missingId;
      }

      id = R.id.ivPauseTimer;
      ImageView ivPauseTimer = rootView.findViewById(id);
      if (ivPauseTimer == null) {
        break missingId;
      }

      id = R.id.ivStartTimer;
      ImageView ivStartTimer = rootView.findViewById(id);
      if (ivStartTimer == null) {
        break missingId;
      }

      id = R.id.ivStopTimer;
      ImageView ivStopTimer = rootView.findViewById(id);
      if (ivStopTimer == null) {
        break missingId;
      }

      id = R.id.llAstaTimer;
      LinearLayout llAstaTimer = rootView.findViewById(id);
      if (llAstaTimer == null) {
        break missingId;
      }

      RelativeLayout rlAsta = (RelativeLayout) rootView;

      id = R.id.timer;
      // Assigning to TimerView means the view under the timer ID must be that class or a subclass;
      // any other type raises ClassCastException here rather than failing the null check.
      TimerView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      return new AstaBinding((RelativeLayout) rootView, flAstaAcquisto, ivPauseTimer, ivStartTimer,
          ivStopTimer, llAstaTimer, rlAsta, timer, tvTimer);
    }
    // This code is reached only after a break, so id holds the ID that was missing, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
