/*
 * Runs one of several small actions picked by an integer kind, casting the stored target to the
 * type that action needs and returning its result or Unit. The actions cover refreshing or
 * clearing view models, reloading a web view, building a SQLite helper and a chat paging source,
 * and registering a file against duplicate use. One action collects classpath roots from file
 * directories and from jar files whose zip central directory is read directly. Registering a file
 * uses the static lock and active set on FileHolder, which are shared by all calls.
 */
package app.events

import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.archive.WebArchive
import app.chat.ChatPagingSource
import app.combine.CombinedValue
import app.connection.SecureConnection
import app.database.ChildBidHolder
import app.datastore.FileHolder
import app.datastore.Holder
import app.lifecycle.OwnerSupport
import app.lifecycle.StoreOwner
import app.maps.BidNavigator
import app.maps.BidResult
import app.paths.PathFilter
import app.resources.ArchiveEntry
import app.resources.ClassScanner
import app.resources.EndRecord
import app.resources.buildIndex
import app.resources.hex
import app.resources.readEntry
import signature.SignatureDialogFragment
import app.sqlite.DatabaseReference
import app.sqlite.HelperConfig
import app.sqlite.SqliteHelper
import app.ixlemex.coroutines.ReloadBookingAction
import app.web.WebEventManager
import app.zip.ZipArchiveFileSystem
import com.caltelin.driver.ui.account.payments.PaymentViewModel
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.caltelin.driver.ui.account.profile.UserProfileFragment
import com.caltelin.driver.ui.account.vehicle.ChooseVehicleFragment
import com.caltelin.driver.ui.account.vehicle.VehicleViewModel
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import com.caltelin.driver.ui.booking.detail.BookingDetailFragment
import com.caltelin.driver.ui.booking.history.BookingHistoryFragment
import com.caltelin.driver.ui.booking.history.BookingHistoryViewModel
import com.caltelin.driver.ui.booking.upcoming.UpcomingBookingsFragment
import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.ui.chat.ChatViewModel
import com.caltelin.driver.ui.dashboard.DashboardWebView
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import com.caltelin.driver.ui.search.SearchPlacesActivity
import com.caltelin.driver.widgets.ErrorView
import com.caltelin.driver.widgets.ReactiveLayout
import com.fenvevo.designlib.circuitui.components.SumUpContextualNavigation
import com.fenvevo.designlib.circuitui.components.SumUpImageInputProgress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections

/**
 * kind is fixed at construction and selects the action; target must have the type that case casts
 * to, or invoke throws ClassCastException.
 */
