/*
 * Gives typed access to the views of the dialog_ricerca_giocatore layout: a search field, two
 * icons, a results recycler, a text view, a plain view and the LinearLayout root. inflate builds
 * the layout and forwards the root to bind, which checks six child IDs in order. bind then either
 * passes the views to the private constructor or throws with the resource name of the first ID it
 * could not find.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivex.fantatracking.R;

public final class DialogRicercaGiocatoreBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  /**
   * clearSearchIcon comes from ivCleanSearchText and searchIcon from ivPlayerSearch; the field
   * names do not follow the ID names.
   */
  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView searchResultsRecycler;

  @NonNull
  public final TextView noSearchResultText;

  /**
   * Bound to R.id.vTrianglePlayerSearch and typed only as View.
   */
  @NonNull
  public final View triangleView;

  private DialogRicercaGiocatoreBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchEditText, @NonNull ImageView clearSearchIcon,
      @NonNull ImageView searchIcon, @NonNull RecyclerView searchResultsRecycler,
      @NonNull TextView noSearchResultText, @NonNull View triangleView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.clearSearchIcon = clearSearchIcon;
    this.searchIcon = searchIcon;
    this.searchResultsRecycler = searchResultsRecycler;
    this.noSearchResultText = noSearchResultText;
    this.triangleView = triangleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRicercaGiocatoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRicercaGiocatoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView does the
    // attaching, and the inflated root rather than the parent is bound and returned.
    View root = inflater.inflate(R.layout.dialog_ricerca_giocatore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRicercaGiocatoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.etSearchPlayer;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.ivCleanSearchText;
      ImageView clearSearchIcon = rootView.findViewById(id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayerSearch;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // Looked up after both icons, so a missing icon is reported before a missing recycler.
      id = R.id.rvSearchPlayerResult;
      RecyclerView searchResultsRecycler = rootView.findViewById(id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.tvSearchPlayerNoResult;
      TextView noSearchResultText = rootView.findViewById(id);
      if (noSearchResultText == null) {
        break missingId;
      }

      id = R.id.vTrianglePlayerSearch;
      View triangleView = rootView.findViewById(id);
      if (triangleView == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-view error.
      return new DialogRicercaGiocatoreBinding((LinearLayout) rootView, searchEditText,
          clearSearchIcon, searchIcon, searchResultsRecycler, noSearchResultText, triangleView);
    }
    // Example: if rvSearchPlayerResult is absent, id still equals R.id.rvSearchPlayerResult, and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
