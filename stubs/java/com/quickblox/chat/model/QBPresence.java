/* Stand-in for the QuickBlox SDK's presence type (only named by first-commit listener interfaces). */
package com.quickblox.chat.model;

public class QBPresence {
}
