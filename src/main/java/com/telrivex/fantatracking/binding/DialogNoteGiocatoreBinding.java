/*
 * Gives typed access to the views of the dialog_note_giocatore layout, whose root is a
 * RelativeLayout. inflate builds the layout and forwards its root to bind, which checks four child
 * IDs in order. bind then either passes the views to the private constructor or throws with the
 * resource name of the first ID it could not find.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrivex.fantatracking.R;

public final class DialogNoteGiocatoreBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.bDeleteNoteGiocatore and typed as TextView, as is saveNoteButton, which comes
   * from R.id.bSalvaNoteGiocatore.
   */
  @NonNull
  public final TextView deleteNoteButton;

  @NonNull
  public final TextView saveNoteButton;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final LinearLayout noteLayout;

  private DialogNoteGiocatoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteNoteButton, @NonNull TextView saveNoteButton,
      @NonNull EditText noteEditText, @NonNull LinearLayout noteLayout) {
    this.rootView = rootView;
    this.deleteNoteButton = deleteNoteButton;
    this.saveNoteButton = saveNoteButton;
    this.noteEditText = noteEditText;
    this.noteLayout = noteLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteGiocatoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteGiocatoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done by
    // addView, and the inflated root is what gets bound and returned.
    View root = inflater.inflate(R.layout.dialog_note_giocatore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteGiocatoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.bDeleteNoteGiocatore;
      TextView deleteNoteButton = rootView.findViewById(id);
      if (deleteNoteButton == null) {
        break missingId;
      }

      id = R.id.bSalvaNoteGiocatore;
      TextView saveNoteButton = rootView.findViewById(id);
      if (saveNoteButton == null) {
        break missingId;
      }

      id = R.id.etNoteGiocatore;
      EditText noteEditText = rootView.findViewById(id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.llNoteGiocatore;
      LinearLayout noteLayout = rootView.findViewById(id);
      if (noteLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root that is not a RelativeLayout
      // raises ClassCastException rather than the missing-view error.
      return new DialogNoteGiocatoreBinding((RelativeLayout) rootView, deleteNoteButton,
          saveNoteButton, noteEditText, noteLayout);
    }
    // Example: if etNoteGiocatore is missing, id still holds R.id.etNoteGiocatore, so that name is
    // reported even if llNoteGiocatore is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
