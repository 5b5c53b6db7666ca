/*
 * Binds a booking-detail card to a BookingDetailViewModel whose values arrive as 23 StateFlows of
 * strings, integers, one Boolean and one Avatar. Each flow is registered under a local field id
 * from 0 to 22. When a flow emits, onFieldChange routes it to a handler that sets the matching bit
 * in dirtyFlags, and setViewModel and invalidateAll set bits 23 and 24. executeBindings later
 * takes and clears those bits under the object lock, rereads only the flows whose own bit or a
 * whole-binding bit is set, and pushes their values into texts and visibilities. The view model
 * can only be set through setViewModel, because setVariable accepts nothing.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;
import app.model.Avatar;

/**
 * Views that have binding expressions go to the superclass constructor; the three icons, the
 * avatar image and the title text are held as fields of this class instead.
 */
public final class BookingDetailBinding extends AbstractBookingDetailBinding {
	// Ids of views without bindings, mapped to their slot in the bindings array.
	public static final SparseIntArray VIEW_INDEX_MAP;

	static {
		// Each entry pairs a view id from the layout with a slot in the 39-entry array built by
		// mapBindings. Slots 29 to 38 are filled this way, while slots 0 to 28 hold the views the
		// constructor binds.
		VIEW_INDEX_MAP = new SparseIntArray();
		VIEW_INDEX_MAP.put(2131427847, 29);
		VIEW_INDEX_MAP.put(2131428245, 30);
		VIEW_INDEX_MAP.put(2131427743, 31);
		VIEW_INDEX_MAP.put(2131428092, 32);
		VIEW_INDEX_MAP.put(2131428090, 33);
		VIEW_INDEX_MAP.put(2131428049, 34);
		VIEW_INDEX_MAP.put(2131428104, 35);
		VIEW_INDEX_MAP.put(2131428097, 36);
		VIEW_INDEX_MAP.put(2131428064, 37);
		VIEW_INDEX_MAP.put(2131427817, 38);
	}

	// Bits 0-22 mark changed view-model flows; bit 24 requests a full rebind.
	public long dirtyFlags = -1L;

	public final AppCompatImageView pickupIcon;
	public final AppCompatImageView dropoffIcon;
	public final AppCompatImageView statusIcon;
	public final ImageView avatarImage;
	public final MaterialTextView titleText;

	/**
	 * mapBindings walks the view tree once into a 39-slot array, and the private constructor then
	 * casts the slots to their view types. A layout change that moves or retypes a view must be
	 * matched in those casts, or construction fails with a ClassCastException.
	 */
	public BookingDetailBinding(View view) {
		this(view, mapBindings(null, view, 39, null, VIEW_INDEX_MAP));
	}

	// Receives the views looked up once by the public constructor.
	private BookingDetailBinding(View view, Object[] bindings) {
		// The order of these casts must match the superclass constructor's parameters. Slots 20
		// and 13 are RecyclerViews, and the other slots up to 28 passed here are text views.
		super(null, view, (MaterialTextView) bindings[9], (MaterialTextView) bindings[7], (MaterialTextView) bindings[6], (MaterialTextView) bindings[1], (MaterialTextView) bindings[4], (MaterialTextView) bindings[21], (MaterialTextView) bindings[16], (MaterialTextView) bindings[15], (MaterialTextView) bindings[19], (MaterialTextView) bindings[18], (MaterialTextView) bindings[26], (MaterialTextView) bindings[25], (MaterialTextView) bindings[28], (MaterialTextView) bindings[27], (MaterialTextView) bindings[23], (MaterialTextView) bindings[22], (MaterialTextView) bindings[8], (MaterialTextView) bindings[5], (MaterialTextView) bindings[14], (MaterialTextView) bindings[11], (MaterialTextView) bindings[10], (RecyclerView) bindings[20], (RecyclerView) bindings[13]);
		View mboundView31 = (View) bindings[31];
		FrameLayout mboundView38 = (FrameLayout) bindings[38];
		Guideline mboundView29 = (Guideline) bindings[29];
		MaterialTextView mboundView34 = (MaterialTextView) bindings[34];
		MaterialTextView mboundView37 = (MaterialTextView) bindings[37];
		MaterialTextView mboundView33 = (MaterialTextView) bindings[33];
		MaterialTextView mboundView32 = (MaterialTextView) bindings[32];
		MaterialTextView mboundView36 = (MaterialTextView) bindings[36];
		MaterialTextView mboundView35 = (MaterialTextView) bindings[35];
		LinearLayout mboundView30 = (LinearLayout) bindings[30];
		// Clears the lookup tag each bound view carried for mapBindings. The root card in slot 0
		// is cleared as well, before setRootTag links this binding to the root view.
		this.noteView.setTag(null);
		this.infoView.setTag(null);
		this.infoLabel.setTag(null);
		this.headerView.setTag(null);
		this.subtitleView.setTag(null);
		this.footerView.setTag(null);
		this.dropoffView.setTag(null);
		this.dropoffLabel.setTag(null);
		this.detailView.setTag(null);
		this.detailLabel.setTag(null);
		this.optionView.setTag(null);
		this.optionLabel.setTag(null);
		this.commentView.setTag(null);
		this.commentLabel.setTag(null);
		this.avatarTextView.setTag(null);
		this.avatarLabel.setTag(null);
		this.descriptionView.setTag(null);
		this.captionView.setTag(null);
		this.pickupView.setTag(null);
		this.pickupLabel.setTag(null);
		this.extraView.setTag(null);
		this.itemList.setTag(null);
		this.pickupList.setTag(null);
		((MaterialCardView) bindings[0]).setTag(null);
		this.pickupIcon = (AppCompatImageView) bindings[12];
		this.pickupIcon.setTag(null);
		this.dropoffIcon = (AppCompatImageView) bindings[17];
		this.dropoffIcon.setTag(null);
		this.statusIcon = (AppCompatImageView) bindings[2];
		this.statusIcon.setTag(null);
		this.avatarImage = (ImageView) bindings[24];
		this.avatarImage.setTag(null);
		this.titleText = (MaterialTextView) bindings[3];
		this.titleText.setTag(null);
		setRootTag(view);
		// Sets dirtyFlags to bit 24 and asks for a rebind, so the first executeBindings pass reads
		// every flow and fills every view.
		invalidateAll();
	}

