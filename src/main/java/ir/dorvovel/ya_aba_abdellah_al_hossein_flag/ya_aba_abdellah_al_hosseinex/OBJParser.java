/*
 * Reads a Wavefront OBJ file from the app's assets and flattens it into per-corner float lists for
 * a TDModel. Position, texture and normal records are collected in file order. Each face line is
 * fanned into triangles, and every corner copies its looked-up values, so a vertex shared by
 * several faces is stored once per use. A face can only refer to records that come before it in
 * the file.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.ya_aba_abdellah_al_hosseinex;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OBJParser {
	Context context;

	public OBJParser(Context context) {
		this.context = context;
	}

	/**
	 * Parses a Wavefront OBJ asset into triangles ready for GL, or returns null when it can't be read.
	 */
	public TDModel parseOBJ(String name, boolean readTexture, boolean readNormals, boolean flipV) {
		ArrayList<float[]> v = new ArrayList<float[]>(), vt = new ArrayList<float[]>(), vn = new ArrayList<float[]>();
		ArrayList<Float> vertices = new ArrayList<Float>(), textureCoords = new ArrayList<Float>(), normals = new ArrayList<Float>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// A blank line trims to a single empty part and matches no tag.
					String[] parts = line.trim().split("\\s+");
					if (parts[0].equals("v"))
						v.add(floats(parts));
					else if (parts[0].equals("vt"))
						vt.add(floats(parts));
					else if (parts[0].equals("vn"))
						vn.add(floats(parts));
					else if (parts[0].equals("f"))
						for (int i = 2; i + 1 < parts.length; i++)
							for (String corner : new String[] { parts[1], parts[i], parts[i + 1] }) {
								// Fanning around parts[1] turns a quad 1 2 3 4 into the triangles
								// (1,2,3) and (1,3,4). OBJ indices start at 1, hence the -1.
								String[] index = corner.split("/");
								add(vertices, v.get(Integer.parseInt(index[0]) - 1), 3);
								if (readTexture) {
									float[] uv = vt.get(Integer.parseInt(index[1]) - 1);
									textureCoords.add(uv[0]);
									// With flipV, a stored v of 0.25 becomes 0.75.
									textureCoords.add(flipV ? 1 - uv[1] : uv[1]);
								}
								if (readNormals)
									add(normals, vn.get(Integer.parseInt(index[2]) - 1), 3);
							}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("OBJParser", "unable to read " + name, e);
			return null;
		}
		return new TDModel(vertices, textureCoords, normals);
	}

	private static float[] floats(String[] parts) {
		float[] values = new float[parts.length - 1];
		for (int i = 0; i < values.length; i++)
			values[i] = Float.parseFloat(parts[i + 1]);
		return values;
	}

	/**
	 * Only the first count values are copied, so a v line with four values still gives three
	 * floats.
	 */
	private static void add(ArrayList<Float> to, float[] values, int count) {
		for (int i = 0; i < count; i++)
			to.add(values[i]);
	}
}
