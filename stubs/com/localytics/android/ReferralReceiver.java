/* Stand-in for the analytics SDK's referral receiver (an analytics service is not rebuilt); not registered. */
package com.localytics.android;

public class ReferralReceiver {
}
