// Stand-in for the Unity engine's UnityPlayer: not the engine, only what the plug-in calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message the game received, in order: {gameObject, method, message}. */
    public static final List<String[]> received = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
        received.add(new String[] {gameObject, method, message});
    }
}
