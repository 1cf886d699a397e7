package app.coroutines;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandler.Key;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Below API 28, passes exceptions to the thread's uncaught exception pre-handler,
 * which is looked up once via reflection and cached.
 */
public final class ThreadPreHandlerExceptionHandler extends AbstractCoroutineContextElement
	implements CoroutineExceptionHandler {
	// Holds this until the lookup ran, afterwards the found method or null
	private volatile Object _preHandler = this;

	public ThreadPreHandlerExceptionHandler() {
		super(Key.INSTANCE);
	}

	@Override
	public void handleException(CoroutineContext context, Throwable exception) {
		// On API 28 and above this handler does nothing.
		if (Build.VERSION.SDK_INT >= 28) {
			return;
		}
		Method method = preHandlerMethod();
		// The method is static, so invoke takes no receiver; a null method passes null, which
		// notifyHandler ignores.
		Object preHandler = null;
		if (method != null) {
			try {
				preHandler = method.invoke(null);
			} catch (IllegalAccessException | InvocationTargetException e) {
				// A failed call is treated as no pre-handler.
			}
		}
		notifyHandler(preHandler, Thread.currentThread(), exception);
	}

	/**
	 * The lookup runs once; a failed one is cached as null and never retried. Concurrent first
	 * calls may both look up but store the same result.
	 */
	private Method preHandlerMethod() {
		Object preHandler = _preHandler;
		if (preHandler != this) {
			return (Method) preHandler;
		}
		Method method;
		try {
			method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
			// invoke(null) needs a static method, so a non-public or instance method is treated as
			// absent.
			if (!Modifier.isPublic(method.getModifiers())
				|| !Modifier.isStatic(method.getModifiers())
			) {
				method = null;
			}
		} catch (Throwable e) {
			method = null;
		}
		_preHandler = method;
		return method;
	}

	private void notifyHandler(Object obj, Thread t, Throwable exception) {
		// Without a pre-handler the exception is not passed on from here.
		if (obj instanceof Thread.UncaughtExceptionHandler) {
			((Thread.UncaughtExceptionHandler) obj).uncaughtException(t, exception);
		}
	}
}
