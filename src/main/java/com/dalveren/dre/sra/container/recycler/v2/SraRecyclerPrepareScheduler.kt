/*
 * Coordinates background preparation of cells keyed by CellPrepareToken, so that each Entry's work
 * runs at most once, whether it is started by a prefetch or by a caller that blocks for the
 * result. Each Entry moves through State under a single lock. prefetch queues it on the injected
 * submit function or on the shared prepare dispatcher. runOrAwait either runs it inline or waits
 * on its latch. execute claims it, runs the work outside the lock and publishes the result to
 * observers. invalidate and close cancel entries and run dispose either immediately or after a
 * running work returns.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException

/**
 * When submit is given it replaces the shared dispatcher, and a false return counts as a
 * rejection.
 */
internal class SraRecyclerPrepareScheduler(private val submit: ((() -> Unit) -> Boolean)? = null) {

    enum class State { DEFERRED, QUEUED, RUNNING, READY, CONSUMED, FAILED, CANCELLED }

    companion object {
        private fun ignoreResult(ignored: Result<DrePrepareResult>) = Unit
        /**
         * Work for entries that invalidate creates. error throws IllegalStateException, but
         * execute never claims these entries because they start out CANCELLED.
         */
        private fun invalidatedEntryResult(): DrePrepareResult = error("invalidated entry")
    }

    /**
     * The work is set to null once it is claimed, rejected or cancelled. Observers are called at
     * most once and then cleared.
     */
    class Entry(var work: (() -> DrePrepareResult)?) {
        var state: State = State.DEFERRED
        var result: Result<DrePrepareResult>? = null
        var dispose: (() -> Unit)? = null
        var ticket: SraRecyclerPrepareDispatcher.Ticket? = null
        /**
         * Released once the result is final, or when invalidation removes the entry, so a
         * runOrAwait waiter is not left blocked on a cancelled entry.
         */
        val done = CountDownLatch(1)
        val observers = ArrayList<(Result<DrePrepareResult>) -> Unit>()
    }

    private val lock = Any()
    private val entries = HashMap<CellPrepareToken, Entry>()
    private var closed = false

    fun prefetch(
        token: CellPrepareToken,
        work: () -> DrePrepareResult,
        priority: PreparePriority = PreparePriority.P2,
        observer: (Result<DrePrepareResult>) -> Unit = ::ignoreResult,
    ): Boolean {
        // Returns true when a result already exists (the observer is called at once), when the
        // entry is already queued or running (the observer is attached), or when submission is
        // accepted. Returns false when closed, cancelled or rejected. An existing entry keeps its
        // own work, and the given work is ignored.
        var completed: Result<DrePrepareResult>? = null
        var shouldQueue = false
        val entry = synchronized(lock) {
            if (closed) return false
            val current = entries.getOrPut(token) { Entry(work) }
            if (current.state == State.CANCELLED) return false
            completed = current.result
            if (completed == null) {
                current.observers += observer
                // Only the move from DEFERRED to QUEUED submits, so concurrent prefetches for one
                // token submit once and the rest only add observers.
                shouldQueue = current.state == State.DEFERRED
                if (shouldQueue) current.state = State.QUEUED
            }
            current
        }
        completed?.let {
            observer(it)
            return true
        }
        if (!shouldQueue) {
            // The ticket may still be null while another prefetch is submitting, and then the
            // promotion is skipped.
            entry.ticket?.promote(priority)
            return true
        }
        // With submit, accepted is its boolean. Otherwise it is accepted when the dispatcher
        // returns a non-null ticket.
        val accepted = submit?.invoke { execute(token, entry) } ?: (SraRecyclerWorkerExecutor.prepareDispatcher.submit(
            recyclerInstanceId = token.work.recyclerInstanceId,
            priority = priority,
            onRejected = { cause ->
                val failure = Result.failure<DrePrepareResult>(cause)
                val observers = synchronized(lock) {
                    // A rejection that arrives after execute claimed the entry, or after
                    // invalidate, is ignored.
                    if (entry.state != State.QUEUED) return@synchronized emptyList()
                    entry.state = State.FAILED
                    entry.work = null
                    entry.result = failure
                    entry.done.countDown()
                    entry.observers.toList().also { entry.observers.clear() }
                }
                observers.forEach { runCatching { it(failure) } }
            },
            block = { execute(token, entry) },
        ).also { submitted ->
            synchronized(lock) {
                entry.ticket = submitted
                // If execute or invalidate ran before the ticket was stored, they saw a null
                // ticket, so the ticket is cancelled here instead.
                if (entry.state != State.QUEUED) submitted?.cancel()
            }
        } != null)
        if (accepted) return true
        val rejected = synchronized(lock) {
            // The state already moved on, for example because the work ran inline, so this counts
            // as accepted.
            if (entry.state != State.QUEUED) return true
            // Unlike onRejected, the work is kept and the state is reset to DEFERRED, so a later
            // prefetch or runOrAwait can still run it. Only the observers are failed.
            entry.state = State.DEFERRED
            entry.observers.toList().also { entry.observers.clear() }
        }
        val failure = Result.failure<DrePrepareResult>(RejectedExecutionException("background quota"))
        rejected.forEach { runCatching { it(failure) } }
        return false
    }

    /**
     * Does nothing when there is no entry or no ticket yet.
     */
    fun promote(token: CellPrepareToken, priority: PreparePriority) {
        synchronized(lock) { entries[token]?.ticket }?.promote(priority)
    }

