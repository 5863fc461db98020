/*
 * Builds a prefixed log tag and two helpers that complete a settable worker-result future with
 * success or failure, returning the boolean from set.
 */
package app.constraints

import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

private fun SettableFuture<ListenableWorker.Result>.setSucceeded(): Boolean =
    set(ListenableWorker.Result.success())

private fun SettableFuture<ListenableWorker.Result>.setFailed(): Boolean =
    set(ListenableWorker.Result.failure())
