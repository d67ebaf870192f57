/*
 * Holds a SendSuccessView and a status TextView. The constructor immediately sets the host's
 * message, which says there is no Wi-Fi network and how to allow 3G, and centres it vertically.
 * show then makes both views visible.
 */
package com.cx.wifihint;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.travel.activity.SendSuccessView;

public final class WifiHintListener implements View.OnClickListener {  
  private TextView statusText;
  private SendSuccessView host;
  
  public WifiHintListener(SendSuccessView host, TextView statusText) {
    this.host = host;
    host.setMessage("没有Wi_Fi网络，如果想用3G上网，请在菜单栏中关闭“只用Wi_Fi上网”");
    host.setTextGravity(Gravity.CENTER_VERTICAL);
    this.statusText = statusText;
  }
	
	/** 
   * Shows the Wi-Fi hint.
   */
	public final void show() {
		this.statusText.setVisibility(View.VISIBLE);
		this.host.setVisibility(View.VISIBLE);
	}

  @Override
  public void onClick(View v) {
   
  }
}
