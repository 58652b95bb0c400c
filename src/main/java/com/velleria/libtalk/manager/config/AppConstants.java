package com.velleria.libtalk.manager.config;

/**
 * Process-wide values shared by the request builders.
 */
public class AppConstants {
    /**
     * Base address of the AI role-play chat websocket. ChatSocketManager appends the encrypted connect
     * parameters to it as the value of "data".
     */
    public static final String WEBSOCKET_URL = "wss://ser.speakservice.example/speak/ws?data=";

    /**
     * The app channel, sent as "df". BaseApplication sets it at start from Utils.getAppChannel().
     */
    public static String pendingValue = "";

    /**
     * The ad tracker id, sent as "adtrackerid"; fetched once from AdUtils and then kept here.
     */
    public static String sessionToken = "";

    /**
     * The device OAID once the SDK has reported it.
     */
    public static String sessionKey = "";
}
