package app.countryinfo2;

public final class ContainerBinding extends AbstractContainerBinding {
    public long dirtyFlags;

    public ContainerBinding(Object component, android.view.View view, android.view.ViewGroup container) {
        super(component, view, container);
    }

    @Override
    public final void e() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        o();
    }

    @Override
    public final boolean m(int id, int fieldId, Object observable) {
        return false;
    }
}
