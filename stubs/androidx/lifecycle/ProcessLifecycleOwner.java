// Stand-in for androidx.lifecycle:lifecycle-process (ships only as an AAR): the lifecycle of the whole
// process, driven by the activities' callbacks (registered by ProcessLifecycleOwnerInitializer).
// As upstream, ON_START and ON_RESUME come after the activity's own start and resume callbacks.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    private final ProcessLifecycle lifecycle = new ProcessLifecycle(this);
    private Application application;
    private int startedCount;
    private int resumedCount;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    static void init(Context context) {
        INSTANCE.attach((Application) context.getApplicationContext());
    }

    /** A new Application (a new test in the same JVM) is attached afresh. */
    private void attach(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        startedCount = resumedCount = 0;
        lifecycle.handleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                if (++startedCount == 1) {
                    lifecycle.handleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                if (++resumedCount == 1) {
                    lifecycle.handleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // ON_PAUSE is sent as soon as the last resumed activity pauses, while the
                // library's owner waits a short delay first so that an activity recreated for a
                // configuration change does not pause the process.
                if (resumedCount > 0 && --resumedCount == 0) {
                    lifecycle.handleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Likewise ON_STOP is sent at once here, with no delay.
                if (startedCount > 0 && --startedCount == 0) {
                    lifecycle.handleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Keeps observers (each wrapped by Lifecycling) and moves each one step by step to the current state. */
    private static final class ProcessLifecycle extends Lifecycle {
        private final LifecycleOwner owner;
        private final Map<LifecycleObserver, ObserverEntry> observers = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        ProcessLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            ObserverEntry entry = new ObserverEntry(Lifecycling.lifecycleEventObserver(observer),
                    state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
            observers.put(observer, entry);
            sync(observer, entry);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handleEvent(Event event) {
            state = event.getTargetState();
            // Observers move in the order they were added, downward as well as upward, whereas the
            // library's LifecycleRegistry moves them down newest first.
            for (Map.Entry<LifecycleObserver, ObserverEntry> e : new ArrayList<>(observers.entrySet())) {
                sync(e.getKey(), e.getValue());
            }
        }

        private void sync(LifecycleObserver observer, ObserverEntry entry) {
            while (observers.get(observer) == entry && entry.state != state) {
                Event event = entry.state.compareTo(state) < 0 ? Event.upFrom(entry.state) : Event.downFrom(entry.state);
                entry.state = event.getTargetState();
                entry.observer.onStateChanged(owner, event);
            }
        }
    }

    private static final class ObserverEntry {
        final LifecycleEventObserver observer;
        Lifecycle.State state;

        ObserverEntry(LifecycleEventObserver observer, Lifecycle.State state) {
            this.observer = observer;
            this.state = state;
        }
    }
}
