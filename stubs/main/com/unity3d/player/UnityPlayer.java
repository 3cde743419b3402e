// Stand-in for the Unity engine: the game's activity, and the messages sent to its objects, kept and printed.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    /**
     * Recorded and printed only; Unity calls that method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        messages.add(line);
        System.out.println("Unity received: " + line);
    }
}
