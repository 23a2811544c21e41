package com.melrorel.fragment.panorama;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 1.x renderer that draws a textured unit sphere seen from its centre. Orientation comes
 * either from a 4x4 sensor matrix or from accumulated x and y angles.
 */
public class SphereRenderer implements GLSurfaceView.Renderer
{
    //BUFFERS
    private static FloatBuffer textureBuffer;      //TEXTURE COORD BUFFER
    /**
     * The buffers are static, so all instances share them. Each onSurfaceCreated rebuilds them.
     */
    private static FloatBuffer sphereVertex;       //VERTEX BUFFER
    private static ShortBuffer sphereFaces;        //INDEX BUFFER

    private float aspect;                          //ASPECT RATIO OF THE DEVICE

    private float fovy = 70;                       //FOVY

    private boolean new_fovy = false;              //BOOLEAN IF ITS A NEW FOVY

    private float[] rotation;                      //THE ROTATION ARRAY

    private int nFaces = 0;                        //NUMBER OF FACES
    private float rx = 0;                          //X FACTOR
    private float ry = 0;                          //Y FACTOR

    private Bitmap mBitmap;                        //BITMAP IMAGE
    private int mTextureID;                        //ID OF TEXTURES

    //TRANSLATION MATRIX
    private float trans[] = {
        0, 0, 1, 0,
        1, 0, 0, 0,
        0, 1, 0, 0,
        0, 0, 0, 1
    };

    //SET THE BITMAP FOR TEXTURE
    public void setBitmap(Bitmap bitmap)
    {
        // Called off the GL thread. The bitmap is uploaded later, inside onDrawFrame.
        mBitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl,EGLConfig config)
    {
        //SET THE CLEAR VALUE FOR BACKGROUND COLOUR
        gl.glClearColor(0.1f, 0.1f, 0.1f, 0.5f);

        //ENABLE DEPTH TESTING
        gl.glEnable(GL10.GL_DEPTH_TEST);

        //ENABLE CUL FACE
        gl.glEnable(GL10.GL_CULL_FACE);

        //SET THE FACE ROTATION
        gl.glFrontFace(GL10.GL_CW);

        //GET A NEW PIECE OF TEXTURE MEMORY
        int[] textures = new int[1];
        // Texture ids belong to the GL context, so a new id is made each time the surface is
        // recreated.
        gl.glGenTextures(1,textures,0);

        //GET THE TEXTURE ID
        mTextureID = textures[0];

        //BIND THE TEXTURE
        gl.glBindTexture(GL10.GL_TEXTURE_2D,mTextureID);

        //SET THE LINEAR FILTERING
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        //SET WRAPPING
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        // REPEAT lets the longitude seam, where u runs from 0 to 1, wrap without clamping.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        //REPLACE THE FRAGMENT COLOUR WITH THE TEXTURE
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

        //BUILD THE BUFFERS
        prepareBuffers();
    }

    /** When the surface changes sizes. */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        //SET THE VIEWPORT DIMENSIONS
        gl.glViewport(0, 0, width, height);

        //CALCULATE THE ASPECT RATIO
        aspect = (float) width / (float) height;

