package com.belrovio.share;

public final class R {

  public static final class id {

    private id() {
    }

    public static int hsvLayout = 2131362300;

    public static int llCopy = 2131362534;

    public static int llFacebook = 2131362540;

    public static int llIns = 2131362545;

    public static int llLine = 2131362551;

    public static int llMore = 2131362554;
  }

  public static final class layout {

    private layout() {
    }

    public static int view_share = 2131558954;
  }
}
