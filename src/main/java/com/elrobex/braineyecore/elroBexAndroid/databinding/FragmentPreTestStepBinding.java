/*
 * Gives typed access to every view the pre-test step screen needs, loaded from the
 * fragment_pre_test_step layout. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up each required child by ID in a fixed order and wraps the three instruction
 * rows in their own SmpInstructionRowBinding. If any lookup fails, bind throws a
 * NullPointerException naming that ID, so a binding that exists always has every field set.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Instances are created only by bind, through the private constructor, and every field is final. A
 * holder therefore never changes which views it points to.
 */
public final class FragmentPreTestStepBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is typed as ConstraintLayout because bind casts the root it was
   * given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout audioContainer;

  @NonNull
  public final AppCompatTextView bodyTv;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final WebView lottieAnimationViewWeb;

  @NonNull
  public final AppCompatImageView replayLayer;

  /**
   * The three instruction rows are held as nested bindings, not plain views, so each row's own
   * children are reached through these objects.
   */
  @NonNull
  public final SmpInstructionRowBinding seeInstructionsTv1;

  @NonNull
  public final SmpInstructionRowBinding seeInstructionsTv2;

  @NonNull
  public final SmpInstructionRowBinding seeInstructionsTv3;

  @NonNull
  public final ScrollView smpInstContainer;

  @NonNull
  public final AppCompatTextView testAudioMessage;

  @NonNull
  public final LinearLayoutCompat testButton;

  @NonNull
  public final AppCompatTextView testButtonText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView warningIcon;

  @NonNull
  public final ConstraintLayout warningLayout;

  @NonNull
  public final AppCompatTextView warningTv;

  @NonNull
  public final ConstraintLayout webViewContainer;

  /**
   * Takes the views bind has already found and checked, in the same order as the fields, and only
   * stores them.
   */
  private FragmentPreTestStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull ConstraintLayout audioContainer,
      @NonNull AppCompatTextView bodyTv, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout iconContainer, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull WebView lottieAnimationViewWeb, @NonNull AppCompatImageView replayLayer,
      @NonNull SmpInstructionRowBinding seeInstructionsTv1,
      @NonNull SmpInstructionRowBinding seeInstructionsTv2,
      @NonNull SmpInstructionRowBinding seeInstructionsTv3, @NonNull ScrollView smpInstContainer,
      @NonNull AppCompatTextView testAudioMessage, @NonNull LinearLayoutCompat testButton,
      @NonNull AppCompatTextView testButtonText, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView warningIcon, @NonNull ConstraintLayout warningLayout,
      @NonNull AppCompatTextView warningTv, @NonNull ConstraintLayout webViewContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.audioContainer = audioContainer;
    this.bodyTv = bodyTv;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationViewWeb = lottieAnimationViewWeb;
    this.replayLayer = replayLayer;
    this.seeInstructionsTv1 = seeInstructionsTv1;
    this.seeInstructionsTv2 = seeInstructionsTv2;
    this.seeInstructionsTv3 = seeInstructionsTv3;
    this.smpInstContainer = smpInstContainer;
    this.testAudioMessage = testAudioMessage;
    this.testButton = testButton;
    this.testButtonText = testButtonText;
    this.title = title;
    this.warningIcon = warningIcon;
    this.warningLayout = warningLayout;
    this.warningTv = warningTv;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreTestStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreTestStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind can run on a known root. The parent is
    // still passed so its layout params are used, and attaching is done by hand on the next lines.
    // A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pre_test_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPreTestStepBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the ID that failed.
    // Lookups run top to bottom: if both icon and title are absent, only icon's ID is reported.
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID. That null is what triggers the break.
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.audio_container;
      ConstraintLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.body_tv;
      AppCompatTextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view_web;
      WebView lottieAnimationViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewWeb == null) {
        break missingId;
      }

      id = R.id.replayLayer;
      AppCompatImageView replayLayer = ViewBindings.findChildViewById(rootView, id);
      if (replayLayer == null) {
        break missingId;
      }

      id = R.id.see_instructions_tv1;
      // The row is fetched as a plain View, because its type is decided by the row layout. It is
      // checked for null here before bind is asked to validate its own children.
      View seeInstructionsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (seeInstructionsTv1 == null) {
        break missingId;
      }
      // SmpInstructionRowBinding.bind does its own lookups inside the row, so a missing child in
      // the row fails there rather than in this method.
      SmpInstructionRowBinding binding_seeInstructionsTv1 = SmpInstructionRowBinding.bind(seeInstructionsTv1);

      id = R.id.see_instructions_tv2;
      View seeInstructionsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (seeInstructionsTv2 == null) {
        break missingId;
      }
      SmpInstructionRowBinding binding_seeInstructionsTv2 = SmpInstructionRowBinding.bind(seeInstructionsTv2);

      id = R.id.see_instructions_tv3;
      View seeInstructionsTv3 = ViewBindings.findChildViewById(rootView, id);
      if (seeInstructionsTv3 == null) {
        break missingId;
      }
      SmpInstructionRowBinding binding_seeInstructionsTv3 = SmpInstructionRowBinding.bind(seeInstructionsTv3);

      id = R.id.smpInstContainer;
      ScrollView smpInstContainer = ViewBindings.findChildViewById(rootView, id);
      if (smpInstContainer == null) {
        break missingId;
      }

      id = R.id.test_audio_message;
      AppCompatTextView testAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (testAudioMessage == null) {
        break missingId;
      }

      id = R.id.test_button;
      LinearLayoutCompat testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.test_button_text;
      AppCompatTextView testButtonText = ViewBindings.findChildViewById(rootView, id);
      if (testButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      ConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.warning_tv;
      AppCompatTextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      ConstraintLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout; any other root type would throw ClassCastException here.
      return new FragmentPreTestStepBinding((ConstraintLayout) rootView, arrow, audioContainer,
          bodyTv, icon, iconContainer, lottieAnimationView, lottieAnimationViewWeb, replayLayer,
          binding_seeInstructionsTv1, binding_seeInstructionsTv2, binding_seeInstructionsTv3,
          smpInstContainer, testAudioMessage, testButton, testButtonText, title, warningIcon,
          warningLayout, warningTv, webViewContainer);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, for example
    // one ending in id/title, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
