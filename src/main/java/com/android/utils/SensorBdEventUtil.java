/*
 * Keeps one shared accelerometer sampler that reports bursts of readings to
 * MultiProcessBoxTracker. initSensor must run first; registerListener then collects readings until
 * ten x, y and z values are held and more than a second has passed since the last report, at which
 * point the three value lists and the gap between the last two samples are sent together. Each
 * report unregisters the listener and posts a re-register one minute later on the main looper, so
 * sampling repeats until unRegisterListener(true) clears the pending re-register.
 */
package com.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SensorBdEventUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static SensorBdEventUtil mInstance = null;
    /**
     * Monitor for the creation check in instance().
     */
    private static final byte[] lock = new byte[0];
    private SensorManager sm;
    private Sensor sensor;
    /**
     * Wall-clock milliseconds of the last report; 0 lets the first burst report at once.
     */
    private long bdTime = 0;
    private List<String> sensorX = new ArrayList<>();
    private List<String> sensorY = new ArrayList<>();
    private List<String> sensorZ = new ArrayList<>();
    /**
     * Sensor time in milliseconds of the previous event, used for the gap value; it is not reset
     * by registerListener.
     */
    private long timestamp = 0;
    private HashMap<String, String> bdMap = new HashMap<>();


    public static SensorBdEventUtil instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new SensorBdEventUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * Any failure is swallowed and leaves sm null, so registerListener and unRegisterListener then
     * do nothing.
     */
    public void initSensor(Context context) {
        try {
            sm = (SensorManager) context.getSystemService(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e) {

        }
    }

    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // The three lists grow together, one entry per event, so checking only sensorX's
                // size below is enough.
                sensorX.add(String.valueOf(event.values[0]));
                sensorY.add(String.valueOf(event.values[1]));
                sensorZ.add(String.valueOf(event.values[2]));
                if (sensorX.size() == 10 && System.currentTimeMillis() - bdTime > 1000) {
                    bdMap.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), (event.timestamp / 1000000 - timestamp) + "");
                    bdMap.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), JSONArray.parseArray(JSON.toJSONString(sensorX)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), JSONArray.parseArray(JSON.toJSONString(sensorY)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), JSONArray.parseArray(JSON.toJSONString(sensorZ)).toString());
                    // Every field of bdMap is filled just before this call, and the map is cleared
                    // right after, so each report carries only its own burst.
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bdMap);

                    bdTime = System.currentTimeMillis();
                    sensorX.clear();
                    sensorY.clear();
                    sensorZ.clear();
                    bdMap.clear();
                    // Passing false stops sampling and schedules the next burst instead of ending
                    // the cycle.
                    unRegisterListener(false);
                }
                // Runs for every event, including one that was just reported, so the next gap is
                // measured from it.
                timestamp = (event.timestamp / 1000000);
            } catch (Exception e) {

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public void registerListener() {
        sensorX.clear();
        sensorY.clear();
        sensorZ.clear();
        bdMap.clear();
        if (sm != null) {
            // SENSOR_DELAY_UI sets the sampling rate, which decides how long ten samples take to
            // arrive.
            sm.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterListener(boolean release) {
        if (sm != null) {
            sm.unregisterListener(sensorListener);
        }
        if (release) {
            // Drops every pending callback on this shared handler, including a scheduled
            // re-register, so sampling does not restart.
            handler.removeCallbacksAndMessages(null);
        } else {
            // Sample again after one minute
            if (handler != null) {
                // The Runnable runs on the main looper, so registerListener's list clearing
                // happens on that thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registerListener();
                    }
                }, 60000);
            }
        }
    }

}
