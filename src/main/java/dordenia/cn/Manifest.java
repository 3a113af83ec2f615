package dordenia.cn;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name is the package name dordenia.cn plus the permission suffix.
     */
    public static final String JPUSH_MESSAGE = "dordenia.cn.permission.JPUSH_MESSAGE";
  }
}
