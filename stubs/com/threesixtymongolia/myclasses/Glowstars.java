// Stand-in for the library's Glowstars, which no registry serves: only named as a field's type.
package com.threesixtymongolia.myclasses;

public class Glowstars {
}
