/*
 * An ordered list of tasks plus an optional listener; TaskManager.executorTaskGroups reads both
 * fields directly on a pool thread.
 */
package com.weltazo.utils.task;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组任务，全部执行完后回调 TaskListener
 */
public class TaskGroup {
    final List<Task> tasks = new ArrayList<>();
    TaskListener listener;

    public static TaskGroup creatTaskGroup() {
        return new TaskGroup();
    }

    /**
     * Add every task before passing the group to executorTaskGroups, because the list is iterated
     * with no locking; a task added twice runs twice.
     */
    public void addTakToGroup(Task task) {
        tasks.add(task);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
