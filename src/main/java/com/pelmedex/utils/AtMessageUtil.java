/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.pelmedex.utils;

public class AtMessageUtil {
}
