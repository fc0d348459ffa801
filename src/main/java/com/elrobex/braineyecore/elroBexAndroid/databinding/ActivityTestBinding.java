/*
 * Binds the activity_test layout, a ConstraintLayout root with a fragment container, two plain
 * text views and two AppCompat text views, to typed public fields. inflate builds the tree and
 * hands it to bind. bind checks five children by id in order and creates the binding only when all
 * are found; otherwise it throws a NullPointerException naming the first missing id. mainView is
 * the root, not a child.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentsContainer;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView pdfPathText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final AppCompatTextView showTrendsScreenButton;

  @NonNull
  public final AppCompatTextView startSessionButton;

  /**
   * Receives the root twice, as rootView and as mainView, because bind passes the same cast root
   * for both.
   */
  private ActivityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentsContainer, @NonNull ConstraintLayout mainView,
      @NonNull TextView pdfPathText, @NonNull TextView resultText,
      @NonNull AppCompatTextView showTrendsScreenButton,
      @NonNull AppCompatTextView startSessionButton) {
    this.rootView = rootView;
    this.fragmentsContainer = fragmentsContainer;
    this.mainView = mainView;
    this.pdfPathText = pdfPathText;
    this.resultText = resultText;
    this.showTrendsScreenButton = showTrendsScreenButton;
    this.startSessionButton = startSessionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Attachment happens after inflation and before bind; a true flag with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Order is fragmentsContainer, pdfPathText, resultText, showTrendsScreenButton,
    // startSessionButton; if, say, resultText and startSessionButton are both absent, the
    // exception names resultText, since the block is left at the first failure.
    missingId: {
      id = R.id.fragmentsContainer;
      FragmentContainerView fragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsContainer == null) {
        break missingId;
      }

      // Taken from the root by cast with no lookup, so it can never be the reported missing view;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.pdfPathText;
      TextView pdfPathText = ViewBindings.findChildViewById(rootView, id);
      if (pdfPathText == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.showTrendsScreenButton;
      AppCompatTextView showTrendsScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (showTrendsScreenButton == null) {
        break missingId;
      }

      id = R.id.startSessionButton;
      AppCompatTextView startSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }

      return new ActivityTestBinding((ConstraintLayout) rootView, fragmentsContainer, mainView,
          pdfPathText, resultText, showTrendsScreenButton, startSessionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
