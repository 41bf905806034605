// Stand-in for SafeDK's application hook, which has no effect on the app.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
