/*
 * Wraps the role_limits layout: a RelativeLayout root, also stored as rlRoleLimits, holding four
 * EditText fields and three TextViews bound as bRoleLimitCancel, bRoleLimitReset and
 * bRoleLimitSave. inflate inflates detached, attaches when asked and then calls bind, which
 * returns a binding only if all seven children are found and otherwise throws naming the first
 * missing ID.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

/**
 * Holds typed references to the views of the role_limits layout. Instances come only from
 * bind, which checks every lookup first, so no field is ever null.
 */
public final class RoleLimitsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoleLimits;

  @NonNull
  public final EditText etLimitPortieri;

  @NonNull
  public final EditText etLimitDifensori;

  @NonNull
  public final EditText etLimitCentrocampisti;

  @NonNull
  public final EditText etLimitAttaccanti;

  /**
   * Typed as TextView, like the other two b-prefixed fields, so callers get only TextView methods
   * on them.
   */
  @NonNull
  public final TextView bRoleLimitCancel;

  @NonNull
  public final TextView bRoleLimitReset;

  @NonNull
  public final TextView bRoleLimitSave;

  /**
   * Called only by bind after every lookup has succeeded; rootView and rlRoleLimits receive the
   * same instance.
   */
  private RoleLimitsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRoleLimits,
      @NonNull EditText etLimitPortieri, @NonNull EditText etLimitDifensori,
      @NonNull EditText etLimitCentrocampisti, @NonNull EditText etLimitAttaccanti,
      @NonNull TextView bRoleLimitCancel, @NonNull TextView bRoleLimitReset,
      @NonNull TextView bRoleLimitSave) {
    this.rootView = rootView;
    this.rlRoleLimits = rlRoleLimits;
    this.etLimitPortieri = etLimitPortieri;
    this.etLimitDifensori = etLimitDifensori;
    this.etLimitCentrocampisti = etLimitCentrocampisti;
    this.etLimitAttaccanti = etLimitAttaccanti;
    this.bRoleLimitCancel = bRoleLimitCancel;
    this.bRoleLimitReset = bRoleLimitReset;
    this.bRoleLimitSave = bRoleLimitSave;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always sees the new root; the explicit addView below does
    // the attaching and throws if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.role_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleLimitsBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // The first lookup returning null breaks out with id still set to it; the four EditText IDs
    // are checked before the three TextView IDs, so a layout missing both kinds reports an
    // EditText ID.
    missingId: {
      // The root view itself carries this ID, so it is cast rather than looked up.
      RelativeLayout rlRoleLimits = (RelativeLayout) rootView;

      id = R.id.etLimitPortieri;
      EditText etLimitPortieri = rootView.findViewById(id);
      if (etLimitPortieri == null) {
        break missingId;
      }

      id = R.id.etLimitDifensori;
      EditText etLimitDifensori = rootView.findViewById(id);
      if (etLimitDifensori == null) {
        break missingId;
      }

      id = R.id.etLimitCentrocampisti;
      EditText etLimitCentrocampisti = rootView.findViewById(id);
      if (etLimitCentrocampisti == null) {
        break missingId;
      }

      id = R.id.etLimitAttaccanti;
      EditText etLimitAttaccanti = rootView.findViewById(id);
      if (etLimitAttaccanti == null) {
        break missingId;
      }

      id = R.id.bRoleLimitCancel;
      TextView bRoleLimitCancel = rootView.findViewById(id);
      if (bRoleLimitCancel == null) {
        break missingId;
      }

      id = R.id.bRoleLimitReset;
      TextView bRoleLimitReset = rootView.findViewById(id);
      if (bRoleLimitReset == null) {
        break missingId;
      }

      id = R.id.bRoleLimitSave;
      TextView bRoleLimitSave = rootView.findViewById(id);
      if (bRoleLimitSave == null) {
        break missingId;
      }

      // The second cast of rootView gives the same object as rlRoleLimits.
      return new RoleLimitsBinding((RelativeLayout) rootView, rlRoleLimits, etLimitPortieri,
          etLimitDifensori, etLimitCentrocampisti, etLimitAttaccanti, bRoleLimitCancel,
          bRoleLimitReset, bRoleLimitSave);
    }
    // Only reachable by break, so id is set; getResourceName gives package:id/name, for example
    // ending id/bRoleLimitSave when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
