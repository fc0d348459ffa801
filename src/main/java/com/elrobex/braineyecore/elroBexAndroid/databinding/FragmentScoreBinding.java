/*
 * Wraps the score screen's inflated view tree in one object whose final fields hold the views the
 * screen's code works with, so callers reach views through fields instead of repeated id lookups.
 * A caller either uses inflate, which inflates R.layout.fragment_score and hands the tree to bind,
 * or calls bind directly on a tree it already holds. bind looks up each id in a fixed order, wraps
 * the two included rows in ScoreRowBinding objects, and passes everything to the private
 * constructor. If a lookup returns null, no object is built and a NullPointerException naming that
 * view's resource id is thrown, so a returned binding never has a null field.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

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
 * Instances are built only by bind, so holding one means every view below was found when bind ran;
 * the fields are final and point at the same view objects for the life of the instance.
 */
public final class FragmentScoreBinding implements ViewBinding {
  /**
   * Same object as mainContainerCl, since bind stores its root argument in both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for an included row rather than a bare view; its inner views were resolved by
   * ScoreRowBinding.bind before this object was built.
   */
  @NonNull
  public final ScoreRowBinding accuracy;

  /**
   * A ConstraintLayout Group, whose visibility is applied to every view it references, so setting
   * it can override visibility set directly on those members.
   */
  @NonNull
  public final Group attentionComponentGp;

  @NonNull
  public final Group attentionEventComponentGp;

  @NonNull
  public final AppCompatImageView backIcn;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnSeeHistory;

  @NonNull
  public final AppCompatTextView btnSeeHistoryAttention;

  /**
   * Typed only as View, so code that needs a subtype must cast it itself.
   */
  @NonNull
  public final View card;

  @NonNull
  public final AppCompatTextView completeSessionBtn;

  @NonNull
  public final AppCompatTextView consultantMsgAttentionTv;

  @NonNull
  public final AppCompatTextView consultantMsgTv;

  @NonNull
  public final View divider;

  @NonNull
  public final View downloadOption;

  @NonNull
  public final AppCompatTextView headKnockDisclaimerTv;

  @NonNull
  public final Group headerContainerGp;

  @NonNull
  public final Group importantMsgGp;

  @NonNull
  public final AppCompatTextView importantMsgTv;

  @NonNull
  public final AppCompatTextView importantTv;

  @NonNull
  public final ConstraintLayout innerContainerCl;

  /**
   * Not found by id: bind takes the root it was given and casts it, so this is the root itself.
   */
  @NonNull
  public final ConstraintLayout mainContainerCl;

  @NonNull
  public final AppCompatTextView maybeLaterTv;

  @NonNull
  public final AppCompatTextView nonComplianceTv;

  @NonNull
  public final ConstraintLayout optionsMenu;

  @NonNull
  public final View optionsMenuCloser;

  @NonNull
  public final AppCompatTextView plrMissingNoticeTv;

  @NonNull
  public final ProgressBar repeatPb;

  @NonNull
  public final AppCompatTextView repeatTestDescTv;

  @NonNull
  public final AppCompatTextView repeatTestTitleTv;

  @NonNull
  public final AppCompatTextView repeatTestTv;

  /**
   * Another included-row binding, resolved the same way as accuracy.
   */
  @NonNull
  public final ScoreRowBinding responseTime;

  @NonNull
  public final AppCompatImageView resultIcon;

  @NonNull
  public final AppCompatTextView scoreMessage;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final View shareOption;

  @NonNull
  public final View shareView;

  @NonNull
  public final AppCompatTextView subjectNameTv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatImageView trendsIv;

  @NonNull
  public final View viewStubPlaceHolder;

  /**
   * Holds the stub, not what it inflates; once inflated the stub leaves the hierarchy, and the new
   * view must be taken from the value its inflate call returns.
   */
  @NonNull
  public final ViewStub viewStubPupilReflex;

  @NonNull
  public final AppCompatTextView whatMeansDescTv;

  @NonNull
  public final AppCompatTextView whatMeansTv;

