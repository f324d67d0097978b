package com.bravivik.mario.indian;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Test-only stand-in for the device's GPU: shaders and programs compile and link, and the GL
 * version reads as OpenGL ES 2.0, so libGDX's SpriteBatch, Stage and fonts can be built.
 */
@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {
	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// This stub writes 1 for every pname, whereas a real driver reports the actual value for
		// each query, such as a failed compile status.
		params.put(0, 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, 1);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
	}
}
