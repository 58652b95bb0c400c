/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.velleria.libtalk.api;

public class LoginPlaceholder {
}
