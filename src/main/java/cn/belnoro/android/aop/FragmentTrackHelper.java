/*
 * Static hooks for fragment lifecycle moments: view creation, resume, pause, visibility hint and
 * hidden changes. Every body is empty, so they can be called in any order, with any argument
 * including null, and nothing changes.
 */
package cn.belnoro.android.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the analytics SDK's automatic fragment tracking: the calls it receives are
 * dropped, nothing is recorded or sent.
 */
public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Fragment fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Fragment fragment) {
    }

    public static void trackFragmentPause(Fragment fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Fragment fragment, boolean hidden) {
    }
}
