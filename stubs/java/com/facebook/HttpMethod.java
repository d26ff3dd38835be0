/*
 * Stand-in for Facebook's HttpMethod: the Graph requests the app makes are reads.
 */
package com.facebook;

public enum HttpMethod {
    GET
}
