/*
 * A final LinearLayout whose only constructor is protected and passes a null context to the
 * superclass.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.widget.LinearLayout;

@SuppressLint({"ResourceAsColor", "ViewConstructor"})
@TargetApi(Build.VERSION_CODES.FROYO)
public final class PlaceholderLayout extends LinearLayout {
    protected PlaceholderLayout() {
        super(null);
    }
}
