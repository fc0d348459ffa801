/*
 * Gives typed, non-null access to five views of the normal_ranges_snackbar_layout layout under a
 * ConstraintLayout root. inflate expands the layout and hands the root to bind. bind must find
 * each ID before constructing the holder, and otherwise throws a NullPointerException with the
 * first missing resource name.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class NormalRangesSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout snackbarBackground;

  /**
   * Declared as a plain ImageView, so the layout may use any ImageView subclass here, such as
   * AppCompatImageView, without failing the lookup.
   */
  @NonNull
  public final ImageView snackbarIcon;

  @NonNull
  public final LinearLayout snackbarLayout;

  /**
   * Likewise a plain TextView, so any TextView subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final TextView snackbarText;

  /**
   * All five parameter types differ and none is assignable to another, so a misordered call does
   * not compile.
   */
  private NormalRangesSnackbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout snackbarBackground,
      @NonNull ImageView snackbarIcon, @NonNull LinearLayout snackbarLayout,
      @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.snackbarBackground = snackbarBackground;
    this.snackbarIcon = snackbarIcon;
    this.snackbarLayout = snackbarLayout;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalRangesSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalRangesSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; parent only shapes the layout
    // parameters, and a true attachToParent needs it to be non-null.
    View root = inflater.inflate(R.layout.normal_ranges_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalRangesSnackbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null breaks out with id still set to that view's ID. For example, if snackbar_icon is
    // missing, snackbar_layout and snackbar_text are never looked up.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.snackbar_background;
      FrameLayout snackbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (snackbarBackground == null) {
        break missingId;
      }

      id = R.id.snackbar_icon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      id = R.id.snackbar_layout;
      LinearLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even after all five
      // lookups succeed.
      return new NormalRangesSnackbarLayoutBinding((ConstraintLayout) rootView, cardView,
          snackbarBackground, snackbarIcon, snackbarLayout, snackbarText);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
