/*
 * Inflates the dialog_ads_or_purchase layout and holds typed references to its six child views, so
 * callers can reach them without repeated lookups. Both inflate overloads lead to bind, which
 * finds each child by id in a fixed order and builds the binding only when all six are found. The
 * first id that finds no view stops the lookups and becomes a NullPointerException naming that
 * resource, so a layout edit that drops a view fails at bind time.
 */
package com.telrivex.fantatracking.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivex.fantatracking.R;

public final class AdsOrPurchaseDialogBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout's top element must be one, or a
   * ClassCastException is thrown instead of the missing-view error.
   */
  private final RelativeLayout rootView;

  public final TextView alternativeButton;

  public final TextView alternativeExplanation;

  public final LinearLayout adsOrPurchaseLayout;

  public final ProgressBar loadingProgress;

  public final TextView purchaseButton;

  public final TextView purchasePrice;

  private AdsOrPurchaseDialogBinding(RelativeLayout rootView,
      TextView alternativeButton, TextView purchaseButton,
      LinearLayout adsOrPurchaseLayout, ProgressBar loadingProgress,
      TextView alternativeExplanation, TextView purchasePrice) {
    this.rootView = rootView;
    this.alternativeButton = alternativeButton;
    this.purchaseButton = purchaseButton;
    this.adsOrPurchaseLayout = adsOrPurchaseLayout;
    this.loadingProgress = loadingProgress;
    this.alternativeExplanation = alternativeExplanation;
    this.purchasePrice = purchasePrice;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attach, the root is inflated without parent layout params and stays
   * detached.
   */
  public static AdsOrPurchaseDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdsOrPurchaseDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while the root stays
    // detached; it is added below only on request, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ads_or_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdsOrPurchaseDialogBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bAlternative;
      TextView alternativeButton = rootView.findViewById(id);
      if (alternativeButton == null) {
        break missingId;
      }

      id = R.id.bPurchase;
      TextView purchaseButton = rootView.findViewById(id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.llAdsOrPurchase;
      LinearLayout adsOrPurchaseLayout = rootView.findViewById(id);
      if (adsOrPurchaseLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tvAlternativeExplaination;
      TextView alternativeExplanation = rootView.findViewById(id);
      if (alternativeExplanation == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrice;
      TextView purchasePrice = rootView.findViewById(id);
      if (purchasePrice == null) {
        break missingId;
      }

      return new AdsOrPurchaseDialogBinding((RelativeLayout) rootView, alternativeButton,
          purchaseButton, adsOrPurchaseLayout, loadingProgress, alternativeExplanation,
          purchasePrice);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, a
    // missing bPurchase gives a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
