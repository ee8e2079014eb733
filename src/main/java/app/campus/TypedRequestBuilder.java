/*
 * Subclass of the Glide builder j_2 whose overrides mostly call the superclass and cast the result
 * back to TypedRequestBuilder, so a fluent chain of option calls keeps this type and its final
 * overrides. A few overrides take other routes: D goes through G with true, j passes the key
 * C0.o_2.g and the strategy to A, a maps to J_3, clone and e_4 map to L_4, and the model setters
 * R, S and Q all go through T. p sets the inherited flag r directly.
 */
package app.campus;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.j_2;

public final class TypedRequestBuilder extends j_2 {
    /**
     * Every argument goes straight to the superclass; TypedRequestManager.g calls this with its
     * own fields and the requested resource class.
     */
    public TypedRequestBuilder(com.bumptech.glide.a_2 glide, com.bumptech.glide.l_2 requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 A(t0.f_2 option, Object value) {
        // Each cast assumes the superclass returns an instance of this class, either this object
        // or a copy of it; any other runtime type would raise ClassCastException here.
        return (TypedRequestBuilder) super.A(option, value);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 B(t0.d_2 key) {
        return (TypedRequestBuilder) super.B(key);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 C() {
        return (TypedRequestBuilder) super.C();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 D(C0.e transformation) {
        // Calls G with true rather than super.D; the result is cast like the other overrides.
        return (TypedRequestBuilder) G(transformation, true);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 H() {
        return (TypedRequestBuilder) super.H();
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 I(L0.f_2 requestListener) {
        return (TypedRequestBuilder) super.I(requestListener);
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 J_3(L0.a_2 options) {
        return (TypedRequestBuilder) super.J_3(options);
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 O(L0.f_2 requestListener) {
        return (TypedRequestBuilder) super.O(requestListener);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 a(L0.a_2 options) {
        // Maps a onto super.J_3 instead of super.a, so both entry points share one path.
        return (TypedRequestBuilder) super.J_3(options);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 c() {
        return (TypedRequestBuilder) super.c();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final Object clone() {
        // clone, e_4 and L_4 all resolve to super.L_4, so the three return the same kind of
        // object.
        return (TypedRequestBuilder) super.L_4();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 d() {
        return (TypedRequestBuilder) super.d();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 e_4() {
        return (TypedRequestBuilder) super.L_4();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 f(Class resourceClass) {
        return (TypedRequestBuilder) super.f(resourceClass);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 g(v0.k strategy) {
        return (TypedRequestBuilder) super.g(strategy);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 h() {
        return (TypedRequestBuilder) super.h();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 i() {
        return (TypedRequestBuilder) super.i();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 j(C0.o_2 downsampleStrategy) {
        // Goes through this class's own A override with the key C0.o_2.g, so the strategy takes
        // the same path as any other A call.
        return (TypedRequestBuilder) A(C0.o_2.g, downsampleStrategy);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 k(int value) {
        return (TypedRequestBuilder) super.k(value);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 l(ColorDrawable colorDrawable) {
        return (TypedRequestBuilder) super.l(colorDrawable);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 m(int value) {
        return (TypedRequestBuilder) super.m(value);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 n() {
        return (TypedRequestBuilder) super.n();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 p() {
        // Sets the inherited field r and returns this without calling the superclass, so the
        // change lands on the current builder itself.
        this.r = true;
        return this;
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 q() {
        return (TypedRequestBuilder) super.q();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 r() {
        return (TypedRequestBuilder) super.r();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 s() {
        return (TypedRequestBuilder) super.s();
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 L_4() {
        return (TypedRequestBuilder) super.L_4();
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 u(int width, int height) {
        return (TypedRequestBuilder) super.u(width, height);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 v(int value) {
        return (TypedRequestBuilder) super.v(value);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 w(Drawable drawable) {
        return (TypedRequestBuilder) super.w(drawable);
    }

    @Override // com.bumptech.glide.j_2, L0.a_2
    public final L0.a_2 x() {
        return (TypedRequestBuilder) super.x();
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 P() {
        return (TypedRequestBuilder) super.P();
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 R(Object model) {
        // R, S and Q all funnel the model into T; the String and Uri variants add nothing of their
        // own.
        return (TypedRequestBuilder) T(model);
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 S(String string) {
        return (TypedRequestBuilder) T(string);
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 Q(Uri uri) {
        return (TypedRequestBuilder) T(uri);
    }

    @Override // com.bumptech.glide.j_2
    public final j_2 V(E0.a_2 options) {
        return (TypedRequestBuilder) super.V(options);
    }
}
