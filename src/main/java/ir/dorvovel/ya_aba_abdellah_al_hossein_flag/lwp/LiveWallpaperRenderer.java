/*
 * Draws a live wallpaper with OpenGL ES 1.x fixed-function calls: one lit, waving, textured plane
 * that carries the flag bitmap. Through the Renderer callbacks, onSurfaceCreated builds the light
 * buffers and loads the texture, onSurfaceChanged stores the surface size and sets the projection,
 * and onDrawFrame draws each frame. The service's engine writes the touch fields that onDrawFrame
 * reads and clears. Two static helpers copy a framebuffer region into an Android Bitmap and save
 * it as a PNG.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.preference.PreferenceManager;

import com.threesixtymongolia.glwallpaperservice.GLWallpaperService;
import com.threesixtymongolia.mesh.Plane3D;
import com.threesixtymongolia.mesh.SimplePlane;
import com.threesixtymongolia.myclasses.Glowstars;
import com.threesixtymongolia.myclasses.Leaf;

import ir.dorvovel.ya_aba_abdellah_al_hossein_flag.ya_aba_abdellah_al_hosseinex.OBJParser;
import ir.dorvovel.ya_aba_abdellah_al_hossein_flag.ya_aba_abdellah_al_hosseinex.TDModel;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LiveWallpaperRenderer implements GLWallpaperService.Renderer {

	Context context;
	SharedPreferences prefs;
	/**
	 * Direct copies of the float arrays below, made in onSurfaceCreated; GL reads these buffers,
	 * not the arrays, so a changed array value takes effect only once it is put into its buffer.
	 */
	private FloatBuffer lightAmbientBuffer;
	private FloatBuffer lightDiffuseBuffer;
	private FloatBuffer lightSpecularBuffer;
	private FloatBuffer lightPositionBuffer;
	private FloatBuffer lightDirectionBuffer;
	private FloatBuffer materialEmissionBuffer;

	/**
	 * GL object from the last onSurfaceCreated; a different object there triggers a new texture
	 * load.
	 */
	GL10 old_gl = null;
	
	// ambient light 
	private float[] lightAmbient = { 0.0f, 0.0f, 0.0f, 1.0f };

	// diffuse light
	private float[] lightDiffuse = { 1.0f, 1.0f, 1.0f, 1.0f };

	// specular light
	private float[] lightSpecular = { 1.0f, 1.0f, 1.0f, 1.0f };

	// light position
	private float[] lightPosition = { 0.0f, 0.0f, 2.0f, 1.0f };

	// light direction
	private float[] lightDirection = { 0.0f, 0.0f, -2.0f, 1.0f };
	
	// material emission
	private float[] materialEmission = { 0.0f, 0.0f, 0.0f, 1.0f };

	/**
	 * Updates the array and its buffer but makes no GL call; calling it before onSurfaceCreated
	 * throws NullPointerException because the buffer is still null.
	 */
	public void setMaterialEmission(float R, float G, float B, float A) {
		materialEmission[0] = R;
		materialEmission[1] = G;
		materialEmission[2] = B;
		materialEmission[3] = A;
		// put writes from the current position and advances it, so the position is reset before it
		// to overwrite all four floats and after it so GL reads from index 0.
		materialEmissionBuffer.position(0);
		materialEmissionBuffer.put(materialEmission);
		materialEmissionBuffer.position(0);
	}
	
	/**
	 * Only x, y and z change; the fourth value stays 1.0, so GL treats LIGHT0 as a positional
	 * light. GL transforms the position by the modelview matrix current at this call, which is
	 * identity when onDrawFrame calls it.
	 */
	public void setLightPosition(GL10 gl,float x, float y, float z)
	{
		// light position
		lightPosition[0] = x;
		lightPosition[1] = y;
		lightPosition[2] = z;
					
		lightPositionBuffer.position(0);
		lightPositionBuffer.put(lightPosition);
		lightPositionBuffer.position(0);


		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION,
				lightPositionBuffer);
		
	}


	public void setLightDirection(GL10 gl,float x, float y, float z)
	{
		lightDirection[0] = x;	
		lightDirection[1] = y;	
		lightDirection[2] = z;	
		lightDirectionBuffer.position(0);
		lightDirectionBuffer.put(lightDirection);
		lightDirectionBuffer.position(0);

		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPOT_DIRECTION,
				lightDirectionBuffer);
	}
	
	int screenwidth = 0;
	int screenheight = 0;
	
	boolean toggle = false;
	OBJParser parser = null;
	TDModel  model   = null;
	
	OBJParser parser1 = null;
	TDModel  model1   = null;
	
	SimplePlane simplePlane = null;
	SimplePlane simplePlane2 = null;
	
	/**
	 * The drawn flag: onSurfaceCreated gives it the bitmap, and onDrawFrame sets its rotation,
	 * depth and waves every frame.
	 */
	Plane3D plane3D = new Plane3D(75f,60f, 30, true, true);
	Plane3D plane3D2 = new Plane3D(1f,1f, 8, true, true);
	
	int numberOfObjects = 0;
	int numberOfObjectsTmp = 20;

	Glowstars glowstars = null;
	Leaf leaf = null;
	
	class Earth
	{
	
		OBJParser parserEarth = null;
		OBJParser parserClouds = null;
		TDModel  earthModel  = null;
		TDModel  cloudsModel   = null;
		Context context = null;
		
		Earth(Context context)
		{
			this.context = context;
		}
		
		public void LoadObjects()
		{
			parserEarth = new OBJParser(context);			
			parserClouds = new OBJParser(context);
			earthModel = parserEarth.parseOBJ("earth.obj",true,true,true);
			cloudsModel = parserClouds.parseOBJ("clouds.obj",true,true,true);
		}
	}
	
	public LiveWallpaperRenderer(Context context)
	{
		super();
		this.context = context;
		
				parser1 = new OBJParser(context);
				parser = new OBJParser(context);
				 
				simplePlane = new SimplePlane();

				prefs = PreferenceManager.getDefaultSharedPreferences(context);

	}

	/**
	 * The Surface is created/init()
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// ---lights setup---

		// setup ambient light buffer
		ByteBuffer bBufferlightAmbient = ByteBuffer.allocateDirect(lightAmbient.length * Float.BYTES);
		// GL reads these floats straight from native memory, so each buffer is direct and in the
		// device byte order; four floats take 16 bytes.
		bBufferlightAmbient.order(ByteOrder.nativeOrder());
		lightAmbientBuffer = bBufferlightAmbient.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbient);
		lightAmbientBuffer.position(0);

		// setup diffuse light buffer
		ByteBuffer bbLightDiffuse = ByteBuffer.allocateDirect(lightDiffuse.length * Float.BYTES);
		bbLightDiffuse.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = bbLightDiffuse.asFloatBuffer();
		lightDiffuseBuffer.put(lightDiffuse);
		lightDiffuseBuffer.position(0);

		
		// setup specular light buffer
		ByteBuffer bbLightSpecular = ByteBuffer.allocateDirect(lightDiffuse.length * Float.BYTES);
		bbLightSpecular.order(ByteOrder.nativeOrder());
		lightSpecularBuffer = bbLightSpecular.asFloatBuffer();
		lightSpecularBuffer.put(lightSpecular);
		lightSpecularBuffer.position(0);
		
		// setup position light buffer
		ByteBuffer bbLightPosition = ByteBuffer.allocateDirect(lightPosition.length * Float.BYTES);
		bbLightPosition.order(ByteOrder.nativeOrder());
		lightPositionBuffer = bbLightPosition.asFloatBuffer();
		lightPositionBuffer.put(lightPosition);
		lightPositionBuffer.position(0);

		// setup direction light buffer
		ByteBuffer bbLightDirection = ByteBuffer.allocateDirect(lightDirection.length * Float.BYTES);
		bbLightDirection.order(ByteOrder.nativeOrder());
		lightDirectionBuffer = bbLightDirection.asFloatBuffer();
		lightDirectionBuffer.put(lightDirection);
		lightDirectionBuffer.position(0); 

		// setup material emission buffer
		ByteBuffer bbMaterialEmission = ByteBuffer.allocateDirect(materialEmission.length * Float.BYTES);
		bbMaterialEmission.order(ByteOrder.nativeOrder());
		materialEmissionBuffer = bbMaterialEmission.asFloatBuffer();
		materialEmissionBuffer.put(materialEmission);
		materialEmissionBuffer.position(0);

		gl.glClearColor(0.0f,0.0f,0.1f, 1.0f);
		gl.glShadeModel(GL10.GL_SMOOTH); // Enable smooth shading of color
		gl.glClearDepthf(1.0f); // Depth buffer setup
		gl.glEnable(GL10.GL_DEPTH_TEST); // Enables depth testing
		gl.glDepthFunc(GL10.GL_LEQUAL); // The type of depth testing to do
		// Perspective calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
				GL10.GL_NICEST);
		
		// load the flag texture only once per GL context
		if (old_gl!=gl)
		{
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ya_aba_abdellah_al_hossein);
		
			if (bitmap!=null)
				plane3D.loadBitmap(bitmap);
			// Set even when decoding returned null, so a failed load is not retried until a
			// different GL object arrives.
			old_gl = gl;
		}
		
		
	}
	
	float posX = 0.0f;
	float posY = 0.0f;

	float eyeX = 0.0f;
	float eyeY = 0.0f;
	float eyeZ = 0.0f;
	float centerX = 0.0f;	
	float centerY = 0.0f;
	float centerZ = -4.0f;

	float tmp	= 0.0f;
	float count	= 0.0f; 	
	
	/**
	 * Set by the engine on ACTION_DOWN and cleared near the end of onDrawFrame, so each touch is
	 * seen by one frame.
	 */
	boolean isTouched = false;
	
	/**
	 * Here we do our drawing
	 */
	public void onDrawFrame(GL10 gl) {
		// The modelview matrix is reset before the light calls so the light position and direction
		// end up in eye coordinates; blending, alpha test and color material are then switched
		// off.
		gl.glLoadIdentity();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glLoadIdentity();
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		
		// for the lighting 
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glEnable(GL10.GL_LIGHTING);


		// define ambient light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbientBuffer);

		// define diffuse light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuseBuffer);

		
		// define specular light
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecularBuffer);

		
		
		gl.glEnable(GL10.GL_LIGHTING);

		// set light direction
		setLightDirection(gl, 0.0f, 0.0f, -80.0f);
		// set light position
		setLightPosition(gl, 0.0f, 0.0f, 2.0f);

	
		
		tmp = tmp + 0.1f;
		tmp += 0.1f;
		
		plane3D.rx = 0;
		
		plane3D.setColor(1f, 1f, 1f, 1f);
		// portrait: rotate the flag and move it further away
		if (screenheight>screenwidth)
		{
			// Portrait means height strictly greater than width, e.g. 1080x1920, which sets rz -90
			// and z -80; a square or landscape surface, e.g. 1920x1080 or 1000x1000, sets rz 0 and
			// z -60.
			plane3D.rz = -90;
			plane3D.z = -80f;
		}
		else
		{
			plane3D.rz = 0;
			plane3D.z = -60f;
		}

		plane3D.y = 0;
		
		plane3D.sy = 1f;
		plane3D.makeWaves(0.6f);
		plane3D.draw(gl);
	
		gl.glDisable(GL10.GL_BLEND);		
		
		try {
			// getInt throws ClassCastException when the stored value is not an int; the catch
			// leaves numberOfObjectsTmp at its previous value, which is 20 until a read succeeds.
			numberOfObjectsTmp = prefs.getInt("numberOfObjects", 20);
		} catch (ClassCastException e) {

		}

		if (numberOfObjects != numberOfObjectsTmp) {
			numberOfObjects = numberOfObjectsTmp;



		}

		// if user touched the wallpaper
		if (isTouched) {
			isTouched = false;

		}

	}

	/**
	 * If the surface changes, reset the view
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Keeps the size for onDrawFrame and rebuilds the projection: 45-degree vertical field of
		// view, aspect width/height in float (1080x1920 gives 0.5625), near 3, far 100. It ends
		// with the modelview matrix selected, which the glLoadIdentity calls in onDrawFrame rely
		// on.
		screenwidth = width;
		screenheight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity(); // Reset The Projection Matrix

		GLU.gluPerspective(gl, 45.0f, (float) width / height, 3.0f,
				100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matrix

		gl.glLoadIdentity(); // Reset The Modelview Matrix
	}
	
	
	/**
	 * Returns the w by h region whose lower-left corner is (x, y) as an ARGB_8888 Bitmap, top row
	 * first.
	 */
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)
	{    
	    int src[]=new int[(y+h)*w];
	    int bt[]=new int[w*h];
	    IntBuffer ib=IntBuffer.wrap(src);
	    ib.position(0);
	    // The read starts at row 0 rather than y, so src holds y+h rows of w pixels and row y+i
	    // starts at index (y+i)*w.
	    gl.glReadPixels(x, 0, w, y+h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

	    // i and k always advance together. Each pixel keeps bits 24-31 and 8-15 and swaps bits
	    // 16-23 with bits 0-7, so 0x11223344 becomes 0x11443322; the & 0xff drops sign bits that
	    // >> carries in.
	    for(int i=0, k=0; i<h; i++, k++)
	    {//remember, that OpenGL bitmap is incompatible with Android bitmap
	     //and so, some correction need.        
	        for(int j=0; j<w; j++)
	        {
	            int pix=src[(i+y)*w+j];
	            int pb=(pix>>16)&0xff;
	            int pr=(pix<<16)&0x00ff0000;
	            int pix1=(pix&0xff00ff00) | pr | pb;
	            // Row k goes to row h-k-1 because GL rows count up from the bottom while bitmap
	            // rows count down from the top; with h = 3, row 0 lands in row 2.
	            bt[(h-k-1)*w+j]=pix1;
	        }   
	    }

	    
	    return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Writes the SavePixels result as a PNG named name under /sdcard. Every exception is printed
	 * and swallowed, and flush and close have separate try blocks, so close is still attempted
	 * when flush fails.
	 */
	public static void SavePNG(int x, int y, int w, int h, String name, GL10 gl)
	{        
	    Bitmap bmp = SavePixels(x, y, w, h, gl);
	    try {
	        FileOutputStream fos = new FileOutputStream("/sdcard/" + name);
	        bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
	        try {
	            fos.flush();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        try {
	            fos.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    }        
	} 
	
	
}
