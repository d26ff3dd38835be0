/* Stand-in for the QuickBlox SDK's chat type (a private or group chat). */
package com.quickblox.chat;

public interface Chat {
}
