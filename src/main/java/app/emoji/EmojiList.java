/*
 * Provides a fixed lookup from emoji name keys to drawable resource ids. It is built once when the
 * class loads and shared through one static field.
 */
package app.emoji;

import com.lordetor.qlb.R;
import kotlin.Pair;
import app.collections.MapUtils;

// Emoji names mapped to their drawable resources.
public abstract class EmojiList {
    /**
     * Holds nineteen entries, each an emoji name string paired with a boxed drawable id. The field
     * is typed Object, so callers must cast it to a map before looking a name up. Adding an emoji
     * needs a matching drawable resource, since each value reads a generated R constant.
     */
    public static final Object emojis = MapUtils.mapOf(new Pair("qlb_playful", Integer.valueOf((int) R.drawable.qlb_playful)), new Pair("qlb_laugh_cry", Integer.valueOf((int) R.drawable.qlb_laugh_cry)), new Pair("qlb_facepalm", Integer.valueOf((int) R.drawable.qlb_facepalm)), new Pair("qlb_confused", Integer.valueOf((int) R.drawable.qlb_confused)), new Pair("qlb_sad", Integer.valueOf((int) R.drawable.qlb_sad)), new Pair("qlb_surprised", Integer.valueOf((int) R.drawable.qlb_surprised)), new Pair("qlb_giggle", Integer.valueOf((int) R.drawable.qlb_giggle)), new Pair("qlb_thumbs_up", Integer.valueOf((int) R.drawable.qlb_thumbs_up)), new Pair("qlb_cheer", Integer.valueOf((int) R.drawable.qlb_cheer)), new Pair("qlb_heart_eyes", Integer.valueOf((int) R.drawable.qlb_heart_eyes)), new Pair("qlb_cry", Integer.valueOf((int) R.drawable.qlb_cry)), new Pair("qlb_puppy_wink", Integer.valueOf((int) R.drawable.qlb_puppy_wink)), new Pair("qlb_laugh", Integer.valueOf((int) R.drawable.qlb_laugh)), new Pair("qlb_melon", Integer.valueOf((int) R.drawable.qlb_melon)), new Pair("qlb_shrug", Integer.valueOf((int) R.drawable.qlb_shrug)), new Pair("qlb_cracked", Integer.valueOf((int) R.drawable.qlb_cracked)), new Pair("qlb_scared", Integer.valueOf((int) R.drawable.qlb_scared)), new Pair("qlb_comfort", Integer.valueOf((int) R.drawable.qlb_comfort)), new Pair("qlb_frantic", Integer.valueOf((int) R.drawable.qlb_frantic)));
}
