/*
 * Loads a fixed list of raw sounds into one SoundPool and plays them by name. fnInit must come
 * before fnSoundLoad. Play looks names up in the map that fnSoundLoad fills, so a name plays only
 * after loading.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pivotgames.petmerge.gp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's sound effects, the raw resources in SOUNDS, each under its resource name.
 */
public class MySound {

    private static final int[] SOUNDS = {R.raw.click, R.raw.coin, R.raw.merge};

    private Context m_Context = null;
    SoundPool m_SoundPool = null;
    private final Map<String, Integer> m_SoundIds = new HashMap<>();

    public void fnInit(Context context) {
        m_Context = context;
        // One stream per listed sound, so all of them can play at once.
        m_SoundPool = new SoundPool.Builder()
                .setMaxStreams(SOUNDS.length)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public void fnSoundLoad() {
        for (int nResId : SOUNDS) {
            // Keyed by resource entry name, so R.raw.click is played as click.
            m_SoundIds.put(m_Context.getResources().getResourceEntryName(nResId),
                    m_SoundPool.load(m_Context, nResId, 1));
        }
    }

    /** Plays the named sound and, when fPlayTime is above 0, stops it after fPlayTime seconds. */
    public void fnPlaySound(String czName, float fPlayTime) {
        Integer nSoundId = m_SoundIds.get(czName);
        if (nSoundId == null) {
            Log.d("sound", "### no sound loaded as " + czName + " ###");
            return;
        }
        // Full volume on both sides, priority 1, no loop, normal rate.
        int nStreamId = m_SoundPool.play(nSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        if (fPlayTime > 0) {
            // Stops this stream on the main thread after fPlayTime seconds; for example 1.5
            // becomes 1500 ms. Zero or less lets it play to the end.
            new Handler(Looper.getMainLooper()).postDelayed(() -> m_SoundPool.stop(nStreamId),
                    (long) (fPlayTime * 1000));
        }
    }
}