        //BUILD THE MATRIX FOR PERSPECTIVE PROJECTION
        reinitProjections(gl);
    }

    //BUILD THE MATRIX FOR PERSPECTIVE PROJECTION
    private void reinitProjections(GL10 gl)
    {
        //PROJECTION
        gl.glMatrixMode(GL10.GL_PROJECTION);
        // The camera sits at the centre and every vertex is at distance 1, so the near 0.4 and far
        // 2 planes always enclose the sphere.
        gl.glLoadIdentity();

        //SET THE VIEW MATRIX
        GLU.gluPerspective(gl, fovy, aspect, 0.4f, 2f);

        //MODEL
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        //CHECK IF THERE IS A NEW FOVY
        if (new_fovy)
        {
            //REDRAW WITH NEW FOVY
            reinitProjections(gl);
            // A field-of-view change from setFovy takes effect on the next frame, on the GL
            // thread.
            new_fovy = false;
        }

        //CLEAR
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        //RESET THE MODELVIEW MATRIX
        gl.glLoadIdentity();

        // A sensor matrix replaces the manual path entirely. Without one, the fixed axis swap in
        // trans is applied, then rx turns about Y and ry about Z.
        if (rotation != null)
        {
            //USE THE WORLD MATRIX 'ROTATION'
            gl.glLoadMatrixf(rotation, 0);
        }
        else
        {
            //ROTATE OVERALL SPHERE
            gl.glLoadIdentity();
            gl.glLoadMatrixf(trans, 0);
            gl.glRotatef(rx, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(ry,0.0f, 0.0f, 1.0f);
        }

        //BIND THE TEXTURE
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);

        //SHOW THE IMAGE
        if (mBitmap != null)
        {
            // The whole bitmap is uploaded again on every frame while one is set.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
        }

        //ENABLE ARRAYS
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        //SPECIFY THE BUFFERS WE ARE USING
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertex);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        //DRAW THE SPHERE
        if (nFaces > 0)
        {
            //COLOR
            gl.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);

            //DRAW THE VERTEX ORDER WITH GL_TRIANGLES
            gl.glDrawElements(GL10.GL_TRIANGLES, nFaces * 3, GL10.GL_UNSIGNED_SHORT, sphereFaces);
        }

        //DISABLE THE BUFFERS
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    //BUILDING THE BUFFERS
    private void prepareBuffers()
    {
        //SETTINGS OF OBJECT, IN CONSTANTS
        int i_max = 30;
        int j_max = 30;

        float i_max_f = i_max;
        float j_max_f = j_max;

        float k;
        float l;

        float x;
        float y;
        float z;

        //ALLOCATE THE MEMORY
        sphereVertex = ByteBuffer.allocateDirect(4 * 3 * (i_max + 1) * (j_max + 1) * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 31 x 31 = 961 vertices are written: 961 x 3 floats x 4 bytes = 11,532 bytes of the
        // 23,064 allocated. Texture coordinates work the same way with 2 floats each.
        textureBuffer = ByteBuffer.allocateDirect(4 * 2 * (i_max + 1) * (j_max + 1) * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 30 x 30 quads x 2 triangles x 3 indices x 2 bytes = 10,800 bytes. Indices reach only
        // 960, so they fit in a short.
        sphereFaces = ByteBuffer.allocateDirect(2 * 6 * i_max * j_max).order(ByteOrder.nativeOrder()).asShortBuffer();

        for (int i = 0; i <= i_max; i++)
        {
            // k runs from 0 to 1 and maps to latitude -90 to +90 degrees. l goes once round the
            // full circle, with z as the polar axis.
            k = (i / i_max_f);

            for (int j = 0; j <= j_max; j++)
            {
                l = (j / j_max_f);

                x = (float) (Math.cos(Math.PI * (k - .5)) * Math.cos(2 * l * Math.PI));
                z = (float) Math.sin(Math.PI * (k - .5));
                y = (float) (Math.cos(Math.PI * (k - .5)) * Math.sin(2 * l * Math.PI));

                sphereVertex.put(x);
                sphereVertex.put(y);
                sphereVertex.put(z);

                // For example, k = 0 (the z = -1 pole) gets v = 1, and l = 0 gets u = 1. The image
                // is mirrored this way to be read from inside the sphere.
                textureBuffer.put(1.0f - l);
                textureBuffer.put(1.0f - k);
            }
        }

        nFaces = 0;

        for (int i = 0; i < i_max; i++)
        {
            // Each latitude row holds j_max + 1 = 31 vertices. Columns 0 and 30 share a position
            // but carry u = 1 and u = 0. For i = 0, k1 = 0 and k2 = 31.
            int k1 = i * (j_max + 1);
            int k2 = k1 + j_max + 1;

            for (int j = 0; j < j_max; j++)
            {
                // Back faces are culled with GL_CW as the front face, so both triangles must keep
                // this vertex order. Reversing it hides the sphere.
                sphereFaces.put((short) (k1 + j));
                sphereFaces.put((short) (k1 + j + 1));
                sphereFaces.put((short) (k2 + j));

                sphereFaces.put((short) (k2 + j));
                sphereFaces.put((short) (k1 + j + 1));
                sphereFaces.put((short) (k2 + j + 1));

                // The loop ends with 30 x 30 x 2 = 1800 faces, which means 5400 indices are drawn.
                nFaces += 2;
            }
        }

        //SET THE BUFFERS
        sphereVertex.position(0);
        // Every buffer must be rewound to 0 after filling, or GL reads past the written data.
        sphereFaces.position(0);
        textureBuffer.position(0);
    }

    //FOCUS
    public void setFovy(float value)
    {
        fovy = value;
        new_fovy = true;
    }

    //SET X AND Y ROTATION
    public void setRotate(float x, float y)
    {
        // The values are deltas added to the current angles, and the totals are never wrapped or
        // clamped.
        rx += x;
        ry += y;
    }

    //SET ROTATION MATRIX
    public void setRotate(float[] rM)
    {
        // Only a 16-element 4x4 matrix is accepted, cloned so later changes by the caller do not
        // affect it. Anything else returns drawing to the manual angles.
        if (rM != null && rM.length == 16)
        {
            rotation = rM.clone();
        }
        else
        {
            rotation = null;
        }
    }
}
