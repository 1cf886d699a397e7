/*
 * Maps lowercase function names to the classes that implement them, in a static table built once
 * when the class loads. Lookups are case-sensitive and an unknown name yields null. Both "length"
 * and "size" map to LengthFunction.
 */
package app.expression;

import app.collection.AppendFunction;
import app.numeric.AvgFunction;
import app.numeric.MaxFunction;
import app.numeric.MinFunction;
import app.numeric.StdDevFunction;
import app.numeric.SumFunction;
import app.sequence.ConcatFunction;
import app.sequence.LengthFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class FunctionRegistry {

    public static final Map functions;

    static {
        HashMap map = new HashMap();
        map.put("avg", AvgFunction.class);
        map.put("stddev", StdDevFunction.class);
        map.put("sum", SumFunction.class);
        map.put("min", MinFunction.class);
        map.put("max", MaxFunction.class);
        map.put("concat", ConcatFunction.class);
        map.put("length", LengthFunction.class);
        map.put("size", LengthFunction.class);
        map.put("append", AppendFunction.class);
        // The wrapper makes put or remove through functions throw UnsupportedOperationException,
        // and the HashMap is not kept anywhere else.
        functions = Collections.unmodifiableMap(map);
    }
}
