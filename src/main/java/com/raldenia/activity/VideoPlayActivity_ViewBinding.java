/*
 * Connects VideoPlayActivity's @BindView fields and its close-button handler to the views of an
 * inflated layout, and unbind undoes both.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.raldenia.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewClose;

    @UiThread
    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given type, so the layout must contain every bound id.
        target.svVideo = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'svVideo'", SurfaceView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvRealTimeRate = Utils.findRequiredViewAsType(source, R.id.tv_real_time_rate, "field 'tvRealTimeRate'", TextView.class);
        target.tvRetryNums = Utils.findRequiredViewAsType(source, R.id.tv_retry_nums, "field 'tvRetryNums'", TextView.class);
        target.tvPlayPosition = Utils.findRequiredViewAsType(source, R.id.tv_play_position, "field 'tvPlayPosition'", TextView.class);
        target.tvRetryTimes = Utils.findRequiredViewAsType(source, R.id.tv_retry_times, "field 'tvRetryTimes'", TextView.class);
        // The close view is first looked up untyped, because it both fills ivClose and receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        // DebouncingOnClickListener keeps rapid repeated clicks from each reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
        target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
        target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svVideo = null;
        target.ivLogo = null;
        target.tvRealTimeRate = null;
        target.tvRetryNums = null;
        target.tvPlayPosition = null;
        target.tvRetryTimes = null;
        target.ivClose = null;
        target.avi = null;
        target.tvPlayDuration = null;
        target.tvEndtime = null;

        // Detaching the listener keeps the close view from holding on to the activity after
        // unbinding.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
