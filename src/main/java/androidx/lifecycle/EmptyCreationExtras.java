/*
 * A single shared instance of creation extras that holds no values.
 */
package androidx.lifecycle;

/** The empty creation extras. */
public final class EmptyCreationExtras extends CreationExtras {
    public static final EmptyCreationExtras INSTANCE = new EmptyCreationExtras();

    private EmptyCreationExtras() {
    }
}
