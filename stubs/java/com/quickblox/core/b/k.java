/* Stand-in for the QuickBlox SDK's obfuscated list that joins with commas (the app's id lists). */
package com.quickblox.core.b;

import com.quickblox.core.util.JoinableList;

public class k<T> extends JoinableList<T> {
}
