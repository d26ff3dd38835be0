/* Stand-in for the QuickBlox SDK's request rule (a filter or sort parameter). */
package com.quickblox.core.builder;

public interface Rule {
}
