/*
 * Glide request manager subclass that creates its builders in g as TypedRequestBuilder instances
 * and casts the results of its overrides back to that type. It also makes sure any options object
 * handed to x is a GlideOptions before the superclass sees it.
 */
package app.campus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.j_2;

public final class TypedRequestManager extends com.bumptech.glide.l_2 {
    public TypedRequestManager(com.bumptech.glide.a_2 glide, I0.g_2 lifecycle, I0.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 n() {
        // Asks this class's g for a Drawable builder, so n yields a TypedRequestBuilder.
        return (TypedRequestBuilder) g(Drawable.class);
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 q() {
        // The cast requires the superclass to return a TypedRequestBuilder; otherwise
        // ClassCastException is raised here.
        return (TypedRequestBuilder) super.q();
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 r() {
        return (TypedRequestBuilder) super.r();
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 t(Object model) {
        return (TypedRequestBuilder) super.t(model);
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 s(Uri uri) {
        return (TypedRequestBuilder) super.s(uri);
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 u(String string) {
        return (TypedRequestBuilder) super.u(string);
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 h() {
        return (TypedRequestBuilder) super.h();
    }

    @Override // com.bumptech.glide.l_2
    public final void x(L0.g_2 options) {
        if (options instanceof GlideOptions) {
            super.x(options);
        } else {
            super.x(new GlideOptions().I(options));
        }
    }

    @Override // com.bumptech.glide.l_2
    public final j_2 g(Class resourceClass) {
        // Passes field a where the builder expects the Glide instance and b where it expects the
        // context, with this manager as requestManager.
        return new TypedRequestBuilder(this.a, this, resourceClass, this.b);
    }
}
