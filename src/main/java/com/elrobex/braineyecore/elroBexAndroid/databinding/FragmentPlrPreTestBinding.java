/*
 * Binds the fragment_plr_pre_test layout's views to typed final fields and follows an
 * inflate-then-bind path. inflate builds the tree, bind checks each required id beneath the root
 * in a fixed order, and the private constructor receives only non-null views. A missing id makes
 * bind throw a NullPointerException naming that id instead of returning a partial binding. getRoot
 * hands back the root ConstraintLayout that bind was given.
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
import androidx.viewpager2.widget.ViewPager2;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Every field is assigned once, in the constructor, and only bind constructs instances.
 */
public final class FragmentPlrPreTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bodyTv;

  @NonNull
  public final AppCompatImageView closeOrBackIv;

  @NonNull
  public final AppCompatTextView endSessionTv;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppCompatTextView positiveButton;

  @NonNull
  public final AppCompatTextView seeInstructionsTv;

  /**
   * Typed as plain View, so any widget class under step_1_circle satisfies bind; the same holds
   * for the other two step circles.
   */
  @NonNull
  public final View step1Circle;

  @NonNull
  public final View step2Circle;

  @NonNull
  public final View step3Circle;

  @NonNull
  public final AppCompatTextView testNumber;

  @NonNull
  public final AppCompatTextView title;

  /**
   * bind's assignment casts to the androidx ViewPager2 class, so a different pager class under
   * view_pager throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPlrPreTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bodyTv, @NonNull AppCompatImageView closeOrBackIv,
      @NonNull AppCompatTextView endSessionTv, @NonNull AppCompatImageView icon,
      @NonNull ProgressBar pb, @NonNull AppCompatTextView positiveButton,
      @NonNull AppCompatTextView seeInstructionsTv, @NonNull View step1Circle,
      @NonNull View step2Circle, @NonNull View step3Circle, @NonNull AppCompatTextView testNumber,
      @NonNull AppCompatTextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bodyTv = bodyTv;
    this.closeOrBackIv = closeOrBackIv;
    this.endSessionTv = endSessionTv;
    this.icon = icon;
    this.pb = pb;
    this.positiveButton = positiveButton;
    this.seeInstructionsTv = seeInstructionsTv;
    this.step1Circle = step1Circle;
    this.step2Circle = step2Circle;
    this.step3Circle = step3Circle;
    this.testNumber = testNumber;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlrPreTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlrPreTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout root, not parent; attachment, if
    // requested, follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_plr_pre_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlrPreTestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return and reaches the throw with id set to the lookup that failed;
    // earlier lookups win, so if body_tv and title are both absent, only body_tv is named.
    missingId: {
      id = R.id.body_tv;
      AppCompatTextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.close_or_back_iv;
      AppCompatImageView closeOrBackIv = ViewBindings.findChildViewById(rootView, id);
      if (closeOrBackIv == null) {
        break missingId;
      }

      id = R.id.end_session_tv;
      AppCompatTextView endSessionTv = ViewBindings.findChildViewById(rootView, id);
      if (endSessionTv == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.positive_button;
      AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.see_instructions_tv;
      AppCompatTextView seeInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (seeInstructionsTv == null) {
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

      // The id is written in camel case, unlike the snake-case ids around it, and the field name
      // mirrors it, so renaming it in the layout changes both.
      id = R.id.testNumber;
      AppCompatTextView testNumber = ViewBindings.findChildViewById(rootView, id);
      if (testNumber == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentPlrPreTestBinding((ConstraintLayout) rootView, bodyTv, closeOrBackIv,
          endSessionTv, icon, pb, positiveButton, seeInstructionsTv, step1Circle, step2Circle,
          step3Circle, testNumber, title, viewPager);
    }
    // Converts the failing id to its package:id/name form for the message; for example, an absent
    // view_pager yields a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
