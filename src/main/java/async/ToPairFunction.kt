/*
 * A reusable function object that pairs its two arguments, with one shared untyped instance.
 */
package async

class ToPairFunction<A,B>
(): (A,B)->Pair<A,B> {

    companion object {
        @JvmStatic
        val PAIR_FUNCTION = ToPairFunction<Any,Any>()
    }

    override fun invoke(source1:A,source2:B):Pair<A,B> = Pair(source1,source2)

}
