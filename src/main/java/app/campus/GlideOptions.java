/*
 * Subclass of L0.g_2 whose overrides mostly call the superclass and cast the result to
 * GlideOptions, so a chain of option calls keeps this type. Each cast assumes the superclass
 * returns this object or another GlideOptions; any other type would throw ClassCastException. A
 * few overrides differ: D goes through G, j goes through this class's own A, p sets r itself, and
 * clone reuses e_4.
 */
package app.campus;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class GlideOptions extends L0.g_2 {
    @Override
    public final L0.a_2 A(t0.f_2 option, Object obj) {
        return (GlideOptions) super.A(option, obj);
    }

    @Override
    public final L0.a_2 B(t0.d_2 key) {
        return (GlideOptions) super.B(key);
    }

    @Override
    public final L0.a_2 C() {
        return (GlideOptions) super.C();
    }

    @Override
    public final L0.a_2 D(C0.e transformation) {
        // Skips super.D and passes the transformation to G with true, then casts what G returns.
        return (GlideOptions) G(transformation, true);
    }

    @Override
    public final L0.a_2 H() {
        return (GlideOptions) super.H();
    }

    public final GlideOptions applyOptions(L0.g_2 other) {
        // Typed alias of a: it takes an L0.g_2 and returns GlideOptions, so callers need no cast.
        return (GlideOptions) super.a(other);
    }

    @Override
    public final L0.a_2 a(L0.a_2 other) {
        return (GlideOptions) super.a(other);
    }

    @Override
    public final L0.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final L0.a_2 c() {
        return (GlideOptions) super.c();
    }

    @Override
    public final Object clone() {
        // Returns the same result as e_4, so copying through Object.clone and through e_4 behave
        // alike.
        return (GlideOptions) super.e_4();
    }

    @Override
    public final L0.a_2 e_4() {
        return (GlideOptions) super.e_4();
    }

    @Override
    public final L0.a_2 f(Class resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    @Override
    public final L0.a_2 g(v0.k strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public final L0.a_2 i() {
        return (GlideOptions) super.i();
    }

    @Override
    public final L0.a_2 j(C0.o_2 strategy) {
        // Stores the strategy under C0.o_2.g by calling this class's A, which in turn calls
        // super.A and casts.
        return (GlideOptions) A(C0.o_2.g, strategy);
    }

    @Override
    public final L0.a_2 k(int id) {
        return (GlideOptions) super.k(id);
    }

    @Override
    public final L0.a_2 l(ColorDrawable drawable) {
        return (GlideOptions) super.l(drawable);
    }

    @Override
    public final L0.a_2 m(int id) {
        return (GlideOptions) super.m(id);
    }

    @Override
    public final L0.a_2 p() {
        // Sets the inherited field r directly and returns this, with no call to super.p.
        this.r = true;
        return this;
    }

    @Override
    public final L0.a_2 q() {
        return (GlideOptions) super.q();
    }

    @Override
    public final L0.a_2 r() {
        return (GlideOptions) super.r();
    }

    @Override
    public final L0.a_2 s() {
        return (GlideOptions) super.s();
    }

    @Override
    public final L0.a_2 u(int overrideWidth, int overrideHeight) {
        return (GlideOptions) super.u(overrideWidth, overrideHeight);
    }

    @Override
    public final L0.a_2 v(int value) {
        return (GlideOptions) super.v(value);
    }

    @Override
    public final L0.a_2 w(Drawable drawable) {
        return (GlideOptions) super.w(drawable);
    }

    @Override
    public final L0.a_2 x() {
        return (GlideOptions) super.x();
    }
}
