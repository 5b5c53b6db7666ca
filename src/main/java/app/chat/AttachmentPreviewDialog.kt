/*
 * Shows attachments in a dialog as a horizontal list, with a page label that follows scrolling.
 * onCreate builds the adapter from a copy of the list and sets the label to page 1. A scroll
 * listener then finds the visible item nearest the reference point and rewrites the label as
 * position over count. The binding exists only between onCreate and onStop.
 */
package app.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentAdapter
import com.caltelin.driver.databinding.DialogAttachmentPreviewBinding
import com.caltelin.driver.R
import kotlin.math.abs

class AttachmentPreviewDialog(private val context: Context,
                              private val attachments: List<Any>) : Dialog(context) {

    /**
     * Assigned in onCreate and set to null in onStop, so every binding!! access assumes it runs
     * between those two callbacks.
     */
    internal var binding: DialogAttachmentPreviewBinding? = null
    internal var adapter: AttachmentAdapter? = null
    internal val activityContext get() = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAttachmentPreviewBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        // Touching outside and pressing back are both disabled, so the second view's click handler
        // is the only way to dismiss the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        adapter = AttachmentAdapter(attachments.toMutableList())
        binding!!.firstView.adapter = adapter
        binding!!.firstView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.secondView.setOnClickListener { dismiss() }
        val layoutManager = binding!!.firstView.layoutManager as LinearLayoutManager
        binding!!.thirdView.text = "${context.getString(R.string.s_page_2)}1/${adapter?.items?.size}"
        binding!!.firstView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reference point is half the list width plus half the first child's width; e.g. a
                // 1000 px list whose first child is 800 px wide gives 500 + 400 = 900.
                val center = recyclerView.width.div(2) + recyclerView.getChildAt(0).width.div(2)

                recyclerView.run {
                    var startRange = layoutManager?.findFirstVisibleItemPosition()
                    val endRange = layoutManager?.findLastVisibleItemPosition()
                    if (endRange != null) {
                        while (startRange != null && startRange <= endRange) {
                            val child = layoutManager.findViewByPosition(startRange)
                            val childCenter = (child?.left!!) + (child.width).div(2)
                            // A child matches when its center lies within one child width of the
                            // reference point; e.g. left 100 and width 800 give center 500, |500 -
                            // 900| = 400 < 800. Several children can match, and the last match in
                            // the loop writes the label.
                            if (abs(childCenter - center) < child.width) {
                                startRange?.let { p ->
                                    binding!!.thirdView.text =
                                        "${context.getString(R.string.s_page_2)}${p?.plus(1)?.div(1)}/${adapter?.itemCount}"
                                }
                            }
                            startRange = startRange?.plus(1)
                        }
                    }
                }
            }
        })
    }

    override fun onStop() {
        binding = null
        super.onStop()
    }
}
