/*
 * Three initialization states, in order: not started, in progress, finished.
 */
package com.weltazo.model.type;

/**
 * 初始化接口流程
 */
public enum InitType {
    NOT,
    INITING,
    FINISH;
}
