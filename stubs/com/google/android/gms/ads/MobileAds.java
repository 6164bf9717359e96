// Stand-in for the ad SDK, which no registry here serves: it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    /** Told when initialising is done, with each ad adapter's state; this stand-in has none. */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Map<String, String> adapterStatuses);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the SDK calls back later.
        listener.onInitializationComplete(Collections.emptyMap());
    }
}
