/*
 * Gives typed, non-null access to six views of the fragment_trends_graph layout, including an
 * AAChartView from the AAChartModel library, under a ConstraintLayout root. inflate expands the
 * layout and passes the root to bind. bind requires every ID to resolve before constructing the
 * holder, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.elrobex.braineyecore.elroBexAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrobex.braineyecore.elroBexAndroid.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public final class FragmentTrendsGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field, its type and its resource ID all share the name AAChartView. Inside bind, once the
   * local variable is declared, Java resolves that simple name to the variable rather than the
   * type wherever both would fit.
   */
  @NonNull
  public final AAChartView AAChartView;

  @NonNull
  public final LinearLayout graphLegend;

  @NonNull
  public final AppCompatTextView graphLegendText;

  @NonNull
  public final AppCompatTextView graphSubTitle;

  @NonNull
  public final AppCompatTextView graphTitle;

  @NonNull
  public final AppCompatTextView graphYTitle;

  /**
   * Four AppCompatTextView parameters sit side by side, so swapping two of them still compiles;
   * the order must match the call in bind.
   */
  private FragmentTrendsGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull AAChartView AAChartView, @NonNull LinearLayout graphLegend,
      @NonNull AppCompatTextView graphLegendText, @NonNull AppCompatTextView graphSubTitle,
      @NonNull AppCompatTextView graphTitle, @NonNull AppCompatTextView graphYTitle) {
    this.rootView = rootView;
    this.AAChartView = AAChartView;
    this.graphLegend = graphLegend;
    this.graphLegendText = graphLegendText;
    this.graphSubTitle = graphSubTitle;
    this.graphTitle = graphTitle;
    this.graphYTitle = graphYTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendsGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendsGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; parent only shapes the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_trends_graph, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendsGraphBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing view's ID. For example, an absent
    // graphTitle skips the graphYTitle lookup and is the one reported.
    missingId: {
      id = R.id.AAChartView;
      AAChartView AAChartView = ViewBindings.findChildViewById(rootView, id);
      if (AAChartView == null) {
        break missingId;
      }

      id = R.id.graphLegend;
      LinearLayout graphLegend = ViewBindings.findChildViewById(rootView, id);
      if (graphLegend == null) {
        break missingId;
      }

      id = R.id.graphLegendText;
      AppCompatTextView graphLegendText = ViewBindings.findChildViewById(rootView, id);
      if (graphLegendText == null) {
        break missingId;
      }

      id = R.id.graphSubTitle;
      AppCompatTextView graphSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphSubTitle == null) {
        break missingId;
      }

      id = R.id.graphTitle;
      AppCompatTextView graphTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.graphYTitle;
      AppCompatTextView graphYTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphYTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTrendsGraphBinding((ConstraintLayout) rootView, AAChartView, graphLegend,
          graphLegendText, graphSubTitle, graphTitle, graphYTitle);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
