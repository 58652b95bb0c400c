/*
 * A read-only entry: id is an int that defaults to 0, while dictValue and dictName stay null when
 * absent. Lookups keyed by dictValue must handle null.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * One dictionary entry of getDictList (scene, level, resource or write codes): dictValue is the
 * code or short label, dictName the shown name.
 */
public class GetDictListBean {
    private int id;
    private String dictName;
    private String dictValue;

    public int getId() {
        return id;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictValue() {
        return dictValue;
    }
}
