/*
 * Gives typed, non-null access to seven views of the fragment_trends layout under a
 * ConstraintLayout root. inflate expands the layout and calls bind, which must find every listed
 * ID before the private constructor runs. A missing view ends in a NullPointerException naming its
 * resource.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elrobex.braineyecore.elroBexAndroid.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTrendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarAl;

  @NonNull
  public final AppCompatImageView backIcn;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout trendsTl;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The views arrive in bind's lookup order. All seven parameter types are distinct and none is
   * assignable to another, so a swapped argument fails to compile.
   */
  private FragmentTrendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarAl, @NonNull AppCompatImageView backIcn,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatTextView title,
      @NonNull MaterialToolbar toolbar, @NonNull TabLayout trendsTl,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbarAl = appbarAl;
    this.backIcn = backIcn;
    this.fragmentContainer = fragmentContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.trendsTl = trendsTl;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view whose root layout attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root that bind needs; parent
    // only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_trends, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and the first null breaks out with id still set. For example, a missing
    // toolbar leaves id at R.id.toolbar, and the trends_tl and view_pager lookups never run.
    missingId: {
      id = R.id.appbar_al;
      AppBarLayout appbarAl = ViewBindings.findChildViewById(rootView, id);
      if (appbarAl == null) {
        break missingId;
      }

      id = R.id.back_icn;
      AppCompatImageView backIcn = ViewBindings.findChildViewById(rootView, id);
      if (backIcn == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The search covers only views below rootView, so a view with this ID elsewhere in the
      // window is not picked up.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trends_tl;
      TabLayout trendsTl = ViewBindings.findChildViewById(rootView, id);
      if (trendsTl == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even though all seven
      // lookups succeeded.
      return new FragmentTrendsBinding((ConstraintLayout) rootView, appbarAl, backIcn,
          fragmentContainer, title, toolbar, trendsTl, viewPager);
    }
    // Only reached after a break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
