/*
 * Holds typed references to the image, text and background views of the comment_sucess_fragment
 * layout, whose root is a ConstraintLayout. Either inflate overload inflates the layout and hands
 * its root to bind, and bind can also be called directly on a tree that is already inflated. bind
 * looks up each child by id and throws a NullPointerException naming the first id it cannot find.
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

public final class CommentSucessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View toastBg;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for it among the children.
   */
  @NonNull
  public final ConstraintLayout toastLayoutRoot;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   */
  private CommentSucessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView text, @NonNull View toastBg,
      @NonNull ConstraintLayout toastLayoutRoot) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.toastBg = toastBg;
    this.toastLayoutRoot = toastLayoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSucessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSucessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout parameters.
    // Attaching would make inflate return the parent instead of the layout's own root, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.comment_sucess_fragment, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload passes null with
    // false, so that path never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSucessFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after any break, it still holds the id that was not
      // found, and the exception message reports that id.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toast_bg;
      View toastBg = ViewBindings.findChildViewById(rootView, id);
      if (toastBg == null) {
        break missingId;
      }

      ConstraintLayout toastLayoutRoot = (ConstraintLayout) rootView;

      return new CommentSucessFragmentBinding((ConstraintLayout) rootView, image, text, toastBg,
          toastLayoutRoot);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing text view
    // gives a message ending in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
