/*
 * Binds the score_row_plr layout. The inflate overloads build the tree and call bind, which
 * searches for card, title, txt_result_unavailable_desc and unavailable_tv in that order. When all
 * four are found, bind wraps them with the root in a new binding. Otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final, so a binding always
 * matches the tree it was built from.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class ScoreRowPlrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever class the layout uses for card fits without a cast.
   */
  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtResultUnavailableDesc;

  @NonNull
  public final AppCompatTextView unavailableTv;

  /**
   * Private, so bind's checks cannot be bypassed.
   */
  private ScoreRowPlrBinding(@NonNull ConstraintLayout rootView, @NonNull View card,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView txtResultUnavailableDesc,
      @NonNull AppCompatTextView unavailableTv) {
    this.rootView = rootView;
    this.card = card;
    this.title = title;
    this.txtResultUnavailableDesc = txtResultUnavailableDesc;
    this.unavailableTv = unavailableTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRowPlrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRowPlrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; any attaching happens
    // below.
    View root = inflater.inflate(R.layout.score_row_plr, parent, false);
    // If this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreRowPlrBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      // Four lookups in order. A layout holding card and title but not txt_result_unavailable_desc
      // fails on the third, and unavailable_tv is never searched.
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_result_unavailable_desc;
      AppCompatTextView txtResultUnavailableDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtResultUnavailableDesc == null) {
        break missingId;
      }

      id = R.id.unavailable_tv;
      AppCompatTextView unavailableTv = ViewBindings.findChildViewById(rootView, id);
      if (unavailableTv == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this throws ClassCastException.
      return new ScoreRowPlrBinding((ConstraintLayout) rootView, card, title,
          txtResultUnavailableDesc, unavailableTv);
    }
    // id still holds the lookup that broke out; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
