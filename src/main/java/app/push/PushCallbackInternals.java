/*
 * Bundles unrelated helpers in one class, and the role of each instance is fixed by kind and the
 * object held in target. The helpers are a preferences store for the push id, decryption of
 * "[!hex]" values with a key built from four stored hex parts, RecyclerView adapter-update
 * callbacks, a pool of RecyclableTask objects, a StateProvider that assembles a UiState, and a
 * CancelListener that cancels a job. Every method casts target to the one type it needs, so it
 * works only on an instance constructed for that role; a wrong pairing throws ClassCastException.
 * getInstance creates a single shared instance lazily.
 */
package app.push;

import app.codec.PostScrollRunnable;
import app.codec.PrimitiveSet;
import app.campus.AppUtils;
import app.campus.HintController;
import app.campus.MessageType;
import app.campus.PhotoPickerLauncher;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.lanvivik.LanvivikItem;
import kotlin.jvm.functions.Function1;
import app.recycler.AdapterUpdate;
import androidx.recyclerview.widget.RecyclerView;
import app.config.ConfigStore;
import app.config.HexUtil;
import app.data.DataSource;
import app.job.CancellableJob;
import app.os.CancelListener;
import app.provider.StateProvider;
import app.state.StateHolder;
import app.task.RecyclableTask;
import app.ui.UiScope;
import app.ui.UiState;
import app.util.CharTable;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;


import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

/**
 * Push-SDK and library internals the optimiser had merged into PushCallbackInternals: Huawei's
 * secure key store ("[!hex]" values, the MiPush miid), RecyclerView's adapter-helper callback, a
 * task pool, a UI-state provider and a job cancel. Each constructor stores a different type in
 * target, and each method casts target to the type it needs. The getInstance instance has kind 0,
 * the ConfigStore one kind 10, and the no-arg one kind 1.
 */
public final class PushCallbackInternals implements CancelListener, StateProvider {

    /**
     * Assigned only after its target is set, and volatile so the unlocked check in getInstance
     * never sees a half-built instance.
     */
    public static volatile PushCallbackInternals instance;
    public final int kind;
    /**
     * Left null by the int-only constructor, and by the ConfigStore constructor when a key part is
     * missing or cannot be read; decrypt checks for this null.
     */
    public Object target;

    public PushCallbackInternals(int kind) {
        this.kind = kind;
    }

