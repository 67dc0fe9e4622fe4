/*
 * One callback per outcome: nothing newer, a normal update, a silent update, or a forced update.
 */
package com.galvafen.sdk.utils.update;

/**
 * 版本检查的结果处理
 */
public interface IUpdater {
    void noUpdate();

    void update();

    void silentUpdate();

    void forciblyUpdate();
}
