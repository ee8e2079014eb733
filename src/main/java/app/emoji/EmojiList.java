package app.emoji;

import com.lordetor.qlb.R;
import app.data.Pair2;
import app.maps.MapUtils;

// Emoji names mapped to their drawable resources.
public abstract class EmojiList {
    /**
     * Keys are the emoji names and values the boxed drawable ids. Each key appears once, and every
     * key carries the qlb_ prefix. The field is typed Object, so callers must cast it to the map
     * type MapUtils.mapOf returns before a lookup.
     */
    public static final Object emojis = MapUtils.mapOf(new Pair2("qlb_playful", Integer.valueOf((int) R.drawable.qlb_playful)), new Pair2("qlb_laugh_cry", Integer.valueOf((int) R.drawable.qlb_laugh_cry)), new Pair2("qlb_facepalm", Integer.valueOf((int) R.drawable.qlb_facepalm)), new Pair2("qlb_confused", Integer.valueOf((int) R.drawable.qlb_confused)), new Pair2("qlb_sad", Integer.valueOf((int) R.drawable.qlb_sad)), new Pair2("qlb_surprised", Integer.valueOf((int) R.drawable.qlb_surprised)), new Pair2("qlb_giggle", Integer.valueOf((int) R.drawable.qlb_giggle)), new Pair2("qlb_thumbs_up", Integer.valueOf((int) R.drawable.qlb_thumbs_up)), new Pair2("qlb_cheer", Integer.valueOf((int) R.drawable.qlb_cheer)), new Pair2("qlb_heart_eyes", Integer.valueOf((int) R.drawable.qlb_heart_eyes)), new Pair2("qlb_cry", Integer.valueOf((int) R.drawable.qlb_cry)), new Pair2("qlb_puppy_wink", Integer.valueOf((int) R.drawable.qlb_puppy_wink)), new Pair2("qlb_laugh", Integer.valueOf((int) R.drawable.qlb_laugh)), new Pair2("qlb_melon", Integer.valueOf((int) R.drawable.qlb_melon)), new Pair2("qlb_shrug", Integer.valueOf((int) R.drawable.qlb_shrug)), new Pair2("qlb_cracked", Integer.valueOf((int) R.drawable.qlb_cracked)), new Pair2("qlb_scared", Integer.valueOf((int) R.drawable.qlb_scared)), new Pair2("qlb_comfort", Integer.valueOf((int) R.drawable.qlb_comfort)), new Pair2("qlb_frantic", Integer.valueOf((int) R.drawable.qlb_frantic)));
}
