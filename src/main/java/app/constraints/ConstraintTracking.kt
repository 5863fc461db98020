package app.constraints

import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Returns false if the future was already completed.
 */
private fun SettableFuture<androidx.work.ListenableWorker.Result>.setSucceeded(): Boolean =
    set(androidx.work.ListenableWorker.Result.success())

private fun SettableFuture<androidx.work.ListenableWorker.Result>.setFailed(): Boolean =
    set(androidx.work.ListenableWorker.Result.failure())
