// Stand-in for ACProgressLite (cc.cloudist.acplibrary): not served here; only what the app calls.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;

    private ACProgressConstant() {
    }
}
