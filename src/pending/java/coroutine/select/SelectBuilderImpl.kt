/*
 * Decides which of several clauses wins a select through one atomically updated state field.
 * Before a waiter exists, clauses that try to select are appended to a list held in the state.
 * Once the state holds a waiting LiIqNflvRa_2, the first clause to swap in its ClauseData stores
 * its result and resumes the waiter. Later attempts are rejected. sb9LTGzz5l cancels the select,
 * disposes every clause and drops the clause list.
 */
package coroutine.select

import app.functions.Function3
import execution.ExecutionContext
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.LiIqNflvRa_2
import kotlinx.coroutines.dIBZGkNH92_2
import kotlinx.coroutines.internal.sfxJMuxQmy_2
import kotlinx.coroutines.j22ctQPpMT_2
import kotlinx.coroutines.tor0K9s4nm_2
import kotlin.Unit

open class SelectBuilderImpl<R>(
    private val context: ExecutionContext
) : j22ctQPpMT_2, SelectScope<R>, dIBZGkNH92_2 {
    override fun getContext(): ExecutionContext = context

    /**
     * While this is null, findClause returns null and trySelect rereads the state on another loop
     * pass.
     */
    private var clauses: List<ClauseData>? = null

    /**
     * Holds the resumed-state marker until a winning clause stores its result, and is reset to it
     * when a resume fails or on cancel.
     */
    private var result: Any? = OtaStateListener.resumedState()

    // Accessed through stateUpdater, which looks the field up by this name
    @Volatile
    private var `state$volatile`: Any? = OtaStateListener.initialState()

    override fun jQHDAdZvTR(segment: sfxJMuxQmy_2<*>, index: Int) {
        this.segment = segment
        this.segmentIndex = index
    }

    private var segment: Any? = null
    private var segmentIndex = 0

    // 0: the waiting continuation was resumed with this clause, 1: the clause was queued for registration,
    // 2: cancelled, 3: another clause was already selected
    private fun trySelect(clauseObject: Any, internalResult: Any?): Int {
        // Each failed compareAndSet rereads the state and tries again, so concurrent callers never
        // overwrite each other's change.
        while (true) { // lock-free loop on state
            val state = stateUpdater.get(this)
            when {
                state is LiIqNflvRa_2<*> -> {
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellation = clause.createOnCancellation(this, internalResult)
                    // Only one swap away from the waiting state can succeed, which makes this
                    // clause the single winner.
                    if (stateUpdater.compareAndSet(this, state, clause)) {
                        result = internalResult
                        if (OtaStateListener.tryResumeSelect(state, onCancellation)) {
                            return 0
                        }
                        // A failed resume restores the marker and reports code 2, the same as
                        // cancellation.
                        result = OtaStateListener.resumedState()
                        return 2
                    }
                }

                // Both undecided and a stored ClauseData mean some clause has already won.
                state == OtaStateListener.undecidedState() || state is SelectBuilderImpl<*>.ClauseData -> return 3

                state == OtaStateListener.cancelledState() -> return 2

                state == OtaStateListener.initialState() -> { // add a clause
                    if (stateUpdater.compareAndSet(this, state, listOf(clauseObject)))
                        return 1
                }

                state is List<*> -> {
                    // The list is copied rather than changed in place, e.g. [a] becomes [a, b], so
                    // a reader holding the old list sees no change.
                    if (stateUpdater.compareAndSet(this, state, state + clauseObject))
                        return 1
                }

                else -> error("Unexpected state: $state")
            }
        }
    }

    private fun findClause(clauseObject: Any): ClauseData? {
        val clauses = clauses ?: return null
        val clause = clauses.find { it.clauseObject === clauseObject }
        // A registered waiter with an unknown clause object makes error throw
        // IllegalStateException.
        return clause ?: error("Clause with object $clauseObject is not found")
    }

    override fun completeResume(internalResult: Any?) {
        result = internalResult
    }

    override fun trySelectClause(clauseObject: Any, result: Any?): Boolean {
        // Only an actual resume (code 0) counts as success, and a queued clause returns false.
        return trySelect(clauseObject, result) == 0
    }

    override fun sb9LTGzz5l(cause: Throwable?) {
        while (true) {
            val state = stateUpdater.get(this)
            if (state === OtaStateListener.undecidedState()) return // already completed
            // Any other state, including a list or a chosen ClauseData, is replaced by the
            // cancelled marker.
            if (stateUpdater.compareAndSet(this, state, OtaStateListener.cancelledState())) break
        }
        val clauses = clauses ?: return
        clauses.forEach { it.dispose() }
        result = OtaStateListener.resumedState()
        this.clauses = null
    }

    /**
     * Per-clause data: the clause object, its registration, its slot index and an optional builder
     * for the cancellation handler.
     */
    inner class ClauseData {
        @JvmField var clauseObject: Any? = null

        // Segment or disposable handle released when the clause is dropped
        @JvmField var registration: Any? = null

        @JvmField var onCancellationConstructor: Function3<SelectScope<*>, Any?, Any?, Function3<Throwable, Any?, ExecutionContext, Unit>>? = null
        @JvmField var index = 0

        private var param: Any? = null

        fun createOnCancellation(select: SelectScope<*>, internalResult: Any?): Function3<Throwable, Any?, ExecutionContext, Unit>? {
            // Without a constructor the clause has no cancellation handler.
            val constructor = onCancellationConstructor ?: return null
            return constructor.invoke(select, param, internalResult)
        }

        fun dispose() {
            // Segment registrations are released through e9BbOOmum6 with the clause index,
            // tor0K9s4nm_2 handles are disposed, and any other value, including null, is ignored.
            registration.let { reg ->
                when (reg) {
                    is sfxJMuxQmy_2<*> -> reg.e9BbOOmum6(index, null, this@SelectBuilderImpl.getContext())
                    is tor0K9s4nm_2 -> {
                        reg.dispose()
                    }
                }
            }
        }
    }

    fun selectResult(clauseObject: Any, result: Any?): SelectResult {
        // The integer code from trySelect is mapped to a SelectResult by
        // OtaStateListener.toSelectResult.
        return OtaStateListener.toSelectResult(trySelect(clauseObject, result))
    }

    companion object {
        /**
         * newUpdater throws at class initialization if no volatile field with this exact name and
         * type exists.
         */
        private val stateUpdater: AtomicReferenceFieldUpdater<SelectBuilderImpl<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(SelectBuilderImpl::class.java, Any::class.java, "state\$volatile")

    }
}
