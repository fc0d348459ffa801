/*
 * Binds the fragment_insights_data layout to typed view references. inflate loads the layout,
 * optionally attaches it to a parent, and calls bind on the root. bind resolves each of 29
 * required descendants by id in a fixed order and throws naming the first one it cannot find. The
 * resulting object holds the ConstraintLayout root and one final public field per view; these
 * include the average, latest and range rows, the attention and success groups, and the title. The
 * constructor is private, so instances exist only through bind, and every field of a returned
 * binding is non-null.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

public final class FragmentInsightsDataBinding implements ViewBinding {
  /**
   * Root view, private and reachable only via getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are final references captured at bind time. They keep pointing at views in
   * this hierarchy and are never reassigned.
   */
  @NonNull
  public final AppCompatImageView attentionIcon;

  /**
   * Typed as a ConstraintLayout Group, so setting its visibility affects the views it references
   * in the layout.
   */
  @NonNull
  public final Group attentionMsgContainer;

  @NonNull
  public final AppCompatTextView attentionTitleTv;

  @NonNull
  public final View attentionView;

  /**
   * average, latest and range each contribute a LinearLayout container plus four text views (dash,
   * label, unit, value). That makes fifteen required lookups, and the view behind each id must
   * match its declared type or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout averageContainer;

  @NonNull
  public final AppCompatTextView averageDashTv;

  @NonNull
  public final AppCompatTextView averageTv;

  @NonNull
  public final AppCompatTextView averageUnitTv;

  @NonNull
  public final AppCompatTextView averageValueTv;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup. The same holds
   * for divider1, divider2, attentionView and successView.
   */
  @NonNull
  public final View dataView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout latestContainer;

  @NonNull
  public final AppCompatTextView latestDashTv;

  @NonNull
  public final AppCompatTextView latestTv;

  @NonNull
  public final AppCompatTextView latestUnitTv;

  @NonNull
  public final AppCompatTextView latestValueTv;

  @NonNull
  public final LinearLayout rangeContainer;

  @NonNull
  public final AppCompatTextView rangeDashTv;

  @NonNull
  public final AppCompatTextView rangeTv;

  @NonNull
  public final AppCompatTextView rangeUnitTv;

  @NonNull
  public final AppCompatTextView rangeValueTv;

  @NonNull
  public final AppCompatTextView successDescTv;

  @NonNull
  public final AppCompatImageView successIcon;

  @NonNull
  public final Group successMsgContainer;

  @NonNull
  public final AppCompatTextView successTitleTv;

  @NonNull
  public final View successView;

  /**
   * Declared as Space, so the layout element with this id must be an android.widget.Space or the
   * typed assignment in bind throws.
   */
  @NonNull
  public final Space titleSpace;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private constructor that only copies references. Null checks happen beforehand in bind, which
   * never calls this with a missing view.
   */
  private FragmentInsightsDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView attentionIcon, @NonNull Group attentionMsgContainer,
      @NonNull AppCompatTextView attentionTitleTv, @NonNull View attentionView,
      @NonNull LinearLayout averageContainer, @NonNull AppCompatTextView averageDashTv,
      @NonNull AppCompatTextView averageTv, @NonNull AppCompatTextView averageUnitTv,
      @NonNull AppCompatTextView averageValueTv, @NonNull View dataView, @NonNull View divider1,
      @NonNull View divider2, @NonNull LinearLayout latestContainer,
      @NonNull AppCompatTextView latestDashTv, @NonNull AppCompatTextView latestTv,
      @NonNull AppCompatTextView latestUnitTv, @NonNull AppCompatTextView latestValueTv,
      @NonNull LinearLayout rangeContainer, @NonNull AppCompatTextView rangeDashTv,
      @NonNull AppCompatTextView rangeTv, @NonNull AppCompatTextView rangeUnitTv,
      @NonNull AppCompatTextView rangeValueTv, @NonNull AppCompatTextView successDescTv,
      @NonNull AppCompatImageView successIcon, @NonNull Group successMsgContainer,
      @NonNull AppCompatTextView successTitleTv, @NonNull View successView,
      @NonNull Space titleSpace, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.attentionIcon = attentionIcon;
    this.attentionMsgContainer = attentionMsgContainer;
    this.attentionTitleTv = attentionTitleTv;
    this.attentionView = attentionView;
    this.averageContainer = averageContainer;
    this.averageDashTv = averageDashTv;
    this.averageTv = averageTv;
    this.averageUnitTv = averageUnitTv;
    this.averageValueTv = averageValueTv;
    this.dataView = dataView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.latestContainer = latestContainer;
    this.latestDashTv = latestDashTv;
    this.latestTv = latestTv;
    this.latestUnitTv = latestUnitTv;
    this.latestValueTv = latestValueTv;
    this.rangeContainer = rangeContainer;
    this.rangeDashTv = rangeDashTv;
    this.rangeTv = rangeTv;
    this.rangeUnitTv = rangeUnitTv;
    this.rangeValueTv = rangeValueTv;
    this.successDescTv = successDescTv;
    this.successIcon = successIcon;
    this.successMsgContainer = successMsgContainer;
    this.successTitleTv = successTitleTv;
    this.successView = successView;
    this.titleSpace = titleSpace;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root that bind received, cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: layout params are not resolved against a container
   * and nothing is attached.
   */
  @NonNull
  public static FragmentInsightsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsightsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root. The parent
    // argument still gives the inflater the right type of layout params.
    View root = inflater.inflate(R.layout.fragment_insights_data, parent, false);
    // Only valid with a non-null parent when true, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind validates it, so a missing id still throws after root is
    // already in parent.
    return bind(root);
  }

  /**
   * Accepts any inflated hierarchy whose root is a ConstraintLayout and which contains all 29 ids
   * below with compatible view types.
   */
  @NonNull
  public static FragmentInsightsDataBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id set.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the failing resource.
    // Falling through past the block only happens on failure, because success returns from inside
    // it.
    missingId: {
      // Order matters for error reporting. If attention_icon and title_tv were both missing, only
      // attention_icon would appear in the exception, since the first miss stops the scan.
      id = R.id.attention_icon;
      AppCompatImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.attention_msg_container;
      Group attentionMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (attentionMsgContainer == null) {
        break missingId;
      }

      id = R.id.attention_title_tv;
      AppCompatTextView attentionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionTitleTv == null) {
        break missingId;
      }

      id = R.id.attention_view;
      View attentionView = ViewBindings.findChildViewById(rootView, id);
      if (attentionView == null) {
        break missingId;
      }

      id = R.id.average_container;
      LinearLayout averageContainer = ViewBindings.findChildViewById(rootView, id);
      if (averageContainer == null) {
        break missingId;
      }

      id = R.id.average_dash_tv;
      AppCompatTextView averageDashTv = ViewBindings.findChildViewById(rootView, id);
      if (averageDashTv == null) {
        break missingId;
      }

      id = R.id.average_tv;
      AppCompatTextView averageTv = ViewBindings.findChildViewById(rootView, id);
      if (averageTv == null) {
        break missingId;
      }

      id = R.id.average_unit_tv;
      AppCompatTextView averageUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (averageUnitTv == null) {
        break missingId;
      }

      id = R.id.average_value_tv;
      AppCompatTextView averageValueTv = ViewBindings.findChildViewById(rootView, id);
      if (averageValueTv == null) {
        break missingId;
      }

      id = R.id.data_view;
      View dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.latest_container;
      LinearLayout latestContainer = ViewBindings.findChildViewById(rootView, id);
      if (latestContainer == null) {
        break missingId;
      }

      id = R.id.latest_dash_tv;
      AppCompatTextView latestDashTv = ViewBindings.findChildViewById(rootView, id);
      if (latestDashTv == null) {
        break missingId;
      }

      id = R.id.latest_tv;
      AppCompatTextView latestTv = ViewBindings.findChildViewById(rootView, id);
      if (latestTv == null) {
        break missingId;
      }

      id = R.id.latest_unit_tv;
      AppCompatTextView latestUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (latestUnitTv == null) {
        break missingId;
      }

      id = R.id.latest_value_tv;
      AppCompatTextView latestValueTv = ViewBindings.findChildViewById(rootView, id);
      if (latestValueTv == null) {
        break missingId;
      }

      id = R.id.range_container;
      LinearLayout rangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rangeContainer == null) {
        break missingId;
      }

      id = R.id.range_dash_tv;
      AppCompatTextView rangeDashTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeDashTv == null) {
        break missingId;
      }

      id = R.id.range_tv;
      AppCompatTextView rangeTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeTv == null) {
        break missingId;
      }

      id = R.id.range_unit_tv;
      AppCompatTextView rangeUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeUnitTv == null) {
        break missingId;
      }

      id = R.id.range_value_tv;
      AppCompatTextView rangeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeValueTv == null) {
        break missingId;
      }

      id = R.id.success_desc_tv;
      AppCompatTextView successDescTv = ViewBindings.findChildViewById(rootView, id);
      if (successDescTv == null) {
        break missingId;
      }

      id = R.id.success_icon;
      AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_msg_container;
      Group successMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (successMsgContainer == null) {
        break missingId;
      }

      id = R.id.success_title_tv;
      AppCompatTextView successTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (successTitleTv == null) {
        break missingId;
      }

      id = R.id.success_view;
      View successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.title_space;
      Space titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout. Otherwise this
      // throws ClassCastException even though every child lookup passed.
      return new FragmentInsightsDataBinding((ConstraintLayout) rootView, attentionIcon,
          attentionMsgContainer, attentionTitleTv, attentionView, averageContainer, averageDashTv,
          averageTv, averageUnitTv, averageValueTv, dataView, divider1, divider2, latestContainer,
          latestDashTv, latestTv, latestUnitTv, latestValueTv, rangeContainer, rangeDashTv, rangeTv,
          rangeUnitTv, rangeValueTv, successDescTv, successIcon, successMsgContainer, successTitleTv,
          successView, titleSpace, titleTv);
    }
    // Converts the numeric id back to package:type/entry text. For example, a missing
    // range_value_tv gives a name ending in ":id/range_value_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException instead of building a binding with a null
    // field, so callers can dereference any field of a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