    /**
     * The inner null test keeps two racing callers from each creating an instance; the preferences
     * are opened with MODE_PRIVATE.
     */
    public static PushCallbackInternals getInstance(Context context) {
        if (instance == null) {
            synchronized (PushCallbackInternals.class) {
                if (instance == null) {
                    PushCallbackInternals that = new PushCallbackInternals(0);
                    that.target = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
                    instance = that;
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent saves on this instance are serialised. An empty or null id
     * is stored as "0", and commit writes synchronously before returning.
     */
    public synchronized void saveMiid(String id) {
        id = TextUtils.isEmpty(id) ? "0" : id;
        SharedPreferences.Editor editor = ((SharedPreferences) target).edit();
        editor.putString("miid", id);
        editor.commit();
    }

    /**
     * Matches "[!" followed by any number of hex digits, including none, and then "]".
     */
    private static final String ENCODING_PATTERN = "^\\[!([A-Fa-f0-9]*)]";

    /**
     * Pattern.matches needs the whole string to fit the pattern, so "[!0aF]" passes while
     * "[!0aF]x" and "[!0g]" fail; null and empty strings return false before the regex runs.
     */
    public static boolean isExclamationMarkFormat(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return Pattern.matches(ENCODING_PATTERN, string);
    }

    /**
     * Uses find rather than a whole-string match, so only a leading "[!hex]" is needed:
     * "[!ab12]tail" yields "ab12". When there is no match it returns an empty string, and a null
     * argument throws NullPointerException from matcher, which is not caught.
     */
    public static String getRawString(String string) {
        try {
            Pattern pattern = Pattern.compile(ENCODING_PATTERN);
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (IllegalStateException | IndexOutOfBoundsException e) {
            Log.e("ExclamationMark", "getRawString exception");
            return "";
        }
        return "";
    }

    // Decrypts a value written as "[!hex]" with the key held in target.
    public String decrypt(String string) {
        // A null key means the ConfigStore constructor could not build one, so null is returned
        // without trying to decrypt.
        if ((SecretKeySpec) target == null) {
            Log.e("ExclamationMark", "mKey is null, return default value");
            return null;
        }

        // Anything not wholly in the bracket format returns null, so plain values never reach
        // c_2.e.
        if (!isExclamationMarkFormat(string)) {
            return null;
        }

        // The hex payload is decoded to bytes and passed with the key to c_2.e, and the returned
        // bytes are read as UTF-8. A decoding or crypto failure returns null instead of throwing.
        try {
            return new String(com.bumptech.glide.c_2.e(
                (SecretKeySpec) target, HexUtil.decode(getRawString(string))), "UTF-8");
        } catch (UnsupportedEncodingException | GeneralSecurityException
            | IllegalArgumentException e) {
            Log.e("ExclamationMark", "UnsupportedEncodingException||GeneralSecurityException||"
                + "IllegalArgumentException");
            return null;
        }
    }

    /**
     * Reads four hex strings from the settings; if any is absent, target stays null and decrypt
     * later returns null. All four are decoded and passed to c_2.c with 10000 as the last
     * argument, and any of the caught exceptions also leaves target null.
     */
    public PushCallbackInternals(ConfigStore settings) {
        kind = 10;
        try {
            String sk0 = settings.getString("/code/code1", null);
            String sk1 = settings.getString("/code/code2", null);
            String sk2 = settings.getString("/code/code3", null);
            String sk3 = settings.getString("/code/code4", null);
            if ((sk0 == null) || (sk1 == null) || (sk2 == null) || (sk3 == null)) {
                return;
            }

            target = com.bumptech.glide.c_2.c(
                HexUtil.decode(sk0),
                HexUtil.decode(sk1),
                HexUtil.decode(sk2),
                HexUtil.decode(sk3),
                10000);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException e) {
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            target = null;
        }
    }

    /**
     * Routes one queued update by its cmd code: 1, 2, 4 and 8 each call a different method on
     * recyclerView.m with positionStart and itemCount. The codes are distinct bit values, so at
     * most one branch runs, and any other cmd does nothing.
     */
    public void dispatchAdapterUpdate(AdapterUpdate adapterUpdate) {
        final int cmd = adapterUpdate.cmd;
        final RecyclerView recyclerView = (RecyclerView) target;
        if (cmd == 1) recyclerView.m.Y(adapterUpdate.positionStart, adapterUpdate.itemCount);
        if (cmd == 2) recyclerView.m.b0(adapterUpdate.positionStart, adapterUpdate.itemCount);
        if (cmd == 4) recyclerView.m.c0(adapterUpdate.positionStart, adapterUpdate.itemCount);
        if (cmd == 8) recyclerView.m.a0(adapterUpdate.positionStart, adapterUpdate.itemCount);
    }

    /**
     * Scans the attached children for a holder at this position that is not removed. A holder
     * whose itemView is absent from e_3.d is returned at once. One whose view is in that list is
     * only remembered, and the final check turns it into null, so such a holder is never returned.
     */
    public RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        final RecyclerView recyclerView = (RecyclerView) target;
        RecyclerView.ViewHolder viewHolderRes = null;
        int childCount = recyclerView.e_3.E();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = RecyclerView.M(recyclerView.e_3.D(i));
            if (viewHolder != null && !viewHolder.isRemoved() && viewHolder.position == position) {
                if (!((ArrayList) recyclerView.e_3.d).contains(viewHolder.itemView)) return viewHolder;
                viewHolderRes = viewHolder;
            }
        }
        return (viewHolderRes == null || ((ArrayList) recyclerView.e_3.d).contains(viewHolderRes.itemView)) ? null : viewHolderRes;
    }

    public void markRangeUpdated(int positionStart, Object payload, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) target;
        int childCount = recyclerView.e_3.E();
        // positionEnd is exclusive: positionStart 3 with itemCount 2 affects positions 3 and 4
        // only.
        int positionEnd = itemCount + positionStart;
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.e_3.D(i);
            RecyclerView.ViewHolder holder = RecyclerView.M(view);
            if (holder != null && !holder.shouldIgnore()) {
                int position = holder.position;
                if (position >= positionStart && position < positionEnd) {
                    // Flag 2 is set on every holder in range. A null payload also sets 1024, which
                    // is the same bit as the 0x400 tested below, so after a payload-less update no
                    // further payloads are collected for that holder.
                    holder.addFlags(2);
                    if (payload == null) {
                        holder.addFlags(1024);
                    } else if ((0x400 & holder.flags) == 0) {
                        // The payload list is created lazily along with its unmodifiable view, so
                        // both fields share one backing list.
                        if (holder.payloads == null) {
                            holder.unmodifiablePayloads = Collections.unmodifiableList(holder.payloads = new ArrayList<>());
                        }
                        holder.payloads.add(payload);
                    }
                    ((RecyclerView.LayoutParams) view.getLayoutParams()).dirty = true;
                }
            }
        }
        PostScrollRunnable recycler = recyclerView.b;
        ArrayList cachedViews = (ArrayList) recycler.cachedViews;
        // Walks backwards so that, if recycleCachedViewAt removes entry i, the indices still to be
        // visited do not shift.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cachedViews.get(i);
            if (holder != null) {
                int position = holder.position;
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2);
                    recycler.recycleCachedViewAt(i);
                }
            }
        }
        recyclerView.k0 = true;
    }

/**
 * Shifts every attached and cached holder at or after positionStart forward by itemCount;
 * inserting 2 items at 5 moves a holder at 7 to 9, while one at 4 stays. Attached holders pass
 * false and cached holders pass true as the second offsetPosition argument, and only an attached
 * shift sets g0.f.
 */
