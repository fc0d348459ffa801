/*
 * Binds the fragment_success layout: it inflates the layout or accepts an existing root, and hands
 * typed references to its fifteen child views to callers. bind looks the views up one after
 * another by id. It returns a new binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id that was not found. The root and all child references
 * are final, so a binding keeps pointing at the views of the root it was made from.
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

public final class FragmentSuccessBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. The public fields below are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The dividers are typed as plain View, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView nextTestTv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppCompatTextView resultTv;

  @NonNull
  public final AppCompatTextView skipViewResults;

  @NonNull
  public final AppCompatImageView step1Iv;

  @NonNull
  public final AppCompatImageView step2Iv;

  @NonNull
  public final AppCompatTextView step3Tv;

  @NonNull
  public final AppCompatTextView test1NameTv;

  @NonNull
  public final AppCompatTextView test1Tv;

  @NonNull
  public final AppCompatTextView test2NameTv;

  @NonNull
  public final AppCompatTextView test2Tv;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, after every view has been found, and no field can
   * be null.
   */
  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView nextTestTv, @NonNull ProgressBar pb,
      @NonNull AppCompatTextView resultTv, @NonNull AppCompatTextView skipViewResults,
      @NonNull AppCompatImageView step1Iv, @NonNull AppCompatImageView step2Iv,
      @NonNull AppCompatTextView step3Tv, @NonNull AppCompatTextView test1NameTv,
      @NonNull AppCompatTextView test1Tv, @NonNull AppCompatTextView test2NameTv,
      @NonNull AppCompatTextView test2Tv, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.message = message;
    this.nextTestTv = nextTestTv;
    this.pb = pb;
    this.resultTv = resultTv;
    this.skipViewResults = skipViewResults;
    this.step1Iv = step1Iv;
    this.step2Iv = step2Iv;
    this.step3Tv = step3Tv;
    this.test1NameTv = test1NameTv;
    this.test1Tv = test1Tv;
    this.test2NameTv = test2NameTv;
    this.test2Tv = test2Tv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must add the returned root to a hierarchy, and it has no
    // container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent is passed only so the inflater can give the root
    // layout params for that container, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order. The first null result breaks out with id still naming that view,
    // so later views are not looked up, and only one missing id is ever reported.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.next_test_tv;
      AppCompatTextView nextTestTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTestTv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.result_tv;
      AppCompatTextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.skip_view_results;
      AppCompatTextView skipViewResults = ViewBindings.findChildViewById(rootView, id);
      if (skipViewResults == null) {
        break missingId;
      }

      id = R.id.step1_iv;
      AppCompatImageView step1Iv = ViewBindings.findChildViewById(rootView, id);
      if (step1Iv == null) {
        break missingId;
      }

      id = R.id.step2_iv;
      AppCompatImageView step2Iv = ViewBindings.findChildViewById(rootView, id);
      if (step2Iv == null) {
        break missingId;
      }

      id = R.id.step3_tv;
      AppCompatTextView step3Tv = ViewBindings.findChildViewById(rootView, id);
      if (step3Tv == null) {
        break missingId;
      }

      id = R.id.test1_name_tv;
      AppCompatTextView test1NameTv = ViewBindings.findChildViewById(rootView, id);
      if (test1NameTv == null) {
        break missingId;
      }

      id = R.id.test1_tv;
      AppCompatTextView test1Tv = ViewBindings.findChildViewById(rootView, id);
      if (test1Tv == null) {
        break missingId;
      }

      id = R.id.test2_name_tv;
      AppCompatTextView test2NameTv = ViewBindings.findChildViewById(rootView, id);
      if (test2NameTv == null) {
        break missingId;
      }

      id = R.id.test2_tv;
      AppCompatTextView test2Tv = ViewBindings.findChildViewById(rootView, id);
      if (test2Tv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. bind accepts any root containing all fifteen
      // ids with matching types, not only this layout's.
      return new FragmentSuccessBinding((ConstraintLayout) rootView, divider1, divider2, message,
          nextTestTv, pb, resultTv, skipViewResults, step1Iv, step2Iv, step3Tv, test1NameTv,
          test1Tv, test2NameTv, test2Tv, title);
    }
    // getResourceName yields package:type/entry, so a missing skip_view_results reads "Missing
    // required view with ID: <package>:id/skip_view_results".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
