/*
 * Draws the game through the native engine on OpenGL ES. GLSurfaceView runs the anonymous renderer
 * on its own render thread, which passes every surface size change to nativeResize and asks
 * nativeRender for each frame. onSurfaceCreated sets nothing up, so all GL state belongs to the
 * engine. SetSizeScale makes the surface buffer smaller or larger than the view, and the system
 * scales that buffer to fill the view.
 */
package com.welsatec.util;

import android.app.Application;
import android.opengl.GLSurfaceView;

import com.welsatec.poolck.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameView extends GLSurfaceView {

    public GameView(Application application, GameActivity activity) {
        super(activity);
        // setRenderer also starts the render thread, and GLSurfaceView throws if it is called a
        // second time, so it is called only here, once.
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                nativeResize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                nativeRender();
            }
        });
    }

    // the surface renders at scale/origin of the view's size
    public void SetSizeScale(int scale, int origin) {
        // Multiplying before dividing keeps precision in integer math. For example, a 1280x720
        // view with scale 2 and origin 3 gets an 853x480 buffer, because 2560/3 truncates to 853,
        // and that new size then reaches nativeResize. Before layout, getWidth and getHeight are
        // 0, which gives 0x0. An origin of 0 throws ArithmeticException.
        getHolder().setFixedSize(getWidth() * scale / origin, getHeight() * scale / origin);
    }

    private static native void nativeResize(int width, int height);

    private static native void nativeRender();
}
