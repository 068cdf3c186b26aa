package bo

internal class d_2 : c_2() {
    companion object {
        /**
         * Returns the marker value that signals a suspended coroutine.
         *
         * @return [a_2.COROUTINE_SUSPENDED]
         */
        @JvmStatic
        fun d(): Any {
            // Enum constants are single instances, so identity comparison against this value is
            // enough.
            return a_2.COROUTINE_SUSPENDED
        }
    }
}
