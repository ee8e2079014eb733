/* Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp, not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered and no callback is made. */
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    private int type = 4096;
    private String appPackage;
    private String globalID;
    private String taskID;
    private String eventID;
    private String property;
    private String statisticsExtra;
    private String dataExtra;
    private final long eventTime = System.currentTimeMillis();

    public MessageStat(String appPackage, String eventID) {
        this.appPackage = appPackage;
        this.eventID = eventID;
    }

    public MessageStat(int type, String appPackage, String globalID, String taskID, String eventID, String property,
            String statisticsExtra, String dataExtra) {
        this.type = type;
        this.appPackage = appPackage;
        this.globalID = globalID;
        this.taskID = taskID;
        this.eventID = eventID;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.putOpt("appPackage", appPackage);
            json.putOpt("globalID", globalID);
            json.putOpt("taskID", taskID);
            json.putOpt("eventID", eventID);
            json.putOpt("property", property);
            json.putOpt("statistics_extra", statisticsExtra);
            json.putOpt("data_extra", dataExtra);
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
