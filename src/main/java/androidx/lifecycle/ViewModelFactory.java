package androidx.lifecycle;

/** Creates view models, with or without the creation extras. */
public interface ViewModelFactory {
    ViewModel create(Class cls);

    ViewModel create(Class cls, MutableCreationExtras extras);
}
