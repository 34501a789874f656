/*
 * Holds two custom permission name strings as public constants, grouped under a nested permission
 * class.
 */
package cn.calmeria.tiger;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.calmeria.tiger.permission.JPUSH_MESSAGE";
    /**
     * 小米推送广播接收权限标识
     */
    public static final String MIPUSH_RECEIVE = "com.raltanex.xinxinapp.permission.MIPUSH_RECEIVE";
  }
}
