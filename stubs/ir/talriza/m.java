// Stand-in for the ad client's string helper m (the ad network is not rebuilt).
package ir.talriza;

class m {
    static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
