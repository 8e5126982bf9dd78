/*
 * Wraps one GL program object together with the names of its vertex and fragment shaders.
 * addShader records a name only once ProgramCache holds that shader; link compiles and attaches
 * every recorded shader, then links the program. use links on demand. Subclasses pass true to the
 * constructor, add their own shaders, and override link to look up locations afterwards.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class ShaderProgram
  {

    /**
     * Set only after a link that succeeds; it is never cleared.
     */
    protected boolean linked;
    protected String name;

    protected Context context;

    protected ArrayList<String> vertexShaders;
    protected ArrayList<String> fragmentShaders;

    /**
     * The program name comes from the caller and is not created here; delete releases it.
     */
    protected int handle;

    public ShaderProgram(Context ctx, int handle, boolean fromSubclass)
      {
        // Subclasses pass true, so this name is kept only by a ShaderProgram created directly;
        // each subclass names the program only when it is the class being created.
        if(!fromSubclass) name = "Dummy Program";

        context = ctx;

        vertexShaders = new ArrayList<String>();
        fragmentShaders = new ArrayList<String>();

        this.handle = handle;
      }

    /**
     * A shader missing from the cache is loaded first. If loading fails, the name is not recorded,
     * so link later returns false when that list is left empty.
     */
    public void addShader(String name, int type)
      {
        if(type == GL_VERTEX_SHADER)
          {
            if(!ProgramCache.hasShader(name, type))
              {
                if(ProgramCache.loadShader(context, name, type))
                  {
                    Log.d("PixelForce OpenGL Renderer", "Adding Shader '" + name + "' to program '" + this.name + "'.");
                    vertexShaders.add(name);
                  }
              }
            else
              {
                Log.d("PixelForce OpenGL Renderer", "Adding Shader '" + name + "' to program '" + this.name + "'.");
                vertexShaders.add(name);
              }
          }
        else
          {
            if(!ProgramCache.hasShader(name, type))
              {
                if(ProgramCache.loadShader(context, name, type))
                  {
                    Log.d("PixelForce OpenGL Renderer", "Adding Shader '" + name + "' to program '" + this.name + "'.");
                    fragmentShaders.add(name);
                  }
              }
            else
              {
                Log.d("PixelForce OpenGL Renderer", "Adding Shader '" + name + "' to program '" + this.name + "'.");
                fragmentShaders.add(name);
              }
          }
      }

    public boolean link()
      {
        Log.i("PixelForce OpenGL Renderer", "Linking Program '" + name + "'. Handle: " + handle);

        // Returns false without linking when either list is empty.
        if(vertexShaders.size() == 0 || fragmentShaders.size() == 0) return false;

        // The first shader that fails to compile ends link with false; shaders attached before it
        // stay attached.
        for(int i = 0;i < vertexShaders.size();i++)
          {
            if(ProgramCache.compileShader(vertexShaders.get(i), GL_VERTEX_SHADER))
              glAttachShader(handle, ProgramCache.getShaderHandle(vertexShaders.get(i), GL_VERTEX_SHADER));
            else
              return false;
          }
        for(int i = 0;i < fragmentShaders.size();i++)
          {
            if(ProgramCache.compileShader(fragmentShaders.get(i), GL_FRAGMENT_SHADER))
              glAttachShader(handle, ProgramCache.getShaderHandle(fragmentShaders.get(i), GL_FRAGMENT_SHADER));
            else
              return false;

          }
        glLinkProgram(handle);
        int[] linkStatus = new int[1];
        glGetProgramiv(handle, GL_LINK_STATUS, linkStatus, 0);
        if(linkStatus[0] == GL_FALSE)
          {
            String log = glGetProgramInfoLog(handle);
            Log.e("PixelForce OpenGL Renderer", "Couldnt link program '" + name + "'. InfoLog: " + log);
            return false;
          }
        else
          {
            linked = true;
            return true;
          }
      }

    public String getName()
      {
        return name;
      }

    public int getHandle()
      {
        return handle;
      }

    public void delete()
      {
        glDeleteProgram(handle);
      }

    public boolean isLinked()
      {
        return linked;
      }

    /**
     * An unlinked program is linked first; glUseProgram is called even when that link fails.
     */
    public void use()
      {
        if(isLinked()) glUseProgram(handle);
        else
          {
            link();
            glUseProgram(handle);
          }
      }
  }
