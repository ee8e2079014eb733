/*
 * Checks EmojiManager's catalogue rules and its download gate without any network. valid wraps
 * entries in a schema 1 catalogue and passes both the raw JSON and its parsed manifest to isValid.
 * Each rejected catalogue is ENTRY with one substring swapped, and each refused URL must make
 * downloadBytes return null.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.json.JsonObject;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job A10: the rules the catalogue sync rests on. The download itself needs the CDN (and the bundled
 * qing_emoji_manifest.json asset, which the build does not package yet), so only the catalogue checks
 * and the download gate are tested; a refused URL is never opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {
    /**
     * ENTRY passes every check; its sha256 is "ab" repeated 32 times, 64 hex characters.
     */
    private static final String ENTRY = "{\"id\":\"qlb_cheer\",\"name\":\"加油\",\"token\":\"[青乐伴_加油]\",\"image\":\"v3/images/qlb_cheer.png\","
            + "\"sha256\":\"" + "ab".repeat(32) + "\",\"width\":72,\"height\":72}";

    private static boolean valid(String entries) {
        JsonObject catalog = new JsonObject("{\"schemaVersion\":1,\"packId\":\"qlb_qing\",\"version\":\"3.0.0\",\"emojis\":[" + entries + "]}");
        // isValid gets the raw catalogue and the list parsed from that same catalogue.
        return EmojiManager.INSTANCE.isValid(catalog, EmojiManager.INSTANCE.parseManifest(catalog), 200);
    }

    @Test
    public void catalogueEntriesMustBeUniqueWellFormedAndEnabled() {
        assertTrue(valid(ENTRY));
        assertEquals(1, EmojiManager.INSTANCE.parseManifest(new JsonObject("{\"schemaVersion\":1,\"packId\":\"qlb_qing\",\"version\":\"3.0.0\",\"emojis\":[" + ENTRY + "]}")).size());
        // The same entry twice makes the catalogue invalid.
        assertFalse(valid(ENTRY + "," + ENTRY));
        // A token without the prefix that ENTRY's token carries is refused.
        assertFalse(valid(ENTRY.replace("[青乐伴_加油]", "[加油]")));
        assertFalse(valid(ENTRY.replace("v3/images/qlb_cheer.png", "v3/images/../qlb_cheer.png")));
        // Width 600 is refused where 72 passes.
        assertFalse(valid(ENTRY.replace("\"width\":72", "\"width\":600")));
        // ENTRY has only one closing brace, so this adds enabled false as a last field.
        assertFalse(valid(ENTRY.replace("}", ",\"enabled\":false}")));
    }

    @Test
    public void onlyPlainHttpsToTheCatalogueAndEmojiImagesIsDownloaded() throws Exception {
        // Refused in turn: plain http, a query string, an explicit port even when it is 443,
        // another host, and a subdomain of the emoji host.
        String[] refused = {
            "http://emojihost.example/emoji/catalog",
            "https://emojihost.example/emoji/catalog?v=2",
            "https://emojihost.example:443/emoji/catalog",
            "https://other.example/static/images/emoji/qing/v3/images/qlb_cheer.png",
            "https://abc.emojihost.example/static/images/emoji/qing/v3/images/cheer.png",
        };
        for (String url : refused) {
            // A refused URL is never opened, so these cases need no network.
            assertNull(url, EmojiManager.INSTANCE.downloadBytes(new URL(url), 1024));
        }
    }
}
