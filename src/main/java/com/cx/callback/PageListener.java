/*
 * Two int callbacks: one for a selected page number, one for vertical scroll.
 */
package com.cx.callback;

public interface PageListener {
  void onPageSelected(int pageNumber);

  void onPageScrolled(int verticalScroll);
}
