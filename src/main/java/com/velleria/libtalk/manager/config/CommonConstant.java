package com.velleria.libtalk.manager.config;

/**
 * Shared constants.
 */
public class CommonConstant {
    /**
     * Sort of the photo-translation language list in LanguageCache (stored under "language_1").
     */
    public static final int FROM_LANGUAGE = 1;
}
