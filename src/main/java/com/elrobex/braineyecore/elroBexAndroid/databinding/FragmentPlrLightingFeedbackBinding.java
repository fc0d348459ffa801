/*
 * Binds the views of the fragment_plr_lighting_feedback layout to typed final fields, so callers
 * reach them without doing their own id lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required id beneath that root in a fixed order and
 * passes every result to the private constructor. If any lookup comes back null, bind stops at
 * that id and throws a NullPointerException naming it, so a binding never exists with a null
 * field. getRoot returns the root ConstraintLayout that bind was given.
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

/**
 * Holds one reference per id'd view; every field is final and set only by the constructor, which
 * only bind calls.
 */
public final class FragmentPlrLightingFeedbackBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to back_icn; bind's assignment casts to AppCompatImageView, so the layout element must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView backIcn;

  @NonNull
  public final ProgressBar backPb;

  /**
   * Typed as plain View, so bind accepts any widget class under bottom_space; the same holds for
   * the other View-typed fields.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View brightBar;

  @NonNull
  public final AppCompatTextView brightTv;

  @NonNull
  public final View brightnessIndicator;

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

  /**
   * A ConstraintLayout nested inside the root and separate from rootView; if the layout declares
   * card as another widget type, bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final View darkBar;

  @NonNull
  public final AppCompatTextView darkTv;

  @NonNull
  public final View gradientBar;

  @NonNull
  public final View gradientBarBright;

  @NonNull
  public final AppCompatTextView lightningWaysToImprove1;

  @NonNull
  public final AppCompatTextView lightningWaysToImprove2;

  @NonNull
  public final AppCompatTextView lightningWaysToImprove3;

  @NonNull
  public final AppCompatTextView lightningWaysToImprove4;

  @NonNull
  public final AppCompatTextView lightningWaysToImprove5;

  @NonNull
  public final View optimalBar;

  @NonNull
  public final AppCompatTextView optimalTv;

  @NonNull
  public final ProgressBar pb;

  /**
   * The bullet containers are found with the same search as leaf views, so they are required
   * exactly like any single widget.
   */
  @NonNull
  public final ConstraintLayout plrBulletsContainer;

  @NonNull
  public final View plrOptimalBar;

  @NonNull
  public final AppCompatTextView resultTv;

  @NonNull
  public final AppCompatTextView skipBtn;

  @NonNull
  public final AppCompatTextView smpBullet1;

  @NonNull
  public final AppCompatTextView smpBullet2;

  @NonNull
  public final ConstraintLayout smpBulletsContainer;

  @NonNull
  public final AppCompatTextView smpLightningWaysToImprove1;

  @NonNull
  public final AppCompatTextView smpLightningWaysToImprove2;

  @NonNull
  public final AppCompatTextView smpWaysToImproveTitle;

  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatTextView tryAgainBtn;

  @NonNull
  public final AppCompatImageView warningIv;

  @NonNull
  public final AppCompatTextView warningTitle;

  @NonNull
  public final AppCompatTextView waysToImproveTitle;

  /**
   * The arrow and label each have a plain and a _flipped id, and all four are required, so the
   * layout must define every variant.
   */
  @NonNull
  public final AppCompatImageView youAreHereArrow;

  @NonNull
  public final AppCompatImageView youAreHereArrowFlipped;

  @NonNull
  public final AppCompatTextView youAreHereTv;

  @NonNull
  public final AppCompatTextView youAreHereTvFlipped;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * parameters follow the order in which the fields are declared.
   */
  private FragmentPlrLightingFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcn, @NonNull ProgressBar backPb, @NonNull View bottomSpace,
      @NonNull View brightBar, @NonNull AppCompatTextView brightTv,
      @NonNull View brightnessIndicator, @NonNull AppCompatTextView bullet1,
      @NonNull AppCompatTextView bullet2, @NonNull AppCompatTextView bullet3,
      @NonNull AppCompatTextView bullet4, @NonNull AppCompatTextView bullet5,
      @NonNull ConstraintLayout card, @NonNull View darkBar, @NonNull AppCompatTextView darkTv,
      @NonNull View gradientBar, @NonNull View gradientBarBright,
      @NonNull AppCompatTextView lightningWaysToImprove1,
      @NonNull AppCompatTextView lightningWaysToImprove2,
      @NonNull AppCompatTextView lightningWaysToImprove3,
      @NonNull AppCompatTextView lightningWaysToImprove4,
      @NonNull AppCompatTextView lightningWaysToImprove5, @NonNull View optimalBar,
      @NonNull AppCompatTextView optimalTv, @NonNull ProgressBar pb,
      @NonNull ConstraintLayout plrBulletsContainer, @NonNull View plrOptimalBar,
      @NonNull AppCompatTextView resultTv, @NonNull AppCompatTextView skipBtn,
      @NonNull AppCompatTextView smpBullet1, @NonNull AppCompatTextView smpBullet2,
      @NonNull ConstraintLayout smpBulletsContainer,
      @NonNull AppCompatTextView smpLightningWaysToImprove1,
      @NonNull AppCompatTextView smpLightningWaysToImprove2,
      @NonNull AppCompatTextView smpWaysToImproveTitle, @NonNull View spacer,
      @NonNull AppCompatTextView tryAgainBtn, @NonNull AppCompatImageView warningIv,
      @NonNull AppCompatTextView warningTitle, @NonNull AppCompatTextView waysToImproveTitle,
      @NonNull AppCompatImageView youAreHereArrow,
      @NonNull AppCompatImageView youAreHereArrowFlipped, @NonNull AppCompatTextView youAreHereTv,
      @NonNull AppCompatTextView youAreHereTvFlipped) {
    // Plain assignments with no checks, because non-null is ensured by bind before this runs.
    this.rootView = rootView;
    this.backIcn = backIcn;
    this.backPb = backPb;
    this.bottomSpace = bottomSpace;
    this.brightBar = brightBar;
    this.brightTv = brightTv;
    this.brightnessIndicator = brightnessIndicator;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.card = card;
    this.darkBar = darkBar;
    this.darkTv = darkTv;
    this.gradientBar = gradientBar;
    this.gradientBarBright = gradientBarBright;
    this.lightningWaysToImprove1 = lightningWaysToImprove1;
    this.lightningWaysToImprove2 = lightningWaysToImprove2;
    this.lightningWaysToImprove3 = lightningWaysToImprove3;
    this.lightningWaysToImprove4 = lightningWaysToImprove4;
    this.lightningWaysToImprove5 = lightningWaysToImprove5;
    this.optimalBar = optimalBar;
    this.optimalTv = optimalTv;
    this.pb = pb;
    this.plrBulletsContainer = plrBulletsContainer;
    this.plrOptimalBar = plrOptimalBar;
    this.resultTv = resultTv;
    this.skipBtn = skipBtn;
    this.smpBullet1 = smpBullet1;
    this.smpBullet2 = smpBullet2;
    this.smpBulletsContainer = smpBulletsContainer;
    this.smpLightningWaysToImprove1 = smpLightningWaysToImprove1;
    this.smpLightningWaysToImprove2 = smpLightningWaysToImprove2;
    this.smpWaysToImproveTitle = smpWaysToImproveTitle;
    this.spacer = spacer;
    this.tryAgainBtn = tryAgainBtn;
    this.warningIv = warningIv;
    this.warningTitle = warningTitle;
    this.waysToImproveTitle = waysToImproveTitle;
    this.youAreHereArrow = youAreHereArrow;
    this.youAreHereArrowFlipped = youAreHereArrowFlipped;
    this.youAreHereTv = youAreHereTv;
    this.youAreHereTvFlipped = youAreHereTvFlipped;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPlrLightingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlrLightingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // parent; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_plr_lighting_feedback, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly; passing true
    // with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the id checks, so a layout that is missing a view fails here as well.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the final constructor call throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentPlrLightingFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return and falls through to the throw below, with id still holding the
    // id of the lookup that failed.
    missingId: {
      // Lookups run in the order written; if both back_icn and card are absent, only back_icn is
      // reported, because the first break ends the block.
      id = R.id.back_icn;
      // findChildViewById returns a generic type, so the cast happens at this assignment; a
      // back_icn view of another class throws ClassCastException here rather than the missing-view
      // error.
      AppCompatImageView backIcn = ViewBindings.findChildViewById(rootView, id);
      if (backIcn == null) {
        break missingId;
      }

      id = R.id.back_pb;
      ProgressBar backPb = ViewBindings.findChildViewById(rootView, id);
      if (backPb == null) {
        break missingId;
      }

      // A View target accepts any widget class under this id, so only absence, not type, can fail
      // this step.
      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bright_bar;
      View brightBar = ViewBindings.findChildViewById(rootView, id);
      if (brightBar == null) {
        break missingId;
      }

      id = R.id.bright_tv;
      AppCompatTextView brightTv = ViewBindings.findChildViewById(rootView, id);
      if (brightTv == null) {
        break missingId;
      }

      id = R.id.brightness_indicator;
      View brightnessIndicator = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIndicator == null) {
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

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dark_bar;
      View darkBar = ViewBindings.findChildViewById(rootView, id);
      if (darkBar == null) {
        break missingId;
      }

      id = R.id.dark_tv;
      AppCompatTextView darkTv = ViewBindings.findChildViewById(rootView, id);
      if (darkTv == null) {
        break missingId;
      }

      id = R.id.gradient_bar;
      View gradientBar = ViewBindings.findChildViewById(rootView, id);
      if (gradientBar == null) {
        break missingId;
      }

      id = R.id.gradient_bar_bright;
      View gradientBarBright = ViewBindings.findChildViewById(rootView, id);
      if (gradientBarBright == null) {
        break missingId;
      }

      id = R.id.lightning_ways_to_improve_1;
      AppCompatTextView lightningWaysToImprove1 = ViewBindings.findChildViewById(rootView, id);
      if (lightningWaysToImprove1 == null) {
        break missingId;
      }

      id = R.id.lightning_ways_to_improve_2;
      AppCompatTextView lightningWaysToImprove2 = ViewBindings.findChildViewById(rootView, id);
      if (lightningWaysToImprove2 == null) {
        break missingId;
      }

      id = R.id.lightning_ways_to_improve_3;
      AppCompatTextView lightningWaysToImprove3 = ViewBindings.findChildViewById(rootView, id);
      if (lightningWaysToImprove3 == null) {
        break missingId;
      }

      id = R.id.lightning_ways_to_improve_4;
      AppCompatTextView lightningWaysToImprove4 = ViewBindings.findChildViewById(rootView, id);
      if (lightningWaysToImprove4 == null) {
        break missingId;
      }

      id = R.id.lightning_ways_to_improve_5;
      AppCompatTextView lightningWaysToImprove5 = ViewBindings.findChildViewById(rootView, id);
      if (lightningWaysToImprove5 == null) {
        break missingId;
      }

      id = R.id.optimal_bar;
      View optimalBar = ViewBindings.findChildViewById(rootView, id);
      if (optimalBar == null) {
        break missingId;
      }

      id = R.id.optimal_tv;
      AppCompatTextView optimalTv = ViewBindings.findChildViewById(rootView, id);
      if (optimalTv == null) {
        break missingId;
      }

      // R.id.pb is one constant shared by every layout that uses the name pb, so this binding
      // finds its own pb only because it searches within rootView.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.plr_bullets_container;
      ConstraintLayout plrBulletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plrBulletsContainer == null) {
        break missingId;
      }

      id = R.id.plr_optimal_bar;
      View plrOptimalBar = ViewBindings.findChildViewById(rootView, id);
      if (plrOptimalBar == null) {
        break missingId;
      }

      id = R.id.result_tv;
      AppCompatTextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      AppCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.smp_bullet1;
      AppCompatTextView smpBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (smpBullet1 == null) {
        break missingId;
      }

      id = R.id.smp_bullet2;
      AppCompatTextView smpBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (smpBullet2 == null) {
        break missingId;
      }

      id = R.id.smp_bullets_container;
      ConstraintLayout smpBulletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (smpBulletsContainer == null) {
        break missingId;
      }

      id = R.id.smp_lightning_ways_to_improve_1;
      AppCompatTextView smpLightningWaysToImprove1 = ViewBindings.findChildViewById(rootView, id);
      if (smpLightningWaysToImprove1 == null) {
        break missingId;
      }

      id = R.id.smp_lightning_ways_to_improve_2;
      AppCompatTextView smpLightningWaysToImprove2 = ViewBindings.findChildViewById(rootView, id);
      if (smpLightningWaysToImprove2 == null) {
        break missingId;
      }

      id = R.id.smp_ways_to_improve_title;
      AppCompatTextView smpWaysToImproveTitle = ViewBindings.findChildViewById(rootView, id);
      if (smpWaysToImproveTitle == null) {
        break missingId;
      }

      // spacer is required like every other id, even though it is typed only as View.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.try_again_btn;
      AppCompatTextView tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      id = R.id.warning_iv;
      AppCompatImageView warningIv = ViewBindings.findChildViewById(rootView, id);
      if (warningIv == null) {
        break missingId;
      }

      id = R.id.warning_title;
      AppCompatTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      id = R.id.ways_to_improve_title;
      AppCompatTextView waysToImproveTitle = ViewBindings.findChildViewById(rootView, id);
      if (waysToImproveTitle == null) {
        break missingId;
      }

      id = R.id.you_are_here_arrow;
      AppCompatImageView youAreHereArrow = ViewBindings.findChildViewById(rootView, id);
      if (youAreHereArrow == null) {
        break missingId;
      }

      id = R.id.you_are_here_arrow_flipped;
      AppCompatImageView youAreHereArrowFlipped = ViewBindings.findChildViewById(rootView, id);
      if (youAreHereArrowFlipped == null) {
        break missingId;
      }

      id = R.id.you_are_here_tv;
      AppCompatTextView youAreHereTv = ViewBindings.findChildViewById(rootView, id);
      if (youAreHereTv == null) {
        break missingId;
      }

      // Last lookup; getting past it means every field-backed id exists beneath rootView.
      id = R.id.you_are_here_tv_flipped;
      AppCompatTextView youAreHereTvFlipped = ViewBindings.findChildViewById(rootView, id);
      if (youAreHereTvFlipped == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null.
      return new FragmentPlrLightingFeedbackBinding((ConstraintLayout) rootView, backIcn, backPb,
          bottomSpace, brightBar, brightTv, brightnessIndicator, bullet1, bullet2, bullet3, bullet4,
          bullet5, card, darkBar, darkTv, gradientBar, gradientBarBright, lightningWaysToImprove1,
          lightningWaysToImprove2, lightningWaysToImprove3, lightningWaysToImprove4,
          lightningWaysToImprove5, optimalBar, optimalTv, pb, plrBulletsContainer, plrOptimalBar,
          resultTv, skipBtn, smpBullet1, smpBullet2, smpBulletsContainer,
          smpLightningWaysToImprove1, smpLightningWaysToImprove2, smpWaysToImproveTitle, spacer,
          tryAgainBtn, warningIv, warningTitle, waysToImproveTitle, youAreHereArrow,
          youAreHereArrowFlipped, youAreHereTv, youAreHereTvFlipped);
    }
    // getResourceName turns the numeric id back into its package:id/name form; for example, an
    // absent back_icn gives a message ending in id/back_icn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
