// Stand-in for the Easemob demo UI (never published): a plain chat screen over the in-memory chat
// stand-in: the conversation's messages in a list, a text field and a send button; contacts show
// by their nicks.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.HXApplication;
import com.easemob.chatuidemo.R;
import com.easemob.chatuidemo.domain.User;

public class ChatActivity extends FragmentActivity implements View.OnClickListener {
    private ListView listView;
    private EditText input;
    private ArrayAdapter<EMMessage> adapter;
    private int chatType;
    private String toChatUsername;
    private String sessionid;

    public ChatActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatType = getIntent().getIntExtra("chatType", 1);
        toChatUsername = getIntent().getStringExtra(chatType == 2 ? "groupId" : "userId");
        sessionid = getIntent().getStringExtra("sessionid");
        EMGroup group = chatType == 2 ? EMGroupManager.getInstance().getGroup(toChatUsername) : null;
        ((TextView) findViewById(R.id.name)).setText(group != null ? group.getGroupName() : nick(toChatUsername));
        listView = (ListView) findViewById(R.id.chat_content);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                view.setText((message.direct == EMMessage.Direct.SEND ? "我" : nick(message.getFrom())) + "：" + message.getText());
                return view;
            }
        };
        onListViewCreation();
        listView.setAdapter(adapter);
        refresh();
    }

    /** The nick of a contact in the application's contact list, else the chat id itself. */
    private static String nick(String username) {
        User contact = HXApplication.getInstance().getContactList().get(username);
        return contact == null ? username : contact.getNick();
    }

    /** Called once the list exists and before its adapter is set: the place to add headers. */
    protected void onListViewCreation() {
    }

    protected ListView getListView() {
        return listView;
    }

    public void refresh() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_send && !TextUtils.isEmpty(input.getText())) {
            EMMessage message = EMMessage.createTextMessage(toChatUsername, input.getText().toString(),
                    chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
            if (sessionid != null) {
                message.setAttribute("sessionid", sessionid);
            }
            onConfigurationMessage(message);
            EMChatManager.getInstance().sendMessage(message);
            input.setText("");
            refresh();
        }
    }

    public void setBottomText(CharSequence text) {
        TextView bottom = (TextView) findViewById(R.id.text_bottom);
        bottom.setText(text);
        bottom.setVisibility(View.VISIBLE);
    }

    /** Called for every outgoing message before it is sent. */
    protected void onConfigurationMessage(EMMessage message) {
    }
}
