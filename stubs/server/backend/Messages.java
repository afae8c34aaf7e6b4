/* Backend stand-in: messages. System messages (userId 0) are read per user (the user's "readSystem" ids); a user's
 * own messages carry isRead y/n. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class Messages {

    static void routes(Map<String, Backend.Api> r) {
        r.put("/data_dict/system_message_count.htm", (p, s) -> unread(s, s.user(p), true).size());
        r.put("/data_dict/user_message_count.htm", (p, s) -> unread(s, s.user(p), false).size());
        r.put("/message/read_all.htm", (p, s) -> {
            JSONObject u = s.user(p);
            for (JSONObject m : unread(s, u, true)) readSystem(u).add(m.getIntValue("id"));
            return null;
        });
        r.put("/user_message/read_all.htm", (p, s) -> {
            for (JSONObject m : unread(s, s.user(p), false)) m.put("isRead", "y");
            return null;
        });
    }

    static JSONArray readSystem(JSONObject u) {
        if (!u.containsKey("readSystem")) u.put("readSystem", new JSONArray());
        return u.getJSONArray("readSystem");
    }

    static List<JSONObject> unread(State s, JSONObject u, boolean system) {
        int id = u.getIntValue("id");
        return s.list("messages", m -> system ? m.getIntValue("userId") == 0 && !readSystem(u).contains(m.getIntValue("id"))
                : m.getIntValue("userId") == id && !"y".equals(m.getString("isRead")));
    }
}
