// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage prints each message and keeps
// them in order, so that the example and the tests can read what Unity would have received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Each message as {gameObject, method, message}, oldest first. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <= " + gameObject + "." + method + " " + message);
        messages.add(new String[]{gameObject, method, message});
    }
}
