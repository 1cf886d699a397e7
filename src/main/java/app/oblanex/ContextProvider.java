/*
 * Returns the Context held by a ContextHolder on each get call, and Dagger's provides check throws
 * if that context is null.
 */
package app.oblanex;

import android.content.Context;

import app.playcore.ValueProvider;

public final class ContextProvider implements ValueProvider {
  public final ContextHolder holder;

  public ContextProvider(ContextHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Context get() {
    Context context = holder.context;
    dagger.internal.Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
