package com.solvilix.biz.base.cview.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.ktx.ViewExtKt;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public class TrainingProgressbar extends FrameLayout {

    LinearLayout barViewRoot;
    View rightBar, rightLine;
    TextView rightNum;
    View todoBar, todoLine;
    TextView todoNum;
    View wrongBar, wrongLine;
    TextView wrongNum;

    private void initViews(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with a null root means the layout's own root attributes produce no layout
        // params, so addView gives it FrameLayout's default params instead.
        View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_double_side_progress, null);
        addView(view);

        // These lookups must come after addView, because findViewById searches only this view and
        // its descendants.
        barViewRoot = findViewById(ResourceIds.bar_view_root);

        rightBar = findViewById(ResourceIds.bar_right);
        rightLine = findViewById(ResourceIds.bar_right_line);
        rightNum = findViewById(ResourceIds.bar_right_num);

        todoBar = findViewById(ResourceIds.bar_todo);
        todoLine = findViewById(ResourceIds.bar_todo_line);
        todoNum = findViewById(ResourceIds.bar_todo_num);

        wrongBar = findViewById(ResourceIds.bar_wrong);
        wrongLine = findViewById(ResourceIds.bar_wrong_line);
        wrongNum = findViewById(ResourceIds.bar_wrong_num);
    }

    public void setBarWeights(int rightCount, int todoCount, int wrongCount) {
        rightBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rightCount));
        todoBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, todoCount));
        wrongBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, wrongCount));

        if (rightCount > 0) {
            rightNum.setText(rightCount + "");
        }

        if (todoCount > 0) {
            todoNum.setText(todoCount + "");
        }

        if (wrongCount > 0) {
            wrongNum.setText(wrongCount + "");
        }
    }

    public void setBarColors(@ColorInt int rightColor, @ColorInt int wrongColor, @ColorInt int todoColor) {
        rightLine.setBackgroundColor(rightColor);
        wrongLine.setBackgroundColor(wrongColor);
        todoLine.setBackgroundColor(todoColor);
    }

    public void setBarLineHeight(int height) {
        // Only the height is meant to change here; what a width of 0 does depends on
        // ViewExtKt.setLayoutSize.
        ViewExtKt.setLayoutSize(rightLine, 0, height);
        ViewExtKt.setLayoutSize(todoLine, 0, height);
        ViewExtKt.setLayoutSize(wrongLine, 0, height);
    }

    public void setBgColor(@ColorInt int color) {
        barViewRoot.setBackgroundColor(color);
    }

    public TrainingProgressbar(@NonNull Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public TrainingProgressbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public TrainingProgressbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, null, defStyleAttr);
    }

}
