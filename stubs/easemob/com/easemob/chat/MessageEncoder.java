// Stand-in for the Easemob chat SDK (no chat server can be had): reads a message from its JSON
// form {from, to, bodies: [{msg}], ext, msg_id, timestamp}.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MessageEncoder {
    public static EMMessage getMsgFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            EMMessage message = new EMMessage(object.getString("from"), object.getString("to"),
                    object.getJSONArray("bodies").getJSONObject(0).optString("msg"));
            if (object.has("msg_id")) {
                message.setMsgId(object.getString("msg_id"));
            }
            message.setMsgTime(object.optLong("timestamp", message.getMsgTime()));
            JSONObject ext = object.optJSONObject("ext");
            if (ext != null) {
                for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = ext.get(key);
                    if (value instanceof Integer) {
                        message.setAttribute(key, (Integer) value);
                    } else {
                        message.setAttribute(key, String.valueOf(value));
                    }
                }
            }
            return message;
        } catch (JSONException e) {
            return null;
        }
    }
}
