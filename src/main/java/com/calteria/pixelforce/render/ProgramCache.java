package com.calteria.pixelforce.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.calteria.pixelforce.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * This class caches all shaders and shader programs.
 * This is done by hashmaps that can be looked up with the shader's filename.
 */
public class ProgramCache {
    /** Stores all loaded vertex shaders, together with their handles. */
    private static HashMap<String, Integer> vertexShaders = new HashMap<>();
    /** Stores all loaded fragment shaders, together with their handles. */
    private static HashMap<String, Integer> fragmentShaders = new HashMap<>();
    /** Stores all shader programs that use shaders from the ProgramCache. */
    private static HashMap<Class<ShaderProgram>, ShaderProgram>
            programs = new HashMap<>();
    /** The context of the application. */
    public static Context context;

    /** @return An instance of a shader program whose class is specified in @param shaderClass
     * @param shaderClass The class of the shader program to create. */
    @SuppressWarnings({"unchecked"})
    public static <T extends ShaderProgram> T createProgram(Class<T> shaderClass) {
        // There is one program instance per class, created lazily. Later calls return the cached
        // instance, even if the context has changed since then.
        ShaderProgram prog;
        if (programs.containsKey(shaderClass)) {
            prog = programs.get(shaderClass);
        } else {
            Constructor<?> c;
            try {
                // Every shader program class must declare a constructor taking (Context, int,
                // boolean). Without it, this method returns null and the program is not cached.
                c = shaderClass.getDeclaredConstructor(Context.class, int.class, boolean.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
            try {
                // This must run on the GL thread. If the constructor throws, this program handle
                // is not deleted.
                int programHandle = GLES20.glCreateProgram();
                Log.i("PixelForce OpenGL Renderer", "Creating Program of class '"
                        + shaderClass + "'. Handle: " + programHandle);
                prog = (ShaderProgram) c.newInstance(context, programHandle, false);
            } catch (InstantiationException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
                return null;
            }
            // A program is cached only after it has been constructed successfully, so a failed
            // attempt is retried on the next call.
            programs.put((Class<ShaderProgram>) shaderClass, prog);
        }
        return (T) prog;
    }

    /** Clears the cache for all shaders and shader programs. */
    public static void clearAll() {
        // The GL objects themselves are not deleted here. This only drops the references, for
        // example after the GL context has been lost and its handles are no longer valid.
        vertexShaders.clear();
        fragmentShaders.clear();
        programs.clear();
    }

    /**
     * Loads a shader from a file.
     * @param context The context of the application.
     * @param filename The name of the file to be checked.
     * @param type The type of the shader. Must be GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
     * @return True if the shader could be loaded and added to cache, false otherwise.
     */
    public static boolean loadShader(Context context, String filename, int type) {
        // The shader object is created before the file is opened. If the file cannot be opened,
        // this handle is never deleted.
        int shaderHandle = GLES20.glCreateShader(type);
        InputStream is;

        try {
            is = Main.assets.open(filename);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader buffered = new BufferedReader(reader);
        StringBuilder sb = new StringBuilder();

        String str;
        try {
            while ((str = buffered.readLine()) != null) {
                // Line breaks are added back because readLine strips them, and GLSL directives and
                // line comments depend on them.
                sb.append(str);
                sb.append('\n');
            }
        } catch (IOException e) {
            Log.e("PixelForce OpenGL Renderer", "Could not read shader: " + filename);
            GLES20.glDeleteShader(shaderHandle);
            return false;
        } finally {
            try {
                buffered.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.i("PixelForce OpenGL Renderer", "Adding Shader '" + filename
                + "' to cache. Handle: " + shaderHandle);
        GLES20.glShaderSource(shaderHandle, sb.toString());
        // Any type that is not GL_VERTEX_SHADER is stored as a fragment shader. Loading the same
        // filename again replaces the old handle without deleting it.
        if (type == GLES20.GL_VERTEX_SHADER)
            vertexShaders.put(filename, shaderHandle);
        else
            fragmentShaders.put(filename, shaderHandle);
        return true;
    }

    /**
     * Tries to compile the shader of given type with given filename.
     * @param filename The name of the shader.
     * @param type The type of the shader. Must be GL_VERTEX_SHADER or GL_FRAGMENT_SHADER
     * @return True if the shader could be compiled, false otherwise.
     */
    public static boolean compileShader(String filename, int type) {
        // first check for the shader type
        if (type == GLES20.GL_VERTEX_SHADER) {
            // check for the vertex shader and handle pair
            if (!vertexShaders.containsKey(filename))
                return false;
            // check whether the shader has already been compiled
            if (isShaderCompiled(filename, type))
                return true;
            // Only a shader that was loaded but not yet compiled reaches this point, so each
            // shader is compiled at most once.
            int shaderHandle = vertexShaders.get(filename);
            Log.i("PixelForce OpenGL Renderer", "Compiling Shader '"
                    + filename + "'. Handle: " + shaderHandle);
            // compile the vertex shader
            GLES20.glCompileShader(shaderHandle);
            // check for compile errors
            int[] status = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, status, 0);
            // A failed shader stays in the cache, so later calls will try to compile it again.
            if (status[0] == 0) {
                Log.e("PixelForce OpenGL Renderer", "Couldnt compile shader '"
                        + filename + ". InfoLog: " + GLES20.glGetShaderInfoLog(shaderHandle));
                return false;
            }
        } else {
            // same for fragment shaders
            if (!fragmentShaders.containsKey(filename))
                return false;
            // check whether the shader has already been compiled
            if (isShaderCompiled(filename, type))
                return true;
            int shaderHandle = fragmentShaders.get(filename);
            Log.i("PixelForce OpenGL Renderer", "Compiling Shader '"
                    + filename + "'. Handle: " + shaderHandle);
            // compile the fragment shader
            GLES20.glCompileShader(shaderHandle);
            // check for compile errors
            int[] status = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                Log.e("PixelForce OpenGL Renderer", "Couldnt compile shader '"
                        + filename + ". InfoLog: " + GLES20.glGetShaderInfoLog(shaderHandle));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the shader handle if the shader of given type already exists.
     * If the shader doesn't exist, it returns 0.
     * @param filename The name of the shader file.
     * @param type The type of the shader.
     * @return The handle of the shader file.
     */
    public static int getShaderHandle(String filename, int type) {
        // This returns 0 both for a shader that is missing and for one that is loaded but not
        // compiled, so callers cannot tell the two cases apart.
        int shaderHandle;
        if (type == GLES20.GL_VERTEX_SHADER) {
            if (isShaderCompiled(filename, type))
                shaderHandle = vertexShaders.get(filename);
            else
                shaderHandle = 0;
        } else {
            if (isShaderCompiled(filename, type))
                shaderHandle = fragmentShaders.get(filename);
            else
                shaderHandle = 0;
        }
        return shaderHandle;
    }

    /**
     * Checks whether the shader with the given filename and type has been compiled.
     * @param filename The filename of the shader.
     * @param type The type of the shader.
     * @return True if the shader has already been compiled,
     * false otherwise (e.g. the shader is not loaded or not compiled yet).
     */
    public static boolean isShaderCompiled(String filename, int type) {
        if (type == GLES20.GL_VERTEX_SHADER) {
            if (vertexShaders.containsKey(filename)) {
                int[] status = new int[1];
                GLES20.glGetShaderiv(vertexShaders.get(filename), GLES20.GL_COMPILE_STATUS, status, 0);
                // GL_TRUE is 1, so only a successful compile counts. A shader that was never
                // compiled reports 0.
                if (status[0] == 1)
                    return true;
            }
        } else {
            if (fragmentShaders.containsKey(filename)) {
                int[] status = new int[1];
                GLES20.glGetShaderiv(fragmentShaders.get(filename), GLES20.GL_COMPILE_STATUS, status, 0);
                if (status[0] == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Just checks whether a shader with the given filename exists in the cache or not.
     * If true, it does not mean that the shader is already compiled.
     * @param filename The filename of the shader.
     * @param type The type of the shader.
     * @return True if the shader has been loaded.
     */
    public static boolean hasShader(String filename, int type) {
        // This check covers loading only; use isShaderCompiled to check whether the shader has
        // been compiled.
        if (type == GLES20.GL_VERTEX_SHADER)
            return vertexShaders.containsKey(filename);
        else
            return fragmentShaders.containsKey(filename);
    }

}
