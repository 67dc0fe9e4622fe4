/*
 * Called on the UI thread by GpuGLSurfaceView once the GPU strings are saved, just before the view
 * removes itself.
 */
package com.weltazo.utils.gpu;

/**
 * GPU 信息获取完成的回调
 */
public interface GpuObationListener {
    void obationFinish();
}
