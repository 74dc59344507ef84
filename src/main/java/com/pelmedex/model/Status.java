/*
 * The three states set by Resource's success, error and loading factories.
 */
package com.pelmedex.model;

public enum Status {
    SUCCESS, ERROR, LOADING
}