public void offsetPositionsForInsert(final int positionStart, final int itemCount) {
	final RecyclerView recyclerView = (RecyclerView) this.target;
	final int childCount = recyclerView.e_3.E();
	for (int i = 0; i < childCount; i++) {
		final RecyclerView.ViewHolder holder = RecyclerView.M(recyclerView.e_3.D(i));
		if (holder != null && !holder.shouldIgnore()) {
			if (holder.position >= positionStart) {
				holder.offsetPosition(itemCount, false);
				recyclerView.g0.f = true;
			}
		}
	}
	final PostScrollRunnable recycler = recyclerView.b;
	final List<RecyclerView.ViewHolder> cachedViews = (List<RecyclerView.ViewHolder>) recycler.cachedViews;
	for (final RecyclerView.ViewHolder holder : cachedViews) {
		if (holder != null) {
			if (holder.position >= positionStart) {
				holder.offsetPosition(itemCount, true);
			}
		}
	}
	recyclerView.requestLayout();
	recyclerView.j0 = true;
}

/**
 * Moves one item: the holder at fromPosition jumps by toPosition - fromPosition, and every other
 * holder between the two positions shifts one step the other way. Moving from 2 to 5, holders at
 * 3, 4 and 5 become 2, 3 and 4 and the one at 2 becomes 5. Moving from 5 to 2, holders at 2 to 4
 * move up by one.
 */
public void offsetPositionsForMove(final int fromPosition, final int toPosition) {
	final RecyclerView recyclerView = (RecyclerView) this.target;
	final int childCount = recyclerView.e_3.E();
	final int start;
	final int end;
	final int direction;
	if (fromPosition < toPosition) {
		start = fromPosition;
		end = toPosition;
		direction = -1;
	} else {
		start = toPosition;
		end = fromPosition;
		direction = 1;
	}
	for (int index = 0; index < childCount; index++) {
		final RecyclerView.ViewHolder holder = RecyclerView.M(recyclerView.e_3.D(index));
		if (holder != null && holder.position >= start && holder.position <= end) {
			if (holder.position == fromPosition) {
				holder.offsetPosition(toPosition - fromPosition, false);
			} else {
				holder.offsetPosition(direction, false);
			}
			recyclerView.g0.f = true;
		}
	}
	// Applies the same range and direction to the cached holders, but does not set g0.f.
	final PostScrollRunnable cache = recyclerView.b;
	final int fromPositionTo;
	final int toPositionFrom;
	final int directionB;
	if (fromPosition < toPosition) {
		fromPositionTo = fromPosition;
		toPositionFrom = toPosition;
		directionB = -1;
	} else {
		fromPositionTo = toPosition;
		toPositionFrom = fromPosition;
		directionB = 1;
	}
	List<RecyclerView.ViewHolder> data = (List<RecyclerView.ViewHolder>) cache.cachedViews;
	final int size = data.size();
	for (int index = 0; index < size; index++) {
		final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) data.get(index);
		if (holder != null && holder.position >= fromPositionTo && holder.position <= toPositionFrom) {
			if (holder.position == fromPosition) {
				holder.offsetPosition(toPosition - fromPosition, false);
			} else {
				holder.offsetPosition(directionB, false);
			}
		}
	}
	recyclerView.requestLayout();
	recyclerView.j0 = true;
}

/**
 * Clears request and result so a pooled task keeps no reference to finished work, then returns it
 * to the deque built by the no-arg constructor. Synchronized because ArrayDeque is not
 * thread-safe.
 */
public synchronized void recycleTask(RecyclableTask task) {
        task.request = null;
        task.result = null;
        ((ArrayDeque) target).offer(task);
    }

    @Override
    public Object getUIState() {
        // Casts each of the seven StateHolder slots to its expected type and passes them to
        // UiState in slot order; a slot holding another type throws ClassCastException here.
        StateHolder stateHolder = (StateHolder) target;
        DataSource first = (DataSource) stateHolder.first;
        UiScope fifth = (UiScope) stateHolder.fifth;
        UiScope sixth = (UiScope) stateHolder.sixth;
        DataSource second = (DataSource) stateHolder.second;
        DataSource third = (DataSource) stateHolder.third;
        DataSource fourth = (DataSource) stateHolder.fourth;
        PrimitiveSet seventh = (PrimitiveSet) stateHolder.seventh;
        return new UiState(first, second, third, fourth, fifth, sixth, seventh);
    }

    /**
     * Forwards cancellation to the CancellableJob held in target.
     */
    @Override
    public void onCancel() {
        ((CancellableJob) target).cancel();
    }

    /**
     * Used for roles whose target the caller supplies, such as a RecyclerView for the adapter
     * callbacks or a StateHolder for getUIState.
     */
    public PushCallbackInternals(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the task pool as kind 1 with an empty ArrayDeque, which grows as recycleTask offers
     * tasks back.
     */
    public PushCallbackInternals() {
        this.kind = 1;
        // Reading the table makes sure its class is initialized.
        char[] chars = CharTable.CHARS;
        target = new ArrayDeque<>(0);
    }
}
