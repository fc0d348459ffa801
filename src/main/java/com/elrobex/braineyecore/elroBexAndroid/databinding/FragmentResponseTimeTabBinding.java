/*
 * Gives typed access to the response-time tab's views, loaded from the fragment_response_time_tab
 * layout, whose root is a ScrollView. Both inflate overloads inflate the layout unattached and
 * pass its root to bind. bind checks each required child by ID and wraps the about-trends part and
 * the loading indicator in their own bindings. A missing view ends in a NullPointerException that
 * names its ID.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Only bind creates instances, and only after all five children have been found, so no field is
 * ever null.
 */
public final class FragmentResponseTimeTabBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a nested binding, so the about-trends part's own views are reached through this
   * object.
   */
  @NonNull
  public final AboutTrendsPartBinding aboutTrendsCl;

  @NonNull
  public final FrameLayout insightsFl;

  @NonNull
  public final ConstraintLayout loadingAndGraphWrapper;

  @NonNull
  public final TrendsLoadingIndicatorBinding loadingCl;

  @NonNull
  public final FragmentContainerView trendsGraphFragment;

  private FragmentResponseTimeTabBinding(@NonNull ScrollView rootView,
      @NonNull AboutTrendsPartBinding aboutTrendsCl, @NonNull FrameLayout insightsFl,
      @NonNull ConstraintLayout loadingAndGraphWrapper,
      @NonNull TrendsLoadingIndicatorBinding loadingCl,
      @NonNull FragmentContainerView trendsGraphFragment) {
    this.rootView = rootView;
    this.aboutTrendsCl = aboutTrendsCl;
    this.insightsFl = insightsFl;
    this.loadingAndGraphWrapper = loadingAndGraphWrapper;
    this.loadingCl = loadingCl;
    this.trendsGraphFragment = trendsGraphFragment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResponseTimeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResponseTimeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout root itself. When attachToParent is true
    // the parent must be non-null, because it is added to the parent by hand.
    View root = inflater.inflate(R.layout.fragment_response_time_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResponseTimeTabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before every lookup, so a break leaves it holding the first ID, in this order,
    // that could not be found.
    missingId: {
      id = R.id.about_trends_cl;
      View aboutTrendsCl = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrendsCl == null) {
        break missingId;
      }
      // AboutTrendsPartBinding.bind validates the part's inner views and can fail on its own
      // before the later lookups run.
      AboutTrendsPartBinding binding_aboutTrendsCl = AboutTrendsPartBinding.bind(aboutTrendsCl);

      id = R.id.insights_fl;
      FrameLayout insightsFl = ViewBindings.findChildViewById(rootView, id);
      if (insightsFl == null) {
        break missingId;
      }

      id = R.id.loadingAndGraphWrapper;
      ConstraintLayout loadingAndGraphWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loadingAndGraphWrapper == null) {
        break missingId;
      }

      id = R.id.loading_cl;
      View loadingCl = ViewBindings.findChildViewById(rootView, id);
      if (loadingCl == null) {
        break missingId;
      }
      // The loading indicator is bound the same way, so its inner views must also be present.
      TrendsLoadingIndicatorBinding binding_loadingCl = TrendsLoadingIndicatorBinding.bind(loadingCl);

      id = R.id.trendsGraphFragment;
      FragmentContainerView trendsGraphFragment = ViewBindings.findChildViewById(rootView, id);
      if (trendsGraphFragment == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ScrollView, matching the rootView field type.
      return new FragmentResponseTimeTabBinding((ScrollView) rootView, binding_aboutTrendsCl,
          insightsFl, loadingAndGraphWrapper, binding_loadingCl, trendsGraphFragment);
    }
    // The numeric ID is resolved to its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
