/*
 * Binds the fragment_welcome layout, whose root is a ScrollView, to eight typed child views. The
 * one-argument inflate forwards to the three-argument one with no parent. That method inflates the
 * layout detached, adds it to the parent only on request, and hands the root to bind. bind runs
 * the id lookups in sequence and either builds the binding through the private constructor or
 * throws, naming the first view it could not find.
 */
package com.melsator.data.miner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsator.data.miner.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * This field is exposed only through getRoot and is typed as ScrollView to match the cast in
   * bind. Any layout whose root is another class fails there rather than here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pbCenter;

  @NonNull
  public final AppCompatTextView startTv;

  @NonNull
  public final AppCompatTextView userNameTv;

  @NonNull
  public final AppCompatTextView welcomeDescTv;

  @NonNull
  public final AppCompatTextView welcomeTv;

  private FragmentWelcomeBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull AppCompatImageView logo, @NonNull ProgressBar pb, @NonNull ProgressBar pbCenter,
      @NonNull AppCompatTextView startTv, @NonNull AppCompatTextView userNameTv,
      @NonNull AppCompatTextView welcomeDescTv, @NonNull AppCompatTextView welcomeTv) {
    this.rootView = rootView;
    this.divider = divider;
    this.logo = logo;
    this.pb = pb;
    this.pbCenter = pbCenter;
    this.startTv = startTv;
    this.userNameTv = userNameTv;
    this.welcomeDescTv = welcomeDescTv;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach the root. Attaching is left to the check below, so the
    // returned root is the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup must succeed before the constructor runs. The first null result jumps past the
    // return to the error path, carrying the failing id: if pb_center is absent, id is
    // R.id.pb_center and the later lookups never happen.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb_center;
      ProgressBar pbCenter = ViewBindings.findChildViewById(rootView, id);
      if (pbCenter == null) {
        break missingId;
      }

      id = R.id.start_tv;
      AppCompatTextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.welcome_desc_tv;
      AppCompatTextView welcomeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      AppCompatTextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // The ScrollView cast is checked only here, after all eight views were found. A root of
      // another class throws ClassCastException, not the NullPointerException below.
      return new FragmentWelcomeBinding((ScrollView) rootView, divider, logo, pb, pbCenter, startTv,
          userNameTv, welcomeDescTv, welcomeTv);
    }
    // getResourceName maps the id to a package:type/name string for the message. Ids missing from
    // the app's resources make this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
