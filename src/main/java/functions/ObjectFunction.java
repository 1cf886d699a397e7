package functions;

import io.reactivex.rxjava3.functions.Function;

/**
 * The untyped RxJava mapper that one class stands in for several mappers through: apply switches
 * on the index the instance was made with.
 */
public interface ObjectFunction extends Function<Object, Object> {
}
