/*
 * Checks the chat screen against the test server: a message from the opening intent, sending, a
 * refusal for an unknown ride, and a draft typed while a send is pending. Rows are compared with
 * the entries of the static Constants.messageArrayList.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;

import Data.BaseMessage;
import Data.Constants;

import Fragments.MapsFragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppTest {

    /**
     * The ride id and the message list are both static and outlive a test, so the id is set and
     * the list emptied before the screen is built.
     */
    static ChatScreen chat(String requestId, Intent intent) {
        MapsFragment.req_id = requestId;
        Constants.messageArrayList.clear();
        return Robolectric.buildActivity(ChatScreen.class, intent).setup().get();
    }

    static String shown(ChatScreen chat, int position) {
        RecyclerView list = chat.findViewById(R.id.reyclerview_message_list);
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_message)).getText().toString();
    }

    @Test
    public void receivesAndSendsMessages() throws Exception {
        ChatScreen chat = chat("101", new Intent().putExtra("message", "I am at the gate"));
        TextView box = chat.findViewById(R.id.edittext_chatbox);
        for (String text : new String[]{"Hello", "Coming in two minutes"}) {
            box.setText(text);
            chat.findViewById(R.id.button_chatbox_send).performClick();
            // The box is cleared only after the server accepts the message, so this wait paces
            // each send.
            waitFor(() -> box.length() == 0);
        }
        // A tap with an empty box must send nothing, which the two-item server record below
        // confirms.
        chat.findViewById(R.id.button_chatbox_send).performClick();
        settle();

        // The intent's text counts as received ("from"); the two typed texts count as sent ("to").
        String[] senders = {"from", "to", "to"};
        String[] texts = {"I am at the gate", "Hello", "Coming in two minutes"};
        for (int i = 0; i < 3; i++) {
            BaseMessage message = Constants.messageArrayList.get(i);
            assertEquals(senders[i], message.getSender());
            assertEquals(texts[i], shown(chat, i));
        }
        assertEquals(Arrays.asList("Hello", "Coming in two minutes"), server.rides.get("101").messages);

        // a draft typed before the server answers stays in the box
        box.setText("On my way");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        box.setText("Which gate?");
        // A fourth entry means the pending send was answered; the text typed meanwhile must still
        // be in the box.
        waitFor(() -> Constants.messageArrayList.size() == 4);
        settle();
        assertEquals("On my way", shown(chat, 3));
        assertEquals("Which gate?", box.getText().toString());
    }

    @Test
    public void refusedMessageShowsTheServerMessage() throws Exception {
        // A null intent adds no received message, so the list starts empty and stays so after the
        // refusal.
        ChatScreen chat = chat("999", null);
        ((TextView) chat.findViewById(R.id.edittext_chatbox)).setText("Hello");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        waitForToast("Ride request not found");
        assertEquals(0, Constants.messageArrayList.size());
        assertEquals("Hello", ((TextView) chat.findViewById(R.id.edittext_chatbox)).getText().toString());
    }
}
