/*
 * Declares an empty public class with no fields or methods.
 */
package com.quickblox.chat;

public class ChatPlaceholder {
}
