// Stand-in for the mesh library's Plane3D, which no registry serves: a grid of segments x segments quads,
// centred on the origin, that waves along z and draws itself with its texture through GL10.
package com.threesixtymongolia.mesh;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Plane3D {
	public float rx, rz, y, z, sy = 1;

	private static final float WAVE_STEP = 0.4f; // radians of the wave from one column to the next
	private final int segments;
	private final float columnWidth;
	private final FloatBuffer vertices, normals, textureCoords;
	private final ShortBuffer indices;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	private Bitmap bitmap;
	private int[] texture;
	private int phase;

	public Plane3D(float width, float height, int segments, boolean textured, boolean withNormals) {
		this.segments = segments;
		columnWidth = width / segments;
		int count = (segments + 1) * (segments + 1);
		vertices = floats(count * 3);
		normals = withNormals ? floats(count * 3) : null;
		textureCoords = textured ? floats(count * 2) : null;
		for (int row = 0; row <= segments; row++)
			for (int col = 0; col <= segments; col++) {
				vertices.put(col * columnWidth - width / 2).put(height / 2 - row * height / segments).put(0);
				if (normals != null)
					normals.put(0).put(0).put(1);
				if (textureCoords != null)
					textureCoords.put((float) col / segments).put((float) row / segments);
			}
		indices = ByteBuffer.allocateDirect(segments * segments * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int row = 0; row < segments; row++)
			for (int col = 0; col < segments; col++) {
				short topLeft = (short) (row * (segments + 1) + col), bottomLeft = (short) (topLeft + segments + 1);
				indices.put(topLeft).put(bottomLeft).put((short) (topLeft + 1));
				indices.put((short) (topLeft + 1)).put(bottomLeft).put((short) (bottomLeft + 1));
			}
		vertices.position(0);
		indices.position(0);
		if (normals != null)
			normals.position(0);
		if (textureCoords != null)
			textureCoords.position(0);
	}

	private static FloatBuffer floats(int count) {
		return ByteBuffer.allocateDirect(count * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public void loadBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		texture = null;
	}

	public void makeWaves(float height) {
		phase++;
		for (int row = 0; row <= segments; row++)
			for (int col = 0; col <= segments; col++) {
				int i = row * (segments + 1) + col;
				double angle = (col - phase) * WAVE_STEP;
				vertices.put(i * 3 + 2, (float) (height * Math.sin(angle)));
				if (normals != null) {
					float slope = (float) (height * Math.cos(angle) * WAVE_STEP / columnWidth);
					float length = (float) Math.sqrt(slope * slope + 1);
					normals.put(i * 3, -slope / length).put(i * 3 + 2, 1 / length);
				}
			}
	}

	public void draw(GL10 gl) {
		if (bitmap != null && texture == null) {
			texture = new int[1];
			gl.glGenTextures(1, texture, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		gl.glPushMatrix();
		gl.glTranslatef(0, y, z);
		gl.glRotatef(rx, 1, 0, 0);
		gl.glRotatef(rz, 0, 0, 1);
		gl.glScalef(1, sy, 1);
		gl.glColor4f(red, green, blue, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		if (normals != null) {
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		}
		if (texture != null && textureCoords != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoords);
		}
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}
}
