/*
 * Shows stored persistent messages in a non-cancelable bottom sheet, one horizontal page per
 * message, with a shared label giving the time of the message in view. When the view is created it
 * reads the messages from SessionManager, parses each JSON entry into a text/time pair, wires the
 * list, and plays an alert sound at full music volume. Both button handlers clear the stored
 * messages and dismiss; opening in chat also notifies the host activity through Callbacks. The
 * media player created with the view is stopped and released when the view is destroyed.
 */
package com.caltelin.driverapp.common.fragments.persistent;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.base.RoundedCornerBottomSheetDialogFragment;
import com.caltelin.driverapp.common.utils.LinePagerIndicatorDecoration;
import com.excel.cab9.driversapp.R;
import com.excel.cab9.driversapp.databinding.BottomDialogMessageBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBottomDialogFragment extends RoundedCornerBottomSheetDialogFragment implements MessageBottomDialogClickListener {
    public static final String TAG = "MessageBottomDialogFragment";

    /**
     * Set in onCreate; read in onViewCreated and cleared by both button handlers.
     */
    private SessionManager mSessionManager;
    private BottomDialogMessageBinding binding;
    /**
     * Created by playNotificationSound during onViewCreated and released in onDestroyView, which
     * assumes it exists.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * The host activity, held only between onAttach and onDetach.
     */
    private Callbacks mCallbacks;

    public MessageBottomDialogFragment() {
    }

    /**
     * Host activities must implement this, or onAttach throws.
     */
    public interface Callbacks {
        void onOpenInChat();
    }

    public static MessageBottomDialogFragment newInstance() {
        return new MessageBottomDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails at attach time instead of later, when the chat button is pressed.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        } else {
            throw new RuntimeException(context + " must implement MessageBottomDialogFragment.Callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionManager = SessionManager.getInstance(requireActivity().getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomDialogMessageBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Hands the layout binding this fragment as its listener, the route by which the layout
        // reaches onAcknowledgement and onOpenInChat.
        binding.setListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Set<String> messages = mSessionManager.getPersistentMessages();
        List<Pair<String, String>> pairedMsg = new ArrayList<>();
        // Each stored string must be a JSON object with "msg" and "time" fields; e.g. {"msg":"Road
        // closed","time":"09:30"} becomes the pair ("Road closed","09:30"). Entries that fail to
        // parse or lack either key are dropped silently, so the list can be shorter than the set,
        // or empty.
        for (String m: messages) {
            try {
                JSONObject jsonObject = new JSONObject(m);
                pairedMsg.add(Pair.create(jsonObject.getString("msg"), jsonObject.getString("time")));
            } catch (JSONException ignored) {
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        MessageAdapter adapter = new MessageAdapter(pairedMsg);
        binding.listPersistentMessage.setAdapter(adapter);
        binding.listPersistentMessage.setLayoutManager(layoutManager);
        // The time label is only set when at least one message parsed.
        if (!pairedMsg.isEmpty()) {
            binding.lblMessageTime.setText(pairedMsg.get(0).second);
        }

        // A single message needs no page indicator, snapping or label updates, so these are set up
        // only for two or more.
        if (pairedMsg.size() > 1) {
            binding.listPersistentMessage.addItemDecoration(new LinePagerIndicatorDecoration(requireContext()));

            // Snaps each fling to whole pages, so one message fills the view when scrolling stops.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(binding.listPersistentMessage);
            binding.listPersistentMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only once scrolling has settled does the label take the time of the first
                    // visible item; pos indexes pairedMsg, the same list the adapter displays.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int pos = layoutManager.findFirstVisibleItemPosition();
                        binding.lblMessageTime.setText(pairedMsg.get(pos).second);
                    }
                }
            });
        }

        // Runs on every view creation, so recreating the view plays the alert again.
        playNotificationSound();
    }

    @Override
    public void onAcknowledgement() {
        mSessionManager.clearPersistentMessage();
        dismiss();
    }

    @Override
    public void onOpenInChat() {
        // Same clearing and dismissal as acknowledgement, with the host told in between;
        // mCallbacks is null after onDetach, hence the check.
        mSessionManager.clearPersistentMessage();
        if (mCallbacks != null) {
            mCallbacks.onOpenInChat();
        }
        dismiss();
    }

    @Override
    public void onDetach() {
        mCallbacks = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Stops playback if the alert is still sounding, then frees the player.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;

        // Drops the binding so the fragment does not hold on to the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }

    public void playNotificationSound() {
        // Raises the music stream to its maximum before playing; flags 0 shows no volume UI, and
        // the change is not undone here.
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
        );
        // create returns an already prepared player, so start can follow directly.
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.alert);
        mMediaPlayer.start();
    }

    @Override
    public boolean isCancelableDialog() {
        return false;
    }

    /**
     * Adapter over the parsed pairs; it keeps the same list object it is given, which the scroll
     * listener also indexes.
     */
    private static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        private final List<Pair<String, String>> messages;

        MessageAdapter(List<Pair<String, String>> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated root becomes the item view, and ViewHolder casts it to TextView, so
            // item_persistent_message's root must be a TextView.
            return new ViewHolder(LayoutInflater
                                       .from(parent.getContext())
                                       .inflate(R.layout.item_persistent_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
            holder.bind(messages.get(position).first, messages.get(position).second);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView lblText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                lblText = (TextView) itemView;
            }

            /**
             * Shows only the text; the time goes unused here because the dialog's shared label
             * shows it.
             */
            void bind(String text, String time) {
                lblText.setText(text);
            }
        }
    }
}
