package com.pelnotra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Starts the app as a phone does, on the stand-ins: the stand-in server and media library come up,
 * the user's grants are given, and the launcher activity opens; the activities that the app starts
 * are then opened in turn, as the system would.
 */
public final class AppHost {
    private static StandInServer sServer;
    private static final Map<Class<?>, Service> sServices = new HashMap<>();
    private static int sStartId;

    private AppHost() {
    }

    /** Starts the server (once per JVM), fills the media library and grants what a user allows. */
    public static List<Long> standIns() {
        // ButterKnife ignores clicks until a runnable on the main looper enables them again; a
        // looper reset between tests can drop that runnable.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A new app per test, as on a phone after a restart: no subscriber of an earlier test's
        // app stays on the bus, and no playlist of it is still loading.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        com.pelnotra.free.model.loader.PlayerPlaylistLoader.getInstance().cancelAll();
        try {
            if (sServer == null) {
                sServer = StandInServer.start(new File("stubs/standin/catalogue.json"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("pelnotra.server", sServer.url());
        List<Long> ids = MediaLibrary.install(new File(System.getProperty("pelnotra.music", "stubs/music")));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // The main screen binds both media services with BIND_AUTO_CREATE as it first resumes, so
        // the system creates them then; here they are created before the launch and handed to
        // every bindService call.
        sServices.clear();
        for (Class<? extends Service> type : List.of(PlayerMusicService.class, YoutubeService.class)) {
            Service service = Robolectric.buildService(type).create().get();
            sServices.put(type, service);
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), service.onBind(intent));
        }
        return ids;
    }

    /** The running instance of a service, or null when it has not been created. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(sServices.get(type));
    }

    /**
     * Does what the system does with the services that the app started since the last call:
     * creates each one that is not running and hands it the start intent; then runs the main looper.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Service service = sServices.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create().get();
                sServices.put(type, service);
            }
            service.onStartCommand(intent, 0, ++sStartId);
        }
        idle(0);
    }

    /** Opens SplashActivity, lets its delay pass and follows the activities it starts. */
    public static Activity launch() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2600);
        Activity next;
        while ((next = openNext(activity)) != null) {
            activity = next;
        }
        return activity;
    }

    /** Opens the activity that the given one started last, or returns null when it started none. */
    public static Activity openNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A day passes for the Browse page's daily sets: the stored times they were made move a day back. */
    public static void dayPasses() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SharedPreferences.Editor editor = prefs.edit();
        for (String row : List.of("Artists", "Playlists", "Videos")) {
            String key = "latestRecommend" + row + "Time";
            editor.putLong(key, prefs.getLong(key, 0) - DateUtils.DAY_IN_MILLIS);
        }
        editor.apply();
    }

    /** Lets the main looper run what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
