package androidx.lifecycle;

/** Owns a model store, its default factory and creation extras. */
public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();

    ViewModelFactory getDefaultViewModelProviderFactory();

    CreationExtras getDefaultViewModelCreationExtras();
}
