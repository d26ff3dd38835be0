/* Stand-in for the QuickBlox SDK's base of the static request factories (ChatPerformers). */
package com.quickblox.auth.base;

public class BasePerformers {
}
