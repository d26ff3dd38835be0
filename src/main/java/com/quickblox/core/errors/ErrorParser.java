/*
 * Contract for turning an error JSON body into a list of messages.
 */
package com.quickblox.core.errors;

import com.quickblox.core.exception.ResponseException;

import java.util.List;

public interface ErrorParser {

    List<String> parseError(String json) throws ResponseException;

}
