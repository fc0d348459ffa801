/*
 * Binds the plr_operator_success layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up image, message, title, viewResults and
 * viewResultsVoiceAssistanceTv in that order and stores them in a new instance whose fields never
 * change. The first id not found stops the lookups and throws a NullPointerException carrying that
 * id's resource name, so an instance exists only when every view was found. A root inflated
 * elsewhere can go straight to bind.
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

/**
 * Holds the found views so callers skip repeated id searches; bind is the only path to the private
 * constructor.
 */
public final class PlrOperatorSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView viewResults;

  @NonNull
  public final AppCompatTextView viewResultsVoiceAssistanceTv;

  private PlrOperatorSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView viewResults,
      @NonNull AppCompatTextView viewResultsVoiceAssistanceTv) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.title = title;
    this.viewResults = viewResults;
    this.viewResultsVoiceAssistanceTv = viewResultsVoiceAssistanceTv;
  }

  /**
   * Returns the same object bind received, already cast to ConstraintLayout; this is the view to
   * place in a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied until
   * the view is added somewhere.
   */
  @NonNull
  public static PlrOperatorSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrOperatorSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching; with true it would return the parent, and
    // bind would then search the wrong root.
    View root = inflater.inflate(R.layout.plr_operator_success, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrOperatorSuccessBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order; if message and title are both absent, the block breaks at
      // message, so only message is named.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_results;
      AppCompatTextView viewResults = ViewBindings.findChildViewById(rootView, id);
      if (viewResults == null) {
        break missingId;
      }

      id = R.id.view_results_voice_assistance_tv;
      AppCompatTextView viewResultsVoiceAssistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (viewResultsVoiceAssistanceTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PlrOperatorSuccessBinding((ConstraintLayout) rootView, image, message, title,
          viewResults, viewResultsVoiceAssistanceTv);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
