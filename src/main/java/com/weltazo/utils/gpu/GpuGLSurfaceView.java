/*
 * Probes the GPU once, from a GLSurfaceView the caller adds to a window. When the GL thread
 * creates the surface, the renderer reads the renderer and vendor strings and stores them in
 * shared preferences. It also stores a flag marking the probe as done, then posts to the UI thread
 * to notify the listener and detach the view. The other renderer callbacks are empty, so nothing
 * is drawn.
 */
package com.weltazo.utils.gpu;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.weltazo.constant.Constant;
import com.weltazo.utils.GalvaFenSharedPUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 1x1 的 GLSurfaceView：读取一次 GL_RENDERER 与 GL_VENDOR 保存到本地，然后从窗口移除
 */
public class GpuGLSurfaceView extends GLSurfaceView {

    public GpuGLSurfaceView(final Activity activity, final GpuObationListener listener) {
        super(activity);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // onSurfaceCreated runs on the GL thread, where a GL context is current;
                // glGetString needs that context.
                GalvaFenSharedPUtils.putString(activity, Constant.GalvaFenGPURender, gl.glGetString(GL10.GL_RENDERER));
                GalvaFenSharedPUtils.putString(activity, Constant.GalvaFenGPUVendor, gl.glGetString(GL10.GL_VENDOR));
                GalvaFenSharedPUtils.putBoolean(activity, Constant.GalvaFenGPUObationState, true);
                // View changes must happen on the UI thread, so the listener call and the removal
                // are posted there instead of made from the GL thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.obationFinish();
                        ViewGroup parent = (ViewGroup) getParent();
                        // getParent is null when the view was never attached or has already been
                        // removed, and then only the listener runs.
                        if (parent != null) {
                            parent.removeView(GpuGLSurfaceView.this);
                        }
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }
}
