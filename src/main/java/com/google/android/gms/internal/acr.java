/*
 * Applies one fixed, straight-line sequence of AND, OR, XOR and complement steps to the fields of
 * a shared xv object, changing it in place. The class keeps only a reference to that object, so
 * every change is seen by any other holder, and each later call starts from the state the previous
 * call left behind. Some fields are folded in with XOR and carried forward, while many others
 * serve as scratch slots that are overwritten and read back a few lines later. Each statement
 * reads values written by earlier ones, so the order of the statements is itself part of the
 * result.
 */
package com.google.android.gms.internal;

/**
 * Package-private final implementation of xx whose only state is the xv reference passed to its
 * constructor; all work happens on that shared object.
 */
final class acr implements xx
{
  /**
   * Assigned once in the constructor and only dereferenced afterwards; every read and write in
   * a(...) goes through this one reference.
   */
  private xv a;

  /**
   * Keeps the caller's reference rather than a copy, so updates made by a(...) are visible through
   * the caller's own xv. If state is null, construction still succeeds, but the first field access
   * in a(...) throws NullPointerException.
   */
  acr(xv state)
  {
    this.a = state;
  }

  /**
   * Throughout this method, "x ^ 0xFFFFFFFF" is the bitwise complement of x, because the literal
   * has every bit set (and widens to all ones if the fields are long). So "b & (c ^ 0xFFFFFFFF)"
   * keeps the bits of b where c is 0; for example, with b=1100 and c=1010 it gives 0100.
   */
  @Override
  public final void a(byte[] input, byte[] output)
  {
    // bo holds D & ~T only long enough to be XORed into bT on the next line; the assignment after
    // that overwrites it with aZ ^ (ab | T).
    this.a.bo = (this.a.D & (this.a.T ^ 0xFFFFFFFF));
    this.a.bT = (this.a.bo ^ this.a.bT);
    this.a.bo = (this.a.ab | this.a.T);
    this.a.bo = (this.a.aZ ^ this.a.bo);
    // aK = T ^ D feeds both bL and az here, and is widened with L at 255. This is why aK must be
    // computed before L changes at 151.
    this.a.aK = (this.a.T ^ this.a.D);
    this.a.bL = (this.a.aK ^ this.a.ab);
    this.a.az = (this.a.aK & (this.a.ab ^ 0xFFFFFFFF));
    // bJ = T & D. The next two lines give bJ ^ (bJ & ~ab), which equals bJ & ab. With bJ=1100 and
    // ab=1010: bJ & ~ab = 0100, and XOR with bJ gives 1000.
    this.a.bJ = (this.a.T & this.a.D);
    this.a.bK = (this.a.bJ & (this.a.ab ^ 0xFFFFFFFF));
    this.a.bK = (this.a.bJ ^ this.a.bK);
    // cd and bi both start as ab | bJ. bi keeps the plain OR for use at 161, while cd has aZ
    // folded in here, so the two diverge.
    this.a.cd = (this.a.ab | this.a.bJ);
    this.a.cd = (this.a.aZ ^ this.a.cd);
    this.a.bi = (this.a.ab | this.a.bJ);
    this.a.ba = (this.a.D & (this.a.bJ ^ 0xFFFFFFFF));
    this.a.ap = (this.a.ab | this.a.ba);
    this.a.ap = (this.a.aZ ^ this.a.ap);
    // ci and bz both start from bJ & ~ab and are then XORed with T and D respectively. This has to
    // run before bJ is widened with L at 277.
    this.a.ci = (this.a.bJ & (this.a.ab ^ 0xFFFFFFFF));
    this.a.ci = (this.a.T ^ this.a.ci);
    this.a.bz = (this.a.bJ & (this.a.ab ^ 0xFFFFFFFF));
    this.a.bz = (this.a.D ^ this.a.bz);
    this.a.aE = (this.a.aE & (this.a.I ^ 0xFFFFFFFF));
    this.a.aE = (this.a.aV ^ this.a.aE);
    this.a.au = (this.a.I | this.a.au);
    this.a.au = (this.a.aW ^ this.a.au);
    this.a.au = (this.a.Y & (this.a.au ^ 0xFFFFFFFF));
    this.a.au = (this.a.aE ^ this.a.au);
    // h absorbs the au built on the lines just above; once this is done, au is free to be reused
    // as a scratch slot on the next line.
    this.a.h = (this.a.au ^ this.a.h);
    this.a.au = (this.a.A & this.a.I);
    this.a.au = (this.a.c ^ this.a.au);
    // The chain through bD, av, aH and z passes each new value into the next. The net effect is z
    // = z ^ aH ^ av ^ bD ^ au, using the values these fields held before the chain started.
    this.a.bD = (this.a.au ^ this.a.bD);
    this.a.av = (this.a.bD ^ this.a.av);
    this.a.aH = (this.a.av ^ this.a.aH);
    this.a.z = (this.a.aH ^ this.a.z);
    // aH, av and bD have already been folded into z, so they are overwritten here as scratch slots
    // derived from the new z and r.
    this.a.aH = (this.a.r & (this.a.z ^ 0xFFFFFFFF));
    this.a.av = (this.a.z | this.a.r);
    // (z | r) ^ r is z & ~r. For example, with z=1100 and r=1010: z | r = 1110, and XOR with r
    // leaves 0100.
    this.a.bD = (this.a.z | this.a.r);
    this.a.bD = (this.a.r ^ this.a.bD);
    this.a.bD = (this.a.H & (this.a.bD ^ 0xFFFFFFFF));
    this.a.bD = (this.a.bD & (this.a.j ^ 0xFFFFFFFF));
    // bc takes the new z now; it is completed at 109 by XOR with a bZ value that is built in
    // between.
    this.a.bc = (this.a.z | this.a.bc);
    this.a.bn = (this.a.bn & (this.a.I ^ 0xFFFFFFFF));
    this.a.bn = (this.a.bZ ^ this.a.bn);
    this.a.bC = (this.a.bn ^ this.a.bC);
    this.a.af = (this.a.bC ^ this.a.af);
    // bC = af & P uses the af updated on the line above. It is read again at 64, 68 and 114, so it
    // must not be reassigned before those lines.
    this.a.bC = (this.a.af & this.a.P);
    this.a.bR = (this.a.bC ^ this.a.bR);
    this.a.bR = (this.a.bR | this.a.d);
    this.a.bR = (this.a.af ^ this.a.bR);
    // bC ^ (H & bC) equals bC & ~H. For example, with bC=0110 and H=0011: H & bC = 0010, and XOR
    // gives 0100.
    this.a.bn = (this.a.H & this.a.bC);
    this.a.bn = (this.a.bC ^ this.a.bn);
    this.a.aY = (this.a.bn ^ this.a.aY);
    this.a.aY = (this.a.z | this.a.aY);
    // bn is reassigned to P & ~bC. The next two lines store the same value H & ~bn into both bZ
    // and au because they are finished differently: bZ at 106 and au immediately at 71.
    this.a.bn = (this.a.P & (this.a.bC ^ 0xFFFFFFFF));
    this.a.bZ = (this.a.H & (this.a.bn ^ 0xFFFFFFFF));
    this.a.au = (this.a.H & (this.a.bn ^ 0xFFFFFFFF));
    this.a.au = (this.a.d & (this.a.au ^ 0xFFFFFFFF));
    this.a.aE = (this.a.bn ^ this.a.H);
    // aW ends up as H & P & ~af; aV then keeps the bits of d not in aW, and is completed at 91 and
    // 92.
    this.a.aW = (this.a.P & (this.a.af ^ 0xFFFFFFFF));
    this.a.aW = (this.a.H & this.a.aW);
    this.a.aV = (this.a.d & (this.a.aW ^ 0xFFFFFFFF));
    // bp absorbs the current af and serves as the base of aw. bp is then reused at 81 for H & af.
    this.a.bp = (this.a.af ^ this.a.bp);
    this.a.aw = (this.a.bp | this.a.d);
    this.a.aw = (this.a.z | this.a.aw);
    this.a.aw = (this.a.bp ^ this.a.aw);
    this.a.aw = (this.a.X | this.a.aw);
    this.a.bp = (this.a.H & this.a.af);
    this.a.ae = (this.a.bp & (this.a.d ^ 0xFFFFFFFF));
    // bu is P-free af bits (af & ~P). It is folded into bY, and the new bY is then masked by d and
    // widened by z.
    this.a.bu = (this.a.af & (this.a.P ^ 0xFFFFFFFF));
    this.a.bY = (this.a.bu ^ this.a.bY);
    this.a.bu = (this.a.d & this.a.bY);
    this.a.bu = (this.a.z | this.a.bu);
    // bI = af | P is read at 91 and again at 122, so its slot must not be reused in between.
    this.a.bI = (this.a.af | this.a.P);
    this.a.ao = (this.a.bI ^ this.a.ao);
    this.a.au = (this.a.ao ^ this.a.au);
    this.a.aY = (this.a.au ^ this.a.aY);
    this.a.aV = (this.a.bI ^ this.a.aV);
    this.a.aV = (this.a.aV & (this.a.z ^ 0xFFFFFFFF));
    this.a.au = (this.a.d & (this.a.af ^ 0xFFFFFFFF));
    // ao = af ^ P is the common term for aD, bN, bZ, bu and bO over the next thirty-five lines.
    this.a.ao = (this.a.af ^ this.a.P);
    // aD is built in place across these lines: it is combined with bn, d, bp, z, ae, X and aY, and
    // the final value is folded into bb.
    this.a.aD = (this.a.H & this.a.ao);
    this.a.aD = (this.a.bn ^ this.a.aD);
    this.a.aD = (this.a.d & (this.a.aD ^ 0xFFFFFFFF));
    this.a.aD = (this.a.bp ^ this.a.aD);
    this.a.aD = (this.a.aD & (this.a.z ^ 0xFFFFFFFF));
    this.a.aD = (this.a.ae ^ this.a.aD);
    this.a.aD = (this.a.X | this.a.aD);
    this.a.aD = (this.a.aY ^ this.a.aD);
    this.a.bb = (this.a.aD ^ this.a.bb);
    this.a.bN = (this.a.ao ^ this.a.bN);
    this.a.bN = (this.a.bN ^ this.a.d);
    // bZ, which equals H & ~bn from 69, is combined with ao, d and aE, and the result completes bc
    // (started at 55).
    this.a.bZ = (this.a.ao ^ this.a.bZ);
    this.a.bZ = (this.a.bZ & (this.a.d ^ 0xFFFFFFFF));
    this.a.bZ = (this.a.aE ^ this.a.bZ);
    this.a.bc = (this.a.bZ ^ this.a.bc);
    // bZ is reused three times in a row. Each restart discards the value just consumed: bc at 109,
    // aV at 112, and bu at 117.
    this.a.bZ = (this.a.d & this.a.ao);
    this.a.bZ = (this.a.aE ^ this.a.bZ);
    this.a.aV = (this.a.bZ ^ this.a.aV);
    // The last bZ value, masked by X and combined with bc, feeds the accumulator a at 120. The new
    // a is then read at 252 onward.
    this.a.bZ = (this.a.H & this.a.ao);
    this.a.bZ = (this.a.bC ^ this.a.bZ);
    this.a.bZ = (this.a.bZ | this.a.d);
    this.a.bZ = (this.a.bY ^ this.a.bZ);
    this.a.bu = (this.a.bZ ^ this.a.bu);
    this.a.bu = (this.a.bu & (this.a.X ^ 0xFFFFFFFF));
    this.a.bu = (this.a.bc ^ this.a.bu);
    this.a.a = (this.a.bu ^ this.a.a);
    // bu is rebuilt from H, ao, bI, d, aW, z and bN, then folded through aw into the accumulator
    // o.
    this.a.bu = (this.a.H & (this.a.ao ^ 0xFFFFFFFF));
    this.a.bu = (this.a.bI ^ this.a.bu);
    this.a.bu = (this.a.bu | this.a.d);
    this.a.bu = (this.a.aW ^ this.a.bu);
    this.a.bu = (this.a.bu & (this.a.z ^ 0xFFFFFFFF));
    this.a.bu = (this.a.bN ^ this.a.bu);
    this.a.aw = (this.a.bu ^ this.a.aw);
    this.a.o = (this.a.aw ^ this.a.o);
    // au gathers bO, z, bR, X and aV before going into K. The new K is immediately used as au = g
    // | K, which is read at 608.
    this.a.bO = (this.a.ao ^ this.a.bO);
    this.a.au = (this.a.bO ^ this.a.au);
    this.a.au = (this.a.z | this.a.au);
    this.a.au = (this.a.bR ^ this.a.au);
    this.a.au = (this.a.au | this.a.X);
    this.a.au = (this.a.aV ^ this.a.au);
    this.a.K = (this.a.au ^ this.a.K);
    this.a.au = (this.a.g | this.a.K);
    // W absorbs ah. Every W-masked step from here to 626 uses this value, until W is reassigned at
    // 627.
    this.a.ah = (this.a.bA | this.a.ah);
    this.a.ah = (this.a.s ^ this.a.ah);
    this.a.W = (this.a.ah ^ this.a.W);
    // as is narrowed using its own old value before bt is folded in. aP at 150 then reads this new
    // as.
    this.a.as = (this.a.as & this.a.W);
    this.a.as = (this.a.bt ^ this.a.as);
    this.a.bU = (this.a.W & (this.a.bU ^ 0xFFFFFFFF));
    this.a.bU = (this.a.bs ^ this.a.bU);
    this.a.bU = (this.a.bU & (this.a.aI ^ 0xFFFFFFFF));
    this.a.bB = (this.a.W & (this.a.bB ^ 0xFFFFFFFF));
    this.a.bB = (this.a.bX ^ this.a.bB);
    this.a.aP = (this.a.W & (this.a.aP ^ 0xFFFFFFFF));
    this.a.aP = (this.a.bk ^ this.a.aP);
    this.a.aP = (this.a.aI | this.a.aP);
    this.a.aP = (this.a.as ^ this.a.aP);
    // L takes aP, and the new L drives most of the steps through 260. Any line reading L above
    // this point sees the earlier value.
    this.a.L = (this.a.aP ^ this.a.L);
    // aP is reused as scratch: (L | aZ) ^ cb, then masked by h. aZ must still hold the value from
    // before 186, where it is overwritten.
    this.a.aP = (this.a.L | this.a.aZ);
    this.a.aP = (this.a.cb ^ this.a.aP);
    this.a.aP = (this.a.h & (this.a.aP ^ 0xFFFFFFFF));
    this.a.bL = (this.a.bL ^ this.a.L);
    // cb = L & ~bQ. This line must come before bQ is rewritten at 192.
    this.a.cb = (this.a.L & (this.a.bQ ^ 0xFFFFFFFF));
    this.a.cb = (this.a.bK ^ this.a.cb);
    this.a.as = (this.a.cb & this.a.h);
    this.a.as = (this.a.cb ^ this.a.as);
    this.a.as = (this.a.aj & (this.a.as ^ 0xFFFFFFFF));
    this.a.bi = (this.a.L | this.a.bi);
    this.a.bi = (this.a.az ^ this.a.bi);
    this.a.bi = (this.a.h & this.a.bi);
    // cd keeps only the bits where L is 0, takes aL, and is then complemented and masked by h.
    this.a.cd = (this.a.cd & (this.a.L ^ 0xFFFFFFFF));
    this.a.cd = (this.a.aL ^ this.a.cd);
    this.a.cd = (this.a.h & (this.a.cd ^ 0xFFFFFFFF));
    this.a.bo = (this.a.L & (this.a.bo ^ 0xFFFFFFFF));
    this.a.bo = (this.a.bQ ^ this.a.bo);
    this.a.cd = (this.a.bo ^ this.a.cd);
    // cc clears the bits set in L, takes ab, and is folded into aP, which is then masked by aj.
    this.a.cc = (this.a.cc & (this.a.L ^ 0xFFFFFFFF));
    this.a.cc = (this.a.ab ^ this.a.cc);
    this.a.aP = (this.a.cc ^ this.a.aP);
    this.a.aP = (this.a.aj & this.a.aP);
    // bK, which equals bJ & ab from 25, is cleared where L is set, takes bJ, and is then
    // complemented and masked with h before being combined with bL.
    this.a.bK = (this.a.bK & (this.a.L ^ 0xFFFFFFFF));
    this.a.bK = (this.a.bJ ^ this.a.bK);
    this.a.bK = (this.a.h & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bK = (this.a.bL ^ this.a.bK);
    this.a.aP = (this.a.bK ^ this.a.aP);
    // c absorbs aP. The lines that follow read this new c.
    this.a.c = (this.a.aP ^ this.a.c);
    // aP, bK and cc all receive the same value bF | c, because each is later combined differently
    // (at 454, 504 and 241).
    this.a.aP = (this.a.bF | this.a.c);
    this.a.bK = (this.a.bF | this.a.c);
    this.a.bL = (this.a.bF & (this.a.c ^ 0xFFFFFFFF));
    this.a.cc = (this.a.bF | this.a.c);
    // (c | bF) ^ bF equals c & ~bF. For example, with c=0110 and bF=0011: the OR gives 0111, and
    // XOR with bF leaves 0100.
    this.a.bo = (this.a.c | this.a.bF);
    this.a.bo = (this.a.bF ^ this.a.bo);
    // aZ is only updated after its earlier read at 152. It becomes (L | aZ) ^ bT.
    this.a.aZ = (this.a.L | this.a.aZ);
    this.a.aZ = (this.a.bT ^ this.a.aZ);
    this.a.ap = (this.a.L | this.a.ap);
    this.a.ap = (this.a.bQ ^ this.a.ap);
    this.a.bi = (this.a.ap ^ this.a.bi);
    // ap = v & ~L. The same value is recomputed into ci at 200, after ci has been consumed in
    // between.
    this.a.ap = (this.a.v & (this.a.L ^ 0xFFFFFFFF));
    this.a.bQ = (this.a.bQ & (this.a.L ^ 0xFFFFFFFF));
    this.a.bQ = (this.a.ci ^ this.a.bQ);
    // ci = L | f feeds bT and aL on the next two lines before it is narrowed to L & ~f at 197.
    // Swapping these lines would feed the narrowed value to bT and aL instead.
    this.a.ci = (this.a.L | this.a.f);
    this.a.bT = (this.a.v & this.a.ci);
    this.a.aL = (this.a.v & this.a.ci);
    this.a.ci = (this.a.ci & (this.a.f ^ 0xFFFFFFFF));
    this.a.bT = (this.a.ci ^ this.a.bT);
    this.a.bT = (this.a.D & (this.a.bT ^ 0xFFFFFFFF));
    this.a.ci = (this.a.v & (this.a.L ^ 0xFFFFFFFF));
    // cb = v & L combines with aL = L & f, is complemented, is masked by D, and takes bk.
    this.a.cb = (this.a.v & this.a.L);
    this.a.bk = (this.a.f & (this.a.L ^ 0xFFFFFFFF));
    this.a.aL = (this.a.bk ^ this.a.aL);
    this.a.aX = (this.a.aL ^ this.a.aX);
    this.a.aX = (this.a.aG & this.a.aX);
    this.a.bk = (this.a.v & this.a.bk);
    this.a.bk = (this.a.f ^ this.a.bk);
    this.a.aL = (this.a.L & this.a.f);
    this.a.cb = (this.a.aL ^ this.a.cb);
    this.a.cb = (this.a.D & (this.a.cb ^ 0xFFFFFFFF));
    this.a.cb = (this.a.bk ^ this.a.cb);
    // bX = v & aL, complemented and masked by D, takes bq, and is folded into aX.
    this.a.bX = (this.a.v & this.a.aL);
    this.a.bX = (this.a.D & (this.a.bX ^ 0xFFFFFFFF));
    this.a.bX = (this.a.bq ^ this.a.bX);
    this.a.aX = (this.a.bX ^ this.a.aX);
    // bX must read aX | br before aX is cut to br & aX on the next line; reversing the order would
    // make bX equal aX.
    this.a.bX = (this.a.aX | this.a.br);
    this.a.aX = (this.a.br & this.a.aX);
    // bq = D & ~(v & ~aL) here. bq is completed at 246 by XOR with aL.
    this.a.bq = (this.a.v & (this.a.aL ^ 0xFFFFFFFF));
    this.a.bq = (this.a.D & (this.a.bq ^ 0xFFFFFFFF));
    this.a.bs = (this.a.v & (this.a.aL ^ 0xFFFFFFFF));
    this.a.bs = (this.a.L ^ this.a.bs);
    this.a.aS = (this.a.bs ^ this.a.aS);
    this.a.aS = (this.a.aG & (this.a.aS ^ 0xFFFFFFFF));
    this.a.ci = (this.a.aL ^ this.a.ci);
    this.a.bs = (this.a.D & this.a.ci);
    this.a.bs = (this.a.bk ^ this.a.bs);
    this.a.bs = (this.a.aG & (this.a.bs ^ 0xFFFFFFFF));
    // ci, which equals aL ^ (v & ~L), is masked by D, takes ap, and is complemented and masked by
    // aG before taking cb.
    this.a.ci = (this.a.D & this.a.ci);
    this.a.aL = (this.a.f & (this.a.aL ^ 0xFFFFFFFF));
    this.a.ap = (this.a.aL ^ this.a.ap);
    this.a.ci = (this.a.ap ^ this.a.ci);
    this.a.ci = (this.a.aG & (this.a.ci ^ 0xFFFFFFFF));
    this.a.ci = (this.a.cb ^ this.a.ci);
    this.a.aL = (this.a.v & (this.a.aL ^ 0xFFFFFFFF));
    this.a.aL = (this.a.L ^ this.a.aL);
    this.a.bT = (this.a.aL ^ this.a.bT);
    this.a.aS = (this.a.bT ^ this.a.aS);
    this.a.bT = (this.a.aS | this.a.br);
    this.a.bT = (this.a.ci ^ this.a.bT);
    // bT takes W from 139. cc at the next line then keeps the bits of bT where cc is 0.
    this.a.bT = (this.a.bT ^ this.a.W);
    this.a.cc = (this.a.bT & (this.a.cc ^ 0xFFFFFFFF));
    this.a.aS = (this.a.br & this.a.aS);
    this.a.aS = (this.a.ci ^ this.a.aS);
    this.a.I = (this.a.aS ^ this.a.I);
    // aS = bo & ~I, using the new I; bo is still c & ~bF from 185.
    this.a.aS = (this.a.bo & (this.a.I ^ 0xFFFFFFFF));
    // bs, aX and bX all build on bq; aa and ak absorb the results. The new ak is then used with a
    // on the next lines.
    this.a.bq = (this.a.aL ^ this.a.bq);
    this.a.bs = (this.a.bq ^ this.a.bs);
    this.a.aX = (this.a.bs ^ this.a.aX);
    this.a.aa = (this.a.aX ^ this.a.aa);
    this.a.bX = (this.a.bs ^ this.a.bX);
    this.a.ak = (this.a.bX ^ this.a.ak);
    // (ak & ~a) ^ a equals ak | a. For example, with ak=1100 and a=1010: ak & ~a = 0100, and XOR
    // with a gives 1110. bs keeps ak & a.
    this.a.bX = (this.a.ak & (this.a.a ^ 0xFFFFFFFF));
    this.a.bX = (this.a.a ^ this.a.bX);
    this.a.bs = (this.a.ak & this.a.a);
    // aK is widened with L, takes bz, and is masked; the result is passed through as into w.
    this.a.aK = (this.a.L | this.a.aK);
    this.a.aK = (this.a.bz ^ this.a.aK);
    this.a.aK = (this.a.h & (this.a.aK ^ 0xFFFFFFFF));
    this.a.aK = (this.a.bQ ^ this.a.aK);
    this.a.as = (this.a.aK ^ this.a.as);
    this.a.w = (this.a.as ^ this.a.w);
    // aU builds the value that e absorbs. The new e is then split with u.
    this.a.aU = (this.a.L | this.a.aU);
    this.a.aU = (this.a.az ^ this.a.aU);
    this.a.aU = (this.a.h & (this.a.aU ^ 0xFFFFFFFF));
    this.a.aU = (this.a.ba ^ this.a.aU);
    this.a.aU = (this.a.aj & (this.a.aU ^ 0xFFFFFFFF));
    this.a.aU = (this.a.bi ^ this.a.aU);
    this.a.e = (this.a.aU ^ this.a.e);
    // These lines split the bits of e and u. aU = e & u; bi and as are both u & ~e; ba and aX are
    // both e & ~u; bQ = e ^ u; bz = e | u. az and aK then mask with K.
    this.a.aU = (this.a.e & this.a.u);
    this.a.bi = (this.a.u & (this.a.aU ^ 0xFFFFFFFF));
    this.a.ba = (this.a.e & (this.a.u ^ 0xFFFFFFFF));
    this.a.az = (this.a.ba & (this.a.K ^ 0xFFFFFFFF));
    this.a.as = (this.a.u & (this.a.e ^ 0xFFFFFFFF));
    this.a.aK = (this.a.K & this.a.as);
    this.a.bQ = (this.a.e ^ this.a.u);
    this.a.bz = (this.a.u | this.a.e);
    this.a.aX = (this.a.bz & (this.a.u ^ 0xFFFFFFFF));
    // bJ, which equals T & D from 23, is widened with L, takes bj, is masked by h and aj around aZ
    // and cd, and is folded into q.
    this.a.bJ = (this.a.L | this.a.bJ);
    this.a.bJ = (this.a.bj ^ this.a.bJ);
    this.a.bJ = (this.a.bJ & this.a.h);
    this.a.bJ = (this.a.aZ ^ this.a.bJ);
    this.a.bJ = (this.a.bJ & this.a.aj);
    this.a.bJ = (this.a.cd ^ this.a.bJ);
    this.a.q = (this.a.bJ ^ this.a.q);
    // bd and bh are masked by W. The result of bh is passed through bU into the accumulator p,
    // which is then combined with N, F and aj.
    this.a.bd = (this.a.W & (this.a.bd ^ 0xFFFFFFFF));
    this.a.bd = (this.a.n ^ this.a.bd);
    this.a.bd = (this.a.aI | this.a.bd);
    this.a.bh = (this.a.W & this.a.bh);
    this.a.bh = (this.a.bg ^ this.a.bh);
    this.a.bU = (this.a.bh ^ this.a.bU);
    this.a.p = (this.a.bU ^ this.a.p);
    this.a.bU = (this.a.p ^ this.a.N);
    this.a.bh = (this.a.bU & this.a.F);
    this.a.bh = (this.a.bV ^ this.a.bh);
    this.a.at = (this.a.bh ^ this.a.at);
    this.a.bh = (this.a.p & (this.a.aj ^ 0xFFFFFFFF));
    this.a.bV = (this.a.aj | this.a.bh);
    this.a.bV = (this.a.bV & (this.a.N ^ 0xFFFFFFFF));
    // (bh & ~N) ^ bh equals bh & N. For example, with bh=1100 and N=1010: bh & ~N = 0100, and XOR
    // gives 1000.
    this.a.bg = (this.a.bh & (this.a.N ^ 0xFFFFFFFF));
    this.a.bg = (this.a.bh ^ this.a.bg);
    this.a.bg = (this.a.bg & this.a.F);
    this.a.n = (this.a.bh ^ this.a.N);
    this.a.n = (this.a.F & this.a.n);
    this.a.bh = (this.a.N | this.a.bh);
    this.a.bJ = (this.a.p ^ this.a.aj);
    this.a.bG = (this.a.bJ ^ this.a.bG);
    // cd receives p & ~N twice, at this line and at 309, because aq consumes the first copy in
    // between.
    this.a.cd = (this.a.p & (this.a.N ^ 0xFFFFFFFF));
    this.a.aq = (this.a.cd ^ this.a.aq);
    this.a.aq = (this.a.aq & (this.a.x ^ 0xFFFFFFFF));
    this.a.cd = (this.a.p & (this.a.N ^ 0xFFFFFFFF));
    this.a.cd = (this.a.bJ ^ this.a.cd);
    this.a.cd = (this.a.cd & this.a.F);
    this.a.cd = (this.a.bV ^ this.a.cd);
    this.a.cd = (this.a.x | this.a.cd);
    // bV = p | aj feeds aZ on the next line before N is ORed in at 318; this order matters.
    this.a.bV = (this.a.p | this.a.aj);
    this.a.aZ = (this.a.F & (this.a.bV ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.bU ^ this.a.aZ);
    this.a.aB = (this.a.aZ ^ this.a.aB);
    this.a.bV = (this.a.N | this.a.bV);
    this.a.bV = (this.a.p ^ this.a.bV);
    this.a.aZ = (this.a.aj & (this.a.p ^ 0xFFFFFFFF));
    this.a.bU = (this.a.aj & (this.a.aZ ^ 0xFFFFFFFF));
    this.a.bU = (this.a.N | this.a.bU);
    this.a.bU = (this.a.aZ ^ this.a.bU);
    this.a.bU = (this.a.F & this.a.bU);
    this.a.bU = (this.a.bJ ^ this.a.bU);
    this.a.ce = (this.a.bU ^ this.a.ce);
    // ay gathers aZ, x, bg, h and aB, then passes into G. The new G and q are split into parts on
    // the following lines.
    this.a.ay = (this.a.aZ ^ this.a.ay);
    this.a.ay = (this.a.ay & (this.a.x ^ 0xFFFFFFFF));
    this.a.ay = (this.a.bg ^ this.a.ay);
    this.a.ay = (this.a.h & (this.a.ay ^ 0xFFFFFFFF));
    this.a.ay = (this.a.aB ^ this.a.ay);
    this.a.G = (this.a.ay ^ this.a.G);
    // ay = G & ~q, so G & ~ay is G & q, which is the same value as bU at 336. aL = (q & ~G) | G
    // reduces to q | G, which is the same value as bj at 338.
    this.a.ay = (this.a.G & (this.a.q ^ 0xFFFFFFFF));
    this.a.aB = (this.a.G & (this.a.ay ^ 0xFFFFFFFF));
    this.a.bg = (this.a.a | this.a.G);
    this.a.bU = (this.a.G & this.a.q);
    this.a.bJ = (this.a.bU & this.a.a);
    this.a.bj = (this.a.q | this.a.G);
    this.a.bq = (this.a.q & (this.a.G ^ 0xFFFFFFFF));
    this.a.aL = (this.a.bq | this.a.G);
    this.a.ci = (this.a.q ^ this.a.G);
    this.a.cb = (this.a.a | this.a.ci);
    // aZ is widened with N and passed through n and bM into Y. bM is then reused at 349 for p &
    // aj.
    this.a.aZ = (this.a.N | this.a.aZ);
    this.a.n = (this.a.aZ ^ this.a.n);
    this.a.bM = (this.a.n ^ this.a.bM);
    this.a.bM = (this.a.h & this.a.bM);
    this.a.bM = (this.a.ce ^ this.a.bM);
    this.a.Y = (this.a.bM ^ this.a.Y);
    // bh, by, aQ and at combine here, and the result goes into the accumulator C. C is then paired
    // with g and K.
    this.a.bM = (this.a.p & this.a.aj);
    this.a.bh = (this.a.bM ^ this.a.bh);
    this.a.bh = (this.a.F | this.a.bh);
    this.a.bh = (this.a.by ^ this.a.bh);
    this.a.aQ = (this.a.bh ^ this.a.aQ);
    this.a.aQ = (this.a.aQ & this.a.h);
    this.a.aQ = (this.a.at ^ this.a.aQ);
    this.a.C = (this.a.aQ ^ this.a.C);
    // aQ, at, bh, by, ce and n are all derived from C, g and K. ce and by get the same value, g &
    // ~C & ~K.
    this.a.aQ = (this.a.C | this.a.g);
    this.a.aQ = (this.a.K & (this.a.aQ ^ 0xFFFFFFFF));
    this.a.at = (this.a.C | this.a.K);
    this.a.bh = (this.a.C | this.a.g);
    this.a.by = (this.a.g & (this.a.C ^ 0xFFFFFFFF));
    this.a.ce = (this.a.by & (this.a.K ^ 0xFFFFFFFF));
    this.a.by = (this.a.by & (this.a.K ^ 0xFFFFFFFF));
    this.a.n = (this.a.g & (this.a.C ^ 0xFFFFFFFF));
    // bM is cleared where N is set. It feeds aZ masked by F, and is then re-masked by F with the
    // complement and folded into cd. aq is finished and passed into ac.
    this.a.bM = (this.a.bM & (this.a.N ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.bM & this.a.F);
    this.a.aZ = (this.a.bG ^ this.a.aZ);
    this.a.aq = (this.a.aZ ^ this.a.aq);
    this.a.aq = (this.a.h & (this.a.aq ^ 0xFFFFFFFF));
    this.a.bM = (this.a.F & (this.a.bM ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bV ^ this.a.bM);
    this.a.cd = (this.a.bM ^ this.a.cd);
    this.a.aq = (this.a.cd ^ this.a.aq);
    this.a.ac = (this.a.aq ^ this.a.ac);
    this.a.aq = (this.a.ac & (this.a.a ^ 0xFFFFFFFF));
    // bl is masked by W and takes aR; the result is passed through bd into the accumulator t,
    // which is used throughout 380-452.
    this.a.bl = (this.a.W & (this.a.bl ^ 0xFFFFFFFF));
    this.a.bl = (this.a.aR ^ this.a.bl);
    this.a.bd = (this.a.bl ^ this.a.bd);
    this.a.t = (this.a.bd ^ this.a.t);
    this.a.bd = (this.a.d & (this.a.t ^ 0xFFFFFFFF));
    this.a.bd = (this.a.bE ^ this.a.bd);
    this.a.bd = (this.a.bd & (this.a.l ^ 0xFFFFFFFF));
    this.a.cg = (this.a.t | this.a.cg);
    this.a.cg = (this.a.aN ^ this.a.cg);
    this.a.cg = (this.a.cg ^ this.a.l);
    this.a.bl = (this.a.aO & (this.a.t ^ 0xFFFFFFFF));
    this.a.bl = (this.a.bm ^ this.a.bl);
    this.a.aR = (this.a.t | this.a.aN);
    this.a.aR = (this.a.d ^ this.a.aR);
    this.a.be = (this.a.aR ^ this.a.be);
    this.a.aR = (this.a.J & (this.a.t ^ 0xFFFFFFFF));
    this.a.aR = (this.a.aO ^ this.a.aR);
    this.a.aR = (this.a.aR & this.a.l);
    this.a.cd = (this.a.t | this.a.J);
    this.a.cd = (this.a.aN ^ this.a.cd);
    this.a.cd = (this.a.l | this.a.cd);
    this.a.bM = (this.a.t | this.a.J);
    this.a.bV = (this.a.bm ^ this.a.t);
    this.a.bV = (this.a.l & (this.a.bV ^ 0xFFFFFFFF));
    this.a.bV = (this.a.bM ^ this.a.bV);
    this.a.bV = (this.a.af | this.a.bV);
    this.a.bM = (this.a.d & (this.a.t ^ 0xFFFFFFFF));
    this.a.bM = (this.a.l | this.a.bM);
    // (bE & ~t) ^ bE equals bE & t; aZ keeps this value for bw, bd, aR and cf.
    this.a.aZ = (this.a.bE & (this.a.t ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.bE ^ this.a.aZ);
    this.a.bw = (this.a.aZ ^ this.a.bw);
    this.a.bw = (this.a.af | this.a.bw);
    this.a.bd = (this.a.aZ ^ this.a.bd);
    this.a.bd = (this.a.af | this.a.bd);
    this.a.aR = (this.a.aZ ^ this.a.aR);
    this.a.aR = (this.a.aR & (this.a.af ^ 0xFFFFFFFF));
    this.a.aR = (this.a.t ^ this.a.aR);
    this.a.aR = (this.a.B & (this.a.aR ^ 0xFFFFFFFF));
    this.a.cf = (this.a.aZ ^ this.a.cf);
    this.a.aZ = (this.a.l | this.a.t);
    this.a.bV = (this.a.aZ ^ this.a.bV);
    this.a.bV = (this.a.B & (this.a.bV ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.bm & (this.a.t ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.J ^ this.a.aZ);
    this.a.aZ = (this.a.aZ & this.a.l);
    this.a.aZ = (this.a.J ^ this.a.aZ);
    this.a.aZ = (this.a.af | this.a.aZ);
    // bG is t | aN. aN still holds its old value here because it is only reassigned at 436.
    this.a.bG = (this.a.t | this.a.aN);
    this.a.bE = (this.a.bE & (this.a.t ^ 0xFFFFFFFF));
    this.a.bE = (this.a.aO ^ this.a.bE);
    this.a.ax = (this.a.bE ^ this.a.ax);
    this.a.ax = (this.a.ax & (this.a.af ^ 0xFFFFFFFF));
    this.a.ax = (this.a.cg ^ this.a.ax);
    this.a.cg = (this.a.bv & (this.a.t ^ 0xFFFFFFFF));
    this.a.cg = (this.a.d ^ this.a.cg);
    this.a.cg = (this.a.cg & this.a.l);
    this.a.cg = (this.a.bG ^ this.a.cg);
    this.a.bw = (this.a.cg ^ this.a.bw);
    // bm is cleared where t is set and takes aN. Only after this is aN overwritten with a value
    // based on the new bm.
    this.a.bm = (this.a.bm & (this.a.t ^ 0xFFFFFFFF));
    this.a.bm = (this.a.aN ^ this.a.bm);
    this.a.aN = (this.a.l & (this.a.bm ^ 0xFFFFFFFF));
    this.a.aN = (this.a.bl ^ this.a.aN);
    this.a.aZ = (this.a.aN ^ this.a.aZ);
    this.a.bV = (this.a.aZ ^ this.a.bV);
    // Q and M are updated here. Q absorbs bV, and M absorbs aR, which gathered bd and bM.
    this.a.Q = (this.a.bV ^ this.a.Q);
    this.a.bM = (this.a.bm ^ this.a.bM);
    this.a.bd = (this.a.bM ^ this.a.bd);
    this.a.aR = (this.a.bd ^ this.a.aR);
    this.a.M = (this.a.aR ^ this.a.M);
    // ch is widened with t and takes bv. cd combines ch, af, cf, B and bw, and the result is
    // folded into y.
    this.a.ch = (this.a.t | this.a.ch);
    this.a.ch = (this.a.bv ^ this.a.ch);
    this.a.cd = (this.a.ch ^ this.a.cd);
    this.a.cd = (this.a.cd & (this.a.af ^ 0xFFFFFFFF));
    this.a.cd = (this.a.cf ^ this.a.cd);
    this.a.cd = (this.a.B & (this.a.cd ^ 0xFFFFFFFF));
    this.a.cd = (this.a.bw ^ this.a.cd);
    this.a.y = (this.a.cd ^ this.a.y);
    // cd = c | y is combined into aP and then cc; cd itself is kept, widened with bF and bT at
    // 457.
    this.a.cd = (this.a.c | this.a.y);
    this.a.aP = (this.a.cd ^ this.a.aP);
    this.a.cc = (this.a.aP ^ this.a.cc);
    this.a.cc = (this.a.G & (this.a.cc ^ 0xFFFFFFFF));
    this.a.cd = (this.a.bF | this.a.cd);
    this.a.cd = (this.a.bT | this.a.cd);
    this.a.aL = (this.a.y & this.a.aL);
    this.a.aL = (this.a.G ^ this.a.aL);
    this.a.bw = (this.a.bF | this.a.y);
    this.a.cf = (this.a.y & this.a.bq);
    // bv = c ^ y is the base of aR, bd, bM and bm over the next few lines.
    this.a.bv = (this.a.c ^ this.a.y);
    this.a.aR = (this.a.bT | this.a.bv);
    this.a.bd = (this.a.bv & (this.a.bF ^ 0xFFFFFFFF));
    this.a.bd = (this.a.c ^ this.a.bd);
    this.a.bM = (this.a.bv ^ this.a.bF);
    this.a.bm = (this.a.bv & (this.a.bF ^ 0xFFFFFFFF));
    this.a.bV = (this.a.y & this.a.G);
    this.a.bV = (this.a.a | this.a.bV);
    this.a.bV = (this.a.aL ^ this.a.bV);
    // aL = c & ~y. It feeds aZ and aN before being masked by bT at 480; this order matters.
    this.a.aL = (this.a.c & (this.a.y ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.aL & (this.a.bF ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.aZ & (this.a.bT ^ 0xFFFFFFFF));
    this.a.cd = (this.a.aL ^ this.a.cd);
    this.a.cd = (this.a.G & (this.a.cd ^ 0xFFFFFFFF));
    this.a.aN = (this.a.aL | this.a.y);
    this.a.bl = (this.a.aN ^ this.a.bF);
    this.a.aZ = (this.a.bl ^ this.a.aZ);
    this.a.aL = (this.a.aL & (this.a.bT ^ 0xFFFFFFFF));
    this.a.aL = (this.a.aP ^ this.a.aL);
    this.a.aL = (this.a.G & this.a.aL);
    this.a.aL = (this.a.aZ ^ this.a.aL);
    // aZ = y & c is used for aP and bl, then widened with bT, combined with bM, and folded into
    // cd.
    this.a.aZ = (this.a.y & this.a.c);
    this.a.aP = (this.a.aZ & (this.a.bT ^ 0xFFFFFFFF));
    this.a.aP = (this.a.bd ^ this.a.aP);
    this.a.aP = (this.a.G & (this.a.aP ^ 0xFFFFFFFF));
    this.a.bl = (this.a.aZ & (this.a.bF ^ 0xFFFFFFFF));
    this.a.bl = (this.a.aZ ^ this.a.bl);
    this.a.aR = (this.a.bl ^ this.a.aR);
    this.a.aR = (this.a.G & (this.a.aR ^ 0xFFFFFFFF));
    this.a.bl = (this.a.bl & (this.a.bT ^ 0xFFFFFFFF));
    this.a.bl = (this.a.bw ^ this.a.bl);
    this.a.aP = (this.a.bl ^ this.a.aP);
    this.a.aZ = (this.a.bT | this.a.aZ);
    this.a.aZ = (this.a.bM ^ this.a.aZ);
    this.a.cd = (this.a.aZ ^ this.a.cd);
    this.a.aZ = (this.a.ci ^ this.a.y);
    this.a.bM = (this.a.y & (this.a.bq ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bU ^ this.a.bM);
    this.a.bl = (this.a.y & this.a.bU);
    this.a.cb = (this.a.bl ^ this.a.cb);
    this.a.bl = (this.a.y & (this.a.bF ^ 0xFFFFFFFF));
    this.a.bK = (this.a.y ^ this.a.bK);
    this.a.bw = (this.a.bT & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bw = (this.a.bd ^ this.a.bw);
    this.a.aR = (this.a.bw ^ this.a.aR);
    this.a.bw = (this.a.y & (this.a.ci ^ 0xFFFFFFFF));
    this.a.bw = (this.a.ci ^ this.a.bw);
    this.a.bj = (this.a.y & (this.a.bj ^ 0xFFFFFFFF));
    this.a.bj = (this.a.bq ^ this.a.bj);
    // bd = y & ~c, so cg = y & ~bd reduces to y & c.
    this.a.bd = (this.a.y & (this.a.c ^ 0xFFFFFFFF));
    this.a.cg = (this.a.y & (this.a.bd ^ 0xFFFFFFFF));
    this.a.bG = (this.a.bF | this.a.cg);
    this.a.bG = (this.a.bv ^ this.a.bG);
    this.a.bG = (this.a.bG & (this.a.bT ^ 0xFFFFFFFF));
    this.a.bG = (this.a.bK ^ this.a.bG);
    this.a.cc = (this.a.bG ^ this.a.cc);
    this.a.bm = (this.a.cg ^ this.a.bm);
    this.a.bl = (this.a.cg ^ this.a.bl);
    // (bd & ~bF) ^ bd equals bd & bF. For example, with bd=1100 and bF=1010: bd & ~bF = 0100, and
    // XOR gives 1000.
    this.a.cg = (this.a.bd & (this.a.bF ^ 0xFFFFFFFF));
    this.a.cg = (this.a.bd ^ this.a.cg);
    this.a.bG = (this.a.G & (this.a.cg ^ 0xFFFFFFFF));
    // (bF | bd) ^ bd equals bF & ~bd. This is the same OR-then-XOR pattern as at 184.
    this.a.bK = (this.a.bF | this.a.bd);
    this.a.bK = (this.a.bd ^ this.a.bK);
    this.a.bK = (this.a.bT & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bK = (this.a.bv ^ this.a.bK);
    this.a.bG = (this.a.bK ^ this.a.bG);
    this.a.bK = (this.a.bT | this.a.bd);
    this.a.bK = (this.a.bl ^ this.a.bK);
    this.a.bK = (this.a.G & this.a.bK);
    this.a.bK = (this.a.cg ^ this.a.bK);
    this.a.bd = (this.a.bF | this.a.bd);
    this.a.bd = (this.a.aN ^ this.a.bd);
    this.a.bd = (this.a.bT | this.a.bd);
    this.a.bd = (this.a.bm ^ this.a.bd);
    this.a.bd = (this.a.bd ^ this.a.G);
    // These lines combine y, G, a, q and their parts from 333-342 into bm, aN, bj, aB, ci, cf, ay,
    // bM, bq and bU. All of these are read again once i is updated at 731.
    this.a.bm = (this.a.y & (this.a.ay ^ 0xFFFFFFFF));
    this.a.bm = (this.a.aB ^ this.a.bm);
    this.a.aN = (this.a.a | this.a.bm);
    this.a.aN = (this.a.bj ^ this.a.aN);
    this.a.bm = (this.a.a | this.a.bm);
    this.a.bm = (this.a.ay ^ this.a.bm);
    this.a.bj = (this.a.y & (this.a.G ^ 0xFFFFFFFF));
    this.a.bj = (this.a.bq ^ this.a.bj);
    this.a.bj = (this.a.a | this.a.bj);
    this.a.bj = (this.a.bM ^ this.a.bj);
    this.a.aB = (this.a.y & (this.a.aB ^ 0xFFFFFFFF));
    this.a.aB = (this.a.ci ^ this.a.aB);
    this.a.aB = (this.a.a | this.a.aB);
    this.a.aB = (this.a.cf ^ this.a.aB);
    // (y & ~G) ^ G equals G | y. For example, with y=0110 and G=0011: y & ~G = 0100, and XOR with
    // G gives 0111.
    this.a.cf = (this.a.y & (this.a.G ^ 0xFFFFFFFF));
    this.a.cf = (this.a.G ^ this.a.cf);
    this.a.ci = (this.a.cf & (this.a.a ^ 0xFFFFFFFF));
    this.a.ci = (this.a.y ^ this.a.ci);
    this.a.cf = (this.a.a | this.a.cf);
    this.a.ay = (this.a.y & this.a.ay);
    this.a.ay = (this.a.G ^ this.a.ay);
    this.a.cf = (this.a.ay ^ this.a.cf);
    this.a.bM = (this.a.a | this.a.ay);
    this.a.bM = (this.a.aZ ^ this.a.bM);
    this.a.bq = (this.a.y & (this.a.G ^ 0xFFFFFFFF));
    this.a.bq = (this.a.a | this.a.bq);
    this.a.bq = (this.a.bw ^ this.a.bq);
    this.a.bU = (this.a.y & this.a.bU);
    this.a.bU = (this.a.q ^ this.a.bU);
    this.a.bU = (this.a.a & this.a.bU);
    this.a.bU = (this.a.aZ ^ this.a.bU);
    // aJ gathers ch, af, be, B and ax, and is folded into S. S and g are then split into many
    // parts, each also masked by C and K.
    this.a.aJ = (this.a.ch ^ this.a.aJ);
    this.a.aJ = (this.a.af | this.a.aJ);
    this.a.aJ = (this.a.be ^ this.a.aJ);
    this.a.aJ = (this.a.aJ & this.a.B);
    this.a.aJ = (this.a.ax ^ this.a.aJ);
    this.a.S = (this.a.aJ ^ this.a.S);
    this.a.aJ = (this.a.S & (this.a.g ^ 0xFFFFFFFF));
    this.a.ax = (this.a.g & (this.a.S ^ 0xFFFFFFFF));
    this.a.be = (this.a.ax & (this.a.C ^ 0xFFFFFFFF));
    this.a.be = (this.a.ax ^ this.a.be);
    this.a.be = (this.a.be & (this.a.K ^ 0xFFFFFFFF));
    this.a.ax = (this.a.ax & (this.a.C ^ 0xFFFFFFFF));
    this.a.ax = (this.a.aJ ^ this.a.ax);
    this.a.ch = (this.a.ax & (this.a.K ^ 0xFFFFFFFF));
    this.a.ax = (this.a.ax & (this.a.K ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.S ^ this.a.g);
    this.a.bw = (this.a.aZ & (this.a.C ^ 0xFFFFFFFF));
    this.a.cg = (this.a.S & this.a.g);
    // g & ~(S & g) equals g & ~S. at, bv, bh, aO and bl all start from this value.
    this.a.bl = (this.a.g & (this.a.cg ^ 0xFFFFFFFF));
    this.a.at = (this.a.bl ^ this.a.at);
    this.a.bv = (this.a.C | this.a.bl);
    this.a.bv = (this.a.aJ ^ this.a.bv);
    this.a.bv = (this.a.bv ^ this.a.K);
    this.a.bh = (this.a.bl ^ this.a.bh);
    this.a.bE = (this.a.bh & (this.a.K ^ 0xFFFFFFFF));
    this.a.ax = (this.a.bh ^ this.a.ax);
    this.a.n = (this.a.cg ^ this.a.n);
    this.a.ce = (this.a.n ^ this.a.ce);
    this.a.aO = (this.a.cg & (this.a.C ^ 0xFFFFFFFF));
    this.a.aO = (this.a.aO & (this.a.K ^ 0xFFFFFFFF));
    this.a.aO = (this.a.bl ^ this.a.aO);
    this.a.bl = (this.a.C | this.a.cg);
    this.a.ap = (this.a.g | this.a.S);
    this.a.bk = (this.a.ap & (this.a.C ^ 0xFFFFFFFF));
    // (C | ap) ^ ap equals C & ~ap, and K is then XORed into it.
    this.a.bt = (this.a.C | this.a.ap);
    this.a.bt = (this.a.ap ^ this.a.bt);
    this.a.bt = (this.a.bt ^ this.a.K);
    this.a.ah = (this.a.C | this.a.ap);
    this.a.ah = (this.a.aJ ^ this.a.ah);
    this.a.au = (this.a.ah ^ this.a.au);
    this.a.ah = (this.a.ap & (this.a.C ^ 0xFFFFFFFF));
    this.a.ah = (this.a.cg ^ this.a.ah);
    this.a.ah = (this.a.ah & (this.a.K ^ 0xFFFFFFFF));
    this.a.aJ = (this.a.ap & (this.a.g ^ 0xFFFFFFFF));
    this.a.ch = (this.a.aJ ^ this.a.ch);
    this.a.bw = (this.a.aJ ^ this.a.bw);
    this.a.by = (this.a.bw ^ this.a.by);
    this.a.bw = (this.a.K & (this.a.bw ^ 0xFFFFFFFF));
    this.a.bw = (this.a.bh ^ this.a.bw);
    this.a.bh = (this.a.C | this.a.aJ);
    this.a.bh = (this.a.cg ^ this.a.bh);
    this.a.bE = (this.a.bh ^ this.a.bE);
    this.a.bk = (this.a.aJ ^ this.a.bk);
    this.a.bk = (this.a.K | this.a.bk);
    this.a.bk = (this.a.n ^ this.a.bk);
    this.a.ap = (this.a.C | this.a.ap);
    this.a.ap = (this.a.aZ ^ this.a.ap);
    this.a.ah = (this.a.ap ^ this.a.ah);
    // W is reassigned for the first time since 139, using its own old value together with aA and
    // ar. After b absorbs aI at 631, W becomes a scratch slot.
    this.a.W = (this.a.aA & this.a.W);
    this.a.W = (this.a.ar ^ this.a.W);
    this.a.aI = (this.a.W | this.a.aI);
    this.a.aI = (this.a.bB ^ this.a.aI);
    this.a.b = (this.a.aI ^ this.a.b);
    // aI = r & b, so r & ~aI reduces to r & ~b.
    this.a.aI = (this.a.r & this.a.b);
    this.a.bB = (this.a.r & (this.a.aI ^ 0xFFFFFFFF));
    this.a.bB = (this.a.z | this.a.bB);
    this.a.bB = (this.a.H & this.a.bB);
    this.a.av = (this.a.aI ^ this.a.av);
    this.a.av = (this.a.H & (this.a.av ^ 0xFFFFFFFF));
    this.a.bD = (this.a.av ^ this.a.bD);
    this.a.bD = (this.a.al | this.a.bD);
    // (aI & ~z) ^ aI equals aI & z.
    this.a.av = (this.a.aI & (this.a.z ^ 0xFFFFFFFF));
    this.a.av = (this.a.aI ^ this.a.av);
    this.a.aI = (this.a.H & this.a.av);
    this.a.av = (this.a.H & (this.a.av ^ 0xFFFFFFFF));
    this.a.W = (this.a.b ^ this.a.r);
    this.a.ar = (this.a.z | this.a.W);
    // (z | W) ^ W equals z & ~W, where W is now b ^ r.
    this.a.aA = (this.a.z | this.a.W);
    this.a.aA = (this.a.W ^ this.a.aA);
    this.a.aA = (this.a.H & (this.a.aA ^ 0xFFFFFFFF));
    // (W & ~z) ^ W equals W & z.
    this.a.ap = (this.a.W & (this.a.z ^ 0xFFFFFFFF));
    this.a.ap = (this.a.W ^ this.a.ap);
    this.a.aI = (this.a.ap ^ this.a.aI);
    this.a.bB = (this.a.ap ^ this.a.bB);
    this.a.aH = (this.a.W ^ this.a.aH);
    this.a.aA = (this.a.aH ^ this.a.aA);
    this.a.aA = (this.a.j | this.a.aA);
    this.a.aA = (this.a.bB ^ this.a.aA);
    this.a.aA = (this.a.al | this.a.aA);
    this.a.bB = (this.a.H & this.a.aH);
    this.a.aH = (this.a.aH & (this.a.H ^ 0xFFFFFFFF));
    this.a.W = (this.a.z | this.a.W);
    this.a.W = (this.a.b ^ this.a.W);
    this.a.ap = (this.a.b & (this.a.r ^ 0xFFFFFFFF));
    this.a.ap = (this.a.ap ^ this.a.z);
    this.a.aH = (this.a.ap ^ this.a.aH);
    this.a.aZ = (this.a.z | this.a.b);
    this.a.aZ = (this.a.H & (this.a.aZ ^ 0xFFFFFFFF));
    this.a.aZ = (this.a.W ^ this.a.aZ);
    this.a.aZ = (this.a.aZ & (this.a.j ^ 0xFFFFFFFF));
    // W = b | r, then W & ~r at 673 reduces it to b & ~r.
    this.a.W = (this.a.b | this.a.r);
    this.a.n = (this.a.H & this.a.W);
    this.a.n = (this.a.ap ^ this.a.n);
    this.a.aZ = (this.a.n ^ this.a.aZ);
    this.a.W = (this.a.W & (this.a.r ^ 0xFFFFFFFF));
    this.a.bB = (this.a.W ^ this.a.bB);
    this.a.bB = (this.a.j | this.a.bB);
    this.a.bB = (this.a.aI ^ this.a.bB);
    this.a.bB = (this.a.al & this.a.bB);
    // an absorbs aT and is folded into ai. The new ai is then combined with M, w, aa and earlier
    // S/C parts.
    this.a.an = (this.a.b | this.a.an);
    this.a.an = (this.a.aT ^ this.a.an);
    this.a.ai = (this.a.an ^ this.a.ai);
    this.a.an = (this.a.M | this.a.ai);
    this.a.by = (this.a.ai & (this.a.by ^ 0xFFFFFFFF));
    this.a.by = (this.a.ax ^ this.a.by);
    this.a.at = (this.a.ai & this.a.at);
    this.a.at = (this.a.be ^ this.a.at);
    this.a.at = (this.a.at | this.a.aa);
    this.a.be = (this.a.ai & (this.a.w ^ 0xFFFFFFFF));
    this.a.ax = (this.a.w | this.a.be);
    this.a.aQ = (this.a.ai & (this.a.aQ ^ 0xFFFFFFFF));
    this.a.aQ = (this.a.bE ^ this.a.aQ);
    this.a.bl = (this.a.ai & (this.a.bl ^ 0xFFFFFFFF));
    this.a.bl = (this.a.ch ^ this.a.bl);
    this.a.bl = (this.a.aa | this.a.bl);
    this.a.ch = (this.a.w | this.a.ai);
    this.a.aO = (this.a.ai & this.a.aO);
    this.a.aO = (this.a.bv ^ this.a.aO);
    this.a.at = (this.a.aO ^ this.a.at);
    // d absorbs at, which gathered aO, aa and the ai-masked values.
    this.a.d = (this.a.at ^ this.a.d);
    this.a.ah = (this.a.ai & (this.a.ah ^ 0xFFFFFFFF));
    this.a.ah = (this.a.bw ^ this.a.ah);
    this.a.bl = (this.a.ah ^ this.a.bl);
    // bl is XORed with r here and later split against aL at 792 and against bE at 979.
    this.a.bl = (this.a.bl ^ this.a.r);
    this.a.ah = (this.a.ai & this.a.w);
    this.a.bw = (this.a.w & (this.a.ai ^ 0xFFFFFFFF));
    this.a.at = (this.a.M & (this.a.bw ^ 0xFFFFFFFF));
    this.a.aO = (this.a.w & (this.a.bw ^ 0xFFFFFFFF));
    this.a.au = (this.a.ai & this.a.au);
    this.a.au = (this.a.bt ^ this.a.au);
    this.a.au = (this.a.aa | this.a.au);
    this.a.au = (this.a.aQ ^ this.a.au);
    // x absorbs au; f then absorbs ce at 716, and ce is reused for ai ^ w.
    this.a.x = (this.a.au ^ this.a.x);
    this.a.ce = (this.a.ai & this.a.ce);
    this.a.ce = (this.a.bk ^ this.a.ce);
    this.a.ce = (this.a.ce & (this.a.aa ^ 0xFFFFFFFF));
    this.a.ce = (this.a.by ^ this.a.ce);
    this.a.f = (this.a.ce ^ this.a.f);
    this.a.ce = (this.a.ai ^ this.a.w);
    // bx feeds the accumulator k. It is then rebuilt twice from b, z and r for av and aC.
    this.a.bx = (this.a.b | this.a.bx);
    this.a.bx = (this.a.aC ^ this.a.bx);
    this.a.k = (this.a.bx ^ this.a.k);
    this.a.bx = (this.a.b & (this.a.z ^ 0xFFFFFFFF));
    this.a.bx = (this.a.r ^ this.a.bx);
    this.a.av = (this.a.bx ^ this.a.av);
    // (z | b) ^ b equals z & ~b. For example, with z=1100 and b=1010: the OR gives 1110, and XOR
    // with b leaves 0100.
    this.a.bx = (this.a.z | this.a.b);
    this.a.bx = (this.a.b ^ this.a.bx);
    this.a.aC = (this.a.H & (this.a.bx ^ 0xFFFFFFFF));
    this.a.aC = (this.a.ar ^ this.a.aC);
    this.a.aC = (this.a.j | this.a.aC);
    // i absorbs bH. Each of bV, cb, ay, bq, cf, ci and bg is then masked by i and by ak, and the
    // results go into P, B, F and aG.
    this.a.bH = (this.a.b | this.a.bH);
    this.a.bH = (this.a.bW ^ this.a.bH);
    this.a.i = (this.a.bH ^ this.a.i);
    this.a.bV = (this.a.i & this.a.bV);
    this.a.bV = (this.a.bm ^ this.a.bV);
    this.a.bV = (this.a.ak & this.a.bV);
    this.a.cb = (this.a.i & this.a.cb);
    this.a.cb = (this.a.aB ^ this.a.cb);
    this.a.cb = (this.a.cb | this.a.ak);
    this.a.ay = (this.a.i & this.a.ay);
    this.a.ay = (this.a.bJ ^ this.a.ay);
    this.a.ay = (this.a.ak | this.a.ay);
    this.a.bq = (this.a.i & this.a.bq);
    this.a.bq = (this.a.aN ^ this.a.bq);
    this.a.bq = (this.a.bq & (this.a.ak ^ 0xFFFFFFFF));
    this.a.cf = (this.a.i & this.a.cf);
    this.a.cf = (this.a.bj ^ this.a.cf);
    this.a.ay = (this.a.cf ^ this.a.ay);
    this.a.P = (this.a.ay ^ this.a.P);
    this.a.ci = (this.a.i & (this.a.ci ^ 0xFFFFFFFF));
    this.a.ci = (this.a.bM ^ this.a.ci);
    this.a.cb = (this.a.ci ^ this.a.cb);
    this.a.B = (this.a.cb ^ this.a.B);
    // (f & ~B) ^ f equals f & B.
    this.a.cb = (this.a.f & (this.a.B ^ 0xFFFFFFFF));
    this.a.cb = (this.a.f ^ this.a.cb);
    this.a.bM = (this.a.B | this.a.f);
    this.a.ay = (this.a.f ^ this.a.B);
    this.a.cf = (this.a.f & (this.a.B ^ 0xFFFFFFFF));
    this.a.bV = (this.a.ci ^ this.a.bV);
    this.a.F = (this.a.bV ^ this.a.F);
    this.a.bg = (this.a.i & this.a.bg);
    this.a.bg = (this.a.bU ^ this.a.bg);
    this.a.bq = (this.a.bg ^ this.a.bq);
    this.a.aG = (this.a.bq ^ this.a.aG);
    this.a.bq = (this.a.f | this.a.aG);
    this.a.bg = (this.a.f & (this.a.aG ^ 0xFFFFFFFF));
    this.a.am = (this.a.am & (this.a.b ^ 0xFFFFFFFF));
    this.a.am = (this.a.bP ^ this.a.am);
    this.a.ag = (this.a.am ^ this.a.ag);
    this.a.am = (this.a.Q & this.a.ag);
    this.a.bP = (this.a.I ^ this.a.ag);
    this.a.bU = (this.a.Q & this.a.bP);
    this.a.bV = (this.a.I & (this.a.ag ^ 0xFFFFFFFF));
    this.a.ci = (this.a.ag | this.a.bV);
    this.a.bj = (this.a.I | this.a.ag);
    this.a.aN = (this.a.ag & (this.a.I ^ 0xFFFFFFFF));
    // ag & ~(ag & ~I) equals ag & I.
    this.a.bJ = (this.a.ag & (this.a.aN ^ 0xFFFFFFFF));
    this.a.aB = (this.a.Y & (this.a.aN ^ 0xFFFFFFFF));
    this.a.bm = (this.a.b & (this.a.z ^ 0xFFFFFFFF));
    this.a.bH = (this.a.bm & (this.a.H ^ 0xFFFFFFFF));
    this.a.bH = (this.a.j | this.a.bH);
    this.a.bH = (this.a.aH ^ this.a.bH);
    this.a.bD = (this.a.bH ^ this.a.bD);
    // O absorbs bD. It then masks bK, aL, aR and aP, which go into p, L and t.
    this.a.O = (this.a.bD ^ this.a.O);
    this.a.bK = (this.a.O & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bK = (this.a.bG ^ this.a.bK);
    this.a.p = (this.a.bK ^ this.a.p);
    this.a.bK = (this.a.p & (this.a.x ^ 0xFFFFFFFF));
    this.a.bG = (this.a.F | this.a.p);
    this.a.bD = (this.a.p & this.a.x);
    this.a.aL = (this.a.O & (this.a.aL ^ 0xFFFFFFFF));
    this.a.aL = (this.a.cc ^ this.a.aL);
    this.a.aL = (this.a.aL ^ this.a.b);
    this.a.cc = (this.a.aL & this.a.bl);
    this.a.aR = (this.a.O & (this.a.aR ^ 0xFFFFFFFF));
    this.a.aR = (this.a.bd ^ this.a.aR);
    this.a.L = (this.a.aR ^ this.a.L);
    this.a.aR = (this.a.L & (this.a.f ^ 0xFFFFFFFF));
    this.a.bd = (this.a.f | this.a.L);
    this.a.aP = (this.a.O & this.a.aP);
    this.a.aP = (this.a.cd ^ this.a.aP);
    this.a.t = (this.a.aP ^ this.a.t);
    this.a.aP = (this.a.t & (this.a.B ^ 0xFFFFFFFF));
    this.a.cd = (this.a.B | this.a.t);
    this.a.bm = (this.a.H & this.a.bm);
    this.a.bm = (this.a.bx ^ this.a.bm);
    this.a.bm = (this.a.j | this.a.bm);
    this.a.bm = (this.a.av ^ this.a.bm);
    this.a.bB = (this.a.bm ^ this.a.bB);
    // A absorbs bB. The next hundred lines split A against I, ag, bF, c and Q.
    this.a.A = (this.a.bB ^ this.a.A);
    this.a.bB = (this.a.A & (this.a.bj ^ 0xFFFFFFFF));
    this.a.bB = (this.a.Q & this.a.bB);
    this.a.av = (this.a.A & (this.a.ag ^ 0xFFFFFFFF));
    this.a.av = (this.a.Q | this.a.av);
    this.a.bj = (this.a.bj ^ this.a.A);
    this.a.bB = (this.a.bj ^ this.a.bB);
    this.a.bx = (this.a.A & this.a.I);
    this.a.bx = (this.a.ag ^ this.a.bx);
    this.a.bx = (this.a.Q & this.a.bx);
    this.a.bH = (this.a.A & (this.a.aN ^ 0xFFFFFFFF));
    this.a.bH = (this.a.bV ^ this.a.bH);
    this.a.aH = (this.a.Q & this.a.bH);
    this.a.aH = (this.a.bJ ^ this.a.aH);
    this.a.bW = (this.a.A & this.a.ci);
    this.a.bW = (this.a.I ^ this.a.bW);
    this.a.am = (this.a.bW ^ this.a.am);
    this.a.am = (this.a.Y & this.a.am);
    this.a.bW = (this.a.bF | this.a.A);
    this.a.ar = (this.a.c | this.a.bW);
    this.a.bW = (this.a.c | this.a.bW);
    this.a.bW = (this.a.A ^ this.a.bW);
    this.a.by = (this.a.A & (this.a.I ^ 0xFFFFFFFF));
    this.a.by = (this.a.bP ^ this.a.by);
    this.a.bk = (this.a.Q & this.a.by);
    this.a.by = (this.a.by & (this.a.Q ^ 0xFFFFFFFF));
    this.a.au = (this.a.A & (this.a.bJ ^ 0xFFFFFFFF));
    this.a.au = (this.a.ag ^ this.a.au);
    this.a.aQ = (this.a.A & this.a.bF);
    this.a.bt = (this.a.aQ & (this.a.I ^ 0xFFFFFFFF));
    this.a.bt = (this.a.bo ^ this.a.bt);
    this.a.bt = (this.a.bt & (this.a.bb ^ 0xFFFFFFFF));
    this.a.bv = (this.a.aQ & (this.a.c ^ 0xFFFFFFFF));
    this.a.bE = (this.a.aQ ^ this.a.c);
    this.a.bE = (this.a.bE | this.a.I);
    this.a.bE = (this.a.aQ ^ this.a.bE);
    this.a.bE = (this.a.bb | this.a.bE);
    this.a.aT = (this.a.A & (this.a.aN ^ 0xFFFFFFFF));
    // (A & ~aN) ^ aN equals A | aN.
    this.a.aT = (this.a.aN ^ this.a.aT);
    this.a.aT = (this.a.aT & (this.a.Q ^ 0xFFFFFFFF));
    this.a.aT = (this.a.bH ^ this.a.aT);
    this.a.aB = (this.a.aT ^ this.a.aB);
    this.a.aT = (this.a.bF ^ this.a.A);
    this.a.ar = (this.a.aT ^ this.a.ar);
    this.a.bH = (this.a.I & this.a.ar);
    this.a.bH = (this.a.bb | this.a.bH);
    this.a.ar = (this.a.I & (this.a.ar ^ 0xFFFFFFFF));
    this.a.aI = (this.a.c | this.a.aT);
    this.a.W = (this.a.aI | this.a.I);
    this.a.W = (this.a.bW ^ this.a.W);
    this.a.bE = (this.a.W ^ this.a.bE);
    this.a.bE = (this.a.k & this.a.bE);
    this.a.aI = (this.a.aI & (this.a.I ^ 0xFFFFFFFF));
    this.a.W = (this.a.A & (this.a.bF ^ 0xFFFFFFFF));
    this.a.aS = (this.a.W ^ this.a.aS);
    this.a.aS = (this.a.aS & (this.a.bb ^ 0xFFFFFFFF));
    this.a.bW = (this.a.W ^ this.a.c);
    this.a.W = (this.a.A & (this.a.W ^ 0xFFFFFFFF));
    this.a.W = (this.a.c | this.a.W);
    this.a.W = (this.a.aQ ^ this.a.W);
    this.a.W = (this.a.I & (this.a.W ^ 0xFFFFFFFF));
    this.a.W = (this.a.aT ^ this.a.W);
    this.a.n = (this.a.A & this.a.aN);
    // (A & aN) ^ aN equals aN & ~A.
    this.a.n = (this.a.aN ^ this.a.n);
    this.a.n = (this.a.Q & (this.a.n ^ 0xFFFFFFFF));
    this.a.n = (this.a.bj ^ this.a.n);
    this.a.am = (this.a.n ^ this.a.am);
    this.a.n = (this.a.A & (this.a.I ^ 0xFFFFFFFF));
    this.a.n = (this.a.ag ^ this.a.n);
    this.a.by = (this.a.n ^ this.a.by);
    this.a.by = (this.a.Y & (this.a.by ^ 0xFFFFFFFF));
    this.a.bj = (this.a.Q & (this.a.n ^ 0xFFFFFFFF));
    this.a.bj = (this.a.au ^ this.a.bj);
    this.a.bj = (this.a.Y & this.a.bj);
    this.a.au = (this.a.A & (this.a.bP ^ 0xFFFFFFFF));
    // (A & ~bP) ^ bP equals A | bP.
    this.a.au = (this.a.bP ^ this.a.au);
    this.a.bU = (this.a.au ^ this.a.bU);
    this.a.bU = (this.a.Y & (this.a.bU ^ 0xFFFFFFFF));
    this.a.bU = (this.a.aH ^ this.a.bU);
    this.a.bU = (this.a.e | this.a.bU);
    this.a.au = (this.a.Q & (this.a.au ^ 0xFFFFFFFF));
    this.a.aH = (this.a.A & (this.a.bV ^ 0xFFFFFFFF));
    this.a.aH = (this.a.bP ^ this.a.aH);
    this.a.aH = (this.a.Q | this.a.aH);
    this.a.aH = (this.a.n ^ this.a.aH);
    this.a.bj = (this.a.aH ^ this.a.bj);
    this.a.bU = (this.a.bj ^ this.a.bU);
    // h is updated again here. bG = h & bG reads this new h.
    this.a.h = (this.a.bU ^ this.a.h);
    this.a.bG = (this.a.h & this.a.bG);
    this.a.bU = (this.a.A & (this.a.I ^ 0xFFFFFFFF));
    this.a.bU = (this.a.bJ ^ this.a.bU);
    this.a.bJ = (this.a.Q & (this.a.bU ^ 0xFFFFFFFF));
    this.a.bJ = (this.a.bU ^ this.a.bJ);
    this.a.bU = (this.a.A & this.a.ag);
    this.a.bU = (this.a.bP ^ this.a.bU);
    this.a.bP = (this.a.Q & this.a.bU);
    this.a.bP = (this.a.I ^ this.a.bP);
    this.a.bP = (this.a.Y & this.a.bP);
    this.a.bP = (this.a.bx ^ this.a.bP);
    this.a.bP = (this.a.e | this.a.bP);
    this.a.av = (this.a.bU ^ this.a.av);
    this.a.by = (this.a.av ^ this.a.by);
    this.a.bP = (this.a.by ^ this.a.bP);
    // v absorbs bP. The lines that follow split v, L and f, masked by aG.
    this.a.v = (this.a.bP ^ this.a.v);
    this.a.bP = (this.a.L & (this.a.v ^ 0xFFFFFFFF));
    // L & ~(L & ~v) equals L & v.
    this.a.by = (this.a.L & (this.a.bP ^ 0xFFFFFFFF));
    this.a.bd = (this.a.bP ^ this.a.bd);
    this.a.bd = (this.a.bd & (this.a.aG ^ 0xFFFFFFFF));
    this.a.bd = (this.a.v ^ this.a.bd);
    this.a.av = (this.a.f | this.a.bP);
    this.a.av = (this.a.L ^ this.a.av);
    this.a.av = (this.a.aG | this.a.av);
    this.a.bU = (this.a.f | this.a.bP);
    this.a.bx = (this.a.bP & (this.a.f ^ 0xFFFFFFFF));
    this.a.bj = (this.a.v & (this.a.L ^ 0xFFFFFFFF));
    this.a.aH = (this.a.f | this.a.bj);
    this.a.n = (this.a.f | this.a.bj);
    this.a.n = (this.a.by ^ this.a.n);
    this.a.by = (this.a.L | this.a.bj);
    this.a.aH = (this.a.by ^ this.a.aH);
    this.a.aH = (this.a.aG | this.a.aH);
    this.a.by = (this.a.by & (this.a.f ^ 0xFFFFFFFF));
    this.a.by = (this.a.v ^ this.a.by);
    this.a.aH = (this.a.by ^ this.a.aH);
    this.a.bj = (this.a.bj & (this.a.f ^ 0xFFFFFFFF));
    this.a.bj = (this.a.bP ^ this.a.bj);
    this.a.bg = (this.a.bj ^ this.a.bg);
    this.a.bj = (this.a.L | this.a.v);
    this.a.aR = (this.a.bj ^ this.a.aR);
    this.a.bj = (this.a.aG & (this.a.aR ^ 0xFFFFFFFF));
    this.a.bj = (this.a.v ^ this.a.bj);
    this.a.av = (this.a.aR ^ this.a.av);
    this.a.aR = (this.a.v ^ this.a.f);
    this.a.bP = (this.a.aR | this.a.aG);
    this.a.bP = (this.a.bx ^ this.a.bP);
    this.a.aR = (this.a.aR | this.a.aG);
    this.a.aR = (this.a.n ^ this.a.aR);
    this.a.n = (this.a.v ^ this.a.L);
    this.a.bU = (this.a.n ^ this.a.bU);
    this.a.bq = (this.a.bU ^ this.a.bq);
    this.a.bU = (this.a.A & this.a.ci);
    this.a.au = (this.a.bU ^ this.a.au);
    this.a.au = (this.a.Y & this.a.au);
    this.a.au = (this.a.bB ^ this.a.au);
    this.a.au = (this.a.au & (this.a.e ^ 0xFFFFFFFF));
    this.a.au = (this.a.aB ^ this.a.au);
    // af absorbs au. au and aB both get af & ~P; bB, bU and by all get af & P.
    this.a.af = (this.a.au ^ this.a.af);
    this.a.au = (this.a.af & (this.a.P ^ 0xFFFFFFFF));
    this.a.aB = (this.a.af & (this.a.P ^ 0xFFFFFFFF));
    this.a.bB = (this.a.af & this.a.P);
    this.a.bU = (this.a.af & this.a.P);
    this.a.n = (this.a.af & this.a.d);
    this.a.bx = (this.a.P ^ this.a.af);
    this.a.bx = (this.a.d & this.a.bx);
    this.a.by = (this.a.af & this.a.P);
    this.a.ci = (this.a.A & this.a.ci);
    this.a.ci = (this.a.bV ^ this.a.ci);
    this.a.bk = (this.a.ci ^ this.a.bk);
    this.a.bk = (this.a.Y & (this.a.bk ^ 0xFFFFFFFF));
    this.a.bk = (this.a.bJ ^ this.a.bk);
    this.a.bk = (this.a.bk & (this.a.e ^ 0xFFFFFFFF));
    this.a.bk = (this.a.am ^ this.a.bk);
    // V absorbs bk, which gathered ci, Y, bJ, e and am.
    this.a.V = (this.a.bk ^ this.a.V);
    this.a.bk = (this.a.bF & (this.a.A ^ 0xFFFFFFFF));
    // bk = bF & ~A, so bk | A reduces to bF | A.
    this.a.am = (this.a.bk | this.a.A);
    this.a.bJ = (this.a.am & (this.a.c ^ 0xFFFFFFFF));
    this.a.bJ = (this.a.bF ^ this.a.bJ);
    this.a.aI = (this.a.bJ ^ this.a.aI);
    this.a.bH = (this.a.aI ^ this.a.bH);
    this.a.bE = (this.a.bH ^ this.a.bE);
    this.a.bE = (this.a.bE ^ this.a.z);
    this.a.bH = (this.a.bl | this.a.bE);
    this.a.aI = (this.a.bE & (this.a.bl ^ 0xFFFFFFFF));
    this.a.ci = (this.a.bl | this.a.bE);
    this.a.bV = (this.a.bE & (this.a.bl ^ 0xFFFFFFFF));
    this.a.ar = (this.a.bJ ^ this.a.ar);
    this.a.am = (this.a.am & (this.a.c ^ 0xFFFFFFFF));
    this.a.am = (this.a.am & (this.a.I ^ 0xFFFFFFFF));
    this.a.am = (this.a.bv ^ this.a.am);
    this.a.am = (this.a.k & (this.a.am ^ 0xFFFFFFFF));
    this.a.bL = (this.a.bk ^ this.a.bL);
    this.a.bL = (this.a.bL | this.a.I);
    this.a.bL = (this.a.c ^ this.a.bL);
    this.a.bL = (this.a.bb | this.a.bL);
    this.a.bv = (this.a.c | this.a.bk);
    this.a.bv = (this.a.bF ^ this.a.bv);
    this.a.aN = (this.a.I & this.a.bv);
    this.a.aN = (this.a.bW ^ this.a.aN);
    this.a.aN = (this.a.aN & (this.a.bb ^ 0xFFFFFFFF));
    this.a.aN = (this.a.W ^ this.a.aN);
    this.a.bv = (this.a.bv & (this.a.I ^ 0xFFFFFFFF));
    this.a.bv = (this.a.aT ^ this.a.bv);
    this.a.bL = (this.a.bv ^ this.a.bL);
    // (bk & ~c) ^ bk equals bk & c.
    this.a.bv = (this.a.bk & (this.a.c ^ 0xFFFFFFFF));
    this.a.bv = (this.a.bk ^ this.a.bv);
    this.a.bv = (this.a.I & this.a.bv);
    this.a.bv = (this.a.bo ^ this.a.bv);
    this.a.bt = (this.a.bv ^ this.a.bt);
    this.a.bt = (this.a.k & (this.a.bt ^ 0xFFFFFFFF));
    this.a.bt = (this.a.aN ^ this.a.bt);
    // N absorbs bt. bt and bv then both get N & ~F, and bo and W both get N & F. These are left in
    // the shared state when the method returns.
    this.a.N = (this.a.bt ^ this.a.N);
    this.a.bt = (this.a.N & (this.a.F ^ 0xFFFFFFFF));
    this.a.aN = (this.a.F ^ this.a.N);
    this.a.bv = (this.a.N & (this.a.F ^ 0xFFFFFFFF));
    this.a.bo = (this.a.N & this.a.F);
    this.a.W = (this.a.N & this.a.F);
    // ap ends as aT ^ (c | bk), where aT = bF ^ A from 850. This is the last write the method
    // makes to the shared state.
    this.a.ap = (this.a.c | this.a.bk);
    this.a.ap = (this.a.aT ^ this.a.ap);
  }
}
