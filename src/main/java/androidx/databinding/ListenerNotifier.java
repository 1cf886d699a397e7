/*
 * Passes a property change from an ObservableBase to the binding behind a WeakListener. If the
 * binding has been collected, a() is called on the holder. Otherwise, when y is unset, m receives
 * the holder's b, the property id and the observable, and o runs if m returns true. isRecord
 * answers false for every class, and the three record accessors throw
 * UnsupportedOperationException.
 */
package androidx.databinding;

import support.CallbackNotifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ListenerNotifier extends CallbackNotifier {

    @Override
    public void notifyCallback(int propertyId, Object listenerObject, Object observableObject) {
        WeakListener registry = (WeakListener)listenerObject;
        observableObject = (ObservableBase)observableObject;
        q_2 ref = registry.weakReference;
        ViewDataBinding binding = (ViewDataBinding) ref.get();
        if(binding == null) {
            ref.a();
        }

        // A notification whose sender is not the very object held in the holder's c is ignored.
        if(binding != null && (ObservableBase)ref.c == observableObject) {
            if(!binding.y) {
                if(binding.m(ref.b, propertyId, observableObject)) {
                    binding.o();
                }
            }
        }
    }

    @Override
    public boolean isRecord(Class cls) {
        return false;
    }

    @Override
    public Method getRecordAccessor(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public Constructor getRecordConstructor(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public String[] getRecordComponentNames(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }
}
