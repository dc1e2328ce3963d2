package android.support.v7.recyclerview;

/** Only so javac can resolve the outer class named in the library classes' InnerClasses attributes. */
public final class R {
    private R() {}
}