	@Override
	protected final void executeBindings() {
		long dirtyFlags;
		// Copying the flags and zeroing them in one locked step means a flow that emits while this
		// pass runs sets its bit again and is handled by the next pass, not lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Every value starts as null or 0. With a null view model the texts are cleared and each
		// visibility stays 0, which equals View.VISIBLE.
		BookingDetailViewModel viewModel = this.viewModel;
		Avatar avatar = null;
		String descriptionText = null;
		String subtitleText = null;
		String pickupText = null;
		String avatarText = null;
		String dropoffText = null;
		String captionText = null;
		String commentText = null;
		String footerText = null;
		String infoText = null;
		String title = null;
		String headerText = null;
		String optionText = null;
		String detailText = null;
		String extraText = null;
		String noteText = null;
		boolean optionsShown = false;
		int optionsVisibility = 0;
		int detailVisibility = 0;
		int avatarVisibility = 0;
		int listVisibility = 0;
		int pickupVisibility = 0;
		int dropoffVisibility = 0;
		int infoVisibility = 0;
		// 33554431 covers bits 0 to 24, so this block runs whenever any flow, the view model or a
		// full rebind is pending. Each test below ORs one flow bit with bits 23 and 24. For
		// example, 25165825 is 1 + 8388608 + 16777216, which means the description flow emitted, a
		// new view model was set, or all views were invalidated.
		if (((33554431L & dirtyFlags) != 0)) {
			if ((((dirtyFlags & 25165825) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getDescriptionText() : null;
				// Registers this binding as a listener on the current flow under local field id 0,
				// so an emission comes back to onFieldChange with that id. It runs on every pass
				// where the bit is set, which moves the listener to the new view model's flow
				// after setViewModel.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
				descriptionText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165826) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getSubtitleText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
				subtitleText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165828) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getPickupText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow);
				pickupText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165832) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getAvatarText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow);
				avatarText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165840) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getDetailVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow);
				// safeUnbox turns a null Integer, whether from a missing flow or a null value,
				// into 0.
				detailVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 25165856) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getDropoffText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow);
				dropoffText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165888) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getAvatar() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow);
				// A null Avatar is kept as null here, and the status icon update below then leaves
				// the icon unchanged.
				avatar = (flow != null) ? (Avatar) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25165952) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getAvatarVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow);
				avatarVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 25166080) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getListVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow);
				listVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 25166336) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getCaptionText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 9, flow);
				captionText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25166848) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getPickupVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 10, flow);
				pickupVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 25167872) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getDropoffVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 11, flow);
				dropoffVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 25169920) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getCommentText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 12, flow);
				commentText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25176064) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getFooterText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 13, flow);
				footerText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25190400) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getInfoText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 14, flow);
				infoText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25218048) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getTitle() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 15, flow);
				title = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25231360) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getHeaderText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 16, flow);
				headerText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25296896) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getOptionsShown() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 17, flow);
				Boolean shown = (flow != null) ? (Boolean) flow.getValue() : null;
				// A null Boolean counts as false, so the option and comment rows stay GONE until
				// the flow emits true.
				optionsShown = (((shown == null) ? false : shown));
				if ((((dirtyFlags & 25296896) != 0))) {
					dirtyFlags |= optionsShown ? 67108864 : 33554432;
				}
				optionsVisibility = optionsShown ? View.VISIBLE : View.GONE;
			}
			if ((((dirtyFlags & 25427968) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getOptionText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 18, flow);
				optionText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 25690112) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getDetailText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 19, flow);
				detailText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 26214400) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getInfoVisibility() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 20, flow);
				infoVisibility = safeUnbox((flow != null) ? (Integer) flow.getValue() : null);
			}
			if ((((dirtyFlags & 27262976) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getExtraText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 21, flow);
				extraText = (flow != null) ? (String) flow.getValue() : null;
			}
			if ((((dirtyFlags & 29360128) != 0))) {
				StateFlow<?> flow = (viewModel != null) ? viewModel.getNoteText() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 22, flow);
				noteText = (flow != null) ? (String) flow.getValue() : null;
			}
		}
		// Views are written only for the bits set in this pass, so unchanged texts and
		// visibilities are left alone. 29360128 is bit 22, the note flow, plus bits 23 and 24.
		if ((((dirtyFlags & 29360128) != 0))) {
			TextViewBindingAdapter.setText(this.noteView, noteText);
		}
		if ((((dirtyFlags & 25190400) != 0))) {
			TextViewBindingAdapter.setText(this.infoView, infoText);
		}
		if ((((dirtyFlags & 26214400) != 0))) {
			// One visibility value drives both the info text and its label, so the two show and
			// hide together.
			this.infoView.setVisibility(infoVisibility);
			this.infoLabel.setVisibility(infoVisibility);
		}
		if ((((dirtyFlags & 25231360) != 0))) {
			TextViewBindingAdapter.setText(this.headerView, headerText);
		}
		if ((((dirtyFlags & 25165826) != 0))) {
			TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
		}
		if ((((dirtyFlags & 25176064) != 0))) {
			TextViewBindingAdapter.setText(this.footerView, footerText);
		}
		if ((((dirtyFlags & 25165856) != 0))) {
			TextViewBindingAdapter.setText(this.dropoffView, dropoffText);
		}
		if ((((dirtyFlags & 25167872) != 0))) {
			// The dropoff visibility applies to the text, its label and its icon; the text itself
			// is set separately from bit 5.
			this.dropoffView.setVisibility(dropoffVisibility);
			this.dropoffLabel.setVisibility(dropoffVisibility);
			this.dropoffIcon.setVisibility(dropoffVisibility);
		}
		if ((((dirtyFlags & 25690112) != 0))) {
			TextViewBindingAdapter.setText(this.detailView, detailText);
		}
		if ((((dirtyFlags & 25165840) != 0))) {
			this.detailView.setVisibility(detailVisibility);
			this.detailLabel.setVisibility(detailVisibility);
		}
		if ((((dirtyFlags & 25427968) != 0))) {
			TextViewBindingAdapter.setText(this.optionView, optionText);
		}
		// The options flag also hides the comment text and its label. commentView's text comes
		// from a separate flow at bit 12, so the two updates are independent.
		if ((((dirtyFlags & 25296896) != 0))) {
			this.optionView.setVisibility(optionsVisibility);
			this.optionLabel.setVisibility(optionsVisibility);
			this.commentView.setVisibility(optionsVisibility);
			this.commentLabel.setVisibility(optionsVisibility);
		}
		if ((((dirtyFlags & 25169920) != 0))) {
			TextViewBindingAdapter.setText(this.commentView, commentText);
		}
		if ((((dirtyFlags & 25165832) != 0))) {
			TextViewBindingAdapter.setText(this.avatarTextView, avatarText);
		}
		if ((((dirtyFlags & 25165952) != 0))) {
			this.avatarTextView.setVisibility(avatarVisibility);
			this.avatarLabel.setVisibility(avatarVisibility);
			this.avatarImage.setVisibility(avatarVisibility);
		}
		if ((((dirtyFlags & 25165825) != 0))) {
			TextViewBindingAdapter.setText(this.descriptionView, descriptionText);
		}
		if ((((dirtyFlags & 25166336) != 0))) {
			TextViewBindingAdapter.setText(this.captionView, captionText);
		}
		if ((((dirtyFlags & 25165828) != 0))) {
			TextViewBindingAdapter.setText(this.pickupView, pickupText);
		}
		if ((((dirtyFlags & 25166848) != 0))) {
			// The pickup visibility hides the label, the pickup list and the icon, but not
			// pickupView, whose text alone comes from bit 2.
			this.pickupLabel.setVisibility(pickupVisibility);
			this.pickupList.setVisibility(pickupVisibility);
			this.pickupIcon.setVisibility(pickupVisibility);
		}
		if ((((dirtyFlags & 27262976) != 0))) {
			TextViewBindingAdapter.setText(this.extraView, extraText);
		}
		if ((((dirtyFlags & 25166080) != 0))) {
			this.itemList.setVisibility(listVisibility);
		}
		if ((((dirtyFlags & 25165888) != 0))) {
			// With no Avatar the icon keeps the image it already had. The value of getIcon is used
			// as a drawable resource id.
			if (avatar != null) this.statusIcon.setImageResource(avatar.getIcon());
		}
		if ((((dirtyFlags & 25218048) != 0))) {
			TextViewBindingAdapter.setText(this.titleText, title);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Replaces any pending bits with bit 24 instead of ORing them. Every mask in
			// executeBindings includes bit 24, so this alone makes every view update.
			dirtyFlags = 16777216;
		}
		requestRebind();
	}

	@Override
	public void setViewModel(BookingDetailViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 8388608L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object _sender, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeDescriptionText(_sender, fieldId);
			case 1 :
				return onChangeSubtitleText(_sender, fieldId);
			case 2 :
				return onChangePickupText(_sender, fieldId);
			case 3 :
				return onChangeAvatarText(_sender, fieldId);
			case 4 :
				return onChangeDetailVisibility(_sender, fieldId);
			case 5 :
				return onChangeDropoffText(_sender, fieldId);
			case 6 :
				return onChangeAvatar(_sender, fieldId);
			case 7 :
				return onChangeAvatarVisibility(_sender, fieldId);
			case 8 :
				return onChangeListVisibility(_sender, fieldId);
			case 9 :
				return onChangeCaptionText(_sender, fieldId);
			case 10 :
				return onChangePickupVisibility(_sender, fieldId);
			case 11 :
				return onChangeDropoffVisibility(_sender, fieldId);
			case 12 :
				return onChangeCommentText(_sender, fieldId);
			case 13 :
				return onChangeFooterText(_sender, fieldId);
			case 14 :
				return onChangeInfoText(_sender, fieldId);
			case 15 :
				return onChangeTitle(_sender, fieldId);
			case 16 :
				return onChangeHeaderText(_sender, fieldId);
			case 17 :
				return onChangeOptionsShown(_sender, fieldId);
			case 18 :
				return onChangeOptionText(_sender, fieldId);
			case 19 :
				return onChangeDetailText(_sender, fieldId);
			case 20 :
				return onChangeInfoVisibility(_sender, fieldId);
			case 21 :
				return onChangeExtraText(_sender, fieldId);
			case 22 :
				return onChangeNoteText(_sender, fieldId);
		}
		return false;
	}
	/**
	 * Each handler treats only fieldId 0 as a change of the whole flow value. Its bit must equal 1
	 * << localFieldId and match the masks in executeBindings, or an emission would not refresh its
	 * view.
	 */
	private boolean onChangeDescriptionText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeSubtitleText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}
	private boolean onChangePickupText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAvatarText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 8;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDetailVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 16;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDropoffText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 32;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAvatar(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 64;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeAvatarVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 128;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeListVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 256;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCaptionText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 512;
			}
			return true;
		}
		return false;
	}
	private boolean onChangePickupVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 1024;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDropoffVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 2048;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeCommentText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 4096;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFooterText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 8192;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeInfoText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 16384;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeTitle(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 32768;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeHeaderText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 65536;
			}
			return true;
		}
		return false;
	}
	/**
	 * Bit 17 also makes executeBindings recompute the visibility of the option and comment views,
	 * because that visibility is derived from this flow.
	 */
	private boolean onChangeOptionsShown(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 131072;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeOptionText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 262144;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDetailText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 524288;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeInfoVisibility(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 1048576;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeExtraText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 2097152;
			}
			return true;
		}
		return false;
	}
	/**
	 * Bit 22 is the highest flow bit; bits 23 and 24 are already taken by setViewModel and
	 * invalidateAll.
	 */
	private boolean onChangeNoteText(Object flow, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 4194304;
			}
			return true;
		}
		return false;
	}
}
