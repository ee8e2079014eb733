package app.store;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store apps of each update channel (lower-case channel key), tried in order. VersionUpdateManager
 * offers a channel's update only when one of its stores is installed.
 */
public final class StoreLinks {
    private static final String PAGE = "market://details?id=com.lordetor.qlb";

    public static final Map<String, List<StoreLink>> channels;

    static {
        LinkedHashMap<String, List<StoreLink>> map = new LinkedHashMap<>();
        map.put("xiaomi", Collections.singletonList(new StoreLink("com.xiaomi.market", PAGE)));
        map.put("huawei", Collections.singletonList(new StoreLink("com.huawei.appmarket", PAGE)));
        map.put("honor", Collections.singletonList(new StoreLink("com.hihonor.appmarket", PAGE)));
        map.put("oppo", Arrays.asList(new StoreLink("com.heytap.market", PAGE), new StoreLink("com.oppo.market", PAGE)));
        map.put("vivo", Collections.singletonList(new StoreLink("com.bbk.appstore", PAGE)));
        channels = Collections.unmodifiableMap(map);
    }

    private StoreLinks() {
    }
}
