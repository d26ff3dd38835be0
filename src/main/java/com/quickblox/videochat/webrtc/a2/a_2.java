/*
 * Holds one pending request for a target: the w request, memory and network policies, an error
 * fallback, a key, a tag and two flags. The target is kept only through a weak a_3 reference
 * registered on the queue i of the t argument. a_3 points back to its owning a_2, so code polling
 * that queue can tell which request lost its target. Subclasses supply a() and the Bitmap result
 * callback.
 */
package com.quickblox.videochat.webrtc.a2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class a_2<T> {
  final t a;
  final w b;
  final WeakReference<T> c;
  final boolean d;
  final int e;
  final int f;
  final int g;
  final Drawable h;
  final String i;
  final Object j;

  boolean k;
  boolean l;

  a_2(t picasso, T target, w request, int memoryPolicy, int networkPolicy,
                int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // A null target stays null, so d() then returns null.
    this.c = target == null ? null : new a_3<T>(this, target, picasso.i);
    this.d = noFade;
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    this.j = (tag != null ? tag : this);
  }

  abstract void a(Bitmap result, t.d_2 from);

  abstract void a();

  void b() {
    l = true;
  }

  w c() {
    return b;
  }

  T d() {
    return c == null ? null : c.get();
  }

  String e() {
    return i;
  }

  boolean f() {
    return l;
  }

  boolean g() {
    return k;
  }

  int h() {
    return e;
  }

  int i() {
    return f;
  }

  t j() {
    return a;
  }

  t.e k() {
    return b.r;
  }

  Object l() {
    return j;
  }

  static class a_3<M> extends WeakReference<M> {
    final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }
}
