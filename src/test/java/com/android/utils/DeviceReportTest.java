/*
 * Checks that device reports and accelerometer samples reach the backend's /log path. setUp uses
 * ReportingTest's helpers to begin each test as a new process with consent given, initialises
 * ReportUtils and starts a BackendServer. tearDown stops the server and resets the user id. Each
 * test sets the user id as a marker so ReportingTest.await can find its own report among the /log
 * bodies.
 */
package com.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.UnityInteractHelper;
import com.appbox.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        ReportingTest.newProcess();
        ReportingTest.giveConsent();
        ReportUtils.init();
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.url");
        // Resets the static user id so a later test's body match cannot see this test's marker.
        UnityInteractHelper.mUserId = "";
    }

    @Test
    public void deviceReportIsSent() throws Exception {
        // The user id is the marker the /log body is matched on.
        UnityInteractHelper.mUserId = "device-report";
        MSGUtils.startMSGReport(Robolectric.buildActivity(Activity.class).get());
        ReportingTest.await(backend, "/log", b -> b.contains("device-report"));
    }

    @Test
    public void tenAccelerometerSamplesMakeOneReportThenSamplingRestsAMinute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        // the service name the code asks for is blank after StringFog: the host answers it with the sensor manager
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(ReportingTest.KEY, sm);
        UnityInteractHelper.mUserId = "sampler";
        SensorBdEventUtil sampler = SensorBdEventUtil.instance();
        sampler.initSensor(app);
        sampler.registerListener();

        // Sends ten samples 20 ms apart by timestamp (7000 ms, 7020 ms, up to 7180 ms, given in
        // nanoseconds); the listener must still be registered before each one, so sampling does
        // not stop early.
        for (int i = 0; i < 10; i++) {
            assertTrue(shadowOf(sm).hasListener(sampler.sensorListener));
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0.1f * i, 0.2f, 9.8f})
                    .setTimestamp((7000L + 20 * i) * 1000000L).build());
        }
        // After the tenth sample the listener is gone: the batch is complete and is sent as one
        // report.
        assertFalse(shadowOf(sm).hasListener(sampler.sensorListener));
        ReportingTest.await(backend, "/log", b -> b.contains("sampler"));

        // Advancing the main looper's clock by 59 s leaves the sampler resting; one more second, a
        // full minute in all, registers the listener again.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(shadowOf(sm).hasListener(sampler.sensorListener));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(sm).hasListener(sampler.sensorListener));
        // Unregisters so the listener does not stay attached to the sensor manager after the test.
        sampler.unRegisterListener(true);
    }
}
