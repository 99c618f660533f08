/*
 * Overlay that switches one inflated layout between loading, empty, error and hidden states. The
 * constructor inflates LayoutLoadingBinding into this view. Each show method then sets this view's
 * visibility along with the placeholder image, spinner, message text and refresh button so that
 * exactly one state is shown.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.LayoutLoadingBinding;
import com.nordalor.dsedu.utils.ConvertUtils;

public class LoadingView extends ConstraintLayout {

    private LayoutLoadingBinding binding;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated layout as children of this ConstraintLayout, and the
        // binding holds the references to them.
        binding = LayoutLoadingBinding.inflate(layoutInflater, this, true);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        binding.viewLoadErrorIvPlaceholder.setVisibility(View.VISIBLE);
        binding.progressCircular.setVisibility(View.VISIBLE);
        binding.loadText.setText(R.string.common_loading_more);
        // INVISIBLE rather than GONE keeps the space the refresh button takes.
        binding.viewLoadTvRefresh.setVisibility(View.INVISIBLE);
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
        binding.viewLoadErrorIvPlaceholder.setVisibility(View.VISIBLE);
        binding.progressCircular.setVisibility(View.GONE);
        binding.loadText.setText(R.string.common_empty_message);
        binding.viewLoadTvRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as showEmpty() but with a custom image and a fixed width of 180dp; no other method
     * resets the width or image, so both carry over into later states.
     */
    public void showEmpty(@DrawableRes int placeholderImg) {
        setVisibility(View.VISIBLE);
        binding.viewLoadErrorIvPlaceholder.setVisibility(View.VISIBLE);
        binding.progressCircular.setVisibility(View.GONE);
        binding.loadText.setText(R.string.common_empty_message);
        binding.viewLoadTvRefresh.setVisibility(View.INVISIBLE);
        binding.viewLoadErrorIvPlaceholder.getLayoutParams().width = ConvertUtils.dp2px(getContext(), 180);
        binding.viewLoadErrorIvPlaceholder.setImageResource(placeholderImg);
    }

    /**
     * Only the error state shows the refresh button; the listener set here stays attached after
     * the view leaves this state.
     */
    public void showError(OnClickListener refreshListener) {
        setVisibility(View.VISIBLE);
        binding.viewLoadErrorIvPlaceholder.setVisibility(View.VISIBLE);
        binding.progressCircular.setVisibility(View.GONE);
        binding.loadText.setText(R.string.common_not_network_settings);
        binding.viewLoadTvRefresh.setVisibility(View.VISIBLE);
        binding.viewLoadTvRefresh.setOnClickListener(refreshListener);
    }

    public void showContent() {
        // Hides the whole view. The other show methods make it visible again.
        setVisibility(View.GONE);
    }

}
