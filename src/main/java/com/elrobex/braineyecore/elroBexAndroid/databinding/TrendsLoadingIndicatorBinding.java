/*
 * Binds the trends_loading_indicator layout: a text view and a ProgressBar under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind finds loading_tv and then
 * progress_indicator, building the binding only if both exist, and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Created only through bind, so both views are always non-null.
 */
public final class TrendsLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loadingTv;

  @NonNull
  public final ProgressBar progressIndicator;

  private TrendsLoadingIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView loadingTv, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.loadingTv = loadingTv;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent.
   */
  @NonNull
  public static TrendsLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned to bind.
    View root = inflater.inflate(R.layout.trends_loading_indicator, parent, false);
    // addView is called on parent directly, so it must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendsLoadingIndicatorBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      // Two lookups in order; if loading_tv is absent, progress_indicator is never checked.
      id = R.id.loading_tv;
      AppCompatTextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or this throws ClassCastException.
      return new TrendsLoadingIndicatorBinding((ConstraintLayout) rootView, loadingTv,
          progressIndicator);
    }
    // Turns the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
