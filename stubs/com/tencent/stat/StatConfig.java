// Stand-in for Tencent MTA's settings: it logs the debug switch under StatService's tag.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
        Log.i(StatService.TAG, "debug " + enable);
    }
}
