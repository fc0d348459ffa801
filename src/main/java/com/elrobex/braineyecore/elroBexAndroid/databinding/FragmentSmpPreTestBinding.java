/*
 * Gives typed access to the fifteen child views of the fragment_smp_pre_test layout, plus its
 * ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind. bind
 * finds each view by id, builds the binding only when all of them are present, and otherwise
 * throws a NullPointerException carrying the resource name of the first missing id. Instances can
 * be created only through bind, and their fields never change afterwards.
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

public final class FragmentSmpPreTestBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. The public fields are the children found under it.
   */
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
   * The four step circles and stepBottomMargin are typed as plain View, so callers get only View
   * methods on them unless they cast.
   */
  @NonNull
  public final View step1Circle;

  @NonNull
  public final View step2Circle;

  @NonNull
  public final View step3Circle;

  @NonNull
  public final View step4Circle;

  @NonNull
  public final View stepBottomMargin;

  @NonNull
  public final AppCompatTextView testNumber;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reachable only from bind, which supplies a view for every parameter, so none of the fields can
   * be null.
   */
  private FragmentSmpPreTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bodyTv, @NonNull AppCompatImageView closeOrBackIv,
      @NonNull AppCompatTextView endSessionTv, @NonNull AppCompatImageView icon,
      @NonNull ProgressBar pb, @NonNull AppCompatTextView positiveButton,
      @NonNull AppCompatTextView seeInstructionsTv, @NonNull View step1Circle,
      @NonNull View step2Circle, @NonNull View step3Circle, @NonNull View step4Circle,
      @NonNull View stepBottomMargin, @NonNull AppCompatTextView testNumber,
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
    this.step4Circle = step4Circle;
    this.stepBottomMargin = stepBottomMargin;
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
  public static FragmentSmpPreTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root without container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmpPreTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only lets the inflater create fitting layout
    // params for the root, and attaching is handled by the check below.
    View root = inflater.inflate(R.layout.fragment_smp_pre_test, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmpPreTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching. The first failure breaks out of the block with id
    // set to that view's id, and the views after it are never looked up.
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

      // R.id.pb and R.id.title are the same id constants used by the other bindings here. The
      // search covers only the views under rootView, so bind must receive the root of this layout
      // to get this layout's views.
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

      id = R.id.step_4_circle;
      View step4Circle = ViewBindings.findChildViewById(rootView, id);
      if (step4Circle == null) {
        break missingId;
      }

      id = R.id.step_bottom_margin;
      View stepBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (stepBottomMargin == null) {
        break missingId;
      }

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

      // The cast requires a ConstraintLayout root. Any root whose children carry all fifteen ids
      // with matching types would pass, whichever layout it came from.
      return new FragmentSmpPreTestBinding((ConstraintLayout) rootView, bodyTv, closeOrBackIv,
          endSessionTv, icon, pb, positiveButton, seeInstructionsTv, step1Circle, step2Circle,
          step3Circle, step4Circle, stepBottomMargin, testNumber, title, viewPager);
    }
    // getResourceName gives package:type/entry. A missing view_pager would therefore read "Missing
    // required view with ID: <package>:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
