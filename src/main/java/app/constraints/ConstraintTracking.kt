package app.constraints

import androidx.work.impl.utils.futures.SettableFuture
import logging.Logger

internal val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Returns false if the future was already completed.
 */
private fun SettableFuture<androidx.work.c_2.a_2>.setSucceeded(): Boolean =
    set(androidx.work.c_2.a_2.a())

private fun SettableFuture<androidx.work.c_2.a_2>.setFailed(): Boolean =
    set(androidx.work.c_2.a_2.b())
