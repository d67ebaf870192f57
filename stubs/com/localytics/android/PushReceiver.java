/* Stand-in for the analytics SDK's push receiver (an analytics service is not rebuilt); not registered. */
package com.localytics.android;

public class PushReceiver {
}
