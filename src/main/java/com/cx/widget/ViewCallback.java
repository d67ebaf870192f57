/*
 * Receives either a selected view or a chosen entry, each tagged with a source-type string.
 */
package com.cx.widget;

import android.view.View;

public interface ViewCallback {

    void onViewSelected(String sourceType, View dataObject);

    void onTextChosen(String sourceType);
}
