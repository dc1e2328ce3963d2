/*
 * Integer resource identifiers for the base, dark and light card view styles.
 */
package android.support.v7.cardview;

public final class R$style {
    public static final int CardView = 2131361977;
    public static final int CardView_Dark = 2131361978;
    public static final int CardView_Light = 2131361979;
}
