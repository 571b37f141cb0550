package a0;

/** A camera's characteristics, as its properties hold them. */
public interface s_2 {
}
