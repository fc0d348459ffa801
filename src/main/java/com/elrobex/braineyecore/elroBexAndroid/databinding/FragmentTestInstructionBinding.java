/*
 * Binds the fragment_test_instruction layout, exposing its seven child views and its
 * ConstraintLayout root as typed fields. The inflate overloads inflate the layout and call bind,
 * which looks up each view by id. bind then either constructs the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentTestInstructionBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final View step1Circle;

  @NonNull
  public final View step2Circle;

  @NonNull
  public final View step3Circle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after all seven lookups succeed, so every field is non-null.
   */
  private FragmentTestInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatTextView nextTv, @NonNull ProgressBar pb,
      @NonNull View step1Circle, @NonNull View step2Circle, @NonNull View step3Circle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.nextTv = nextTv;
    this.pb = pb;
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
  public static FragmentTestInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent only lets the inflater build suitable layout params
    // for the root, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_test_instruction, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestInstructionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The first lookup that returns null breaks out with id naming that view, so later views are
    // skipped.
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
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

      // The cast requires a ConstraintLayout root. Any root holding these seven ids with matching
      // types would bind.
      return new FragmentTestInstructionBinding((ConstraintLayout) rootView, closeIv, nextTv, pb,
          step1Circle, step2Circle, step3Circle, viewPager);
    }
    // The message uses the package:type/entry form, for example "<package>:id/view_pager" when the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
