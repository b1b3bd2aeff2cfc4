/*
 * Binds four views of the dialog_elimina_fanta layout to final fields: the cancel and OK
 * TextViews, a LinearLayout and a name TextView. The RelativeLayout root stays private behind
 * getRoot. Every path to an instance passes through bind, which checks the four IDs in declaration
 * order and throws NullPointerException naming the first one it cannot find.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class EliminaFantaDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bEliminaCancel;

  @NonNull
  public final TextView bEliminaOk;

  @NonNull
  public final LinearLayout llEliminaFanta;

  @NonNull
  public final TextView tvNomeEliminaFanta;

  private EliminaFantaDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bEliminaCancel, @NonNull TextView bEliminaOk,
      @NonNull LinearLayout llEliminaFanta, @NonNull TextView tvNomeEliminaFanta) {
    this.rootView = rootView;
    this.bEliminaCancel = bEliminaCancel;
    this.bEliminaOk = bEliminaOk;
    this.llEliminaFanta = llEliminaFanta;
    this.tvNomeEliminaFanta = tvNomeEliminaFanta;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EliminaFantaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EliminaFantaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. With attachToParent true it is
    // then added to parent after that parent's existing children.
    View root = inflater.inflate(R.layout.dialog_elimina_fanta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EliminaFantaDialogBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so a missing view can be named in the error.
    int id;
    // Example: if only llEliminaFanta and tvNomeEliminaFanta are absent, the walk breaks at
    // llEliminaFanta, id still holds that ID, and the message names it alone.
    missingId: {
      id = R.id.bEliminaCancel;
      TextView bEliminaCancel = rootView.findViewById(id);
      if (bEliminaCancel == null) {
        break missingId;
      }

      id = R.id.bEliminaOk;
      TextView bEliminaOk = rootView.findViewById(id);
      if (bEliminaOk == null) {
        break missingId;
      }

      id = R.id.llEliminaFanta;
      LinearLayout llEliminaFanta = rootView.findViewById(id);
      if (llEliminaFanta == null) {
        break missingId;
      }

      id = R.id.tvNomeEliminaFanta;
      TextView tvNomeEliminaFanta = rootView.findViewById(id);
      if (tvNomeEliminaFanta == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, so a root that is not a RelativeLayout
      // throws ClassCastException only after all four lookups have succeeded.
      return new EliminaFantaDialogBinding((RelativeLayout) rootView, bEliminaCancel, bEliminaOk,
          llEliminaFanta, tvNomeEliminaFanta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
