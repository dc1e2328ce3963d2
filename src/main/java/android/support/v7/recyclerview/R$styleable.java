/*
 * Each int constant is the index of its attribute within the RecyclerView array.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int[] RecyclerView;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;

    static {
        // Values are ascending; indexes 1 to 4 equal R$attr's layoutManager, spanCount,
        // reverseLayout and stackFromEnd.
        RecyclerView = new int[]{16842948, 2130772088, 2130772089, 2130772090, 2130772091};
    }
}
