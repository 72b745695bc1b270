package com.telsaria.china.ui;

import android.app.Application;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

/**
 * Draws the user's attention with a vibration and a sound, as far as the ringer mode allows: no
 * sound unless the ringer is normal, and nothing at all when it is silent.
 */
public class AlertManager {

    /**
     * Off/on times in ms: start at once, buzz 300, pause 200, buzz 300, 800 ms in all. The -1 in
     * vibrate plays the pattern once.
     */
    private static final long[] VIBRATE_PATTERN = {0, 300, 200, 300};

    Logger logger;

    protected Vibrator vibrator;
    protected Application application;
    protected AudioManager audioManager;

    /**
     * Package-private: only code in this package creates an AlertManager.
     */
    AlertManager() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    public void alert() {
        alert(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public void alert(Uri sound) {
        int ringerMode = audioManager.getRingerMode();
        logger.d("alert(ringerMode: %d, sound: %s)", ringerMode, sound);
        // Silent gives nothing, vibrate gives vibration only, and normal gives vibration plus
        // sound.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT)
            return;

        vibrate();
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL)
            playSound(sound);
    }

    public void vibrate() {
        // Devices without a vibrator are skipped without error.
        if (vibrator != null && vibrator.hasVibrator())
            vibrator.vibrate(VIBRATE_PATTERN, -1);
    }

    public void playSound(Uri sound) {
        Ringtone ringtone = RingtoneManager.getRingtone(application, sound);
        if (ringtone == null) {
            logger.w("no ringtone for %s", sound);
            return;
        }
        ringtone.play();
    }
}
