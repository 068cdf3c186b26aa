/*
 * Holds three executors for disk work, network work and main-thread delivery. The no-argument
 * constructor builds one disk thread, a pool of three network threads and a main-looper poster.
 */
package com.valmemex.networkservices.models

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors(
    private val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor) {

    fun diskIO(): Executor {
        return diskIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    fun networkIO(): Executor {
        return networkIO
    }

    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        AppExecutors.MainThreadExecutor()
    )

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        // Posts to the main looper, so the command runs later on the main thread even when called
        // from that thread.
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }


}
