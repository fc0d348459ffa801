/*
 * Binds the fragment_accuracy_tab layout, whose root is a ScrollView. It holds a FrameLayout, a
 * ConstraintLayout wrapper, a FragmentContainerView and two nested bindings for sub-layouts. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds each child by id; for
 * the two sub-layout roots, it then calls that sub-layout's own bind, so its child views are
 * checked as well. Any missing view ends the whole bind with a NullPointerException, and no
 * partial binding is returned.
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

public final class FragmentAccuracyTabBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding, not a View: its own getRoot gives the view found under about_trends_cl.
   */
  @NonNull
  public final AboutTrendsPartBinding aboutTrendsCl;

  @NonNull
  public final FrameLayout insightsFl;

  @NonNull
  public final ConstraintLayout loadingAndGraphWrapper;

  /**
   * A nested binding built from the view with id loading_cl; its fields reach that sub-layout's
   * child views.
   */
  @NonNull
  public final TrendsLoadingIndicatorBinding loadingCl;

  @NonNull
  public final FragmentContainerView trendsGraphFragment;

  /**
   * Private, so instances come only from bind, with both nested bindings already built.
   */
  private FragmentAccuracyTabBinding(@NonNull ScrollView rootView,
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
  public static FragmentAccuracyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccuracyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ScrollView root, not the parent. The parent, if
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_accuracy_tab, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false and never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccuracyTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about_trends_cl;
      // The sub-layout root is fetched as a plain View because AboutTrendsPartBinding.bind
      // performs its own typed lookups.
      View aboutTrendsCl = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrendsCl == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so a view missing inside the sub-layout
      // throws from AboutTrendsPartBinding.bind before insights_fl is even checked.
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
      // Found as a plain View and then handed to TrendsLoadingIndicatorBinding.bind, which throws
      // its own exception if one of its children is missing.
      View loadingCl = ViewBindings.findChildViewById(rootView, id);
      if (loadingCl == null) {
        break missingId;
      }
      TrendsLoadingIndicatorBinding binding_loadingCl = TrendsLoadingIndicatorBinding.bind(loadingCl);

      id = R.id.trendsGraphFragment;
      FragmentContainerView trendsGraphFragment = ViewBindings.findChildViewById(rootView, id);
      if (trendsGraphFragment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView, and the nested bindings are passed
      // in place of their raw views.
      return new FragmentAccuracyTabBinding((ScrollView) rootView, binding_aboutTrendsCl, insightsFl,
          loadingAndGraphWrapper, binding_loadingCl, trendsGraphFragment);
    }
    // id still holds the lookup that failed here. A failure inside a nested bind never reaches
    // this line, because that bind throws first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
