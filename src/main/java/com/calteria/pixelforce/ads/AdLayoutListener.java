/*
 * Reshapes the screen around a banner ad as the ads library reports its load result. On failure
 * the ad view gets zero height and the render view fills its parent; on success the ad wraps its
 * content and the render view gets height 0 with weight 1, so the LinearLayout gives it all space
 * the ad leaves. Views not found by id are skipped, and requestLayout on the render view's parent
 * applies the new sizes.
 */
package com.calteria.pixelforce.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.calteria.pixelforce.FastRenderView;
import com.calteria.pixelforce.R;

public class AdLayoutListener extends AdListener
{
	protected Activity activity;
	
	public AdLayoutListener(Activity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		super.onAdFailedToLoad(errorCode);
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        if (adView != null) adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        FastRenderView renderView = (FastRenderView) activity.findViewById(R.id.render_view);
        if (renderView != null)
        {
        	renderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        	renderView.getParent().requestLayout();
        }
	}
	
	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        if (adView != null) adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FastRenderView renderView = (FastRenderView) activity.findViewById(R.id.render_view);
        if (renderView != null)
        {
        	renderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        	renderView.getParent().requestLayout();
        }
	}
}
