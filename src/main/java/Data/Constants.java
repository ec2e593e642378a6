/*
 * Static state shared across screens: a chat-screen flag and the list of chat messages.
 */
package Data;

import java.util.ArrayList;

public class Constants {
    public static boolean flagchatscreen=true;

    public static ArrayList<BaseMessage> messageArrayList = new ArrayList<>();

}
