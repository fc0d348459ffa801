/*
 * Binds the calibration_frag layout to typed references for a camera texture view, an EyeRectView,
 * several image views and a set of text views. inflate produces the tree and forwards it to bind.
 * bind searches sixteen children by id in a fixed order and builds the binding only once all are
 * found; otherwise it throws a NullPointerException naming the first id missing. The root
 * ConstraintLayout is returned by getRoot and also stored as calibrationFragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;
import com.elrobex.braineyecore.elroBexAndroid.views.AutoFittingTextureView;
import com.elrobex.braineyecore.elroBexAndroid.views.EyeRectView;

/**
 * All references are fixed at construction; they are final and set only by the private
 * constructor, which bind calls after its null checks.
 */
public final class CalibrationFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; the other fields
   * need the declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View bottomHorizontalView;

  /**
   * Same object as the root: bind casts rootView and passes it for both this field and rootView.
   */
  @NonNull
  public final ConstraintLayout calibrationFragment;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final ConstraintLayout debugLayout;

  @NonNull
  public final AppCompatImageView ellipseImg;

  @NonNull
  public final EyeRectView eyeRectDebug;

  @NonNull
  public final AppCompatTextView generalWarningTv;

  @NonNull
  public final AppCompatImageView helpIv;

  @NonNull
  public final AppCompatTextView leftPlrScore;

  @NonNull
  public final AppCompatTextView luxTv;

  @NonNull
  public final AppCompatTextView plrCountDown;

  @NonNull
  public final AppCompatTextView plrMessage;

  @NonNull
  public final AppCompatTextView rightPlrScore;

  @NonNull
  public final AppCompatTextView successMessage;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AutoFittingTextureView textureCamera;

  private CalibrationFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull View bottomHorizontalView,
      @NonNull ConstraintLayout calibrationFragment, @NonNull FrameLayout cameraLayout,
      @NonNull ConstraintLayout debugLayout, @NonNull AppCompatImageView ellipseImg,
      @NonNull EyeRectView eyeRectDebug, @NonNull AppCompatTextView generalWarningTv,
      @NonNull AppCompatImageView helpIv, @NonNull AppCompatTextView leftPlrScore,
      @NonNull AppCompatTextView luxTv, @NonNull AppCompatTextView plrCountDown,
      @NonNull AppCompatTextView plrMessage, @NonNull AppCompatTextView rightPlrScore,
      @NonNull AppCompatTextView successMessage, @NonNull AppCompatTextView textView4,
      @NonNull AutoFittingTextureView textureCamera) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomHorizontalView = bottomHorizontalView;
    this.calibrationFragment = calibrationFragment;
    this.cameraLayout = cameraLayout;
    this.debugLayout = debugLayout;
    this.ellipseImg = ellipseImg;
    this.eyeRectDebug = eyeRectDebug;
    this.generalWarningTv = generalWarningTv;
    this.helpIv = helpIv;
    this.leftPlrScore = leftPlrScore;
    this.luxTv = luxTv;
    this.plrCountDown = plrCountDown;
    this.plrMessage = plrMessage;
    this.rightPlrScore = rightPlrScore;
    this.successMessage = successMessage;
    this.textView4 = textView4;
    this.textureCamera = textureCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalibrationFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalibrationFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment follows in the next step, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.calibration_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrationFragBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // If a lookup fails, control jumps past the constructor to the throw with id holding the
    // failed resource; for example, with help_iv absent the first seven lookups succeed and the
    // message names help_iv.
    missingId: {
      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomHorizontalView;
      View bottomHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalView == null) {
        break missingId;
      }

      // No lookup here: the root doubles as calibrationFragment, and a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      ConstraintLayout calibrationFragment = (ConstraintLayout) rootView;

      id = R.id.cameraLayout;
      FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.debug_layout;
      ConstraintLayout debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.ellipse_img;
      AppCompatImageView ellipseImg = ViewBindings.findChildViewById(rootView, id);
      if (ellipseImg == null) {
        break missingId;
      }

      id = R.id.eye_rect_debug;
      EyeRectView eyeRectDebug = ViewBindings.findChildViewById(rootView, id);
      if (eyeRectDebug == null) {
        break missingId;
      }

      id = R.id.general_warning_tv;
      AppCompatTextView generalWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (generalWarningTv == null) {
        break missingId;
      }

      id = R.id.help_iv;
      AppCompatImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.left_plr_score;
      AppCompatTextView leftPlrScore = ViewBindings.findChildViewById(rootView, id);
      if (leftPlrScore == null) {
        break missingId;
      }

      id = R.id.lux_tv;
      AppCompatTextView luxTv = ViewBindings.findChildViewById(rootView, id);
      if (luxTv == null) {
        break missingId;
      }

      id = R.id.plr_count_down;
      AppCompatTextView plrCountDown = ViewBindings.findChildViewById(rootView, id);
      if (plrCountDown == null) {
        break missingId;
      }

      id = R.id.plr_message;
      AppCompatTextView plrMessage = ViewBindings.findChildViewById(rootView, id);
      if (plrMessage == null) {
        break missingId;
      }

      id = R.id.right_plr_score;
      AppCompatTextView rightPlrScore = ViewBindings.findChildViewById(rootView, id);
      if (rightPlrScore == null) {
        break missingId;
      }

      id = R.id.success_message;
      AppCompatTextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Checked last, so a missing textureCamera is reported only when every earlier view exists.
      id = R.id.textureCamera;
      AutoFittingTextureView textureCamera = ViewBindings.findChildViewById(rootView, id);
      if (textureCamera == null) {
        break missingId;
      }

      return new CalibrationFragBinding((ConstraintLayout) rootView, backBtn, bottomHorizontalView,
          calibrationFragment, cameraLayout, debugLayout, ellipseImg, eyeRectDebug,
          generalWarningTv, helpIv, leftPlrScore, luxTv, plrCountDown, plrMessage, rightPlrScore,
          successMessage, textView4, textureCamera);
    }
    // Reached only through a break; getResourceName turns the saved id into its package-qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
