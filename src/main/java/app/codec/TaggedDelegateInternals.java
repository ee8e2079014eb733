package app.codec;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.bottomsheet.BottomSheetInsetsListener;
import app.campus.AppUtils;
import kotlin.collections.CollectionsKt;
import app.bcp.CommentInputView;
import app.enums.PrefixTypeMapper;
import app.errors.InvalidTypeException;
import app.fragment.FragmentHost;
import app.fragment.FragmentListener;
import kotlin.jvm.functions.Function1;
import app.insets.ViewCallback;
import app.insets.WindowInsetsData;
import app.insets.WindowInsetsListener;
import app.keyproto.KeyTemplateMessage;
import app.keyproto.OutputPrefixType;
import app.lanvivik.AnchorScroller;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.MessageKeyListener;
import app.lanvivik.MessageListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.TextResultListener;
import app.ratelimit.RateLimiter;
import app.reader.DataReader;
import app.reader.DataReaderException;
import app.recycler.ChildBoundsCallback;
import androidx.recyclerview.widget.RecyclerView;
import app.reflection.InstanceFactory;
import app.util.Intrinsics;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.j_2;
import com.google.crypto.tink.shaded.protobuf.v_2;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Library internals the optimiser had merged into TaggedDelegateInternals (Tink key templates, Glide's
 * ByteBuffer reader, RecyclerView's orientation helper, Gson's EnumSet creator, Material's bottom
 * sheet insets, a fragment tag). Tag picks the role and the type held in payload. Each method casts
 * payload to the type its role expects, so calling a method from another role throws
 * ClassCastException.
 */
public final class TaggedDelegateInternals implements DataReader, InstanceFactory, FragmentListener, WindowInsetsListener, ViewCallback, ChildBoundsCallback {
    public static volatile TaggedDelegateInternals instance;
    public Object payload;
    public final int tag;

    public TaggedDelegateInternals(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public static TaggedDelegateInternals fromKeyset(String keysetType, byte[] keyMaterial) {
        v_2 builder = KeyTemplateMessage.newBuilder();
        builder.c();
        KeyTemplateMessage.setType((KeyTemplateMessage) builder.b, keysetType);
        byte[] data = keyMaterial;
        i_2 input = j_2.j(data, 0, data.length);
        builder.c();
        KeyTemplateMessage.setValue((KeyTemplateMessage) builder.b, input);
        // Only ordinals 0 to 3 map to a prefix type; any other value throws.
        int outputPrefix = PrefixTypeMapper.toOrdinal(1);
        OutputPrefixType prefixType;
        switch (outputPrefix) {
            case 0:
                prefixType = OutputPrefixType.TINK;
                break;
            case 1:
                prefixType = OutputPrefixType.LEGACY;
                break;
            case 2:
                prefixType = OutputPrefixType.RAW;
                break;
            case 3:
                prefixType = OutputPrefixType.CRUNCHY;
                break;
            default:
                throw new IllegalArgumentException("Unknown output prefix type");
        }
        builder.c();
        KeyTemplateMessage.setOutputPrefixType((KeyTemplateMessage) builder.b, prefixType);
        // Tag 12 marks a delegate holding a finished key template.
        return new TaggedDelegateInternals(12, (KeyTemplateMessage) builder.a());
    }


    @Override
    public int getEndOffset() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) payload;
        // Height 1000 with bottom padding 24 ends at 976.
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public int getViewStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int topDecoration = RecyclerView.LayoutManager.getDecoratedTop(view);
        // Decorated top 40 with top margin 8 starts at 32.
        return (topDecoration - layoutParams.topMargin) - 0;
    }

    @Override
    public android.view.View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) payload).getChildAt(index);
    }


    @Override
    public long skipBytes(long bytes) {
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        // Clamped to what remains, so the int cast cannot overflow: 10 remaining and 25 requested
        // skips and returns 10.
        int skip = (int) Math.min(byteBuffer.remaining(), bytes);
        ((Buffer) byteBuffer).position(byteBuffer.position() + skip);
        return skip;
    }


    @Override
    public short readUnsignedByte() throws DataReaderException {
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        // Signals end of data with DataReaderException instead of letting get() throw
        // BufferUnderflowException.
        if (byteBuffer.remaining() < 1) {
            throw new DataReaderException();
        }
        // Masking with 255 undoes sign extension, so byte 0xFF returns 255 rather than -1.
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public int readUnsignedShort() throws DataReaderException {
        // The first byte read becomes the high byte, because Java evaluates the left operand
        // first: bytes 0x12 then 0x34 give 0x1234 (4660). With only one byte left, that byte is
        // consumed before the second read throws.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public int getChildCount() {
        return ((RecyclerView.LayoutManager) payload).getChildCount();
    }

    @Override
    public int getViewEnd(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int bottomDecoration = RecyclerView.LayoutManager.getDecoratedBottom(view);
        // Decorated bottom 200 with bottom margin 12 ends at 212.
        return bottomDecoration + layoutParams.bottomMargin + 0;
    }

    @Override
    public Object newEnumSet() {
        Type type = (Type) payload;
        // Only a parameterized type whose first argument is a concrete Class works. A raw EnumSet,
        // or an element given as a wildcard or type variable, throws InvalidTypeException.
        if (!(type instanceof ParameterizedType)) {
            throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (elementType instanceof Class) {
            return EnumSet.noneOf((Class) elementType);
        }
        throw new InvalidTypeException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(android.view.View view, WindowInsetsData windowInsets) {
        BottomSheetDialog dialog = (BottomSheetDialog) payload;
        // The old listener is removed first so that repeated inset passes do not pile up callbacks
        // on the behavior.
        BottomSheetInsetsListener previousListener = dialog.insetsListener;
        if (previousListener != null) {
            dialog.behavior.W.remove(previousListener);
        }
        dialog.insetsListener = new BottomSheetInsetsListener(dialog.context, windowInsets);
        dialog.insetsListener.attachToWindow(dialog.getWindow());
        BottomSheetBehavior behaviour = dialog.behavior;
        BottomSheetInsetsListener currentListener = dialog.insetsListener;
        ArrayList callbacks = behaviour.W;
        // Guards against registering the same listener twice.
        if (!callbacks.contains(currentListener)) {
            callbacks.add(currentListener);
        }
        // Insets are passed on unchanged.
        return windowInsets;
    }

    @Override
    public String toString() {
        // Only tag 3 adds the fragment to the text.
        switch (this.tag) {
            case 3:
                return super.toString() + "{fragment=" + ((FragmentHost) payload) + "}";
            default:
                return super.toString();
        }
    }

    public TaggedDelegateInternals(int tag) {
        this.tag = tag;
        // Only tag 13 creates a payload here; other tags leave it null.
        switch (tag) {
            case 13:
                this.payload = new RateLimiter(500L);
                return;
            default:
                return;
        }
    }

    public TaggedDelegateInternals(ByteBuffer buffer) {
        this.tag = 1;
        this.payload = buffer;
        // This changes the order on the caller's own buffer, so other users of that buffer see
        // big-endian too.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}
