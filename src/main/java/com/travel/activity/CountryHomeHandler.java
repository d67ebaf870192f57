package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimeto.util.AppUtils;

import java.util.List;

final class CountryHomeHandler extends Handler {
    private CountryHomePageActivity activity;

    CountryHomeHandler(CountryHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // A null obj, or a reply for text that is no longer in the box, leaves the current results
        // and list visibility unchanged.
        if (message.obj != null && activity.searchInput.getText().toString().equals(message.getData().getString("keyword"))) {
            activity.resultWords = (List<String>) message.obj;
            // The list height is set from the result count before the adapter is refreshed and the
            // list shown.
            AppUtils.adjustListHeight(BaseActivity.screenWidth, activity.resultWords.size(), activity.resultList);
            activity.resultAdapter.setNames(activity.resultWords);
            activity.resultAdapter.notifyDataSetChanged();
            activity.resultList.setVisibility(View.VISIBLE);
        }
    }
}
