/*
 * Runs one small job picked by the integer kind given at construction, casting the stored target
 * to the type that job needs. The general constructors take the kind from the caller. The three
 * typed constructors fix it at 3, 16 or 18 and choose whether the launcher or the task becomes the
 * target. Several jobs schedule this same instance again: they resubmit it to an executor, post it
 * on a view or handler, or wrap it in a kind 12 dispatcher. The target must therefore stay usable
 * between runs. Kind 6 also calls collectInvalidatedTableIds, which reads the same target.
 */
package app.runner

import A3.D_2
import A3.n_2
import A3.s_2
import Y3.O_2
import Y3.U_2
import Y3.a0_2
import Y3.e1_2
import Y3.f1_2
import Y3.i1_2
import Y3.j0_2
import Y3.j1_2
import Y3.k0_2
import Y3.m1_2
import Y3.r1_2
import Y3.z1_2

import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils

import androidx.viewpager.widget.ViewPager
import androidx.work.Worker

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace

import f.G_2

import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class TaskDispatcher : Runnable {
    val kind: Int
    /**
     * Read afresh on every run. If its runtime type does not match what the current kind casts to,
     * run fails with ClassCastException. Any kind outside 0 to 28 falls to the last branch, which
     * expects a G_2.
     */
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the task is kept. The launcher argument is not stored.
     */
    constructor(launcher: n_2, task: A1.h_2?) {
        kind = 3
        target = task
    }

    /**
     * The Boolean is ignored. Kind 16 only needs the launcher, whose field a is used in run.
     */
    constructor(launcher: U_2, task: Boolean) {
        kind = 16
        target = launcher
    }

    /**
     * The H3.b_2 argument is ignored. Kind 18 reads everything it needs from the launcher.
     */
    constructor(launcher: r1_2, task: H3.b_2?) {
        kind = 18
        target = launcher
    }

    /**
     * Each branch handles exactly one kind. Branches that return early skip only the rest of that
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> (target as s_2).g()
            1 -> {
                // The target is unwrapped twice: its v field must hold an s_2 whose d field
                // supplies the object that receives the message.
                val client = ((target as R1.c_2).v as s_2).d
                // The message text is built from the runtime class name of that object.
                client.c("" + client.javaClass.name + " disconnecting because it was signed out.")
            }
            2 -> (target as D_2).j!!.i(y3.b_2(4))
            3 -> throw NullPointerException()
            4 -> {
                // The queue object doubles as the lock. Each task is taken under that lock, but it
                // runs outside it, so other threads can enqueue while it runs.
                val queue = target as D8.c_2
                while (true) {
                    val task: D8.a_2?
                    synchronized(queue) { task = queue.c() }
                    // An empty queue ends this loop. The runnable does not wait for more work.
                    if (task == null) return
                    val taskQueue = task.c!!
                    val loggable = D8.c_2.i.isLoggable(Level.FINE)
                    // Stays at -1 unless FINE logging is on, because the elapsed time is only
                    // computed and logged in that case.
                    var startedNs: Long = -1
                    if (loggable) {
                        taskQueue.a.a.javaClass
                        startedNs = System.nanoTime()
                        m1.e_2.a(task, taskQueue, "starting")
                    }
                    try {
                        // Runs one task on the calling thread. A throw from here leaves the loop
                        // through the catch below.
                        D8.c_2.a(queue, task)
                    } catch (t: Throwable) {
                        // Hand the loop to the executor again before the failure propagates.
                        try {
                            (queue.a.v as ThreadPoolExecutor).execute(this)
                            // The loop is resubmitted before rethrowing, so the remaining queued
                            // tasks still get a thread. The finally then logs the failure with its
                            // elapsed time, and only after that does the Throwable leave run.
                            throw t
                        } finally {
                            if (loggable) {
                                taskQueue.a.a.javaClass
                                m1.e_2.a(
                                    task,
                                    taskQueue,
                                    "failed a run in ${m1.e_2.l(System.nanoTime() - startedNs)}",
                                )
                            }
                        }
                    }
                    // Reached only after a task returned normally. A failed task never logs
                    // "finished".
                    if (loggable) {
                        taskQueue.a.a.javaClass
                        m1.e_2.a(
                            task,
                            taskQueue,
                            "finished run in ${m1.e_2.l(System.nanoTime() - startedNs)}",
                        )
                    }
                }
            }
            5 -> {
                val manager = (target as F7.f_2).v as F7.i_2
                // Checked again after the reconnect_attempt event is emitted. If x becomes true
                // during that call, no further work is posted.
                if (manager.x) return
                F7.i_2.M.fine("attempting reconnect")
                manager.t("reconnect_attempt", manager.B!!.d)
                if (manager.x) return
                // The posted work carries a kind 6 h6.c_2 built with this dispatcher as one of its
                // arguments.
                O7.a_2.a(V4.c_2(manager, h6.c_2(this, false), 6, false))
            }
            6 -> {
                val l = target as H0.l_2
                val rwl = l.a.i
                val rl = rwl.readLock()!!
                // Starts as the shared value S7.v_2.u. It is only replaced when invalidated ids
                // are actually read, so the early returns and the caught errors leave it
                // unchanged.
                var tableIds: Set<Int> = S7.v_2.u
                // The read lock is released in the finally below on every path, including the
                // returns inside the try.
                rl.lock()
                try {
                    val initialized = l.b()
                    // compareAndSet lets only one run consume the pending flag. A concurrent run
                    // that loses the race returns without touching the database.
                    if (initialized && l.f.compareAndSet(true, false)) {
                        // Returns while still holding the flag cleared. The finally still releases
                        // the read lock.
                        if (l.a.g().R().S()) return
                        val db = l.a.g().R()
                        db.d()
                        // d opens a database step and i closes it in the finally. b0 runs only if
                        // collecting the ids did not throw.
                        try {
                            tableIds = collectInvalidatedTableIds()
                            db.b0()
                        } finally {
                            db.i()
                        }
                    } else {
                        return
                    }
                } catch (exception: IllegalStateException) {
                    android.util.Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        exception
                    )
                } catch (exception: SQLiteException) {
                    android.util.Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        exception
                    )
                } finally {
                    rl.unlock()
                    l.javaClass
                }
                // Observers are notified only after the read lock is released, and only with a
                // non-empty id set. Each observer gets the same set.
                if (tableIds.isNotEmpty()) {
                    val observerMap = l.j
                    // The map is locked so that no observer is added or removed during the
                    // iteration.
                    synchronized(observerMap) {
                        val it = observerMap.iterator()
                        while (it.hasNext()) {
                            val value = (it.next() as Map.Entry<*, *>).value as H0.j_2
                            value.a(tableIds)
                        }
                    }
                }
            }
            7 -> {
                val p = (target as H7.d_2).v
                // J is called with "ping timeout" unless W already equals 4.
                if (p.W != 4) {
                    p.J("ping timeout", null)
                }
            }
            8 -> {
                val p = target as H7.h_2
                val s = p.b as H7.i_2
                // Runs only once: s.a[0] must still be false and s.d.W must not equal 4.
                if (!s.a[0] && 4 != s.d.W) {
                    H7.l_2.X.fine("changing transport and sending upgrade packet")
                    s.e[0].run()
                    val t = s.d
                    val p0 = s.c[0]
                    H7.l_2.G(t, p0)
                    // The packet is a one-element array with type "upgrade" and no data, posted
                    // for sending through the transport held in s.c[0].
                    val s0 = arrayOf(J7.b_2("upgrade", null))
                    val p1 = s.c[0]!!
                    p1.javaClass
                    O7.a_2.a(V4.c_2(p1, s0, 11, false))
                    val p2 = s.d
                    p2.t("upgrade", s.c[0])
                    // The slot is cleared after the upgrade event is emitted, so later code
                    // reading s.c[0] sees null.
                    s.c[0] = null
                    val p3 = s.d
                    // z is reset before I() is called on the same object.
                    p3.z = false
                    p3.I()
                }
            }
            9 -> {
                val p = target as I7.b_2
                p.w = true
                p.t("drain")
            }
            10 -> {
                ((target as H7.h_2).b as Runnable).run()
            }
            11 -> {
                val p = (target as h6.c_2).u as I7.f_2
                val logger = I7.f_2.K
                p.F = 3
                p.t("close")
            }
            12 -> {
                // This works only when kind 13 created the dispatcher: its target is that kind 13
                // dispatcher, whose own target must be an I7.f_2.
                val p = (target as TaskDispatcher).target as I7.f_2
                p.w = true
                p.t("drain")
            }
            13 -> {
                // Posts a new kind 12 dispatcher wrapping this one instead of doing the work here.
                // Kind 13's target must therefore already be an I7.f_2.
                O7.a_2.b(TaskDispatcher(12, this))
            }
            14 -> {
                val iconView = (target as TextInputLayout).endLayout.endIconView
                iconView.performClick()
                // Jumping drawables after the click skips the icon's state-change animation.
                iconView.jumpDrawablesToCurrentState()
            }
            // Auto-scroll step for the list held in p.K. While p.I is true, it schedules itself
            // once per animation frame.
            15 -> {
                val p = target as Y.g
                if (p.I) {
                    val g = p.G
                    val scroller = p.u

                    // G marks the first frame. Both start times are set to now, g_2 to -1 so the
                    // time-out test below is inactive, and h to 0.5.
                    if (g) {
                        p.G = false
                        scroller.javaClass
                        val t = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = t
                        scroller.f = t
                        scroller.g_2 = -1L
                        scroller.h = 0.5f
                    }

                    if (scroller.g_2 > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g_2 + scroller.i || !(p.e())) {
                        p.I = false
                    } else {
                        val h = p.H
                        val lv = p.w!!
                        // Sends one synthetic MotionEvent to the list view the first time H is
                        // set. It is recycled right after, because obtain returns a pooled event.
                        if (h) {
                            p.H = false
                            val time = SystemClock.uptimeMillis()
                            val cancel = MotionEvent.obtain(time, time, 3, 0f, 0f, 0)
                            lv.onTouchEvent(cancel)
                            cancel.recycle()
                        }

                        // f is zero only if the start step never set it, so the delta below would
                        // be meaningless.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val t = scroller.a(currentTime)
                        // Milliseconds since the previous frame. f is moved forward so the next
                        // frame measures only its own interval.
                        val delta = currentTime - scroller.f
                        scroller.f = currentTime
                        // The factor 4t − 4t² is 0 at t = 0 and t = 1 and peaks at 1 when t = 0.5.
                        // At that peak a 16 ms frame with d = 2 scrolls 32 pixels. The toInt call
                        // truncates any fraction.
                        val scrollAmount = delta * (t * 4.0f + -4.0f * t * t) * scroller.d

                        p.K!!.scrollListBy(scrollAmount.toInt())
                        // Posting this same dispatcher again is what keeps the scroll going until
                        // the stop test above clears I.
                        lv.postOnAnimation(this)
                    }
                }
            }
            16 -> {
                val launcher = target as U_2
                // Calls E on field a of the launcher stored by the Boolean constructor.
                launcher.a.E()
            }
            17 -> {
                val p = target as i1_2
                val c = p.w!!

                val service = (c.w as f1_2)
                service.F()

                val tracker = (c.w as f1_2)
                // Before the background handling, the tracker logs the message and passes true to
                // O.a.
                tracker.c().H.d("Application going to the background")
                tracker.D().O.a(true)
                tracker.F()
                tracker.y = true
                val host = tracker.v_3 as k0_2
                // Session handling is skipped when host.A.T() returns true.
                if (!host.A.T()) {
                    val flagEnabled = host.A.Q(null, Y3.v_2.G0)
                    val timeMillis = p.v
                    val session = tracker.A
                    // The flag decides only the order: with the flag on, session.a runs before the
                    // j1_2 call, and with it off, after. Both calls always run.
                    if (flagEnabled) {
                        session.a(false, false, timeMillis)
                        (session.c as j1_2).a()
                    } else {
                        (session.c as j1_2).a()
                        session.a(false, false, timeMillis)
                    }
                }

                val lastTracker = (c.w as f1_2)
                // The timestamp logged is p.u, which can differ from the p.v value passed to the
                // session.
                lastTracker.c().G.b(p.u, "Application backgrounded at: timestamp_millis")
            }
            18 -> {
                val p = target as r1_2
                p.d().F()

                // Each component is built, has K called on it, and only then is stored on p. Later
                // steps read p.w and p.C, so this order must hold.
                val holder = a0_2()
                holder.a = p.F
                p.E = holder

                val store = Y3.i_2(p)
                store.K()
                p.w = store

                val config = p.P()
                val scheduler = p.u
                B3.D_2.j(scheduler)
                config.y = scheduler

                val stateComponent = e1_2(p)
                stateComponent.K()
                p.C = stateComponent

                val syncComponent = z1_2(p)
                syncComponent.K()
                p.z = syncComponent

                val scheduleComponent = O_2(p, 1)
                scheduleComponent.K()
                p.B = scheduleComponent

                val serviceComponent = m1_2(p)
                serviceComponent.K()
                p.y = serviceComponent

                val uploader = U_2(p)
                p.x = uploader

                // A mismatch between L and M_2 is only logged as a warning. Startup continues and
                // G is still set.
                if (p.L != p.M_2) {
                    p.c().A.c(p.L, "Not all upload components initialized", p.M_2)
                }
                val x = true
                p.G = x
                p.d().F()

                val current = p.w
                r1_2.p(current)
                current.I0()

                val storage = p.w
                r1_2.p(storage)
                storage.F()

                storage.J()
                // The stale-row cleanup runs only when n0 returns true on the storage object.
                if (storage.n0()) {
                    val staleAge = Y3.v_2.f0
                    val maxAge = staleAge.a(null) as Long
                    // A maximum age of 0 turns the cleanup off.
                    if (maxAge.toLong() != 0L) {
                        val sqLiteDatabase = storage.M()!!
                        (storage.v_3 as k0_2).H.javaClass
                        // Deletes rows whose timestamp differs from now by more than the maximum
                        // age, in either direction. With now = 10,000 and a maximum of 3,000, a
                        // row at 6,000 differs by 4,000 and is deleted, while a row at 8,000
                        // stays. The bound is read again here with a second staleAge.a(null) call.
                        val delRows = sqLiteDatabase.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(java.lang.String.valueOf(System.currentTimeMillis()), java.lang.String.valueOf(staleAge.a(null))),
                        )
                        if (delRows > 0) {
                            storage.c().I.b(delRows, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }

                val storedTime = p.C.B
                // A stored time of 0 counts as never set, so the current time is written only on
                // that first start.
                if (storedTime.a() == 0L) {
                    p.h().javaClass
                    storedTime.b(System.currentTimeMillis())
                }

                p.E()
            }
            19 -> {
                val p = target as k0_2
                val eligibility = p.F
                k0_2.f(eligibility)

                eligibility.F()
                // Only a result of exactly 1 starts the registration. It runs on a new thread
                // through a kind 3 j0_2 job whose v is the registrar. Any other value only logs.
                if (eligibility.M0() == 1L) {
                    val registrar = p.J
                    k0_2.g(registrar)
                    val job = j0_2(3)
                    job.v = registrar
                    val thread = Thread(job)
                    thread.start()
                } else {
                    val logger = p.C
                    k0_2.i(logger)
                    logger.D.d("registerTrigger called but app not eligible")
                }
            }
            20 -> {
                val p = target as y2.d_2
                p.g = false
                p.c()
            }
            21 -> {
                val p = target as AppStartTrace
                // M_2 is set only when D is still null at the time this runs.
                if (p.D == null) {
                    p.M_2 = true
                }
            }
            22 -> {
                val p = target as a0.f_2
                p.n(0)
            }
            23 -> {
                val p = target as ViewPager
                p.setScrollState(0)
                p.populate()
            }
            24 -> {
                val p = target as b0.g
                // The b flag is cleared under this dispatcher's lock.
                synchronized(this) {
                    p.b = false
                }
                while (true) {
                    // Drains the shared static queue until it is empty. Only b0.k_2 entries get
                    // a() called on them, and all other entries are dropped.
                    val poll = b0.g.n.poll() ?: break
                    if (poll is b0.k_2) {
                        poll.a()
                    }
                }
                val view = p.d
                // For a detached view, the listener is removed before being added, so repeated
                // runs never register it twice.
                if (!view.isAttachedToWindow()) {
                    val listener = b0.g.o_2

                    view.removeOnAttachStateChangeListener(listener)
                    p.d.addOnAttachStateChangeListener(listener)
                } else {
                    p.f()
                }
            }
            25 -> {
                val p = target as b4.a_2
                // Both b checks and the state changes happen under p.a, so no other thread can
                // change the state between them.
                synchronized(p.a) {
                    if (p.b()) {
                        Log.e("WakeLock", "${p.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                        p.d()
                        // After d, b is checked again. Only if it is still true are c set to 1 and
                        // e called.
                        if (p.b()) {
                            p.c = 1
                            p.e()
                        }
                    }
                }
            }
            26 -> {
                cancelPending()
            }
            27 -> {
                val p = target as Worker
                // Every outcome completes mFuture: the doWork result on success, or the Throwable
                // on any failure, including errors.
                try {
                    val result = p.doWork()
                    p.mFuture.set(result)
                } catch (t: Throwable) {
                    p.mFuture.setException(t)
                }
            }
            28 -> {
                val l = target as e3.l_2
                // With no adapter the step ends and is not posted again.
                val adapter = l.y ?: return
                val mCount = adapter.a.size
                if (mCount != 0) {
                    // When the scroller is idle and C0 is false, the selected index is recomputed
                    // from the scroll offset. With p0 = 250, c0 = 100, f0 = 1 and five items: −250
                    // / 100 truncates to −2, plus 1 is −1, −1 % 5 is −1, and adding 5 gives index
                    // 4.
                    if (l.B.isFinished() && !l.C0) {
                        val n = l.c0
                        if (n == 0) {
                            return
                        }
                        var index = (-l.p0 / n + l.f0) % mCount
                        if (index < 0) {
                            index += mCount
                        }
                        l.g0 = index
                        val string = l.y!!.a(index)
                        l.o(index, string)
                    }

                    // While the scroller is still moving, the step redraws and posts itself again
                    // after 16 ms. It stops once computeScrollOffset returns false.
                    if (l.B.computeScrollOffset()) {
                        l.p0 = l.B.currY
                        val n2 = (-l.p0 / l.c0 + l.f0) % mCount
                        val string2 = l.y!!.a(n2)
                        l.n(n2, string2)
                        l.postInvalidate()
                        val layoutHandler = l.v
                        layoutHandler.postDelayed(this, 16L)
                    }
                }
            }
            else -> {
                // With any kind not listed above, the target must be a G_2.
                val d = target as G_2
                val callback = d.b
                val menu = d.B()
                val mVar: k.l_2? = (if (menu is k.l_2) menu else null)
                // w and v are paired around the rebuild, and the finally ensures v runs even if a
                // callback throws. Both calls are skipped when the menu is not a k.l_2.
                mVar?.w()
                try {
                    menu.clear()
                    // onPreparePanel is called only if onCreatePanelMenu returned true. A false
                    // from either call leaves the menu empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    if (mVar != null) {
                        mVar.v()
                    }
                }
            }
        }
    }

    /**
     * Returns the table ids from column 0 of every row marked invalidated = 1.
     */
    fun collectInvalidatedTableIds(): T7.i_2 {
        val tracker = target as H0.l_2
        val ids = T7.i_2()
        val query = O0.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0)
        val cursor = tracker.a.m(query, null)
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0))
            }
        } catch (t: Throwable) {
            // The cursor is passed to J3.f_2.g together with the Throwable before rethrowing, or
            // with null after a normal read, so the cursor is handed off on both paths.
            J3.f_2.g(cursor, t)
            throw t
        }
        J3.f_2.g(cursor, null)
        val tableIds = S8.b_2.e(ids)
        // With at least one id, tracker.h is required. If it is null, an IllegalStateException is
        // thrown, which kind 6 catches and logs.
        if (!tableIds.u.isEmpty()) {
            val h_ = tracker.h
                ?: throw IllegalStateException("Required value was null.")
            h_.d()
        }
        return tableIds
    }

    /**
     * Used by kind 26. The x field is read and b called on it while trigger.w is locked, and
     * nothing is done when x is null.
     */
    private fun cancelPending() {
        val trigger = target as c4.o
        synchronized(trigger.w) {
            val t: c4.c_2? = trigger.x as c4.c_2?
            t?.b()
        }
    }
}
