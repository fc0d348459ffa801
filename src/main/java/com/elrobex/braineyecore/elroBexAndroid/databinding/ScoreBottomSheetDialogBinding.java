/*
 * Binds the score_bottom_sheet_dialog layout. inflate builds the view tree, and bind walks nine
 * ids in a fixed order: bg, close, the comments group, then the icon and text pairs for comments,
 * download and share. Each match is kept in a final field of a new instance. A miss on any id ends
 * the walk at once and throws a NullPointerException naming that id, so no partly filled binding
 * is ever returned. getRoot gives back the ConstraintLayout that bind was handed.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;

/**
 * Fields are public and final, so callers read views directly; the private constructor is called
 * only from bind, after every lookup has succeeded.
 */
public final class ScoreBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * A ConstraintLayout Group sets visibility for the views it references. Hiding commentsGroup
   * therefore changes those views together, even though commentsIcon and commentsReportTv are also
   * reachable one by one.
   */
  @NonNull
  public final Group commentsGroup;

  @NonNull
  public final AppCompatImageView commentsIcon;

  @NonNull
  public final AppCompatTextView commentsReportTv;

  @NonNull
  public final AppCompatImageView downloadIcon;

  @NonNull
  public final AppCompatTextView downloadReportTv;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatTextView shareReportTv;

  /**
   * Only assigns; the null checks happen in bind before this is called.
   */
  private ScoreBottomSheetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull AppCompatImageView closeIv, @NonNull Group commentsGroup,
      @NonNull AppCompatImageView commentsIcon, @NonNull AppCompatTextView commentsReportTv,
      @NonNull AppCompatImageView downloadIcon, @NonNull AppCompatTextView downloadReportTv,
      @NonNull AppCompatImageView shareIcon, @NonNull AppCompatTextView shareReportTv) {
    this.rootView = rootView;
    this.bg = bg;
    this.closeIv = closeIv;
    this.commentsGroup = commentsGroup;
    this.commentsIcon = commentsIcon;
    this.commentsReportTv = commentsReportTv;
    this.downloadIcon = downloadIcon;
    this.downloadReportTv = downloadReportTv;
    this.shareIcon = shareIcon;
    this.shareReportTv = shareReportTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment.
   */
  @NonNull
  public static ScoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching is left to the addView
    // below so that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.score_bottom_sheet_dialog, parent, false);
    // With attachToParent true the parent must not be null; the root is added as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error can name the missing view.
    int id;
    // Lookups stop at the first miss. For example, if share_icon and share_report_tv are both
    // absent, the exception names share_icon, the earlier of the two.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The Group is found like any other child view; it is a real view in the tree, so a layout
      // without it fails here.
      id = R.id.comments_group;
      Group commentsGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentsGroup == null) {
        break missingId;
      }

      id = R.id.comments_icon;
      AppCompatImageView commentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.comments_report_tv;
      AppCompatTextView commentsReportTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsReportTv == null) {
        break missingId;
      }

      id = R.id.download_icon;
      AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_report_tv;
      AppCompatTextView downloadReportTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadReportTv == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_report_tv;
      AppCompatTextView shareReportTv = ViewBindings.findChildViewById(rootView, id);
      if (shareReportTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ScoreBottomSheetDialogBinding((ConstraintLayout) rootView, bg, closeIv,
          commentsGroup, commentsIcon, commentsReportTv, downloadIcon, downloadReportTv, shareIcon,
          shareReportTv);
    }
    // Only the break statements lead here. id holds the failing lookup, and its resource name is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
