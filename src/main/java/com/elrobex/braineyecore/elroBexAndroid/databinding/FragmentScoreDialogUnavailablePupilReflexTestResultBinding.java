/*
 * Binds the fragment_score_dialog_unavailable_pupil_reflex_test_result layout to an object that
 * holds its root ConstraintLayout and typed references to fifteen required child views. Both
 * inflate overloads inflate the layout and pass the new tree to bind. bind finds each child by id
 * in a fixed order and builds the object only when every one is present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * All fields are final and set once by the private constructor, and instances come only from bind,
 * so no field is ever null once an instance exists.
 */
public final class FragmentScoreDialogUnavailablePupilReflexTestResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bullet1 to bullet5 and tv0 to tv5 are looked up as eleven distinct ids, and all are required.
   * There are five bullet views and six tv views, so the binding does not pair them one to one.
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
  public final AppCompatTextView descTv;

  /**
   * This is the only image view in the layout, and every other child is a text view.
   */
  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tv0;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView txtEmailAction;

  /**
   * Fourteen of the fifteen child parameters share the AppCompatTextView type, so this order must
   * match both the assignments and the call in bind. A reordering would compile and silently store
   * one view in another's field.
   */
  private FragmentScoreDialogUnavailablePupilReflexTestResultBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView bullet1,
      @NonNull AppCompatTextView bullet2, @NonNull AppCompatTextView bullet3,
      @NonNull AppCompatTextView bullet4, @NonNull AppCompatTextView bullet5,
      @NonNull AppCompatTextView descTv, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tv0,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv5,
      @NonNull AppCompatTextView txtEmailAction) {
    this.rootView = rootView;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.descTv = descTv;
    this.imgClose = imgClose;
    this.title = title;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.txtEmailAction = txtEmailAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreDialogUnavailablePupilReflexTestResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreDialogUnavailablePupilReflexTestResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root and not parent. bind
    // depends on receiving that root.
    View root = inflater.inflate(R.layout.fragment_score_dialog_unavailable_pupil_reflex_test_result, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws. Use this on a tree inflated elsewhere.
   */
  @NonNull
  public static FragmentScoreDialogUnavailablePupilReflexTestResultBinding bind(
      @NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    // Any failed lookup jumps past the return, leaving id set to the id that was not found.
    missingId: {
      // Lookups stop at the first gap. For example, if bullet1 is found but bullet2 is not, id
      // stays at R.id.bullet2 and none of the later ids are tried.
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

      id = R.id.desc_tv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv0;
      AppCompatTextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.txt_email_action;
      AppCompatTextView txtEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailAction == null) {
        break missingId;
      }

      // This point is reached only when every lookup has succeeded. If the layout's root is not a
      // ConstraintLayout, the cast throws ClassCastException instead of the missing-id exception.
      return new FragmentScoreDialogUnavailablePupilReflexTestResultBinding((ConstraintLayout) rootView, bullet1,
          bullet2, bullet3, bullet4, bullet5, descTv, imgClose, title, tv0, tv1, tv2, tv3, tv4, tv5,
          txtEmailAction);
    }
    // Turns the id of the missing view into its full resource name for the exception message.
    // Resources.NotFoundException is thrown instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
