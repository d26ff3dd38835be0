/*
 * Turns a source Bitmap into a returned Bitmap; a() returns a String.
 */
package com.quickblox.videochat.webrtc.a2;

import android.graphics.Bitmap;

public interface ac {
  Bitmap a(Bitmap source);

  String a();
}
