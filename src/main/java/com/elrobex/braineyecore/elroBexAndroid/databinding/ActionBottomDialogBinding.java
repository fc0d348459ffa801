/*
 * Binds the action_bottom_dialog layout to typed references for a close image, a message, a title
 * and two text views named positive and negative. inflate builds the view tree and forwards it to
 * bind. bind resolves each child by id in a fixed order and calls the private constructor only
 * when all five are present; a missing one ends in a NullPointerException naming its resource.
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
 * Instances exist only through bind, so every public field is non-null for the life of the
 * binding; the fields are final and never reassigned.
 */
public final class ActionBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView negativeTv;

  @NonNull
  public final AppCompatTextView positiveTv;

  @NonNull
  public final AppCompatTextView title;

  private ActionBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView negativeTv, @NonNull AppCompatTextView positiveTv,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.message = message;
    this.negativeTv = negativeTv;
    this.positiveTv = positiveTv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still receives parent so the root's layout parameters are generated for it,
    // while attachment is decided by the flag below.
    View root = inflater.inflate(R.layout.action_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Lookups run close_iv, message, negative_tv, positive_tv, title; the first absent one leaves
    // id holding its value, and getResourceName turns that into the name in the exception text.
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_tv;
      AppCompatTextView negativeTv = ViewBindings.findChildViewById(rootView, id);
      if (negativeTv == null) {
        break missingId;
      }

      id = R.id.positive_tv;
      AppCompatTextView positiveTv = ViewBindings.findChildViewById(rootView, id);
      if (positiveTv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActionBottomDialogBinding((ConstraintLayout) rootView, closeIv, message,
          negativeTv, positiveTv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
