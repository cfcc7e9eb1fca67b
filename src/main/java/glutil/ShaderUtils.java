package glutil;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Buffers and shader programs for the GL effects. */
public final class ShaderUtils {
    private ShaderUtils() {
    }

    /** A direct native-order buffer holding values, positioned at 0. */
    public static FloatBuffer createFloatBuffer(float[] values) {
        // 4 bytes per float, in direct native-order memory as GL reads it; 8 floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // put() leaves the position at the end; rewinding lets readers start at the first value.
        buffer.position(0);
        return buffer;
    }

    /** Compiles a shader; 0 when it does not compile. */
    public static int loadShader(int type, String source) {
        // 0 when GL could not create a shader, for example with no current context.
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ShaderUtils", "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            // A shader that failed to compile is deleted here, so the caller has nothing to free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Links a program from the two sources and returns it, 0 when it fails. The shader ids go into
     * shaderHandles (vertex, fragment) so the caller can delete them later.
     */
    public static int createProgram(String vertexSource, String fragmentSource, int[] shaderHandles) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Written before the check, so after a partial failure the caller still holds the id of
        // the shader that compiled.
        shaderHandles[0] = vertexShader;
        shaderHandles[1] = fragmentShader;
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Compared against GL_TRUE rather than against 0, as the compile check does.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("ShaderUtils", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            // Only the program is deleted; the shaders stay the caller's to delete through
            // shaderHandles.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
