package com.rallevik.hdtextureformcpe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

/** Base of the tests: the replacement server for the class, a clean app state after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestEnv {

    public static ReplacementServer server;

    @BeforeClass
    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = new ReplacementServer().start(0);
        System.setProperty("api.url", server.baseUrl());
        System.setProperty("config.url", server.baseUrl() + "config.json");
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Closes the database, detaches this test's app from the process lifecycle (one object for
     * the whole JVM) and puts the server back to its seed data. */
    @After
    public void reset() throws Exception {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(MyApplication.instance);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        if (server != null) server.seed();
    }
}
