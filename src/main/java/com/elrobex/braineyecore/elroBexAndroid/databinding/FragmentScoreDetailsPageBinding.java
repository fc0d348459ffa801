/*
 * Wraps the inflated score details page layout in one object that holds a typed reference to its
 * root ConstraintLayout and to each of thirty child views found by id. Callers get an instance
 * either from an inflate overload, which inflates the layout and hands the new tree to bind, or by
 * calling bind on a view tree they already have. bind looks up every id in a fixed order and
 * builds the object only when all of them are found, so each public field is set once and is never
 * null. If a view is missing, the lookup stops at the first gap and throws a NullPointerException
 * that names that view's resource.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Every field is final and is set only by the private constructor, which only bind calls, so no
 * instance can exist with a child view missing.
 */
public final class FragmentScoreDetailsPageBinding implements ViewBinding {
  /**
   * The top view of the layout is kept private and exposed only through getRoot. It is the same
   * object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout attentionRequiredCard;

  @NonNull
  public final AppCompatTextView attentionRequiredTv;

  @NonNull
  public final View attentionSpace;

  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * leftGuideline, rightGuideline and valueGuideline are typed as Guideline, so callers can use
   * the Guideline position setters without a cast.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatTextView leftRangeValue;

  @NonNull
  public final View leftUnderLine;

  @NonNull
  public final AppCompatTextView ms;

  @NonNull
  public final AppCompatTextView msLeft;

  @NonNull
  public final AppCompatTextView msRight;

  /**
   * This view is found by id like the other children, so it lies below rootView and is not the
   * root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView normalDescription;

  @NonNull
  public final AppCompatTextView normalRangeText;

  @NonNull
  public final AppCompatImageView resultIcon;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatTextView rightRangeValue;

  @NonNull
  public final View rightUnderLine;

  @NonNull
  public final AppCompatTextView scaleMaxValue;

  @NonNull
  public final AppCompatTextView scaleMinValue;

  @NonNull
  public final View scoreScaleBg;

  @NonNull
  public final ConstraintLayout scoreScaleContainer;

  @NonNull
  public final View scoreScaleGreen;

  @NonNull
  public final AppCompatTextView scoreValue;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final Guideline valueGuideline;

  @NonNull
  public final AppCompatTextView valueTv;

  @NonNull
  public final AppCompatTextView yourScoreTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameter order must match both
   * the assignments below and the argument list in bind, because most parameters share the
   * AppCompatTextView type and a swap would still compile but store the wrong view in a field.
   */
  private FragmentScoreDetailsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout attentionRequiredCard,
      @NonNull AppCompatTextView attentionRequiredTv, @NonNull View attentionSpace,
      @NonNull View bottom, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView icon, @NonNull Guideline leftGuideline,
      @NonNull AppCompatTextView leftRangeValue, @NonNull View leftUnderLine,
      @NonNull AppCompatTextView ms, @NonNull AppCompatTextView msLeft,
      @NonNull AppCompatTextView msRight, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatTextView normalDescription, @NonNull AppCompatTextView normalRangeText,
      @NonNull AppCompatImageView resultIcon, @NonNull Guideline rightGuideline,
      @NonNull AppCompatTextView rightRangeValue, @NonNull View rightUnderLine,
      @NonNull AppCompatTextView scaleMaxValue, @NonNull AppCompatTextView scaleMinValue,
      @NonNull View scoreScaleBg, @NonNull ConstraintLayout scoreScaleContainer,
      @NonNull View scoreScaleGreen, @NonNull AppCompatTextView scoreValue,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleTv,
      @NonNull Guideline valueGuideline, @NonNull AppCompatTextView valueTv,
      @NonNull AppCompatTextView yourScoreTitle) {
    this.rootView = rootView;
    this.attentionRequiredCard = attentionRequiredCard;
    this.attentionRequiredTv = attentionRequiredTv;
    this.attentionSpace = attentionSpace;
    this.bottom = bottom;
    this.description = description;
    this.icon = icon;
    this.leftGuideline = leftGuideline;
    this.leftRangeValue = leftRangeValue;
    this.leftUnderLine = leftUnderLine;
    this.ms = ms;
    this.msLeft = msLeft;
    this.msRight = msRight;
    this.nestedScrollView = nestedScrollView;
    this.normalDescription = normalDescription;
    this.normalRangeText = normalRangeText;
    this.resultIcon = resultIcon;
    this.rightGuideline = rightGuideline;
    this.rightRangeValue = rightRangeValue;
    this.rightUnderLine = rightUnderLine;
    this.scaleMaxValue = scaleMaxValue;
    this.scaleMinValue = scaleMinValue;
    this.scoreScaleBg = scoreScaleBg;
    this.scoreScaleContainer = scoreScaleContainer;
    this.scoreScaleGreen = scoreScaleGreen;
    this.scoreValue = scoreValue;
    this.title = title;
    this.titleTv = titleTv;
    this.valueGuideline = valueGuideline;
    this.valueTv = valueTv;
    this.yourScoreTitle = yourScoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no container to build layout params from, so the
    // root view is returned without params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. With true, LayoutInflater would return
    // parent instead of the layout's root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_score_details_page, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it. The views
    // found by bind are the same whether or not the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws, never null and never a partly filled object. Use this
   * directly when the layout was inflated elsewhere.
   */
  @NonNull
  public static FragmentScoreDetailsPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    // Each failed lookup leaves this labeled block and skips the return, with id still holding the
    // id that came back null. This avoids thirty nested ifs.
    missingId: {
      // The order sets which id is reported when several are missing. For example, if
      // attention_required_tv and title are both absent, the break happens at
      // attention_required_tv and title is never tried.
      id = R.id.attention_required_card;
      // findChildViewById searches the descendants of rootView and skips rootView itself, so an id
      // placed on the root would count as missing here.
      ConstraintLayout attentionRequiredCard = ViewBindings.findChildViewById(rootView, id);
      if (attentionRequiredCard == null) {
        break missingId;
      }

      id = R.id.attention_required_tv;
      AppCompatTextView attentionRequiredTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionRequiredTv == null) {
        break missingId;
      }

      id = R.id.attention_space;
      View attentionSpace = ViewBindings.findChildViewById(rootView, id);
      if (attentionSpace == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.left_range_value;
      AppCompatTextView leftRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (leftRangeValue == null) {
        break missingId;
      }

      id = R.id.left_under_line;
      View leftUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (leftUnderLine == null) {
        break missingId;
      }

      id = R.id.ms;
      AppCompatTextView ms = ViewBindings.findChildViewById(rootView, id);
      if (ms == null) {
        break missingId;
      }

      id = R.id.ms_left;
      AppCompatTextView msLeft = ViewBindings.findChildViewById(rootView, id);
      if (msLeft == null) {
        break missingId;
      }

      id = R.id.ms_right;
      AppCompatTextView msRight = ViewBindings.findChildViewById(rootView, id);
      if (msRight == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.normal_description;
      AppCompatTextView normalDescription = ViewBindings.findChildViewById(rootView, id);
      if (normalDescription == null) {
        break missingId;
      }

      id = R.id.normal_range_text;
      AppCompatTextView normalRangeText = ViewBindings.findChildViewById(rootView, id);
      if (normalRangeText == null) {
        break missingId;
      }

      id = R.id.result_icon;
      AppCompatImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.right_range_value;
      AppCompatTextView rightRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rightRangeValue == null) {
        break missingId;
      }

      id = R.id.right_under_line;
      View rightUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (rightUnderLine == null) {
        break missingId;
      }

      id = R.id.scale_max_value;
      AppCompatTextView scaleMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleMaxValue == null) {
        break missingId;
      }

      id = R.id.scale_min_value;
      AppCompatTextView scaleMinValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleMinValue == null) {
        break missingId;
      }

      id = R.id.score_scale_bg;
      View scoreScaleBg = ViewBindings.findChildViewById(rootView, id);
      if (scoreScaleBg == null) {
        break missingId;
      }

      id = R.id.score_scale_container;
      ConstraintLayout scoreScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreScaleContainer == null) {
        break missingId;
      }

      id = R.id.score_scale_green;
      View scoreScaleGreen = ViewBindings.findChildViewById(rootView, id);
      if (scoreScaleGreen == null) {
        break missingId;
      }

      id = R.id.score_value;
      AppCompatTextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title and title_tv are separate ids for two different text views, and both are required.
      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.value_guideline;
      Guideline valueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (valueGuideline == null) {
        break missingId;
      }

      id = R.id.value_tv;
      AppCompatTextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      id = R.id.your_score_title;
      AppCompatTextView yourScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourScoreTitle == null) {
        break missingId;
      }

      // This point is reached only when all thirty lookups have succeeded. If the layout's root is
      // not a ConstraintLayout, the cast throws ClassCastException, which is a different failure
      // from the missing-id path.
      return new FragmentScoreDetailsPageBinding((ConstraintLayout) rootView,
          attentionRequiredCard, attentionRequiredTv, attentionSpace, bottom, description, icon,
          leftGuideline, leftRangeValue, leftUnderLine, ms, msLeft, msRight, nestedScrollView,
          normalDescription, normalRangeText, resultIcon, rightGuideline, rightRangeValue,
          rightUnderLine, scaleMaxValue, scaleMinValue, scoreScaleBg, scoreScaleContainer,
          scoreScaleGreen, scoreValue, title, titleTv, valueGuideline, valueTv, yourScoreTitle);
    }
    // getResourceName turns the numeric id of the view that was not found into its full
    // package:type/name text. It throws Resources.NotFoundException if the id has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name, for example one ending in
    // id/attention_required_tv when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
