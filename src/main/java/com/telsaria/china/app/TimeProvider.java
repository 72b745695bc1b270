package com.telsaria.china.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.annotation.Nullable;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

/**
 * Класс для времени с поправкой на смещение системного времени
 * относительно последней синхронизации времени с сервером
 */
public class TimeProvider {

    @Inject
    protected Lazy<Logger> logger;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Application app;

    @Nullable
    private TimeZone mTimeZone;

    public class ChangedTimeZoneEvent extends BaseMessage {
        private TimeZone timeZone;

        private ChangedTimeZoneEvent(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    /**
     * Разница SystemClock.elapsedRealtime() и серверного времени воспринимаемая как epoch
     */
    private long uptimeToSyncTimeDelta = 0;


    /**
     * Undoes a system time zone change by putting back the zone chosen at the last sync. Before
     * the first sync mTimeZone is null and the change is left alone.
     */
    protected final BroadcastReceiver timeZoneChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mTimeZone) {
                logger.get().i("system time zone has been changed. updating back to '%s'", mTimeZone
                        .getDisplayName());
                setTimeZone(mTimeZone);
            }
        }
    };

    /**
     * Injection must come before registerReceiver, since app is null until it runs. The receiver
     * is registered for the life of the instance.
     */
    public TimeProvider() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);

        IntentFilter timeChangedFilter = new IntentFilter();
        timeChangedFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        app.registerReceiver(timeZoneChangeBroadcastReceiver, timeChangedFilter);

    }


    /**
     * Возвращает экземпляр даты, инициализированный с учетом синхронизации времени мобильного устройства
     *
     * @return Текущая дата и время устройства (с учетом синхронизации).
     */
    public Date getDate() {
        return new Date(getTimeMillis());
    }


    /**
     * Возвращает время с epoch в миллисекундах, с учетом синхронизации времени мобильного устройства
     *
     * @return Время с epoch в миллисекундах.
     */
    public long getTimeMillis() {
        // A delta of 0 means not synced, so wall-clock time is used. A real sync that yields
        // exactly 0 is also treated as unsynced.
        if (uptimeToSyncTimeDelta == 0) {
            return System.currentTimeMillis();
        } else {
            // Uses elapsedRealtime, so later user changes to the wall clock do not shift the
            // synced time.
            return SystemClock.elapsedRealtime() + uptimeToSyncTimeDelta;
        }
    }


    /**
     * Преобразует системную дату устройства в дату с учетом синхронизации
     *
     * @param date Системная дата
     * @return Дата с учетом синхронизации
     */
    public Date fromSystemTime(Date date) {
        return fromSystemTime(date.getTime());
    }

    /**
     * Преобразует системное время устройства с epoch во время с учетом синхронизации
     *
     * @param time Системное время с epoch
     * @return Дата с учетом синхронизации
     */
    public Date fromSystemTime(long time) {
        return new Date(fromSystemTimeMillis(time));
    }

    /**
     * Преобразует системное время устройства с epoch во время с учетом синхронизации
     *
     * @param time Системное время с epoch
     * @return Время с epoch с учетом синхронизации
     */
    public long fromSystemTimeMillis(long time) {
        // The delta is the server offset minus the current wall-clock offset. Example: with server
        // delta 1000, wall clock 5000 and elapsed 3000, delta = 1000 - 2000 = -1000.
        long delta = uptimeToSyncTimeDelta - (System.currentTimeMillis() - SystemClock.elapsedRealtime());
        return time + delta;
    }

    /**
     * Преобразует серверное время, в системное время устройства
     *
     * @param remoteDate Дата с сервера
     * @return Системная дата
     */
    public Date toSystemTime(Date remoteDate) {
        return toSystemTime(remoteDate.getTime());
    }

    /**
     * Преобразует серверное время, в системное время устройства
     *
     * @param remoteTime Время с сервера
     * @return Системная дата
     */
    public Date toSystemTime(long remoteTime) {
        return new Date(toSystemTimeMillis(remoteTime));
    }

    /**
     * Преобразует серверное время, в системное время устройства
     *
     * @param remoteTime Время с сервера
     * @return Время с epoch
     */
    public long toSystemTimeMillis(long remoteTime) {
        long currTime = System.currentTimeMillis();
        // The inverse of fromSystemTimeMillis: remoteTime + (wall - elapsed) -
        // uptimeToSyncTimeDelta.
        return remoteTime + currTime - SystemClock.elapsedRealtime() - uptimeToSyncTimeDelta;
    }


    /**
     * Преобразует время с последнего запуска устройства (SystemClock.elapsedRealtime()) во время с учетом синхронизации
     *
     * @param time Время с последнего запуска
     * @return Время с epoch
     */
    public long fromSystemElapsedRealTimeMillis(long time) {
        return time + uptimeToSyncTimeDelta;
    }


    /**
     * Преобразует время с последнего запуска устройства в наносекундах во время с учетом синхронизации
     * Например Location.getElapsedRealtimeNanos() использует такое
     *
     * @param timeNanos Время с последнего запуска, в наносекундах
     * @return Дата с учетом синхронизации
     */
    public Date fromSystemElapsedRealTimeNanos(long timeNanos) {
        return new Date(fromSystemElapsedRealTimeNanosMillis(timeNanos));
    }

    /**
     * Преобразует время с последнего запуска устройства в наносекундах во время с учетом синхронизации
     * Например Location.getElapsedRealtimeNanos() использует такое
     *
     * @param timeNanos Время с последнего запуска, в наносекундах
     * @return Время в миллисекундах с epoch
     */
    public long fromSystemElapsedRealTimeNanosMillis(long timeNanos) {
        // Rounds nanoseconds to the nearest millisecond, e.g. 1500000 ns becomes 2 ms.
        return fromSystemElapsedRealTimeMillis(Math.round(timeNanos / 1000000.0));
    }


    /**
     * Builds a local-zone date on 1 Jan 1970, with millis added as milliseconds after local
     * midnight. The (int) cast overflows above about 24.8 days.
     */
    public Date millisToDate(long millis) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, (int) millis);
        return calendar.getTime();
    }


    /**
     * Проверяет, синхронизировано ли время мобильного устройства с временем сервера.
     *
     * @return true, если синхронизировано, иначе false.
     */
    public boolean isSynced() {
        return uptimeToSyncTimeDelta != 0;
    }

    /**
     * Синхронизирует дату с сервером
     *
     * @param time - Серверное время в мс от epoch
     * @param timeZoneID - Идентификатор таймзоны которая установлена в системе сервера
     */
    public void sync(long time, @Nullable String timeZoneID) {
        logger.get().i("time before sync " + getDate());
        // Only the offset from elapsedRealtime is kept, so the sync survives wall-clock changes
        // but not a reboot.
        uptimeToSyncTimeDelta = time - SystemClock.elapsedRealtime();

        // A null or matching zone id keeps the device zone and records it, so the receiver
        // restores it if it changes later.
        if ((timeZoneID != null) && !TimeZone.getDefault().getID().equals(timeZoneID)) {
            setTimeZone(TimeZone.getTimeZone(timeZoneID));
        } else {
            mTimeZone = TimeZone.getDefault();
        }

        logger.get().i("time after sync " + getDate());
    }

    private void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
        // This changes the default zone for the whole JVM, and the event tells listeners that it
        // changed.
        TimeZone.setDefault(timeZone);
        MetaHelper.bus().publish(new ChangedTimeZoneEvent(timeZone));
    }

    @Nullable
    public TimeZone getTimeZone() {
        return mTimeZone;
    }
}
