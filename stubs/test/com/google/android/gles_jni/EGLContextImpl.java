package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test-only stand-in for the device's EGL context, whose JNI the host lacks: no GL of its own. */
public class EGLContextImpl extends EGLContext {
	/**
	 * The native handle is ignored and not kept.
	 */
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
