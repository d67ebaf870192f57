package com.cx.widget;

/**
 * Receives a string the user clicked on.
 */
public interface StringCallback {

    /**
     * LinkSpan calls this with the text bound to the tapped span.
     */
    void onTextSelected(String text);
}
