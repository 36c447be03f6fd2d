/*
 * Keeps one LinearItemDecoration, created when the class loads with the dp_16 dimension in pixels
 * as its second argument and 0 for the rest; getDecoration returns that same instance.
 */
package decoration;

import com.garnera.res.R;
import com.belrovio.core.rcv.LinearItemDecoration;

import app.common2.ResourceUtils;

import org.jetbrains.annotations.NotNull;

public final class DecorationHolder {

  /**
   * One decoration instance is shared by every user.
   */
  @NotNull
  public static final LinearItemDecoration decoration = new LinearItemDecoration(0,
      ResourceUtils.INSTANCE.getDimensionPixelSize(R.dimen.dp_16), 0, 0, 0);

  @NotNull
  public static final LinearItemDecoration getDecoration() {
    return decoration;
  }

}
