// Stand-in for the ad client's NoProguard (the ad network is not rebuilt): an empty marker interface.
package ir.talriza;

public interface NoProguard {
}
