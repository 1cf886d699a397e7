package di.scoping;

import zj.a_2;

/** Provider type accepted by {@link ScopedProvider#create}. */
public interface ProviderBinding extends a_2 {}
