// Stand-in for Umeng common's OAID callback (see com.umeng.commonsdk.UMConfigure).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
