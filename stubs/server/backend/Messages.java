/* Backend stand-in: messages and feedback. System messages (userId 0) are read per user (the user's "readSystem" ids);
 * a user's own messages carry isRead y/n. Lists are newest first, 10 a page; opening a message reads it. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Backend.obj;
import static backend.Backend.page;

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
        r.put("/message/list.htm", (p, s) -> {
            JSONObject u = s.user(p);
            return page(mine(s, 0).stream().map(m -> view(u, m)).collect(Collectors.toList()), p, 10);
        });
        r.put("/user_message/list.htm", (p, s) -> {
            JSONObject u = s.user(p);
            return page(mine(s, u.getIntValue("id")).stream().map(m -> view(u, m)).collect(Collectors.toList()), p, 10);
        });
        r.put("/message/detail.htm", (p, s) -> {
            JSONObject u = s.user(p), m = find(s, p, 0);
            if (!readSystem(u).contains(m.getIntValue("id"))) readSystem(u).add(m.getIntValue("id"));
            return view(u, m);
        });
        r.put("/user_message/detail.htm", (p, s) -> {
            JSONObject u = s.user(p), m = find(s, p, u.getIntValue("id"));
            m.put("isRead", "y");
            return view(u, m);
        });
        r.put("/user_message/delete.htm", (p, s) -> {
            int id = s.user(p).getIntValue("id");
            List<String> ids = Arrays.asList(p.getOrDefault("messageIds", "").split(","));
            s.list("messages").removeIf(m -> m.getIntValue("userId") == id && ids.contains(m.getString("id")));
            return null;
        });
        r.put("/feedback/save.htm", (p, s) -> {
            JSONObject u = s.user(p);
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) throw new Backend.Fail("20001", "请输入反馈内容");
            s.list("feedback").add(obj("userId", u.getIntValue("id"), "content", content, "createTime", System.currentTimeMillis()));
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

    /** The messages of a user (0: the system's), newest first. */
    static List<JSONObject> mine(State s, int userId) {
        List<JSONObject> l = s.list("messages", m -> m.getIntValue("userId") == userId);
        l.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createTime")).reversed());
        return l;
    }

    static JSONObject find(State s, Map<String, String> p, int userId) {
        return mine(s, userId).stream().filter(m -> m.getIntValue("id") == Backend.num(p, "id", 0)).findFirst()
                .orElseThrow(() -> new Backend.Fail("20003", "消息不存在"));
    }

    /** A message as the user sees it, with isRead. */
    static JSONObject view(JSONObject u, JSONObject m) {
        JSONObject v = (JSONObject) m.clone();
        boolean read = m.getIntValue("userId") == 0 ? readSystem(u).contains(m.getIntValue("id")) : "y".equals(m.getString("isRead"));
        v.put("isRead", read ? "y" : "n");
        return v;
    }
}
