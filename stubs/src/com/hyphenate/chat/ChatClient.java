/* Stand-in for com.hyphenate.chat.ChatClient (Easemob helpdesk SDK), not served by the registry: there is no helpdesk service
   here, so the accounts registered are kept in memory; logging in succeeds for a registered name with its password, and
   logging out (nothing is kept of a session) succeeds. */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every callback runs at once on the calling thread; the SDK calls back asynchronously.
 */
public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();
    /** name → password. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** For tests only: forgets every account. */
    public static void reset() {
        INSTANCE.accounts.clear();
    }

    public void register(String username, String password, Callback callback) {
        if (accounts.putIfAbsent(username, password) == null) callback.onSuccess();
        else callback.onError(1, "用户已存在");
    }

    public void login(String username, String password, Callback callback) {
        if (password.equals(accounts.get(username))) callback.onSuccess();
        else callback.onError(2, "用户名或密码错误");
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }
}
