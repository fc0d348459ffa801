/*
 * Binds the activity_brain_eye_session layout, whose root is a ConstraintLayout, to typed
 * references for its containers, text views, images, a Lottie animation view and a progress bar.
 * inflate creates the tree and forwards it to bind. bind resolves twelve children by id in a fixed
 * order and only then constructs the binding, so a caller gets either every reference or a
 * NullPointerException naming the first id not found. The root itself is exposed twice, through
 * getRoot and as mainView.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elrobex.braineyecore.elroBexAndroid.R;

public final class ActivityElroBexSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout analyzeContainer;

  @NonNull
  public final AppCompatTextView analyzingMessage;

  @NonNull
  public final LinearLayout centerIconContainer;

  @NonNull
  public final AppCompatImageView centerIconIv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView generalWarning;

  @NonNull
  public final LottieAnimationView lottieAnalyzeAnimation;

  /**
   * mainView is not looked up: bind fills it with the root cast to ConstraintLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final LinearLayout npcInstructions;

  @NonNull
  public final AppCompatTextView npcStageTv;

  @NonNull
  public final ConstraintLayout pb;

  @NonNull
  public final AppCompatTextView pleaseWait;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked every
   * argument for null.
   */
  private ActivityElroBexSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyzeContainer, @NonNull AppCompatTextView analyzingMessage,
      @NonNull LinearLayout centerIconContainer, @NonNull AppCompatImageView centerIconIv,
      @NonNull FrameLayout container, @NonNull AppCompatImageView generalWarning,
      @NonNull LottieAnimationView lottieAnalyzeAnimation, @NonNull ConstraintLayout mainView,
      @NonNull LinearLayout npcInstructions, @NonNull AppCompatTextView npcStageTv,
      @NonNull ConstraintLayout pb, @NonNull AppCompatTextView pleaseWait,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.analyzeContainer = analyzeContainer;
    this.analyzingMessage = analyzingMessage;
    this.centerIconContainer = centerIconContainer;
    this.centerIconIv = centerIconIv;
    this.container = container;
    this.generalWarning = generalWarning;
    this.lottieAnalyzeAnimation = lottieAnalyzeAnimation;
    this.mainView = mainView;
    this.npcInstructions = npcInstructions;
    this.npcStageTv = npcStageTv;
    this.pb = pb;
    this.pleaseWait = pleaseWait;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElroBexSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the root then carries no layout parameters
    // from a container until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElroBexSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than here; when it is true parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_brain_eye_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElroBexSessionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the throw; for
    // example, if lottie_analyze_animation is absent, the six earlier lookups succeed, id is left
    // at that resource, and the message names it.
    missingId: {
      id = R.id.analyze_container;
      ConstraintLayout analyzeContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContainer == null) {
        break missingId;
      }

      id = R.id.analyzing_message;
      AppCompatTextView analyzingMessage = ViewBindings.findChildViewById(rootView, id);
      if (analyzingMessage == null) {
        break missingId;
      }

      id = R.id.center_icon_container;
      LinearLayout centerIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerIconContainer == null) {
        break missingId;
      }

      id = R.id.center_icon_iv;
      AppCompatImageView centerIconIv = ViewBindings.findChildViewById(rootView, id);
      if (centerIconIv == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.general_warning;
      AppCompatImageView generalWarning = ViewBindings.findChildViewById(rootView, id);
      if (generalWarning == null) {
        break missingId;
      }

      id = R.id.lottie_analyze_animation;
      LottieAnimationView lottieAnalyzeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnalyzeAnimation == null) {
        break missingId;
      }

      // mainView is the root itself, so no child search is made and id is not updated; a root that
      // is not a ConstraintLayout fails here with ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.npc_instructions;
      LinearLayout npcInstructions = ViewBindings.findChildViewById(rootView, id);
      if (npcInstructions == null) {
        break missingId;
      }

      id = R.id.npc_stage_tv;
      AppCompatTextView npcStageTv = ViewBindings.findChildViewById(rootView, id);
      if (npcStageTv == null) {
        break missingId;
      }

      id = R.id.pb;
      ConstraintLayout pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.please_Wait;
      AppCompatTextView pleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWait == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ActivityElroBexSessionBinding((ConstraintLayout) rootView, analyzeContainer,
          analyzingMessage, centerIconContainer, centerIconIv, container, generalWarning,
          lottieAnalyzeAnimation, mainView, npcInstructions, npcStageTv, pb, pleaseWait,
          progressIndicator);
    }
    // getResourceName returns the package-qualified name of the id, so the message identifies the
    // view; this point is reached only from a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
