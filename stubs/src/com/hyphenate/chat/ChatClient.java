/* Stand-in for com.hyphenate.chat.ChatClient (Easemob helpdesk SDK), not served by the registry: there is no helpdesk service
   here, so registering and logging in report an error and logging out (of nothing) succeeds. */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void register(String username, String password, Callback callback) {
        callback.onError(2, "helpdesk service not available");
    }

    public void login(String username, String password, Callback callback) {
        callback.onError(2, "helpdesk service not available");
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }
}
