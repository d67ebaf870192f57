/*
 * Keeps the soft keyboard in step with focus. It calls showSoftInput when the view gains focus and
 * hideSoftInputFromWindow with the view's window token when it loses it, both with flags 0.
 */
package com.travel.activity;

import android.view.View;

/**
 * 搜索焦点转移控制事件
 */
final class SearchFocusChangeListener2 implements View.OnFocusChangeListener {

    private SearchDataActivity activity;

    SearchFocusChangeListener2(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //获得焦点
            activity.inputMethodManager.showSoftInput(v, 0);
        } else {
            //放弃焦点，则把软键盘隐藏
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
