/*
 * OpenGL ES 3.0 helpers: logging any pending GL error for a named operation and compiling one
 * shader from source, with failures logged and reported as 0.
 */
package app.gl;

import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

public abstract class GlUtil {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_FLAGS;

    /**
     * Reads and logs only one error code per call, with the code shown in hex after the operation
     * name.
     */
    public static void checkGlError(String operation) {
        int error = GLES30.glGetError();
        if (error != 0) {
            Log.e("GlUtil", operation + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static int compileShader(int type, String source) {
        int shader = GLES30.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES30.glShaderSource(shader, source);
        GLES30.glCompileShader(shader);
        int[] value = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, value, 0);
        // A compile status of 0 means failure; the info log is read before the shader is deleted,
        // and the returned 0 is the value no valid shader has.
        if (value[0] == 0) {
            Log.e("GlUtil", "Could not compile shader " + type + ":");
            Log.e("GlUtil", " " + GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    static {
        DEFAULT_FLAGS = 0;
        // The identity matrix is filled and then discarded; nothing keeps a reference to it.
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
    }
}