class SwitchLambda(
    private val kind: Int,
    private val target: Any,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Returns the first event of the current snapshot only when it is an InsertEvent with the
        // REFRESH load type; an empty snapshot or any other first event yields null.
        0 -> (target as ScopeHolder).store.controller.eventList.snapshot().firstOrNull().let { event ->
            if (event is InsertEvent && event.loadType == LoadKind.REFRESH) event else null
        }
        // cancel returns Unit, so this case's result is Unit.
        1 -> (target as Job).cancel(null)
        2 -> {
            (target as RefreshTrigger).refreshEvents.tryEmit(Unit)
            // Unit is returned explicitly so the result does not depend on the Boolean from
            // tryEmit, which reports whether the value was accepted.
            Unit
        }
        3 -> (target as JobBidBookingDetailFragment).detailViewModel.destroy()
        4 -> (target as BookingDetailFragment).viewModel.load(reload = false)
        // The view model is read once, and its own pageCount is passed to load.
        5 -> (target as BookingHistoryFragment).viewModel.value.let { it.load(it.pageCount) }
        // The !! throws NullPointerException when the connection has no handshake, and each peer
        // certificate must be an X509Certificate or the cast throws.
        6 -> (target as SecureConnection).handshake!!.peerCertificates.map { it as X509Certificate }
        7 -> (target as WebEventManager).sendEvent(ReloadBookingAction)
        8 -> (target as SignatureDialogFragment).requireParentFragment()
        9 -> (target as ChildBidHolder).create()
        10 -> (target as UpcomingBookingsFragment).homeViewModel.refresh()
        11 -> (target as ChatFragment).chatViewModel.clear()
        12 -> run {
            val dao = (target as ChatViewModel).dao
            val sql = "SELECT * FROM driver_chat ORDER BY DateTime DESC"
            // The bind-argument count is 0 because the query has no placeholders.
            val statement = RoomSQLiteQuery.acquire(sql, 0)
            ChatPagingSource(
                dao,
                statement,
                dao.database,
                arrayOf("driver_chat")
            )
        }
        13 -> (target as DashboardWebView).let { view ->
            val binding = view.binding
            // With a null binding nothing is loaded and the result is Unit.
            if (binding != null) {
                val url = view.buildUrl()
                val webView: WebView = binding.webView
                webView.loadUrl(url)
                // Visibility is written only when it differs, so a view already in the wanted
                // state is left untouched.
                if (webView.visibility != View.VISIBLE) {
                    webView.visibility = View.VISIBLE
                }
                val errorView: View = binding.vErrWeb
                if (errorView.visibility != View.GONE) {
                    errorView.visibility = View.GONE
                }
            }
        }
        14 -> (target as HelperConfig).let { config ->
            val name = config.name
            // The no-backup path is used only when a name is present and useNoBackupDirectory is
            // set; otherwise the name, null included, is passed through unchanged. For example,
            // name "chat.db" with the flag set becomes the absolute path of chat.db inside
            // noBackupFilesDir.
            val helper: SQLiteOpenHelper = if (name != null && config.useNoBackupDirectory) {
                // The database file is placed in the no-backup directory.
                val absolutePath = File(config.context.noBackupFilesDir, name).absolutePath
                SqliteHelper(config.context, absolutePath, DatabaseReference(), config.callback, config.allowDataLossOnRecovery)
            } else {
                SqliteHelper(config.context, name, DatabaseReference(), config.callback, config.allowDataLossOnRecovery)
            }
            // Write-ahead logging is set after construction, on whichever helper was built.
            helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
            helper
        }
        15 -> (target as SearchPlacesActivity).let { activity ->
            val viewModel: SearchPlaceViewModel = activity.viewModel.value
            val searchField: AppCompatEditText = activity.binding.txtSearchPlaces
            // The query is trimmed first, so "  abc " is searched as "abc".
            viewModel.search((searchField as TextView).text.trim().toString())
        }
        16 -> (target as ClassScanner).let { scanner ->
            val classLoader = scanner.classLoader
            val directoryRoots = ArrayList<Pair<FileSystem, Path>>()
            // Each resource root for the empty name that is a file URL becomes a directory root on
            // the scanner's file system; URLs with other protocols are skipped.
            for (url in Collections.list(classLoader.getResources(""))) {
                val root = if (url.protocol != "file") {
                    null
                } else {
                    Pair(scanner.fileSystem, File(url.toURI()).toOkioPath())
                }
                if (root != null) {
                    directoryRoots.add(root)
                }
            }
            val jarRoots = ArrayList<Pair<FileSystem, Path>>()
            // Jar roots are found through each manifest resource; only URLs that start with
            // jar:file: and contain ! are opened.
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val urlString = url.toString()
                var root: Pair<FileSystem, Path>? = null
                if (urlString.startsWith("jar:file:")) {
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart != -1) {
                        // substring(4, suffixStart) drops the leading jar: and everything from the
                        // last !, so jar:file:/a/b.jar!/META-INF/MANIFEST.MF yields file:/a/b.jar.
                        val zipPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
                        val fileSystem = scanner.fileSystem
                        val handle = fileSystem.openReadOnly(zipPath)
                        val zip = try {
                            // Scan backwards for the end of central directory record.
                            var scanOffset = handle.size() - 22
                            // The scan starts 22 bytes before the end, and a file shorter than
                            // that is rejected outright. For a 1000-byte file the first candidate
                            // offset is 978.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // The search goes back at most 65536 bytes further, enough to step
                            // over a comment whose length fits in the 16-bit count read below;
                            // from offset 978 the stop is clamped to 0.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            var record: EndRecord
                            var commentByteCount: Int
                            while (true) {
                                // Each candidate offset opens a new buffered source, which is
                                // closed in finally whether or not the signature matches.
                                val source = handle.source(scanOffset).buffer()
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // Only single-disk archives whose disk entry count equals
                                        // the total entry count are accepted.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // The 32-bit offset is masked so it stays unsigned as a
                                        // Long.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentByteCount = source.readShortLe().toInt() and 0xffff
                                        record = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                        // The comment bytes are consumed but not kept; only their
                                        // count goes into the record.
                                        source.readUtf8(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                // A miss moves the candidate one byte earlier, and the scan fails
                                // once it passes stopOffset.
                                scanOffset--
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            // A zip64 locator may precede the record and point to a zip64 record.
                            val locatorOffset = scanOffset - 20
                            // When the locator is found 20 bytes before the record, the zip64
                            // record's entry count and directory offset replace those just read,
                            // while the comment count is kept.
                            if (locatorOffset > 0L) {
                                handle.source(locatorOffset).buffer().use { locatorSource ->
                                    if (locatorSource.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locatorSource.readIntLe()
                                        val zip64RecordOffset = locatorSource.readLongLe()
                                        val numDisks = locatorSource.readIntLe()
                                        if (numDisks != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        handle.source(zip64RecordOffset).buffer().use { recordSource ->
                                            val signature = recordSource.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + hex(101075792) + " but was " + hex(signature)
                                                )
                                            }
                                            // After 12 skipped bytes, two disk numbers and two
                                            // Long counts are read; the second count is read
                                            // inline in the condition and must equal the first.
                                            recordSource.skip(12L)
                                            val diskNumber = recordSource.readIntLe()
                                            val diskWithCentralDirStart = recordSource.readIntLe()
                                            val entryCount = recordSource.readLongLe()
                                            if (entryCount != recordSource.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            recordSource.skip(8L)
                                            val centralDirectoryOffset = recordSource.readLongLe()
                                            record = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                        }
                                    }
                                }
                            }
                            val entries = ArrayList<ArchiveEntry>()
                            handle.source(record.centralDirectoryOffset).buffer().use { directorySource ->
                                val entryCount = record.entryCount
                                var index = 0L
                                while (index < entryCount) {
                                    val entry = readEntry(directorySource)
                                    // An entry whose local header offset is not below the central
                                    // directory offset makes the whole archive fail.
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries rejected by PathFilter.keepPath are read past but
                                    // left out of the index.
                                    if (PathFilter.keepPath(entry.canonicalPath)) {
                                        entries.add(entry)
                                    }
                                    index++
                                }
                            }
                            // The file system is built from the path and the file system rather
                            // than the open handle, so the handle can be closed right after
                            // indexing.
                            ZipArchiveFileSystem(zipPath, fileSystem, buildIndex(entries))
                        } catch (e: Throwable) {
                            // On any failure the handle is closed, and an error from closing is
                            // attached to the original as suppressed before the original is
                            // rethrown.
                            try {
                                handle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                        // After success, an error from closing is ignored, so the built file
                        // system is still returned.
                        try {
                            handle.close()
                        } catch (ignored: Throwable) {
                        }
                        // Each jar is exposed at ClassScanner.ROOT within its own zip file system.
                        root = Pair(zip, ClassScanner.ROOT)
                    }
                }
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            // Directory roots come before jar roots in the returned list.
            directoryRoots + jarRoots
        }
        // The view is looked up by id inside the component, and findViewById returns null when no
        // view has that id.
        17 -> (target as SumUpContextualNavigation).findViewById<LinearLayout>(2131428360)
        18 -> (target as SumUpImageInputProgress).findViewById<ImageView>(2131427989)
        19 -> {
            (target as ReactiveLayout)._onAttachedToWindow?.invoke()
            Unit
        }
        20 -> OwnerSupport.viewModelOf(target as StoreOwner)
        21 -> (target as FileHolder).let { holder ->
            holder.provider().also {
                val absolutePath = it.absolutePath
                // The check and the add happen under FileHolder.lock, so two concurrent creations
                // for one path cannot both pass; a path already in FileHolder.active makes check
                // throw IllegalStateException.
                synchronized(FileHolder.lock) {
                    check(!FileHolder.active.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $it. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    FileHolder.active.add(absolutePath)
                }
            }
        }
        // The array has one null slot per flow, so three flows give an array of size three.
        22 -> arrayOfNulls<CombinedValue>((target as Array<Flow<*>>).size)
        23 -> target
        24 -> WebArchive(target as Holder)
        25 -> (target as WeeklyPaymentListFragment).let { fragment ->
            val firstDay = LocalDate.of(
                fragment.yearMonth.year,
                Month.of(fragment.yearMonth.month),
                1
            )
            // The day is today's day of the month, clamped to the target month's length; for a
            // 28-day month with today the 31st, the 28th is used.
            val date = firstDay.withDayOfMonth(minOf(LocalDate.now().dayOfMonth, firstDay.lengthOfMonth()))
            (fragment.viewModel.value as PaymentViewModel).dispatch(date)
        }
        26 -> ((target as UserProfileFragment).viewModel.value as ProfileViewModel).fetchDriver(true)
        27 -> (target as BidNavigator).let { navigator ->
            BidResult(navigator.primary, navigator.secondary)
        }
        else -> {
            // Every kind not matched above, including negatives and values over 27, lands here and
            // needs a ChooseVehicleFragment target.
            val viewModel: VehicleViewModel = (target as ChooseVehicleFragment).vehicleViewModel.value
            // loadVehicles runs in the view model's scope, and this case returns Unit rather than
            // the launched Job.
            viewModel.viewModelScope.launch { viewModel.loadVehicles() }
            Unit
        }
    }
}
