/*
 * Binds the fragment_failure layout to typed view references. inflate loads the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind looks up each required descendant by
 * id and throws as soon as one is absent. On success it returns an object holding the
 * ConstraintLayout root plus one final public field per view, so callers read fields instead of
 * calling findViewById. The constructor is private, so every instance comes through bind, which
 * expects a ConstraintLayout root containing all 27 looked-up ids.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class FragmentFailureBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot, the one method
   * ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor. It keeps pointing at the view
   * found in this hierarchy for the life of the binding, and inflating again yields a new binding
   * rather than updating these fields.
   */
  @NonNull
  public final AppCompatImageView alertIv;

  @NonNull
  public final View bottomSpace;

  /**
   * bullet1 to bullet6 and bulletContent1 to bulletContent6 are twelve separate required lookups
   * in bind. None is optional, so removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatTextView bullet1;

  @NonNull
  public final AppCompatTextView bullet2;

  @NonNull
  public final AppCompatTextView bullet3;

  @NonNull
  public final AppCompatTextView bullet4;

  @NonNull
  public final AppCompatTextView bullet5;

  @NonNull
  public final AppCompatTextView bullet6;

  @NonNull
  public final AppCompatTextView bulletContent1;

  @NonNull
  public final AppCompatTextView bulletContent2;

  @NonNull
  public final AppCompatTextView bulletContent3;

  @NonNull
  public final AppCompatTextView bulletContent4;

  @NonNull
  public final AppCompatTextView bulletContent5;

  @NonNull
  public final AppCompatTextView bulletContent6;

  /**
   * Declared as ConstraintLayout, so the view carrying this id must be a ConstraintLayout or the
   * typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout bullets;

  @NonNull
  public final ScrollView bulletsScrollView;

  @NonNull
  public final AppCompatTextView endSessionTv;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView message2;

  @NonNull
  public final ProgressBar pb;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group plrWarningGroup;

  @NonNull
  public final AppCompatTextView plrWarningTv;

  @NonNull
  public final View plrWarningView;

  @NonNull
  public final AppCompatTextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tryAgainBtn;

  /**
   * Private, so instances come only from bind. It stores the references without checking them
   * because bind has already rejected every null lookup.
   */
  private FragmentFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertIv, @NonNull View bottomSpace,
      @NonNull AppCompatTextView bullet1, @NonNull AppCompatTextView bullet2,
      @NonNull AppCompatTextView bullet3, @NonNull AppCompatTextView bullet4,
      @NonNull AppCompatTextView bullet5, @NonNull AppCompatTextView bullet6,
      @NonNull AppCompatTextView bulletContent1, @NonNull AppCompatTextView bulletContent2,
      @NonNull AppCompatTextView bulletContent3, @NonNull AppCompatTextView bulletContent4,
      @NonNull AppCompatTextView bulletContent5, @NonNull AppCompatTextView bulletContent6,
      @NonNull ConstraintLayout bullets, @NonNull ScrollView bulletsScrollView,
      @NonNull AppCompatTextView endSessionTv, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView message2, @NonNull ProgressBar pb,
      @NonNull Group plrWarningGroup, @NonNull AppCompatTextView plrWarningTv,
      @NonNull View plrWarningView, @NonNull AppCompatTextView skipBtn, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tryAgainBtn) {
    this.rootView = rootView;
    this.alertIv = alertIv;
    this.bottomSpace = bottomSpace;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.bullet6 = bullet6;
    this.bulletContent1 = bulletContent1;
    this.bulletContent2 = bulletContent2;
    this.bulletContent3 = bulletContent3;
    this.bulletContent4 = bulletContent4;
    this.bulletContent5 = bulletContent5;
    this.bulletContent6 = bulletContent6;
    this.bullets = bullets;
    this.bulletsScrollView = bulletsScrollView;
    this.endSessionTv = endSessionTv;
    this.image = image;
    this.message = message;
    this.message2 = message2;
    this.pb = pb;
    this.plrWarningGroup = plrWarningGroup;
    this.plrWarningTv = plrWarningTv;
    this.plrWarningView = plrWarningView;
    this.skipBtn = skipBtn;
    this.title = title;
    this.tryAgainBtn = tryAgainBtn;
  }

  /**
   * Returns the same view that was handed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the root's layout params are not resolved
   * against any parent.
   */
  @NonNull
  public static FragmentFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false and attaches by hand afterwards, so root is the
    // layout's own top view and not the parent. Passing parent still lets the inflater build
    // layout params of the parent's type.
    View root = inflater.inflate(R.layout.fragment_failure, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id still throws even though the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated hierarchy, not only one produced by inflate. The only
   * requirements are a ConstraintLayout root and every id below present with a matching view type.
   */
  @NonNull
  public static FragmentFailureBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id set.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the failing value. Only the return inside the block avoids the throw.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both alert_iv and title are
      // absent, only alert_iv is reported.
      id = R.id.alert_iv;
      AppCompatImageView alertIv = ViewBindings.findChildViewById(rootView, id);
      if (alertIv == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bullet1;
      AppCompatTextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet2;
      AppCompatTextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet3;
      AppCompatTextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet4;
      AppCompatTextView bullet4 = ViewBindings.findChildViewById(rootView, id);
      if (bullet4 == null) {
        break missingId;
      }

      id = R.id.bullet5;
      AppCompatTextView bullet5 = ViewBindings.findChildViewById(rootView, id);
      if (bullet5 == null) {
        break missingId;
      }

      id = R.id.bullet6;
      AppCompatTextView bullet6 = ViewBindings.findChildViewById(rootView, id);
      if (bullet6 == null) {
        break missingId;
      }

      id = R.id.bullet_content_1;
      AppCompatTextView bulletContent1 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent1 == null) {
        break missingId;
      }

      id = R.id.bullet_content_2;
      AppCompatTextView bulletContent2 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent2 == null) {
        break missingId;
      }

      id = R.id.bullet_content_3;
      AppCompatTextView bulletContent3 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent3 == null) {
        break missingId;
      }

      id = R.id.bullet_content_4;
      AppCompatTextView bulletContent4 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent4 == null) {
        break missingId;
      }

      id = R.id.bullet_content_5;
      AppCompatTextView bulletContent5 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent5 == null) {
        break missingId;
      }

      id = R.id.bullet_content_6;
      AppCompatTextView bulletContent6 = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent6 == null) {
        break missingId;
      }

      id = R.id.bullets;
      ConstraintLayout bullets = ViewBindings.findChildViewById(rootView, id);
      if (bullets == null) {
        break missingId;
      }

      id = R.id.bulletsScrollView;
      ScrollView bulletsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bulletsScrollView == null) {
        break missingId;
      }

      id = R.id.end_session_tv;
      AppCompatTextView endSessionTv = ViewBindings.findChildViewById(rootView, id);
      if (endSessionTv == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      AppCompatTextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.plr_warning_group;
      Group plrWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (plrWarningGroup == null) {
        break missingId;
      }

      id = R.id.plr_warning_tv;
      AppCompatTextView plrWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (plrWarningTv == null) {
        break missingId;
      }

      id = R.id.plr_warning_view;
      View plrWarningView = ViewBindings.findChildViewById(rootView, id);
      if (plrWarningView == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      AppCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_again_btn;
      AppCompatTextView tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after all 27 lookups succeeded.
      return new FragmentFailureBinding((ConstraintLayout) rootView, alertIv, bottomSpace, bullet1,
          bullet2, bullet3, bullet4, bullet5, bullet6, bulletContent1, bulletContent2,
          bulletContent3, bulletContent4, bulletContent5, bulletContent6, bullets, bulletsScrollView,
          endSessionTv, image, message, message2, pb, plrWarningGroup, plrWarningTv, plrWarningView,
          skipBtn, title, tryAgainBtn);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // try_again_btn yields a message ending in ":id/try_again_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with a null field, keeps the guarantee that
    // every public field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
