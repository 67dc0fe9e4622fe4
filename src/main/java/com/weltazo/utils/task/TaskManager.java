/*
 * Lazily created singleton that owns the thread pool used for reporting. init must run before
 * executor or executorTaskGroups, because both use the pool that init creates.
 */
package com.weltazo.utils.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上报使用的线程池
 */
public class TaskManager {
    private static TaskManager instance;
    private ExecutorService executorService;

    /**
     * Synchronized, so concurrent first calls still share a single instance.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void init(int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit, Context context) {
        // With an unbounded LinkedBlockingQueue the pool never grows past corePoolSize, because
        // ThreadPoolExecutor only adds threads beyond the core when the queue is full; maxPoolSize
        // therefore has no effect.
        executorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAlive, unit, new LinkedBlockingQueue<Runnable>());
    }

    public void executor(Task task) {
        executorService.execute(task);
    }

    /**
     * Runs the group's tasks one after another on the pool, then its listener once.
     */
    public void executorTaskGroups(final TaskGroup taskGroup) {
        // The whole group is a single Runnable, so its tasks run one after another on one pool
        // thread, in list order.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : taskGroup.tasks) {
                    // A task that throws ends this Runnable, so the later tasks and the listener
                    // do not run.
                    task.executor();
                }
                if (taskGroup.listener != null) {
                    taskGroup.listener.onFinish();
                }
            }
        });
    }
}
