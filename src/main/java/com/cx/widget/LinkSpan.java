/*
 * Clickable text span bound to one linkText string: a click sends that string to the owner's
 * paperCallback, then gives the clicked view a fully transparent background.
 */
package com.cx.widget;

import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {

    private PaperView owner;
    private String linkText;

    LinkSpan(PaperView owner, String linkText) {
        this.owner = owner;
        this.linkText = linkText;
    }

    @Override
    public final void onClick(View view) {
        owner.paperCallback.onTextSelected(linkText);
        view.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
