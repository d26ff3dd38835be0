/*
 * Stand-in for the interface that the Play-services internals zo, abq, acr, aej and aek implement.
 */
package com.google.android.gms.internal;

interface xx {
    void a(byte[] first, byte[] second);
}
