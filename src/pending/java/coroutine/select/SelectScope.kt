/*
 * Lets a clause reach its select: it reads the context, stores a resume result and attempts
 * selection.
 */
package coroutine.select

import execution.ExecutionContext

interface SelectScope<R> {

    public fun getContext(): ExecutionContext
    public fun completeResume(internalResult: Any?)
    public fun trySelectClause(clauseObject: Any, result: Any?): Boolean
}
