/*
 * Callback with one method that receives a single String result.
 */
package com.cx.widget;

public interface StringCallback2 {
	
	void onResult(String result);

}
