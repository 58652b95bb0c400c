/*
 * A public-field holder. Compare collected with "1" as a String; promptArray stays null when it
 * was not filled.
 */
package com.velleria.libtalk.network.bean;

import java.util.List;

/**
 * One writing prompt of getPromptList. collected is "1" when the user collected it, "0" when not.
 * promptArray holds the input fields of the prompt.
 */
public class SortInfo {
    public String id;
    public String description;
    public String category;
    public String collected;
    public String cover;
    public String role;
    public String promptNo;
    public List<CreaterInfo> promptArray;
}
