/*
 * Rebuilds a LinearLayout with one inflated example row per item, each bound by its own
 * ExampleItemHolder. The section label shows only when there is at least one item.
 */
package app.valterex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import biz.R;
import example.ExampleItem;

public class ExamplePanel {

    private View label;
    private LinearLayout listLayout;
    private LayoutInflater inflater;

    public ExamplePanel(View container) {
        inflater = LayoutInflater.from(container.getContext());
        listLayout = container.findViewById(R.id.biz_example_panel_layout_list);
        label = container.findViewById(R.id.label);
    }

    public void showExamples(List<ExampleItem> data) {
        // Old rows are removed first, so repeated calls replace the list rather than append to it,
        // and a null or empty list leaves it empty.
        listLayout.removeAllViews();
        if (data == null || data.isEmpty()) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);

        for (ExampleItem item : data) {
            // attachToRoot false lets the row take layout params from listLayout while addView
            // below does the actual adding.
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.biz_ws_item_example, listLayout, false);
            ExampleItemHolder viewHolder = new ExampleItemHolder(root);
            viewHolder.bind(item);
            listLayout.addView(root);
        }
    }
}
