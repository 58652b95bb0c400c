/*
 * Contract for a host exposing its Context and Activity and starting activities by class or by
 * Intent.
 */
package com.velleria.libtalk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ActivityHost {
    Context getContext();
    Activity getActivity();
    void startActivityOfClass(Class<? extends Activity> clazz);
    void startActivityByIntent(Intent intent);
}
