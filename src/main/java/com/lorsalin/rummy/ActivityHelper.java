/*
 * Call attach after setContentView, since the constructor keeps the first child of
 * android.R.id.content. From then on, every layout pass of the window sets that child's height to
 * the height of the visible frame.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// A full-screen window gets no resize from the soft keyboard: fit the content to the visible frame.
public final class ActivityHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View content;
    private int visibleHeight;

    private ActivityHelper(Activity activity) {
        content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ActivityHelper getInstance(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void attach() {
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int height = frame.height();
        // visibleHeight starts at 0, so the first pass always applies. After that, only a real
        // change resizes, such as 1920 to 1100 when the keyboard opens. This check also stops the
        // layout pass that requestLayout triggers from looping.
        if (height != visibleHeight) {
            visibleHeight = height;
            content.getLayoutParams().height = height;
            content.requestLayout();
        }
    }
}
