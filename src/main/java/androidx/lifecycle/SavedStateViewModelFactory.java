package androidx.lifecycle;

/**
 * Saved-state factory: creates models by their no-argument constructor and, with a lifecycle,
 * gives each a saved state registered under its store key.
 */
public final class SavedStateViewModelFactory implements ViewModelFactory {
    public final Lifecycle lifecycle;

    public final SavedStateRegistry registry;

    public SavedStateViewModelFactory(Lifecycle lifecycle, SavedStateRegistry registry) {
        this.lifecycle = lifecycle;
        this.registry = registry;
    }

    @Override
    public ViewModel create(Class cls) {
        try {
            return (ViewModel) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    @Override
    public ViewModel create(Class cls, MutableCreationExtras extras) {
        ViewModel model = create(cls);
        if (lifecycle != null) {
            model.savedState = new SavedStateController((String) extras.values.get(ViewModelKey.INSTANCE));
            SavedStateController.attach(model, registry, lifecycle);
        }
        return model;
    }
}
