/*
 * Shows a list of onboarding slides in a dialog with a pager, a page indicator and next/previous
 * buttons. The view binding is inflated in onCreateDialog, set as the AlertDialog's content, and
 * returned again from onCreateView. onViewCreated then wires up the pager. Each page change
 * updates the next button's label, the previous button and the indicator. The next button reports
 * the current index to onButtonClicked, then either advances or, on the last slide, dismisses the
 * dialog.
 */
package com.fenvevo.designlib.circuitui.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupOnboardingPaginationBinding
import com.fenvevo.designlib.circuitui.models.OnboardingSlide

class SumUpOnboardingPaginationDialog(
    private val onboardingSlides: List<OnboardingSlide> = emptyList(),
    private val onButtonClicked: (Int) -> Unit = {},
    private val animate: Boolean = false
) : DialogFragment() {

    private lateinit var binding: SumupOnboardingPaginationBinding

    // Lazy so that resources are read only when onCreateDialog first needs them, by which time the
    // fragment is attached.
    private val isTablet by lazy {
        resources.getBoolean(R.bool.isTablet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // binding is already set here because DialogFragment calls onCreateDialog before
        // onCreateView.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = SumupOnboardingPaginationBinding.inflate(LayoutInflater.from(context))
        // Tablets get the rounded-corner dialog style and every other device the full-screen one.
        val style = if (isTablet) {
            R.style.SumUpRoundedCornersDialog
        } else {
            R.style.SumUpFullScreenDialog
        }

        return AlertDialog
            .Builder(requireContext(), style)
            .setView(binding.root)
            .create()
    }

    fun show(manager: FragmentManager) {
        // The class name is the fragment tag, so each instance shown this way carries the same
        // tag.
        super.show(manager, SumUpOnboardingPaginationDialog::class.java.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system (rotation, process restore), the dialog has no slides: it closes.
        if (onboardingSlides.isEmpty()) return dismiss()
        // The window animation and the pager fade-in both happen only when animate is true.
        if (animate) setupScreenAnimation()
        initUI()
    }

    private fun setupScreenAnimation() {
        dialog?.window?.attributes?.windowAnimations = R.style.SumUpOnboardingDialogAnimation
    }

    private fun initUI() {
        val pagerAdapter = SumUpOnboardingPaginationAdapter(requireContext(), onboardingSlides)
        val animation = AlphaAnimation(0f, 1f)

        // Index 0 cannot fail here because onViewCreated returns before initUI when the list is
        // empty.
        binding.btnNext.text = onboardingSlides[0].buttonText

        with(binding.onboardingPager) {
            adapter = pagerAdapter
            if (animate) setAnimation(animation)
            // Swipes and button taps both end up here, so the label, previous button and indicator
            // stay in step with whichever page is shown.
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.btnNext.text = onboardingSlides[position].buttonText
                    setPreviousButtonVisibility(position)
                    binding.indicator.selectPage(position, true)
                }
            })
        }

        binding.indicator.attachToViewPager(binding.onboardingPager)
        binding.btnNext.setOnClickListener { nextStep() }
        binding.btnPrevious.setOnClickListener { previousStep() }
        binding.toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun previousStep() {
        // Taps on the first page do nothing.
        if (binding.onboardingPager.currentItem > 0) {
            binding.onboardingPager.currentItem = binding.onboardingPager.currentItem.minus(1)
        }
    }

    private fun nextStep() {
        var index = binding.onboardingPager.currentItem
        // The callback gets the index of the page shown when tapped, before any move; with 3
        // slides, a tap on the last one passes 2 and then dismisses.
        onButtonClicked(index)
        if (index == (onboardingSlides.size - 1)) {
            this.dismiss()
            return
        }
        binding.onboardingPager.currentItem = ++index
    }

    // Page 0 hides the previous button and stretches next to full width; any other page shows
    // previous and lets next wrap its content, with a 1000 ms alpha animation either way.
    internal fun setPreviousButtonVisibility(position: Int) {
        if (position == 0) {
            binding.btnPrevious.animate().alpha(0.1f).duration = 1000
            binding.btnPrevious.visibility = View.GONE
            binding.btnNext.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            binding.btnPrevious.animate().alpha(1f).duration = 1000
            binding.btnPrevious.visibility = View.VISIBLE
            binding.btnNext.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
