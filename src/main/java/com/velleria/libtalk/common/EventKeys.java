/*
 * Gathers string constants under one class so different parts of the app can name the same keys
 * without repeating literals. All values here are distinct, but many differ from their constant
 * names, and code that compares keys sees only the value. As compile-time constants they are
 * copied into every class that reads them, so changing a value needs those classes rebuilt.
 */
package com.velleria.libtalk.common;

public class EventKeys {
    public static final String LOGIN = "login";
    public static final String USER_INFO = "userinfo";
    public static final String VIP = "vip";
    public static final String FINISH = "finish";
    public static final String LOGOUT = "logout";
    public static final String INIT_SDCARD = "init_sdcard";
    public static final String REFRESH_CREATE_COLLECT = "refresh_create_collect";
    public static final String REFRESH_MY_SCENE = "refresh_my_scene";
    public static final String UPDATE_SCENE = "upadta_scene";
    public static final String REFRESH_ANCHOR = "refresh_anchor";
    public static final String REFRESH_WORDBOOK = "refresh_wordbook";
    public static final String SORT_WORDBOOK = "sort_wordbook";
    public static final String EDIT_WORDBOOK = "edit_wordbook";
    public static final String DELETE_WORDBOOK = "delete_wordbook";
    public static final String REFRESH_WORD_RECORD = "refresh_word_record";

    public static final String REFRESH_STUDY_PLAN = "refresh_study_plan";

    public static final String REFRESH_CHAT_SET = "refresh_chat_set";
    public static final String UPDATE_HISTORY = "updata_history";
    public static final String LOGIN_COMPLETE = "login_complete";
    /**
     * The only value written in upper case; string comparison is case-sensitive, so it will not
     * match a lower-case spelling of the same word.
     */
    public static final String HOME_INDEX = "HOME_INDEX";
    public static final String EXPORT = "export";
    public static final String COUPON_CANCEL = "coupon_cancle";
    public static final String TRIAL_DIALOG_DISMISS = "trial_dialog_dismiss";
    public static final String UPDATE_VOICE = "upadta_voice";
    public static final String REFRESH_SAVE_STATUS = "refresh_save_status";
    public static final String PAY_VIP_SUCCESS = "pay_vip_success";
    public static final String STOP_PLAY_VOICE = "stop_play_voice";
    public static final String REFUSE_AGREEMENT = "refuse_xieyi";
    public static final String AGREE_AGREEMENT = "agree_xieyi";
    public static final String LOGIN_CANCEL = "login_cancel";
    /**
     * The shortest value in the set, yet still unique among these keys, as every value here is.
     */
    public static final String FROM = "from";
    public static final String LOGGING_IN = "logining";
    public static final String COIN = "coin";
    public static final String REFRESH_GRAMMAR = "refresh_grammar";
    public static final String REFRESH_HARVARD = "refresh_harvard";
    public static final String RESET = "reset";
}
