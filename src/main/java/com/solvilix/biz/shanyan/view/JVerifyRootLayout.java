/*
 * A FrameLayout used as a root view that keeps all of FrameLayout's layout behaviour but swallows
 * click listeners. The setOnClickListener override has an empty body and never calls super, so
 * outside code cannot attach a handler, and the call does not mark the view clickable either.
 */
package com.solvilix.biz.shanyan.view;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 闪验登录页面根视图
 */
@RestrictTo(LIBRARY)
public class JVerifyRootLayout extends FrameLayout {

    public JVerifyRootLayout(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one layout inflation calls when the view is declared in XML.
     */
    public JVerifyRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JVerifyRootLayout(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 禁止外面对当前视图进行点击事件的设置
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {

    }
}
