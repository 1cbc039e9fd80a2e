// Stand-in for the mesh library's SimplePlane, which no registry serves: a Plane3D of 1 x 1 with one segment.
package com.threesixtymongolia.mesh;

public class SimplePlane extends Plane3D {
	public SimplePlane() {
		super(1, 1, 1, true, true);
	}
}
