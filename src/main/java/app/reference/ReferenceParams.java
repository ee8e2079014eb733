package app.reference;

import app.bcp.BcpTalkMessage;

import java.util.Map;

/**
 * Adds the quoted message of a talk-room reply to the send parameters, under the same keys as
 * the other message screens (app.data.AppUtils.putReferenceFields): the ref_* set and the
 * reference_* set.
 */
public final class ReferenceParams {
    private ReferenceParams() {
    }

    public static void putReferenceFields(BcpTalkMessage message, Map params) {
        String text = message.text;
        params.put("refid", message.messageId);
        params.put("ref_text", text);
        if (message.fakeid != null) {
            params.put("ref_fakeid", message.fakeid);
        }
        if (message.imageURL != null) {
            params.put("ref_url", message.imageURL);
        }
        params.put("reference_id", message.messageId);
        params.put("reference_text", text);
        params.put("reference_url", message.imageURL != null ? message.imageURL : "");
        String type = message.isMultiImageMessage() ? "multi_image" : message.hasRenderableImage() ? "image" : "text";
        params.put("reference_content_type", type);
        params.put("reference_name", message.name != null ? message.name : "");
    }
}
