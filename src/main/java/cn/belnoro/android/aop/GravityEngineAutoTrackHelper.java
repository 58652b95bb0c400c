/*
 * Static click hooks for views, list items and dialog buttons, all with empty bodies.
 * trackViewOnClick takes an Object, so any value, even null, can be passed without a cast.
 */
package cn.belnoro.android.aop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for the analytics SDK's automatic click tracking: the calls it receives are dropped,
 * nothing is recorded or sent.
 */
public class GravityEngineAutoTrackHelper {

    public static void trackViewOnClick(Object view) {
    }

    public static void trackViewOnClick(Object view, String elementId) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    public static void trackDialog(DialogInterface dialogInterface, int which) {
    }
}
