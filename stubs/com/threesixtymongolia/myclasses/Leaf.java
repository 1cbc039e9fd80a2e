// Stand-in for the library's Leaf, which no registry serves: only named as a field's type.
package com.threesixtymongolia.myclasses;

public class Leaf {
}
