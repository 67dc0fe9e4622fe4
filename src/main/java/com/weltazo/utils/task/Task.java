/*
 * A Runnable whose run only calls executor(), so subclasses put their work in executor().
 */
package com.weltazo.utils.task;

/**
 * 线程池中执行的任务
 */
public abstract class Task implements Runnable {

    public abstract void executor();

    @Override
    public void run() {
        executor();
    }
}
