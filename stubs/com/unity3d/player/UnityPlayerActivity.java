// Stand-in for Unity's own player activity, which the game's build supplies. It lets the
// notification's tap Intent name a real class here; it runs no game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
