/*
 * Gives typed access to every view in the fragment_plr_calibrartion_help layout by holding each
 * one in a final field, so callers need no repeated id lookups. Control runs from
 * inflate(inflater), through the three-argument inflate, to bind, which finds each of the 24 child
 * views by id and then calls the private constructor. bind can also be called on its own for a
 * view that has already been inflated from this layout. If any child id is missing, no instance is
 * built and a NullPointerException names the resource that failed, so every field of a returned
 * binding is non-null.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Instances are immutable view holders, and they exist only after bind has found every required
 * child view.
 */
public final class FragmentPlrCalibrartionHelpBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout, and getRoot exposes it for the caller
   * to place on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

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
  public final AppCompatTextView bullet6;

  @NonNull
  public final AppCompatTextView bullet7;

  @NonNull
  public final AppCompatTextView exitBtn;

  @NonNull
  public final Group fullProgressbarGroup;

  @NonNull
  public final View fullSemiTransparentView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tryAgainBtn;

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
  public final AppCompatTextView tv6;

  @NonNull
  public final AppCompatTextView tv7;

  /**
   * Private, so bind is the only way in, and each argument comes from a lookup that has already
   * passed its null check.
   */
  private FragmentPlrCalibrartionHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatTextView bullet1,
      @NonNull AppCompatTextView bullet2, @NonNull AppCompatTextView bullet3,
      @NonNull AppCompatTextView bullet4, @NonNull AppCompatTextView bullet5,
      @NonNull AppCompatTextView bullet6, @NonNull AppCompatTextView bullet7,
      @NonNull AppCompatTextView exitBtn, @NonNull Group fullProgressbarGroup,
      @NonNull View fullSemiTransparentView, @NonNull AppCompatImageView image,
      @NonNull ProgressBar pb, @NonNull ProgressBar pb1, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tryAgainBtn,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv5, @NonNull AppCompatTextView tv6,
      @NonNull AppCompatTextView tv7) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
    this.bullet6 = bullet6;
    this.bullet7 = bullet7;
    this.exitBtn = exitBtn;
    this.fullProgressbarGroup = fullProgressbarGroup;
    this.fullSemiTransparentView = fullSemiTransparentView;
    this.image = image;
    this.pb = pb;
    this.pb1 = pb1;
    this.scrollView = scrollView;
    this.title = title;
    this.tryAgainBtn = tryAgainBtn;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlrCalibrartionHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root's layout_ attributes have no parent to
    // resolve against, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlrCalibrartionHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the XML root itself is returned, which bind
    // needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_plr_calibrartion_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlrCalibrartionHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it. Lookups run in a fixed order, and only the
    // first missing view is reported: if both bullet2 and tv1 are absent, the message names
    // bullet2.
    missingId: {
      id = R.id.back_btn;
      // Searches rootView's descendants for the id and returns null when no match exists, which is
      // the only failure the following check guards against.
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      id = R.id.bullet6;
      AppCompatTextView bullet6 = ViewBindings.findChildViewById(rootView, id);
      if (bullet6 == null) {
        break missingId;
      }

      id = R.id.bullet7;
      AppCompatTextView bullet7 = ViewBindings.findChildViewById(rootView, id);
      if (bullet7 == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      AppCompatTextView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.full_progressbar_group;
      // A ConstraintLayout Group has no drawing of its own and only controls the visibility of the
      // views it references, but it is still looked up as a required child.
      Group fullProgressbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (fullProgressbarGroup == null) {
        break missingId;
      }

      id = R.id.full_semi_transparent_view;
      // Typed only as View, so any widget class with this id satisfies the lookup.
      View fullSemiTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (fullSemiTransparentView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb1;
      ProgressBar pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The bullet and tv views are looked up directly from rootView, so lookup succeeds even when
      // they sit inside this ScrollView.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv6;
      AppCompatTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      AppCompatTextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast throws ClassCastException instead of
      // the missing-view exception if the layout's root is not a ConstraintLayout.
      return new FragmentPlrCalibrartionHelpBinding((ConstraintLayout) rootView, backBtn, bullet1,
          bullet2, bullet3, bullet4, bullet5, bullet6, bullet7, exitBtn, fullProgressbarGroup,
          fullSemiTransparentView, image, pb, pb1, scrollView, title, tryAgainBtn, tv1, tv2, tv3,
          tv4, tv5, tv6, tv7);
    }
    // Turns the failing numeric id into its full resource name, in package:type/entry form, for
    // example a missing tv3 yields a name ending in id/tv3.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the readable name, so a layout that lacks a required id
    // fails at bind time and not later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
