/*
 * Wraps one of three root layouts, a frame, a constraint layout or a card, together with five
 * child views. The children are kept in generic View fields and the root in one ViewGroup field.
 * Each constructor fixes layoutKind, and getRoot uses it to cast the root back to the type that
 * constructor stored. The static inflate builds only the frame form, from the fragment_web layout,
 * and throws if any expected child is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltelin.driver.R;
import com.caltelin.driver.widgets.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class StateLayoutBinding implements ViewBinding {
    public final View primaryView;
    public final View progressView;
    public final ViewGroup root;
    public final View errorView;
    public final MaterialTextView textView;
    public final View webView;

    // Selects which root type getRoot() returns: 0 frame, 1 constraint, 2 card.
    public final int layoutKind;

    public StateLayoutBinding(ConstraintLayout constraintLayout, MaterialButton primaryButton, MaterialButton secondaryButton, AppCompatImageView imageView, MaterialTextView titleText, MaterialTextView messageText) {
        layoutKind = 1;
        this.root = constraintLayout;
        this.primaryView = primaryButton;
        this.progressView = secondaryButton;
        this.errorView = imageView;
        this.textView = titleText;
        this.webView = messageText;
    }

    public static StateLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and without attaching, so the caller must place the returned
        // root in a container.
        View view = layoutInflater.inflate(R.layout.fragment_web, (ViewGroup) null, false);
        // id always holds the id being looked up, so when a lookup returns null the exception
        // names that view. For example, if text_view is found but progress_view is not, id is
        // progress_view when the nested checks fall through.
        int id = R.id.text_view;
        MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.text_view);
        if (textView != null) {
            id = R.id.progress_view;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_view);
            if (progressBar != null) {
                id = R.id.progress_bar;
                LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_bar);
                if (progressIndicator != null) {
                    id = R.id.error_view;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.error_view);
                    if (errorView != null) {
                        id = R.id.web_view;
                        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                        if (webView != null) {
                            // The root is cast to FrameLayout, so the layout's top-level view must
                            // be one, or this throws ClassCastException.
                            return new StateLayoutBinding((FrameLayout) view, textView, progressBar, progressIndicator, errorView, webView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failed id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public StateLayoutBinding(FrameLayout frameLayout, MaterialTextView textView, ProgressBar progressBar, LinearProgressIndicator progressIndicator, ErrorView errorView, WebView webView) {
        layoutKind = 0;
        this.root = frameLayout;
        this.textView = textView;
        this.primaryView = progressBar;
        this.progressView = progressIndicator;
        this.errorView = errorView;
        this.webView = webView;
    }

    public StateLayoutBinding(MaterialCardView cardView, MaterialTextView textView, MaterialTextView primaryText, MaterialTextView secondaryText, MaterialTextView tertiaryText, LinearProgressIndicator progressIndicator) {
        layoutKind = 2;
        this.root = cardView;
        this.textView = textView;
        this.primaryView = primaryText;
        this.errorView = secondaryText;
        this.webView = tertiaryText;
        this.progressView = progressIndicator;
    }

    @Override
    public final View getRoot() {
        // Any layoutKind other than 0 or 1 falls to the card cast. Because the field is final and
        // each constructor pairs it with its own root type, the cast matches what was stored.
        int i = layoutKind;
        if (i == 0) {
            return (FrameLayout) root;
        }
        if (i == 1) {
            return (ConstraintLayout) root;
        }
        return (MaterialCardView) root;
    }
}
