/*
 * A plain View with no drawing or state of its own. Its four constructors chain to the
 * four-argument View constructor, passing null attributes and zero default styles when these are
 * omitted.
 */
package com.quavavel.blueberry.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CursorView extends View {
    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