  /**
   * Private, so bind is the only way in; it stores each reference in the order bind passes them
   * and does no checks of its own.
   */
  private FragmentScoreBinding(@NonNull ConstraintLayout rootView, @NonNull ScoreRowBinding accuracy,
      @NonNull Group attentionComponentGp, @NonNull Group attentionEventComponentGp,
      @NonNull AppCompatImageView backIcn, @NonNull ConstraintLayout bottomContainer,
      @NonNull AppCompatTextView btnSeeHistory, @NonNull AppCompatTextView btnSeeHistoryAttention,
      @NonNull View card, @NonNull AppCompatTextView completeSessionBtn,
      @NonNull AppCompatTextView consultantMsgAttentionTv,
      @NonNull AppCompatTextView consultantMsgTv, @NonNull View divider,
      @NonNull View downloadOption, @NonNull AppCompatTextView headKnockDisclaimerTv,
      @NonNull Group headerContainerGp, @NonNull Group importantMsgGp,
      @NonNull AppCompatTextView importantMsgTv, @NonNull AppCompatTextView importantTv,
      @NonNull ConstraintLayout innerContainerCl, @NonNull ConstraintLayout mainContainerCl,
      @NonNull AppCompatTextView maybeLaterTv, @NonNull AppCompatTextView nonComplianceTv,
      @NonNull ConstraintLayout optionsMenu, @NonNull View optionsMenuCloser,
      @NonNull AppCompatTextView plrMissingNoticeTv, @NonNull ProgressBar repeatPb,
      @NonNull AppCompatTextView repeatTestDescTv, @NonNull AppCompatTextView repeatTestTitleTv,
      @NonNull AppCompatTextView repeatTestTv, @NonNull ScoreRowBinding responseTime,
      @NonNull AppCompatImageView resultIcon, @NonNull AppCompatTextView scoreMessage,
      @NonNull AppCompatImageView shareIv, @NonNull View shareOption, @NonNull View shareView,
      @NonNull AppCompatTextView subjectNameTv, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleTv, @NonNull AppCompatImageView trendsIv,
      @NonNull View viewStubPlaceHolder, @NonNull ViewStub viewStubPupilReflex,
      @NonNull AppCompatTextView whatMeansDescTv, @NonNull AppCompatTextView whatMeansTv) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.attentionComponentGp = attentionComponentGp;
    this.attentionEventComponentGp = attentionEventComponentGp;
    this.backIcn = backIcn;
    this.bottomContainer = bottomContainer;
    this.btnSeeHistory = btnSeeHistory;
    this.btnSeeHistoryAttention = btnSeeHistoryAttention;
    this.card = card;
    this.completeSessionBtn = completeSessionBtn;
    this.consultantMsgAttentionTv = consultantMsgAttentionTv;
    this.consultantMsgTv = consultantMsgTv;
    this.divider = divider;
    this.downloadOption = downloadOption;
    this.headKnockDisclaimerTv = headKnockDisclaimerTv;
    this.headerContainerGp = headerContainerGp;
    this.importantMsgGp = importantMsgGp;
    this.importantMsgTv = importantMsgTv;
    this.importantTv = importantTv;
    this.innerContainerCl = innerContainerCl;
    this.mainContainerCl = mainContainerCl;
    this.maybeLaterTv = maybeLaterTv;
    this.nonComplianceTv = nonComplianceTv;
    this.optionsMenu = optionsMenu;
    this.optionsMenuCloser = optionsMenuCloser;
    this.plrMissingNoticeTv = plrMissingNoticeTv;
    this.repeatPb = repeatPb;
    this.repeatTestDescTv = repeatTestDescTv;
    this.repeatTestTitleTv = repeatTestTitleTv;
    this.repeatTestTv = repeatTestTv;
    this.responseTime = responseTime;
    this.resultIcon = resultIcon;
    this.scoreMessage = scoreMessage;
    this.shareIv = shareIv;
    this.shareOption = shareOption;
    this.shareView = shareView;
    this.subjectNameTv = subjectNameTv;
    this.title = title;
    this.titleTv = titleTv;
    this.trendsIv = trendsIv;
    this.viewStubPlaceHolder = viewStubPlaceHolder;
    this.viewStubPupilReflex = viewStubPupilReflex;
    this.whatMeansDescTv = whatMeansDescTv;
    this.whatMeansTv = whatMeansTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The top of the tree, which a caller attaches or returns as the screen's view.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams for
   * any container and nothing is attached; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get LayoutParams suited to that container, while attachToRoot
    // stays false so inflate returns the layout's own root instead of parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_score, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the view is added before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a ConstraintLayout and which contains every id looked up below;
   * the view objects are read from the tree as it stands, not copied.
   */
  @NonNull
  public static FragmentScoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // id is set before each lookup and left unchanged on break, so after the block it names the
    // view that was not found; lookups stop at the first miss, so when several views are absent
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.accuracy;
      // The search runs over the root's descendants, not the root itself.
      View accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }
      // Any exception from ScoreRowBinding.bind leaves this method at once, before any later id is
      // checked.
      ScoreRowBinding binding_accuracy = ScoreRowBinding.bind(accuracy);

      id = R.id.attention_component_gp;
      // The result type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException here instead of breaking out to the missing-view error.
      Group attentionComponentGp = ViewBindings.findChildViewById(rootView, id);
      if (attentionComponentGp == null) {
        break missingId;
      }

      id = R.id.attention_event_component_gp;
      Group attentionEventComponentGp = ViewBindings.findChildViewById(rootView, id);
      if (attentionEventComponentGp == null) {
        break missingId;
      }

      id = R.id.back_icn;
      AppCompatImageView backIcn = ViewBindings.findChildViewById(rootView, id);
      if (backIcn == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_see_history;
      AppCompatTextView btnSeeHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeHistory == null) {
        break missingId;
      }

      id = R.id.btn_see_history_attention;
      AppCompatTextView btnSeeHistoryAttention = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeHistoryAttention == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.complete_session_btn;
      AppCompatTextView completeSessionBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeSessionBtn == null) {
        break missingId;
      }

      id = R.id.consultant_msg_attention_tv;
      AppCompatTextView consultantMsgAttentionTv = ViewBindings.findChildViewById(rootView, id);
      if (consultantMsgAttentionTv == null) {
        break missingId;
      }

      id = R.id.consultant_msg_tv;
      AppCompatTextView consultantMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (consultantMsgTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_option;
      View downloadOption = ViewBindings.findChildViewById(rootView, id);
      if (downloadOption == null) {
        break missingId;
      }

      id = R.id.head_knock_disclaimer_tv;
      AppCompatTextView headKnockDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (headKnockDisclaimerTv == null) {
        break missingId;
      }

      id = R.id.header_container_gp;
      Group headerContainerGp = ViewBindings.findChildViewById(rootView, id);
      if (headerContainerGp == null) {
        break missingId;
      }

      id = R.id.important_msg_gp;
      Group importantMsgGp = ViewBindings.findChildViewById(rootView, id);
      if (importantMsgGp == null) {
        break missingId;
      }

      id = R.id.important_msg_tv;
      AppCompatTextView importantMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (importantMsgTv == null) {
        break missingId;
      }

      id = R.id.important_tv;
      AppCompatTextView importantTv = ViewBindings.findChildViewById(rootView, id);
      if (importantTv == null) {
        break missingId;
      }

      id = R.id.inner_container_cl;
      ConstraintLayout innerContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (innerContainerCl == null) {
        break missingId;
      }

      // The root is used as is rather than looked up, because the lookups only search below it; a
      // root that is not a ConstraintLayout throws ClassCastException here, after the ids above
      // were all found.
      ConstraintLayout mainContainerCl = (ConstraintLayout) rootView;

      id = R.id.maybe_later_tv;
      AppCompatTextView maybeLaterTv = ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterTv == null) {
        break missingId;
      }

      id = R.id.non_compliance_tv;
      AppCompatTextView nonComplianceTv = ViewBindings.findChildViewById(rootView, id);
      if (nonComplianceTv == null) {
        break missingId;
      }

      id = R.id.options_menu;
      ConstraintLayout optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.options_menu_closer;
      View optionsMenuCloser = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenuCloser == null) {
        break missingId;
      }

      id = R.id.plr_missing_notice_tv;
      AppCompatTextView plrMissingNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (plrMissingNoticeTv == null) {
        break missingId;
      }

      id = R.id.repeat_pb;
      ProgressBar repeatPb = ViewBindings.findChildViewById(rootView, id);
      if (repeatPb == null) {
        break missingId;
      }

      id = R.id.repeat_test_desc_tv;
      AppCompatTextView repeatTestDescTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTestDescTv == null) {
        break missingId;
      }

      id = R.id.repeat_test_title_tv;
      AppCompatTextView repeatTestTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTestTitleTv == null) {
        break missingId;
      }

      id = R.id.repeat_test_tv;
      AppCompatTextView repeatTestTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTestTv == null) {
        break missingId;
      }

      id = R.id.response_time;
      // Fetched as a plain View and wrapped on the next line, like accuracy above.
      View responseTime = ViewBindings.findChildViewById(rootView, id);
      if (responseTime == null) {
        break missingId;
      }
      ScoreRowBinding binding_responseTime = ScoreRowBinding.bind(responseTime);

      id = R.id.result_icon;
      AppCompatImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.score_message;
      AppCompatTextView scoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (scoreMessage == null) {
        break missingId;
      }

      id = R.id.share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_option;
      View shareOption = ViewBindings.findChildViewById(rootView, id);
      if (shareOption == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.subject_name_tv;
      AppCompatTextView subjectNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.trends_iv;
      AppCompatImageView trendsIv = ViewBindings.findChildViewById(rootView, id);
      if (trendsIv == null) {
        break missingId;
      }

      id = R.id.view_stub_place_holder;
      View viewStubPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPlaceHolder == null) {
        break missingId;
      }

      id = R.id.viewStub_pupil_reflex;
      // Found only while the stub is still in the tree; after it has been inflated it is gone from
      // the hierarchy, this lookup returns null and bind fails, so bind must run before the stub
      // is inflated.
      ViewStub viewStubPupilReflex = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPupilReflex == null) {
        break missingId;
      }

      id = R.id.what_means_desc_tv;
      AppCompatTextView whatMeansDescTv = ViewBindings.findChildViewById(rootView, id);
      if (whatMeansDescTv == null) {
        break missingId;
      }

      id = R.id.what_means_tv;
      AppCompatTextView whatMeansTv = ViewBindings.findChildViewById(rootView, id);
      if (whatMeansTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with binding_accuracy and
      // binding_responseTime in the two ScoreRowBinding slots and the root passed both for
      // rootView and as mainContainerCl.
      return new FragmentScoreBinding((ConstraintLayout) rootView, binding_accuracy,
          attentionComponentGp, attentionEventComponentGp, backIcn, bottomContainer, btnSeeHistory,
          btnSeeHistoryAttention, card, completeSessionBtn, consultantMsgAttentionTv,
          consultantMsgTv, divider, downloadOption, headKnockDisclaimerTv, headerContainerGp,
          importantMsgGp, importantMsgTv, importantTv, innerContainerCl, mainContainerCl,
          maybeLaterTv, nonComplianceTv, optionsMenu, optionsMenuCloser, plrMissingNoticeTv,
          repeatPb, repeatTestDescTv, repeatTestTitleTv, repeatTestTv, binding_responseTime,
          resultIcon, scoreMessage, shareIv, shareOption, shareView, subjectNameTv, title, titleTv,
          trendsIv, viewStubPlaceHolder, viewStubPupilReflex, whatMeansDescTv, whatMeansTv);
    }
    // Reached only through a break, since the block otherwise ends in a return; getResourceName
    // turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking the title_tv view fails here with a message that ends in
    // id/title_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
