package web;

import com.garnera.res.R;

import kg.e0_2;

import toast.ToastHelper;

import tj.l_2;
import tj.m_2;

import com.alibaba.android.arouter.launcher.ARouter;

public final class WebViewNavigator {

  @l_2
  public static final WebViewNavigator instance = new WebViewNavigator();

  // Default-argument bridge: bit 2 of the mask leaves the title out
  public static void openWebPage$default(WebViewNavigator navigator, String url, String title, int mask,
      Object marker) {
    navigator.openWebPage(url, (mask & 2) != 0 ? null : title);
  }

  public final void openWebPage(@m_2 String url, @m_2 String title) {
    // A null url, or one for which e0_2.S1 returns true, shows an error toast instead of opening
    // the page.
    boolean b = (url != null &&
        !e0_2.S1(url) ? false : true);
    if (b) {
      ToastHelper.show(R.string.toast_system_error);
    } else {
      // The title may be null when the caller used the default-argument bridge.
      ARouter.getInstance().build("/webview/h5").withString("title", title)
          .withString("url", url).navigation();
    }
  }

}
