/*
 * Ties the fragment_upload_data layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up six child views by id, and the private constructor stores them
 * beside the root. Callers then reach each view through a field instead of searching for it. A
 * binding object only comes into being when every view was found, so no field is ever null.
 */
package com.melsator.data.miner.databinding;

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

import com.melsator.data.miner.R;

public final class FragmentUploadDataBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot. Its type is ConstraintLayout because
   * bind casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView finishTv;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView updateDataTv;

  @NonNull
  public final AppCompatTextView userNameTv;

  @NonNull
  public final AppCompatTextView welcomeTv;

  private FragmentUploadDataBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView finishTv, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView updateDataTv, @NonNull AppCompatTextView userNameTv,
      @NonNull AppCompatTextView welcomeTv) {
    this.rootView = rootView;
    this.divider = divider;
    this.finishTv = finishTv;
    this.logo = logo;
    this.updateDataTv = updateDataTv;
    this.userNameTv = userNameTv;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent supply the root's layout params without attaching it.
    // Attachment is done below only when asked, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_upload_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id still holding the view that failed.
    // Because the checks run in a fixed order, only the first missing view is reported when
    // several are absent.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      AppCompatTextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.update_data_tv;
      AppCompatTextView updateDataTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDataTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      AppCompatTextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentUploadDataBinding((ConstraintLayout) rootView, divider, finishTv, logo,
          updateDataTv, userNameTv, welcomeTv);
    }
    // The id is turned into its resource name so the exception reads like
    // "com.melsator.data.miner:id/logo", not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
