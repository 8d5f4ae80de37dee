/*
 * Fills VideoTestResultActivity's seven @BindView fields from an inflated layout and clears them
 * again in unbind.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldenia.R;

public class VideoTestResultActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which clears it to mark the bindings as released.
     */
    private VideoTestResultActivity target;

    @UiThread
    public VideoTestResultActivity_ViewBinding(VideoTestResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view is not of the
        // declared type.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvReleaseDnsTime = Utils.findRequiredViewAsType(source, R.id.tv_release_dns_time, "field 'tvReleaseDnsTime'", TextView.class);
        target.tvPauseFrequen = Utils.findRequiredViewAsType(source, R.id.tv_pause_frequen, "field 'tvPauseFrequen'", TextView.class);
        target.tvSvgDownRate = Utils.findRequiredViewAsType(source, R.id.tv_svg_down_rate, "field 'tvSvgDownRate'", TextView.class);
        target.tvBufferRatio = Utils.findRequiredViewAsType(source, R.id.tv_buffer_ratio, "field 'tvBufferRatio'", TextView.class);
        target.tvServerIp = Utils.findRequiredViewAsType(source, R.id.tv_server_ip, "field 'tvServerIp'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTestResultActivity target = this.target;
        // Calling unbind twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No click listeners are bound here, so clearing the fields is all unbind has to do.
        target.ivLogo = null;
        target.tvReleaseDnsTime = null;
        target.tvPauseFrequen = null;
        target.tvSvgDownRate = null;
        target.tvBufferRatio = null;
        target.tvServerIp = null;
        target.tvName = null;
    }
}
