/*
 * Copies the parser's per-corner float lists into direct, native-order FloatBuffers that GL
 * pointer calls can read, and records how many corners there are.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.ya_aba_abdellah_al_hosseinex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * A parsed model: one entry per face corner, in direct, native-order buffers ready for GL.
 */
public class TDModel {
	public final FloatBuffer vertices, textureCoords, normals;
	public final int count;

	TDModel(List<Float> vertices, List<Float> textureCoords, List<Float> normals) {
		this.vertices = buffer(vertices);
		this.textureCoords = buffer(textureCoords);
		this.normals = buffer(normals);
		// count is corners, not triangles: with three floats per corner, 18 floats give 6.
		count = vertices.size() / 3;
	}

	private static FloatBuffer buffer(List<Float> values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.size() * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (float value : values)
			buffer.put(value);
		// Rewinding lets GL read from the first value instead of the end left by the puts.
		buffer.position(0);
		return buffer;
	}
}
