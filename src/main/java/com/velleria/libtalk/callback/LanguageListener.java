/*
 * Notified on a language change with its position, two flags and the LanguageBean.
 */
package com.velleria.libtalk.callback;

import com.velleria.libtalk.network.bean.LanguageBean;

public interface LanguageListener {
    void onLanguageChanged(int position, boolean changed,boolean whatever, LanguageBean languageBean);
}
