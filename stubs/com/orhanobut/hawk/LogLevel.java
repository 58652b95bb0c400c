// Stand-in for Hawk 1.x LogLevel (com.orhanobut:hawk, not served by a registry): how much Hawk logs.
package com.orhanobut.hawk;

public enum LogLevel {
    NONE,
    FULL
}
