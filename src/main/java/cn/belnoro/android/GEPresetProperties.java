/*
 * One static, mutable set of property names, shared by the whole process.
 */
package cn.belnoro.android;

import java.util.HashSet;
import java.util.Set;

/**
 * 预置属性：disableList 里的属性不采集。
 */
public class GEPresetProperties {
    public static final Set<String> disableList = new HashSet<>();
}
