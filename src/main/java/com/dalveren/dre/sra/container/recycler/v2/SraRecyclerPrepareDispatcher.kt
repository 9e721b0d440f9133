/*
 * Queues prepare actions by priority and owner and hands them to execute while fewer than workers
 * are running. Work at any priority other than W0 also needs a free background slot and
 * backgroundAllowed to return true. Every submit, cancel, promote and finished action calls drain,
 * which admits as many tickets as the limits allow.
 */
package com.dalveren.dre.sra.container.recycler.v2

import java.util.ArrayDeque

/**
 * Admission gate that runs prepare actions on a bounded number of workers, taking the highest
 * priority first and keeping per-owner submission order.
 */
class SraRecyclerPrepareDispatcher(
  private val execute: ((() -> Unit) -> Unit),
  private val backgroundAllowed: () -> Boolean = { true },
  private val capacity: Int = 256,
  private val workers: Int = 6,
  private val backgroundWorkers: Int = 2,
) {

  inner class Ticket(
    val owner: Long,
    var priority: PreparePriority,
    var action: (() -> Unit)?,
    val onRejected: (Throwable) -> Unit,
  ) {
    var admitted: Boolean = false

    fun cancel() {
      synchronized(lock) {
        if (!admitted) {
          remove(this)
          action = null
        }
      }
      drain()
    }

    fun promote(priority: PreparePriority) {
      synchronized(lock) {
        // Only a waiting ticket can move, and only toward an earlier enum entry, which drain
        // serves first.
        if (admitted || action == null || priority >= this.priority) return@synchronized
        remove(this)
        this.priority = priority
        enqueue(this)
      }
      drain()
    }
  }

  private val lock = Any()
  // Each priority holds per-owner FIFO queues, and owners within a priority are kept in insertion
  // order.
  private val queues = PreparePriority.entries.associateWithTo(linkedMapOf<PreparePriority, LinkedHashMap<Long, ArrayDeque<Ticket>>>()) {
    linkedMapOf()
  }
  private var pending = 0
  private var active = 0
  private var background = 0

  fun submit(
    owner: Long,
    priority: PreparePriority,
    onRejected: (Throwable) -> Unit = {},
    action: () -> Unit,
  ): Ticket? {
    val ticket = synchronized(lock) {
      // When the queue is full, submit rejects by returning null instead of throwing.
      if (pending >= capacity) return null
      val created = Ticket(owner, priority, action, onRejected)
      enqueue(created)
      created
    }
    drain()
    return ticket
  }

  fun drain() {
    while (true) {
      val ticket = synchronized(lock) {
        if (active >= workers) return
        val priority = PreparePriority.entries.firstOrNull { p ->
          queues[p].orEmpty().isNotEmpty() && (p == PreparePriority.W0 || background < backgroundWorkers && backgroundAllowed())
        } ?: return
        val bucket = queues[priority]!!
        // Taking the first owner out and putting it back only while it still has work moves it to
        // the back, so owners take turns within a priority.
        val owner = bucket.keys.first()
        val ownerQueue = bucket.remove(owner)!!
        val selected = ownerQueue.removeFirst()
        if (ownerQueue.isNotEmpty()) bucket[owner] = ownerQueue
        pending--
        selected.admitted = true
        active++
        if (priority != PreparePriority.W0) background++
        selected
      }
      // The action is cleared so the ticket no longer holds it once it has been handed off.
      val action = ticket.action
      ticket.action = null
      try {
        execute {
          try {
            action?.invoke()
          } finally {
            exited(ticket)
          }
        }
      } catch (t: Throwable) {
        try {
          ticket.onRejected(t)
        } finally {
          exited(ticket)
        }
      }
    }
  }

  private fun enqueue(ticket: Ticket) {
    queues[ticket.priority]!!.getOrPut(ticket.owner) { ArrayDeque() }.addLast(ticket)
    pending++
  }

  private fun remove(ticket: Ticket) {
    val bucket = queues[ticket.priority]!!
    val ownerQueue = bucket[ticket.owner] ?: return
    if (ownerQueue.remove(ticket)) pending--
    if (ownerQueue.isEmpty()) bucket.remove(ticket.owner)
  }

  private fun exited(ticket: Ticket) {
    synchronized(lock) {
      active--
      if (ticket.priority != PreparePriority.W0) background--
    }
    drain()
  }
}
