/*
 * Integer resource identifiers for four list-layout attributes; spanCount sits numerically between
 * layoutManager and reverseLayout.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130772088;
    public static final int reverseLayout = 2130772090;
    public static final int spanCount = 2130772089;
    public static final int stackFromEnd = 2130772091;
}
