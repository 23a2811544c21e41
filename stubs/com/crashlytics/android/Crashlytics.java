// Stand-in for the Crashlytics kit (com.crashlytics.sdk.android:crashlytics): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
