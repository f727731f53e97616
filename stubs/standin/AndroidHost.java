package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android itself plays on a phone: it runs the app's main clock, starts
 * and stops the services the app asks for, and brings up the activity the app starts next, or
 * the one below when the front one finishes.
 */
public class AndroidHost {

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private ActivityController<? extends Activity> front;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private int startId;

    /** A phone with Bluetooth LE, as the app requires. */
    public AndroidHost() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Starts an activity as the launcher or another app would. */
    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        show(controller);
        return controller.get();
    }

    private void show(ActivityController<? extends Activity> next) {
        if (front != null && !front.get().isFinishing()) {
            front.pause();
        }
        next.setup();
        if (front != null) {
            if (front.get().isFinishing()) {
                front.pause().stop().destroy();
            } else {
                below.push(front.stop());
            }
        }
        front = next;
    }

    public Activity front() {
        return front == null ? null : front.get();
    }

    /**
     * Brings up the activity the app started last, or else the one below a finished front one;
     * returns the activity in front.
     */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric hands back the newest start first; older pending starts are dropped.
        Intent last = application.getNextStartedActivity();
        while (application.getNextStartedActivity() != null) {
            continue;
        }
        if (last != null && last.getComponent() != null) {
            try {
                Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(last.getComponent().getClassName());
                show(Robolectric.buildActivity(activity, last));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (front != null && front.get().isFinishing() && !below.isEmpty()) {
            front.pause().stop().destroy();
            front = below.pop();
            front.restart().resume();
        }
        return front();
    }

    /** Lets the app's main clock run, starting and stopping services as they are asked for. */
    public void run(Duration duration) {
        long steps = Math.max(1, duration.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dispatchServices();
        }
    }

    @SuppressWarnings("unchecked")
    public void dispatchServices() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication application = shadowOf(app);
        Intent intent;
        while ((intent = application.getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(name(intent));
            if (controller != null) {
                controller.destroy();
            }
        }
        while ((intent = application.getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(name(intent));
            if (controller == null) {
                try {
                    Class<? extends Service> service = (Class<? extends Service>) Class.forName(name(intent));
                    controller = Robolectric.buildService(service, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name(intent), controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    public boolean isRunning(Class<? extends Service> service) {
        return services.containsKey(service.getName());
    }

    private static String name(Intent intent) {
        ComponentName component = intent.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
