package web;

import com.garnera.res.R;

import kotlin.text.StringsKt;

import toast.ToastHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

public final class WebViewNavigator {

  @NonNull
  public static final WebViewNavigator instance = new WebViewNavigator();

  // Default-argument bridge: bit 2 of the mask leaves the title out
  public static void openWebPage$default(WebViewNavigator navigator, String url, String title, int mask,
      Object marker) {
    navigator.openWebPage(url, (mask & 2) != 0 ? null : title);
  }

  public static void openWebPage(@Nullable String url) {
    openWebPage(url, null);
  }

  public static void openWebPage(@Nullable String url, @Nullable String title) {
    // A null or blank url shows an error toast instead of opening
    // the page.
    boolean b = (url != null &&
        !StringsKt.isBlank(url) ? false : true);
    if (b) {
      ToastHelper.show(R.string.toast_system_error);
    } else {
      // The title may be null when the caller used the default-argument bridge.
      ARouter.getInstance().build("/webview/h5").withString("title", title)
          .withString("url", url).navigation();
    }
  }

}
