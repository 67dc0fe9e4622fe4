/*
 * Called once on the pool thread after every task of a group has run in executorTaskGroups.
 */
package com.weltazo.utils.task;

/**
 * 任务组全部执行完成的回调
 */
public interface TaskListener {
    void onFinish();
}
