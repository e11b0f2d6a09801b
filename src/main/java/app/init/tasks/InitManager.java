/*
 * Loads initialization tasks by reflection from a class-name list and reports one completion stage
 * to a one-shot listener on the main thread. The first init call builds the task list, then
 * dispatches STAGE_ENVIRONMENT at once if no task is enabled, or STAGE_TASKS 5000 ms later
 * otherwise. reachedStage lets later init calls replay the stage to a listener set afterwards.
 */
package app.init.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.pelrevo.LogHelper;
import app.pelrevo.MainThread;
import app.ad.core.impl.config.Singleton;
import app.ad.core.impl.util.AppStore;
import app.crypto.strings.base.decode.StringDecoder;
import app.crypto.strings.base.decode.StringDecoder3;

/**
 * 初始化管理器
 */
public class InitManager extends Singleton {
    public static InitManager getManager() {
        return (InitManager) getInstance(InitManager.class);
    }

    public static final List<String> taskNames = new ArrayList<>();
    static {
        taskNames.add(StringDecoder3.decode(new byte[]{}, 131));
    }

    public final List<InitTask> tasks;
    public boolean initialized;
    public int reachedStage;
    public FinishListener finishListener;

    public InitManager() {
        this.tasks = new ArrayList<>();
        this.initialized = false;
        this.finishListener = null;
    }

    public final void loadTasks() {
        for (String taskName : taskNames) {
            registerTask(taskName);
        }
    }

    /**
     * Returns true once the class is instantiated, even if isEnabled rejects it; returns false for
     * null, a class not extending InitTask, or any reflection failure, and instantiation needs a
     * public no-argument constructor.
     */
    public final boolean registerTask(String taskName) {
        if (taskName == null)
            return false;

        try {
            Class<?> taskClass = Class.forName(taskName);
            if (!InitTask.class.isAssignableFrom(taskClass)) {
                return false;
            }
            // add to task list
            InitTask task = (InitTask) taskClass.newInstance();

            Context context = AppStore.current().getApplication();
            if (task.isEnabled(context)) {
                tasks.add(task);
            }

            return true;
        } catch (Exception ex){ //ClassNotFoundException, IllegalAccessException, InstantiationException
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Example: init(context) finds no enabled task and dispatches stage 1 with no listener; a
     * later startInit sets a listener and calls init again, which replays stage 1 to it.
     */
    public void init() {
        if (initialized) {
            // a listener set after the stage was reached hears of it now
            if (reachedStage != 0) {
                dispatchStage(reachedStage);
            }
            return;
        }
        initialized = true;

        // try to load tasks with reflection
        loadTasks();

        if (tasks.size() > 0) {
            scheduleRetry();
        } else {
            dispatchStage(STAGE_ENVIRONMENT);
        }
    }

    public static final int STAGE_ENVIRONMENT = 1;
    public static final int STAGE_TASKS = 2;

    /**
     * Stores the stage before notifying so init can replay it. The runnable reads finishListener
     * when it runs, not when posted, and rechecks null because an earlier post may already have
     * consumed it.
     */
    public void dispatchStage(int stage) {
        reachedStage = stage;
        String info = StringDecoder3.decode(new byte[]{}, 58)+ stage;
        LogHelper.log(StringDecoder.decode(new byte[]{}, 242)
                , info);

        if (finishListener != null) {
            if (stage == STAGE_TASKS) {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 41)
                        , StringDecoder.decode(new byte[]{}, 14));
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    FinishListener listener = finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        // Cleared after the call, so a replay cannot fire the same listener twice.
                        finishListener = null;
                    }
                }
            });
        }
    }

    public void scheduleRetry() {
        // Scheduled only on the first init call; it fires regardless of task state.
        final long TASKS_TIMEOUT = 5000; //ms
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // trigger timeout task
                dispatchStage(STAGE_TASKS);
            }
        }, TASKS_TIMEOUT);
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public interface Marker {
    }

    public interface FinishListener {
        void onFinish();
    }
}
