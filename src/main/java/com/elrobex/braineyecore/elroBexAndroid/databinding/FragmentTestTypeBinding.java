/*
 * Gives typed, non-null access to the sixteen child views of the fragment_test_type layout, whose
 * root must be a ConstraintLayout. The inflate overloads expand the layout and hand its root to
 * bind. bind looks up every required child by ID and passes them all to the private constructor,
 * so no instance can exist with a view missing. If a lookup fails, bind throws a
 * NullPointerException naming the first absent ID instead of returning. Callers then reach the
 * tree through getRoot and the public final fields.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class FragmentTestTypeBinding implements ViewBinding {
  /**
   * The root of the tree, kept private and returned by getRoot; every public field holds a view
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once, from a lookup in bind that was checked for null, so the NonNull
   * marks hold for every instance.
   */
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final View headKnockBorderView;

  @NonNull
  public final AppCompatTextView headKnockDescTv;

  @NonNull
  public final AppCompatImageView headKnockIv;

  @NonNull
  public final AppCompatImageView headKnockRadioIv;

  @NonNull
  public final AppCompatTextView headKnockTitleTv;

  @NonNull
  public final View headKnockView;

  @NonNull
  public final View healthCheckBorderView;

  @NonNull
  public final AppCompatTextView healthCheckDescTv;

  @NonNull
  public final AppCompatImageView healthCheckIv;

  @NonNull
  public final AppCompatImageView healthCheckRadioIv;

  @NonNull
  public final AppCompatTextView healthCheckTitleTv;

  @NonNull
  public final View healthCheckView;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private, so bind is the only way in. Argument order must match the call in bind, because
   * neighbouring parameters share types (for example headKnockIv and headKnockRadioIv are both
   * AppCompatImageView), so a swap would still compile.
   */
  private FragmentTestTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull View headKnockBorderView,
      @NonNull AppCompatTextView headKnockDescTv, @NonNull AppCompatImageView headKnockIv,
      @NonNull AppCompatImageView headKnockRadioIv, @NonNull AppCompatTextView headKnockTitleTv,
      @NonNull View headKnockView, @NonNull View healthCheckBorderView,
      @NonNull AppCompatTextView healthCheckDescTv, @NonNull AppCompatImageView healthCheckIv,
      @NonNull AppCompatImageView healthCheckRadioIv,
      @NonNull AppCompatTextView healthCheckTitleTv, @NonNull View healthCheckView,
      @NonNull AppCompatTextView nextTv, @NonNull ProgressBar pb,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.headKnockBorderView = headKnockBorderView;
    this.headKnockDescTv = headKnockDescTv;
    this.headKnockIv = headKnockIv;
    this.headKnockRadioIv = headKnockRadioIv;
    this.headKnockTitleTv = headKnockTitleTv;
    this.headKnockView = headKnockView;
    this.healthCheckBorderView = healthCheckBorderView;
    this.healthCheckDescTv = healthCheckDescTv;
    this.healthCheckIv = healthCheckIv;
    this.healthCheckRadioIv = healthCheckRadioIv;
    this.healthCheckTitleTv = healthCheckTitleTv;
    this.healthCheckView = healthCheckView;
    this.nextTv = nextTv;
    this.pb = pb;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind always
    // gets the right view; parent, if given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_test_type, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestTypeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that failed,
    // which the exception then reports.
    int id;
    // Labeled block used as an early exit: any null result breaks out past the constructor call.
    // Lookups run in a fixed order and stop at the first miss, so if both next_tv and title_tv
    // were absent, only next_tv is reported.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById searches the views under rootView and returns null when nothing matches.
      // A view with the right ID but a different class fails here with ClassCastException rather
      // than null.
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.head_knock_border_view;
      View headKnockBorderView = ViewBindings.findChildViewById(rootView, id);
      if (headKnockBorderView == null) {
        break missingId;
      }

      id = R.id.head_knock_desc_tv;
      AppCompatTextView headKnockDescTv = ViewBindings.findChildViewById(rootView, id);
      if (headKnockDescTv == null) {
        break missingId;
      }

      id = R.id.head_knock_iv;
      AppCompatImageView headKnockIv = ViewBindings.findChildViewById(rootView, id);
      if (headKnockIv == null) {
        break missingId;
      }

      id = R.id.head_knock_radio_iv;
      AppCompatImageView headKnockRadioIv = ViewBindings.findChildViewById(rootView, id);
      if (headKnockRadioIv == null) {
        break missingId;
      }

      id = R.id.head_knock_title_tv;
      AppCompatTextView headKnockTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headKnockTitleTv == null) {
        break missingId;
      }

      id = R.id.head_knock_view;
      View headKnockView = ViewBindings.findChildViewById(rootView, id);
      if (headKnockView == null) {
        break missingId;
      }

      id = R.id.health_check_border_view;
      View healthCheckBorderView = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckBorderView == null) {
        break missingId;
      }

      id = R.id.health_check_desc_tv;
      AppCompatTextView healthCheckDescTv = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckDescTv == null) {
        break missingId;
      }

      id = R.id.health_check_iv;
      AppCompatImageView healthCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckIv == null) {
        break missingId;
      }

      id = R.id.health_check_radio_iv;
      AppCompatImageView healthCheckRadioIv = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckRadioIv == null) {
        break missingId;
      }

      id = R.id.health_check_title_tv;
      AppCompatTextView healthCheckTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckTitleTv == null) {
        break missingId;
      }

      id = R.id.health_check_view;
      View healthCheckView = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckView == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentTestTypeBinding((ConstraintLayout) rootView, backIv,
          headKnockBorderView, headKnockDescTv, headKnockIv, headKnockRadioIv, headKnockTitleTv,
          headKnockView, healthCheckBorderView, healthCheckDescTv, healthCheckIv, healthCheckRadioIv,
          healthCheckTitleTv, healthCheckView, nextTv, pb, titleTv);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
