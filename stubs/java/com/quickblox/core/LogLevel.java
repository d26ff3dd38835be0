/* Stand-in for the QuickBlox SDK's log level setting (written from the app's calls). */
package com.quickblox.core;

public enum LogLevel {
    DEBUG, NOTHING
}
