/*
 * Turns the keyboard's search action into a search on SearchDataActivity. Only IME_ACTION_SEARCH
 * is consumed; any other action returns false so its default handling runs.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

/**
 * 软键盘编辑事件
 */
final class SearchEditorActionListener4 implements TextView.OnEditorActionListener {

    private SearchDataActivity activity;


    SearchEditorActionListener4(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //键盘提交
            String query = v.getText().toString();
            // A blank query is still reported as handled, so the search key then does nothing
            // further.
            if (!HtmlTextUtils.isBlank(query)) {
                //给予提交,直接提交做查询
                activity.submitSearch(query, v);
            }
            handled = true;
        }
        return handled;
    }
}
