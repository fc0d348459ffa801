/*
 * Gives typed access to the fragement_server_error layout: a title, a message, an image, a close
 * image, a contact text, a retry text and a ProgressBar in a ConstraintLayout root. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves each of the seven children
 * by id in a fixed order. It returns a binding only when all seven are found; otherwise it throws
 * a NullPointerException naming the first id that is missing. Callers read the public fields to
 * change text, toggle views or register listeners.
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

public final class FragementServerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView contactUs;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Declared as AppCompatTextView, not as a button type. Click handling therefore relies on the
   * listener methods that every View has.
   */
  @NonNull
  public final AppCompatTextView tryAgainBtn;

  /**
   * Private, so the fields are set only from bind after each of the seven lookups has returned a
   * non-null view.
   */
  private FragementServerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatTextView contactUs,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView message,
      @NonNull ProgressBar pb, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tryAgainBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contactUs = contactUs;
    this.image = image;
    this.message = message;
    this.pb = pb;
    this.title = title;
    this.tryAgainBtn = tryAgainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root, and a non-null
    // parent contributes only layout parameters.
    View root = inflater.inflate(R.layout.fragement_server_error, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload avoids this
    // by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementServerErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break anywhere in this labeled block skips the constructor and falls through to the throw
    // after the block.
    missingId: {
      // Each id is stored before its lookup so that, after a break, id holds the one that failed.
      // For example, if pb and title are both missing, the loop stops at pb and reports it.
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contact_us;
      AppCompatTextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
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

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after the lookups have passed.
      return new FragementServerErrorBinding((ConstraintLayout) rootView, closeIv, contactUs, image,
          message, pb, title, tryAgainBtn);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
