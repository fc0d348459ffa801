/*
 * Holds the score details screen's views as typed fields: a back icon, a Barrier, three step
 * circles and a ViewPager2. inflate inflates R.layout.fragment_score_details and passes the tree
 * to bind, which resolves each id in order and throws a NullPointerException naming the first one
 * not found, so a returned object never has a null field.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class FragmentScoreDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcn;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View step1Circle;

  @NonNull
  public final View step2Circle;

  @NonNull
  public final View step3Circle;

  /**
   * Only the pager itself is bound; the pages it shows come from whatever adapter the caller sets
   * on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentScoreDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcn, @NonNull Barrier barrier, @NonNull View step1Circle,
      @NonNull View step2Circle, @NonNull View step3Circle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backIcn = backIcn;
    this.barrier = barrier;
    this.step1Circle = step1Circle;
    this.step2Circle = step2Circle;
    this.step3Circle = step3Circle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in FragmentScoreBinding, attachToRoot stays false and attaching is done by hand, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_score_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // Same scheme as FragmentScoreBinding.bind: id tracks the lookup in progress so the error
    // below can name it.
    missingId: {
      id = R.id.back_icn;
      AppCompatImageView backIcn = ViewBindings.findChildViewById(rootView, id);
      if (backIcn == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.step_1_circle;
      View step1Circle = ViewBindings.findChildViewById(rootView, id);
      if (step1Circle == null) {
        break missingId;
      }

      id = R.id.step_2_circle;
      View step2Circle = ViewBindings.findChildViewById(rootView, id);
      if (step2Circle == null) {
        break missingId;
      }

      id = R.id.step_3_circle;
      View step3Circle = ViewBindings.findChildViewById(rootView, id);
      if (step3Circle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then throws ClassCastException.
      return new FragmentScoreDetailsBinding((ConstraintLayout) rootView, backIcn, barrier,
          step1Circle, step2Circle, step3Circle, viewPager);
    }
    // For example, if view_pager is absent, the five lookups before it succeed and the message
    // ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
