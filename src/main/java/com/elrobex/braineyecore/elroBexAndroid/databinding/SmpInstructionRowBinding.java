/*
 * Binds one smp_instruction_row layout, holding an icon, a body text and a title. The inflate
 * overloads create the tree and pass its root to bind. bind looks up instIcon, instText and
 * instTitle in that order and returns a binding only if all three exist. A missing id throws a
 * NullPointerException naming it.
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
 * All three views and the root are final and set once in the private constructor, reached only
 * from bind.
 */
public final class SmpInstructionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView instIcon;

  @NonNull
  public final AppCompatTextView instText;

  @NonNull
  public final AppCompatTextView instTitle;

  private SmpInstructionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView instIcon, @NonNull AppCompatTextView instText,
      @NonNull AppCompatTextView instTitle) {
    this.rootView = rootView;
    this.instIcon = instIcon;
    this.instText = instText;
    this.instTitle = instTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the full inflate with a null parent and no attach.
   */
  @NonNull
  public static SmpInstructionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmpInstructionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps LayoutInflater from attaching so the value returned is the row's own root, which is
    // what bind searches.
    View root = inflater.inflate(R.layout.smp_instruction_row, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmpInstructionRowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      // Searches stop at the first miss. A row lacking both instText and instTitle fails on
      // instText.
      id = R.id.instIcon;
      AppCompatImageView instIcon = ViewBindings.findChildViewById(rootView, id);
      if (instIcon == null) {
        break missingId;
      }

      id = R.id.instText;
      AppCompatTextView instText = ViewBindings.findChildViewById(rootView, id);
      if (instText == null) {
        break missingId;
      }

      id = R.id.instTitle;
      AppCompatTextView instTitle = ViewBindings.findChildViewById(rootView, id);
      if (instTitle == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout for this cast to succeed.
      return new SmpInstructionRowBinding((ConstraintLayout) rootView, instIcon, instText,
          instTitle);
    }
    // id holds the failed lookup, and its resource name is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
