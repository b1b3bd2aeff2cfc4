/*
 * Binds the activity_nuova_asta layout, whose root is a LinearLayout, to its views: two Buttons,
 * two EditTexts, a Spinner, two ToggleButtons and the root itself. inflate creates the layout and
 * hands it to bind, which looks up the child views in a fixed order and throws on the first
 * missing one. The binding is built only when every lookup succeeds.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class NuovaAstaBinding {

  private final LinearLayout rootView;

  public final Button btnBack;

  public final EditText creditiIniziali;

  public final Button iniziaFanta;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so it
   * exposes the root as a public field.
   */
  public final LinearLayout layout;

  public final EditText nomeFanta;

  public final Spinner numeroPartecipanti;

  public final ToggleButton tbClassicNuovaAsta;

  public final ToggleButton tbMantraNuovaAsta;

  private NuovaAstaBinding(LinearLayout rootView, Button btnBack, EditText creditiIniziali,
      Button iniziaFanta, LinearLayout layout, EditText nomeFanta, Spinner numeroPartecipanti,
      ToggleButton tbClassicNuovaAsta, ToggleButton tbMantraNuovaAsta) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.creditiIniziali = creditiIniziali;
    this.iniziaFanta = iniziaFanta;
    this.layout = layout;
    this.nomeFanta = nomeFanta;
    this.numeroPartecipanti = numeroPartecipanti;
    this.tbClassicNuovaAsta = tbClassicNuovaAsta;
    this.tbMantraNuovaAsta = tbMantraNuovaAsta;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuovaAstaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuovaAstaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_nuova_asta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuovaAstaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names do not all follow the IDs: btnBack is read from R.id.back, and
      // numeroPartecipanti from numero_partecipanti.
      id = R.id.back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.crediti_iniziali;
      EditText creditiIniziali = rootView.findViewById(id);
      if (creditiIniziali == null) {
        break missingId;
      }

      id = R.id.inizia_fanta;
      Button iniziaFanta = rootView.findViewById(id);
      if (iniziaFanta == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot break out of the block and leaves id
      // unchanged. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.nome_fanta;
      EditText nomeFanta = rootView.findViewById(id);
      if (nomeFanta == null) {
        break missingId;
      }

      id = R.id.numero_partecipanti;
      Spinner numeroPartecipanti = rootView.findViewById(id);
      if (numeroPartecipanti == null) {
        break missingId;
      }

      id = R.id.tbClassicNuovaAsta;
      ToggleButton tbClassicNuovaAsta = rootView.findViewById(id);
      if (tbClassicNuovaAsta == null) {
        break missingId;
      }

      id = R.id.tbMantraNuovaAsta;
      ToggleButton tbMantraNuovaAsta = rootView.findViewById(id);
      if (tbMantraNuovaAsta == null) {
        break missingId;
      }

      return new NuovaAstaBinding((LinearLayout) rootView, btnBack, creditiIniziali, iniziaFanta,
          layout, nomeFanta, numeroPartecipanti, tbClassicNuovaAsta, tbMantraNuovaAsta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
