/*
 * Fills a container with one inflated row per ExampleItem, each bound through an ExampleItemView.
 * Each setExamples call discards the previous rows first. The whole panel root is hidden when
 * there is nothing to show.
 */
package wordpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutResIds;
import app.res.ViewIds;
import example.ExampleItem;

public class ExamplePanel {
    private final Context context;

    private final View root;
    private final LayoutInflater inflater;
    private final LinearLayout examplesContainer;
    private final TextView titleLabel;
    /**
     * Holds the row binders in the same order as the container's child views.
     */
    private List<ExampleItemView> items;

    public ExamplePanel(View v) {
        root = v;
        context = v.getContext();
        inflater = LayoutInflater.from(v.getContext());

        examplesContainer = root.findViewById(ViewIds.layout_example_panel);
        titleLabel = root.findViewById(ViewIds.label);
        items = new ArrayList<>();
    }

    public void setExamples(List<ExampleItem> examples) {
        // Clearing first keeps repeated calls from stacking rows, including calls that end up
        // hiding the panel.
        items.clear();
        examplesContainer.removeAllViews();

        if (examples == null || examples.isEmpty()) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        for (ExampleItem example : examples) {
            // attachToRoot is false, so the row gets the container's layout params but is added
            // only by the explicit addView below.
            View view = inflater.inflate(LayoutResIds.layout_ws_listen_example_view, examplesContainer, false);
            ExampleItemView itemView = new ExampleItemView(view);
            itemView.bind(example);
            examplesContainer.addView(view);
            items.add(itemView);
        }
    }
}
