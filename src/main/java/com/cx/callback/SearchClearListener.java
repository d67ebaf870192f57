/*
 * Click handler that resets a search screen. Depending on mode, it first calls one of two
 * SlidingMenu methods. It then empties the search input and hides its cursor and delete icon, the
 * background view and both lists, and closes the soft keyboard for the clicked view's window. All
 * collaborators are given once in the constructor and kept final, so one instance serves repeated
 * clicks.
 */
package com.cx.callback;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.cx.widget.LoginLayout;
import com.cx.widget.SearchBar;
import com.slidingmenu.lib.SlidingMenu;

public final class SearchClearListener implements View.OnClickListener {

  private final SlidingMenu slidingMenu;
  private final EditText searchInput;
  private final SearchBar searchBar;
  private final LoginLayout loginLayout;
  private final ListView resultList;
  private final ListView historyList;
  private final InputMethodManager inputMethodManager;
  private final int mode;

  public SearchClearListener(SlidingMenu slidingMenu, EditText searchInput,
      SearchBar searchBar, LoginLayout loginLayout, ListView resultList, ListView historyList,
      InputMethodManager inputMethodManager, int mode) {
    this.mode = mode;
    this.slidingMenu = slidingMenu;
    this.searchInput = searchInput;
    this.searchBar = searchBar;
    this.loginLayout = loginLayout;
    this.resultList = resultList;
    this.historyList = historyList;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public final void onClick(View v) {
    // Modes 0 and 1 pick which menu call runs; any other mode skips both and only clears and
    // hides.
    if(mode == 0) {
      slidingMenu.d();
    }
    if(mode == 1) {
      slidingMenu.e();
    }
    // clear text
    searchInput.setText("");
    searchInput.setCursorVisible(false);
    android.support.v4.a.a_2.hideDeleteIcon(searchBar);
    loginLayout.getBackgroundView().setVisibility(View.GONE);
    resultList.setVisibility(View.GONE);
    historyList.setVisibility(View.GONE);
    // hide keyboard
    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

}
