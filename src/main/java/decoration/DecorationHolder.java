package decoration;

import com.garnera.res.R;
import com.belrovio.core.rcv.LinearItemDecoration;

import app.common2.ResourceUtils;

import tj.l_2;

public final class DecorationHolder {

  /**
   * One decoration instance is shared by every user. Mask 2 makes the null argument take its
   * default.
   */
  @l_2
  public static final LinearItemDecoration decoration = new LinearItemDecoration(0,
      ResourceUtils.INSTANCE.getDimensionPixelSize(R.dimen.dp_16),  0);

  @l_2
  public static final LinearItemDecoration getDecoration() {
    return decoration;
  }

}
