/*
 * Holds typed references to the views of the fragment_smp_calibrartion_help layout, so callers can
 * reach them without doing their own lookups. A caller either uses an inflate overload, which
 * inflates the layout and hands its root to bind, or calls bind on a root it already has. bind
 * looks up each of the twenty child views by id in turn. It then either builds the binding with
 * all of them or throws a NullPointerException naming the first id it could not find. Every field
 * is final and set once, so a binding always points at the views of the single root it was built
 * from.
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

public final class FragmentSmpCalibrartionHelpBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is reached through getRoot, while every
   * child view below is a public final field set once by the constructor.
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
  public final AppCompatTextView exitBtn;

  /**
   * A ConstraintLayout Group: the layout applies its visibility setting to the views it
   * references, rather than the Group holding them as a container.
   */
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

  /**
   * Private, so bind is the only way to build an instance. bind calls this only after every lookup
   * has succeeded, so no field is ever null.
   */
  private FragmentSmpCalibrartionHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatTextView bullet1,
      @NonNull AppCompatTextView bullet2, @NonNull AppCompatTextView bullet3,
      @NonNull AppCompatTextView bullet4, @NonNull AppCompatTextView bullet5,
      @NonNull AppCompatTextView exitBtn, @NonNull Group fullProgressbarGroup,
      @NonNull View fullSemiTransparentView, @NonNull AppCompatImageView image,
      @NonNull ProgressBar pb, @NonNull ProgressBar pb1, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tryAgainBtn,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv5) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.bullet5 = bullet5;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmpCalibrartionHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmpCalibrartionHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so the inflater can build
    // layout params for the root that suit that parent, and the addView call below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_smp_calibrartion_help, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmpCalibrartionHelpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first view not found. id still holds that view's
    // resource id, so the message names only the first missing view even when several are absent.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the views below rootView, not rootView itself.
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

      id = R.id.exit_btn;
      AppCompatTextView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.full_progressbar_group;
      Group fullProgressbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (fullProgressbarGroup == null) {
        break missingId;
      }

      id = R.id.full_semi_transparent_view;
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

      // The cast requires the root to be a ConstraintLayout. bind does not check which layout the
      // root came from, so any root that contains all twenty ids with matching view types would
      // bind.
      return new FragmentSmpCalibrartionHelpBinding((ConstraintLayout) rootView, backBtn, bullet1,
          bullet2, bullet3, bullet4, bullet5, exitBtn, fullProgressbarGroup,
          fullSemiTransparentView, image, pb, pb1, scrollView, title, tryAgainBtn, tv1, tv2, tv3,
          tv4, tv5);
    }
    // getResourceName returns the form package:type/entry. If try_again_btn were absent, the
    // message would read "Missing required view with ID: <package>:id/try_again_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
