package async

object InitializerChain {

    @JvmStatic
    fun chain(initializers: List<() -> zi.a_2>): zi.a_2 {
        return when {
            initializers.isNotEmpty() -> {
                var source: zi.a_2? = null
                initializers.forEachIndexed { index, initializer ->
                    if (index == 0) {
                        source = initializer()
                    } else {
                        source = source!!.a(ij.h_2({ initializer() }, 0))
                    }
                }
                source!!
            }
            else -> ij.k_2.c
        }
    }
}
