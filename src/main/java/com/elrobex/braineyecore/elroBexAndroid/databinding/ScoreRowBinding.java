/*
 * Binds one score_row layout so a caller can fill it without searching ids itself. inflate builds
 * the tree from the layout, optionally under a parent. bind then looks up card, ms, next_arrow,
 * result_icon, result_tv, title and value in that order, and builds an immutable instance only
 * when all seven were found. The first missing id throws a NullPointerException naming it.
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
 * Instances are made only by bind, after every lookup has succeeded; the fields never change
 * afterwards.
 */
public final class ScoreRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the layout may use any View subclass for card without a cast
   * failing.
   */
  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView ms;

  @NonNull
  public final AppCompatImageView nextArrow;

  @NonNull
  public final AppCompatImageView resultIcon;

  @NonNull
  public final AppCompatTextView resultTv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Stores the references bind found; it runs no checks of its own.
   */
  private ScoreRowBinding(@NonNull ConstraintLayout rootView, @NonNull View card,
      @NonNull AppCompatTextView ms, @NonNull AppCompatImageView nextArrow,
      @NonNull AppCompatImageView resultIcon, @NonNull AppCompatTextView resultTv,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.card = card;
    this.ms = ms;
    this.nextArrow = nextArrow;
    this.resultIcon = resultIcon;
    this.resultTv = resultTv;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and false, so the row is neither sized by nor
   * attached to a container.
   */
  @NonNull
  public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row root, which bind and
    // getRoot depend on.
    View root = inflater.inflate(R.layout.score_row, parent, false);
    // addView needs parent to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreRowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      // Each step records id before searching. If card is found but result_icon is missing, the
      // exception reports result_icon, and no later id is checked.
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ms;
      AppCompatTextView ms = ViewBindings.findChildViewById(rootView, id);
      if (ms == null) {
        break missingId;
      }

      id = R.id.next_arrow;
      AppCompatImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.result_icon;
      AppCompatImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_tv;
      AppCompatTextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      // title is resolved only inside this row's tree, so the same id name used in other layouts
      // does not clash.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a ConstraintLayout.
      return new ScoreRowBinding((ConstraintLayout) rootView, card, ms, nextArrow, resultIcon,
          resultTv, title, value);
    }
    // Runs after a break; getResourceName turns the failing id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
