/*
 * Creates interstitial, banner and rewarded ads for one ad unit id, and starts each load by
 * handing a Runnable to m_2.a. All three ad types share the single lb.a_2 built in the
 * constructor. Interstitial and rewarded ads are put into b under request.c() from their
 * onAdLoaded callback, so only ads that report a load are recorded. Banners are loaded without a
 * callback and are not recorded here.
 */
package ads2;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;
import com.unity3d.scar.adapter.common.n_2;

import fb.c_2;

import mb.e;
import mb.g_2;

public class ScarAdsAdapter extends l_2 implements f_2 {
    public lb.a_2 sdkWrapper;

    public ScarAdsAdapter(d<n_2> scarRewardedAdHandlerDefaultDefaultScarEventListenerDefault, String adUnitId) {
        super(scarRewardedAdHandlerDefaultDefaultScarEventListenerDefault);

        // The same lb.a_2 goes to every ad built below and, through nb.b_2, into a.
        sdkWrapper = new lb.a_2(new eb.a_2(adUnitId));
        a = new nb.b_2(sdkWrapper);
    }

    @Override
    public void d(final Context context, final fb.d request, final i_2 adLoaderCallback) {
        final g_2 scarInterstitialAd =
            new g_2(context, sdkWrapper, request, d, adLoaderCallback);

        m_2.a(new Runnable() {
            @Override
            public void run() {
                scarInterstitialAd.b(
                    new c_2() {
                        @Override
                        public void onAdLoaded() {
                            // Runs only from onAdLoaded and is keyed by request.c(), so the ad
                            // object built above is stored after it loads rather than when it is
                            // requested.
                            b.put(request.c(), scarInterstitialAd);
                        }
                    });
            }
        });
    }

    @Override
    public void e(
        final Context context,
        final RelativeLayout relativeLayout,
        final fb.d request,
        final int width,
        final int height,
        final com.unity3d.scar.adapter.common.g_2 listener) {
        final mb.c_2 bannerAd =
            new mb.c_2(
                context, relativeLayout, sdkWrapper, request, width, height, d, listener);

        m_2.a(
            new Runnable() {
                @Override
                public void run() {
                    // null replaces the c_2 callback that the other two methods pass, so no
                    // onAdLoaded here records the banner in b.
                    bannerAd.b(null);
                }
            });
    }

    @Override
    public void f(Context context, final fb.d request, h_2 adLoaderCallback) {
        final e scarRewardedAd =
            new e(context, sdkWrapper, request, d, adLoaderCallback);

        m_2.a(
            new Runnable() {
                @Override
                public void run() {
                    scarRewardedAd.b(
                        new c_2() {
                            @Override
                            public void onAdLoaded() {
                                b.put(request.c(), scarRewardedAd);
                            }
                        });
                }
            });
    }
}
