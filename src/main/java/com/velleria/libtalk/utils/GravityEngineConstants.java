/*
 * Access token used by GravityEngineHelper for SDK config and initialization.
 */
package com.velleria.libtalk.utils;

/**
 * GravityEngine 埋点常量配置
 */
public class GravityEngineConstants {

    public static final String ACCESS_TOKEN = "YOUR_GRAVITY_ENGINE_ACCESS_TOKEN";

}
