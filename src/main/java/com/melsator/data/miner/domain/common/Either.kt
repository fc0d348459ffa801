package com.melsator.data.miner.domain.common

sealed class Either<out L, out R> {
    /** * Represents the left side of [Either] class which by convention is a "Failure". */
    data class FailureResponse<out L>(val a: L) : Either<L, Nothing>()
    /** * Represents the right side of [Either] class which by convention is a "Success". */
    data class SuccessResponse<out R>(val b: R) : Either<Nothing, R>()
    /**
     * Exactly one of isSuccess and isFailure is true, since the sealed class has only these two
     * subclasses.
     */
    val isSuccess get() = this is SuccessResponse<R>
    val isFailure get() = this is FailureResponse<L>
    /**
     * Ignores the receiver and builds a new failure, so any Either instance works as a factory.
     */
    fun <L> left(a: L) = FailureResponse(a)
    fun <R> right(b: R) = SuccessResponse(b)
    /**
     * Runs exactly one of the two callbacks and returns its result typed as Any.
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any = when (this) {
        is FailureResponse -> fnL(a)
        is SuccessResponse -> fnR(b)
    }
}
/**
 * Composes left to right, so f.c(g)(x) equals g(f(x)).
 */
fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C = { f(this(it)) }
/**
 * A failure passes through unchanged and fn is never called, so the first failure in a chain wins.
 */
fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
        when (this) {
            is Either.FailureResponse -> Either.FailureResponse(a)
            is Either.SuccessResponse -> fn(b)
        }
/**
 * Wraps fn's result in SuccessResponse, so map cannot turn a success into a failure.
 */
fun <T, L, R> Either<L, R>.map(fn: (R) -> (T)): Either<L, T> = this.flatMap(fn.c(::right))
