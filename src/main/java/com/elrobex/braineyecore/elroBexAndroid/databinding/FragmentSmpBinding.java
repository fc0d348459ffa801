/*
 * Binds the fragment_smp layout to an object holding its root ConstraintLayout and four children
 * found by id: a nested ConstraintLayout, two image views and a text view. The root is exposed
 * twice, through getRoot and as constraintLayoutAnimation, and both refer to the same
 * ConstraintLayout. The inflate overloads pass their result to bind, which throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentSmpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout circleContainer;

  /**
   * This is the same object as rootView, not a separate child, so changes made through either
   * reference act on one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutAnimation;

  @NonNull
  public final AppCompatImageView imInstructionConnector;

  @NonNull
  public final AppCompatImageView imMovingCircle;

  @NonNull
  public final AppCompatTextView tvSmpInstruction;

  private FragmentSmpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout circleContainer,
      @NonNull ConstraintLayout constraintLayoutAnimation,
      @NonNull AppCompatImageView imInstructionConnector,
      @NonNull AppCompatImageView imMovingCircle, @NonNull AppCompatTextView tvSmpInstruction) {
    this.rootView = rootView;
    this.circleContainer = circleContainer;
    this.constraintLayoutAnimation = constraintLayoutAnimation;
    this.imInstructionConnector = imInstructionConnector;
    this.imMovingCircle = imMovingCircle;
    this.tvSmpInstruction = tvSmpInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. Attaching to a non-null
    // parent happens next, by hand.
    View root = inflater.inflate(R.layout.fragment_smp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.circle_container;
      ConstraintLayout circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      // This value is taken from the root itself rather than looked up, because findChildViewById
      // skips rootView. It cannot take the missing-id path, but it throws ClassCastException if
      // the root has another type, before the remaining lookups run.
      ConstraintLayout constraintLayoutAnimation = (ConstraintLayout) rootView;

      id = R.id.im_instruction_connector;
      AppCompatImageView imInstructionConnector = ViewBindings.findChildViewById(rootView, id);
      if (imInstructionConnector == null) {
        break missingId;
      }

      id = R.id.im_moving_circle;
      AppCompatImageView imMovingCircle = ViewBindings.findChildViewById(rootView, id);
      if (imMovingCircle == null) {
        break missingId;
      }

      id = R.id.tv_smp_instruction;
      AppCompatTextView tvSmpInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSmpInstruction == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument, and both casts give the same
      // reference.
      return new FragmentSmpBinding((ConstraintLayout) rootView, circleContainer,
          constraintLayoutAnimation, imInstructionConnector, imMovingCircle, tvSmpInstruction);
    }
    // id holds the id that was not found, and its full resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