    /**
     * A DEFERRED or QUEUED entry runs on the calling thread, and its queued ticket is cancelled.
     * If another thread is running it, await blocks until done. A success whose state ended up
     * FAILED is still returned. A thrown work or a cancellation rethrows its exception.
     */
    fun runOrAwait(token: CellPrepareToken, work: () -> DrePrepareResult): DrePrepareResult {
        val entry = synchronized(lock) {
            if (closed) throw IllegalStateException("prepare scheduler is closed")
            entries.getOrPut(token) { Entry(work) }
        }
        execute(token, entry)
        entry.done.await()
        return synchronized(lock) { requireNotNull(entry.result) }.getOrThrow()
    }

    fun state(token: CellPrepareToken): State? = synchronized(lock) { entries[token]?.state }

    fun tokens(): Set<CellPrepareToken> = synchronized(lock) { entries.keys.toSet() }

    /**
     * Only READY becomes CONSUMED, and every other state is left unchanged.
     */
    fun consumed(token: CellPrepareToken) = synchronized(lock) {
        entries[token]?.takeIf { it.state == State.READY }?.state = State.CONSUMED
    }

    fun evicted(token: CellPrepareToken) {
        synchronized(lock) {
            // Only finished entries are dropped. remove(token, it) leaves the map alone if the
            // token now maps to another entry.
            entries[token]?.takeIf {
                it.state == State.READY || it.state == State.CONSUMED || it.state == State.FAILED
            }?.let { entries.remove(token, it) }
        }
    }

    fun invalidate(token: CellPrepareToken, dispose: () -> Unit) {
        val notify: List<(Result<DrePrepareResult>) -> Unit>
        val immediate = synchronized(lock) {
            // An entry is created even when none exists, so a concurrent prefetch during dispose
            // sees CANCELLED and returns false.
            val entry = entries.getOrPut(token) { Entry { invalidatedEntryResult() } }
            // A repeated invalidate returns here, and its dispose is not called.
            if (entry.state == State.CANCELLED) return
            // Read before the state is overwritten. A running entry defers dispose and
            // notification to execute.
            val running = entry.state == State.RUNNING
            entry.state = State.CANCELLED
            entry.ticket?.cancel()
            entry.work = null
            entry.dispose = dispose
            if (!running) {
                val failure = Result.failure<DrePrepareResult>(CancellationException("prepare invalidated"))
                entry.result = failure
                notify = entry.observers.toList()
                entry.observers.clear()
                true
            } else {
                notify = emptyList()
                false
            }
        }
        if (immediate) {
            try {
                dispose()
            } finally {
                // In finally, so the entry is removed and waiters are released even if dispose
                // throws. The observers are notified after that.
                synchronized(lock) { entries.remove(token)?.done?.countDown() }
                val failure = Result.failure<DrePrepareResult>(CancellationException("prepare invalidated"))
                notify.forEach { it(failure) }
            }
        }
    }

    fun close(onClose: (CellPrepareToken) -> Unit) {
        // Set first so that new prefetch and runOrAwait calls are refused. Tokens that are already
        // CANCELLED get no onClose.
        synchronized(lock) { closed = true }
        tokens().forEach { token -> invalidate(token) { onClose(token) } }
    }

    private fun execute(token: CellPrepareToken, entry: Entry) {
        val work: () -> DrePrepareResult
        synchronized(lock) {
            // The identity check rejects an entry that was removed or replaced. The state check
            // lets only one of the dispatcher block and runOrAwait run the work.
            if (entries[token] !== entry || entry.state !in setOf(State.DEFERRED, State.QUEUED)) return
            entry.state = State.RUNNING
            entry.ticket?.cancel()
            work = requireNotNull(entry.work)
            entry.work = null
        }
        // runCatching turns a thrown work into a failure, so the latch and the observers are still
        // handled.
        val nextResult = runCatching(work)
        val disposeAfterCompletion: (() -> Unit)?
        val completionObservers: List<(Result<DrePrepareResult>) -> Unit>
        synchronized(lock) {
            if (entry.state == State.CANCELLED) {
                // Do not expose or retain an invalidated prepare result.
                disposeAfterCompletion = entry.dispose
            } else {
                disposeAfterCompletion = null
                entry.result = nextResult
                // A success with preparedRootAvailable false is stored but marked FAILED, so
                // consumed ignores it and evicted can drop it.
                entry.state = if (nextResult.getOrNull()?.preparedRootAvailable == true) {
                    State.READY
                } else {
                    State.FAILED
                }
                entry.done.countDown()
            }
        }
        // The deferred dispose from invalidate runs outside the lock, and its exceptions are
        // swallowed.
        disposeAfterCompletion?.let { dispose -> runCatching(dispose) }
        synchronized(lock) {
            if (disposeAfterCompletion != null) {
                // Observers of a cancelled run receive this CancellationException and never see
                // the work's result.
                entry.result = Result.failure(CancellationException("prepare invalidated"))
                entries.remove(token, entry)
                entry.done.countDown()
            }
            completionObservers = entry.observers.toList()
            entry.observers.clear()
        }
        // Observer exceptions are swallowed so that one failing observer does not stop the others.
        completionObservers.forEach { observer -> runCatching { observer(requireNotNull(entry.result)) } }
    }
}
